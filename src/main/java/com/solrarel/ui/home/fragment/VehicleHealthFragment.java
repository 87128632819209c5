/*
 * Shows a vehicle health report in four groups: powertrain, brakes and suspension, oil and fluids,
 * and safety. Each group has a status icon, a summary line and collapsible warning rows. A
 * HealthPresnter built in initView fetches the report on the first resume and on each
 * pull-to-refresh, then calls onVehicleHealthInfo. That callback fills the views, keeps the
 * response for later row clicks and saves the report timestamp in shared preferences. The "red"
 * and "yellow" strings in the response choose the icons, and formatSubState counts them into two
 * shared lists that suggestion reads, so each group clears the lists, formats its rows and then
 * calls suggestion, in that order.
 */
package com.solrarel.ui.home.fragment;

import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.solrarel.R;
import com.solrarel.bean.HealthDeatilBean;
import com.solrarel.bean.VehicleConditionResponse;
import com.solrarel.ui.home.activity.VehicleHealthDetailActivity;
import com.solrarel.ui.home.contract.HealthContract;
import com.solrarel.ui.home.presenter.HealthPresnter;
import com.solrarel.utils.ToastUtils;
import com.beltatra.net.BaseResponse;
import com.beltatra.network.TXSharedPreferencesUtils;
import com.beltatra.ui.BaseActivity;
import com.beltatra.ui.BaseFragment;
import com.beltatra.utils.DateTimeUtils;
import com.scwang.smart.refresh.footer.ClassicsFooter;
import com.scwang.smart.refresh.header.ClassicsHeader;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * Serves as the presenter's view, receiving onVehicleHealthInfo, and as the one click listener for
 * all group headers and warning rows, which onClick tells apart by view id.
 */
public class VehicleHealthFragment extends BaseFragment implements HealthContract.view, View.OnClickListener {
    /**
     * The ll_power, ll_break, ll_oil and ll_safe containers are hidden whenever none of their rows
     * has a value; the *_sub areas are the expandable row lists that header clicks show and hide.
     */
    private View ll_power, ll_break, ll_oil, ll_safe, ll_power_sub, ll_break_sub, ll_oil_sub, ll_safe_sub;
    private ImageView img_power_state, img_break_state, img_oil_state, img_safe_state;
    private TextView tv_power_statue, tv_break_statue, tv_oil_statue, tv_safe_statue, total_distance_text;
    /**
     * One row per warning field of the response; each row is visible only while its field string
     * is non-empty.
     */
    private View cl_power_charg, cl_power_control, cl_power_engine, cl_power_temp, cl_break_warn,
            cl_break_abs, cl_oil_low_engine, cl_oil_engine, cl_safe_air_bag, cl_safe_tire_pressure,
            cl_safe_bsa_absa;
    private ImageView img_power_charge, img_power_control, img_power_engine, img_power_temp, img_brea_lamp,
            img_break_abs, img_low_engine_oil, img_engine_oil, img_air_bag, img_tire_pressure, img_bsa_absa,
            img_power_open, img_break_open, img_oil_open, img_safe_open;
    /**
     * Only the sizes of these lists matter: formatSubState adds one empty string per red or yellow
     * row, and suggestion turns the two counts into a group's summary text.
     */
    private final List<String> redList = new ArrayList<>();
    private final List<String> yellowList = new ArrayList<>();
    /**
     * Created in initView; its results come back through the HealthContract.view methods below.
     */
    HealthPresnter infoPresenter;
    private SmartRefreshLayout mRefreshLayout;
    /**
     * Last successful report, replaced on each success and left as-is on failure; onClick reads
     * each row's value from it when a row is tapped.
     */
    private VehicleConditionResponse healthResponse;
    /**
     * Set only through getInstance or setHealthInfoListener; when it is null, onVehicleHealthInfo
     * skips the change notification.
     */
    private HealthInfoListener mHealthInfoListener;

    /**
     * Hands the listener to the new instance through the setter rather than through fragment
     * arguments.
     */
    public static VehicleHealthFragment getInstance(HealthInfoListener listener){
        VehicleHealthFragment vehicleHealthFragment = new VehicleHealthFragment();
        vehicleHealthFragment.setHealthInfoListener(listener);
        return  vehicleHealthFragment;
    }

    public interface HealthInfoListener{
        /**
         * Receives true when the new report's timestamp differs from the one saved after the
         * previous successful update, and false when they are equal.
         */
        void healthInfo(boolean isRefresh);
    }

    /**
     * Makes the automatic load in onResume run once per fragment instance; after that only a
     * pull-down gesture requests data.
     */
    private boolean isFirstLoad = true;

    @Override
    public void onResume() {
        super.onResume();
        if (isFirstLoad){
            isFirstLoad = false;
            // autoRefresh only starts the header animation here, while getHealthInfo sends the
            // request; onVehicleHealthInfo later finishes the refresh.
            mRefreshLayout.autoRefresh();
            infoPresenter.getHealthInfo();
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // initView runs before the view is returned, so every field and the presenter exist before
        // onViewCreated and onResume use them.
        View rootView = inflater.inflate(R.layout.fragment_vehicle_health_info, container, false);
        initView(rootView);
        Log.e("fragment","onCreateView");
        return rootView;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        Log.e("fragment","onViewCreated");
        initData();
    }

    private void initView(View rootView){
        // The presenter gets this fragment as its view, and its calls land in onVehicleHealthInfo
        // and the other contract methods.
        infoPresenter = new HealthPresnter(this);
        ll_power = rootView.findViewById(R.id.ll_power);
        ll_break = rootView.findViewById(R.id.ll_break);
        ll_oil = rootView.findViewById(R.id.ll_oil);
        ll_safe = rootView.findViewById(R.id.ll_safe);
        //标题
        img_power_state = rootView.findViewById(R.id.img_power_state);
        img_break_state = rootView.findViewById(R.id.img_break_state);
        img_oil_state = rootView.findViewById(R.id.img_oil_state);
        img_safe_state = rootView.findViewById(R.id.img_safe_state);
        tv_power_statue = rootView.findViewById(R.id.tv_power_statue);
        tv_break_statue = rootView.findViewById(R.id.tv_break_statue);
        tv_oil_statue = rootView.findViewById(R.id.tv_oil_statue);
        tv_safe_statue = rootView.findViewById(R.id.tv_safe_statue);
        total_distance_text = rootView.findViewById(R.id.total_distance_text);
        //子项状态图标
        img_power_charge = rootView.findViewById(R.id.img_power_charge);
        img_power_control = rootView.findViewById(R.id.img_power_control);
        img_power_engine = rootView.findViewById(R.id.img_power_engine);
        img_power_temp = rootView.findViewById(R.id.img_power_temp);
        img_brea_lamp = rootView.findViewById(R.id.img_brea_lamp);
        img_break_abs = rootView.findViewById(R.id.img_break_abs);
        img_low_engine_oil = rootView.findViewById(R.id.img_low_engine_oil);
        img_engine_oil = rootView.findViewById(R.id.img_engine_oil);
        img_air_bag = rootView.findViewById(R.id.img_air_bag);
        img_tire_pressure = rootView.findViewById(R.id.img_tire_pressure);
        img_bsa_absa = rootView.findViewById(R.id.img_bsa_absa);
        //中间展开和折叠按钮
        img_power_open = rootView.findViewById(R.id.img_power_open);
        img_break_open = rootView.findViewById(R.id.img_break_open);
        img_oil_open = rootView.findViewById(R.id.img_oil_open);
        img_safe_open = rootView.findViewById(R.id.img_safe_open);
        //展开的控件
        ll_power_sub = rootView.findViewById(R.id.ll_power_sub);
        ll_break_sub = rootView.findViewById(R.id.ll_break_sub);
        ll_oil_sub = rootView.findViewById(R.id.ll_oil_sub);
        ll_safe_sub = rootView.findViewById(R.id.ll_safe_sub);
        //各子项的布局
        cl_power_charg = rootView.findViewById(R.id.cl_power_charg);
        cl_power_control = rootView.findViewById(R.id.cl_power_control);
        cl_power_engine = rootView.findViewById(R.id.cl_power_engine);
        cl_power_temp = rootView.findViewById(R.id.cl_power_temp);
        cl_break_warn = rootView.findViewById(R.id.cl_break_warn);
        cl_break_abs = rootView.findViewById(R.id.cl_break_abs);
        cl_oil_low_engine = rootView.findViewById(R.id.cl_oil_low_engine);
        cl_oil_engine = rootView.findViewById(R.id.cl_oil_engine);
        cl_safe_air_bag = rootView.findViewById(R.id.cl_safe_air_bag);
        cl_safe_tire_pressure = rootView.findViewById(R.id.cl_safe_tire_pressure);
        cl_safe_bsa_absa = rootView.findViewById(R.id.cl_safe_bsa_absa);
        // The four group headers below toggle their sub-lists, and each cl_* row after them opens
        // a detail screen; both kinds go to onClick.
        rootView.findViewById(R.id.cl_power).setOnClickListener(this);
        rootView.findViewById(R.id.cl_break).setOnClickListener(this);
        rootView.findViewById(R.id.cl_oil).setOnClickListener(this);
        rootView.findViewById(R.id.cl_safe).setOnClickListener(this);
        rootView.findViewById(R.id.cl_power_charg).setOnClickListener(this);
        rootView.findViewById(R.id.cl_power_control).setOnClickListener(this);
        rootView.findViewById(R.id.cl_power_engine).setOnClickListener(this);
        rootView.findViewById(R.id.cl_power_temp).setOnClickListener(this);
        rootView.findViewById(R.id.cl_break_warn).setOnClickListener(this);
        rootView.findViewById(R.id.cl_break_abs).setOnClickListener(this);
        rootView.findViewById(R.id.cl_oil_low_engine).setOnClickListener(this);
        rootView.findViewById(R.id.cl_oil_engine).setOnClickListener(this);
        rootView.findViewById(R.id.cl_safe_air_bag).setOnClickListener(this);
        rootView.findViewById(R.id.cl_safe_tire_pressure).setOnClickListener(this);
        rootView.findViewById(R.id.cl_safe_bsa_absa).setOnClickListener(this);
        mRefreshLayout = rootView.findViewById(R.id.refreshlayout);
        // The header's last-refresh time is turned off and load-more is disabled, so only pulling
        // down triggers a fetch, and that fetch calls getHealthInfo again.
        ClassicsHeader classicsHeader = new ClassicsHeader(getActivity());
        classicsHeader.setEnableLastTime(false);
        mRefreshLayout.setRefreshHeader(classicsHeader);
        mRefreshLayout.setRefreshFooter(new ClassicsFooter(getCurrentContext()));
        mRefreshLayout.setEnableLoadMore(false);
        mRefreshLayout.setOnRefreshListener(refreshLayout -> {
            infoPresenter.getHealthInfo();
        });
    }

    private void initData() {

    }



    @Override
    public void complete() {

    }

    @Override
    public void showError() {

    }

    @Override
    public void onVehicleHealthInfo(BaseResponse<VehicleConditionResponse> data) {
        // Finds the classic header's progress view by the library's own id and hides it before the
        // refresh animation is finished.
        mRefreshLayout.getRefreshHeader().getView().findViewById(R.id.srl_classics_progress).setVisibility(View.GONE);
        mRefreshLayout.finishRefresh();
        // Success needs code 0 and a non-null payload; any other response only shows the failure
        // toast and leaves all views and healthResponse unchanged.
        if (data.getCode() == 0 && data.getData() != null) {
            ToastUtils.showUpdateToastNew(getActivity(), "车辆健康更新成功", Toast.LENGTH_SHORT);
            healthResponse = data.getData();
            if (mHealthInfoListener != null) {
                // Must run before setLongValue below overwrites the saved timestamp, since
                // afterwards the stored value would always equal the new report's.
                if (!healthResponse.getReportTimeStamp().equals(TXSharedPreferencesUtils.getLongValue("healthTimeStamp"))) {
                    mHealthInfoListener.healthInfo(true);
                } else {
                    mHealthInfoListener.healthInfo(false);
                }
            }
            // Shows the report time as year, month and day, then hour:minute:second, followed by
            // the word for updated.
            total_distance_text.setText(DateTimeUtils.getDateTime(healthResponse.getReportTimeStamp(), "yyyy年MM月dd日 HH:mm:ss") + " 更新");
            TXSharedPreferencesUtils.setLongValue("healthTimeStamp",healthResponse.getReportTimeStamp());
            // Clears counts left by an earlier response before the first group adds to them.
            redList.clear();
            yellowList.clear();
//            动力系统
            VehicleConditionResponse.PowerTrainBean powerTrain = healthResponse.getPowerTrain();
            // A group missing from the response hides its whole container, and its icons and
            // summary keep whatever an earlier response set.
            if (powerTrain != null) {
                formatState(img_power_state, powerTrain.getHealth());
                // TextUtils.isEmpty treats both null and "" as empty, so a row shows only when its
                // field holds some text.
                cl_power_charg.setVisibility(TextUtils.isEmpty(powerTrain.getIsChrgSystemFail()) ? View.GONE : View.VISIBLE);
                cl_power_control.setVisibility(TextUtils.isEmpty(powerTrain.getEtcLmpIndSts()) ? View.GONE : View.VISIBLE);
                cl_power_engine.setVisibility(TextUtils.isEmpty(powerTrain.getIsMILOnRq()) ? View.GONE : View.VISIBLE);
                cl_power_temp.setVisibility(TextUtils.isEmpty(powerTrain.getTxTemp_Excess()) ? View.GONE : View.VISIBLE);
                // The group is shown if any row is visible; for example, if only isMILOnRq has a
                // value, the engine row and the powertrain group show and the other three rows are
                // gone.
                if (cl_power_charg.getVisibility() == View.VISIBLE || cl_power_control.getVisibility() == View.VISIBLE ||
                        cl_power_engine.getVisibility() == View.VISIBLE || cl_power_temp.getVisibility() == View.VISIBLE) {
                    ll_power.setVisibility(View.VISIBLE);
                } else {
                    ll_power.setVisibility(View.GONE);
                }
                // Only visible rows can add to redList or yellowList, because hidden rows hold
                // null or "", which match neither "red" nor "yellow".
                formatSubState(img_power_charge, powerTrain.getIsChrgSystemFail());
                formatSubState(img_power_control, powerTrain.getEtcLmpIndSts());
                formatSubState(img_power_engine, powerTrain.getIsMILOnRq());
                formatSubState(img_power_temp, powerTrain.getTxTemp_Excess());
                // Runs after this group's formatSubState calls, so the lists hold only this
                // group's flagged rows when the summary text is built.
                suggestion(tv_power_statue, powerTrain.getHealth());
            } else {
                ll_power.setVisibility(View.GONE);
            }
            // Resets the counts so the powertrain rows don't add to the brakes summary; the same
            // reset comes before each later group.
            redList.clear();
            yellowList.clear();
//            刹车悬挂
            VehicleConditionResponse.BrakesAndSuspensionBean brakesAndSuspension = healthResponse.getBrakesAndSuspension();
            if (brakesAndSuspension != null) {
                formatState(img_break_state, brakesAndSuspension.getHealth());
                cl_break_warn.setVisibility(TextUtils.isEmpty(brakesAndSuspension.getBrakeLampIndicatorSts()) ? View.GONE : View.VISIBLE);
                cl_break_abs.setVisibility(TextUtils.isEmpty(brakesAndSuspension.getAbsLampSts()) ? View.GONE : View.VISIBLE);
                if (cl_break_warn.getVisibility() == View.VISIBLE || cl_break_abs.getVisibility() == View.VISIBLE) {
                    ll_break.setVisibility(View.VISIBLE);
                } else {
                    ll_break.setVisibility(View.GONE);
                }
                formatSubState(img_brea_lamp, brakesAndSuspension.getBrakeLampIndicatorSts());
                formatSubState(img_break_abs, brakesAndSuspension.getAbsLampSts());
                suggestion(tv_break_statue, brakesAndSuspension.getHealth());
            } else {
                ll_break.setVisibility(View.GONE);
            }
            redList.clear();
            yellowList.clear();
//            油和液体
            VehicleConditionResponse.OilAndFluidsBean oilAndFluids = healthResponse.getOilAndFluids();
            if (oilAndFluids != null) {
                formatState(img_oil_state, oilAndFluids.getHealth());
                cl_oil_low_engine.setVisibility(TextUtils.isEmpty(oilAndFluids.getIsEngineOilLampOn()) ? View.GONE : View.VISIBLE);
                cl_oil_engine.setVisibility(TextUtils.isEmpty(oilAndFluids.getOilTempIndicatorRq()) ? View.GONE : View.VISIBLE);
                if (cl_oil_low_engine.getVisibility() == View.VISIBLE || cl_oil_engine.getVisibility() == View.VISIBLE) {
                    ll_oil.setVisibility(View.VISIBLE);
                } else {
                    ll_oil.setVisibility(View.GONE);
                }
                formatSubState(img_low_engine_oil, oilAndFluids.getIsEngineOilLampOn());
                formatSubState(img_engine_oil, oilAndFluids.getOilTempIndicatorRq());
                suggestion(tv_oil_statue, oilAndFluids.getHealth());
            } else {
                ll_oil.setVisibility(View.GONE);
            }
            redList.clear();
            yellowList.clear();
//            安全
            VehicleConditionResponse.SafetyBean safety = healthResponse.getSafety();
            if (safety != null) {
                formatState(img_safe_state, safety.getHealth());
                cl_safe_air_bag.setVisibility(TextUtils.isEmpty(safety.getSrsIndLmpSts()) ? View.GONE : View.VISIBLE);
                cl_safe_tire_pressure.setVisibility(TextUtils.isEmpty(safety.getIsTPMIndLmpOnRq()) ? View.GONE : View.VISIBLE);
                cl_safe_bsa_absa.setVisibility(TextUtils.isEmpty(safety.getIsBSMServiceReqOn()) ? View.GONE : View.VISIBLE);
                if (cl_safe_air_bag.getVisibility() == View.VISIBLE || cl_safe_tire_pressure.getVisibility() == View.VISIBLE ||
                        cl_safe_bsa_absa.getVisibility() == View.VISIBLE) {
                    ll_safe.setVisibility(View.VISIBLE);
                } else {
                    ll_safe.setVisibility(View.GONE);
                }
                formatSubState(img_air_bag, safety.getSrsIndLmpSts());
                formatSubState(img_tire_pressure, safety.getIsTPMIndLmpOnRq());
                formatSubState(img_bsa_absa, safety.getIsBSMServiceReqOn());
                suggestion(tv_safe_statue, safety.getHealth());
            } else {
                ll_safe.setVisibility(View.GONE);
            }
        } else {
            ToastUtils.showUpdateToastNew(getActivity(), "车辆健康更新失败，请重试", Toast.LENGTH_LONG);
        }
    }

    @Override
    public BaseActivity getCurrentContext() {
        // The cast expects the host activity to be a BaseActivity and throws ClassCastException
        // otherwise; initView also uses this as the refresh footer's context.
        return (BaseActivity) getActivity();
    }

    @Override
    public void onVehicleHealthDetail(BaseResponse<HealthDeatilBean> data) {

    }

    /**
     * "red" picks the error icon and "yellow" the warning icon; any other value, including null,
     * picks the normal icon.
     */
    private void formatState(ImageView img, String health) {
        img.setImageResource("red".equals(health) ? R.mipmap.icon_health_err : "yellow".equals(health) ? R.mipmap.icon_warning : R.mipmap.icon_health_normal);
    }

    /**
     * Besides setting the row icon, counts each red or yellow row into the shared lists that the
     * next suggestion call reads.
     */
    private void formatSubState(ImageView img, String health) {
        if ("red".equals(health)) {
            img.setImageResource(R.drawable.health_state_err);
            redList.add("");
        } else if ("yellow".equals(health)) {
            yellowList.add("");
            img.setImageResource(R.drawable.health_state_war);
        } else {
            img.setImageResource(R.drawable.health_state_ok);
        }
    }

    /**
     * The icon follows the group's own health value while the text follows the row counts, so
     * health "red" with no flagged rows shows the error icon beside "正常".
     */
    private void suggestion(TextView tv, String health) {
        if ("red".equals(health)) {
            tv.setCompoundDrawablesWithIntrinsicBounds(getResources().getDrawable(R.drawable.health_state_err), null, null, null);
        } else if ("yellow".equals(health)) {
            tv.setCompoundDrawablesWithIntrinsicBounds(getResources().getDrawable(R.drawable.health_state_war), null, null, null);
        } else {
            tv.setCompoundDrawablesWithIntrinsicBounds(getResources().getDrawable(R.drawable.health_state_ok), null, null, null);
        }
        // No flagged rows in the current group gives the normal text.
        if (redList.size() == 0 && yellowList.size() == 0) {
            tv.setText("正常");
        } else {
            // The red count wins when there is one: 2 red and 3 yellow rows give "2项建议检查", while 0
            // red and 3 yellow give "3项建议检查".
            tv.setText((redList.size() == 0 ? yellowList.size() : redList.size()) + "项建议检查");
        }
    }

    private void toHealthDetail(String level, String title, String key, String detail) {
        // Passes title before level to newInstance, in the parameter order that call uses, and
        // starts the returned intent from this fragment.
        startActivity(VehicleHealthDetailActivity.newInstance(getContext(), title, level, key, detail));
    }

    @Override
    public void onClick(View v) {
        // Header ids only toggle their sub-lists; row ids read their value from healthResponse, so
        // a row tap uses the data from the last successful update.
        int id = v.getId();
        if (id == R.id.cl_power) {
            // Toggles between VISIBLE and GONE; any other starting state, including INVISIBLE,
            // becomes VISIBLE.
            if (ll_power_sub.getVisibility() == View.VISIBLE) {
                ll_power_sub.setVisibility(View.GONE);
            } else {
                ll_power_sub.setVisibility(View.VISIBLE);
            }
        } else if (id == R.id.cl_break) {
            if (ll_break_sub.getVisibility() == View.VISIBLE) {
                ll_break_sub.setVisibility(View.GONE);
            } else {
                ll_break_sub.setVisibility(View.VISIBLE);
            }
        } else if (id == R.id.cl_oil) {
            if (ll_oil_sub.getVisibility() == View.VISIBLE) {
                ll_oil_sub.setVisibility(View.GONE);
            } else {
                ll_oil_sub.setVisibility(View.VISIBLE);
            }
        } else if (id == R.id.cl_safe) {
            if (ll_safe_sub.getVisibility() == View.VISIBLE) {
                ll_safe_sub.setVisibility(View.GONE);
            } else {
                ll_safe_sub.setVisibility(View.VISIBLE);
            }
        } else if (id == R.id.cl_power_charg) {
            // Sends the row's current level, the group title, the response field name as the key,
            // and the row's explanation text from string resources.
            toHealthDetail(healthResponse.getPowerTrain().getIsChrgSystemFail(), "动力系统", "isChrgSystemFail", getString(R.string.charge_syetem_state));
        } else if (id == R.id.cl_power_control) {
            toHealthDetail(healthResponse.getPowerTrain().getEtcLmpIndSts(), "动力系统", "etcLmpIndSts", getString(R.string.etc_lmp_ind));
        } else if (id == R.id.cl_power_engine) {
            toHealthDetail(healthResponse.getPowerTrain().getIsMILOnRq(), "动力系统", "isMILOnRq", getString(R.string.mil_on_rq));
        } else if (id == R.id.cl_power_temp) {
            toHealthDetail(healthResponse.getPowerTrain().getTxTemp_Excess(), "动力系统", "txTemp_Excess", getString(R.string.tx_temp_excess));
        } else if (id == R.id.cl_break_warn) {
            toHealthDetail(healthResponse.getBrakesAndSuspension().getBrakeLampIndicatorSts(), "刹车和悬挂", "brakeLampIndicatorSts", getString(R.string.break_lamp));
        } else if (id == R.id.cl_break_abs) {
            toHealthDetail(healthResponse.getBrakesAndSuspension().getAbsLampSts(), "刹车和悬挂", "absLampSts", getString(R.string.abs_lamp));
        } else if (id == R.id.cl_oil_low_engine) {
            toHealthDetail(healthResponse.getOilAndFluids().getIsEngineOilLampOn(), "油和液体", "isEngineOilLampOn", getString(R.string.low_engine_oil));
        } else if (id == R.id.cl_oil_engine) {
            toHealthDetail(healthResponse.getOilAndFluids().getOilTempIndicatorRq(), "油和液体", "oilTempIndicatorRq", getString(R.string.engine_oil_temp));
        } else if (id == R.id.cl_safe_air_bag) {
            toHealthDetail(healthResponse.getSafety().getSrsIndLmpSts(), "安全系统", "srsIndLmpSts", getString(R.string.air_bag_warning));
        } else if (id == R.id.cl_safe_tire_pressure) {
            toHealthDetail(healthResponse.getSafety().getIsTPMIndLmpOnRq(), "安全系统", "isTPMIndLmpOnRq", getString(R.string.tire_pressure_light));
        } else if (id == R.id.cl_safe_bsa_absa) {
            toHealthDetail(healthResponse.getSafety().getIsBSMServiceReqOn(), "安全系统", "isBSMServiceReqOn", getString(R.string.bsa_absa));
        }
    }

    /**
     * May be called again later to replace the listener, and null turns the change notification
     * off.
     */
    public void setHealthInfoListener(HealthInfoListener healthInfoListener){
        this.mHealthInfoListener = healthInfoListener;
    }
}
