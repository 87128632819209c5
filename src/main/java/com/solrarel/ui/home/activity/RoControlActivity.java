/*
 * Hosts the remote-control pages in a non-swipeable pager, with a radio-group tab bar kept in step
 * with the pager. The page count comes from RoControlFeatureEnum and each fragment from
 * RoControlFeatureFactory. The static mControlComplete flag gates both the back button and tab
 * switching: while it is false, a toast is shown instead. showRoResultPop reveals a result banner
 * whose icon, line colour and texts are picked from a numeric code and a status string, then hides
 * it when a three-tick timer completes.
 */
package com.solrarel.ui.home.activity;

import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.solrarel.MyEnum.OperationStatusEnum;
import com.solrarel.R;
import com.solrarel.factory.RoControlFeatureEnum;
import com.solrarel.factory.RoControlFeatureFactory;
import com.solrarel.utils.CarInfoManager;
import com.solrarel.utils.ToastUtils;
import com.solrarel.utils.UIUtil;
import com.beltatra.manager.QDSkinManager;
import com.beltatra.pagelet.NonSwipeViewPager;
import com.beltatra.ui.BaseActivity;
import com.beltatra.utils.DisplayUtils;
import com.beltatra.utils.StatusBarUtils;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.observers.DisposableObserver;

import java.util.ArrayList;
import java.util.concurrent.TimeUnit;

public class RoControlActivity extends BaseActivity {

    private NonSwipeViewPager viewpager;
    private TextView mControlStatusTV;

    private RadioButton rb_command, rb_status;
    private RadioGroup rg_content;
    //远程控制结果
    private ImageView mControlStatusIV;
    private TextView mControlCategoryTV;
    private View mLineV;
    private LinearLayout ll_ro_result;

    /**
     * Index of the selected page. It indexes both rg_content's children and mTabRedLight, and
     * starts at 0 to match initData's setCurrentItem(0).
     */
    private int mCurPos = 0;
    private View ll_command_line, ll_status_line;
    /**
     * Tab underline views in tab order (index 0 command, index 1 status), so a pager position maps
     * directly to its underline.
     */
    private ArrayList<View> mTabRedLight = new ArrayList<>();
    /**
     * Starts true, so back and tab switches work until something sets it false; this class only
     * reads it, and being static it is shared by every instance.
     */
    public static boolean mControlComplete = true; //远程控制是否完成 false 正在 true 完成
    private int currentSkin;
    private ImageView iv_back;

    /**
     * Created lazily in showRoResultPop and reused by later calls; the timer's completion empties
     * it.
     */
    CompositeDisposable roCompositeDisposable;

    @Override
    public int getLayoutId() {
        return R.layout.activity_ro_control;
    }

    @Override
    public void initView() {
        currentSkin = QDSkinManager.getCurrentSkin(RoControlActivity.this);
        StatusBarUtils.setTransparentStatusBarTextColorLight(this);

        iv_back = findViewById(R.id.iv_back);
        iv_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The back button is refused while a control is in progress.
                if (mControlComplete) {
                    finish();
                } else {
                    ToastUtils.showUpdateToastNew(RoControlActivity.this, getResources().getString(R.string.title_error_controling), 1);
                }
            }
        });

        ll_command_line =  findViewById(R.id.ll_command_line);
        ll_status_line =  findViewById(R.id.ll_status_line);
        // Shifts the status underline 48 dp right. The cast requires the parent to be a
        // LinearLayout, otherwise it throws ClassCastException.
        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) ll_status_line.getLayoutParams();
        params.leftMargin = DisplayUtils.dp2px(this, 48.0f);
        ll_status_line.setLayoutParams(params);
        mTabRedLight.add(ll_command_line);
        mTabRedLight.add(ll_status_line);
        rg_content = findViewById(R.id.rg_content);
        rb_command = findViewById(R.id.rb_command);
        rb_status = findViewById(R.id.rb_status);
        viewpager = findViewById(R.id.ro_viewpager);

        // Without RVS the status button is GONE and only the command tab is reachable by tapping,
        // though the adapter's page count still comes from the enum.
        if (CarInfoManager.isRVS) {
            rb_status.setVisibility(View.VISIBLE);
        } else {
            rb_status.setVisibility(View.GONE);
        }

        ll_ro_result = findViewById(R.id.ll_ro_result);
        mControlStatusIV = findViewById(R.id.iv_ro_result_status);
        mControlCategoryTV = findViewById(R.id.tv_ro_result_status);
        mControlStatusTV = findViewById(R.id.tv_ro_result_desc);
        mLineV = findViewById(R.id.v_ro_result_bottom_line);

        viewpager.setOffscreenPageLimit(1);
        // With this behaviour only the visible fragment is moved to the resumed state; the
        // neighbour kept by the offscreen limit of 1 stays started.
        viewpager.setAdapter(new RoControlPagerAdapter(getSupportFragmentManager(), FragmentPagerAdapter.BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT));
        viewpager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                // Buttons are looked up by child index, which relies on rg_content holding exactly
                // the radio buttons in page order. Example: going from 0 to 1 unchecks rb_command,
                // hides ll_command_line, stores 1 and shows ll_status_line.
                if (position != mCurPos) {
                    RadioButton oldRb = (RadioButton) rg_content.getChildAt(mCurPos);
                    oldRb.setChecked(false);
                    RadioButton newRb = (RadioButton) rg_content.getChildAt(position);
                    newRb.setChecked(true);

                    mTabRedLight.get(mCurPos).setVisibility(View.INVISIBLE);
                    mCurPos = position;
                    mTabRedLight.get(position).setVisibility(View.VISIBLE);
                }
            }
        });

        rg_content.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup radioGroup, int checkedId) {
                // While control is in progress, the pager is not moved and only a toast is shown.
                if (mControlComplete) {
                    if (checkedId == R.id.rb_command) {
                        viewpager.setCurrentItem(0, false);
                    } else if (checkedId == R.id.rb_status) {
                        viewpager.setCurrentItem(1, false);
                    }
                } else {
                    ToastUtils.showUpdateToastNew(RoControlActivity.this, getResources().getString(R.string.title_error_controling), 1);
                }
            }
        });
    }

    @Override
    public void initData() {
        viewpager.setCurrentItem(0);
    }

    /**
     * 显示结果提示
     */
    public void showRoResultPop(int code, String status, String message) {
        ll_ro_result.setVisibility(View.VISIBLE);

        // Codes 101 and 103 preset a failure banner with fixed texts. A non-empty status below
        // then overwrites all four views. Example: code 101 with an empty status keeps the ro_one
        // text, while code 101 with the success status ends up showing success.
        if (code == 101) {
            mControlStatusIV.setBackgroundResource(R.mipmap.ro_result_fail);
            mControlCategoryTV.setText(getResources().getString(R.string.failed));
            mControlStatusTV.setText(getResources().getString(R.string.ro_one));
            mLineV.setBackgroundColor(getResources().getColor(R.color.clr_d50000));

        } else if (code == 103) {
            mControlStatusIV.setBackgroundResource(R.mipmap.ro_result_fail);
            mControlCategoryTV.setText(getResources().getString(R.string.failed));
            mControlStatusTV.setText(getResources().getString(R.string.ro_three));
            mLineV.setBackgroundColor(getResources().getColor(R.color.clr_d50000));
        }

        if (!TextUtils.isEmpty(status)) {
            // SUCCESS gives the green success look, TIMEOUT gives the orange one, and any other
            // status gives the red failure look. For success and timeout, the description text is
            // derived from the code by UIUtil.
            if (status.equals(OperationStatusEnum.SUCCESS.getStatus())) {
                mControlStatusIV.setBackgroundResource(R.mipmap.ro_result_success);
                mLineV.setBackgroundColor(getResources().getColor(R.color.clr_179103));

                mControlCategoryTV.setText(R.string.success);
                mControlStatusTV.setText(UIUtil.roStateSuccessContent(code, this));
            } else if (status.equals(OperationStatusEnum.TIMEOUT.getStatus())) {
                mControlStatusIV.setBackgroundResource(R.mipmap.ro_result_overtime);
                mLineV.setBackgroundColor(getResources().getColor(R.color.clr_fa6400));

                mControlCategoryTV.setText(R.string.time_out);
                mControlStatusTV.setText(UIUtil.roStateTimeOutContent(code, this));
            } else {
                mControlStatusIV.setBackgroundResource(R.mipmap.ro_result_fail);
                mLineV.setBackgroundColor(getResources().getColor(R.color.clr_d50000));

                mControlCategoryTV.setText(R.string.fail);
                // Among failures, "not connected" gets a fixed text, ERROR and NOT_AUTHORIZED get
                // a code-based text, and any other status shows the caller's message as is.
                if (status.equals(OperationStatusEnum.FAIL_VEHICLE_NOT_CONNECTED.getStatus())) {
                    mControlStatusTV.setText("车辆未连接");
                } else if (status.equals(OperationStatusEnum.ERROR.getStatus()) || status.equals(OperationStatusEnum.NOT_AUTHORIZED.getStatus())) {
                    mControlStatusTV.setText(UIUtil.roStateFailContent(code, this));
                } else {
                    mControlStatusTV.setText(message);
                }
            }
        }
        if (roCompositeDisposable == null) {
            roCompositeDisposable = new CompositeDisposable();
        }
        // interval(0, 1s).take(3) emits 0, 1 and 2 at about 0 s, 1 s and 2 s, then completes, so
        // the banner hides roughly two seconds after this call. Errors are ignored.
        roCompositeDisposable.add(Observable.interval(0, 1, TimeUnit.SECONDS)
                .take(3)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new DisposableObserver<Long>() {
                    @Override
                    public void onNext(Long aLong) { }

                    @Override
                    public void onError(Throwable e) {
                    }

                    @Override
                    public void onComplete() {
                        ll_ro_result.setVisibility(View.GONE);
                        if (roCompositeDisposable != null) {
                            // clear() disposes every timer still held, so any other pending banner
                            // timer is dropped too, and empties the composite for the next call.
                            roCompositeDisposable.clear();
                        }
                    }
                }));
    }

    /**
     * FragmentPagerAdapter keeps created fragments in the FragmentManager, so getItem runs only
     * when no fragment exists yet for a position. The count equals the number of enum values, and
     * the factory must accept each index from 0 to count - 1.
     */
    private class RoControlPagerAdapter extends FragmentPagerAdapter {
        public RoControlPagerAdapter(FragmentManager fm, int behavior) {
            super(fm, behavior);
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            // Only delegates to the superclass, which reattaches an existing fragment or calls
            // getItem.
            return super.instantiateItem(container, position);
        }

        @Override
        public Fragment getItem(int position) {
            return RoControlFeatureFactory.createItem(position);
        }

        @Override
        public int getCount() {
            return RoControlFeatureEnum.values().length;
        }
    }

    @Override
    public boolean fullScreen() {
        return true;
    }

}
