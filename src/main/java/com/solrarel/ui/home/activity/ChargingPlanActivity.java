/*
 * Shows and edits the vehicle's scheduled-charging plans, picking one of several screen layouts
 * from the CarInfoManager flags isPHEVR2 (split further by isVP2 and isNotVP2), isPHEV2 and
 * isPHEV3. onResume asks the presenter for charging info. onChargingInfoSuccess caches the plan
 * beans in fields and fills the two plan rows, and add and edit taps open
 * ChargingPlanScheduleActivity with those beans. Close, start and save taps pass through checkPin,
 * which either opens the PIN screen or calls onActivityResult directly; onActivityResult then
 * builds a ChargeScheduleRequest from the cached beans and the two local switch flags. A
 * successful submit returns a platform response id that controlPollingCountDown polls every 10
 * seconds, and controlPollingResponse and handelControlComplete turn the reported status into a
 * toast and, on success, a result and finish.
 */
package com.solrarel.ui.home.activity;

import android.content.Intent;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.solrarel.MyEnum.OperationStatusEnum;
import com.solrarel.R;
import com.solrarel.bean.ChargeScheduleRequest;
import com.solrarel.bean.ChargeScheduleResponse;
import com.solrarel.bean.ChargingPlanDateBean;
import com.solrarel.bean.RoStateResponse;
import com.solrarel.ui.home.contract.ChargingPlanContract;
import com.solrarel.ui.home.presenter.ChargingPlanPresenter;
import com.solrarel.ui.home.respone.ChargingInfoResponse;
import com.solrarel.ui.user.SetingPinActivity;
import com.solrarel.utils.CarInfoManager;
import com.solrarel.utils.StringUtils;
import com.solrarel.utils.ToastUtils;
import com.solrarel.utils.UIUtil;
import com.beltatra.manager.QDSkinManager;
import com.beltatra.net.BaseResponse;
import com.beltatra.ui.BaseActivity;
import com.beltatra.ui.BaseMvpActivity;
import com.beltatra.utils.CustomeDialogUtils;
import com.beltatra.utils.SystemUiUtils;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.observers.DisposableObserver;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

/**
 * @desc 充电计划界面
 */
public class ChargingPlanActivity extends BaseMvpActivity<ChargingPlanPresenter> implements ChargingPlanContract.view,View.OnClickListener{
    private final String TAG = "ChargingPlanActivity";
    private TextView closePlanText,startPlanText;
    private TextView weekday_text,weekend_text;
    private TextView plan_one_name,plan_one_day,plan_one_time,plan_one_edit,plan_two_name,plan_two_day,plan_two_time,plan_two_edit;
    private LinearLayout workdayRight,weekendRight,start_plan_layout;
    private ImageView hintImage,plan_one_add,plan_one_switch,plan_two_add,plan_two_switch;
    private TextView save_text;
    /**
     * Whole charging-info payload from the last successful load, passed unchanged as the "allData"
     * extra whenever a schedule editor is opened.
     */
    private ChargingInfoResponse dataBean;
    /**
     * Set only by the close and start taps. commitPlanScheduleSuccess and handelControlComplete
     * read them to word the result toast, and when neither is true the text speaks of saving.
     */
    private boolean isClosePlan,isStartPlan;
    /**
     * Weekday and weekend plans for the isPHEVR2 layouts, taken from the response's schedule map.
     * requestStartPlanPHEV refuses to send when both are null, and the switch taps on that layout
     * refuse to turn a row on without its bean.
     */
    private ChargingInfoResponse.ChargeScheduleMapBean.WEEKDAYBean mWeekdayBean;
    private ChargingInfoResponse.ChargeScheduleMapBean.WEEKENDBean mWeekendBean;
    /**
     * First and second entries of the V2 plan list for isPHEV2. When a slot is null,
     * requestStartPlanPHEV2 sends an all-days-off placeholder for it instead.
     */
    private ChargingInfoResponse.ChargeSchedulesV2Bean v2Plan1;
    private ChargingInfoResponse.ChargeSchedulesV2Bean v2Plan2;
    private List<ChargingInfoResponse.ChargeSchedulesV2Bean> v2Plans;
    /**
     * First two CHARGE-type V3 plans for isPHEV3, taken from v3ChargePlans. Null slots are sent as
     * placeholders when saving.
     */
    private ChargingInfoResponse.ChargeSchedulesV3Bean v3Plan1;
    private ChargingInfoResponse.ChargeSchedulesV3Bean v3Plan2;
    private List<ChargingInfoResponse.ChargeSchedulesV3Bean> v3Plans;
    private String startDate;
    private int planHour,planMin;
    private int currentSkin;
    /**
     * Local switch state for rows one and two. It is set from the loaded plan, flipped by the
     * switch taps, and only reaches the vehicle when a save request copies it into the outgoing
     * schedule.
     */
    private boolean mIsEnableOne, mIsEnableTwo;//充电计划是否开启
    /**
     * Request codes 101, 102, 107 and 109 go through checkPin and are handled in onActivityResult.
     * Codes 103 to 106 open the schedule editor and have no branch there, so returning from the
     * editor only triggers the reload in onResume.
     */
    private static final int REQUEST_TYPE_CLOSE_PLAN = 101;
    private static final int REQUEST_TYPE_START_PLAN = 102;
    private static final int REQUEST_TYPE_SAVE_PLAN_ONE_VP2 = 103;
    private static final int REQUEST_TYPE_SAVE_PLAN_TWO_VP2 = 104;
    private static final int REQUEST_TYPE_PLAN_ONE_PHEV2 = 105;
    private static final int REQUEST_TYPE_PLAN_TWO_PHEV2 = 106;
    private static final int REQUEST_TYPE_SAVE_PLAN_PHEV2 = 107;
    private static final int REQUEST_TYPE_SAVE_PLAN_PHEV3 = 109;
    private int planType;//充电计划操作类型：0-关闭 1-开启 2-保存
    /**
     * Holds the status-polling subscription. clear() disposes what it holds but leaves the
     * container usable, so one instance is reused across submissions and is cleared again in
     * onDestroy.
     */
    private CompositeDisposable mControlPollingDisposable;
    /**
     * V3 plans split by scheduleType on each load. CHARGE plans feed the two rows, and all other
     * plans are resubmitted as they came when the V3 save is sent. Both lists are cleared before
     * each split, so a reload does not duplicate entries.
     */
    private List<ChargingInfoResponse.ChargeSchedulesV3Bean> v3ChargePlans  =new ArrayList<>();
    private List<ChargingInfoResponse.ChargeSchedulesV3Bean> v3OtherPlans = new ArrayList<>();

    @Override
    protected ChargingPlanPresenter bindPresenter() {
        return new ChargingPlanPresenter(this);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_charging_plan;
    }

    @Override
    public void initView() {
        currentSkin = QDSkinManager.getCurrentSkin(this);
        // The up arrow just finishes the screen without setting a result.
        SystemUiUtils.showActionBar(this, getResources().getString(R.string.charging_plan)).setHomeAsUpListener(view -> finish());
        closePlanText = (TextView) findViewById(R.id.close_plan_text);
        startPlanText = (TextView) findViewById(R.id.start_plan_text);
        workdayRight = (LinearLayout) findViewById(R.id.weekday_right);
        weekendRight = (LinearLayout) findViewById(R.id.weekend_right);
        hintImage = (ImageView) findViewById(R.id.hint_image);
        weekday_text = (TextView) findViewById(R.id.weekday_text);
        weekend_text = (TextView) findViewById(R.id.weekend_text);
        plan_one_name = (TextView) findViewById(R.id.plan_one_name);
        plan_one_day = (TextView) findViewById(R.id.plan_one_day);
        plan_one_time = (TextView) findViewById(R.id.plan_one_time);
        plan_one_edit = (TextView) findViewById(R.id.plan_one_edit);
        plan_two_name = (TextView) findViewById(R.id.plan_two_name);
        plan_two_day = (TextView) findViewById(R.id.plan_two_day);
        plan_two_time = (TextView) findViewById(R.id.plan_two_time);
        plan_two_edit = (TextView) findViewById(R.id.plan_two_edit);
        plan_one_switch = (ImageView) findViewById(R.id.plan_one_switch);
        plan_one_add = (ImageView) findViewById(R.id.plan_one_add);
        plan_two_switch = (ImageView) findViewById(R.id.plan_two_switch);
        plan_two_add = (ImageView) findViewById(R.id.plan_two_add);
        save_text = (TextView) findViewById(R.id.save_text);
        start_plan_layout = (LinearLayout) findViewById(R.id.start_plan_layout);
        hintImage.setOnClickListener(this);
        closePlanText.setOnClickListener(this);
        startPlanText.setOnClickListener(this);
        workdayRight.setOnClickListener(this);
        weekendRight.setOnClickListener(this);
        save_text.setOnClickListener(this);
        plan_one_add.setOnClickListener(this);
        plan_two_switch.setOnClickListener(this);
        plan_two_add.setOnClickListener(this);
        plan_one_switch.setOnClickListener(this);
        plan_one_edit.setOnClickListener(this);
        plan_two_edit.setOnClickListener(this);
    }

    @Override
    public void initData() {

    }

    /**
     * True from launching the PIN screen until the next onResume. It stops that onResume from
     * reloading while the submit started in onActivityResult is still running.
     */
    private boolean isCheckPin;
    @Override
    protected void onResume() {
        super.onResume();
        if (!isCheckPin) {
            // Loading is hidden again by onChargingInfoSuccess, which hides it first on every
            // reply, or by notNet.
            showLoading();
            mPresenter.getChargingInfo();
        } else {
            isCheckPin = false;
        }

    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        if (v.getId() == R.id.close_plan_text) {
            isClosePlan = true;
            isStartPlan = false;
            checkPin(REQUEST_TYPE_CLOSE_PLAN);
        } else if (v.getId() == R.id.start_plan_text) {
            isStartPlan = true;
            isClosePlan = false;
            checkPin(REQUEST_TYPE_START_PLAN);
        } else if (v.getId() == R.id.weekday_right) {
            // Weekday chevron on the isVP2 layout opens the editor for slot 1, not in edit mode,
            // with the cached weekday bean, which may be null.
            toChargePlanSchedule(1,REQUEST_TYPE_SAVE_PLAN_ONE_VP2,false);
        } else if (v.getId() == R.id.weekend_right) {
            toChargePlanSchedule(2,REQUEST_TYPE_SAVE_PLAN_TWO_VP2,false);
        } else if (v.getId() == R.id.hint_image) {
            // Informational dialog only; both callbacks are empty, so closing it changes nothing.
            CustomeDialogUtils.showDialog("温馨提示","如需预约充电，请确保车辆可在预约充电\n" +
                    "期间正常接收供电。",
                    "我知道了", null, () -> {
                    }, () -> {
                    }
            ).show(getFragmentManager(), "a");
        } else if (v.getId() == R.id.plan_one_switch) {
            // Turning a switch off needs no plan. Turning it on needs a loaded weekday bean on the
            // isPHEVR2 layout, and without one a toast appears and nothing changes. On other
            // layouts a switch can be turned on even for an empty slot.
            if (mIsEnableOne) {
                mIsEnableOne = false;
                if (currentSkin == 3) {
                    plan_one_switch.setImageResource(R.mipmap.icon_switch_close_white);
                } else {
                    plan_one_switch.setImageResource(R.mipmap.icon_switch_close);
                }
            } else {
                if (CarInfoManager.isPHEVR2 && mWeekdayBean == null) {//有充电计划才能设置开关
                    ToastUtils.showUpdateToastNew(this,"请先设置充电计划",1);
                    return;
                }
                mIsEnableOne = true;
                if (currentSkin == 3) {
                    plan_one_switch.setImageResource(R.mipmap.icon_switch_open_white);
                } else {
                    plan_one_switch.setImageResource(R.mipmap.icon_switch_open);
                }
            }
        } else if (v.getId() == R.id.plan_two_switch) {
            // Same toggle for row two, guarded by the weekend bean on the isPHEVR2 layout.
            if (mIsEnableTwo) {
                mIsEnableTwo = false;
                if (currentSkin == 3) {
                    plan_two_switch.setImageResource(R.mipmap.icon_switch_close_white);
                } else {
                    plan_two_switch.setImageResource(R.mipmap.icon_switch_close);
                }
            } else {
                if (CarInfoManager.isPHEVR2 && mWeekendBean == null) {//有充电计划才能设置开关
                    ToastUtils.showUpdateToastNew(this,"请先设置充电计划",1);
                    return;
                }
                mIsEnableTwo = true;
                if (currentSkin == 3) {
                    plan_two_switch.setImageResource(R.mipmap.icon_switch_open_white);
                } else {
                    plan_two_switch.setImageResource(R.mipmap.icon_switch_open);
                }
            }
        } else if (v.getId() == R.id.plan_one_add) {
            // Add buttons open the V2 editor when isPHEV2 and the V3 editor on every other layout,
            // in non-edit mode. Slot 1 uses code 105 and slot 2 code 106 on both.
            if (CarInfoManager.isPHEV2) {
                toChargePlanSchedulePHEV2(1,REQUEST_TYPE_PLAN_ONE_PHEV2,false);
            } else {
                toChargePlanSchedulePHEV3(1, REQUEST_TYPE_PLAN_ONE_PHEV2,false);
            }
        } else if (v.getId() == R.id.plan_two_add) {
            if (CarInfoManager.isPHEV2) {
                toChargePlanSchedulePHEV2(2,REQUEST_TYPE_PLAN_TWO_PHEV2,false);
            } else {
                toChargePlanSchedulePHEV3(2,REQUEST_TYPE_PLAN_TWO_PHEV2,false);
            }
        } else if (v.getId() == R.id.plan_one_edit) {
            // Edit buttons pick the editor by layout, checking isPHEVR2 first, then isPHEV2, and
            // otherwise using V3. They open it with isEdit true, so the slot's current enable
            // state is passed as well.
            if (CarInfoManager.isPHEVR2) {
                toChargePlanSchedule(1,REQUEST_TYPE_SAVE_PLAN_ONE_VP2,true);
            } else if (CarInfoManager.isPHEV2) {
                toChargePlanSchedulePHEV2(1,REQUEST_TYPE_PLAN_ONE_PHEV2,true);
            } else {
                toChargePlanSchedulePHEV3(1, REQUEST_TYPE_PLAN_ONE_PHEV2,true);
            }
        } else if (v.getId() == R.id.plan_two_edit) {
            if (CarInfoManager.isPHEVR2) {
                toChargePlanSchedule(2,REQUEST_TYPE_SAVE_PLAN_TWO_VP2,true);
            } else if (CarInfoManager.isPHEV2) {
                toChargePlanSchedulePHEV2(2,REQUEST_TYPE_PLAN_TWO_PHEV2,true);
            } else {
                toChargePlanSchedulePHEV3(2,REQUEST_TYPE_PLAN_TWO_PHEV2,true);
            }
        } else if (v.getId() == R.id.save_text){
            // Save uses code 107 when isNotVP2, which onActivityResult turns into
            // requestStartPlanPHEV(2). Otherwise it uses code 109, which leads to
            // requestStartPlanPHEV2 and the V2/V3 lists.
            if (CarInfoManager.isNotVP2()){
                checkPin(REQUEST_TYPE_SAVE_PLAN_PHEV2);
            } else {
                checkPin(REQUEST_TYPE_SAVE_PLAN_PHEV3);
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        Log.i(TAG,"onActivityResult(): requestCode: " + requestCode + "  resultCode: " + resultCode);
        if (resultCode == RESULT_CANCELED){
            if (requestCode == REQUEST_TYPE_CLOSE_PLAN) {
                planType = 0;
                requestStartPlanPHEV(0);
            } else if (requestCode == REQUEST_TYPE_START_PLAN) {
                planType = 1;
                requestStartPlanPHEV(1);
            } else if (requestCode == REQUEST_TYPE_SAVE_PLAN_PHEV2) {
                planType = 2;
                requestStartPlanPHEV(2);
            } else if (requestCode == REQUEST_TYPE_SAVE_PLAN_PHEV3) {
                // The 109 path sets no planType and sends the slot-based V2/V3 request instead of
                // the weekday/weekend one.
                requestStartPlanPHEV2();
            }
        }
    }

    /**
     * Turns a week of day rows into V2 scheduled days. Index 0 is Sunday through index 6 Saturday,
     * and a row counts as selected when its type is 1. Returns null for null or empty input. A
     * non-empty list must hold at least seven entries, or get throws IndexOutOfBoundsException.
     * Example: types [0,1,0,1,0,0,0] set Monday and Wednesday true and every other day false.
     */
    private ChargingInfoResponse.ChargeSchedulesV2Bean.ScheduledDaysBean daysV2Bean(List<ChargingPlanDateBean> dateBeans){
        if (dateBeans == null ||dateBeans.isEmpty()){
            return null;
        }
        ChargingInfoResponse.ChargeSchedulesV2Bean.ScheduledDaysBean scheduledDaysBean = new ChargingInfoResponse.ChargeSchedulesV2Bean.ScheduledDaysBean();
        scheduledDaysBean.setSunday(dateBeans.get(0).getType() == 1);
        scheduledDaysBean.setMonday(dateBeans.get(1).getType() == 1);
        scheduledDaysBean.setTuesday(dateBeans.get(2).getType() == 1);
        scheduledDaysBean.setWednesday(dateBeans.get(3).getType() == 1);
        scheduledDaysBean.setThursday(dateBeans.get(4).getType() == 1);
        scheduledDaysBean.setFriday(dateBeans.get(5).getType() == 1);
        scheduledDaysBean.setSaturday(dateBeans.get(6).getType() == 1);
        return scheduledDaysBean;
    }

    /**
     * Same index-to-day mapping as daysV2Bean, written into the V3 scheduled-days type.
     */
    private ChargingInfoResponse.ChargeSchedulesV3Bean.ScheduledDaysBean daysV3Bean(List<ChargingPlanDateBean> dateBeans){
        if (dateBeans == null ||dateBeans.isEmpty()){
            return null;
        }
        ChargingInfoResponse.ChargeSchedulesV3Bean.ScheduledDaysBean scheduledDaysBean = new ChargingInfoResponse.ChargeSchedulesV3Bean.ScheduledDaysBean();
        scheduledDaysBean.setSunday(dateBeans.get(0).getType() == 1);
        scheduledDaysBean.setMonday(dateBeans.get(1).getType() == 1);
        scheduledDaysBean.setTuesday(dateBeans.get(2).getType() == 1);
        scheduledDaysBean.setWednesday(dateBeans.get(3).getType() == 1);
        scheduledDaysBean.setThursday(dateBeans.get(4).getType() == 1);
        scheduledDaysBean.setFriday(dateBeans.get(5).getType() == 1);
        scheduledDaysBean.setSaturday(dateBeans.get(6).getType() == 1);
        return scheduledDaysBean;
    }

    /**
     * Decides whether submitting needs the PIN screen. When UIUtil requires it, the screen opens
     * for a result and isCheckPin is set so the following onResume skips its reload. Otherwise
     * onActivityResult is called at once with resultCode 0 and no data, which takes the same
     * branch as a cancelled result.
     */
    private void checkPin(int requestCode) {
        if (UIUtil.isCheckPin()) {
            isCheckPin = true;
            Intent intent = new Intent(ChargingPlanActivity.this, SetingPinActivity.class);
            intent.putExtra(SetingPinActivity.TAG_TYPE, SetingPinActivity.TYPE_INPUT);
            startActivityForResult(intent, requestCode);
        } else {
            onActivityResult(requestCode, 0, null);
        }
    }

    /**
     * Builds the weekday/weekend request used by the isPHEVR2 layouts. A bean is included only if
     * it is non-null and its scheduleType text matches its slot, so a bean labelled otherwise is
     * left out without notice. Start, end and charge-until-full are copied from the loaded beans;
     * only the enable flag is decided here.
     */
    private void requestStartPlanPHEV(int chargeType){
        // Nothing is sent when neither slot has a loaded plan. This returns before showLoading, so
        // no loading indicator is left behind.
        if (mWeekdayBean == null && mWeekendBean == null){
            ToastUtils.showUpdateToastNew(this,"请先设置充电计划",1);
            return;
        }
        ChargeScheduleRequest chargeScheduleRequest = new ChargeScheduleRequest();
        List<ChargeScheduleRequest.ChargeSchedulesBean> chargeSchedulesBeans = new ArrayList<>();
        if (mWeekdayBean != null && TextUtils.equals(mWeekdayBean.getScheduleType(),"WEEKDAY")) {
            ChargeScheduleRequest.ChargeSchedulesBean week1ScheduleBean = new ChargeScheduleRequest.ChargeSchedulesBean();
            week1ScheduleBean.setChargeUntilFull(mWeekdayBean.getChargeUntilFull());
            week1ScheduleBean.setScheduleType("WEEKDAY");
            week1ScheduleBean.setScheduleStartTime(mWeekdayBean.getScheduleStartTime());
            week1ScheduleBean.setScheduleEndTime(mWeekdayBean.getScheduleEndTime());
            // The enable flag is set only on isPHEVR2. With isVP2 it follows the button:
            // chargeType 0 (close) disables both slots, and 1 (start) or 2 enables them. Otherwise
            // each slot takes its own switch state, so row one can go out enabled and row two
            // disabled in the same request.
            if (CarInfoManager.isPHEVR2) {
                if (CarInfoManager.isVP2()) {
                    week1ScheduleBean.setEnableChargeSchedule(chargeType == 0 ? "DISABLE_SCHEDULE" : "ENABLE_SCHEDULE");
                } else {
                    week1ScheduleBean.setEnableChargeSchedule(mIsEnableOne ? "ENABLE_SCHEDULE" : "DISABLE_SCHEDULE");
                }

            }
            chargeSchedulesBeans.add(week1ScheduleBean);
        }

        if (mWeekendBean != null && TextUtils.equals(mWeekendBean.getScheduleType(),"WEEKEND")) {
            ChargeScheduleRequest.ChargeSchedulesBean week2ScheduleBean = new ChargeScheduleRequest.ChargeSchedulesBean();
            week2ScheduleBean.setChargeUntilFull(mWeekendBean.getChargeUntilFull());
            week2ScheduleBean.setScheduleType("WEEKEND");
            week2ScheduleBean.setScheduleStartTime(mWeekendBean.getScheduleStartTime());
            week2ScheduleBean.setScheduleEndTime(mWeekendBean.getScheduleEndTime());
            if (CarInfoManager.isPHEVR2) {
                if (CarInfoManager.isVP2()) {
                    week2ScheduleBean.setEnableChargeSchedule(chargeType == 0 ? "DISABLE_SCHEDULE" : "ENABLE_SCHEDULE");
                } else {
                    week2ScheduleBean.setEnableChargeSchedule(mIsEnableTwo ? "ENABLE_SCHEDULE" : "DISABLE_SCHEDULE");
                }

            }
            chargeSchedulesBeans.add(week2ScheduleBean);
        }

        // Only the plain schedule list is filled; the V2 and V3 lists are not set here. Loading
        // stays up until commitPlanScheduleSuccess or commitPlanScheduleError answers.
        chargeScheduleRequest.setChargeSchedules(chargeSchedulesBeans);
        showLoading();
        mPresenter.chargeSchedule(chargeScheduleRequest);
    }

    /**
     * Builds the save request for the slot-based layouts. With isPHEV2 it always yields exactly
     * two V2 entries, and with isPHEV3 at least two V3 entries. A loaded plan is copied field by
     * field with the row's switch state as its enable flag. An empty slot becomes a placeholder
     * with all days off, times 0, cabin priority on and climate parameters "PARAMS_NOT_SET".
     * Schedule type is forced to "CHARGE" for both rows.
     */
    private void requestStartPlanPHEV2(){
        ChargeScheduleRequest chargeScheduleRequest = new ChargeScheduleRequest();
        List<ChargeScheduleRequest.ChargeSchedulesV2Bean> chargeSchedulesV2Beans = new ArrayList<>();
        if (CarInfoManager.isPHEV2){
            // Copies the loaded plan field by field, so only these fields reach the request and
            // the enable flag comes from mIsEnableOne rather than the loaded value.
            if (v2Plan1 != null) {
                ChargeScheduleRequest.ChargeSchedulesV2Bean chargeSchedulesV2Bean = new ChargeScheduleRequest.ChargeSchedulesV2Bean();
                chargeSchedulesV2Bean.setChargeToFull(v2Plan1.getChargeToFull());
                chargeSchedulesV2Bean.setRepeatSchedule(v2Plan1.getRepeatSchedule());
                chargeSchedulesV2Bean.setCabinPriority(v2Plan1.getCabinPriority());
                chargeSchedulesV2Bean.setEnableScheduleType(mIsEnableOne);
                chargeSchedulesV2Bean.setStartTime(v2Plan1.getStartTime());
                chargeSchedulesV2Bean.setEndTime(v2Plan1.getEndTime());
                chargeSchedulesV2Bean.setScheduleType("CHARGE");
                chargeSchedulesV2Bean.setClimateParameters(v2Plan1.getClimateParameters());

                ChargeScheduleRequest.ChargeSchedulesV2Bean.ScheduledDaysBean scheduledDaysBean = new ChargeScheduleRequest.ChargeSchedulesV2Bean.ScheduledDaysBean();
                // The loaded plan must carry its scheduled-days object; the seven day flags are
                // copied one by one into the request's own day type.
                scheduledDaysBean.setTuesday(v2Plan1.getScheduledDays().getTuesday());
                scheduledDaysBean.setFriday(v2Plan1.getScheduledDays().getFriday());
                scheduledDaysBean.setMonday(v2Plan1.getScheduledDays().getMonday());
                scheduledDaysBean.setSaturday(v2Plan1.getScheduledDays().getSaturday());
                scheduledDaysBean.setSunday(v2Plan1.getScheduledDays().getSunday());
                scheduledDaysBean.setWednesday(v2Plan1.getScheduledDays().getWednesday());
                scheduledDaysBean.setThursday(v2Plan1.getScheduledDays().getThursday());
                chargeSchedulesV2Bean.setScheduledDays(scheduledDaysBean);
                chargeSchedulesV2Beans.add(chargeSchedulesV2Bean);
            } else {
                // Placeholder for an empty first slot. All-false days are exactly what
                // setPlanOneViewPHEV2 treats as not set, so on the next load this slot shows its
                // add button again.
                ChargeScheduleRequest.ChargeSchedulesV2Bean chargeSchedulesV2Bean = new ChargeScheduleRequest.ChargeSchedulesV2Bean();
                chargeSchedulesV2Bean.setChargeToFull(false);
                chargeSchedulesV2Bean.setRepeatSchedule(false);
                chargeSchedulesV2Bean.setCabinPriority(true);
                chargeSchedulesV2Bean.setEnableScheduleType(false);
                chargeSchedulesV2Bean.setStartTime(0);
                chargeSchedulesV2Bean.setEndTime(0);
                chargeSchedulesV2Bean.setScheduleType("CHARGE");
                chargeSchedulesV2Bean.setClimateParameters("PARAMS_NOT_SET");
                ChargeScheduleRequest.ChargeSchedulesV2Bean.ScheduledDaysBean scheduledDaysBean = new ChargeScheduleRequest.ChargeSchedulesV2Bean.ScheduledDaysBean();
                scheduledDaysBean.setTuesday(false);
                scheduledDaysBean.setFriday(false);
                scheduledDaysBean.setMonday(false);
                scheduledDaysBean.setSaturday(false);
                scheduledDaysBean.setSunday(false);
                scheduledDaysBean.setWednesday(false);
                scheduledDaysBean.setThursday(false);
                chargeSchedulesV2Bean.setScheduledDays(scheduledDaysBean);
                chargeSchedulesV2Beans.add(chargeSchedulesV2Bean);
            }
            // The second slot follows the same rules with mIsEnableTwo. The list keeps slot one
            // first, matching how the load assigns index 0 and 1 to the rows.
            if (v2Plan2 != null) {
                ChargeScheduleRequest.ChargeSchedulesV2Bean chargeSchedulesV2Bean = new ChargeScheduleRequest.ChargeSchedulesV2Bean();
                chargeSchedulesV2Bean.setChargeToFull(v2Plan2.getChargeToFull());
                chargeSchedulesV2Bean.setRepeatSchedule(v2Plan2.getRepeatSchedule());
                chargeSchedulesV2Bean.setCabinPriority(v2Plan2.getCabinPriority());
                chargeSchedulesV2Bean.setEnableScheduleType(mIsEnableTwo);
                chargeSchedulesV2Bean.setStartTime(v2Plan2.getStartTime());
                chargeSchedulesV2Bean.setEndTime(v2Plan2.getEndTime());
                chargeSchedulesV2Bean.setScheduleType("CHARGE");
                chargeSchedulesV2Bean.setClimateParameters(v2Plan2.getClimateParameters());

                ChargeScheduleRequest.ChargeSchedulesV2Bean.ScheduledDaysBean scheduledDaysBean = new ChargeScheduleRequest.ChargeSchedulesV2Bean.ScheduledDaysBean();
                scheduledDaysBean.setTuesday(v2Plan2.getScheduledDays().getTuesday());
                scheduledDaysBean.setFriday(v2Plan2.getScheduledDays().getFriday());
                scheduledDaysBean.setMonday(v2Plan2.getScheduledDays().getMonday());
                scheduledDaysBean.setSaturday(v2Plan2.getScheduledDays().getSaturday());
                scheduledDaysBean.setSunday(v2Plan2.getScheduledDays().getSunday());
                scheduledDaysBean.setWednesday(v2Plan2.getScheduledDays().getWednesday());
                scheduledDaysBean.setThursday(v2Plan2.getScheduledDays().getThursday());
                chargeSchedulesV2Bean.setScheduledDays(scheduledDaysBean);
                chargeSchedulesV2Beans.add(chargeSchedulesV2Bean);
            } else {
                ChargeScheduleRequest.ChargeSchedulesV2Bean chargeSchedulesV2Bean = new ChargeScheduleRequest.ChargeSchedulesV2Bean();
                chargeSchedulesV2Bean.setChargeToFull(false);
                chargeSchedulesV2Bean.setRepeatSchedule(false);
                chargeSchedulesV2Bean.setCabinPriority(true);
                chargeSchedulesV2Bean.setEnableScheduleType(false);
                chargeSchedulesV2Bean.setStartTime(0);
                chargeSchedulesV2Bean.setEndTime(0);
                chargeSchedulesV2Bean.setScheduleType("CHARGE");
                chargeSchedulesV2Bean.setClimateParameters("PARAMS_NOT_SET");
                ChargeScheduleRequest.ChargeSchedulesV2Bean.ScheduledDaysBean scheduledDaysBean = new ChargeScheduleRequest.ChargeSchedulesV2Bean.ScheduledDaysBean();
                scheduledDaysBean.setTuesday(false);
                scheduledDaysBean.setFriday(false);
                scheduledDaysBean.setMonday(false);
                scheduledDaysBean.setSaturday(false);
                scheduledDaysBean.setSunday(false);
                scheduledDaysBean.setWednesday(false);
                scheduledDaysBean.setThursday(false);
                chargeSchedulesV2Bean.setScheduledDays(scheduledDaysBean);
                chargeSchedulesV2Beans.add(chargeSchedulesV2Bean);
            }

        }

        // The V2 list is attached on every layout; it stays empty unless isPHEV2 filled it.
        chargeScheduleRequest.setChargeSchedulesV2(chargeSchedulesV2Beans);
        List<ChargeScheduleRequest.ChargeSchedulesV3Bean> chargeSchedulesV3Beans = new ArrayList<>();
        // isPHEV3: the two CHARGE rows are rebuilt like the V2 ones, then every plan of another
        // type is appended after them.
        if (CarInfoManager.isPHEV3){
            if (v3Plan1 != null) {
                ChargeScheduleRequest.ChargeSchedulesV3Bean chargeSchedulesV3Bean = new ChargeScheduleRequest.ChargeSchedulesV3Bean();
                chargeSchedulesV3Bean.setChargeToFull(v3Plan1.getChargeToFull());
                chargeSchedulesV3Bean.setRepeatSchedule(v3Plan1.getRepeatSchedule());
                chargeSchedulesV3Bean.setCabinPriority(v3Plan1.getCabinPriority());
                chargeSchedulesV3Bean.setEnableScheduleType(mIsEnableOne);
                chargeSchedulesV3Bean.setStartTime(v3Plan1.getStartTime());
                chargeSchedulesV3Bean.setEndTime(v3Plan1.getEndTime());
                chargeSchedulesV3Bean.setScheduleType("CHARGE");
                chargeSchedulesV3Bean.setClimateParameters(v3Plan1.getClimateParameters());

                ChargeScheduleRequest.ChargeSchedulesV3Bean.ScheduledDaysBean scheduledDaysBean = new ChargeScheduleRequest.ChargeSchedulesV3Bean.ScheduledDaysBean();
                scheduledDaysBean.setTuesday(v3Plan1.getScheduledDays().getTuesday());
                scheduledDaysBean.setFriday(v3Plan1.getScheduledDays().getFriday());
                scheduledDaysBean.setMonday(v3Plan1.getScheduledDays().getMonday());
                scheduledDaysBean.setSaturday(v3Plan1.getScheduledDays().getSaturday());
                scheduledDaysBean.setSunday(v3Plan1.getScheduledDays().getSunday());
                scheduledDaysBean.setWednesday(v3Plan1.getScheduledDays().getWednesday());
                scheduledDaysBean.setThursday(v3Plan1.getScheduledDays().getThursday());
                chargeSchedulesV3Bean.setScheduledDays(scheduledDaysBean);
                chargeSchedulesV3Beans.add(chargeSchedulesV3Bean);
            } else {
                ChargeScheduleRequest.ChargeSchedulesV3Bean chargeSchedulesV3Bean = new ChargeScheduleRequest.ChargeSchedulesV3Bean();
                chargeSchedulesV3Bean.setChargeToFull(false);
                chargeSchedulesV3Bean.setRepeatSchedule(false);
                chargeSchedulesV3Bean.setCabinPriority(true);
                chargeSchedulesV3Bean.setEnableScheduleType(false);
                chargeSchedulesV3Bean.setStartTime(0);
                chargeSchedulesV3Bean.setEndTime(0);
                chargeSchedulesV3Bean.setScheduleType("CHARGE");
                chargeSchedulesV3Bean.setClimateParameters("PARAMS_NOT_SET");
                ChargeScheduleRequest.ChargeSchedulesV3Bean.ScheduledDaysBean scheduledDaysBean = new ChargeScheduleRequest.ChargeSchedulesV3Bean.ScheduledDaysBean();
                scheduledDaysBean.setTuesday(false);
                scheduledDaysBean.setFriday(false);
                scheduledDaysBean.setMonday(false);
                scheduledDaysBean.setSaturday(false);
                scheduledDaysBean.setSunday(false);
                scheduledDaysBean.setWednesday(false);
                scheduledDaysBean.setThursday(false);
                chargeSchedulesV3Bean.setScheduledDays(scheduledDaysBean);
                chargeSchedulesV3Beans.add(chargeSchedulesV3Bean);
            }
            if (v3Plan2 != null) {
                ChargeScheduleRequest.ChargeSchedulesV3Bean chargeSchedulesV3Bean = new ChargeScheduleRequest.ChargeSchedulesV3Bean();
                chargeSchedulesV3Bean.setChargeToFull(v3Plan2.getChargeToFull());
                chargeSchedulesV3Bean.setRepeatSchedule(v3Plan2.getRepeatSchedule());
                chargeSchedulesV3Bean.setCabinPriority(v3Plan2.getCabinPriority());
                chargeSchedulesV3Bean.setEnableScheduleType(mIsEnableTwo);
                chargeSchedulesV3Bean.setStartTime(v3Plan2.getStartTime());
                chargeSchedulesV3Bean.setEndTime(v3Plan2.getEndTime());
                chargeSchedulesV3Bean.setScheduleType("CHARGE");
                chargeSchedulesV3Bean.setClimateParameters(v3Plan2.getClimateParameters());

                ChargeScheduleRequest.ChargeSchedulesV3Bean.ScheduledDaysBean scheduledDaysBean = new ChargeScheduleRequest.ChargeSchedulesV3Bean.ScheduledDaysBean();
                scheduledDaysBean.setTuesday(v3Plan2.getScheduledDays().getTuesday());
                scheduledDaysBean.setFriday(v3Plan2.getScheduledDays().getFriday());
                scheduledDaysBean.setMonday(v3Plan2.getScheduledDays().getMonday());
                scheduledDaysBean.setSaturday(v3Plan2.getScheduledDays().getSaturday());
                scheduledDaysBean.setSunday(v3Plan2.getScheduledDays().getSunday());
                scheduledDaysBean.setWednesday(v3Plan2.getScheduledDays().getWednesday());
                scheduledDaysBean.setThursday(v3Plan2.getScheduledDays().getThursday());
                chargeSchedulesV3Bean.setScheduledDays(scheduledDaysBean);
                chargeSchedulesV3Beans.add(chargeSchedulesV3Bean);
            } else {
                ChargeScheduleRequest.ChargeSchedulesV3Bean chargeSchedulesV3Bean = new ChargeScheduleRequest.ChargeSchedulesV3Bean();
                chargeSchedulesV3Bean.setChargeToFull(false);
                chargeSchedulesV3Bean.setRepeatSchedule(false);
                chargeSchedulesV3Bean.setCabinPriority(true);
                chargeSchedulesV3Bean.setEnableScheduleType(false);
                chargeSchedulesV3Bean.setStartTime(0);
                chargeSchedulesV3Bean.setEndTime(0);
                chargeSchedulesV3Bean.setScheduleType("CHARGE");
                chargeSchedulesV3Bean.setClimateParameters("PARAMS_NOT_SET");
                ChargeScheduleRequest.ChargeSchedulesV3Bean.ScheduledDaysBean scheduledDaysBean = new ChargeScheduleRequest.ChargeSchedulesV3Bean.ScheduledDaysBean();
                scheduledDaysBean.setTuesday(false);
                scheduledDaysBean.setFriday(false);
                scheduledDaysBean.setMonday(false);
                scheduledDaysBean.setSaturday(false);
                scheduledDaysBean.setSunday(false);
                scheduledDaysBean.setWednesday(false);
                scheduledDaysBean.setThursday(false);
                chargeSchedulesV3Bean.setScheduledDays(scheduledDaysBean);
                chargeSchedulesV3Beans.add(chargeSchedulesV3Bean);
            }
            // Plans of other types are sent back as loaded, with their own enable flag and type.
            // Climate settings and parameters are copied only for CLIMATE plans, and settings only
            // when present. Example: a loaded list CHARGE, CLIMATE, CHARGE goes out as the two
            // CHARGE rows followed by the CLIMATE plan.
            if (v3OtherPlans != null && v3OtherPlans.size() > 0){
                for (int i = 0; i < v3OtherPlans.size(); i++) {
                    ChargeScheduleRequest.ChargeSchedulesV3Bean chargeSchedulesV3Bean = new ChargeScheduleRequest.ChargeSchedulesV3Bean();
                    chargeSchedulesV3Bean.setChargeToFull(v3OtherPlans.get(i).getChargeToFull());
                    chargeSchedulesV3Bean.setRepeatSchedule(v3OtherPlans.get(i).getRepeatSchedule());
                    chargeSchedulesV3Bean.setCabinPriority(v3OtherPlans.get(i).getCabinPriority());
                    chargeSchedulesV3Bean.setEnableScheduleType(v3OtherPlans.get(i).getEnableScheduleType());
                    chargeSchedulesV3Bean.setStartTime(v3OtherPlans.get(i).getStartTime());
                    chargeSchedulesV3Bean.setEndTime(v3OtherPlans.get(i).getEndTime());
                    chargeSchedulesV3Bean.setScheduleType(v3OtherPlans.get(i).getScheduleType());
                    if ("CLIMATE".equals(v3OtherPlans.get(i).getScheduleType())) {
                        if (v3OtherPlans.get(i).getClimateSettings() != null) {
                            ChargeScheduleRequest.ClimateSettingsBean climateSettingsBean = new ChargeScheduleRequest.ClimateSettingsBean();
                            climateSettingsBean.setCelsius(v3OtherPlans.get(i).getClimateSettings().getCelsius());
                            climateSettingsBean.setFahrenheit(v3OtherPlans.get(i).getClimateSettings().getFahrenheit());
                            chargeSchedulesV3Bean.setClimateSettings(climateSettingsBean);
                        }
                        chargeSchedulesV3Bean.setClimateParameters(v3OtherPlans.get(i).getClimateParameters());
                    }
                    ChargeScheduleRequest.ChargeSchedulesV3Bean.ScheduledDaysBean scheduledDaysBean = new ChargeScheduleRequest.ChargeSchedulesV3Bean.ScheduledDaysBean();
                    scheduledDaysBean.setTuesday(v3OtherPlans.get(i).getScheduledDays().getTuesday());
                    scheduledDaysBean.setFriday(v3OtherPlans.get(i).getScheduledDays().getFriday());
                    scheduledDaysBean.setMonday(v3OtherPlans.get(i).getScheduledDays().getMonday());
                    scheduledDaysBean.setSaturday(v3OtherPlans.get(i).getScheduledDays().getSaturday());
                    scheduledDaysBean.setSunday(v3OtherPlans.get(i).getScheduledDays().getSunday());
                    scheduledDaysBean.setWednesday(v3OtherPlans.get(i).getScheduledDays().getWednesday());
                    scheduledDaysBean.setThursday(v3OtherPlans.get(i).getScheduledDays().getThursday());
                    chargeSchedulesV3Bean.setScheduledDays(scheduledDaysBean);
                    chargeSchedulesV3Beans.add(chargeSchedulesV3Bean);
                }
            }
        }

        // The V3 list is attached only on isPHEV3, and the plain schedule list is always sent
        // empty from this path.
        if (CarInfoManager.isPHEV3) {
            chargeScheduleRequest.setChargeSchedulesV3(chargeSchedulesV3Beans);
        }

        chargeScheduleRequest.setChargeSchedules(new ArrayList<>());
        showLoading();
        mPresenter.chargeSchedule(chargeScheduleRequest);
    }

    @Override
    public void commitPlanScheduleSuccess(BaseResponse<ChargeScheduleResponse> response) {
        if (response != null){
            if (response.getCode() == 0 && response.getData() != null){
                controlPollingCountDown(response.getData().getPlatformResponseId());
            } else {
                hideLoading();
                if (isClosePlan){
                    ToastUtils.showUpdateToastNew(this,"充电计划关闭失败，请重试",-1);
                } else if (isStartPlan){
                    ToastUtils.showUpdateToastNew(this,"充电计划开启失败，请重试",-1);
                } else {
                    ToastUtils.showUpdateToastNew(this,"充电计划保存失败，请重试",-1);
                }
            }
        } else {
            ToastUtils.showUpdateToastNew(this,response.getMsg(),1);
            hideLoading();
        }
    }

    @Override
    public void commitPlanScheduleError(String msg) {
        hideLoading();
        Log.i(TAG,"commitPlanScheduleError(): msg: " + msg);
        ToastUtils.showUpdateToastNew(this,msg,1);
    }

    /**
     * Asks the presenter for the state of the command identified by platformResponseId; called
     * once per polling tick.
     */
    private void requestChargingCommandStatus(String platformResponseId) {
        mPresenter.chargingCommandState(platformResponseId);
    }

    /**
     * Opens the editor for the weekday bean (type 1) or the weekend bean (type 2); the bean may be
     * null when that slot has no plan. The type is sent as the string "1" or "2", and the full
     * payload as "allData". In edit mode isStartPlan is true only when the bean's enable text is
     * "ENABLE_SCHEDULE", and false for a missing bean.
     */
    private void toChargePlanSchedule(int type,int requestCode,boolean isEdit){
        Intent intent = new Intent(this, ChargingPlanScheduleActivity.class);
        if (type == 1){
            intent.putExtra("data", mWeekdayBean);
        } else {
            intent.putExtra("data", mWeekendBean);
        }
        intent.putExtra("isEdit", isEdit);
        if (isEdit) {
            if (type == 1) {
                intent.putExtra("isStartPlan", mWeekdayBean != null ? TextUtils.equals(mWeekdayBean.getEnableChargeSchedule(), "ENABLE_SCHEDULE") : false);
            } else {
                intent.putExtra("isStartPlan", mWeekendBean != null ? TextUtils.equals(mWeekendBean.getEnableChargeSchedule(), "ENABLE_SCHEDULE") : false);
            }
        }
        intent.putExtra("type", String.valueOf(type));
        intent.putExtra("allData", dataBean);
        startActivityFromChild(this, intent, requestCode);
    }

    /**
     * V2 editor launch. "data" is attached only when the plan list and that slot's plan both
     * exist, so adding to an empty slot sends no plan. With isEdit true the slot's plan is read
     * directly, so editing requires that plan to be loaded.
     */
    private void toChargePlanSchedulePHEV2(int type,int requestCode,boolean isEdit){
        Intent intent = new Intent(this, ChargingPlanScheduleActivity.class);
        if (type == 1){
            if (v2Plans != null && v2Plan1 != null) {
                intent.putExtra("data", v2Plan1);
            }
        } else {
            if (v2Plans != null && v2Plan2 != null) {
                intent.putExtra("data", v2Plan2);
            }
        }
        intent.putExtra("isEdit", isEdit);
        if (isEdit) {
            intent.putExtra("isStartPlan", type == 1 ? v2Plan1.getEnableScheduleType() : v2Plan2.getEnableScheduleType());
        }
        intent.putExtra("type", String.valueOf(type));
        intent.putExtra("allData", dataBean);
        startActivityFromChild(this, intent, requestCode);
    }

    /**
     * V3 variant of the same launch. Whenever a plan is attached, it also passes the plan's enable
     * flag as "enableChargeSchedule".
     */
    private void toChargePlanSchedulePHEV3(int type,int requestCode,boolean isEdit){
        Intent intent = new Intent(this, ChargingPlanScheduleActivity.class);
        if (type == 1){
            if (v3Plans != null && v3Plan1 != null) {
                intent.putExtra("data", v3Plan1);
                intent.putExtra("enableChargeSchedule", v3Plan1.getEnableScheduleType());
            }
        } else {
            if (v3Plans != null && v3Plan2 != null) {
                intent.putExtra("data", v3Plan2);
                intent.putExtra("enableChargeSchedule", v3Plan2.getEnableScheduleType());
            }
        }
        intent.putExtra("isEdit", isEdit);
        if (isEdit) {
            intent.putExtra("isStartPlan", type == 1 ? v3Plan1.getEnableScheduleType() : v3Plan2.getEnableScheduleType());
        }
        intent.putExtra("type", String.valueOf(type));
        intent.putExtra("allData", dataBean);
        startActivityFromChild(this, intent, requestCode);
    }

    /**
     * Fills the isVP2 weekday row with the start time followed by either " - 直到充满" when charging
     * until full or " - " and the end time. Both times are formatted by
     * StringUtils.commonPlanDateText, and mWeekdayBean must already be set.
     */
    private void setWeekDayView(){
        weekday_text.setText(StringUtils.commonPlanDateText(mWeekdayBean.getScheduleStartTime()) + (mWeekdayBean.getChargeUntilFull() ? " - 直到充满" : (" - " + StringUtils.commonPlanDateText(mWeekdayBean.getScheduleEndTime()))));
        weekday_text.setTextColor(ContextCompat.getColor(this, currentSkin == 3 ? R.color.clr_999999 : R.color.clr_ffffffff));
    }

    /**
     * Weekend counterpart of setWeekDayView, reading mWeekendBean into weekend_text.
     */
    private void setWeekEndView(){
        weekend_text.setText(StringUtils.commonPlanDateText(mWeekendBean.getScheduleStartTime()) + (mWeekendBean.getChargeUntilFull() ? " - 直到充满" : (" - " + StringUtils.commonPlanDateText(mWeekendBean.getScheduleEndTime()))));
        weekend_text.setTextColor(ContextCompat.getColor(this, currentSkin == 3 ? R.color.clr_999999 : R.color.clr_ffffffff));
    }

    /**
     * isNotVP2 weekday row. It first copies the bean's enable state into mIsEnableOne, so the
     * switch and a later save both start from the loaded value. It then writes the time text into
     * the day label rather than weekday_text.
     */
    private void setWeekDayViewVP2(){
        mIsEnableOne = TextUtils.equals(mWeekdayBean.getEnableChargeSchedule(),"ENABLE_SCHEDULE");
        plan_one_day.setText(StringUtils.commonPlanDateText(mWeekdayBean.getScheduleStartTime()) + (mWeekdayBean.getChargeUntilFull() ? " - 直到充满" : (" - " + StringUtils.commonPlanDateText(mWeekdayBean.getScheduleEndTime()))));
        plan_one_day.setTextColor(ContextCompat.getColor(this, currentSkin == 3 ? R.color.clr_cccccc : R.color.clr_ffffffff));
        if (currentSkin == 3) {
            plan_one_switch.setImageResource(mIsEnableOne ? R.mipmap.icon_switch_open_white : R.mipmap.icon_switch_close_white);
        } else {
            plan_one_switch.setImageResource(mIsEnableOne ? R.mipmap.icon_switch_open : R.mipmap.icon_switch_close);
        }
    }

    /**
     * Weekend counterpart, setting mIsEnableTwo and the second switch icon.
     */
    private void setWeekEndViewVP2(){
        mIsEnableTwo = TextUtils.equals(mWeekendBean.getEnableChargeSchedule(),"ENABLE_SCHEDULE");
        plan_two_day.setText(StringUtils.commonPlanDateText(mWeekendBean.getScheduleStartTime()) + (mWeekendBean.getChargeUntilFull() ? " - 直到充满" : (" - " + StringUtils.commonPlanDateText(mWeekendBean.getScheduleEndTime()))));
        plan_two_day.setTextColor(ContextCompat.getColor(this, currentSkin == 3 ? R.color.clr_cccccc : R.color.clr_ffffffff));
        if (currentSkin == 3) {
            plan_two_switch.setImageResource(mIsEnableTwo ? R.mipmap.icon_switch_open_white : R.mipmap.icon_switch_close_white);
        } else {
            plan_two_switch.setImageResource(mIsEnableTwo ? R.mipmap.icon_switch_open : R.mipmap.icon_switch_close);
        }
    }

    /**
     * Slot one for isPHEV2. A plan with no day selected counts as unset: the add button shows and
     * the switch state is forced off. Otherwise the add button is hidden, days and times are
     * shown, and the switch adopts the plan's enable flag. A null plan only shows the add button
     * and leaves mIsEnableOne unchanged.
     */
    private void setPlanOneViewPHEV2(){
        if (v2Plan1 != null) {
            if (!v2Plan1.getScheduledDays().getFriday() && !v2Plan1.getScheduledDays().getMonday() && !v2Plan1.getScheduledDays().getSaturday()
            && !v2Plan1.getScheduledDays().getSunday() && !v2Plan1.getScheduledDays().getThursday() && !v2Plan1.getScheduledDays().getTuesday() && !v2Plan1.getScheduledDays().getWednesday()) {//都没有日期代表没设置充电计划
                plan_one_add.setVisibility(View.VISIBLE);
                mIsEnableOne = false;
            } else {
                plan_one_add.setVisibility(View.GONE);
                plan_one_time.setVisibility(View.VISIBLE);
                plan_one_switch.setVisibility(View.VISIBLE);
                plan_one_day.setVisibility(View.VISIBLE);
                mIsEnableOne = v2Plan1.getEnableScheduleType();
                // Example: with Monday and Friday selected and charge-to-full set, the day text is
                // "周一,周五" and the time text is the formatted start time followed by " - 直到充满".
                plan_one_day.setText(weekDayString(v2Plan1.getScheduledDays()));
                plan_one_time.setText(StringUtils.commonPlanDateText(v2Plan1.getStartTime()) + (v2Plan1.getChargeToFull() ? " - 直到充满" : (" - " + StringUtils.commonPlanDateText(v2Plan1.getEndTime()))));
                if (currentSkin == 3) {
                    plan_one_switch.setImageResource(mIsEnableOne ? R.mipmap.icon_switch_open_white : R.mipmap.icon_switch_close_white);
                } else {
                    plan_one_switch.setImageResource(mIsEnableOne ? R.mipmap.icon_switch_open : R.mipmap.icon_switch_close);
                }
                plan_one_edit.setVisibility(View.VISIBLE);
            }
        } else {
            plan_one_add.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Slot one for isPHEV3, applying the same rules as setPlanOneViewPHEV2 to v3Plan1.
     */
    private void setPlanOneViewPHEV3(){
        if (v3Plan1 != null) {
            if (!v3Plan1.getScheduledDays().getFriday() && !v3Plan1.getScheduledDays().getMonday() && !v3Plan1.getScheduledDays().getSaturday()
                    && !v3Plan1.getScheduledDays().getSunday() && !v3Plan1.getScheduledDays().getThursday() && !v3Plan1.getScheduledDays().getTuesday() && !v3Plan1.getScheduledDays().getWednesday()) {//都没有日期代表没设置充电计划
                plan_one_add.setVisibility(View.VISIBLE);
                mIsEnableOne = false;
            } else {
                plan_one_add.setVisibility(View.GONE);
                plan_one_time.setVisibility(View.VISIBLE);
                plan_one_switch.setVisibility(View.VISIBLE);
                plan_one_day.setVisibility(View.VISIBLE);
                mIsEnableOne = v3Plan1.getEnableScheduleType();
                plan_one_day.setText(weekDayString(v3Plan1.getScheduledDays()));
                plan_one_time.setText(StringUtils.commonPlanDateText(v3Plan1.getStartTime()) + (v3Plan1.getChargeToFull() ? " - 直到充满" : (" - " + StringUtils.commonPlanDateText(v3Plan1.getEndTime()))));
                if (currentSkin == 3) {
                    plan_one_switch.setImageResource(mIsEnableOne ? R.mipmap.icon_switch_open_white : R.mipmap.icon_switch_close_white);
                } else {
                    plan_one_switch.setImageResource(mIsEnableOne ? R.mipmap.icon_switch_open : R.mipmap.icon_switch_close);
                }
                plan_one_edit.setVisibility(View.VISIBLE);
            }
        } else {
            plan_one_add.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Slot two for isPHEV2, applying the same rules to v2Plan2 and mIsEnableTwo.
     */
    private void setPlanTwoViewPHEV2(){
        if (v2Plan2 != null) {
            if (!v2Plan2.getScheduledDays().getFriday() && !v2Plan2.getScheduledDays().getMonday() && !v2Plan2.getScheduledDays().getSaturday()
                    && !v2Plan2.getScheduledDays().getSunday() && !v2Plan2.getScheduledDays().getThursday() && !v2Plan2.getScheduledDays().getTuesday() && !v2Plan2.getScheduledDays().getWednesday()) {//都没有日期代表没设置充电计划
                plan_two_add.setVisibility(View.VISIBLE);
                mIsEnableTwo = false;
            } else {
                plan_two_add.setVisibility(View.GONE);
                plan_two_time.setVisibility(View.VISIBLE);
                plan_two_switch.setVisibility(View.VISIBLE);
                plan_two_day.setVisibility(View.VISIBLE);
                mIsEnableTwo = v2Plan2.getEnableScheduleType();
                plan_two_day.setText(weekDayString(v2Plan2.getScheduledDays()));
                plan_two_time.setText(StringUtils.commonPlanDateText(v2Plan2.getStartTime()) + (v2Plan2.getChargeToFull() ? " - 直到充满" : (" - " + StringUtils.commonPlanDateText(v2Plan2.getEndTime()))));
                if (currentSkin == 3) {
                    plan_two_switch.setImageResource(mIsEnableTwo ? R.mipmap.icon_switch_open_white : R.mipmap.icon_switch_close_white);
                } else {
                    plan_two_switch.setImageResource(mIsEnableTwo ? R.mipmap.icon_switch_open : R.mipmap.icon_switch_close);
                }
                plan_two_edit.setVisibility(View.VISIBLE);
            }
        } else {
            plan_two_add.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Slot two for isPHEV3, applying the same rules to v3Plan2 and mIsEnableTwo.
     */
    private void setPlanTwoViewPHEV3(){
        if (v3Plan2 != null) {
            if (!v3Plan2.getScheduledDays().getFriday() && !v3Plan2.getScheduledDays().getMonday() && !v3Plan2.getScheduledDays().getSaturday()
                    && !v3Plan2.getScheduledDays().getSunday() && !v3Plan2.getScheduledDays().getThursday() && !v3Plan2.getScheduledDays().getTuesday() && !v3Plan2.getScheduledDays().getWednesday()) {//都没有日期代表没设置充电计划
                plan_two_add.setVisibility(View.VISIBLE);
                mIsEnableTwo = false;
            } else {
                plan_two_add.setVisibility(View.GONE);
                plan_two_time.setVisibility(View.VISIBLE);
                plan_two_switch.setVisibility(View.VISIBLE);
                plan_two_day.setVisibility(View.VISIBLE);
                mIsEnableTwo = v3Plan2.getEnableScheduleType();
                plan_two_day.setText(weekDayString(v3Plan2.getScheduledDays()));
                plan_two_time.setText(StringUtils.commonPlanDateText(v3Plan2.getStartTime()) + (v3Plan2.getChargeToFull() ? " - 直到充满" : (" - " + StringUtils.commonPlanDateText(v3Plan2.getEndTime()))));
                if (currentSkin == 3) {
                    plan_two_switch.setImageResource(mIsEnableTwo ? R.mipmap.icon_switch_open_white : R.mipmap.icon_switch_close_white);
                } else {
                    plan_two_switch.setImageResource(mIsEnableTwo ? R.mipmap.icon_switch_open : R.mipmap.icon_switch_close);
                }
                plan_two_edit.setVisibility(View.VISIBLE);
            }
        } else {
            plan_two_add.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Joins the selected days in Sunday-to-Saturday order. Every day but Sunday is appended with a
     * leading comma, and a leading comma is removed at the end, so the result never starts with
     * one. Example: Monday and Wednesday build ",周一,周三" and return "周一,周三". Sunday and Saturday
     * give "周日,周六", and no days give an empty string.
     */
    private String weekDayString(ChargingInfoResponse.ChargeSchedulesV2Bean.ScheduledDaysBean dayBean){
        StringBuilder weekStri = new StringBuilder();
        if (dayBean.getSunday()){
            weekStri.append("周日");
        }
        if (dayBean.getMonday()){
            weekStri.append(",周一");
        }
        if (dayBean.getTuesday()){
            weekStri.append(",周二");
        }
        if (dayBean.getWednesday()){
            weekStri.append(",周三");
        }
        if (dayBean.getThursday()){
            weekStri.append(",周四");
        }
        if (dayBean.getFriday()){
            weekStri.append(",周五");
        }
        if (dayBean.getSaturday()){
            weekStri.append(",周六");
        }
        String defaultStr = String.valueOf(weekStri);
        // The empty check guards substring(0,1), which would throw on the empty string produced
        // when no day is set.
        if (!TextUtils.isEmpty(defaultStr) && TextUtils.equals(defaultStr.substring(0,1),",")){
            return defaultStr.substring(1);
        } else {
            return String.valueOf(weekStri);
        }
    }

    /**
     * Same formatting for the V3 scheduled-days type.
     */
    private String weekDayString(ChargingInfoResponse.ChargeSchedulesV3Bean.ScheduledDaysBean dayBean){
        StringBuilder weekStri = new StringBuilder();
        if (dayBean.getSunday()){
            weekStri.append("周日");
        }
        if (dayBean.getMonday()){
            weekStri.append(",周一");
        }
        if (dayBean.getTuesday()){
            weekStri.append(",周二");
        }
        if (dayBean.getWednesday()){
            weekStri.append(",周三");
        }
        if (dayBean.getThursday()){
            weekStri.append(",周四");
        }
        if (dayBean.getFriday()){
            weekStri.append(",周五");
        }
        if (dayBean.getSaturday()){
            weekStri.append(",周六");
        }
        String defaultStr = String.valueOf(weekStri);
        if (!TextUtils.isEmpty(defaultStr) && TextUtils.equals(defaultStr.substring(0,1),",")){
            return defaultStr.substring(1);
        } else {
            return String.valueOf(weekStri);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (mControlPollingDisposable != null) {
            mControlPollingDisposable.clear();
        }
    }

    /**
     * Polls the command status on the main thread. An interval with no initial delay and a 10
     * second period, capped by take(12), gives queries at 0, 10, …, 110 seconds. take completes
     * right after the twelfth item, so onComplete reports TIMEOUT at about 110 seconds without
     * waiting for that last reply. A final status in controlPollingResponse clears the container
     * first, which disposes the subscription before onComplete can run.
     */
    private void controlPollingCountDown(String platformResponseId) {
        if (mControlPollingDisposable == null) {
            mControlPollingDisposable = new CompositeDisposable();
        }
        mControlPollingDisposable.add(Observable.interval(0L, 10L,
                TimeUnit.SECONDS).take(12L)//每10秒轮询一次，最多12次
                .observeOn(AndroidSchedulers.mainThread()).subscribeWith(new DisposableObserver<Long>() {
            @Override
            public void onNext(Long along) {
                // along counts ticks from 0 and is only logged.
                Log.e("controlPollingCountDown", "along" + along);
                requestChargingCommandStatus(platformResponseId);
            }

            @Override
            public void onError(Throwable e) {

            }

            @Override
            public void onComplete() {
                // Clearing here also disposes this observer. The timeout is then reported, and
                // handelControlComplete hides loading.
                if (mControlPollingDisposable != null) {
                    mControlPollingDisposable.clear();
                }
                handelControlComplete(OperationStatusEnum.TIMEOUT.name());
            }
        }));
    }

    @Override
    public void onChargingCommandStateSuccess(BaseResponse<RoStateResponse> response) {
        if (response != null) {
            controlPollingResponse(response);
        } else {
            hideLoading();
        }
    }

    /**
     * Classifies one polling reply. With code 0, ONGOING leaves polling running. SUCCESS, TIMEOUT
     * and FAIL_VEHICLE_NOT_CONNECTED stop it and report that status, and any other status reports
     * ERROR. Code 29900 and every remaining code stop polling with loading hidden. Code 10 stops
     * it only if a container exists.
     */
    public void controlPollingResponse(BaseResponse<RoStateResponse> response) {
        // Example: 100123 becomes 0 and follows the code-0 path, while 110001 is outside the range
        // and falls to the final branch.
        if (response.getCode() >= 100000 && response.getCode() <= 110000) {//远控的code，需要转换成0
            response.setCode(0);
        }
        if (response.getCode() == 0) {
            if (!response.getData().getStatus().equals(OperationStatusEnum.ONGOING.name())) {
                if (response.getData().getStatus().equals(OperationStatusEnum.SUCCESS.name())) {
                    if (mControlPollingDisposable != null) {
                        mControlPollingDisposable.clear();
                    }
                    handelControlComplete(OperationStatusEnum.SUCCESS.name());
                } else if (response.getData().getStatus().equals(OperationStatusEnum.TIMEOUT.name())) {
                    if (mControlPollingDisposable != null) {
                        mControlPollingDisposable.clear();
                    }
                    handelControlComplete(OperationStatusEnum.TIMEOUT.name());
                } else if (response.getData().getStatus().equals(OperationStatusEnum.FAIL_VEHICLE_NOT_CONNECTED.name())) {
                    if (mControlPollingDisposable != null) {
                        mControlPollingDisposable.clear();
                    }
                    handelControlComplete(OperationStatusEnum.FAIL_VEHICLE_NOT_CONNECTED.name());
                } else {
                    if (mControlPollingDisposable != null) {
                        mControlPollingDisposable.clear();
                    }
                    handelControlComplete(OperationStatusEnum.ERROR.name());
                }
            }
        } else if (response.getCode() == 29900) {
            // Code 29900 shows the server message. When that message is empty, it shows a fallback
            // that names the code, giving "错误码29900,没有文案提示".
            hideLoading();
            if (mControlPollingDisposable != null) {
                mControlPollingDisposable.clear();
            }
            if (TextUtils.isEmpty(response.getMsg())){
                ToastUtils.showUpdateToastNew(this,"错误码" + response.getCode() + ",没有文案提示",1);
            } else {
                ToastUtils.showUpdateToastNew(this,response.getMsg(),1);
            }
        } else if (response.getCode() == 10) {
            // Code 10 is reported as a network failure only when polling was ever started.
            // handelControlComplete hides loading and shows the failure toast before the network
            // toast.
            if (mControlPollingDisposable != null) {
                mControlPollingDisposable.clear();
                handelControlComplete(OperationStatusEnum.ERROR.name());
                ToastUtils.showUpdateToastNew(this, "网络请求失败，请连接后重试", 1);
            }
        } else {
            // Any other code stops polling and then uses the reply's status when there is one,
            // with ERROR here reported directly. Without a status, or with an unrecognised one,
            // the server message is shown instead.
            hideLoading();
            if (mControlPollingDisposable != null) {
                mControlPollingDisposable.clear();
            }

            if (response.getData() == null || TextUtils.isEmpty(response.getData().getStatus())) {
                ToastUtils.showUpdateToastNew(this, response.getMsg(), 1);
            } else {
                if (response.getData().getStatus().equals(OperationStatusEnum.SUCCESS.name())) {
                    handelControlComplete(OperationStatusEnum.SUCCESS.name());
                } else if (response.getData().getStatus().equals(OperationStatusEnum.TIMEOUT.name())) {
                    handelControlComplete(OperationStatusEnum.TIMEOUT.name());
                } else if (response.getData().getStatus().equals(OperationStatusEnum.ERROR.name())) {
                    handelControlComplete(OperationStatusEnum.ERROR.name());
                } else if (response.getData().getStatus().equals(OperationStatusEnum.FAIL_VEHICLE_NOT_CONNECTED.name())) {
                    handelControlComplete(OperationStatusEnum.FAIL_VEHICLE_NOT_CONNECTED.name());
                } else {
                    ToastUtils.showUpdateToastNew(this, response.getMsg(), 1);
                }

            }
        }
    }
    /**
     * Hides loading and turns a final status into a toast, worded for close, start or save by
     * isClosePlan and isStartPlan. Only SUCCESS ends the screen: it sets result code 101
     * (REQUEST_TYPE_CLOSE_PLAN) with an empty Intent for every action and then finishes. An empty
     * status does nothing beyond hiding loading, and vehicle-not-connected uses one text for all
     * three actions.
     */
    private void handelControlComplete(String status) {
        hideLoading();
        Log.i(TAG,"showRoResultPop():   status: " + status);
        if (!TextUtils.isEmpty(status)) {
            if (status.equals(OperationStatusEnum.SUCCESS.name())) {
                if (isClosePlan) {
                    ToastUtils.showUpdateToastNew(this, "充电计划关闭成功，您设置的计划将不再生效", 0);
                } else if (isStartPlan) {
                    ToastUtils.showUpdateToastNew(this, "充电计划开启成功，将按照设置的计划执行充电", 0);
                } else {
                    ToastUtils.showUpdateToastNew(this, "充电计划保存成功", 0);
                }
                setResult(REQUEST_TYPE_CLOSE_PLAN,new Intent());
                finish();
            } else if (status.equals(OperationStatusEnum.TIMEOUT.name())) {
                if (isClosePlan) {
                    ToastUtils.showUpdateToastNew(this, "充电计划关闭超时，请重试", 1);
                } else if (isStartPlan) {
                    ToastUtils.showUpdateToastNew(this, "充电计划开启超时，请重试", 1);
                } else {
                    ToastUtils.showUpdateToastNew(this, "充电计划保存超时", 1);
                }
            } else if (status.equals(OperationStatusEnum.FAIL_VEHICLE_NOT_CONNECTED.name())) {
                ToastUtils.showUpdateToastNew(this, "车辆未连接", 1);
            } else {
                if (isClosePlan) {
                    ToastUtils.showUpdateToastNew(this, "充电计划关闭失败，请重试", 1);
                } else if (isStartPlan) {
                    ToastUtils.showUpdateToastNew(this, "充电计划开启失败，请重试", 1);
                } else {
                    ToastUtils.showUpdateToastNew(this, "充电计划保存失败，请重试", 1);
                }

            }
        }
    }

    @Override
    public void notNet() {
        ToastUtils.showUpdateToastNew(this,"网络请求失败,请连接后重试",1);
        hideLoading();
    }

    @Override
    public void onChargingInfoSuccess(BaseResponse<ChargingInfoResponse> response) {
        hideLoading();
        if (response.getCode() == 0 && response.getData() != null) {
            dataBean = response.getData();
            // isPHEVR2: the rows are named weekday and weekend. The isVP2 part shows the
            // close/start buttons and chevrons with fixed day names and puts the time in
            // weekday_text and weekend_text. The isNotVP2 part shows switches, edit and save, and
            // puts the time in the day label.
            if (CarInfoManager.isPHEVR2) {
                plan_one_name.setText("工作日");
                plan_two_name.setText("周末");
                plan_one_day.setVisibility(View.VISIBLE);
                plan_two_day.setVisibility(View.VISIBLE);
                if (CarInfoManager.isVP2()) {
                    start_plan_layout.setVisibility(View.VISIBLE);
                    workdayRight.setVisibility(View.VISIBLE);
                    weekendRight.setVisibility(View.VISIBLE);
                    plan_one_day.setText("周一至周五");
                    plan_two_day.setText("周六、周日");
                    plan_one_day.setTextColor(ContextCompat.getColor(this, currentSkin == 3 ? R.color.clr_cccccc : R.color.clr_999999));
                    plan_two_day.setTextColor(ContextCompat.getColor(this, currentSkin == 3 ? R.color.clr_cccccc : R.color.clr_999999));
                    // dataBean was just assigned from non-null data, so only the schedule map and
                    // its entries can be missing. A missing entry leaves that row's time text as
                    // it was.
                    if (dataBean != null) {
                        if (dataBean.getChargeScheduleMap() != null && dataBean.getChargeScheduleMap().getWEEKDAY() != null) {
                            mWeekdayBean = dataBean.getChargeScheduleMap().getWEEKDAY();
                            setWeekDayView();
                        }
                        if (dataBean.getChargeScheduleMap() != null && dataBean.getChargeScheduleMap().getWEEKEND() != null) {
                            mWeekendBean = dataBean.getChargeScheduleMap().getWEEKEND();
                            setWeekEndView();
                        }
                    }
                }
                if (CarInfoManager.isNotVP2()) {
                    plan_one_switch.setVisibility(View.VISIBLE);
                    plan_two_switch.setVisibility(View.VISIBLE);
                    plan_one_edit.setVisibility(View.VISIBLE);
                    plan_two_edit.setVisibility(View.VISIBLE);
                    save_text.setVisibility(View.VISIBLE);
                    if (dataBean != null && dataBean.getChargeScheduleMap() != null && dataBean.getChargeScheduleMap().getWEEKDAY() != null) {
                        mWeekdayBean = dataBean.getChargeScheduleMap().getWEEKDAY();
                        setWeekDayViewVP2();
                    } else {
                        // Missing slot: the day label shows "未设置" after the fixed day names and
                        // the switch icon shows off, while mIsEnableOne keeps its current value.
                        plan_one_day.setText("周一至周五" + "  " + "未设置");
                        plan_one_day.setTextColor(ContextCompat.getColor(this, currentSkin == 3 ? R.color.clr_cccccc : R.color.clr_999999));
                        plan_one_switch.setImageResource(currentSkin == 3 ? R.mipmap.icon_switch_close_white : R.mipmap.icon_switch_close);
                    }

                    if (dataBean != null && dataBean.getChargeScheduleMap() != null && dataBean.getChargeScheduleMap().getWEEKEND() != null) {
                        mWeekendBean = dataBean.getChargeScheduleMap().getWEEKEND();
                        setWeekEndViewVP2();
                    } else {
                        plan_two_day.setText("周六、周日" + "  " + "未设置");
                        plan_two_day.setTextColor(ContextCompat.getColor(this, currentSkin == 3 ? R.color.clr_cccccc : R.color.clr_999999));
                        plan_two_switch.setImageResource(currentSkin == 3 ? R.mipmap.icon_switch_close_white : R.mipmap.icon_switch_close);
                    }
                }
            } else if (CarInfoManager.isPHEV2) {
                // isPHEV2: plans are shown only if at least one V2 plan has some day selected.
                // Then index 0 fills slot one and index 1, if present, fills slot two. Example:
                // plans [no days, Monday] pass the check; slot one shows its add button through
                // setPlanOneViewPHEV2, and slot two shows "周一".
                plan_one_name.setText("计划1");
                plan_two_name.setText("计划2");
                if (dataBean != null && dataBean.getChargeSchedulesV2() != null && dataBean.getChargeSchedulesV2().size() > 0) {
                    v2Plans = dataBean.getChargeSchedulesV2();
                    boolean isHas = false;
                    for (int i = 0; i < v2Plans.size(); i++) {
                        if (v2Plans.get(i).getScheduledDays().getWednesday() || v2Plans.get(i).getScheduledDays().getTuesday() || v2Plans.get(i).getScheduledDays().getThursday()
                                || v2Plans.get(i).getScheduledDays().getSunday() || v2Plans.get(i).getScheduledDays().getSaturday()
                                || v2Plans.get(i).getScheduledDays().getMonday() || v2Plans.get(i).getScheduledDays().getFriday()){
                            isHas = true;
                        }
                    }
                    if (isHas) {
                        save_text.setVisibility(View.VISIBLE);
                        v2Plan1 = v2Plans.get(0);
                        setPlanOneViewPHEV2();
                        if (v2Plans.size() > 1) {
                            v2Plan2 = v2Plans.get(1);
                            setPlanTwoViewPHEV2();
                        } else {//没有设置第二个计划,第二个缺省
                            plan_two_day.setVisibility(View.GONE);
                            plan_two_edit.setVisibility(View.GONE);
                            plan_two_time.setVisibility(View.GONE);
                            plan_two_add.setVisibility(View.VISIBLE);
                        }
                    } else {
                        // Plans exist but none has a day: both slots show add buttons and save is
                        // hidden, while v2Plans still holds the loaded list.
                        save_text.setVisibility(View.GONE);
                        plan_one_add.setVisibility(View.VISIBLE);
                        plan_one_day.setVisibility(View.GONE);
                        plan_two_add.setVisibility(View.VISIBLE);
                        plan_two_day.setVisibility(View.GONE);
                        plan_two_edit.setVisibility(View.GONE);
                        plan_two_time.setVisibility(View.GONE);
                    }
                } else {//没有充电计划的时候默认展示两个空白充电计划，可以设置充电计划1和2
                    save_text.setVisibility(View.GONE);
                    plan_one_add.setVisibility(View.VISIBLE);
                    plan_one_day.setVisibility(View.GONE);
                    plan_two_add.setVisibility(View.VISIBLE);
                    plan_two_day.setVisibility(View.GONE);
                    plan_two_edit.setVisibility(View.GONE);
                    plan_two_time.setVisibility(View.GONE);
                }
            } else if (CarInfoManager.isPHEV3) {//只展示CHARGE类型的计划，其他类型的计划保存时原样提交
                // Example: loaded types CHARGE, CLIMATE, CHARGE, CHARGE put three plans in
                // v3ChargePlans and one in v3OtherPlans. v3Plan1 and v3Plan2 take the first two
                // CHARGE plans, and the third is held only in v3ChargePlans.
                plan_one_name.setText("计划1");
                plan_two_name.setText("计划2");
                if (dataBean != null && dataBean.getChargeSchedulesV3() != null && dataBean.getChargeSchedulesV3().size() > 0) {
                    v3Plans = dataBean.getChargeSchedulesV3();
                    v3ChargePlans.clear();
                    v3OtherPlans.clear();
                    //按计划类型分组
                    for (int i = 0; i < v3Plans.size(); i++) {
                        if ("CHARGE".equals(v3Plans.get(i).getScheduleType())) {
                            v3ChargePlans.add(v3Plans.get(i));
                        } else {
                            v3OtherPlans.add(v3Plans.get(i));
                        }
                    }
                    // The day check covers CHARGE plans only, so plans of other types never make
                    // the rows count as set.
                    if (v3ChargePlans != null && v3ChargePlans.size() > 0) {
                        boolean isHas = false;
                        for (int i = 0; i < v3ChargePlans.size(); i++) {
                            if (v3ChargePlans.get(i).getScheduledDays().getWednesday() || v3ChargePlans.get(i).getScheduledDays().getTuesday() || v3ChargePlans.get(i).getScheduledDays().getThursday()
                                    || v3ChargePlans.get(i).getScheduledDays().getSunday() || v3ChargePlans.get(i).getScheduledDays().getSaturday()
                                    || v3ChargePlans.get(i).getScheduledDays().getMonday() || v3ChargePlans.get(i).getScheduledDays().getFriday()){
                                isHas = true;
                            }
                        }
                        if (isHas) {
                            save_text.setVisibility(View.VISIBLE);
                            v3Plan1 = v3ChargePlans.get(0);
                            setPlanOneViewPHEV3();
                            if (v3ChargePlans.size() > 1) {
                                v3Plan2 = v3ChargePlans.get(1);
                                setPlanTwoViewPHEV3();
                            } else {//没有设置第二个计划,第二个缺省
                                plan_two_day.setVisibility(View.GONE);
                                plan_two_edit.setVisibility(View.GONE);
                                plan_two_time.setVisibility(View.GONE);
                                plan_two_add.setVisibility(View.VISIBLE);
                            }
                        } else {
                            save_text.setVisibility(View.GONE);
                            plan_one_add.setVisibility(View.VISIBLE);
                            plan_one_day.setVisibility(View.GONE);
                            plan_two_add.setVisibility(View.VISIBLE);
                            plan_two_day.setVisibility(View.GONE);
                            plan_two_edit.setVisibility(View.GONE);
                            plan_two_time.setVisibility(View.GONE);
                        }
                    } else {
                        // Only non-CHARGE plans were loaded: both slots show add buttons and save
                        // is hidden. v3OtherPlans keeps those plans for a later V3 save.
                        save_text.setVisibility(View.GONE);
                        plan_one_add.setVisibility(View.VISIBLE);
                        plan_one_day.setVisibility(View.GONE);
                        plan_two_add.setVisibility(View.VISIBLE);
                        plan_two_day.setVisibility(View.GONE);
                    }
                } else {//没有充电计划的时候默认展示两个空白充电计划，可以设置充电计划1和2
                    save_text.setVisibility(View.GONE);
                    plan_one_add.setVisibility(View.VISIBLE);
                    plan_one_day.setVisibility(View.GONE);
                    plan_two_add.setVisibility(View.VISIBLE);
                    plan_two_day.setVisibility(View.GONE);
                    plan_two_edit.setVisibility(View.GONE);
                    plan_two_time.setVisibility(View.GONE);
                }
            }
        } else {
            ToastUtils.showUpdateToastNew(this,response.getMsg(),1);
        }
    }

    @Override
    public void complete() {

    }

    @Override
    public BaseActivity getCurrentContext() {
        return this;
    }

    @Override
    public void showError() {

    }
}
