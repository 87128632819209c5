/*
 * Two-tab vehicle condition screen that keeps a radio group, an underline view per tab and a pager
 * without swiping in step. Checking a radio button moves the pager without animation. The
 * page-change listener then checks the matching button, moves the underline and stores the
 * position in mCurPos. Pages are built by VehicleConditionFeatureFactory by position, and the page
 * count is the number of VehicleConditionFeatureEnum constants. When the health page reports new
 * information, a marker next to the health tab is shown.
 */
package com.solrarel.ui.home.activity;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.solrarel.R;
import com.solrarel.factory.VehicleConditionFeatureEnum;
import com.solrarel.factory.VehicleConditionFeatureFactory;
import com.solrarel.ui.home.fragment.VehicleHealthFragment;
import com.beltatra.pagelet.NonSwipeViewPager;
import com.beltatra.ui.BaseActivity;
import com.beltatra.utils.DisplayUtils;
import com.beltatra.utils.SystemUiUtils;

import java.util.ArrayList;

/**
 * 车况详情
 */
public class VehicleConditionInfoActivity extends BaseActivity {

    private LinearLayout ll_info_line;
    private LinearLayout ll_health_line;
    private RadioGroup rg_content;
    private RadioButton rb_info;
    private RadioButton rb_health;
    /**
     * Underline views indexed like the pages: 0 for info and 1 for health.
     */
    private ArrayList<View> mTabRedLight = new ArrayList<>();
    private int mCurPos = 0;
    private NonSwipeViewPager viewpager;
    private View newHealth;
    private View rbHealth;

    @Override
    public int getLayoutId() {
        return R.layout.activity_vehicle_condition_info;
    }

    @Override
    public void initView() {
        SystemUiUtils.showActionBar(this, "车况详情")
                .setHomeAsUpListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        finish();
                    }
                });
        ll_info_line = findViewById(R.id.ll_info_line);
        ll_health_line = findViewById(R.id.ll_health_line);
        // The health underline is pushed 48dp in from the left.
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) ll_health_line.getLayoutParams();
        layoutParams.leftMargin = DisplayUtils.dp2px(this, 48);
        ll_health_line.setLayoutParams(layoutParams);

        mTabRedLight.add(ll_info_line);
        mTabRedLight.add(ll_health_line);
        rg_content = findViewById(R.id.rg_content);
        rb_info = findViewById(R.id.rb_info);
        rb_health = findViewById(R.id.rb_health);
        viewpager = findViewById(R.id.viewpager);
        newHealth = findViewById(R.id.newHealth);
        viewpager.setOffscreenPageLimit(1);
        viewpager.setAdapter(new VehicleConditionPagerAdapter(getSupportFragmentManager(), FragmentPagerAdapter.BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT));
        viewpager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                if (position != mCurPos) {
                    // getChildAt(position) assumes the radio buttons are the group's first
                    // children, in page order.
                    RadioButton cp = (RadioButton) rg_content.getChildAt(mCurPos);
                    cp.setChecked(false);
                    RadioButton np = (RadioButton) rg_content.getChildAt(position);
                    np.setChecked(true);
                    // The old underline is hidden before mCurPos changes, so only the selected
                    // tab's underline stays visible.
                    mTabRedLight.get(mCurPos).setVisibility(View.INVISIBLE);
                    mCurPos = position;
                    mTabRedLight.get(mCurPos).setVisibility(View.VISIBLE);
                }
            }
        });

        rg_content.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                if (checkedId == R.id.rb_info) {
                    viewpager.setCurrentItem(0, false);
                } else if (checkedId == R.id.rb_health) {
                    viewpager.setCurrentItem(1, false);
                }
            }
        });
        rbHealth = findViewById(R.id.rb_health);
    }

    @Override
    public void initData() {
        // The "toHealth" extra opens the second page; without it the first page opens.
        boolean toHealth = getIntent().getBooleanExtra("toHealth", false);
        if (toHealth) {
            viewpager.setCurrentItem(1);
        } else {
            viewpager.setCurrentItem(0);
        }
    }

    private class VehicleConditionPagerAdapter extends FragmentPagerAdapter {
        public VehicleConditionPagerAdapter(@NonNull FragmentManager fm, int behavior) {
            super(fm, behavior);
        }

        @NonNull
        @Override
        public Fragment getItem(int position) {
            // If the factory returns a VehicleHealthFragment, it gets a listener for new health
            // information.
            Fragment fragment = VehicleConditionFeatureFactory.createItem(position);
            if (fragment instanceof VehicleHealthFragment) {
                ((VehicleHealthFragment) fragment).setHealthInfoListener(new VehicleHealthFragment.HealthInfoListener() {
                    @Override
                    public void healthInfo(boolean hasNew) {
                        // The marker is shown only when new information is reported and the health
                        // tab is visible; it is never hidden here.
                        if (hasNew && rbHealth.getVisibility() == View.VISIBLE) {
                            newHealth.setVisibility(View.VISIBLE);
                        }
                    }
                });
            }
            return fragment;
        }

        @Override
        public int getCount() {
            // Adding an enum constant adds a page, and the factory must then handle that position.
            return VehicleConditionFeatureEnum.values().length;
        }
    }
}
