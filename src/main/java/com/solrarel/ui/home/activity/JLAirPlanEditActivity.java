/*
 * Lets the user create or edit one climate schedule in slot 1, 2 or 3, then saves the whole
 * schedule list and waits for the vehicle to confirm. Intent extras supply every stored plan, the
 * slot number and an add-or-edit flag. initData turns these into the shown ready time, the repeat
 * switch and seven weekday toggles held in mDateList. On completion, saveAirPlan rebuilds every
 * plan into one request, taking the edited or new plan from screen state and copying the rest, and
 * hands it to the presenter. A successful submit starts polling every ten seconds for the command
 * state, which ends on a final status, an error code or twelve ticks, and handelControlComplete
 * reports the outcome.
 */
package com.solrarel.ui.home.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Paint;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.solrarel.MyEnum.OperationStatusEnum;
import com.solrarel.R;
import com.solrarel.bean.ChargeScheduleRequest;
import com.solrarel.bean.ChargeScheduleResponse;
import com.solrarel.bean.ChargingPlanDateBean;
import com.solrarel.bean.RoStateResponse;
import com.solrarel.network.GetHostUtils;
import com.solrarel.ui.home.contract.JLAirPlanEditContract;
import com.solrarel.ui.home.presenter.JLAirPlanEditPresenter;
import com.solrarel.ui.home.respone.ChargingInfoResponse;
import com.solrarel.utils.StringUtils;
import com.solrarel.utils.ToastUtils;
import com.beltatra.manager.QDSkinManager;
import com.beltatra.net.BaseResponse;
import com.beltatra.pagelet.IovToolbar;
import com.beltatra.pagelet.TimeWheelDialog;
import com.beltatra.ui.BaseActivity;
import com.beltatra.ui.BaseMvpActivity;
import com.beltatra.utils.SystemUiUtils;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.observers.DisposableObserver;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

/**
 * Serves as the contract's view. The presenter returns the submit result through
 * commitPlanScheduleSuccess and each poll result through onChargingCommandStateSuccess, and both
 * run on this screen's state.
 */
public class JLAirPlanEditActivity extends BaseMvpActivity<JLAirPlanEditPresenter>
        implements JLAirPlanEditContract.view, View.OnClickListener {
    private TextView tv_plan_no;
    private ImageView iv_plan_type_edit;
    private ImageView iv_ready_time_edit;
    private TextView tv_ready_time;
    private ImageView iv_cycle_plan;
    /**
     * True while the repeat switch is on. It decides whether the completion tap checks the
     * weekdays, and it is sent as the repeat flag of the new or edited plan.
     */
    private boolean cyclePlanIsOpen = false; //重复计划是否开启
    private LinearLayout plan_week_list_layout;
    private RecyclerView week_recyclerview;

    /**
     * Start value used only in add mode. initData formats it into mReadyDate and compares it with
     * 1200 to choose the suffix, so the default label ends in PM.
     */
    private int readyTime = 1200;//默认显示
    /**
     * Ready time as a string, written by initData and by the time wheel. saveAirPlan turns it back
     * into an end time with StringUtils.planStringToDate, so every writer must produce a string
     * that method accepts.
     */
    private String mReadyDate;
    private TextView tv_weekday_warning;
    private View line_weekday_warning;
    /**
     * Seven day toggles, Sunday at index 0 through Saturday at index 6 as dayString labels them,
     * with type 1 for selected and 0 for not. The adapter is built on this same list instance, so
     * the list is refilled in place and never reassigned.
     */
    private List<ChargingPlanDateBean> mDateList = new ArrayList<>();
    private ChargingPlanDateAdapter mChargingPlanDateAdapter;
    /**
     * Recomputed from mDateList on each completion tap, and only while repeat is on.
     */
    private boolean hasSelectWeekday = false;
    private TextView tv_help;
    // 1-新增 0-编辑
    private int isAdd;
    /**
     * In edit mode this also chooses list index edit_plan - 1 in allPlan. A value outside 1 to 3
     * leaves curPlanInfo null in initData.
     */
    private int edit_plan;//编辑哪个计划，计划1/2/3
    /**
     * Read once in initView. Skin 3 selects the alternate switch icons, text color and
     * warning-line color set by this activity.
     */
    private int currentSkin;
    private String planType;
    /**
     * Assigned only in edit mode, from the stored list entry for the edited slot.
     */
    private ChargingInfoResponse.ChargeSchedulesV2Bean curPlanInfo; // 当前编辑计划的原始数据
    /**
     * Read by saveAirPlan in both modes, so it must be present even when a new plan is being
     * added.
     */
    private ChargingInfoResponse allPlan; // 所有计划的原始数据
    /**
     * Created on the first successful submit. It is cleared when polling reaches a result, when
     * twelve ticks pass, or when the screen is destroyed.
     */
    private CompositeDisposable mControlPollingDisposable;//空调计划保存轮询

    @Override
    protected JLAirPlanEditPresenter bindPresenter() {
        return new JLAirPlanEditPresenter(this);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_jl_air_plan_edit;
    }

    @Override
    public void initView() {
        // Later icon and line-color choices in this activity use this cached value, while the
        // weekday adapter reads the skin again for each row.
        currentSkin = QDSkinManager.getCurrentSkin(this);
        IovToolbar iovToolbar = SystemUiUtils.showActionBar(this, "");
        iovToolbar.setHomeAsUpListener(v -> finish());
        iovToolbar.setMenuText("完成");
        // Completion tap. With repeat on, at least one weekday must be selected: if all seven
        // types are 0, hasSelectWeekday stays false, the warning text and a red line appear, and
        // nothing is saved. With repeat off, the toggles are not checked and the save goes ahead.
        iovToolbar.setMenuClickListener(v -> {
            if (cyclePlanIsOpen) {
                hasSelectWeekday = false;
                for (int i = 0; i < mDateList.size(); i++) {
                    if (mDateList.get(i).getType() == 1) {
                        hasSelectWeekday = true;
                    }
                }
                if (!hasSelectWeekday) {
                    tv_weekday_warning.setVisibility(View.VISIBLE);
                    line_weekday_warning.setBackgroundColor(getResources().getColor(R.color.clr_d50000));
                    return;
                }
            }
            saveAirPlan();
        });

        tv_plan_no = findViewById(R.id.tv_plan_no);
        iv_plan_type_edit = findViewById(R.id.iv_plan_type_edit);
        iv_ready_time_edit = findViewById(R.id.iv_ready_time_edit);
        tv_ready_time = findViewById(R.id.tv_ready_time);
        iv_cycle_plan = findViewById(R.id.iv_cycle_plan);
        plan_week_list_layout = findViewById(R.id.plan_week_list_layout);
        week_recyclerview = findViewById(R.id.week_recyclerview);
        line_weekday_warning = findViewById(R.id.line_weekday_warning);
        tv_weekday_warning = findViewById(R.id.tv_weekday_warning);
        tv_help = findViewById(R.id.tv_help);
        tv_help.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG); //下划线
        tv_help.getPaint().setAntiAlias(true);//抗锯齿
        // All four tappable views go to onClick, which branches on the view id.
        iv_plan_type_edit.setOnClickListener(this);
        iv_ready_time_edit.setOnClickListener(this);
        iv_cycle_plan.setOnClickListener(this);
        tv_help.setOnClickListener(this);

        //设置充电日期的recyclerview
        mChargingPlanDateAdapter = new ChargingPlanDateAdapter(this, R.layout.item_air_charging_plan_date_layout, mDateList);
        // A horizontal layout puts the seven day circles in one row.
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        week_recyclerview.setLayoutManager(layoutManager);
        week_recyclerview.setAdapter(mChargingPlanDateAdapter);
        // A tap flips the tapped day's type, 0 to 1 or 1 to 0. getPlanDateList rebuilds the list
        // with only that position changed, the adapter redraws, and the warning is hidden with its
        // line back to the normal skin color.
        mChargingPlanDateAdapter.setOnItemClickListener((adapter, view, position) -> {
            tv_weekday_warning.setVisibility(View.GONE);
            int type = 0;
            if (mDateList.get(position).getType() == 0) {
                type = 1;
            } else {
                type = 0;
            }
            getPlanDateList(position, type);
            mChargingPlanDateAdapter.notifyDataSetChanged();
            tv_weekday_warning.setVisibility(View.GONE);
            line_weekday_warning.setBackgroundColor(currentSkin == 3 ? getResources().getColor(R.color.clr_ebebeb) :
                    getResources().getColor(R.color.clr_3d3d3d));
        });
    }

    @Override
    public void initData() {
        // The views and adapter used below are created in initView, so that method must already
        // have run.
        allPlan = (ChargingInfoResponse) getIntent().getSerializableExtra("allPlan");
        edit_plan = getIntent().getIntExtra("edit_plan", 0);
        planType = getIntent().getStringExtra("plantype");
        isAdd = getIntent().getIntExtra("isAdd", 0);
        // Position -1 matches no day. On this first call mDateList is empty, so all seven days
        // start unselected, and the list holds seven entries before any index below is read.
        getPlanDateList(-1, 0);
        // Add mode hides the day list, turns repeat off and takes the time from the readyTime
        // default, so nothing is read from allPlan here.
        if (isAdd == 1) {
            plan_week_list_layout.setVisibility(View.GONE);
            cyclePlanIsOpen = false;
            if (edit_plan == 1) {
                tv_plan_no.setText("计划1");
            } else if (edit_plan == 2) {
                tv_plan_no.setText("计划2");
            } else if (edit_plan == 3) {
                tv_plan_no.setText("计划3");
            }
            iv_cycle_plan.setImageResource(currentSkin == 3 ? R.mipmap.icon_switch_close_white : R.mipmap.icon_switch_close);
            mReadyDate = StringUtils.planDateToString(readyTime);
            // The suffix comes from the raw number: 1200 or more gives PM, so the default 1200
            // shows "PM".
            tv_ready_time.setText(mReadyDate + " " + (readyTime >= 1200 ? "PM" : "AM"));
        } else {
            // Edit mode uses list index edit_plan - 1 for slot n, so allPlan must hold at least
            // edit_plan schedules, or get throws.
            if (edit_plan == 1) {
                tv_plan_no.setText("计划1");
                curPlanInfo = allPlan.getChargeSchedulesV2().get(0);
            } else if (edit_plan == 2) {
                tv_plan_no.setText("计划2");
                curPlanInfo = allPlan.getChargeSchedulesV2().get(1);
            } else if (edit_plan == 3) {
                tv_plan_no.setText("计划3");
                curPlanInfo = allPlan.getChargeSchedulesV2().get(2);
            }
            // mReadyDate keeps the plain string needed for saving, and the label uses
            // commonPlanDateText for the same stored end time.
            mReadyDate = StringUtils.planDateToString(curPlanInfo.getEndTime());
            tv_ready_time.setText(StringUtils.commonPlanDateText(curPlanInfo.getEndTime()));
            // The switch icon and the day-list visibility follow the stored repeat flag.
            cyclePlanIsOpen = curPlanInfo.getRepeatSchedule();
            if (curPlanInfo.getRepeatSchedule()) {
                iv_cycle_plan.setImageResource(currentSkin == 3 ? R.mipmap.icon_switch_open_white : R.mipmap.icon_switch_open);
                plan_week_list_layout.setVisibility(View.VISIBLE);
            } else {
                iv_cycle_plan.setImageResource(currentSkin == 3 ? R.mipmap.icon_switch_close_white : R.mipmap.icon_switch_close);
                plan_week_list_layout.setVisibility(View.GONE);
            }
            // Stored days fill the toggles by index, from Sunday at 0 to Saturday at 6. With no
            // stored days, every toggle keeps the unselected state set by the reset above.
            if (curPlanInfo.getScheduledDays() != null) {
                mDateList.get(0).setType(curPlanInfo.getScheduledDays().getSunday() ? 1 : 0);
                mDateList.get(1).setType(curPlanInfo.getScheduledDays().getMonday() ? 1 : 0);
                mDateList.get(2).setType(curPlanInfo.getScheduledDays().getTuesday() ? 1 : 0);
                mDateList.get(3).setType(curPlanInfo.getScheduledDays().getWednesday() ? 1 : 0);
                mDateList.get(4).setType(curPlanInfo.getScheduledDays().getThursday() ? 1 : 0);
                mDateList.get(5).setType(curPlanInfo.getScheduledDays().getFriday() ? 1 : 0);
                mDateList.get(6).setType(curPlanInfo.getScheduledDays().getSaturday() ? 1 : 0);
                mChargingPlanDateAdapter.notifyDataSetChanged();
            }
        }
    }

    /**
     * 保存空调计划
     */
    private void saveAirPlan() {
        // The request carries the complete schedule set, so every stored plan is sent again
        // alongside the changed one. The chargeSchedules list goes out empty, and all plans go in
        // the V2 list set at the end.
        ChargeScheduleRequest chargeScheduleRequest = new ChargeScheduleRequest();
        chargeScheduleRequest.setChargeSchedules(new ArrayList<>());
        List<ChargeScheduleRequest.ChargeSchedulesV2Bean> chargeSchedules = new ArrayList<>();
        if (isAdd == 1) { //新增空调计划
            // Add mode copies every stored plan field by field, in stored order, then appends the
            // new plan last. edit_plan does not decide where the new plan is placed.
            if (allPlan.getChargeSchedulesV2() != null && allPlan.getChargeSchedulesV2().size() > 0) { //获取全部计划的原始数据集合,遍历添加到新的集合中
                for (int i = 0; i < allPlan.getChargeSchedulesV2().size(); i++) {
                    ChargeScheduleRequest.ChargeSchedulesV2Bean chargeSchedulesV2Bean = new ChargeScheduleRequest.ChargeSchedulesV2Bean();
                    chargeSchedulesV2Bean.setChargeToFull(allPlan.getChargeSchedulesV2().get(i).getChargeToFull());
                    chargeSchedulesV2Bean.setRepeatSchedule(allPlan.getChargeSchedulesV2().get(i).getRepeatSchedule());
                    chargeSchedulesV2Bean.setCabinPriority(allPlan.getChargeSchedulesV2().get(i).getCabinPriority());
                    chargeSchedulesV2Bean.setEnableScheduleType(allPlan.getChargeSchedulesV2().get(i).getEnableScheduleType());
                    chargeSchedulesV2Bean.setStartTime(allPlan.getChargeSchedulesV2().get(i).getStartTime());
                    chargeSchedulesV2Bean.setEndTime(allPlan.getChargeSchedulesV2().get(i).getEndTime());
                    chargeSchedulesV2Bean.setScheduleType(allPlan.getChargeSchedulesV2().get(i).getScheduleType());
                    // Nested climate settings are copied into request-side beans. A missing block
                    // stays null.
                    if (allPlan.getChargeSchedulesV2().get(i).getClimateSettings() != null) {
                        ChargeScheduleRequest.ClimateSettingsBean mClimateSettings = new ChargeScheduleRequest.ClimateSettingsBean();
                        mClimateSettings.setCelsius(allPlan.getChargeSchedulesV2().get(i).getClimateSettings().getCelsius());
                        mClimateSettings.setFahrenheit(allPlan.getChargeSchedulesV2().get(i).getClimateSettings().getFahrenheit());
                        chargeSchedulesV2Bean.setClimateSettings(mClimateSettings);
                    } else {
                        chargeSchedulesV2Bean.setClimateSettings(null);
                    }
                    // A null or empty parameter string is sent as PARAMS_NOT_SET.
                    chargeSchedulesV2Bean.setClimateParameters(!TextUtils.isEmpty(allPlan.getChargeSchedulesV2().get(i).getClimateParameters()) ? allPlan.getChargeSchedulesV2().get(i).getClimateParameters() : "PARAMS_NOT_SET");
                    ChargeScheduleRequest.ChargeSchedulesV2Bean.ScheduledDaysBean mScheduledDays = new ChargeScheduleRequest.ChargeSchedulesV2Bean.ScheduledDaysBean();
                    // If a stored plan has no days, the new days bean is built but never attached,
                    // so that plan is sent without scheduledDays.
                    if (allPlan.getChargeSchedulesV2().get(i).getScheduledDays() != null) {
                        mScheduledDays.setTuesday(allPlan.getChargeSchedulesV2().get(i).getScheduledDays().getTuesday());
                        mScheduledDays.setFriday(allPlan.getChargeSchedulesV2().get(i).getScheduledDays().getFriday());
                        mScheduledDays.setMonday(allPlan.getChargeSchedulesV2().get(i).getScheduledDays().getMonday());
                        mScheduledDays.setSaturday(allPlan.getChargeSchedulesV2().get(i).getScheduledDays().getSaturday());
                        mScheduledDays.setSunday(allPlan.getChargeSchedulesV2().get(i).getScheduledDays().getSunday());
                        mScheduledDays.setWednesday(allPlan.getChargeSchedulesV2().get(i).getScheduledDays().getWednesday());
                        mScheduledDays.setThursday(allPlan.getChargeSchedulesV2().get(i).getScheduledDays().getThursday());
                        chargeSchedulesV2Bean.setScheduledDays(mScheduledDays);
                    }
                    chargeSchedules.add(chargeSchedulesV2Bean);
                }
            }
            // The new plan uses fixed values: not charge-to-full, cabin priority on, schedule type
            // disabled, start time 0, type CLIMATE, no climate settings and PARAMS_NOT_SET.
            ChargeScheduleRequest.ChargeSchedulesV2Bean newChargeSchedulesV2Bean = new ChargeScheduleRequest.ChargeSchedulesV2Bean();
            newChargeSchedulesV2Bean.setChargeToFull(false);
            newChargeSchedulesV2Bean.setRepeatSchedule(cyclePlanIsOpen);
            newChargeSchedulesV2Bean.setCabinPriority(true);
            newChargeSchedulesV2Bean.setEnableScheduleType(false);
            // The end time comes from the ready-time string that was picked or defaulted.
            newChargeSchedulesV2Bean.setEndTime(StringUtils.planStringToDate(mReadyDate));
            newChargeSchedulesV2Bean.setStartTime(0);
            newChargeSchedulesV2Bean.setScheduleType("CLIMATE");
            newChargeSchedulesV2Bean.setClimateSettings(null);
            newChargeSchedulesV2Bean.setClimateParameters("PARAMS_NOT_SET");
            ChargeScheduleRequest.ChargeSchedulesV2Bean.ScheduledDaysBean newMScheduledDays = new ChargeScheduleRequest.ChargeSchedulesV2Bean.ScheduledDaysBean();
            // Days are read from the toggles even when repeat is off. If the switch was never
            // opened in add mode, all seven are false.
            newMScheduledDays.setTuesday(mDateList.get(2).getType() == 1 ? true : false);
            newMScheduledDays.setFriday(mDateList.get(5).getType() == 1 ? true : false);
            newMScheduledDays.setMonday(mDateList.get(1).getType() == 1 ? true : false);
            newMScheduledDays.setSaturday(mDateList.get(6).getType() == 1 ? true : false);
            newMScheduledDays.setSunday(mDateList.get(0).getType() == 1 ? true : false);
            newMScheduledDays.setWednesday(mDateList.get(3).getType() == 1 ? true : false);
            newMScheduledDays.setThursday(mDateList.get(4).getType() == 1 ? true : false);
            newChargeSchedulesV2Bean.setScheduledDays(newMScheduledDays);
            chargeSchedules.add(newChargeSchedulesV2Bean);
        } else if (isAdd == 0) { //编辑原有空调计划
            // Slot 1: the edited plan goes first, followed by every remaining stored plan, copied
            // unchanged.
            if (edit_plan == 1) {
                List<ChargingInfoResponse.ChargeSchedulesV2Bean> cur1PlanList = allPlan.getChargeSchedulesV2();
                ChargingInfoResponse.ChargeSchedulesV2Bean cur1PlanInfo = cur1PlanList.get(0);
                ChargeScheduleRequest.ChargeSchedulesV2Bean firstChargeSchedulesV2Bean = new ChargeScheduleRequest.ChargeSchedulesV2Bean();
                firstChargeSchedulesV2Bean.setChargeToFull(cur1PlanInfo.getChargeToFull());
                firstChargeSchedulesV2Bean.setRepeatSchedule(cyclePlanIsOpen);
                firstChargeSchedulesV2Bean.setCabinPriority(cur1PlanInfo.getCabinPriority());
                firstChargeSchedulesV2Bean.setEnableScheduleType(cur1PlanInfo.getEnableScheduleType());
                firstChargeSchedulesV2Bean.setEndTime(StringUtils.planStringToDate(mReadyDate));
                firstChargeSchedulesV2Bean.setStartTime(cur1PlanInfo.getStartTime());
                firstChargeSchedulesV2Bean.setScheduleType("CLIMATE");
                if (cur1PlanInfo.getClimateSettings() != null) {
                    ChargeScheduleRequest.ClimateSettingsBean mClimateSettings = new ChargeScheduleRequest.ClimateSettingsBean();
                    mClimateSettings.setCelsius(cur1PlanInfo.getClimateSettings().getCelsius());
                    mClimateSettings.setFahrenheit(cur1PlanInfo.getClimateSettings().getFahrenheit());
                    firstChargeSchedulesV2Bean.setClimateSettings(mClimateSettings);
                } else {
                    firstChargeSchedulesV2Bean.setClimateSettings(null);
                }
                firstChargeSchedulesV2Bean.setClimateParameters(!TextUtils.isEmpty(cur1PlanInfo.getClimateParameters()) ? cur1PlanInfo.getClimateParameters() : "PARAMS_NOT_SET");
                ChargeScheduleRequest.ChargeSchedulesV2Bean.ScheduledDaysBean mScheduledDays = new ChargeScheduleRequest.ChargeSchedulesV2Bean.ScheduledDaysBean();
                mScheduledDays.setTuesday(mDateList.get(2).getType() == 1 ? true : false);
                mScheduledDays.setFriday(mDateList.get(5).getType() == 1 ? true : false);
                mScheduledDays.setMonday(mDateList.get(1).getType() == 1 ? true : false);
                mScheduledDays.setSaturday(mDateList.get(6).getType() == 1 ? true : false);
                mScheduledDays.setSunday(mDateList.get(0).getType() == 1 ? true : false);
                mScheduledDays.setWednesday(mDateList.get(3).getType() == 1 ? true : false);
                mScheduledDays.setThursday(mDateList.get(4).getType() == 1 ? true : false);
                firstChargeSchedulesV2Bean.setScheduledDays(mScheduledDays);
                chargeSchedules.add(firstChargeSchedulesV2Bean);
                //只更改第一个计划  如果有其他计划，把其他的一起复制上传
                if (cur1PlanList.size() > 1) {
                    List<ChargingInfoResponse.ChargeSchedulesV2Bean> surplusPlanList = new ArrayList<>();
                    surplusPlanList.addAll(cur1PlanList);
                    surplusPlanList.remove(0);
                    for (int i = 0; i < surplusPlanList.size(); i++) {
                        ChargeScheduleRequest.ChargeSchedulesV2Bean newChargeSchedulesV2Bean = new ChargeScheduleRequest.ChargeSchedulesV2Bean();
                        newChargeSchedulesV2Bean.setChargeToFull(surplusPlanList.get(i).getChargeToFull());
                        newChargeSchedulesV2Bean.setRepeatSchedule(surplusPlanList.get(i).getRepeatSchedule());
                        newChargeSchedulesV2Bean.setCabinPriority(surplusPlanList.get(i).getCabinPriority());
                        newChargeSchedulesV2Bean.setEnableScheduleType(surplusPlanList.get(i).getEnableScheduleType());
                        newChargeSchedulesV2Bean.setStartTime(surplusPlanList.get(i).getStartTime());
                        newChargeSchedulesV2Bean.setEndTime(surplusPlanList.get(i).getEndTime());
                        newChargeSchedulesV2Bean.setScheduleType(surplusPlanList.get(i).getScheduleType());
                        if (surplusPlanList.get(i).getClimateSettings() != null) {
                            ChargeScheduleRequest.ClimateSettingsBean mClimateSettings = new ChargeScheduleRequest.ClimateSettingsBean();
                            mClimateSettings.setCelsius(surplusPlanList.get(i).getClimateSettings().getCelsius());
                            mClimateSettings.setFahrenheit(surplusPlanList.get(i).getClimateSettings().getFahrenheit());
                            newChargeSchedulesV2Bean.setClimateSettings(mClimateSettings);
                        } else {
                            newChargeSchedulesV2Bean.setClimateSettings(null);
                        }
                        newChargeSchedulesV2Bean.setClimateParameters(!TextUtils.isEmpty(surplusPlanList.get(i).getClimateParameters()) ? surplusPlanList.get(i).getClimateParameters() : "PARAMS_NOT_SET");
                        ChargeScheduleRequest.ChargeSchedulesV2Bean.ScheduledDaysBean newMScheduledDays = new ChargeScheduleRequest.ChargeSchedulesV2Bean.ScheduledDaysBean();
                        if (surplusPlanList.get(i).getScheduledDays() != null) {
                            newMScheduledDays.setTuesday(surplusPlanList.get(i).getScheduledDays().getTuesday());
                            newMScheduledDays.setFriday(surplusPlanList.get(i).getScheduledDays().getFriday());
                            newMScheduledDays.setMonday(surplusPlanList.get(i).getScheduledDays().getMonday());
                            newMScheduledDays.setSaturday(surplusPlanList.get(i).getScheduledDays().getSaturday());
                            newMScheduledDays.setSunday(surplusPlanList.get(i).getScheduledDays().getSunday());
                            newMScheduledDays.setWednesday(surplusPlanList.get(i).getScheduledDays().getWednesday());
                            newMScheduledDays.setThursday(surplusPlanList.get(i).getScheduledDays().getThursday());
                            newChargeSchedulesV2Bean.setScheduledDays(newMScheduledDays);
                        }
                        chargeSchedules.add(newChargeSchedulesV2Bean);
                    }
                }
            } else if (edit_plan == 2) {
                List<ChargingInfoResponse.ChargeSchedulesV2Bean> cur2PlanList = allPlan.getChargeSchedulesV2();
                ChargingInfoResponse.ChargeSchedulesV2Bean firstPlanInfo = cur2PlanList.get(0); // 先获取计划1 的原始数据，之前有的要拼接起来
                ChargingInfoResponse.ChargeSchedulesV2Bean cur2PlanInfo = cur2PlanList.get(1); // 获取计划2 的原始数据
                // set计划1 的数据
                ChargeScheduleRequest.ChargeSchedulesV2Bean firstChargeSchedulesV2Bean = new ChargeScheduleRequest.ChargeSchedulesV2Bean();
                firstChargeSchedulesV2Bean.setChargeToFull(firstPlanInfo.getChargeToFull());
                firstChargeSchedulesV2Bean.setRepeatSchedule(firstPlanInfo.getRepeatSchedule());
                firstChargeSchedulesV2Bean.setCabinPriority(firstPlanInfo.getCabinPriority());
                firstChargeSchedulesV2Bean.setEnableScheduleType(firstPlanInfo.getEnableScheduleType());
                firstChargeSchedulesV2Bean.setStartTime(firstPlanInfo.getStartTime());
                firstChargeSchedulesV2Bean.setEndTime(firstPlanInfo.getEndTime());
                firstChargeSchedulesV2Bean.setScheduleType(firstPlanInfo.getScheduleType());
                if (firstPlanInfo.getClimateSettings() != null) {
                    ChargeScheduleRequest.ClimateSettingsBean mClimateSettings = new ChargeScheduleRequest.ClimateSettingsBean();
                    mClimateSettings.setCelsius(firstPlanInfo.getClimateSettings().getCelsius());
                    mClimateSettings.setFahrenheit(firstPlanInfo.getClimateSettings().getFahrenheit());
                    firstChargeSchedulesV2Bean.setClimateSettings(mClimateSettings);
                } else {
                    firstChargeSchedulesV2Bean.setClimateSettings(null);
                }
                firstChargeSchedulesV2Bean.setClimateParameters(!TextUtils.isEmpty(firstPlanInfo.getClimateParameters()) ? firstPlanInfo.getClimateParameters() : "PARAMS_NOT_SET");
                ChargeScheduleRequest.ChargeSchedulesV2Bean.ScheduledDaysBean mScheduledDays = new ChargeScheduleRequest.ChargeSchedulesV2Bean.ScheduledDaysBean();
                if (firstPlanInfo.getScheduledDays() != null) {
                    mScheduledDays.setTuesday(firstPlanInfo.getScheduledDays().getTuesday());
                    mScheduledDays.setFriday(firstPlanInfo.getScheduledDays().getFriday());
                    mScheduledDays.setMonday(firstPlanInfo.getScheduledDays().getMonday());
                    mScheduledDays.setSaturday(firstPlanInfo.getScheduledDays().getSaturday());
                    mScheduledDays.setSunday(firstPlanInfo.getScheduledDays().getSunday());
                    mScheduledDays.setWednesday(firstPlanInfo.getScheduledDays().getWednesday());
                    mScheduledDays.setThursday(firstPlanInfo.getScheduledDays().getThursday());
                    firstChargeSchedulesV2Bean.setScheduledDays(mScheduledDays);
                }
                chargeSchedules.add(firstChargeSchedulesV2Bean);
                // set 计划2 的数据
                ChargeScheduleRequest.ChargeSchedulesV2Bean secondChargeSchedulesV2Bean = new ChargeScheduleRequest.ChargeSchedulesV2Bean();
                secondChargeSchedulesV2Bean.setChargeToFull(cur2PlanInfo.getChargeToFull());
                // Only the edited plan takes cyclePlanIsOpen and the picked end time. Its start
                // time, cabin priority and other flags stay as stored.
                secondChargeSchedulesV2Bean.setRepeatSchedule(cyclePlanIsOpen);
                secondChargeSchedulesV2Bean.setCabinPriority(cur2PlanInfo.getCabinPriority());
                secondChargeSchedulesV2Bean.setEnableScheduleType(cur2PlanInfo.getEnableScheduleType());
                secondChargeSchedulesV2Bean.setEndTime(StringUtils.planStringToDate(mReadyDate));
                secondChargeSchedulesV2Bean.setStartTime(cur2PlanInfo.getStartTime());
                // The type is set to CLIMATE whatever type the stored plan had.
                secondChargeSchedulesV2Bean.setScheduleType("CLIMATE");
                if (cur2PlanInfo.getClimateSettings() != null) {
                    ChargeScheduleRequest.ClimateSettingsBean mClimateSettings = new ChargeScheduleRequest.ClimateSettingsBean();
                    mClimateSettings.setCelsius(cur2PlanInfo.getClimateSettings().getCelsius());
                    mClimateSettings.setFahrenheit(cur2PlanInfo.getClimateSettings().getFahrenheit());
                    secondChargeSchedulesV2Bean.setClimateSettings(mClimateSettings);
                } else {
                    secondChargeSchedulesV2Bean.setClimateSettings(null);
                }
                secondChargeSchedulesV2Bean.setClimateParameters(!TextUtils.isEmpty(cur2PlanInfo.getClimateParameters()) ? cur2PlanInfo.getClimateParameters() : "PARAMS_NOT_SET");
                ChargeScheduleRequest.ChargeSchedulesV2Bean.ScheduledDaysBean newMScheduledDays = new ChargeScheduleRequest.ChargeSchedulesV2Bean.ScheduledDaysBean();
                newMScheduledDays.setTuesday(mDateList.get(2).getType() == 1 ? true : false);
                newMScheduledDays.setFriday(mDateList.get(5).getType() == 1 ? true : false);
                newMScheduledDays.setMonday(mDateList.get(1).getType() == 1 ? true : false);
                newMScheduledDays.setSaturday(mDateList.get(6).getType() == 1 ? true : false);
                newMScheduledDays.setSunday(mDateList.get(0).getType() == 1 ? true : false);
                newMScheduledDays.setWednesday(mDateList.get(3).getType() == 1 ? true : false);
                newMScheduledDays.setThursday(mDateList.get(4).getType() == 1 ? true : false);
                secondChargeSchedulesV2Bean.setScheduledDays(newMScheduledDays);
                chargeSchedules.add(secondChargeSchedulesV2Bean);
                // 只更改前两个计划  如果有计划3，把第三个计划的一起复制上传
                if (cur2PlanList.size() > 2) {
                    ChargingInfoResponse.ChargeSchedulesV2Bean cur3PlanInfo = cur2PlanList.get(2); //获取计划3的原始数据
                    ChargeScheduleRequest.ChargeSchedulesV2Bean thirdChargeSchedulesV2Bean = new ChargeScheduleRequest.ChargeSchedulesV2Bean();
                    thirdChargeSchedulesV2Bean.setChargeToFull(cur3PlanInfo.getChargeToFull());
                    thirdChargeSchedulesV2Bean.setRepeatSchedule(cur3PlanInfo.getRepeatSchedule());
                    thirdChargeSchedulesV2Bean.setCabinPriority(cur3PlanInfo.getCabinPriority());
                    thirdChargeSchedulesV2Bean.setEnableScheduleType(cur3PlanInfo.getEnableScheduleType());
                    thirdChargeSchedulesV2Bean.setStartTime(cur3PlanInfo.getStartTime());
                    thirdChargeSchedulesV2Bean.setEndTime(cur3PlanInfo.getEndTime());
                    thirdChargeSchedulesV2Bean.setScheduleType(cur3PlanInfo.getScheduleType());
                    if (cur3PlanInfo.getClimateSettings() != null) {
                        ChargeScheduleRequest.ClimateSettingsBean mClimateSettings = new ChargeScheduleRequest.ClimateSettingsBean();
                        mClimateSettings.setCelsius(cur3PlanInfo.getClimateSettings().getCelsius());
                        mClimateSettings.setFahrenheit(cur3PlanInfo.getClimateSettings().getFahrenheit());
                        thirdChargeSchedulesV2Bean.setClimateSettings(mClimateSettings);
                    } else {
                        thirdChargeSchedulesV2Bean.setClimateSettings(null);
                    }
                    thirdChargeSchedulesV2Bean.setClimateParameters(!TextUtils.isEmpty(cur3PlanInfo.getClimateParameters()) ? cur3PlanInfo.getClimateParameters() : "PARAMS_NOT_SET");
                    ChargeScheduleRequest.ChargeSchedulesV2Bean.ScheduledDaysBean mScheduledDays3 = new ChargeScheduleRequest.ChargeSchedulesV2Bean.ScheduledDaysBean();
                    if (cur3PlanInfo.getScheduledDays() != null) {
                        mScheduledDays3.setTuesday(cur3PlanInfo.getScheduledDays().getTuesday());
                        mScheduledDays3.setFriday(cur3PlanInfo.getScheduledDays().getFriday());
                        mScheduledDays3.setMonday(cur3PlanInfo.getScheduledDays().getMonday());
                        mScheduledDays3.setSaturday(cur3PlanInfo.getScheduledDays().getSaturday());
                        mScheduledDays3.setSunday(cur3PlanInfo.getScheduledDays().getSunday());
                        mScheduledDays3.setWednesday(cur3PlanInfo.getScheduledDays().getWednesday());
                        mScheduledDays3.setThursday(cur3PlanInfo.getScheduledDays().getThursday());
                        thirdChargeSchedulesV2Bean.setScheduledDays(mScheduledDays3);
                    }
                    chargeSchedules.add(thirdChargeSchedulesV2Bean);
                }//只有前两个计划
            } else if (edit_plan == 3) {
                List<ChargingInfoResponse.ChargeSchedulesV2Bean> cur3PlanList = allPlan.getChargeSchedulesV2();
                ChargingInfoResponse.ChargeSchedulesV2Bean firstPlanInfo = cur3PlanList.get(0); // 先获取计划1 的原始数据，之前有的要拼接起来
                ChargingInfoResponse.ChargeSchedulesV2Bean secondPlanInfo = cur3PlanList.get(1); // 获取计划2 的原始数据
                ChargingInfoResponse.ChargeSchedulesV2Bean cur3PlanInfo = cur3PlanList.get(2); // 获取计划3 的原始数据
                // set计划1 的数据
                ChargeScheduleRequest.ChargeSchedulesV2Bean firstChargeSchedulesV2Bean = new ChargeScheduleRequest.ChargeSchedulesV2Bean();
                firstChargeSchedulesV2Bean.setChargeToFull(firstPlanInfo.getChargeToFull());
                firstChargeSchedulesV2Bean.setRepeatSchedule(firstPlanInfo.getRepeatSchedule());
                firstChargeSchedulesV2Bean.setCabinPriority(firstPlanInfo.getCabinPriority());
                firstChargeSchedulesV2Bean.setEnableScheduleType(firstPlanInfo.getEnableScheduleType());
                firstChargeSchedulesV2Bean.setStartTime(firstPlanInfo.getStartTime());
                firstChargeSchedulesV2Bean.setEndTime(firstPlanInfo.getEndTime());
                firstChargeSchedulesV2Bean.setScheduleType(firstPlanInfo.getScheduleType());
                if (firstPlanInfo.getClimateSettings() != null) {
                    ChargeScheduleRequest.ClimateSettingsBean mClimateSettings = new ChargeScheduleRequest.ClimateSettingsBean();
                    mClimateSettings.setCelsius(firstPlanInfo.getClimateSettings().getCelsius());
                    mClimateSettings.setFahrenheit(firstPlanInfo.getClimateSettings().getFahrenheit());
                    firstChargeSchedulesV2Bean.setClimateSettings(mClimateSettings);
                } else {
                    firstChargeSchedulesV2Bean.setClimateSettings(null);
                }
                firstChargeSchedulesV2Bean.setClimateParameters(!TextUtils.isEmpty(firstPlanInfo.getClimateParameters()) ? firstPlanInfo.getClimateParameters() : "PARAMS_NOT_SET");
                ChargeScheduleRequest.ChargeSchedulesV2Bean.ScheduledDaysBean mScheduledDays = new ChargeScheduleRequest.ChargeSchedulesV2Bean.ScheduledDaysBean();
                if (firstPlanInfo.getScheduledDays() != null) {
                    mScheduledDays.setTuesday(firstPlanInfo.getScheduledDays().getTuesday());
                    mScheduledDays.setFriday(firstPlanInfo.getScheduledDays().getFriday());
                    mScheduledDays.setMonday(firstPlanInfo.getScheduledDays().getMonday());
                    mScheduledDays.setSaturday(firstPlanInfo.getScheduledDays().getSaturday());
                    mScheduledDays.setSunday(firstPlanInfo.getScheduledDays().getSunday());
                    mScheduledDays.setWednesday(firstPlanInfo.getScheduledDays().getWednesday());
                    mScheduledDays.setThursday(firstPlanInfo.getScheduledDays().getThursday());
                    firstChargeSchedulesV2Bean.setScheduledDays(mScheduledDays);
                }
                chargeSchedules.add(firstChargeSchedulesV2Bean);
                // set计划2 的数据
                ChargeScheduleRequest.ChargeSchedulesV2Bean secondChargeSchedulesV2Bean = new ChargeScheduleRequest.ChargeSchedulesV2Bean();
                secondChargeSchedulesV2Bean.setChargeToFull(secondPlanInfo.getChargeToFull());
                secondChargeSchedulesV2Bean.setRepeatSchedule(secondPlanInfo.getRepeatSchedule());
                secondChargeSchedulesV2Bean.setCabinPriority(secondPlanInfo.getCabinPriority());
                secondChargeSchedulesV2Bean.setEnableScheduleType(secondPlanInfo.getEnableScheduleType());
                secondChargeSchedulesV2Bean.setStartTime(secondPlanInfo.getStartTime());
                secondChargeSchedulesV2Bean.setEndTime(secondPlanInfo.getEndTime());
                secondChargeSchedulesV2Bean.setScheduleType(secondPlanInfo.getScheduleType());
                if (secondPlanInfo.getClimateSettings() != null) {
                    ChargeScheduleRequest.ClimateSettingsBean mClimateSettings2 = new ChargeScheduleRequest.ClimateSettingsBean();
                    mClimateSettings2.setCelsius(secondPlanInfo.getClimateSettings().getCelsius());
                    mClimateSettings2.setFahrenheit(secondPlanInfo.getClimateSettings().getFahrenheit());
                    secondChargeSchedulesV2Bean.setClimateSettings(mClimateSettings2);
                } else {
                    secondChargeSchedulesV2Bean.setClimateSettings(null);
                }
                secondChargeSchedulesV2Bean.setClimateParameters(!TextUtils.isEmpty(secondPlanInfo.getClimateParameters()) ? secondPlanInfo.getClimateParameters() : "PARAMS_NOT_SET");
                ChargeScheduleRequest.ChargeSchedulesV2Bean.ScheduledDaysBean mScheduledDays2 = new ChargeScheduleRequest.ChargeSchedulesV2Bean.ScheduledDaysBean();
                if (secondPlanInfo.getScheduledDays() != null) {
                    mScheduledDays2.setTuesday(secondPlanInfo.getScheduledDays().getTuesday());
                    mScheduledDays2.setFriday(secondPlanInfo.getScheduledDays().getFriday());
                    mScheduledDays2.setMonday(secondPlanInfo.getScheduledDays().getMonday());
                    mScheduledDays2.setSaturday(secondPlanInfo.getScheduledDays().getSaturday());
                    mScheduledDays2.setSunday(secondPlanInfo.getScheduledDays().getSunday());
                    mScheduledDays2.setWednesday(secondPlanInfo.getScheduledDays().getWednesday());
                    mScheduledDays2.setThursday(secondPlanInfo.getScheduledDays().getThursday());
                    secondChargeSchedulesV2Bean.setScheduledDays(mScheduledDays2);
                }
                chargeSchedules.add(secondChargeSchedulesV2Bean);
                // set 计划3 的数据
                ChargeScheduleRequest.ChargeSchedulesV2Bean thirdChargeSchedulesV2Bean = new ChargeScheduleRequest.ChargeSchedulesV2Bean();
                thirdChargeSchedulesV2Bean.setChargeToFull(cur3PlanInfo.getChargeToFull());
                thirdChargeSchedulesV2Bean.setRepeatSchedule(cyclePlanIsOpen);
                thirdChargeSchedulesV2Bean.setCabinPriority(cur3PlanInfo.getCabinPriority());
                thirdChargeSchedulesV2Bean.setEnableScheduleType(cur3PlanInfo.getEnableScheduleType());
                thirdChargeSchedulesV2Bean.setEndTime(StringUtils.planStringToDate(mReadyDate));
                thirdChargeSchedulesV2Bean.setStartTime(cur3PlanInfo.getStartTime());
                thirdChargeSchedulesV2Bean.setScheduleType("CLIMATE");
                if (cur3PlanInfo.getClimateSettings() != null) {
                    ChargeScheduleRequest.ClimateSettingsBean mClimateSettings3 = new ChargeScheduleRequest.ClimateSettingsBean();
                    mClimateSettings3.setCelsius(cur3PlanInfo.getClimateSettings().getCelsius());
                    mClimateSettings3.setFahrenheit(cur3PlanInfo.getClimateSettings().getFahrenheit());
                    thirdChargeSchedulesV2Bean.setClimateSettings(mClimateSettings3);
                } else {
                    thirdChargeSchedulesV2Bean.setClimateSettings(null);
                }
                thirdChargeSchedulesV2Bean.setClimateParameters(!TextUtils.isEmpty(cur3PlanInfo.getClimateParameters()) ? cur3PlanInfo.getClimateParameters() : "PARAMS_NOT_SET");
                ChargeScheduleRequest.ChargeSchedulesV2Bean.ScheduledDaysBean newMScheduledDays = new ChargeScheduleRequest.ChargeSchedulesV2Bean.ScheduledDaysBean();
                newMScheduledDays.setTuesday(mDateList.get(2).getType() == 1 ? true : false);
                newMScheduledDays.setFriday(mDateList.get(5).getType() == 1 ? true : false);
                newMScheduledDays.setMonday(mDateList.get(1).getType() == 1 ? true : false);
                newMScheduledDays.setSaturday(mDateList.get(6).getType() == 1 ? true : false);
                newMScheduledDays.setSunday(mDateList.get(0).getType() == 1 ? true : false);
                newMScheduledDays.setWednesday(mDateList.get(3).getType() == 1 ? true : false);
                newMScheduledDays.setThursday(mDateList.get(4).getType() == 1 ? true : false);
                thirdChargeSchedulesV2Bean.setScheduledDays(newMScheduledDays);
                chargeSchedules.add(thirdChargeSchedulesV2Bean);
            }
        }
        // Loading stays visible after this call until the submit fails or polling reaches a
        // result.
        chargeScheduleRequest.setChargeSchedulesV2(chargeSchedules);
        showLoading();
        mPresenter.chargeSchedule(chargeScheduleRequest);
    }

    @Override
    public void onClick(View v) {
        // The type picker gets the same plans, mode and slot, with plantype fixed to CLIMATE. This
        // screen is not finished, so it stays underneath.
        if (v.getId() == R.id.iv_plan_type_edit) { // 切换计划的执行类型 跳转到新的activity
            Intent intent = new Intent(this, JLChoosePlanTypeActivity.class);
            intent.putExtra("plantype", "CLIMATE");
            intent.putExtra("allPlan", allPlan);
            intent.putExtra("isAdd", isAdd);
            intent.putExtra("edit_plan", edit_plan);
            startActivity(intent);
        } else if (v.getId() == R.id.iv_ready_time_edit) { //完成时间
            // The wheel opens on the current ready-time string, and the picked value replaces it.
            setDateView(mReadyDate, 0, "出发时间");
        } else if (v.getId() == R.id.iv_cycle_plan) { //重复计划
            // Any toggle hides the warning text. Turning repeat on also restores the warning-line
            // color. Turning it off keeps the day selections, and saveAirPlan still sends them.
            tv_weekday_warning.setVisibility(View.GONE);
            if (cyclePlanIsOpen) {//重复计划打开，要去关闭
                cyclePlanIsOpen = false;
                iv_cycle_plan.setImageResource(currentSkin == 3 ? R.mipmap.icon_switch_close_white : R.mipmap.icon_switch_close);
                plan_week_list_layout.setVisibility(View.GONE);
            } else { //要去打开重复计划的开关
                cyclePlanIsOpen = true;
                iv_cycle_plan.setImageResource(currentSkin == 3 ? R.mipmap.icon_switch_open_white : R.mipmap.icon_switch_open);
                plan_week_list_layout.setVisibility(View.VISIBLE);
                line_weekday_warning.setBackgroundColor(currentSkin == 3 ? getResources().getColor(R.color.clr_ebebeb) :
                        getResources().getColor(R.color.clr_3d3d3d));
            }
        } else if (v.getId() == R.id.tv_help) { // 帮助中心
            // The help page opens with an empty title and the URL from GetHostUtils.
            Intent intent = new Intent(this, ProtocolActivity.class);
            intent.putExtra("title", "");
            intent.putExtra("load_Url", GetHostUtils.getJLHelpCenterUrl());
            startActivity(intent);
        }
    }

    /**
     * 时间选择器
     *
     * @param data
     */
    private void setDateView(String data, int index, String title) {
        TimeWheelDialog dialog = new TimeWheelDialog(title, this, data, 5);
        // Only the first listener argument is used. It becomes mReadyDate, and the label takes the
        // suffix from StringUtils.amOrPm and the text color for the current skin.
        dialog.setOnListener((result, value) -> {
            mReadyDate = result;
            tv_ready_time.setText(mReadyDate + " " + StringUtils.amOrPm(mReadyDate));
            tv_ready_time.setTextColor(ContextCompat.getColor(JLAirPlanEditActivity.this,
                    currentSkin == 3 ? R.color.clr_212121 : R.color.clr_ffffffff));
        });
        dialog.show();
    }

    /**
     * 初始化充电日期列表 type 0：未选中 1：选中
     */
    private void getPlanDateList(int position, int value) {
        // Rebuilds all seven entries on each call. The given position takes value, and the other
        // days keep their current type, or 0 when the list is still empty. For example, position 2
        // with value 1 selects Tuesday and leaves the other six as they were.
        List<ChargingPlanDateBean> list = new ArrayList<>();
        for (int i = 0; i < 7; i++) {
            ChargingPlanDateBean bean = new ChargingPlanDateBean();
            bean.setWeekDay(dayString(i));
            if (position == i) {
                bean.setType(value);
            } else {
                if (mDateList.isEmpty()) {
                    bean.setType(0);
                } else {
                    bean.setType(mDateList.get(i).getType());
                }
            }
            list.add(bean);
        }
        // The list is refilled in place so the adapter keeps the same reference. Redrawing is left
        // to the caller.
        mDateList.clear();
        mDateList.addAll(list);
    }

    private String dayString(int dayInt) {
        // Maps 0 to 6 to the Sunday-to-Saturday labels. Any other value gives an empty label.
        return dayInt == 0 ? "日" :
                (dayInt == 1 ? "一" :
                        (dayInt == 2 ? "二" :
                                (dayInt == 3 ? "三" :
                                        (dayInt == 4 ? "四" :
                                                (dayInt == 5 ? "五" :
                                                        (dayInt == 6 ? "六" : "")))))
                );
    }

    @Override
    public void commitPlanScheduleSuccess(BaseResponse<ChargeScheduleResponse> response) {
        // A zero code with data supplies the platformResponseId used for polling. Any other
        // outcome hides loading and shows the server message.
        if (response.getCode() == 0 && response.getData() != null) {
            controlPollingCountDown(response.getData().getPlatformResponseId());
        } else {
            hideLoading();
            ToastUtils.showUpdateToastNew(this, response.getMsg(), 1);
        }
    }

    /**
     * 设置轮询倒计时
     */
    private void controlPollingCountDown(String id) {
        if (mControlPollingDisposable == null) {
            mControlPollingDisposable = new CompositeDisposable();
        }
        // Ticks at 0, 10, 20 … 110 seconds and stops after twelve, so at most twelve state
        // requests go out, the first one immediately. Ticks are delivered on the main thread.
        mControlPollingDisposable.add(Observable.interval(0, 10, TimeUnit.SECONDS)
                .take(12)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new DisposableObserver<Long>() {
                    @Override
                    public void onNext(Long along) {
                        Log.e("controlPollingCountDown", "along" + along);//0-2分钟
                        requestChargingCommandStatus(id);
                    }

                    @Override
                    public void onError(Throwable e) {

                    }

                    // Runs only when take(12) finishes before any final result has cleared the
                    // composite, and it reports TIMEOUT.
                    @Override
                    public void onComplete() {
                        if (mControlPollingDisposable != null) {
                            mControlPollingDisposable.clear();
                        }
                        handelControlComplete(OperationStatusEnum.TIMEOUT.name());
                    }
                }));
    }

    /**
     * 轮询结果接口
     */
    private void requestChargingCommandStatus(String platformResponseId) {
        mPresenter.chargingCommandState(platformResponseId);
    }

    @Override
    public void onChargingCommandStateSuccess(BaseResponse<RoStateResponse> response) {
        // A null response hides loading but does not clear the composite, so polling continues and
        // the next tick asks again.
        if (response != null) {
            controlPollingResponse(response);
        } else {
            hideLoading();
        }
    }

    /**
     * 轮询结果回调
     *
     * @param response
     */
    public void controlPollingResponse(BaseResponse<RoStateResponse> response) {
        // Codes from 100000 to 110000 inclusive are treated as success and set to 0 before the
        // checks below. For example, 100500 becomes 0.
        if (response.getCode() >= 100000 && response.getCode() <= 110000) {
            response.setCode(0);
        }
        // With code 0, an ONGOING status changes nothing and polling continues. SUCCESS, TIMEOUT
        // and FAIL_VEHICLE_NOT_CONNECTED stop polling and are reported as they are. Any other
        // status stops polling and is reported as ERROR.
        if (response.getCode() == 0) {
            if (!response.getData().getStatus().equals(OperationStatusEnum.ONGOING.name())) {//ONGOING:进行中
                if (response.getData().getStatus().equals(OperationStatusEnum.SUCCESS.name())) {//SUCCESS:操作成功
                    if (mControlPollingDisposable != null) {
                        mControlPollingDisposable.clear();
                    }
                    handelControlComplete(OperationStatusEnum.SUCCESS.name());
                } else if (response.getData().getStatus().equals(OperationStatusEnum.TIMEOUT.name())) {//TIMEOUT:超时
                    if (mControlPollingDisposable != null) {
                        mControlPollingDisposable.clear();
                    }
                    handelControlComplete(OperationStatusEnum.TIMEOUT.name());
                } else if (response.getData().getStatus().equals(OperationStatusEnum.FAIL_VEHICLE_NOT_CONNECTED.name())) {//FAIL_VEHICLE_NOT_CONNECTED:车辆未连接
                    if (mControlPollingDisposable != null) {
                        mControlPollingDisposable.clear();
                    }
                    handelControlComplete(OperationStatusEnum.FAIL_VEHICLE_NOT_CONNECTED.name());
                } else {//其他状态按操作错误处理
                    if (mControlPollingDisposable != null) {
                        mControlPollingDisposable.clear();
                    }
                    handelControlComplete(OperationStatusEnum.ERROR.name());
                }
            }
        } else if (response.getCode() == 29900) {
            hideLoading();
            if (mControlPollingDisposable != null) {
                mControlPollingDisposable.clear();
            }
            if (TextUtils.isEmpty(response.getMsg())) {
                ToastUtils.showUpdateToastNew(this, "错误码" + response.getCode() + ",没有文案提示", 1);
            } else {
                ToastUtils.showUpdateToastNew(this, response.getMsg(), 1);
            }
        } else if (response.getCode() == 10) {
            if (mControlPollingDisposable != null) {
                mControlPollingDisposable.clear();
                handelControlComplete(OperationStatusEnum.ERROR.name());
                ToastUtils.showUpdateToastNew(this, "网络请求失败，请连接后重试", 1);
            }
        } else {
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
                } else if (response.getData().getStatus().equals(OperationStatusEnum.FAIL_VEHICLE_NOT_CONNECTED.name())) {//FAIL_VEHICLE_NOT_CONNECTED:车辆未连接
                    handelControlComplete(OperationStatusEnum.FAIL_VEHICLE_NOT_CONNECTED.name());
                } else {
                    ToastUtils.showUpdateToastNew(this, response.getMsg(), 1);
                }
            }
        }
    }

    /**
     * 控制结果处理
     *
     * @param status
     */
    private void handelControlComplete(String status) {
        // Hides loading first. Only SUCCESS leaves this screen, by opening JLAirChargePlanActivity
        // and finishing. Other statuses show a toast and keep the screen open so the user can save
        // again, and an empty status only hides loading.
        hideLoading();
        if (!TextUtils.isEmpty(status)) {
            if (status.equals(OperationStatusEnum.SUCCESS.name())) {
                ToastUtils.showUpdateToastNew(this, "空调计划保存成功", 0);
                startActivity(new Intent(this, JLAirChargePlanActivity.class));
                finish();
            } else if (status.equals(OperationStatusEnum.TIMEOUT.name())) {
                ToastUtils.showUpdateToastNew(this, "空调计划保存超时", 1);
            } else if (status.equals(OperationStatusEnum.FAIL_VEHICLE_NOT_CONNECTED.name())) {
                ToastUtils.showUpdateToastNew(this, "车辆未连接", 1);
            } else {
                ToastUtils.showUpdateToastNew(this, "空调计划保存失败，请重试", 1);
            }
        }
    }

    @Override
    public void notNet() {
        // Only shows a toast. It does not hide loading or stop polling.
        ToastUtils.showUpdateToastNew(this, "网络请求失败,请连接后重试", 1);
    }

    @Override
    public void showError() {

    }

    @Override
    public void complete() {

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Clearing disposes the interval, so no later tick sends a state request from a destroyed
        // screen.
        if (mControlPollingDisposable != null) {
            mControlPollingDisposable.clear();
        }
    }

    @Override
    public BaseActivity getCurrentContext() {
        return this;
    }

    /**
     * Draws each weekday entry as a circle. Type 0 gets the normal style and any other type the
     * selected style, and each style has a skin 3 variant for text color and background.
     */
    private static class ChargingPlanDateAdapter extends BaseQuickAdapter<ChargingPlanDateBean, BaseViewHolder> {
        private Context mContext;

        public ChargingPlanDateAdapter(Context context, int layoutResId, List<ChargingPlanDateBean> data) {
            super(layoutResId, data);
            this.mContext = context;
        }

        @Override
        protected void convert(BaseViewHolder helper, ChargingPlanDateBean item) {
            // The skin is read for every row here, unlike the activity's cached currentSkin.
            TextView week_day = (TextView) helper.getView(R.id.week_day);
            week_day.setText(item.getWeekDay());
            if (item.getType() == 0) {
                week_day.setTextColor(ContextCompat.getColor(mContext,
                        QDSkinManager.getCurrentSkin(mContext) == 3 ? R.color.clr_1e4544 : R.color.clr_ffffffff));
                week_day.setBackground(ContextCompat.getDrawable(mContext,
                        QDSkinManager.getCurrentSkin(mContext) == 3 ?
                                R.drawable.shape_charging_date_circle_normal_white : R.drawable.shape_charging_date_circle_normal));
            } else {
                week_day.setTextColor(ContextCompat.getColor(mContext,
                        QDSkinManager.getCurrentSkin(mContext) == 3 ? R.color.clr_ffffff : R.color.clr_ff000000));
                week_day.setBackground(ContextCompat.getDrawable(mContext,
                        QDSkinManager.getCurrentSkin(mContext) == 3 ?
                                R.drawable.shape_charging_date_circle_select_white : R.drawable.shape_charging_date_circle_select));
            }
        }
    }
}
