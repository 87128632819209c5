package com.solrarel.ui.home.activity;

import android.annotation.SuppressLint;
import android.content.res.Resources;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.view.View;
import android.widget.ImageView;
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
import com.solrarel.utils.StringUtils;
import com.beltatra.net.BaseResponse;
import com.beltatra.pagelet.ObservableScrollView;
import com.beltatra.ui.BaseMvpActivity;
import java.util.List;
import pub.devrel.easypermissions.EasyPermissions;

public class HomepageActivity extends BaseMvpActivity<HomepagePresenter> implements HomepageContract.view, View.OnClickListener, ObservableScrollView.ScrollViewListener, CarInfoManager.MessageCallbackListener, EasyPermissions.PermissionCallbacks {

    // 计划一
    private LinearLayout default_plan_one;
    private LinearLayout info_plan_one;
    private TextView time_one;
    private TextView charging_full_one;
    private TextView weekday_one;
    private TextView status_one;
    private View status_tag_one;
    private TextView default_plan_one_title;
    private LinearLayout ll_charge_status_one;
    private RecyclerView plan_one_recyclerview;
    private ImageView iv_charging_plan_one;



    // 空调计划
    private List<ChargingInfoResponse.ChargeSchedulesV2Bean> airPlans;
    private List<ChargingInfoResponse.ChargeSchedulesV3Bean> allV3Plan;
    private TextView tv_single_plan_air;

    //已开启的充电计划
    private boolean hasPlanEnable = false;
    private int currentSkin;

    @SuppressLint("SetTextI18n")
    private boolean setPlanOneView(BaseResponse<ChargingInfoResponse> t, int planType) {
        hasPlanEnable=false;
        //设置标题
        if (planType == 3) {
            default_plan_one_title.setText("计划1");
        }else if(planType == 4){
            default_plan_one_title.setText("空调计划");
        } else {
            default_plan_one_title.setText("工作日");
        }
        if (planType == 3) {
            if (CarInfoManager.isPHEV2) {

                if (t.getData().getChargeSchedulesV2() == null || t.getData().getChargeSchedulesV2().size() <= 0) {
                    //未设定充电计划、或设定了充电计划,但没有指定日
                    default_plan_one.setVisibility(View.VISIBLE);
                    info_plan_one.setVisibility(View.GONE);
                    ll_charge_status_one.setVisibility(View.GONE);
                    plan_one_recyclerview.setVisibility(View.GONE);
                    return hasPlanEnable;
                }
                if (t.getData().getChargeSchedulesV2().get(0) == null) {
                    //未设定充电计划、或设定了充电计划,但没有指定日
                    default_plan_one.setVisibility(View.VISIBLE);
                    info_plan_one.setVisibility(View.GONE);
                    ll_charge_status_one.setVisibility(View.GONE);
                    plan_one_recyclerview.setVisibility(View.GONE);
                    return hasPlanEnable;
                }
                ChargingInfoResponse.ChargeSchedulesV2Bean bean = t.getData().getChargeSchedulesV2().get(0);
                if (!bean.getScheduledDays().getFriday() &&
                        !bean.getScheduledDays().getMonday() &&
                        !bean.getScheduledDays().getSaturday() &&
                        !bean.getScheduledDays().getSunday() &&
                        !bean.getScheduledDays().getThursday() &&
                        !bean.getScheduledDays().getTuesday() &&
                        !bean.getScheduledDays().getWednesday()) {
                    //未设定充电计划、或设定了充电计划,但没有指定日
                    default_plan_one.setVisibility(View.VISIBLE);
                    info_plan_one.setVisibility(View.GONE);
                    ll_charge_status_one.setVisibility(View.GONE);
                    plan_one_recyclerview.setVisibility(View.GONE);
                    return hasPlanEnable;
                }

                if (!bean.getEnableScheduleType()) {
                    time_one.setTextColor(getResources().getColor(currentSkin == 3 ? R.color.clr_999999 : R.color.clr_666666));
                    charging_full_one.setTextColor(getResources().getColor(currentSkin == 3 ? R.color.clr_999999 : R.color.clr_666666));
                } else {
                    hasPlanEnable = true;
                    time_one.setTextColor(getResources().getColor(currentSkin == 3 ? R.color.clr_212121 : R.color.clr_ffffffff));
                    charging_full_one.setTextColor(getResources().getColor(currentSkin == 3 ? R.color.clr_333333 : R.color.clr_ffffffff));
                }
                default_plan_one.setVisibility(View.GONE);
                info_plan_one.setVisibility(View.VISIBLE);
                weekday_one.setText("计划1");
                setChargEndTimeTextView(time_one, bean.getStartTime());
                if (bean.getChargeToFull()) {
                    charging_full_one.setText("直到充满");
                    charging_full_one.setTextSize(12);
                } else {
                    setChargEndTimeTextView(charging_full_one, bean.getEndTime());
                }
                ll_charge_status_one.setVisibility(View.VISIBLE);
                status_tag_one.setVisibility(bean.getEnableScheduleType() ? View.VISIBLE : View.GONE);
                status_one.setText(bean.getEnableScheduleType() ? "开启" : "关闭");
                plan_one_recyclerview.setVisibility(View.VISIBLE);
                ChargingInfoResponse.ChargeSchedulesV2Bean.ScheduledDaysBean scheduledDays = bean.getScheduledDays();
                HomeChargePlanDaysAdapter daysAdapter = new HomeChargePlanDaysAdapter(this, R.layout.item_home_charging_plan_date_layout, v2PlanDays(scheduledDays), bean.getEnableScheduleType());
                LinearLayoutManager layoutManager = new LinearLayoutManager(this);
                layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
                plan_one_recyclerview.setLayoutManager(layoutManager);
                plan_one_recyclerview.setAdapter(daysAdapter);
            } else {
                if (allV3Plan == null || allV3Plan.size() <= 0) {
                    //未设定充电计划、或设定了充电计划,但没有指定日
                    default_plan_one.setVisibility(View.VISIBLE);
                    info_plan_one.setVisibility(View.GONE);
                    ll_charge_status_one.setVisibility(View.GONE);
                    plan_one_recyclerview.setVisibility(View.GONE);
                    return hasPlanEnable;
                }
                ChargingInfoResponse.ChargeSchedulesV3Bean bean = allV3Plan.get(0);
                if (!bean.getScheduledDays().getFriday() &&
                        !bean.getScheduledDays().getMonday() &&
                        !bean.getScheduledDays().getSaturday() &&
                        !bean.getScheduledDays().getSunday() &&
                        !bean.getScheduledDays().getThursday() &&
                        !bean.getScheduledDays().getTuesday() &&
                        !bean.getScheduledDays().getWednesday()) {
                    //未设定充电计划、或设定了充电计划,但没有指定日
                    hasPlanEnable = false;
                    default_plan_one.setVisibility(View.VISIBLE);
                    info_plan_one.setVisibility(View.GONE);
                    ll_charge_status_one.setVisibility(View.GONE);
                    plan_one_recyclerview.setVisibility(View.GONE);
                    return hasPlanEnable;
                }
                if (!bean.getEnableScheduleType()) {
                    time_one.setTextColor(getResources().getColor(currentSkin == 3 ? R.color.clr_999999 : R.color.clr_666666));
                    charging_full_one.setTextColor(getResources().getColor(currentSkin == 3 ? R.color.clr_999999 : R.color.clr_666666));
                } else {
                    hasPlanEnable = true;
                    time_one.setTextColor(getResources().getColor(currentSkin == 3 ? R.color.clr_212121 : R.color.clr_ffffffff));
                    charging_full_one.setTextColor(getResources().getColor(currentSkin == 3 ? R.color.clr_333333 : R.color.clr_ffffffff));
                }
                default_plan_one.setVisibility(View.GONE);
                info_plan_one.setVisibility(View.VISIBLE);
                weekday_one.setText("计划1");
                setChargEndTimeTextView(time_one, bean.getStartTime());
                if (bean.getChargeToFull()) {
                    charging_full_one.setText("直到充满");
                    charging_full_one.setTextSize(12);
                } else {
                    setChargEndTimeTextView(charging_full_one, bean.getEndTime());
                }
                ll_charge_status_one.setVisibility(View.VISIBLE);
                status_tag_one.setVisibility(bean.getEnableScheduleType() ? View.VISIBLE : View.GONE);
                status_one.setText(bean.getEnableScheduleType() ? "开启" : "关闭");
                plan_one_recyclerview.setVisibility(View.VISIBLE);
                ChargingInfoResponse.ChargeSchedulesV3Bean.ScheduledDaysBean scheduledDays = bean.getScheduledDays();
                HomeChargePlanDaysAdapter daysAdapter = new HomeChargePlanDaysAdapter(this, R.layout.item_home_charging_plan_date_layout, v3PlanDays(scheduledDays), bean.getEnableScheduleType());
                LinearLayoutManager layoutManager = new LinearLayoutManager(this);
                layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
                plan_one_recyclerview.setLayoutManager(layoutManager);
                plan_one_recyclerview.setAdapter(daysAdapter);
            }

        } else if(planType == 4){
            // airPlans有可能为空
            if (airPlans == null || airPlans.size()<=0) {
                //未设定空调计划
                default_plan_one.setVisibility(View.VISIBLE);
                iv_charging_plan_one.setImageResource(R.mipmap.icon_airconditioning);
                info_plan_one.setVisibility(View.GONE);
                ll_charge_status_one.setVisibility(View.GONE);
                plan_one_recyclerview.setVisibility(View.GONE);
                return hasPlanEnable;
            }
            ChargingInfoResponse.ChargeSchedulesV2Bean bean = airPlans.get(0);
            default_plan_one.setVisibility(View.GONE);
            info_plan_one.setVisibility(View.VISIBLE);
            weekday_one.setText("空调计划");
            setChargEndTimeTextView(time_one, bean.getEndTime());
            charging_full_one.setText("就绪时间");
            if (!bean.getRepeatSchedule()) {
                //单次
                plan_one_recyclerview.setVisibility(View.GONE);
                tv_single_plan_air.setVisibility(View.VISIBLE);
            } else {
                //重复计划
                plan_one_recyclerview.setVisibility(View.VISIBLE);
                tv_single_plan_air.setVisibility(View.GONE);
                ChargingInfoResponse.ChargeSchedulesV2Bean.ScheduledDaysBean scheduledDays = bean.getScheduledDays();
                HomeChargePlanDaysAdapter daysAdapter = new HomeChargePlanDaysAdapter(this, R.layout.item_home_charging_plan_date_layout, v2PlanDays(scheduledDays), bean.getEnableScheduleType());
                LinearLayoutManager layoutManager = new LinearLayoutManager(this);
                layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
                plan_one_recyclerview.setLayoutManager(layoutManager);
                plan_one_recyclerview.setAdapter(daysAdapter);
            }
            ll_charge_status_one.setVisibility(View.VISIBLE);
            if (bean.getEnableScheduleType()) {
                //启用计划
                status_tag_one.setVisibility(View.VISIBLE);
                status_one.setText("开启");
                time_one.setTextColor(getResources().getColor(currentSkin == 3 ? R.color.clr_212121 : R.color.clr_ffffff));
                charging_full_one.setTextColor(getResources().getColor(currentSkin == 3 ? R.color.clr_333333 : R.color.clr_ffffff));
                tv_single_plan_air.setTextColor(getResources().getColor(currentSkin == 3 ? R.color.clr_333333 : R.color.clr_ffffff));
            } else {
                status_tag_one.setVisibility(View.GONE);
                status_one.setText("关闭");
                time_one.setTextColor(getResources().getColor(currentSkin == 3 ? R.color.clr_999999 : R.color.clr_666666));
                charging_full_one.setTextColor(getResources().getColor(currentSkin == 3 ? R.color.clr_999999 : R.color.clr_666666));
                tv_single_plan_air.setTextColor(getResources().getColor(currentSkin == 3 ? R.color.clr_999999 : R.color.clr_666666));
            }
        }  else {
            //工作日R2
            if (!CarInfoManager.isPHEVR2) {
                return hasPlanEnable;
            }
            if (t.getData().getChargeScheduleMap() == null || (t.getData().getChargeScheduleMap().getWEEKDAY() == null)) {
                //未设定充电计划、或设定了充电计划,但没有指定日
                default_plan_one.setVisibility(View.VISIBLE);
                info_plan_one.setVisibility(View.GONE);
                ll_charge_status_one.setVisibility(View.GONE);
                plan_one_recyclerview.setVisibility(View.GONE);
                return hasPlanEnable;
            }

            ChargingInfoResponse.ChargeScheduleMapBean.WEEKDAYBean bean = t.getData().getChargeScheduleMap().getWEEKDAY();
            if (!bean.getEnableChargeSchedule().equals("ENABLE_SCHEDULE")) {
                time_one.setTextColor(getResources().getColor(currentSkin == 3 ? R.color.clr_999999 : R.color.clr_666666));
                charging_full_one.setTextColor(getResources().getColor(currentSkin == 3 ? R.color.clr_999999 : R.color.clr_666666));
            } else {
                //启用
                hasPlanEnable = true;
                time_one.setTextColor(getResources().getColor(currentSkin == 3 ? R.color.clr_212121 : R.color.clr_ffffff));
                charging_full_one.setTextColor(getResources().getColor(currentSkin == 3 ? R.color.clr_333333 : R.color.clr_ffffff));
            }
            default_plan_one.setVisibility(View.GONE);
            info_plan_one.setVisibility(View.VISIBLE);
            weekday_one.setText("工作日");
            setChargEndTimeTextView(time_one, bean.getScheduleStartTime());
            if (bean.getChargeUntilFull()) {
                charging_full_one.setText("直到充满");
                charging_full_one.setTextSize(12);
            } else {
                setChargEndTimeTextView(charging_full_one, bean.getScheduleEndTime());
            }
            plan_one_recyclerview.setVisibility(View.GONE);
            if (planType == 2) {
                ll_charge_status_one.setVisibility(View.VISIBLE);
                status_tag_one.setVisibility(TextUtils.equals(bean.getEnableChargeSchedule(), "ENABLE_SCHEDULE") ? View.VISIBLE : View.GONE);
                status_one.setText(TextUtils.equals(bean.getEnableChargeSchedule(), "ENABLE_SCHEDULE") ? "开启" : "关闭");
            } else {
                ll_charge_status_one.setVisibility(View.GONE);
                status_one.setVisibility(View.GONE);
                status_tag_one.setVisibility(View.GONE);
            }

        }
        return true;
    }

    private void setChargEndTimeTextView(TextView textView, Integer hour) {
        String rightString = StringUtils.planDateToString(hour);
        String timeString = StringUtils.commonPlanDateText(hour.intValue());
        SpannableString spanText = new SpannableString(timeString);
        spanText.setSpan(new AbsoluteSizeSpan(17, true), 0, rightString.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        textView.setText(spanText);
    }


}
