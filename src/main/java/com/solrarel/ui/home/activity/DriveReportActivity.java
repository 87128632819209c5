/*
 * Hosts a two-tab drive report screen built from a ViewPager, a radio group and one underline view
 * per tab, with pages created by a factory for each position. Tapping a tab moves the pager
 * without animation. Each page change then updates the checked button and which underline shows,
 * tracked through mCurPos. The launching intent's boolean extra picks the starting page, and the
 * tab row and second tab are hidden unless a car-info flag is set. Other code can register a
 * callback that receives the pager, and can store a string on the activity.
 */
package com.solrarel.ui.home.activity;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.solrarel.R;
import com.solrarel.factory.DriveReportFeatureEnum;
import com.solrarel.factory.DriveReportFeatureFactory;
import com.solrarel.utils.CarInfoManager;
import com.beltatra.pagelet.IovToolbar;
import com.beltatra.pagelet.NonSwipeViewPager;
import com.beltatra.ui.BaseActivity;
import com.beltatra.utils.SystemUiUtils;

import java.util.ArrayList;

/**
 * 驾驶报告
 */
public class DriveReportActivity extends BaseActivity {

    private RadioGroup rg_content;
    private NonSwipeViewPager viewpager;
    /**
     * Underline views indexed by page position: line1 for page 0 and line2 for page 1.
     * onPageSelected keeps only the one at mCurPos visible.
     */
    private ArrayList<View> mTabRedLight = new ArrayList<>();
    /**
     * Position last handled by onPageSelected; it starts at 0 to match the first page.
     */
    private int mCurPos = 0;
    private View line1, line2;
    public static final String EXTRA_REPORT = "extra_report";

    /**
     * Builds the launch intent; passing true makes initData open page 1 instead of page 0.
     */
    public static Intent toEco(Context context, boolean report) {
        Intent intent = new Intent(context, DriveReportActivity.class);
        intent.putExtra(EXTRA_REPORT, report);
        return intent;
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_drive_report;
    }

    public String params;

    /**
     * Callback that is handed this activity's pager so another component can change the visible
     * page.
     */
    public interface Jump2EcoScoreFragment {
        void switchFragment(ViewPager viewpager);
    }

    Jump2EcoScoreFragment jump2EcoScoreFragment;

    public void sendParams(String params) {
        this.params = params;
    }

    public String getparams() {
        return params;
    }

    public void setFragment2Fragment(Jump2EcoScoreFragment jump2EcoScoreFragment
    ) {
        this.jump2EcoScoreFragment = jump2EcoScoreFragment;
    }

    /**
     * Does nothing until setFragment2Fragment has registered a callback; the pager field stays
     * null until initView runs.
     */
    public void jump() {
        if (jump2EcoScoreFragment != null) {
            jump2EcoScoreFragment.switchFragment(viewpager);
        }
    }

    @Override
    public void initView() {
        IovToolbar acBar = SystemUiUtils.showActionBar(this, "驾驶报告");
        acBar.setMenuIcon(getResources().getDrawable(R.mipmap.icon_trip_info));
        acBar.setMenuText(getString(R.string.common_explain));
        acBar.setMenuClickListener(v -> startActivity(new Intent(DriveReportActivity.this, AboutTripReportActivity.class)));
        acBar.setHomeAsUpListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        line1 = findViewById(R.id.line1);
        line2 = findViewById(R.id.line2);
        mTabRedLight.add(line1);
        mTabRedLight.add(line2);
        rg_content = findViewById(R.id.rg_content);
        viewpager = findViewById(R.id.viewpager);
        // With two pages, a limit of 1 keeps both page fragments alive while switching between
        // them.
        viewpager.setOffscreenPageLimit(1);
        VehicleConditionPagerAdapter mPagerAdapter = new VehicleConditionPagerAdapter(getSupportFragmentManager());
        viewpager.setAdapter(mPagerAdapter);
        viewpager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(final int position) {
                // Returns early when the page is already current, such as the first selection of
                // page 0, so the underline is not toggled against itself.
                if (position == mCurPos) {
                    return;
                }
                ((RadioButton) rg_content.getChildAt(mCurPos)).setChecked(false);
                ((RadioButton) rg_content.getChildAt(position)).setChecked(true);
                // The old underline is hidden before mCurPos moves, then the new one is shown. The
                // casts above require the radio buttons to sit at group child indices 0 and 1,
                // matching the page positions.
                mTabRedLight.get(mCurPos).setVisibility(View.INVISIBLE);
                mCurPos = position;
                mTabRedLight.get(mCurPos).setVisibility(View.VISIBLE);

            }
        });
        rg_content.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // Switches without animation; the resulting onPageSelected then updates the
                // checked states and underline.
                if (checkedId == R.id.rb_travel) {
                    viewpager.setCurrentItem(0, false);
                } else if (checkedId == R.id.rb_score) {
                    viewpager.setCurrentItem(1, false);
                }
            }
        });
        // Without the flag, the tab row, spacer, second button and both underlines are hidden. The
        // adapter still supplies every page, so initData can still select page 1.
        if (CarInfoManager.isECOCOACHING20) {
            rg_content.setVisibility(View.VISIBLE);
            line1.setVisibility(View.VISIBLE);
            findViewById(R.id.space).setVisibility(View.VISIBLE);
            findViewById(R.id.rb_score).setVisibility(View.VISIBLE);
        } else {
            rg_content.setVisibility(View.GONE);
            line1.setVisibility(View.GONE);
            findViewById(R.id.space).setVisibility(View.GONE);
            findViewById(R.id.line2).setVisibility(View.GONE);
            findViewById(R.id.rb_score).setVisibility(View.GONE);
        }
    }
    @Override
    public void initData() {
        // A missing extra reads as false, so page 0 is shown.
        if (getIntent().getBooleanExtra(EXTRA_REPORT, false)) {
            viewpager.setCurrentItem(1, false);
        } else {
            viewpager.setCurrentItem(0, false);
        }
    }

    /**
     * Page count equals the number of DriveReportFeatureEnum values, and each page fragment is
     * created by DriveReportFeatureFactory for its position.
     */
    private class VehicleConditionPagerAdapter extends FragmentPagerAdapter {

        public VehicleConditionPagerAdapter(FragmentManager mFragmentManager) {
            super(mFragmentManager);

        }

        @Override
        public Fragment getItem(int position) {
            return DriveReportFeatureFactory.createItem(position);
        }

        @Override
        public int getCount() {
            return DriveReportFeatureEnum.values().length;
        }
    }
}
