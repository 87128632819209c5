package com.solrarel.ui.home.activity;

import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import com.solrarel.R;
import com.solrarel.ui.home.adapter.HomeChargePlanDaysAdapter;
import com.solrarel.ui.home.contract.HomepageContract;
import com.solrarel.ui.home.presenter.HomepagePresenter;
import com.solrarel.ui.home.respone.ChargingInfoResponse;
import com.solrarel.utils.CarInfoManager;
import com.beltatra.net.BaseResponse;
import com.beltatra.pagelet.ObservableScrollView;
import com.beltatra.ui.BaseMvpActivity;
import java.util.List;
import pub.devrel.easypermissions.EasyPermissions;

public class HomepageActivity extends BaseMvpActivity<HomepagePresenter> implements HomepageContract.view, View.OnClickListener, ObservableScrollView.ScrollViewListener, CarInfoManager.MessageCallbackListener, EasyPermissions.PermissionCallbacks {

    private boolean hasPlanEnable = false;
    private int currentSkin;//皮肤
    private List<ChargingInfoResponse.ChargeSchedulesV2Bean> chargePlans;
    private List<ChargingInfoResponse.ChargeSchedulesV3Bean> allV3Plan;
    private TextView weekday_two,time_two,charging_full_two;
    private TextView status_two,tv_single_plan_charge;
    private LinearLayout default_plan_two,info_plan_two,ll_charge_status_two;
    private View status_tag_two;
    private TextView default_plan_two_title;
    private RecyclerView plan_two_recyclerview;

    //第二个计划卡片：index 3 为计划2，4 为充电计划，其他为周末；显示了计划时返回 true
    private boolean setPlanTwoView(BaseResponse<ChargingInfoResponse> dataBaseResult, int index) {
        default_plan_two_title.setText(index == 4?"充电计划":index == 3? "计划2" : "周末");
        if (index == 3){
            if(CarInfoManager.isPHEV2){
                if(dataBaseResult.getData().getChargeSchedulesV2() != null
                        && !dataBaseResult.getData().getChargeSchedulesV2().isEmpty()
                        && dataBaseResult.getData().getChargeSchedulesV2().size() > 1){
                    if(dataBaseResult.getData().getChargeSchedulesV2().get(1) != null) {
                        ChargingInfoResponse.ChargeSchedulesV2Bean plan = dataBaseResult.getData().getChargeSchedulesV2().get(1);
                        if (plan.getScheduledDays().getFriday() || plan.getScheduledDays().getMonday()
                                || plan.getScheduledDays().getSaturday() || plan.getScheduledDays().getSunday()
                                || plan.getScheduledDays().getThursday() || plan.getScheduledDays().getTuesday()
                                || plan.getScheduledDays().getWednesday()) {
                            if (!plan.getEnableScheduleType()) {
                                //计划关闭
                                time_two.setTextColor(getResources().getColor(currentSkin == 3 ? R.color.clr_999999 : R.color.clr_666666));
                                charging_full_two.setTextColor(getResources().getColor(currentSkin == 3 ? R.color.clr_999999 : R.color.clr_666666));
                            } else {
                                hasPlanEnable = true;
                                time_two.setTextColor(getResources().getColor(currentSkin == 3 ? R.color.clr_212121 : R.color.clr_ffffffff));
                                charging_full_two.setTextColor(getResources().getColor(currentSkin == 3 ? R.color.clr_333333 : R.color.clr_ffffffff));
                            }

                            default_plan_two.setVisibility(View.GONE);
                            info_plan_two.setVisibility(View.VISIBLE);
                            weekday_two.setText("计划2");
                            setChargEndTimeTextView(time_two, plan.getStartTime());
                            if (plan.getChargeToFull()) {
                                charging_full_two.setText("直到充满");
                                charging_full_two.setTextSize(12);
                            } else {
                                setChargEndTimeTextView(charging_full_two, plan.getEndTime());
                            }
                            //计划状态
                            ll_charge_status_two.setVisibility(View.VISIBLE);
                            status_tag_two.setVisibility(plan.getEnableScheduleType() ? View.VISIBLE : View.GONE);
                            status_two.setText(!plan.getEnableScheduleType() ? "关闭" : "开启");
                            //设置计划日期
                            plan_two_recyclerview.setVisibility(View.VISIBLE);
                            ChargingInfoResponse.ChargeSchedulesV2Bean.ScheduledDaysBean scheduledDays = plan.getScheduledDays();
                            HomeChargePlanDaysAdapter adapter = new HomeChargePlanDaysAdapter(HomepageActivity.this,
                                    R.layout.item_home_charging_plan_date_layout, v2PlanDays(scheduledDays),plan.getEnableScheduleType());
                            LinearLayoutManager linearLayoutManager = new LinearLayoutManager(HomepageActivity.this);
                            linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
                            plan_two_recyclerview.setLayoutManager(linearLayoutManager);
                            plan_two_recyclerview.setAdapter(adapter);
                            return true;
                        } else {
                            //默认计划
                            default_plan_two.setVisibility(View.VISIBLE);
                            info_plan_two.setVisibility(View.GONE);
                            ll_charge_status_two.setVisibility(View.GONE);
                            plan_two_recyclerview.setVisibility(View.GONE);
                            return false;
                        }
                    } else {
                        //默认计划
                        default_plan_two.setVisibility(View.VISIBLE);
                        info_plan_two.setVisibility(View.GONE);
                        ll_charge_status_two.setVisibility(View.GONE);
                        plan_two_recyclerview.setVisibility(View.GONE);
                        return false;
                    }
                }else{
                    //默认计划
                    default_plan_two.setVisibility(View.VISIBLE);
                    info_plan_two.setVisibility(View.GONE);
                    ll_charge_status_two.setVisibility(View.GONE);
                    plan_two_recyclerview.setVisibility(View.GONE);
                    return false;
                }
            }else{
                if(allV3Plan != null && allV3Plan.size() > 1){
                    ChargingInfoResponse.ChargeSchedulesV3Bean bean = allV3Plan.get(1);
                    if(bean.getScheduledDays().getFriday() || bean.getScheduledDays().getMonday()
                            || bean.getScheduledDays().getSaturday() || bean.getScheduledDays().getSunday()
                            || bean.getScheduledDays().getThursday() || bean.getScheduledDays().getTuesday()
                            || bean.getScheduledDays().getWednesday()){
                        if(!bean.getEnableScheduleType()){
                            //计划关闭
                            time_two.setTextColor(getResources().getColor(currentSkin == 3 ? R.color.clr_999999 : R.color.clr_666666));
                            charging_full_two.setTextColor(getResources().getColor(currentSkin == 3 ? R.color.clr_999999 : R.color.clr_666666));
                        }else{
                            hasPlanEnable = true;
                            time_two.setTextColor(getResources().getColor(currentSkin == 3 ? R.color.clr_212121 : R.color.clr_ffffffff));
                            charging_full_two.setTextColor(getResources().getColor(currentSkin == 3 ? R.color.clr_333333 : R.color.clr_ffffffff));
                        }

                        default_plan_two.setVisibility(View.GONE);
                        info_plan_two.setVisibility(View.VISIBLE);
                        weekday_two.setText("计划2");
                        setChargEndTimeTextView(time_two, bean.getStartTime());
                        if (bean.getChargeToFull()) {
                            charging_full_two.setText("直到充满");
                            charging_full_two.setTextSize(12);
                        } else {
                            setChargEndTimeTextView(charging_full_two, bean.getEndTime());
                        }
                        //计划状态
                        ll_charge_status_two.setVisibility(View.VISIBLE);
                        status_tag_two.setVisibility(bean.getEnableScheduleType() ? View.VISIBLE : View.GONE);
                        status_two.setText(!bean.getEnableScheduleType() ? "关闭" : "开启");
                        //设置计划日期
                        plan_two_recyclerview.setVisibility(View.VISIBLE);
                        ChargingInfoResponse.ChargeSchedulesV3Bean.ScheduledDaysBean scheduledDays = bean.getScheduledDays();
                        HomeChargePlanDaysAdapter adapter = new HomeChargePlanDaysAdapter(HomepageActivity.this,
                                R.layout.item_home_charging_plan_date_layout, v3PlanDays(scheduledDays),bean.getEnableScheduleType());
                        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(HomepageActivity.this);
                        linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
                        plan_two_recyclerview.setLayoutManager(linearLayoutManager);
                        plan_two_recyclerview.setAdapter(adapter);
                        return true;
                    }else{
                        //默认计划
                        default_plan_two.setVisibility(View.VISIBLE);
                        info_plan_two.setVisibility(View.GONE);
                        ll_charge_status_two.setVisibility(View.GONE);
                        plan_two_recyclerview.setVisibility(View.GONE);
                        return false;
                    }
                }else {
                    //默认计划
                    default_plan_two.setVisibility(View.VISIBLE);
                    info_plan_two.setVisibility(View.GONE);
                    ll_charge_status_two.setVisibility(View.GONE);
                    plan_two_recyclerview.setVisibility(View.GONE);
                    return false;
                }
            }
        }else if(index == 4){
            weekday_two.setText("充电计划");

            if(chargePlans != null && chargePlans.size() > 0){
                ChargingInfoResponse.ChargeSchedulesV2Bean bean = chargePlans.get(0);
                if(!bean.getEnableScheduleType()){
                    //计划关闭
                    time_two.setTextColor(getResources().getColor(currentSkin == 3 ? R.color.clr_999999 : R.color.clr_666666));
                    charging_full_two.setTextColor(getResources().getColor(currentSkin == 3 ? R.color.clr_999999 : R.color.clr_666666));
                    tv_single_plan_charge.setTextColor(getResources().getColor(currentSkin == 3 ? R.color.clr_999999 : R.color.clr_666666));
                }else{
                    hasPlanEnable = true;
                    time_two.setTextColor(getResources().getColor(currentSkin == 3 ? R.color.clr_212121 : R.color.clr_ffffffff));
                    charging_full_two.setTextColor(getResources().getColor(currentSkin == 3 ? R.color.clr_333333 : R.color.clr_ffffffff));
                    tv_single_plan_charge.setTextColor(getResources().getColor(currentSkin == 3 ? R.color.clr_333333 : R.color.clr_ffffffff));
                }

                default_plan_two.setVisibility(View.GONE);
                info_plan_two.setVisibility(View.VISIBLE);
                weekday_two.setText("充电计划");
                setChargEndTimeTextView(time_two, bean.getStartTime());
                if (bean.getChargeToFull()) {
                    charging_full_two.setText("直到充满");
                    charging_full_two.setTextSize(12);
                } else {
                    setChargEndTimeTextView(charging_full_two, bean.getEndTime());
                }
                //计划状态
                ll_charge_status_two.setVisibility(View.VISIBLE);
                status_tag_two.setVisibility(bean.getEnableScheduleType() ? View.VISIBLE : View.GONE);
                status_two.setText(!bean.getEnableScheduleType() ? "关闭" : "开启");
                //设置计划日期
                if(bean.getRepeatSchedule()){
                    plan_two_recyclerview.setVisibility(View.VISIBLE);
                    tv_single_plan_charge.setVisibility(View.GONE);
                    ChargingInfoResponse.ChargeSchedulesV2Bean.ScheduledDaysBean scheduledDays = bean.getScheduledDays();
                    HomeChargePlanDaysAdapter adapter = new HomeChargePlanDaysAdapter(HomepageActivity.this,
                            R.layout.item_home_charging_plan_date_layout, v2PlanDays(scheduledDays),bean.getEnableScheduleType());
                    LinearLayoutManager linearLayoutManager = new LinearLayoutManager(HomepageActivity.this);
                    linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
                    plan_two_recyclerview.setLayoutManager(linearLayoutManager);
                    plan_two_recyclerview.setAdapter(adapter);
                }else{
                    plan_two_recyclerview.setVisibility(View.GONE);
                    tv_single_plan_charge.setVisibility(View.VISIBLE);
                }
                return true;
            }else {
                //默认计划
                default_plan_two.setVisibility(View.VISIBLE);
                info_plan_two.setVisibility(View.GONE);
                ll_charge_status_two.setVisibility(View.GONE);
                plan_two_recyclerview.setVisibility(View.GONE);
                return false;
            }
        }else{
            //周末
            if(dataBaseResult.getData().getChargeScheduleMap() != null
                    && dataBaseResult.getData().getChargeScheduleMap().getWEEKEND() != null){
                ChargingInfoResponse.ChargeScheduleMapBean.WEEKENDBean weekend = dataBaseResult.getData().getChargeScheduleMap().getWEEKEND();
                if(!weekend.getEnableChargeSchedule().equals("ENABLE_SCHEDULE")){
                    //计划关闭
                    time_two.setTextColor(getResources().getColor(currentSkin == 3 ? R.color.clr_999999 : R.color.clr_666666));
                    charging_full_two.setTextColor(getResources().getColor(currentSkin == 3 ? R.color.clr_999999 : R.color.clr_666666));
                }else{
                    hasPlanEnable = true;
                    time_two.setTextColor(getResources().getColor(currentSkin == 3 ? R.color.clr_212121 : R.color.clr_ffffffff));
                    charging_full_two.setTextColor(getResources().getColor(currentSkin == 3 ? R.color.clr_333333 : R.color.clr_ffffffff));
                }

                default_plan_two.setVisibility(View.GONE);
                info_plan_two.setVisibility(View.VISIBLE);
                weekday_two.setText("周末");
                setChargEndTimeTextView(time_two, weekend.getScheduleStartTime());
                if (weekend.getChargeUntilFull()) {
                    charging_full_two.setText("直到充满");
                    charging_full_two.setTextSize(12);
                } else {
                    setChargEndTimeTextView(charging_full_two, weekend.getScheduleEndTime());
                }
                plan_two_recyclerview.setVisibility(View.GONE);
                if(index == 2){
                    ll_charge_status_two.setVisibility(View.VISIBLE);
                    status_tag_two.setVisibility(TextUtils.equals(weekend.getEnableChargeSchedule(), "ENABLE_SCHEDULE") ? View.VISIBLE : View.GONE);
                    status_two.setText(!TextUtils.equals(weekend.getEnableChargeSchedule(), "ENABLE_SCHEDULE") ? "关闭" : "开启");
                }else{
                    ll_charge_status_two.setVisibility(View.GONE);
                    status_two.setVisibility(View.GONE);
                    status_tag_two.setVisibility(View.GONE);
                }
                return true;
            }else {
                //默认计划
                default_plan_two.setVisibility(View.VISIBLE);
                info_plan_two.setVisibility(View.GONE);
                ll_charge_status_two.setVisibility(View.GONE);
                plan_two_recyclerview.setVisibility(View.GONE);
                return false;
            }
        }
    }

}
