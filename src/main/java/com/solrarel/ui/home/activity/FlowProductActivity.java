/*
 * Shows a two-tab product screen in which a radio group picks the page of a ViewPager that cannot
 * be swiped, and each page comes from a factory keyed by position. Checking a radio button moves
 * the pager, and the page-change listener in turn syncs the radio checks and shows the underline
 * of the chosen tab. Both listeners share mCurPos as the index of the visible page. The toolbar's
 * back action closes the screen, while its menu action opens the homepage and then closes it.
 */
package com.solrarel.ui.home.activity;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.solrarel.MyEnum.NewFlowFeatureEnum;
import com.solrarel.R;
import com.solrarel.factory.NewFlowFeatureFactory;
import com.beltatra.manager.QDSkinManager;
import com.beltatra.pagelet.IovToolbar;
import com.beltatra.pagelet.NonSwipeViewPager;
import com.beltatra.ui.BaseActivity;
import com.beltatra.utils.SystemUiUtils;

import java.util.ArrayList;

public class FlowProductActivity extends BaseActivity {
    private NonSwipeViewPager vp_flow;
    private RadioGroup rg_content;
    private static final int OFF_SCREEN_PAGE_LIMIT = 2;
    /**
     * Underline views indexed by page position (flow at 0, service at 1), so this order must match
     * the pager pages and the radio group's children.
     */
    private ArrayList<View> mTabRedLight = new ArrayList<>();
    /**
     * Starts at 0, so the first tab and underline count as selected until a page change says
     * otherwise.
     */
    private int mCurPos = 0;

    public int getLayoutId() {
        return R.layout.activity_flow_product;
    }

    public void initView() {
        IovToolbar toolbar = SystemUiUtils.showActionBar(this, "商品");
        toolbar.setHomeAsUpListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        // Skin 3 uses the white home icon
        Drawable drawable;
        if(QDSkinManager.getCurrentSkin(this) == 3)
            drawable = getResources().getDrawable(R.mipmap.icon_flow_right_home_white);
        else
            drawable = getResources().getDrawable(R.mipmap.icon_flow_right_home);
        toolbar.setMenuIcon(drawable);
        toolbar.setMenuText(getString(R.string.common_home));
        toolbar.setMenuClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(FlowProductActivity.this, HomepageActivity.class);
                startActivity(intent);
                // Finishing after the start drops this screen from the back stack.
                finish();
            }
        });

        rg_content = (RadioGroup) findViewById(R.id.rg_content);
        vp_flow = (NonSwipeViewPager) findViewById(R.id.vp_flow);

        mTabRedLight.add(findViewById(R.id.ll_flow_line));
        mTabRedLight.add(findViewById(R.id.ll_service_line));

        // With a limit of 2, both pages stay alive when switching tabs.
        vp_flow.setOffscreenPageLimit(OFF_SCREEN_PAGE_LIMIT);
        vp_flow.setAdapter(new FlowPagerAdapter(getSupportFragmentManager()));

        vp_flow.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                // For a move from page 0 to 1, child 0 is unchecked, child 1 checked, underline 0
                // hidden and underline 1 shown, and the old index is read before mCurPos is
                // overwritten.
                if (position != mCurPos) {
                    ((RadioButton) rg_content.getChildAt(mCurPos)).setChecked(false);
                    ((RadioButton) rg_content.getChildAt(position)).setChecked(true);

                    (mTabRedLight.get(mCurPos)).setVisibility(View.INVISIBLE);
                    mCurPos = position;
                    (mTabRedLight.get(position)).setVisibility(View.VISIBLE);
                }
            }
        });

        rg_content.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // Button ids map to fixed page indexes, and passing false jumps without the scroll
                // animation.
                if (checkedId == R.id.rb_flow) {
                    vp_flow.setCurrentItem(0, false);
                } else if (checkedId == R.id.rb_service) {
                    vp_flow.setCurrentItem(1, false);
                }
            }
        });
    }

    public void initData() {

    }

    private class FlowPagerAdapter extends FragmentPagerAdapter {

        public FlowPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int i) {
            // Each position is built by the factory, and getCount bounds it to the enum's
            // constants.
            Fragment fragment = NewFlowFeatureFactory.createItem(i);

            return fragment;
        }

        @Override
        public int getCount() {
            return NewFlowFeatureEnum.values().length;
        }
    }
}
