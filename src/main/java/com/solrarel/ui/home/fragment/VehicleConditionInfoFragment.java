/*
 * Shows a vehicle condition screen: a fuel and battery panel, an oil-life bar, total distance and
 * four tire-pressure readings, with collapsible sections and refresh buttons. Creating the view
 * binds every widget and at once asks VehicleConditionInfoPresenter for the vehicle condition,
 * which answers through the contract callbacks. onVehicleConditionSuccess picks the panel layout
 * from CarInfoManager.SQDFStatus. For statuses 1 and 3 it starts a five-second RxJava poll for
 * charging info, drawn by setEleHView, which also reads the fuelLevel field saved by the condition
 * callback. Pushed messages of type 3 restart that poll, and onDestroy clears it. Many colors and
 * icons depend on whether the skin id from QDSkinManager equals 3.
 */
package com.solrarel.ui.home.fragment;

import android.content.res.ColorStateList;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.RotateAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import com.solrarel.R;
import com.solrarel.bean.VehicleConditionResponse;
import com.solrarel.ui.home.contract.VehicleConditionInfoContract;
import com.solrarel.ui.home.presenter.VehicleConditionInfoPresenter;
import com.solrarel.ui.home.respone.ChargingInfoResponse;
import com.solrarel.ui.home.widget.ColorArcProgressBar2;
import com.solrarel.utils.CarInfoManager;
import com.solrarel.utils.ToastUtils;
import com.beltatra.manager.QDSkinManager;
import com.beltatra.net.BaseResponse;
import com.beltatra.ui.BaseActivity;
import com.beltatra.ui.BaseFragment;
import com.beltatra.utils.AnimationUtils;
import com.beltatra.utils.DateTimeUtils;
import com.scwang.smart.refresh.footer.ClassicsFooter;
import com.scwang.smart.refresh.header.ClassicsHeader;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.observers.DisposableObserver;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.text.DecimalFormat;
import java.util.concurrent.TimeUnit;

import org.json.JSONObject;

/**
 * Acts as the view of the vehicle condition contract, the click handler for its own section
 * headers and refresh rows, and a CarInfoManager message listener. The presenter calls back into
 * it, and fields such as fuelLevel carry data from one callback to the next.
 */
public class VehicleConditionInfoFragment extends BaseFragment implements View.OnClickListener, CarInfoManager.MessageCallbackListener, VehicleConditionInfoContract.view {

    private LinearLayout ll_power_top_layout;
    private LinearLayout ll_power_bottom_layout;
    private ImageView iv_power_arrow;
    private View view_power_line;

    private LinearLayout ll_tire_top_layout;
    private LinearLayout ll_tire_pressure;
    private ImageView iv_tire_arrow;
    private View view_tire_line;

    private LinearLayout ll_tire_pressure_refresh;
    private ImageView iv_tire_pressure_refresh;
    private TextView tv_tire_pressure_refresh;

    private LinearLayout ll_oil_and_electric_refresh;
    private ImageView iv_oil_and_electric_refresh;
    private TextView tv_oil_and_electric_refresh;

    private TextView oil_update_text;
    private ImageView oil_state_image;
    private LinearLayout electric_layout;
    private LinearLayout oil_layout;
    private LinearLayout oil_life_layout;
    private ImageView elc_image;
    private ProgressBar elc_progress;
    private ImageView oil_image;
    private ProgressBar oil_progress;
    private ProgressBar oil_life_progress;
    private TextView tv_rang_unit_1;
    private TextView tv_rang_unit_2;
    private TextView mileage_text;
    private TextView oil_state_text;
    private ColorArcProgressBar2 total_oil_progress;
    private TextView total_rang_text;
    private TextView oil_title_text;
    private TextView oil_life_text;
    private TextView total_distance_text;

    private ImageView tire_left_back_image;
    private ImageView tire_right_back_image;
    private ImageView tire_right_front_image;
    private ImageView tire_left_front_image;

    private LinearLayout llTire;
    private ImageView tire_image;
    private TextView tire_state_text;
    private TextView tire_update_text;
    private TextView tire_left_back_hint;
    private TextView tire_right_back_hint;
    private TextView tire_left_front_hint;
    private TextView tire_right_front_hint;
    private TextView tire_pressure_default;

    /**
     * Created in initView with this fragment as its view. Every request goes through it and every
     * result comes back through the contract callbacks below.
     */
    VehicleConditionInfoPresenter mPresenter;
    private final String TAG = "VehicleCondition";
    /**
     * Fuel level from the last vehicle condition response that had dashboard data. Null means no
     * such response has arrived yet, and setEleHView treats that as fuel data being unavailable.
     * The success callback stores 0, not null, when the response lacks a fuel level.
     */
    private Integer fuelLevel;
    /**
     * Battery percentage as drawn by setEleHView. It is clamped to at least 5 when the server
     * sends a value and set to 0 when the value is empty.
     */
    private int batteryLevel;
    private SmartRefreshLayout mRefreshLayout;
    /**
     * Holds the charging-info polling subscription. It is created lazily by requestChargingInfo,
     * cleared before each restart and cleared again in onDestroy.
     */
    private CompositeDisposable mChargingPollingDisposable;
    /**
     * Set in setEleHView only when fuel and battery are both known and at least 20. It picks
     * between the normal and the check-advised display when no charger is plugged in.
     */
    private boolean elcOilIsNormal;
    /**
     * Expanded state of the power and tire sections. Both start true and only onClick flips them.
     * Because they are fields, they outlive a destroyed view as long as the fragment instance
     * survives.
     */
    private boolean powerIsOpen = true;
    private boolean tireIsOpen = true;
    /**
     * Skin id read once in initView. The oil-life, fuel, tire and battery colors compare it with
     * 3, while the click and callback code reads QDSkinManager again each time.
     */
    private int currentSkin;

    /**
     * Factory with no arguments. Each call returns a new fragment in its default state: both
     * sections expanded and no fuel level known.
     */
    public static VehicleConditionInfoFragment getInstance() {
        return new VehicleConditionInfoFragment();
    }

    /**
     * Casts the host activity to BaseActivity, so the fragment must be hosted by a BaseActivity or
     * the cast throws ClassCastException. Before the fragment is attached, getActivity() is null
     * and so is the result.
     */
    @Override
    public BaseActivity getCurrentContext() {
        return (BaseActivity) getActivity();
    }

    /**
     * Inflates the layout and hands it to initView. Because initView ends by requesting the
     * vehicle condition, every creation of the view, including a recreation, sends a fresh
     * request.
     */
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_vehicle_condition_info, container, false);
        initView(view);
        Log.e("fragment","onCreateView");
        return view;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        Log.e("fragment","onViewCreated");
    }

    /**
     * Binds and configures every widget in one pass, then fires the first request. This must run
     * before any presenter callback, since the callbacks write straight into the views assigned
     * here.
     */
    private void initView(View view) {
        // Caches the skin id here, so later skin changes do not reach the colors that read this
        // field until the view is created again.
        currentSkin = QDSkinManager.getCurrentSkin(getActivity());

        mPresenter = new VehicleConditionInfoPresenter(this);

        mRefreshLayout = view.findViewById(R.id.refreshlayout);
        ClassicsHeader classicsHeader = new ClassicsHeader(getActivity());
        classicsHeader.setEnableLastTime(false);
        // Header without a last-refresh time and with load-more disabled, so only pull-down works.
        // A pull calls requestVehicleCondition, and the success and error callbacks call
        // finishRefresh to end the header animation.
        mRefreshLayout.setRefreshHeader(classicsHeader);
        mRefreshLayout.setRefreshFooter(new ClassicsFooter(getCurrentContext()));
        mRefreshLayout.setEnableLoadMore(false);

        mRefreshLayout.setOnRefreshListener(refreshLayout -> requestVehicleCondition());

        ll_oil_and_electric_refresh = view.findViewById(R.id.ll_oil_and_electric_refresh);
        iv_oil_and_electric_refresh = view.findViewById(R.id.iv_oil_and_electric_refresh);
        tv_oil_and_electric_refresh = view.findViewById(R.id.tv_oil_and_electric_refresh);

        iv_tire_pressure_refresh = view.findViewById(R.id.iv_tire_pressure_refresh);
        tv_tire_pressure_refresh = view.findViewById(R.id.tv_tire_pressure_refresh);
        ll_tire_pressure_refresh = view.findViewById(R.id.ll_tire_pressure_refresh);

        ll_power_top_layout = view.findViewById(R.id.ll_power_top_layout);
        iv_power_arrow = view.findViewById(R.id.iv_power_arrow);
        // The up arrow matches powerIsOpen starting as true. onClick swaps it for the down arrow
        // on collapse.
        iv_power_arrow.setBackgroundResource(R.mipmap.icon_arrow_up); //展开
        view_power_line = view.findViewById(R.id.view_power_line);
        ll_power_bottom_layout = view.findViewById(R.id.ll_power_bottom_layout);

        ll_tire_top_layout = view.findViewById(R.id.ll_tire_top_layout);
        ll_tire_pressure = view.findViewById(R.id.ll_tire_pressure);
        view_tire_line = view.findViewById(R.id.view_tire_line);
        oil_update_text = view.findViewById(R.id.oil_update_text);
        tire_update_text = view.findViewById(R.id.tire_update_text);
        oil_state_image = view.findViewById(R.id.oil_state_image);
        tire_image = view.findViewById(R.id.tire_image);
        electric_layout = view.findViewById(R.id.electric_layout);
        oil_layout = view.findViewById(R.id.oil_layout);
        elc_progress = view.findViewById(R.id.elc_progress);
        oil_progress = view.findViewById(R.id.oil_progress);
        oil_life_progress = view.findViewById(R.id.oil_life_progress);
        total_oil_progress = view.findViewById(R.id.total_oil_progress);
        // Only the oil-life track color is set here, by skin. Its progress color is chosen per
        // response in onVehicleConditionSuccess depending on whether oil life is below 20.
        if (QDSkinManager.getCurrentSkin(getActivity()) == 3) {
            oil_life_progress.setProgressBackgroundTintList(ColorStateList.valueOf(getResources().getColor(R.color.clr_cccccc)));
        } else {
            oil_life_progress.setProgressBackgroundTintList(ColorStateList.valueOf(getResources().getColor(R.color.clr_505050)));
        }
        // The arc background uses one color for every skin. Its progress color is set in
        // setOilView.
        total_oil_progress.setArcBgColor(ContextCompat.getColor(getContext(), R.color.clr_40ffffff));
        oil_life_layout = view.findViewById(R.id.oil_life_layout);
        elc_image = view.findViewById(R.id.elc_image);
        oil_image = view.findViewById(R.id.oil_image);

        llTire = view.findViewById(R.id.llTire);
        iv_tire_arrow = view.findViewById(R.id.iv_tire_arrow);
        // The tire arrow also starts pointing up. The tire section's visibility is not set here,
        // so it follows the layout until the first toggle.
        iv_tire_arrow.setBackgroundResource(R.mipmap.icon_arrow_up); //展开

        tire_right_back_image = view.findViewById(R.id.tire_right_back_image);
        tire_left_front_image = view.findViewById(R.id.tire_left_front_image);
        tire_left_back_image = view.findViewById(R.id.tire_left_back_image);
        tire_right_front_image = view.findViewById(R.id.tire_right_front_image);

        oil_title_text = view.findViewById(R.id.oil_title_text);
        oil_state_text = view.findViewById(R.id.oil_state_text);
        total_rang_text = view.findViewById(R.id.total_rang_text);
        tv_rang_unit_1 = view.findViewById(R.id.tv_rang_unit_1);
        tv_rang_unit_2 = view.findViewById(R.id.tv_rang_unit_2);
        mileage_text = view.findViewById(R.id.mileage_text);
        tire_state_text = view.findViewById(R.id.tire_state_text);
        oil_life_text = view.findViewById(R.id.oil_life_text);
        total_distance_text = view.findViewById(R.id.total_distance_text);

        tire_left_back_hint = view.findViewById(R.id.tire_left_back_hint);
        tire_right_back_hint = view.findViewById(R.id.tire_right_back_hint);
        tire_left_front_hint = view.findViewById(R.id.tire_left_front_hint);
        tire_right_front_hint = view.findViewById(R.id.tire_right_front_hint);
        tire_pressure_default = view.findViewById(R.id.tire_pressure_default);

        // Restores the power section from powerIsOpen, so a recreated view keeps an earlier
        // collapse. The tire section has no matching step.
        if (powerIsOpen) {
            view_power_line.setVisibility(View.VISIBLE);
            ll_power_bottom_layout.setVisibility(View.VISIBLE);
        } else {
            view_power_line.setVisibility(View.GONE);
            ll_power_bottom_layout.setVisibility(View.GONE);
        }

        // All four click targets go to onClick, which dispatches on the view id.
        ll_power_top_layout.setOnClickListener(this);
        ll_oil_and_electric_refresh.setOnClickListener(this);
        ll_tire_pressure_refresh.setOnClickListener(this);
        ll_tire_top_layout.setOnClickListener(this);
        // Initial load. Its result arrives through onVehicleConditionSuccess or
        // onVehicleConditionError.
        requestVehicleCondition();
    }

    @Override
    public void onClick(View view) {
        // Dispatches on the clicked view id. The two refresh rows start spinners and a reload, and
        // the two header rows toggle section visibility.
        int id = view.getId();
        if (id == R.id.ll_oil_and_electric_refresh) {//刷新电量和燃油
            // Both refresh rows send the same full vehicle condition request, so pressing either
            // reloads fuel, battery and tires together. The spinner animation built here with the
            // value 3000 keeps going until a callback calls clearAnimation.
            RotateAnimation rotateAnimation2 = AnimationUtils.getRotateAnimationByCenter(3000);
            // The loading icon is picked by the current skin from QDSkinManager, not from the
            // cached currentSkin.
            iv_oil_and_electric_refresh.setImageDrawable(ContextCompat.getDrawable(getActivity(), QDSkinManager.getCurrentSkin(getActivity()) == 3 ? R.mipmap.icon_chekuang_loading_white : R.mipmap.icon_chekuang_loading));
            iv_oil_and_electric_refresh.setAnimation(rotateAnimation2);
            tv_oil_and_electric_refresh.setText(getString(R.string.refreshing));
            requestVehicleCondition();
        } else if (id == R.id.ll_tire_pressure_refresh) {//刷新胎压
            RotateAnimation rotateAnimation3 = AnimationUtils.getRotateAnimationByCenter(3000);
            iv_tire_pressure_refresh.setImageDrawable(ContextCompat.getDrawable(getActivity(), QDSkinManager.getCurrentSkin(getActivity()) == 3 ? R.mipmap.icon_chekuang_loading_white : R.mipmap.icon_chekuang_loading));
            iv_tire_pressure_refresh.setAnimation(rotateAnimation3);
            tv_tire_pressure_refresh.setText(getString(R.string.refreshing));
            requestVehicleCondition();
        } else if (id == R.id.ll_power_top_layout) {
            if (powerIsOpen) {
                powerIsOpen = false;
                iv_power_arrow.setBackgroundResource(R.mipmap.icon_arrow_down);//隐藏
                view_power_line.setVisibility(View.GONE);
                ll_power_bottom_layout.setVisibility(View.GONE);
            } else {
                powerIsOpen = true;
                iv_power_arrow.setBackgroundResource(R.mipmap.icon_arrow_up);
                view_power_line.setVisibility(View.VISIBLE);
                ll_power_bottom_layout.setVisibility(View.VISIBLE);
            }
        } else if (id == R.id.ll_tire_top_layout) {
            if (tireIsOpen) {
                tireIsOpen = false;
                iv_tire_arrow.setBackgroundResource(R.mipmap.icon_arrow_down);
                view_tire_line.setVisibility(View.GONE);
                ll_tire_pressure.setVisibility(View.GONE);
            } else {
                tireIsOpen = true;
                iv_tire_arrow.setBackgroundResource(R.mipmap.icon_arrow_up);
                view_tire_line.setVisibility(View.VISIBLE);
                ll_tire_pressure.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * Contract callbacks that do nothing here. Loading and error display are handled by the
     * specific success and error callbacks below.
     */
    @Override
    public void complete() {

    }

    @Override
    public void showError() {

    }
    /**
     * Handles the vehicle condition reply. It stops both spinners, lays out the fuel and battery
     * panel by SQDFStatus and, when the code is 0 with data, fills time stamps, oil life,
     * distance, fuel level and tires. Whatever the outcome, it then ends loading and the
     * pull-to-refresh.
     */
    @Override
    public void onVehicleConditionSuccess(BaseResponse<VehicleConditionResponse> response) {
        Log.i(TAG, "onVehicleConditionSuccess()");
        // Both refresh icons are reset for every reply because either row, or a pull, may have
        // started this request.
        iv_oil_and_electric_refresh.setImageDrawable(ContextCompat.getDrawable(getActivity(), QDSkinManager.getCurrentSkin(getActivity()) == 3 ? R.mipmap.icon_chekuang_refreshing_white : R.mipmap.icon_chekuang_refreshing));
        iv_oil_and_electric_refresh.clearAnimation();

        iv_tire_pressure_refresh.setImageDrawable(ContextCompat.getDrawable(getActivity(), QDSkinManager.getCurrentSkin(getActivity()) == 3 ? R.mipmap.icon_chekuang_refreshing_white : R.mipmap.icon_chekuang_refreshing));
        iv_tire_pressure_refresh.clearAnimation();

        // Status 1 shows the electric panel titled for battery and fuel range, status 2 shows only
        // the fuel arc, status 3 shows only the battery, and any other value hides both panels.
        if (CarInfoManager.SQDFStatus == 1) {
            electric_layout.setVisibility(View.VISIBLE);
            oil_layout.setVisibility(View.GONE);
            oil_title_text.setText("电量和燃油续航");
            tv_rang_unit_1.setVisibility(View.VISIBLE);//电量组件的（电量、综合续航、单位）
            // The electric panel is not filled from this response. Polling calls the presenter,
            // and onChargingInfoSuccess draws the panel through setEleHView.
            requestChargingInfo();
        } else if (CarInfoManager.SQDFStatus == 2) {
            electric_layout.setVisibility(View.GONE);
            oil_layout.setVisibility(View.VISIBLE);
            oil_title_text.setText("燃油液位");
            tv_rang_unit_1.setVisibility(View.GONE);
            tv_rang_unit_2.setText("KM");
            // Status 2 draws the fuel arc directly from this response, and no polling is started.
            setOilView(response.getData());
        } else if (CarInfoManager.SQDFStatus == 3) {
            electric_layout.setVisibility(View.VISIBLE);
            tv_rang_unit_1.setVisibility(View.VISIBLE);
            oil_layout.setVisibility(View.GONE);
            oil_title_text.setText("电量");
            requestChargingInfo();
        } else {
            electric_layout.setVisibility(View.GONE);
            oil_layout.setVisibility(View.GONE);
        }
        // Three outcomes: code 0 with data fills the screen and shows a success toast; code 0
        // without data only marks both labels as failed; any other code shows the server message
        // in a toast and marks both labels as failed.
        if (response != null && response.getCode() == 0) {
            if (response.getData() != null) {
                // Resets the refresh label. The next statement stamps the report time with the
                // pattern yyyy年MM月dd日 HH:mm:ss followed by the update suffix.
                tv_oil_and_electric_refresh.setText(getString(R.string.click_to_refresh));//数据更新成功
                //更新时间
                oil_update_text.setText(DateTimeUtils.getDateTime(response.getData().getReportTimeStamp(), "yyyy年MM月dd日 HH:mm:ss") + " 更新");
                // Oil life, distance and fuel level are only touched when dashboard data exists.
                // Otherwise the widgets, and the fuelLevel field, keep their earlier values.
                if (response.getData().getDashboardVehicleData() != null) {
                    // Oil life is expected as an integer string. "45" shows 45%, sets the bar to
                    // 45 and tints it green, while "15" is below 20 and tints it orange. An empty
                    // value hides the whole oil-life row.
                    if (!TextUtils.isEmpty(response.getData().getDashboardVehicleData().getOilLifeLeft())) {
                        oil_life_text.setText(response.getData().getDashboardVehicleData().getOilLifeLeft() + "%");
                        int oilLifePro = Integer.parseInt(response.getData().getDashboardVehicleData().getOilLifeLeft());
                        oil_life_progress.setProgress(oilLifePro);
                        if (oilLifePro < 20) {
                            oil_life_progress.setProgressTintList(ColorStateList.valueOf(getResources().getColor(currentSkin == 3 ? R.color.clr_ff9a26 : R.color.clr_ec5928)));//#ec5928
                        } else {
                            oil_life_progress.setProgressTintList(ColorStateList.valueOf(getResources().getColor(currentSkin == 3 ? R.color.clr_018210 : R.color.clr_269715)));
                        }
                        oil_life_layout.setVisibility(View.VISIBLE);//显示机油寿命
                    } else {
                        oil_life_layout.setVisibility(View.GONE);//隐藏机油寿命
                    }


                    // Total distance is shown as received, with KM appended and no unit
                    // conversion.
                    total_distance_text.setText(response.getData().getDashboardVehicleData().getODO() + "KM");//总里程
                    //燃油液位
                    if (response.getData().getDashboardVehicleData().getFuelLevel() != null) {
                        // Saves the fuel level for setEleHView and draws the fuel bar. Example: 15
                        // is below 20 and gives an orange tint, while 20 gives green.
                        fuelLevel = response.getData().getDashboardVehicleData().getFuelLevel();
                        oil_progress.setProgress(response.getData().getDashboardVehicleData().getFuelLevel());
                        if (fuelLevel != null && fuelLevel < 20) {
                            oil_progress.setProgressTintList(ColorStateList.valueOf(getResources().getColor(currentSkin == 3 ? R.color.clr_ff9a26 : R.color.clr_fd6802)));
                        } else {
                            oil_progress.setProgressTintList(ColorStateList.valueOf(getResources().getColor(currentSkin == 3 ? R.color.clr_018210 : R.color.clr_179103)));
                        }
                    } else {
                        // A missing fuel level becomes 0 rather than null. After this, setEleHView
                        // treats fuel as known and empty instead of unavailable.
                        fuelLevel = 0;
                        oil_progress.setProgress(0);
                        oil_progress.setProgressTintList(ColorStateList.valueOf(getResources().getColor(currentSkin == 3 ? R.color.clr_018210 : R.color.clr_179103)));
                    }
                }
                // 胎压更新时间
                tire_update_text.setText(DateTimeUtils.getDateTime(response.getData().getReportTimeStamp(), "yyyy年MM月dd日 HH:mm:ss") + " 更新");
                // Draws the overall tire status and the four wheels from the same response, after
                // the tire time stamp is set.
                setTireView(response.getData());//胎压相关
                // Flag 0 is used for this success toast and 1 for the failure toasts in this file.
                ToastUtils.showUpdateToastNew(getActivity(), "数据更新成功", 0);//提示
                tv_tire_pressure_refresh.setText(getString(R.string.click_to_refresh));//胎压刷新：数据更新成功
        }else {
                // A reply with code 0 but no data counts as a failed refresh for both rows, with
                // no toast.
                tv_tire_pressure_refresh.setText("数据刷新失败");
                tv_oil_and_electric_refresh.setText("数据刷新失败");
            }
        }else {
            ToastUtils.showUpdateToastNew(getActivity(), response.getMsg(), 1);
            tv_tire_pressure_refresh.setText("数据刷新失败");
            tv_oil_and_electric_refresh.setText("数据刷新失败");
        }
        // Runs for all three outcomes, so the loading indicator and the pull-to-refresh header
        // always end after a reply.
        clearLoading();
        mRefreshLayout.finishRefresh();
    }

    @Override
    public void onVehicleConditionError(String msg) {
        clearLoading();
        Log.i(TAG, "onVehicleConditionError(): msg: " + msg);
        ToastUtils.showUpdateToastNew(getActivity(), msg, 1);
        iv_tire_pressure_refresh.setImageDrawable(ContextCompat.getDrawable(getActivity(), QDSkinManager.getCurrentSkin(getActivity()) == 3 ? R.mipmap.icon_chekuang_refreshing_white : R.mipmap.icon_chekuang_refreshing));
        tv_tire_pressure_refresh.setText("数据刷新失败");
        iv_tire_pressure_refresh.clearAnimation();
        iv_oil_and_electric_refresh.setImageDrawable(ContextCompat.getDrawable(getActivity(), QDSkinManager.getCurrentSkin(getActivity()) == 3 ? R.mipmap.icon_chekuang_refreshing_white : R.mipmap.icon_chekuang_refreshing));
        tv_oil_and_electric_refresh.setText("数据刷新失败");
        iv_oil_and_electric_refresh.clearAnimation();
        mRefreshLayout.finishRefresh();
    }

    @Override
    public void onChargingInfoSuccess(BaseResponse<ChargingInfoResponse> response) {
        Log.i(TAG, "onChargingInfoSuccess()");
        iv_oil_and_electric_refresh.setImageDrawable(ContextCompat.getDrawable(getActivity(), QDSkinManager.getCurrentSkin(getActivity()) == 3 ? R.mipmap.icon_chekuang_refreshing_white : R.mipmap.icon_chekuang_refreshing));
        iv_oil_and_electric_refresh.clearAnimation();
        // A reply whose code is not 0 does nothing beyond the spinner reset, and the refresh label
        // keeps its current text.
        if (response != null && response.getCode() == 0) {
            if (response.getData() != null) {
                // Repeats the SQDFStatus layout mapping of onVehicleConditionSuccess on every poll
                // result, so the panel layout always matches the status at the time of drawing.
                if (CarInfoManager.SQDFStatus == 1) {
                    electric_layout.setVisibility(View.VISIBLE);
                    oil_layout.setVisibility(View.GONE);
                    oil_title_text.setText("电量和燃油续航");
                } else if (CarInfoManager.SQDFStatus == 2) {
                    electric_layout.setVisibility(View.GONE);
                    oil_layout.setVisibility(View.VISIBLE);
                    oil_title_text.setText("燃油液位");

                } else if (CarInfoManager.SQDFStatus == 3) {
                    electric_layout.setVisibility(View.VISIBLE);
                    oil_layout.setVisibility(View.GONE);
                    oil_title_text.setText("电量");
                } else {
                    electric_layout.setVisibility(View.GONE);
                    oil_layout.setVisibility(View.GONE);
                }
                // Only statuses 1 and 3 show the electric panel, so only they draw battery data.
                if (CarInfoManager.SQDFStatus == 1 || CarInfoManager.SQDFStatus == 3) {
                    setEleHView(response.getData());
                }
                tv_oil_and_electric_refresh.setText(R.string.click_to_refresh);
            } else {
                tv_oil_and_electric_refresh.setText("数据刷新失败");
            }
        }

    }
    @Override
    public void onChargingInfoError(String msg) {
        Log.i(TAG, "onChargingInfoError(): msg: " + msg);
        ToastUtils.showUpdateToastNew(getActivity(), msg, 1);
        tv_oil_and_electric_refresh.setText("数据刷新失败");
        iv_oil_and_electric_refresh.setImageDrawable(ContextCompat.getDrawable(getActivity(), QDSkinManager.getCurrentSkin(getActivity()) == 3 ? R.mipmap.icon_chekuang_refreshing_white : R.mipmap.icon_chekuang_refreshing));
        iv_oil_and_electric_refresh.clearAnimation();
    }

    //胎压相关
    private void setTireView(VehicleConditionResponse data) {
        // Does nothing without tire data. Otherwise it sets the summary row from the status
        // returned by CarInfoManager.get4TireStatus, then draws each wheel on its own.
        if (data.getDashboardVehicleData() != null && data.getDashboardVehicleData().getTirePressure() != null) {
            VehicleConditionResponse.DashboardVehicleDataBean.TirePressureBean tirePressureBean = data.getDashboardVehicleData().getTirePressure();
            // 0 shows no data with the placeholder visible, 1 shows normal, 2 shows check advised
            // with the placeholder made INVISIBLE, and 3 shows check advised with it visible. Any
            // other value leaves the summary row as it was.
            int tirePressureStatus = CarInfoManager.getInstance().get4TireStatus(tirePressureBean);
            if (tirePressureStatus == 0) {
                llTire.setVisibility(View.VISIBLE);
                tire_state_text.setText("无数据");
                tire_pressure_default.setVisibility(View.VISIBLE);
                tire_image.setImageDrawable(ContextCompat.getDrawable(getActivity(), R.mipmap.icon_warning_gray));
            } else if (tirePressureStatus == 1) {
                llTire.setVisibility(View.VISIBLE);
                tire_state_text.setText("正常");
                tire_pressure_default.setVisibility(View.INVISIBLE);
                tire_image.setImageDrawable(ContextCompat.getDrawable(getActivity(), R.mipmap.icon_power_right));
            } else if (tirePressureStatus == 2) {
                llTire.setVisibility(View.VISIBLE);
                tire_state_text.setText("建议检查");
                tire_pressure_default.setVisibility(View.INVISIBLE);
                tire_image.setImageDrawable(ContextCompat.getDrawable(getActivity(), R.mipmap.icon_warning));

            } else if (tirePressureStatus == 3) {
                llTire.setVisibility(View.VISIBLE);
                tire_state_text.setText("建议检查");
                tire_pressure_default.setVisibility(View.VISIBLE);
                tire_image.setImageDrawable(ContextCompat.getDrawable(getActivity(), R.mipmap.icon_warning));
            }

            // Per-wheel rule: a missing pressure gives a gray tire and "*". A pressure with status
            // exactly "NORMAL" gives a white tire and the value in Bar. Any other status,
            // including a null one, gives an orange tire with the value and an orange color.
            if (tirePressureBean.getRlTirePressure() == null) {
                tire_left_back_image.setBackgroundResource(currentSkin == 3 ? R.mipmap.icon_back_tyre_gray_white : R.mipmap.icon_back_tyre_gray);//后左
                tire_left_back_hint.setText("*");
                tire_left_back_hint.setTextColor(ContextCompat.getColor(getActivity(), currentSkin == 3 ? R.color.clr_999999 : R.color.clr_666666));
            } else {
                if (tirePressureBean.getRlTireSts() != null && tirePressureBean.getRlTireSts().equals("NORMAL")) {
                    tire_left_back_image.setBackgroundResource(currentSkin == 3 ? R.mipmap.icon_back_tyre_white_white : R.mipmap.icon_back_tyre_white);//后左
                    tire_left_back_hint.setText(tireValue(tirePressureBean.getRlTirePressure()) + " Bar");
                    tire_left_back_hint.setTextColor(ContextCompat.getColor(getActivity(), currentSkin == 3 ? R.color.clr_999999 : R.color.clr_dddddd));
                } else {
                    tire_left_back_image.setBackgroundResource(currentSkin == 3 ? R.mipmap.icon_back_tyre_orange_white : R.mipmap.icon_back_tyre_orange);//后左
                    tire_left_back_hint.setText(tireValue(tirePressureBean.getRlTirePressure()) + " Bar");
                    tire_left_back_hint.setTextColor(ContextCompat.getColor(getActivity(), currentSkin == 3 ? R.color.clr_ff9a26 : R.color.clr_fd6802));
                }
            }

            // Rear right follows the same three cases, using the back-tire icons.
            if (tirePressureBean.getRrTirePressure() == null) {
                tire_right_back_image.setBackgroundResource(currentSkin == 3 ? R.mipmap.icon_back_tyre_gray_white : R.mipmap.icon_back_tyre_gray);//后右
                tire_right_back_hint.setText("*");
                tire_right_back_hint.setTextColor(ContextCompat.getColor(getActivity(), currentSkin == 3 ? R.color.clr_999999 : R.color.clr_666666));
            } else {
                if (tirePressureBean.getRrTireSts() != null && tirePressureBean.getRrTireSts().equals("NORMAL")) {
                    tire_right_back_image.setBackgroundResource(currentSkin == 3 ? R.mipmap.icon_back_tyre_white_white : R.mipmap.icon_back_tyre_white);//后右
                    tire_right_back_hint.setText(tireValue(tirePressureBean.getRrTirePressure()) + " Bar");
                    tire_right_back_hint.setTextColor(ContextCompat.getColor(getActivity(), currentSkin == 3 ? R.color.clr_999999 : R.color.clr_dddddd));
                } else {
                    tire_right_back_image.setBackgroundResource(currentSkin == 3 ? R.mipmap.icon_back_tyre_orange_white : R.mipmap.icon_back_tyre_orange);//后右
                    tire_right_back_hint.setText(tireValue(tirePressureBean.getRrTirePressure()) + " Bar");
                    tire_right_back_hint.setTextColor(ContextCompat.getColor(getActivity(), currentSkin == 3 ? R.color.clr_ff9a26 : R.color.clr_fd6802));
                }
            }

            // Front left follows the same three cases, using the front-tire icons.
            if (tirePressureBean.getFlTirePressure() == null) {
                tire_left_front_image.setBackgroundResource(currentSkin == 3 ? R.mipmap.icon_front_tyre_gray_white : R.mipmap.icon_front_tyre_gray);//前左
                tire_left_front_hint.setText("*");
                tire_left_front_hint.setTextColor(ContextCompat.getColor(getActivity(), currentSkin == 3 ? R.color.clr_999999 : R.color.clr_666666));
            } else {
                if (tirePressureBean.getFlTireSts() != null && tirePressureBean.getFlTireSts().equals("NORMAL")) {
                    tire_left_front_image.setBackgroundResource(currentSkin == 3 ? R.mipmap.icon_front_tyre_white_white : R.mipmap.icon_front_tyre_white);//前左
                    tire_left_front_hint.setText(tireValue(tirePressureBean.getFlTirePressure()) + " Bar");
                    tire_left_front_hint.setTextColor(ContextCompat.getColor(getActivity(), currentSkin == 3 ? R.color.clr_999999 : R.color.clr_dddddd));
                } else {
                    tire_left_front_image.setBackgroundResource(currentSkin == 3 ? R.mipmap.icon_front_tyre_orange_white : R.mipmap.icon_front_tyre_orange);//前左
                    tire_left_front_hint.setText(tireValue(tirePressureBean.getFlTirePressure()) + " Bar");
                    tire_left_front_hint.setTextColor(ContextCompat.getColor(getActivity(), currentSkin == 3 ? R.color.clr_ff9a26 : R.color.clr_fd6802));
                }
            }

            // Front right follows the same three cases, using the front-tire icons.
            if (tirePressureBean.getFrTirePressure() == null) {
                tire_right_front_image.setBackgroundResource(currentSkin == 3 ? R.mipmap.icon_front_tyre_gray_white : R.mipmap.icon_front_tyre_gray);//前右
                tire_right_front_hint.setText("*");
                tire_right_front_hint.setTextColor(ContextCompat.getColor(getActivity(), currentSkin == 3 ? R.color.clr_999999 : R.color.clr_666666));
            } else {
                if (tirePressureBean.getFrTireSts() != null && tirePressureBean.getFrTireSts().equals("NORMAL")) {
                    tire_right_front_image.setBackgroundResource(currentSkin == 3 ? R.mipmap.icon_front_tyre_white_white : R.mipmap.icon_front_tyre_white);//前右
                    tire_right_front_hint.setText(tireValue(tirePressureBean.getFrTirePressure()) + " Bar");
                    tire_right_front_hint.setTextColor(ContextCompat.getColor(getActivity(), currentSkin == 3 ? R.color.clr_999999 : R.color.clr_dddddd));
                } else {
                    tire_right_front_image.setBackgroundResource(currentSkin == 3 ? R.mipmap.icon_front_tyre_orange_white : R.mipmap.icon_front_tyre_orange);//前右
                    tire_right_front_hint.setText(tireValue(tirePressureBean.getFrTirePressure()) + " Bar");
                    tire_right_front_hint.setTextColor(ContextCompat.getColor(getActivity(), currentSkin == 3 ? R.color.clr_ff9a26 : R.color.clr_fd6802));
                }
            }
        }

    }

    /**
     * Divides the raw pressure by 14.5 and keeps one decimal without rounding up. Example: 32
     * gives 2.2068..., which formats as "2.20" and is cut to "2.2". 36 gives 2.4827..., which
     * becomes "2.48" and then "2.4".
     */
    private String tireValue(double value) {
        double v = value / 14.5;
        //保留小数点后一位，不四舍五入
        try {
            // Two steps: the format truncates to two decimals with RoundingMode.DOWN, then
            // substring keeps one digit after the point. Any exception is printed and gives an
            // empty string, so the hint then reads only " Bar".
            DecimalFormat df = new DecimalFormat("0.00");
            df.setRoundingMode(RoundingMode.DOWN);
            String vStr = df.format(v);
            vStr = vStr.substring(0, vStr.indexOf(".") + 2);
            return vStr;
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }
    }

    //燃油
    private void setOilView(VehicleConditionResponse data) {
        // Fills the fuel-only panel used for SQDFStatus 2. Any exception thrown inside is logged
        // and leaves the panel partly updated.
        try {
            if (data.getDashboardVehicleData() != null) {
                // This local fuelLevel hides the field of the same name, so this method never
                // changes the value setEleHView reads.
                int fuelLevel = data.getDashboardVehicleData().getFuelLevel();
                String gasRange = data.getDashboardVehicleData().getGasRange();

                // An empty or "0" range falls back to the fuel percentage with the unit hidden.
                // Example: fuel 60 with range "" shows "60%", fuel -1 shows "--%", and range "420"
                // shows "420" followed by KM.
                if (TextUtils.isEmpty(gasRange) || "0".equals(gasRange)) {
                    tv_rang_unit_2.setVisibility(View.GONE);
                    if (fuelLevel >= 0) {
                        total_rang_text.setText(fuelLevel + "%");
                    } else {
                        total_rang_text.setText("--%");
                    }
                } else {
                    total_rang_text.setText(gasRange);
                    tv_rang_unit_2.setVisibility(View.VISIBLE);
                    tv_rang_unit_2.setText("KM");
                }
                // The arc receives the level before the range check, but the state text and icon
                // change only for 0 to 100. Above 20 is normal and green, so exactly 20 already
                // shows check advised. Out-of-range values leave the old state text.
                total_oil_progress.setProgress(fuelLevel);
                if (fuelLevel >= 0 && fuelLevel <= 100) {
                    total_oil_progress.setProgress(fuelLevel);
                    if (fuelLevel > 20) {
                        total_oil_progress.setProgressColor(ContextCompat.getColor(getContext(), currentSkin == 3 ? R.color.clr_018210 : R.color.clr_179103));
                        oil_state_text.setText("正常");
                        oil_state_image.setImageDrawable(ContextCompat.getDrawable(getActivity(), R.mipmap.icon_power_right));
                    } else {
                        total_oil_progress.setProgressColor(ContextCompat.getColor(getContext(), currentSkin == 3 ? R.color.clr_cc1400 : R.color.clr_fd6802));
                        oil_state_text.setText("建议检查");
                        oil_state_image.setImageDrawable(ContextCompat.getDrawable(getActivity(), R.mipmap.icon_warning));
                    }
                }
            } else {
                // Without dashboard data the arc is emptied and a dash placeholder is shown, with
                // the range unit left visible.
                tv_rang_unit_2.setVisibility(View.VISIBLE);
                total_oil_progress.setProgress(0);
                total_rang_text.setText("- -%");
            }
        } catch (Exception e) {
            e.printStackTrace();
            Log.i(TAG, "setOilView(): e: " + e.getMessage());
        }
    }

    //电量
    private void setEleHView(ChargingInfoResponse eleHData) {
        // Draws the battery part of the panel from a charging reply, combined with the fuelLevel
        // field from the last vehicle condition reply. Any exception is logged and stops drawing
        // partway.
        try {
            // Battery arrives as a decimal string. "57.9" becomes 57 through intValue, and "3.7"
            // or "-3" become 5 because of the lower clamp. Only an empty value gives 0.
            if (!TextUtils.isEmpty(eleHData.getBatteryLevel())) {//取出电量
                BigDecimal bigIntBattery = new BigDecimal(eleHData.getBatteryLevel());
                int bigInt = bigIntBattery.intValue();
                if (bigInt < 5) {
                    batteryLevel = 5;
                } else {
                    batteryLevel = bigInt;
                }
            } else {
                batteryLevel = 0;
            }

            // The no-data branch needs all three values missing. Because of the clamp above,
            // batteryLevel can only be 0 here when the battery string was empty.
            if (batteryLevel <= 0 && fuelLevel == null && eleHData.getTotalRange() == null) {//三个全无数据
                oil_state_image.setImageDrawable(ContextCompat.getDrawable(getActivity(), R.mipmap.icon_warning_gray));
                oil_state_text.setText("无数据");
                oil_state_text.setTextColor(getResources().getColor(currentSkin == 3 ? R.color.clr_666666 : R.color.clr_999999));
                total_rang_text.setText("--");
                mileage_text.setText("无数据");
                mileage_text.setTextColor(getResources().getColor(currentSkin == 3 ? R.color.clr_666666 : R.color.clr_999999));
                elc_image.setImageResource(R.mipmap.icon_electric_quantity_gray);
                oil_image.setImageResource(R.mipmap.icon_oilquantity_gray);
                elc_progress.setProgress(0);//电量圆圈
                oil_progress.setProgress(0);//燃油圆圈
                elc_progress.setProgressTintList(ColorStateList.valueOf(getResources().getColor(currentSkin == 3 ? R.color.clr_ebebeb : R.color.clr_dddddd)));
                oil_progress.setProgressTintList(ColorStateList.valueOf(getResources().getColor(currentSkin == 3 ? R.color.clr_ebebeb : R.color.clr_dddddd)));
            } else {
                // Total range is shown without a unit suffix here. The unit labels below supply
                // the units.
                if (eleHData.getTotalRange() != null) {
                    total_rang_text.setText(String.valueOf(eleHData.getTotalRange()));//综合续航
                } else {
                    total_rang_text.setText("--");//综合续航
                }

                //判断燃油和电量
                elcOilIsNormal = fuelLevel != null && batteryLevel > 0 && fuelLevel >= 20 && batteryLevel >= 20;
                // elcOilIsNormal, computed just above, is true only when fuel is non-null and both
                // levels are at least 20. Example: fuel 35 with battery 18 gives false.
                tv_rang_unit_1.setVisibility(View.VISIBLE);
                tv_rang_unit_2.setText("综合续航");

                // While plugged in, the icons and text follow chargeStatus. A status not matched
                // below leaves those widgets as they were, but the battery progress is still
                // updated.
                if (eleHData.getPluggedIn()) {
                    if (TextUtils.equals(eleHData.getChargeStatus(), "CHARGING")) {//充电中
                        oil_state_image.setImageResource(R.mipmap.icon_plugged_charging);//充电中
                        elc_image.setImageResource(R.mipmap.icon_oilquantity_round_gray);//灰色插头
                        oil_image.setImageResource(R.mipmap.icon_oilquantity);
                        // Without an estimated charge time it shows a failure text in the muted
                        // color. Example: 90 minutes gives the text built by getChargingTime as
                        // 1h30min.
                        oil_state_text.setText((eleHData.getEstTimeToCharge() != null) ? getChargingTime(eleHData.getEstTimeToCharge()) : "电量获取失败");
                        oil_state_text.setTextColor((eleHData.getEstTimeToCharge() != null) ? getResources().getColor(currentSkin == 3 ? R.color.clr_018210 : R.color.clr_179103) : getResources().getColor(currentSkin == 3 ? R.color.clr_666666 : R.color.clr_999999));
                        // An electric range of 0 or less is shown as 0KM.
                        mileage_text.setText("纯电续航 " + ((eleHData.getEstimatedElectRange() > 0) ? (eleHData.getEstimatedElectRange() + "KM") : "0KM"));
                        mileage_text.setTextColor(getResources().getColor(currentSkin == 3 ? R.color.clr_666666 : R.color.clr_999999));
                        if (batteryLevel < 20) {
                            elc_progress.setProgressTintList(ColorStateList.valueOf(getResources().getColor(currentSkin == 3 ? R.color.clr_ff9a26 : R.color.clr_fd6802)));
                        } else {
                            elc_progress.setProgressTintList(ColorStateList.valueOf(getResources().getColor(currentSkin == 3 ? R.color.clr_018210 : R.color.clr_179103)));
                        }
                    } else if (TextUtils.equals(eleHData.getChargeStatus(), "NOT_CHARGING")) {//已插充电枪
                        oil_state_image.setImageResource(R.mipmap.icon_oilquantity_round_gray);//已停充
                        elc_image.setImageResource(R.mipmap.icon_oilquantity_round_gray);//灰色插头
                        oil_image.setImageResource(R.mipmap.icon_oilquantity);
                        oil_state_text.setText("已插充电枪");
                        oil_state_text.setTextColor(getResources().getColor(currentSkin == 3 ? R.color.clr_018210 : R.color.clr_179103));
                        mileage_text.setText("纯电续航 " + ((eleHData.getEstimatedElectRange() > 0) ? (eleHData.getEstimatedElectRange() + "KM") : "0KM"));
                        mileage_text.setTextColor(getResources().getColor(currentSkin == 3 ? R.color.clr_666666 : R.color.clr_999999));
                        if (batteryLevel < 20) {
                            elc_progress.setProgressTintList(ColorStateList.valueOf(getResources().getColor(currentSkin == 3 ? R.color.clr_ff9a26 : R.color.clr_fd6802)));
                        } else {
                            elc_progress.setProgressTintList(ColorStateList.valueOf(getResources().getColor(currentSkin == 3 ? R.color.clr_018210 : R.color.clr_179103)));
                        }
                    } else if (TextUtils.equals(eleHData.getChargeStatus(), "CHARGE_INTERRUPT")) {//充电中断
                        oil_state_image.setImageResource(R.mipmap.icon_plugged_charging_error);//充电中断
                        elc_image.setImageResource(R.mipmap.icon_plugged_charging_error);
                        oil_image.setImageResource(R.mipmap.icon_oilquantity);
                        oil_state_text.setText("充电中断");
                        oil_state_text.setTextColor(getResources().getColor(currentSkin == 3 ? R.color.clr_cc1400 : R.color.clr_d50000));
                        mileage_text.setText("充电中断");
                        mileage_text.setTextColor(getResources().getColor(currentSkin == 3 ? R.color.clr_cc1400 : R.color.clr_d50000));
                        elc_progress.setProgressTintList(ColorStateList.valueOf(getResources().getColor(currentSkin == 3 ? R.color.clr_cc1400 : R.color.clr_d50000)));
                    } else if (TextUtils.equals(eleHData.getChargeStatus(), "CHARGE_FAULT")) {//充电异常
                        oil_state_image.setImageResource(R.mipmap.icon_plugged_charging_error);//充电异常
                        elc_image.setImageResource(R.mipmap.icon_plugged_charging_error);//充电异常
                        oil_image.setImageResource(R.mipmap.icon_oilquantity);
                        oil_state_text.setText("充电异常");
                        oil_state_text.setTextColor(getResources().getColor(currentSkin == 3 ? R.color.clr_cc1400 : R.color.clr_d50000));
                        mileage_text.setText("充电异常");
                        mileage_text.setTextColor(getResources().getColor(currentSkin == 3 ? R.color.clr_cc1400 : R.color.clr_d50000));
                        elc_progress.setProgressTintList(ColorStateList.valueOf(getResources().getColor(currentSkin == 3 ? R.color.clr_cc1400 : R.color.clr_d50000)));
                    } else if (TextUtils.equals(eleHData.getChargeStatus(), "CHARGE_COMPLETE")) {//充电完成
                        oil_state_image.setImageResource(R.mipmap.icon_plugged_charging);//充电完成
                        elc_image.setImageResource(R.mipmap.icon_oilquantity_round_gray);//灰色插头
                        oil_image.setImageResource(R.mipmap.icon_oilquantity);
                        oil_state_text.setText("充电完成");
                        oil_state_text.setTextColor(getResources().getColor(currentSkin == 3 ? R.color.clr_018210 : R.color.clr_179103));
                        mileage_text.setText("纯电续航 " + ((eleHData.getEstimatedElectRange() > 0) ? (eleHData.getEstimatedElectRange() + "KM") : "0KM"));
                        mileage_text.setTextColor(getResources().getColor(currentSkin == 3 ? R.color.clr_666666 : R.color.clr_999999));
                        if (batteryLevel < 20) {
                            elc_progress.setProgressTintList(ColorStateList.valueOf(getResources().getColor(currentSkin == 3 ? R.color.clr_ff9a26 : R.color.clr_fd6802)));
                        } else {
                            elc_progress.setProgressTintList(ColorStateList.valueOf(getResources().getColor(currentSkin == 3 ? R.color.clr_018210 : R.color.clr_179103)));
                        }
                    }
                } else {
                    // Unplugged and with both levels normal: the normal icons and the electric
                    // range are shown. The ring tint is left unchanged here.
                    if (elcOilIsNormal) {//燃油和电量正常
                        oil_state_text.setText("正常");
                        oil_state_text.setTextColor(getResources().getColor(currentSkin == 3 ? R.color.clr_666666 : R.color.clr_999999));
                        oil_state_image.setImageDrawable(ContextCompat.getDrawable(getActivity(), R.mipmap.icon_power_right));
                        elc_image.setImageResource(R.mipmap.icon_electric_quantity);
                        oil_image.setImageResource(R.mipmap.icon_oilquantity);
                        mileage_text.setText("纯电续航 " + ((eleHData.getEstimatedElectRange() > 0) ? (eleHData.getEstimatedElectRange() + "KM") : "0KM"));
                        mileage_text.setTextColor(getResources().getColor(currentSkin == 3 ? R.color.clr_666666 : R.color.clr_999999));
                    } else {
                        // Unplugged with at least one level missing or under 20. The fuel icon is
                        // gray only when fuelLevel is null, and the battery icon and tint follow
                        // batteryLevel.
                        oil_state_text.setText("建议检查");//有一项小于20
                        oil_state_text.setTextColor(getResources().getColor(currentSkin == 3 ? R.color.clr_666666 : R.color.clr_999999));
                        oil_state_image.setImageDrawable(ContextCompat.getDrawable(getActivity(), R.mipmap.icon_warning));
                        if (fuelLevel == null) {
                            oil_image.setImageResource(R.mipmap.icon_oilquantity_gray);
                        } else {
                            oil_image.setImageResource(R.mipmap.icon_oilquantity);
                            oil_image.setImageResource(R.mipmap.icon_oilquantity);
                        }
                        if (batteryLevel > 0) {
                            if (batteryLevel < 20) {
                                elc_image.setImageResource(R.mipmap.icon_electric_quantity);
                                elc_progress.setProgressTintList(ColorStateList.valueOf(getResources().getColor(currentSkin == 3 ? R.color.clr_ff9a26 : R.color.clr_fd6802)));
                            } else {
                                elc_image.setImageResource(R.mipmap.icon_electric_quantity);
                                elc_progress.setProgressTintList(ColorStateList.valueOf(getResources().getColor(currentSkin == 3 ? R.color.clr_018210 : R.color.clr_179103)));
                            }
                        } else {
                            elc_image.setImageResource(R.mipmap.icon_electric_quantity_gray);//灰色
                            elc_progress.setProgressTintList(ColorStateList.valueOf(getResources().getColor(currentSkin == 3 ? R.color.clr_ebebeb : R.color.clr_dddddd)));
                        }
                        // A null electric range gives the failure text instead of a range.
                        mileage_text.setText((eleHData.getEstimatedElectRange() != null) ? ("纯电续航 " + ((eleHData.getEstimatedElectRange() > 0) ? (eleHData.getEstimatedElectRange() + "KM") : "0KM")) : "电量获取失败");
                        mileage_text.setTextColor(getResources().getColor(currentSkin == 3 ? R.color.clr_666666 : R.color.clr_999999));
                    }
                }
                // Applied after every branch except the no-data one, which sets the ring to 0
                // itself.
                elc_progress.setProgress(batteryLevel);
            }
        } catch (Exception e) {
            e.printStackTrace();
            Log.i(TAG, "setEleHView(): e: " + e.getMessage());
        }
    }

    /**
     * Turns minutes into hours and minutes for the charging label. Example: 135 gives hour 2 and
     * min 15, so "预计 2h15min 充满". 45 skips the hour part and gives "预计 45min 充满".
     */
    private String getChargingTime(int time) {
        StringBuilder stringBuilder = new StringBuilder();
        stringBuilder.append("预计 ");
        int hour = time / 60;
        int min = time % 60;
        if (hour > 0) {
            stringBuilder.append(hour);
            stringBuilder.append("h");
        }
        stringBuilder.append(min);
        stringBuilder.append("min 充满");
        return stringBuilder.toString();
    }

    /**
     * Shows the loading state and starts the request. Both callbacks end the loading state, and
     * the click spinners stop there too.
     */
    private void requestVehicleCondition() {//请求车况数据
        showLoading();
        mPresenter.getVehicleCondition();
    }

    /**
     * Stops any running poll, then, for the vehicle types flagged below, starts a new one. At most
     * one interval started here is active at a time.
     */
    private void requestChargingInfo() {
        // clear() disposes the current subscriptions but keeps the container usable, so the same
        // CompositeDisposable can take the new interval.
        if (mChargingPollingDisposable != null){
            mChargingPollingDisposable.clear();
        }

        // For vehicles without one of these flags no new poll starts, and any earlier poll has
        // already been cleared above.
        if (CarInfoManager.isPHEV || CarInfoManager.isPHEVR2 || CarInfoManager.isPHEV2 || CarInfoManager.isPHEV3 || CarInfoManager.isPARENT2) {
            if (mChargingPollingDisposable == null){
                mChargingPollingDisposable = new CompositeDisposable();
            }
            // interval(0, 5, SECONDS) ticks at once and then every five seconds, with observeOn
            // moving each tick to the main thread. Every tick asks the presenter for charging info
            // until the container is cleared.
            mChargingPollingDisposable.add(
                    Observable.interval(0, 5, TimeUnit.SECONDS) //参数1 首次执行前的延时，参数2 每一次执行的间隔时间
                            .observeOn(AndroidSchedulers.mainThread())
                            .subscribeWith(new DisposableObserver<Long>() {
                                @Override
                                public void onNext(@NonNull Long aLong) {
                                    Log.w("mChargingPolling", "执行了mChargingPollingDisposable");
                                    mPresenter.getChargingInfo();
                                }

                                // The interval source does not end by itself, so these callbacks
                                // have nothing to handle.
                                @Override
                                public void onError(@NonNull Throwable e) {
                                }

                                @Override
                                public void onComplete() {
                                }
                            }));
        }

    }

    //    实时查询消息
    @Override
    public void onMessageData(String data) {
        // Expects a JSON object whose "data" field holds JSON text with an integer "type". Type 3
        // restarts charging polling. Other types are ignored, and parse errors or missing keys are
        // swallowed.
        try {
            JSONObject jsonObject = new JSONObject(data);
            JSONObject jsonData = new JSONObject(jsonObject.getString("data"));
            int type = jsonData.getInt("type");
            if (type == 3) {
                requestChargingInfo();//通知就重新获取充电状态
            }
        } catch (Exception e) {

        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (mChargingPollingDisposable != null){
            mChargingPollingDisposable.clear();
        }
    }
}
