/*
 * Edits one existing charging schedule or adds a new one, submits the full list of schedules, and
 * polls until the vehicle reports an outcome. initData reads the intent extras and fills the form,
 * relying on the views and the weekday adapter that initView creates. The toggle, weekday and
 * time-picker handlers keep mIsOpen, cyclePlanIsOpen, mStartDate, mEndDate and mDateList current,
 * and the toolbar's done button validates them before calling saveChargePlan. saveChargePlan
 * rebuilds every schedule from allPlan in server order, replacing or appending the one on screen,
 * and hands the request to the presenter. A successful submit starts polling of the command status
 * every ten seconds, and controlPollingResponse or the end of polling routes the result to
 * handelControlComplete, which shows a toast and, on success, opens JLAirChargePlanActivity and
 * closes this screen.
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
import com.solrarel.ui.home.contract.JLChargingPlanEditContract;
import com.solrarel.ui.home.presenter.JLChargingPlanEditPresenter;
import com.solrarel.ui.home.respone.ChargingInfoResponse;
import com.solrarel.utils.StringUtils;
import com.solrarel.utils.ToastUtils;
import com.beltatra.manager.QDSkinManager;
import com.beltatra.net.BaseResponse;
import com.beltatra.pagelet.GeneralHintDialog;
import com.beltatra.pagelet.IovToolbar;
import com.beltatra.pagelet.TimeWheelDialog;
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
 * Acts as the presenter's view: results arrive through commitPlanScheduleSuccess,
 * onChargingCommandStateSuccess and notNet. All icon taps on the form go through the single
 * onClick below, which dispatches on view id.
 */
public class JLChargingPlanEditActivity extends BaseMvpActivity<JLChargingPlanEditPresenter> implements JLChargingPlanEditContract.view, View.OnClickListener {

    private TextView tv_plan_no;
    private TextView tv_plan_type_content;
    private ImageView iv_plan_type_edit;
    private ImageView iv_until_full;
    /**
     * Defaults used only when adding a plan. Both are 1200, and the display code treats any value
     * of 1200 or more as PM, so a new plan starts with identical start and end times, both
     * labelled PM.
     */
    private int startTime = 1200;//从12:00开始
    private int endTime = 1200;//从12:00结束
    private TextView tv_start_time;
    private ImageView iv_start_time_edit;
    private TextView tv_end_time;
    private ImageView iv_end_time_edit;
    private ImageView iv_cycle_plan;
    private LinearLayout plan_week_list_layout;
    private RecyclerView week_recyclerview;
    private View line_weekday_warning;
    private TextView tv_weekday_warning;
    private TextView tv_help;
    /**
     * Skin id read once in initView. The value 3 selects the alternate colours and icons (the
     * *_white resources) throughout this screen, while the adapter asks QDSkinManager itself on
     * each bind.
     */
    private int currentSkin;
    /**
     * Integer form of the end time, used only to pick the AM/PM suffix of the end label. It is set
     * from the server plan in edit mode and from planStringToDate after each end-time pick, and it
     * stays 0 in add mode until the user picks an end time.
     */
    private int curEndTime;
    private ChargingPlanDateAdapter mChargingPlanDateAdapter;
    /**
     * Seven weekday entries, index 0 Sunday through 6 Saturday, as dayString names them. Type 1
     * means the day is selected and 0 means it is not. The adapter holds this same list object, so
     * getPlanDateList refills it in place instead of replacing it.
     */
    private List<ChargingPlanDateBean> mDateList = new ArrayList<>();
    /**
     * Kept in a field so the confirm callback can dismiss the same dialog instance that showed it.
     */
    private GeneralHintDialog dialog;
    /**
     * Recomputed on each tap of the done button and read only there.
     */
    private boolean hasSelectWeekday = false;
    private String planType;
    private boolean mIsOpen = false;//当前充电至满是否打开
    private boolean cyclePlanIsOpen = true;//是否循环周循环计划
    private int isAdd; //只有"0"和"1";0为编辑，1为添加
    private int edit_plan;//1表示计划1，2表示计划2，3表示计划3
    /**
     * Schedules received from the server through the intent. The order of its ChargeSchedulesV2
     * list defines plans 1, 2 and 3, and it supplies every schedule that this screen is not
     * editing.
     */
    private ChargingInfoResponse allPlan;
    /**
     * Schedule at index edit_plan - 1 of allPlan. It is set only in edit mode and is used only to
     * fill the form.
     */
    private ChargingInfoResponse.ChargeSchedulesV2Bean curPlanInfo;


    // charge
    private String mStartDate;
    /**
     * mStartDate and mEndDate hold the times as strings, either produced by
     * StringUtils.planDateToString or returned by the time wheel. They are turned back into
     * integers with planStringToDate for the cross-day check and for the request.
     */
    private String mEndDate;
    /**
     * Holds the status-polling subscription. It is created on the first successful submit and
     * cleared, never set back to null, when polling ends or the activity is destroyed.
     */
    private CompositeDisposable mControlPollingDisposable;


    /**
     * The presenter receives this activity as its view, so every network result comes back through
     * the contract callbacks further down.
     */
    @Override
    protected JLChargingPlanEditPresenter bindPresenter() {
        return new JLChargingPlanEditPresenter(this);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_jl_charging_plan_edit;
    }

    @Override
    public void initView() {
        // Read first because every resource choice below, and every choice in the click handlers,
        // depends on it.
        currentSkin = QDSkinManager.getCurrentSkin(this);
        final IovToolbar toolbar = SystemUiUtils.showActionBar(this, "");
        toolbar.setHomeAsUpListener(v -> finish());
        toolbar.setMenuText("完成");
        // Done button: checks the weekday selection, asks for confirmation when the window crosses
        // midnight, and then saves.
        toolbar.setMenuClickListener(v -> {
            // The weekday check applies only while the repeat switch is on. With repeat off, the
            // day selection is sent as it stands, even if no day is selected.
            if (cyclePlanIsOpen) {
                hasSelectWeekday = false;
                for (int i = 0; i < mDateList.size(); i++) {
                    if (mDateList.get(i).getType() == 1) {
                        hasSelectWeekday = true;
                    }
                }
                // When no day is selected, this shows the warning text, tints the divider with the
                // error colour (a skin-dependent choice), and returns before any request is built.
                if (!hasSelectWeekday) {
                    tv_weekday_warning.setVisibility(View.VISIBLE);
                    line_weekday_warning.setBackgroundColor(currentSkin == 3 ? getResources().getColor(R.color.clr_cc1400) : getResources().getColor(R.color.clr_d50000));
                    return;
                }
            }
            // Both strings become integers through planStringToDate, and a start greater than the
            // end means the window runs past midnight. For example, values 2200 and 600 give 2200
            // > 600, so a confirm dialog appears. Equal values, such as the 1200/1200 default,
            // save directly.
            if (StringUtils.planStringToDate(mStartDate) > StringUtils.planStringToDate(mEndDate)) {
                dialog = CustomeDialogUtils.showDialog("", "设置的时间存在跨天,点击确认按钮保存充电计划", "确定", new GeneralHintDialog.OnClickRightListener() {
                    @Override
                    public void onClickRightListener() {
                        // Only the right-button listener is set here, so only that button leads on
                        // to the save.
                        dialog.dismissDialog();
                        saveChargePlan();
                    }
                });
                dialog.show(getFragmentManager(), "");
            } else {
                saveChargePlan();
            }
        });
        tv_plan_no = findViewById(R.id.tv_plan_no);
        tv_plan_type_content = findViewById(R.id.tv_plan_type_content);
        iv_plan_type_edit = findViewById(R.id.iv_plan_type_edit);
        iv_until_full = findViewById(R.id.iv_until_full);
        tv_start_time = findViewById(R.id.tv_start_time);
        iv_start_time_edit = findViewById(R.id.iv_start_time_edit);
        tv_end_time = findViewById(R.id.tv_end_time);
        iv_end_time_edit = findViewById(R.id.iv_end_time_edit);
        iv_cycle_plan = findViewById(R.id.iv_cycle_plan);
        plan_week_list_layout = findViewById(R.id.plan_week_list_layout);
        week_recyclerview = findViewById(R.id.week_recyclerview);
        line_weekday_warning = findViewById(R.id.line_weekday_warning);
        tv_weekday_warning = findViewById(R.id.tv_weekday_warning);
        tv_help = findViewById(R.id.tv_help);
        // The underline flag with anti-aliasing makes the help text render as an underlined link.
        tv_help.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
        tv_help.getPaint().setAntiAlias(true);
        // All six of these views share onClick, which tells them apart by id.
        iv_start_time_edit.setOnClickListener(this);
        iv_end_time_edit.setOnClickListener(this);
        tv_help.setOnClickListener(this);
        iv_plan_type_edit.setOnClickListener(this);
        iv_until_full.setOnClickListener(this);
        iv_cycle_plan.setOnClickListener(this);

        //星期列表的适配器
        mChargingPlanDateAdapter = new ChargingPlanDateAdapter(this, R.layout.item_air_charging_plan_date_layout, mDateList);
        // A horizontal layout puts the seven days in one row.
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        week_recyclerview.setLayoutManager(linearLayoutManager);
        week_recyclerview.setAdapter(mChargingPlanDateAdapter);
        // Tapping a day flips its type between 0 and 1, rebuilds the list through getPlanDateList
        // and redraws it. The tap also hides the warning and restores the neutral divider colour
        // that the done-button check may have replaced.
        mChargingPlanDateAdapter.setOnItemClickListener((adapter, view, position) -> {
            tv_weekday_warning.setVisibility(View.GONE);
            // Example: a day with type 0 becomes 1 (selected), and a day with type 1 becomes 0.
            int type = mDateList.get(position).getType() == 0 ? 1 : 0;
            //设置星期集合
            getPlanDateList(position, type);
            mChargingPlanDateAdapter.notifyDataSetChanged();
            tv_weekday_warning.setVisibility(View.GONE);
            line_weekday_warning.setBackgroundColor(currentSkin == 3 ? getResources().getColor(R.color.clr_ebebeb) : getResources().getColor(R.color.clr_24000000));
        });

    }

    /**
     * Reads the extras: allPlan, edit_plan (1 to 3), plantype and isAdd (1 means add, 0 means
     * edit). It writes to views and to the adapter, so it depends on initView having created them.
     */
    @Override
    public void initData() {
        allPlan = (ChargingInfoResponse) getIntent().getSerializableExtra("allPlan");
        edit_plan = getIntent().getIntExtra("edit_plan", 0);
        planType = getIntent().getStringExtra("plantype");
        isAdd = getIntent().getIntExtra("isAdd", 0);
        // With mDateList still empty, this yields seven unselected days. It must run before the
        // setType(index) calls below, which would otherwise index an empty list.
        getPlanDateList(-1, 0);
        // Add mode shows the plan number label, turns charge-to-full off and repeat on, sets both
        // times to the defaults, and shows the week strip.
        if (isAdd == 1) {//添加新计划
            if (edit_plan == 1) {
                tv_plan_no.setText("计划1");
            } else if (edit_plan == 2) {
                tv_plan_no.setText("计划2");
            } else if (edit_plan == 3) {
                tv_plan_no.setText("计划3");
            }
            iv_until_full.setImageResource(currentSkin == 3 ? R.mipmap.icon_switch_close_white : R.mipmap.icon_switch_close);
            mIsOpen = false;
            cyclePlanIsOpen = true;

            mStartDate = StringUtils.planDateToString(startTime);
            mEndDate = StringUtils.planDateToString(endTime);
            // The suffix comes from the integer: 1200 >= 1200 gives PM for both labels.
            tv_start_time.setText(mStartDate + " " + (startTime >= 1200 ? "PM" : "AM"));
            tv_end_time.setText(mEndDate + " " + (endTime >= 1200 ? "PM" : "AM"));
            tv_end_time.setTextColor(ContextCompat.getColor(this, currentSkin == 3 ? R.color.clr_212121 : R.color.clr_ffffff));
            iv_cycle_plan.setImageResource(currentSkin == 3 ? R.mipmap.icon_switch_open_white : R.mipmap.icon_switch_open);
            plan_week_list_layout.setVisibility(View.VISIBLE);
            //默认周一到周五循环，周六周日不循环
            mDateList.get(0).setType(0);
            // Together with the Sunday line above and the Saturday line below, this leaves only
            // indices 1 to 5 (Monday to Friday) selected for a new plan.
            mDateList.get(1).setType(1);
            mDateList.get(2).setType(1);
            mDateList.get(3).setType(1);
            mDateList.get(4).setType(1);
            mDateList.get(5).setType(1);
            mDateList.get(6).setType(0);
            mChargingPlanDateAdapter.notifyDataSetChanged();
        } else {//编辑旧计划
            // In edit mode, curPlanInfo is read from allPlan at index edit_plan - 1. The code
            // below dereferences curPlanInfo, so it requires edit_plan between 1 and 3 and at
            // least that many server schedules.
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

            // The strings feed the time pickers and the save, while curEndTime keeps the integer
            // for the end label's AM/PM suffix.
            mStartDate = StringUtils.planDateToString(curPlanInfo.getStartTime());
            mEndDate = StringUtils.planDateToString(curPlanInfo.getEndTime());
            curEndTime = curPlanInfo.getEndTime();

            tv_start_time.setText(StringUtils.commonPlanDateText(curPlanInfo.getStartTime()));
            // Charge-to-full shows the end time as "- -" and disables its edit icon. mEndDate
            // still keeps the server value, so switching charge-to-full off can show it again, and
            // the save sends it regardless.
            if (curPlanInfo.getChargeToFull()) {
                mIsOpen = true;
                iv_until_full.setImageResource(currentSkin == 3 ? R.mipmap.icon_switch_open_white : R.mipmap.icon_switch_open);

                tv_end_time.setText("- -");
                iv_end_time_edit.setImageResource(currentSkin == 3 ? R.mipmap.icon_common_pencil_white : R.mipmap.icon_edit_air_gray);
                tv_end_time.setTextColor(ContextCompat.getColor(this, currentSkin == 3 ? R.color.clr_666666 : R.color.clr_999999));
                iv_end_time_edit.setEnabled(false);
            } else {
                mIsOpen = false;
                iv_until_full.setImageResource(currentSkin == 3 ? R.mipmap.icon_switch_close_white : R.mipmap.icon_switch_close);

                tv_end_time.setText(StringUtils.commonPlanDateText(curPlanInfo.getEndTime()));
                iv_end_time_edit.setImageResource(currentSkin == 3 ? R.mipmap.icon_common_pencil_white : R.mipmap.icon_edit_air_gray);
                tv_end_time.setTextColor(ContextCompat.getColor(this, currentSkin == 3 ? R.color.clr_212121 : R.color.clr_ffffff));
                iv_end_time_edit.setEnabled(true);
            }
            // The repeat flag only decides whether the weekday strip is visible. The day values
            // below are loaded either way and are sent on save.
            cyclePlanIsOpen = curPlanInfo.getRepeatSchedule();
            if (curPlanInfo.getRepeatSchedule()) {
                iv_cycle_plan.setImageResource(currentSkin == 3 ? R.mipmap.icon_switch_open_white : R.mipmap.icon_switch_open);
                plan_week_list_layout.setVisibility(View.VISIBLE);
            } else {
                iv_cycle_plan.setImageResource(currentSkin == 3 ? R.mipmap.icon_switch_close_white : R.mipmap.icon_switch_close);
                plan_week_list_layout.setVisibility(View.GONE);
            }
            // The server's Sunday to Saturday flags map onto indices 0 to 6. When ScheduledDays is
            // null, every day stays unselected from the reset in getPlanDateList(-1, 0).
            if (curPlanInfo.getScheduledDays() != null) {//后台有星期数据时才设置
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
     * Builds the request with every schedule, not just the edited one. Schedules not on screen are
     * copied field by field from allPlan, and the one on screen is built from the form. Order
     * follows allPlan, so an edited plan keeps position edit_plan - 1 and an added plan goes last.
     * The method ends by showing the loading indicator and calling the presenter, whose answer
     * arrives in commitPlanScheduleSuccess.
     */
    private void saveChargePlan() {
        ChargeScheduleRequest request = new ChargeScheduleRequest();
        // The older schedule list is always sent empty; only the V2 list carries schedules.
        request.setChargeSchedules(new ArrayList<>());
        List<ChargeScheduleRequest.ChargeSchedulesV2Bean> chargingSchedulesV2 = new ArrayList<>();

        // Add mode sends the existing schedules first, in server order, then the new one. When
        // allPlan or its list is null or empty, only the new schedule is sent.
        if (isAdd == 1) {//添加新计划
            //加上原来计划
            if (allPlan != null && allPlan.getChargeSchedulesV2() != null && allPlan.getChargeSchedulesV2().size() > 0) {
                // Each copy keeps the server's values unchanged, including times, switches and
                // schedule type.
                for (int i = 0; i < allPlan.getChargeSchedulesV2().size(); i++) {
                    ChargeScheduleRequest.ChargeSchedulesV2Bean chargeScheduleRequest = new ChargeScheduleRequest.ChargeSchedulesV2Bean();
                    chargeScheduleRequest.setChargeToFull(allPlan.getChargeSchedulesV2().get(i).getChargeToFull());
                    chargeScheduleRequest.setRepeatSchedule(allPlan.getChargeSchedulesV2().get(i).getRepeatSchedule());
                    chargeScheduleRequest.setCabinPriority(allPlan.getChargeSchedulesV2().get(i).getCabinPriority());
                    chargeScheduleRequest.setEnableScheduleType(allPlan.getChargeSchedulesV2().get(i).getEnableScheduleType());
                    chargeScheduleRequest.setStartTime(allPlan.getChargeSchedulesV2().get(i).getStartTime());
                    chargeScheduleRequest.setEndTime(allPlan.getChargeSchedulesV2().get(i).getEndTime());
                    chargeScheduleRequest.setScheduleType(allPlan.getChargeSchedulesV2().get(i).getScheduleType());

                    // Climate settings are copied into a new request bean only when the server
                    // sent them; otherwise null is sent.
                    if (allPlan.getChargeSchedulesV2().get(i).getClimateSettings() != null) {
                        ChargeScheduleRequest.ClimateSettingsBean climateSettings = new ChargeScheduleRequest.ClimateSettingsBean();
                        climateSettings.setCelsius(allPlan.getChargeSchedulesV2().get(i).getClimateSettings().getCelsius());
                        climateSettings.setFahrenheit(allPlan.getChargeSchedulesV2().get(i).getClimateSettings().getFahrenheit());
                        chargeScheduleRequest.setClimateSettings(climateSettings);
                    } else {
                        chargeScheduleRequest.setClimateSettings(null);
                    }
                    // A null or empty climate parameter string is replaced with PARAMS_NOT_SET,
                    // the same marker that new plans use.
                    chargeScheduleRequest.setClimateParameters(!TextUtils.isEmpty(allPlan.getChargeSchedulesV2().get(i).getClimateParameters()) ? allPlan.getChargeSchedulesV2().get(i).getClimateParameters() : "PARAMS_NOT_SET");

                    // A days bean is always attached. When the server had no ScheduledDays, it
                    // goes out with no day set by this code.
                    ChargeScheduleRequest.ChargeSchedulesV2Bean.ScheduledDaysBean scheduledDaysBean = new ChargeScheduleRequest.ChargeSchedulesV2Bean.ScheduledDaysBean();
                    if (allPlan.getChargeSchedulesV2().get(i).getScheduledDays() != null) {
                        scheduledDaysBean.setTuesday(allPlan.getChargeSchedulesV2().get(i).getScheduledDays().getTuesday());
                        scheduledDaysBean.setFriday(allPlan.getChargeSchedulesV2().get(i).getScheduledDays().getFriday());
                        scheduledDaysBean.setMonday(allPlan.getChargeSchedulesV2().get(i).getScheduledDays().getMonday());
                        scheduledDaysBean.setSaturday(allPlan.getChargeSchedulesV2().get(i).getScheduledDays().getSaturday());
                        scheduledDaysBean.setSunday(allPlan.getChargeSchedulesV2().get(i).getScheduledDays().getSunday());
                        scheduledDaysBean.setWednesday(allPlan.getChargeSchedulesV2().get(i).getScheduledDays().getWednesday());
                        scheduledDaysBean.setThursday(allPlan.getChargeSchedulesV2().get(i).getScheduledDays().getThursday());
                    }
                    chargeScheduleRequest.setScheduledDays(scheduledDaysBean);
                    chargingSchedulesV2.add(chargeScheduleRequest);
                }
            }

            //添加的新的计划
            ChargeScheduleRequest.ChargeSchedulesV2Bean chargeScheduleRequest2 = new ChargeScheduleRequest.ChargeSchedulesV2Bean();
            // The new plan takes its switches, times and days from the form and fixed values for
            // the rest: cabin priority true, schedule-type flag false, type CHARGE, no climate
            // settings and PARAMS_NOT_SET.
            chargeScheduleRequest2.setChargeToFull(mIsOpen);
            chargeScheduleRequest2.setRepeatSchedule(cyclePlanIsOpen);
            chargeScheduleRequest2.setCabinPriority(true);
            chargeScheduleRequest2.setEnableScheduleType(false);
            // The times go back to integers through planStringToDate, the same conversion the
            // cross-day check used.
            chargeScheduleRequest2.setStartTime(StringUtils.planStringToDate(mStartDate));
            chargeScheduleRequest2.setEndTime(StringUtils.planStringToDate(mEndDate));
            chargeScheduleRequest2.setScheduleType("CHARGE");
            chargeScheduleRequest2.setClimateSettings(null);
            chargeScheduleRequest2.setClimateParameters("PARAMS_NOT_SET");

            ChargeScheduleRequest.ChargeSchedulesV2Bean.ScheduledDaysBean scheduledDaysBean = new ChargeScheduleRequest.ChargeSchedulesV2Bean.ScheduledDaysBean();
            // The day mapping is index 0 Sunday, 1 Monday, up to 6 Saturday, matching dayString
            // and initData; type 1 becomes true.
            scheduledDaysBean.setTuesday(mDateList.get(2).getType() == 1);
            scheduledDaysBean.setFriday(mDateList.get(5).getType() == 1);
            scheduledDaysBean.setMonday(mDateList.get(1).getType() == 1);
            scheduledDaysBean.setSaturday(mDateList.get(6).getType() == 1);
            scheduledDaysBean.setSunday(mDateList.get(0).getType() == 1);
            scheduledDaysBean.setWednesday(mDateList.get(3).getType() == 1);
            scheduledDaysBean.setThursday(mDateList.get(4).getType() == 1);
            chargeScheduleRequest2.setScheduledDays(scheduledDaysBean);
            chargingSchedulesV2.add(chargeScheduleRequest2);
        } else if (isAdd == 0) {//编辑计划
            if (edit_plan == 1) {
                List<ChargingInfoResponse.ChargeSchedulesV2Bean> chargeSchedulesV2FromServer = allPlan.getChargeSchedulesV2();

                //肯定有计划1，编辑完成后，放第一个
                ChargingInfoResponse.ChargeSchedulesV2Bean chargeSchedulesV2Plan = chargeSchedulesV2FromServer.get(0);
                // The edited plan 1 keeps the cabin priority, schedule-type flag and climate
                // values of server plan 1. Its switches, times and days come from the form, and
                // its type is forced to CHARGE.
                ChargeScheduleRequest.ChargeSchedulesV2Bean chargeScheduleRequest3 = new ChargeScheduleRequest.ChargeSchedulesV2Bean();

                chargeScheduleRequest3.setChargeToFull(mIsOpen);
                chargeScheduleRequest3.setRepeatSchedule(cyclePlanIsOpen);
                chargeScheduleRequest3.setCabinPriority(chargeSchedulesV2Plan.getCabinPriority());
                chargeScheduleRequest3.setEnableScheduleType(chargeSchedulesV2Plan.getEnableScheduleType());
                chargeScheduleRequest3.setStartTime(StringUtils.planStringToDate(mStartDate));
                chargeScheduleRequest3.setEndTime(StringUtils.planStringToDate(mEndDate));
                chargeScheduleRequest3.setScheduleType("CHARGE");
                if (chargeSchedulesV2Plan.getClimateSettings() != null) {
                    ChargeScheduleRequest.ClimateSettingsBean climateSettings = new ChargeScheduleRequest.ClimateSettingsBean();
                    climateSettings.setCelsius(chargeSchedulesV2Plan.getClimateSettings().getCelsius());
                    climateSettings.setFahrenheit(chargeSchedulesV2Plan.getClimateSettings().getFahrenheit());
                    chargeScheduleRequest3.setClimateSettings(climateSettings);
                } else {
                    chargeScheduleRequest3.setClimateSettings(null);
                }
                chargeScheduleRequest3.setClimateParameters(!TextUtils.isEmpty(chargeSchedulesV2Plan.getClimateParameters()) ? chargeSchedulesV2Plan.getClimateParameters() : "PARAMS_NOT_SET");

                ChargeScheduleRequest.ChargeSchedulesV2Bean.ScheduledDaysBean scheduledDaysBean = new ChargeScheduleRequest.ChargeSchedulesV2Bean.ScheduledDaysBean();
                scheduledDaysBean.setTuesday(mDateList.get(2).getType() == 1);
                scheduledDaysBean.setFriday(mDateList.get(5).getType() == 1);
                scheduledDaysBean.setMonday(mDateList.get(1).getType() == 1);
                scheduledDaysBean.setSaturday(mDateList.get(6).getType() == 1);
                scheduledDaysBean.setSunday(mDateList.get(0).getType() == 1);
                scheduledDaysBean.setWednesday(mDateList.get(3).getType() == 1);
                scheduledDaysBean.setThursday(mDateList.get(4).getType() == 1);
                chargeScheduleRequest3.setScheduledDays(scheduledDaysBean);
                chargingSchedulesV2.add(chargeScheduleRequest3);


                //加上原来计划,有可能有两个计划，有可能有3个
                if (chargeSchedulesV2FromServer.size() > 1) {

                    // Plans 2 and 3 are copied from a duplicate list with its first entry removed,
                    // so the list held by allPlan keeps all of its entries.
                    List<ChargingInfoResponse.ChargeSchedulesV2Bean> chargeSchedulesV2FromServerCopy = new ArrayList<>();

                    chargeSchedulesV2FromServerCopy.addAll(chargeSchedulesV2FromServer);
                    chargeSchedulesV2FromServerCopy.remove(0);

                    for (int i = 0; i < chargeSchedulesV2FromServerCopy.size(); i++) {
                        ChargeScheduleRequest.ChargeSchedulesV2Bean chargeScheduleRequest = new ChargeScheduleRequest.ChargeSchedulesV2Bean();
                        chargeScheduleRequest.setChargeToFull(chargeSchedulesV2FromServerCopy.get(i).getChargeToFull());
                        chargeScheduleRequest.setRepeatSchedule(chargeSchedulesV2FromServerCopy.get(i).getRepeatSchedule());
                        chargeScheduleRequest.setCabinPriority(chargeSchedulesV2FromServerCopy.get(i).getCabinPriority());
                        chargeScheduleRequest.setEnableScheduleType(chargeSchedulesV2FromServerCopy.get(i).getEnableScheduleType());
                        chargeScheduleRequest.setStartTime(chargeSchedulesV2FromServerCopy.get(i).getStartTime());
                        chargeScheduleRequest.setEndTime(chargeSchedulesV2FromServerCopy.get(i).getEndTime());
                        chargeScheduleRequest.setScheduleType(chargeSchedulesV2FromServerCopy.get(i).getScheduleType());

                        if (chargeSchedulesV2FromServerCopy.get(i).getClimateSettings() != null) {
                            ChargeScheduleRequest.ClimateSettingsBean climateSettings = new ChargeScheduleRequest.ClimateSettingsBean();
                            climateSettings.setCelsius(chargeSchedulesV2FromServerCopy.get(i).getClimateSettings().getCelsius());
                            climateSettings.setFahrenheit(chargeSchedulesV2FromServerCopy.get(i).getClimateSettings().getFahrenheit());
                            chargeScheduleRequest.setClimateSettings(climateSettings);
                        } else {
                            chargeScheduleRequest.setClimateSettings(null);
                        }
                        chargeScheduleRequest.setClimateParameters(!TextUtils.isEmpty(chargeSchedulesV2FromServerCopy.get(i).getClimateParameters()) ? chargeSchedulesV2FromServerCopy.get(i).getClimateParameters() : "PARAMS_NOT_SET");

                        ChargeScheduleRequest.ChargeSchedulesV2Bean.ScheduledDaysBean scheduledDaysBean2 = new ChargeScheduleRequest.ChargeSchedulesV2Bean.ScheduledDaysBean();
                        if (chargeSchedulesV2FromServerCopy.get(i).getScheduledDays() != null) {
                            scheduledDaysBean2.setTuesday(chargeSchedulesV2FromServerCopy.get(i).getScheduledDays().getTuesday());
                            scheduledDaysBean2.setFriday(chargeSchedulesV2FromServerCopy.get(i).getScheduledDays().getFriday());
                            scheduledDaysBean2.setMonday(chargeSchedulesV2FromServerCopy.get(i).getScheduledDays().getMonday());
                            scheduledDaysBean2.setSaturday(chargeSchedulesV2FromServerCopy.get(i).getScheduledDays().getSaturday());
                            scheduledDaysBean2.setSunday(chargeSchedulesV2FromServerCopy.get(i).getScheduledDays().getSunday());
                            scheduledDaysBean2.setWednesday(chargeSchedulesV2FromServerCopy.get(i).getScheduledDays().getWednesday());
                            scheduledDaysBean2.setThursday(chargeSchedulesV2FromServerCopy.get(i).getScheduledDays().getThursday());
                        }
                        chargeScheduleRequest.setScheduledDays(scheduledDaysBean2);
                        chargingSchedulesV2.add(chargeScheduleRequest);
                    }
                }
            } else if (edit_plan == 2) {
                List<ChargingInfoResponse.ChargeSchedulesV2Bean> chargeSchedulesV2FromServer = allPlan.getChargeSchedulesV2();
                //肯定有两个计划,按顺序加
                ChargingInfoResponse.ChargeSchedulesV2Bean chargeSchedulesV2Plan1 = chargeSchedulesV2FromServer.get(0);
                ChargingInfoResponse.ChargeSchedulesV2Bean chargeSchedulesV2Plan2 = chargeSchedulesV2FromServer.get(1);


                // Plan 1 is copied unchanged, plan 2 is built from the form on top of server plan
                // 2's other fields, and plan 3 is copied if present, keeping the server order.
                ChargeScheduleRequest.ChargeSchedulesV2Bean chargeScheduleRequest4 = new ChargeScheduleRequest.ChargeSchedulesV2Bean();

                chargeScheduleRequest4.setChargeToFull(chargeSchedulesV2Plan1.getChargeToFull());
                chargeScheduleRequest4.setRepeatSchedule(chargeSchedulesV2Plan1.getRepeatSchedule());
                chargeScheduleRequest4.setCabinPriority(chargeSchedulesV2Plan1.getCabinPriority());
                chargeScheduleRequest4.setEnableScheduleType(chargeSchedulesV2Plan1.getEnableScheduleType());
                chargeScheduleRequest4.setStartTime(chargeSchedulesV2Plan1.getStartTime());
                chargeScheduleRequest4.setEndTime(chargeSchedulesV2Plan1.getEndTime());
                chargeScheduleRequest4.setScheduleType(chargeSchedulesV2Plan1.getScheduleType());
                if (chargeSchedulesV2Plan1.getClimateSettings() != null) {
                    ChargeScheduleRequest.ClimateSettingsBean climateSettings = new ChargeScheduleRequest.ClimateSettingsBean();
                    climateSettings.setCelsius(chargeSchedulesV2Plan1.getClimateSettings().getCelsius());
                    climateSettings.setFahrenheit(chargeSchedulesV2Plan1.getClimateSettings().getFahrenheit());
                    chargeScheduleRequest4.setClimateSettings(climateSettings);
                } else {
                    chargeScheduleRequest4.setClimateSettings(null);
                }
                chargeScheduleRequest4.setClimateParameters(!TextUtils.isEmpty(chargeSchedulesV2Plan1.getClimateParameters()) ? chargeSchedulesV2Plan1.getClimateParameters() : "PARAMS_NOT_SET");

                ChargeScheduleRequest.ChargeSchedulesV2Bean.ScheduledDaysBean scheduledDaysBean1 = new ChargeScheduleRequest.ChargeSchedulesV2Bean.ScheduledDaysBean();
                if (chargeSchedulesV2Plan1.getScheduledDays() != null) {
                    scheduledDaysBean1.setTuesday(chargeSchedulesV2Plan1.getScheduledDays().getTuesday());
                    scheduledDaysBean1.setFriday(chargeSchedulesV2Plan1.getScheduledDays().getFriday());
                    scheduledDaysBean1.setMonday(chargeSchedulesV2Plan1.getScheduledDays().getMonday());
                    scheduledDaysBean1.setSaturday(chargeSchedulesV2Plan1.getScheduledDays().getSaturday());
                    scheduledDaysBean1.setSunday(chargeSchedulesV2Plan1.getScheduledDays().getSunday());
                    scheduledDaysBean1.setWednesday(chargeSchedulesV2Plan1.getScheduledDays().getWednesday());
                    scheduledDaysBean1.setThursday(chargeSchedulesV2Plan1.getScheduledDays().getThursday());
                }
                chargeScheduleRequest4.setScheduledDays(scheduledDaysBean1);
                chargingSchedulesV2.add(chargeScheduleRequest4);

                ChargeScheduleRequest.ChargeSchedulesV2Bean chargeScheduleRequest5 = new ChargeScheduleRequest.ChargeSchedulesV2Bean();

                // Form values replace the switches, times and days; cabin priority, schedule-type
                // flag and climate values stay those of server plan 2.
                chargeScheduleRequest5.setChargeToFull(mIsOpen);
                chargeScheduleRequest5.setRepeatSchedule(cyclePlanIsOpen);
                chargeScheduleRequest5.setCabinPriority(chargeSchedulesV2Plan2.getCabinPriority());
                chargeScheduleRequest5.setEnableScheduleType(chargeSchedulesV2Plan2.getEnableScheduleType());
                chargeScheduleRequest5.setStartTime(StringUtils.planStringToDate(mStartDate));
                chargeScheduleRequest5.setEndTime(StringUtils.planStringToDate(mEndDate));
                chargeScheduleRequest5.setScheduleType("CHARGE");
                if (chargeSchedulesV2Plan2.getClimateSettings() != null) {
                    ChargeScheduleRequest.ClimateSettingsBean climateSettings = new ChargeScheduleRequest.ClimateSettingsBean();
                    climateSettings.setCelsius(chargeSchedulesV2Plan2.getClimateSettings().getCelsius());
                    climateSettings.setFahrenheit(chargeSchedulesV2Plan2.getClimateSettings().getFahrenheit());
                    chargeScheduleRequest5.setClimateSettings(climateSettings);
                } else {
                    chargeScheduleRequest5.setClimateSettings(null);
                }
                chargeScheduleRequest5.setClimateParameters(!TextUtils.isEmpty(chargeSchedulesV2Plan2.getClimateParameters()) ? chargeSchedulesV2Plan2.getClimateParameters() : "PARAMS_NOT_SET");

                ChargeScheduleRequest.ChargeSchedulesV2Bean.ScheduledDaysBean scheduledDaysBean2 = new ChargeScheduleRequest.ChargeSchedulesV2Bean.ScheduledDaysBean();
                scheduledDaysBean2.setTuesday(mDateList.get(2).getType() == 1);
                scheduledDaysBean2.setFriday(mDateList.get(5).getType() == 1);
                scheduledDaysBean2.setMonday(mDateList.get(1).getType() == 1);
                scheduledDaysBean2.setSaturday(mDateList.get(6).getType() == 1);
                scheduledDaysBean2.setSunday(mDateList.get(0).getType() == 1);
                scheduledDaysBean2.setWednesday(mDateList.get(3).getType() == 1);
                scheduledDaysBean2.setThursday(mDateList.get(4).getType() == 1);
                chargeScheduleRequest5.setScheduledDays(scheduledDaysBean2);
                chargingSchedulesV2.add(chargeScheduleRequest5);


                //加上原来计划,最多有3个计划
                if (chargeSchedulesV2FromServer.size() > 2) {

                    // This entry exists only when the server returned three plans.
                    ChargingInfoResponse.ChargeSchedulesV2Bean chargeSchedulesV2FromServer3 = chargeSchedulesV2FromServer.get(2);

                    ChargeScheduleRequest.ChargeSchedulesV2Bean chargeScheduleRequest6 = new ChargeScheduleRequest.ChargeSchedulesV2Bean();

                    chargeScheduleRequest6.setChargeToFull(chargeSchedulesV2FromServer3.getChargeToFull());
                    chargeScheduleRequest6.setRepeatSchedule(chargeSchedulesV2FromServer3.getRepeatSchedule());
                    chargeScheduleRequest6.setCabinPriority(chargeSchedulesV2FromServer3.getCabinPriority());
                    chargeScheduleRequest6.setEnableScheduleType(chargeSchedulesV2FromServer3.getEnableScheduleType());
                    chargeScheduleRequest6.setStartTime(chargeSchedulesV2FromServer3.getStartTime());
                    chargeScheduleRequest6.setEndTime(chargeSchedulesV2FromServer3.getEndTime());
                    chargeScheduleRequest6.setScheduleType(chargeSchedulesV2FromServer3.getScheduleType());
                    if (chargeSchedulesV2FromServer3.getClimateSettings() != null) {
                        ChargeScheduleRequest.ClimateSettingsBean climateSettings = new ChargeScheduleRequest.ClimateSettingsBean();
                        climateSettings.setCelsius(chargeSchedulesV2FromServer3.getClimateSettings().getCelsius());
                        climateSettings.setFahrenheit(chargeSchedulesV2FromServer3.getClimateSettings().getFahrenheit());
                        chargeScheduleRequest6.setClimateSettings(climateSettings);
                    } else {
                        chargeScheduleRequest6.setClimateSettings(null);
                    }
                    chargeScheduleRequest6.setClimateParameters(!TextUtils.isEmpty(chargeSchedulesV2FromServer3.getClimateParameters()) ? chargeSchedulesV2FromServer3.getClimateParameters() : "PARAMS_NOT_SET");

                    ChargeScheduleRequest.ChargeSchedulesV2Bean.ScheduledDaysBean scheduledDaysBean2c = new ChargeScheduleRequest.ChargeSchedulesV2Bean.ScheduledDaysBean();
                    if (chargeSchedulesV2FromServer3.getScheduledDays() != null) {
                        scheduledDaysBean2c.setTuesday(chargeSchedulesV2FromServer3.getScheduledDays().getTuesday());
                        scheduledDaysBean2c.setFriday(chargeSchedulesV2FromServer3.getScheduledDays().getFriday());
                        scheduledDaysBean2c.setMonday(chargeSchedulesV2FromServer3.getScheduledDays().getMonday());
                        scheduledDaysBean2c.setSaturday(chargeSchedulesV2FromServer3.getScheduledDays().getSaturday());
                        scheduledDaysBean2c.setSunday(chargeSchedulesV2FromServer3.getScheduledDays().getSunday());
                        scheduledDaysBean2c.setWednesday(chargeSchedulesV2FromServer3.getScheduledDays().getWednesday());
                        scheduledDaysBean2c.setThursday(chargeSchedulesV2FromServer3.getScheduledDays().getThursday());
                    }
                    chargeScheduleRequest6.setScheduledDays(scheduledDaysBean2c);
                    chargingSchedulesV2.add(chargeScheduleRequest6);
                }
            } else if (edit_plan == 3) {
                List<ChargingInfoResponse.ChargeSchedulesV2Bean> chargeSchedulesV2FromServer = allPlan.getChargeSchedulesV2();
                //肯定有3个计划,按顺序加
                ChargingInfoResponse.ChargeSchedulesV2Bean chargeSchedulesV2Plan1 = chargeSchedulesV2FromServer.get(0);
                ChargingInfoResponse.ChargeSchedulesV2Bean chargeSchedulesV2Plan2 = chargeSchedulesV2FromServer.get(1);
                ChargingInfoResponse.ChargeSchedulesV2Bean chargeSchedulesV2Plan3 = chargeSchedulesV2FromServer.get(2);

                // Plans 1 and 2 are copied unchanged and plan 3 is built from the form. This
                // branch needs three server schedules.
                ChargeScheduleRequest.ChargeSchedulesV2Bean chargeScheduleRequest7 = new ChargeScheduleRequest.ChargeSchedulesV2Bean();

                chargeScheduleRequest7.setChargeToFull(chargeSchedulesV2Plan1.getChargeToFull());
                chargeScheduleRequest7.setRepeatSchedule(chargeSchedulesV2Plan1.getRepeatSchedule());
                chargeScheduleRequest7.setCabinPriority(chargeSchedulesV2Plan1.getCabinPriority());
                chargeScheduleRequest7.setEnableScheduleType(chargeSchedulesV2Plan1.getEnableScheduleType());
                chargeScheduleRequest7.setStartTime(chargeSchedulesV2Plan1.getStartTime());
                chargeScheduleRequest7.setEndTime(chargeSchedulesV2Plan1.getEndTime());
                chargeScheduleRequest7.setScheduleType(chargeSchedulesV2Plan1.getScheduleType());
                if (chargeSchedulesV2Plan1.getClimateSettings() != null) {
                    ChargeScheduleRequest.ClimateSettingsBean climateSettings = new ChargeScheduleRequest.ClimateSettingsBean();
                    climateSettings.setCelsius(chargeSchedulesV2Plan1.getClimateSettings().getCelsius());
                    climateSettings.setFahrenheit(chargeSchedulesV2Plan1.getClimateSettings().getFahrenheit());
                    chargeScheduleRequest7.setClimateSettings(climateSettings);
                } else {
                    chargeScheduleRequest7.setClimateSettings(null);
                }
                chargeScheduleRequest7.setClimateParameters(!TextUtils.isEmpty(chargeSchedulesV2Plan1.getClimateParameters()) ? chargeSchedulesV2Plan1.getClimateParameters() : "PARAMS_NOT_SET");

                ChargeScheduleRequest.ChargeSchedulesV2Bean.ScheduledDaysBean scheduledDaysBean1 = new ChargeScheduleRequest.ChargeSchedulesV2Bean.ScheduledDaysBean();
                if (chargeSchedulesV2Plan1.getScheduledDays() != null) {
                    scheduledDaysBean1.setTuesday(chargeSchedulesV2Plan1.getScheduledDays().getTuesday());
                    scheduledDaysBean1.setFriday(chargeSchedulesV2Plan1.getScheduledDays().getFriday());
                    scheduledDaysBean1.setMonday(chargeSchedulesV2Plan1.getScheduledDays().getMonday());
                    scheduledDaysBean1.setSaturday(chargeSchedulesV2Plan1.getScheduledDays().getSaturday());
                    scheduledDaysBean1.setSunday(chargeSchedulesV2Plan1.getScheduledDays().getSunday());
                    scheduledDaysBean1.setWednesday(chargeSchedulesV2Plan1.getScheduledDays().getWednesday());
                    scheduledDaysBean1.setThursday(chargeSchedulesV2Plan1.getScheduledDays().getThursday());
                }
                chargeScheduleRequest7.setScheduledDays(scheduledDaysBean1);
                chargingSchedulesV2.add(chargeScheduleRequest7);

                ChargeScheduleRequest.ChargeSchedulesV2Bean chargeScheduleRequest8 = new ChargeScheduleRequest.ChargeSchedulesV2Bean();

                chargeScheduleRequest8.setChargeToFull(chargeSchedulesV2Plan2.getChargeToFull());
                chargeScheduleRequest8.setRepeatSchedule(chargeSchedulesV2Plan2.getRepeatSchedule());
                chargeScheduleRequest8.setCabinPriority(chargeSchedulesV2Plan2.getCabinPriority());
                chargeScheduleRequest8.setEnableScheduleType(chargeSchedulesV2Plan2.getEnableScheduleType());
                chargeScheduleRequest8.setStartTime(chargeSchedulesV2Plan2.getStartTime());
                chargeScheduleRequest8.setEndTime(chargeSchedulesV2Plan2.getEndTime());
                chargeScheduleRequest8.setScheduleType(chargeSchedulesV2Plan2.getScheduleType());
                if (chargeSchedulesV2Plan2.getClimateSettings() != null) {
                    ChargeScheduleRequest.ClimateSettingsBean climateSettings = new ChargeScheduleRequest.ClimateSettingsBean();
                    climateSettings.setCelsius(chargeSchedulesV2Plan2.getClimateSettings().getCelsius());
                    climateSettings.setFahrenheit(chargeSchedulesV2Plan2.getClimateSettings().getFahrenheit());
                    chargeScheduleRequest8.setClimateSettings(climateSettings);
                } else {
                    chargeScheduleRequest8.setClimateSettings(null);
                }
                chargeScheduleRequest8.setClimateParameters(!TextUtils.isEmpty(chargeSchedulesV2Plan2.getClimateParameters()) ? chargeSchedulesV2Plan2.getClimateParameters() : "PARAMS_NOT_SET");

                ChargeScheduleRequest.ChargeSchedulesV2Bean.ScheduledDaysBean scheduledDaysBean2d = new ChargeScheduleRequest.ChargeSchedulesV2Bean.ScheduledDaysBean();
                if (chargeSchedulesV2Plan2.getScheduledDays() != null) {
                    scheduledDaysBean2d.setTuesday(chargeSchedulesV2Plan2.getScheduledDays().getTuesday());
                    scheduledDaysBean2d.setFriday(chargeSchedulesV2Plan2.getScheduledDays().getFriday());
                    scheduledDaysBean2d.setMonday(chargeSchedulesV2Plan2.getScheduledDays().getMonday());
                    scheduledDaysBean2d.setSaturday(chargeSchedulesV2Plan2.getScheduledDays().getSaturday());
                    scheduledDaysBean2d.setSunday(chargeSchedulesV2Plan2.getScheduledDays().getSunday());
                    scheduledDaysBean2d.setWednesday(chargeSchedulesV2Plan2.getScheduledDays().getWednesday());
                    scheduledDaysBean2d.setThursday(chargeSchedulesV2Plan2.getScheduledDays().getThursday());
                }
                chargeScheduleRequest8.setScheduledDays(scheduledDaysBean2d);
                chargingSchedulesV2.add(chargeScheduleRequest8);

                ChargeScheduleRequest.ChargeSchedulesV2Bean chargeScheduleRequest6 = new ChargeScheduleRequest.ChargeSchedulesV2Bean();

                // Form values replace the switches, times and days; the other fields stay those of
                // server plan 3, and the type is forced to CHARGE.
                chargeScheduleRequest6.setChargeToFull(mIsOpen);
                chargeScheduleRequest6.setRepeatSchedule(cyclePlanIsOpen);
                chargeScheduleRequest6.setCabinPriority(chargeSchedulesV2Plan3.getCabinPriority());
                chargeScheduleRequest6.setEnableScheduleType(chargeSchedulesV2Plan3.getEnableScheduleType());
                chargeScheduleRequest6.setStartTime(StringUtils.planStringToDate(mStartDate));
                chargeScheduleRequest6.setEndTime(StringUtils.planStringToDate(mEndDate));
                chargeScheduleRequest6.setScheduleType("CHARGE");

                if (chargeSchedulesV2Plan3.getClimateSettings() != null) {
                    ChargeScheduleRequest.ClimateSettingsBean climateSettings = new ChargeScheduleRequest.ClimateSettingsBean();
                    climateSettings.setCelsius(chargeSchedulesV2Plan3.getClimateSettings().getCelsius());
                    climateSettings.setFahrenheit(chargeSchedulesV2Plan3.getClimateSettings().getFahrenheit());
                    chargeScheduleRequest6.setClimateSettings(climateSettings);
                } else {
                    chargeScheduleRequest6.setClimateSettings(null);
                }
                chargeScheduleRequest6.setClimateParameters(!TextUtils.isEmpty(chargeSchedulesV2Plan3.getClimateParameters()) ? chargeSchedulesV2Plan3.getClimateParameters() : "PARAMS_NOT_SET");

                ChargeScheduleRequest.ChargeSchedulesV2Bean.ScheduledDaysBean scheduledDaysBean2c = new ChargeScheduleRequest.ChargeSchedulesV2Bean.ScheduledDaysBean();
                scheduledDaysBean2c.setTuesday(mDateList.get(2).getType() == 1);
                scheduledDaysBean2c.setFriday(mDateList.get(5).getType() == 1);
                scheduledDaysBean2c.setMonday(mDateList.get(1).getType() == 1);
                scheduledDaysBean2c.setSaturday(mDateList.get(6).getType() == 1);
                scheduledDaysBean2c.setSunday(mDateList.get(0).getType() == 1);
                scheduledDaysBean2c.setWednesday(mDateList.get(3).getType() == 1);
                scheduledDaysBean2c.setThursday(mDateList.get(4).getType() == 1);
                chargeScheduleRequest6.setScheduledDays(scheduledDaysBean2c);
                chargingSchedulesV2.add(chargeScheduleRequest6);
            }
        }
        // If isAdd is neither 0 nor 1, no branch runs and the V2 list is sent empty.
        request.setChargeSchedulesV2(chargingSchedulesV2);
        // The loading indicator stays up through polling and is hidden by handelControlComplete or
        // by the error branches of the polling callbacks.
        showLoading();
        mPresenter.chargeSchedule(request);
    }

    /**
     * Handles the icon taps registered in initView, choosing the action by view id.
     */
    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.iv_start_time_edit) {//修改起始时间
            // The second argument, 0, tells the picker callback to update the start time, and 1
            // tells it to update the end time.
            setDateView(mStartDate, 0, "起始时间");
        } else if (v.getId() == R.id.iv_end_time_edit) {//修改结束时间
            setDateView(mEndDate, 1, "结束时间");
        } else if (v.getId() == R.id.tv_help) {//帮助
            // Opens the help URL from GetHostUtils in ProtocolActivity with an empty title.
            Intent intent2 = new Intent(this, ProtocolActivity.class);
            intent2.putExtra("title", "");
            intent2.putExtra("load_Url", GetHostUtils.getJLHelpCenterUrl());
            startActivity(intent2);
        } else if (v.getId() == R.id.iv_plan_type_edit) {
            //选择计划类型
            Intent intent = new Intent(this, JLChoosePlanTypeActivity.class);
            // Passes the plan list, mode and plan slot this screen received, with the type fixed
            // to CHARGE. This screen is not finished, so it stays on the back stack.
            intent.putExtra("plantype", "CHARGE");
            intent.putExtra("allPlan", allPlan);
            intent.putExtra("isAdd", isAdd);
            intent.putExtra("edit_plan", edit_plan);
            startActivity(intent);
        } else if (v.getId() == R.id.iv_cycle_plan) {
            // Toggling repeat hides the weekday warning. Turning repeat back on also restores the
            // neutral divider colour that a failed done-button check may have changed.
            tv_weekday_warning.setVisibility(View.GONE);
            if (cyclePlanIsOpen) {
                //关闭循环
                cyclePlanIsOpen = false;
                iv_cycle_plan.setImageResource(currentSkin == 3 ? R.mipmap.icon_switch_close_white : R.mipmap.icon_switch_close);
                plan_week_list_layout.setVisibility(View.GONE);
            } else {
                //打开循环
                cyclePlanIsOpen = true;
                iv_cycle_plan.setImageResource(currentSkin == 3 ? R.mipmap.icon_switch_open_white : R.mipmap.icon_switch_open);
                plan_week_list_layout.setVisibility(View.VISIBLE);
                line_weekday_warning.setBackgroundColor(currentSkin == 3 ? getResources().getColor(R.color.clr_ebebeb) : getResources().getColor(R.color.clr_24000000));
            }
        } else if (v.getId() == R.id.iv_until_full) {
            // Turning charge-to-full on disables end-time editing and shows "- -". Turning it off
            // re-enables editing and shows mEndDate again. mEndDate itself is never cleared, so
            // the saved end time is always the last one set.
            if (mIsOpen) {
                //关闭充电至满
                mIsOpen = false;
                iv_end_time_edit.setEnabled(true);
                iv_until_full.setImageResource(currentSkin == 3 ? R.mipmap.icon_switch_close_white : R.mipmap.icon_switch_close);
                //把end_time_layout重新设置为可以编辑
                if (!TextUtils.isEmpty(mEndDate)) {
                    // The suffix comes from curEndTime, which changes only during edit-mode setup
                    // and after an end-time pick, not from the string shown.
                    tv_end_time.setText(mEndDate + " " + (curEndTime >= 1200 ? "PM" : "AM"));
                    iv_end_time_edit.setImageResource(R.mipmap.icon_edit_air);
                } else {
                    tv_end_time.setText("- -");
                    iv_end_time_edit.setImageResource(R.mipmap.icon_edit_air_gray);
                }
                tv_end_time.setTextColor(ContextCompat.getColor(this, currentSkin == 3 ? R.color.clr_212121 : R.color.clr_ffffffff));
            } else {
                //打开充电至满
                mIsOpen = true;
                iv_end_time_edit.setEnabled(false);
                iv_until_full.setImageResource(currentSkin == 3 ? R.mipmap.icon_switch_open_white : R.mipmap.icon_switch_open);
                //把end_time_layout重新设置为不能编辑
                tv_end_time.setText("- -");
                iv_end_time_edit.setImageResource(R.mipmap.icon_common_pencil_white);
                tv_end_time.setTextColor(ContextCompat.getColor(this, currentSkin == 3 ? R.color.clr_666666 : R.color.clr_999999));
            }
        }
    }

    //选择起始结束时间的日期
    private void setDateView(String nowTime, final int timetType, String mTitle) {
        // Shows the time wheel titled mTitle, starting from the current string. The callback
        // stores the chosen string in mStartDate when timetType is 0 and in mEndDate for any other
        // value, then refreshes that label and its colour.
        TimeWheelDialog timeWheelDialog = new TimeWheelDialog(mTitle, this, nowTime, 5);
        timeWheelDialog.setOnListener((time, which) -> {
            //开始
            if (timetType == 0) {
                mStartDate = time;
                // The start label's suffix comes from StringUtils.amOrPm on the string, while the
                // end label below compares the integer with 1200.
                tv_start_time.setText(mStartDate + " " + StringUtils.amOrPm(mStartDate));
                tv_start_time.setTextColor(ContextCompat.getColor(JLChargingPlanEditActivity.this, currentSkin == 3 ? R.color.clr_212121 : R.color.clr_ffffffff));
            } else {
                //结束
                mEndDate = time;
                // curEndTime is refreshed here so that switching charge-to-full off later shows
                // the matching suffix.
                curEndTime = StringUtils.planStringToDate(mEndDate);
                tv_end_time.setText(mEndDate + " " + (curEndTime >= 1200 ? "PM" : "AM"));
                tv_end_time.setTextColor(ContextCompat.getColor(JLChargingPlanEditActivity.this, currentSkin == 3 ? R.color.clr_212121 : R.color.clr_ffffffff));
            }
        });
        timeWheelDialog.show();
    }

    //修改日期
    private void getPlanDateList(int selectPosition, int selectType) {
        //每次初始化星期集合
        List<ChargingPlanDateBean> newList = new ArrayList<>();
        // Rebuilds the seven entries. selectPosition gets selectType, and every other day keeps
        // its current type, or 0 when the list is still empty. Passing -1 keeps all current types.
        // Example: position 3 with type 1 selects Wednesday and leaves the other six days as they
        // were.
        for (int i = 0; i < 7; i++) {
            ChargingPlanDateBean p = new ChargingPlanDateBean();
            p.setWeekDay(dayString(i));
            if (selectPosition == i) {
                p.setType(selectType);
            } else if (mDateList.isEmpty()) {
                p.setType(0);
            } else {
                p.setType(mDateList.get(i).getType());
            }
            newList.add(p);
        }
        // The list is refilled in place because the adapter holds this object. Callers must notify
        // the adapter themselves.
        mDateList.clear();
        mDateList.addAll(newList);
    }

    /**
     * Maps 0 to 6 to the Sunday through Saturday characters shown in the week strip; any other
     * index gives an empty string.
     */
    private String dayString(int index) {
        String dayString = "";
        switch (index) {
            case 0:
                dayString = "日";
                break;
            case 1:
                dayString = "一";
                break;
            case 2:
                dayString = "二";
                break;
            case 3:
                dayString = "三";
                break;
            case 4:
                dayString = "四";
                break;
            case 5:
                dayString = "五";
                break;
            case 6:
                dayString = "六";
            default:
                break;
        }
        return dayString;
    }

    /**
     * Submit answer: code 0 with data starts polling with the returned platform response id and
     * leaves the loading indicator up. Any other answer hides the indicator and shows the server
     * message.
     */
    @Override
    public void commitPlanScheduleSuccess(BaseResponse<ChargeScheduleResponse> response) {
        if (response.getCode() == 0
                && response.getData() != null) {
            controlPollingCountDown(response.getData().getPlatformResponseId());
        } else {
            hideLoading();
            ToastUtils.showUpdateToastNew(this, response.getMsg(), 1);
        }
    }

    private void controlPollingCountDown(final String platformResponseId) {
        if (mControlPollingDisposable == null) {
            mControlPollingDisposable = new CompositeDisposable();
        }
        // Polls at once and then every 10 seconds, at most 12 times (ticks 0 to 11, the last about
        // 110 seconds after submit), with results delivered on the main thread. Clearing the
        // composite disposes this subscription, which is how each final outcome stops further
        // polls.
        mControlPollingDisposable.add(Observable.interval(0, 10, TimeUnit.SECONDS)
                .take(12)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new DisposableObserver<Long>() {
                    @Override
                    public void onNext(Long along) {
                        Log.e("controlPollingCountDown", "along" + along);
                        requestChargingCommandStatus(platformResponseId);
                    }

                    @Override
                    public void onError(Throwable e) {

                    }

                    // Runs right after the twelfth tick is emitted, without waiting for that
                    // poll's answer, and reports a timeout.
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
     * Each tick asks the presenter for the command state, and the answer arrives in
     * onChargingCommandStateSuccess.
     */
    private void requestChargingCommandStatus(String platformResponseId) {
        mPresenter.chargingCommandState(platformResponseId);
    }

    @Override
    public void onChargingCommandStateSuccess(BaseResponse<RoStateResponse> response) {
        // A null response only hides the loading indicator; the interval keeps ticking, so later
        // polls still run.
        if (response != null) {
            controlPollingResponse(response);
        } else {
            hideLoading();
        }
    }

    /**
     * 判断控车状态，进行toast提示或者详情跳转选择
     *
     * @param response 状态
     */
    public void controlPollingResponse(BaseResponse<RoStateResponse> response) {

        // Codes 100000 to 110000 inclusive count as success and are rewritten to 0 before the
        // checks below, so they follow the status logic.
        if (response.getCode() >= 100000 && response.getCode() <= 110000) {
            response.setCode(0);
        }

        // For code 0, ONGOING changes nothing and polling continues. SUCCESS, TIMEOUT and
        // FAIL_VEHICLE_NOT_CONNECTED stop polling and report themselves, and any other status
        // stops polling and reports ERROR. This path needs non-null data and status.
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
            // For code 29900, polling stops and the server message is shown. When the message is
            // empty, a fallback text containing the code is shown instead.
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
            // For code 10, action is taken only when polling was set up: polling stops, ERROR is
            // reported, and a network failure toast follows.
            if (mControlPollingDisposable != null) {
                mControlPollingDisposable.clear();
                handelControlComplete(OperationStatusEnum.ERROR.name());
                ToastUtils.showUpdateToastNew(this, "网络请求失败，请连接后重试", 1);
            }
        } else {
            // Any other code stops polling. A recognised status in the data still decides the
            // outcome; otherwise the server message is shown. The loading indicator is hidden here
            // as well as in handelControlComplete.
            hideLoading();
            if (mControlPollingDisposable != null) {
                mControlPollingDisposable.clear();
            }
            if (response.getData() != null && !TextUtils.isEmpty(response.getData().getStatus())) {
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
            } else {
                ToastUtils.showUpdateToastNew(this, response.getMsg(), 1);

            }
        }

    }

    /**
     * Reports the final outcome of a save. It always hides loading, then shows a toast for the
     * status. Only SUCCESS opens JLAirChargePlanActivity and finishes this screen; every other
     * status leaves the form open for another try, and an empty status shows nothing.
     */
    private void handelControlComplete(String status) {
        hideLoading();
        if (!TextUtils.isEmpty(status)) {
            if (status.equals(OperationStatusEnum.SUCCESS.name())) {
                ToastUtils.showUpdateToastNew(this, "充电计划保存成功", 0);
                Intent intent = new Intent(this, JLAirChargePlanActivity.class);
                startActivity(intent);
                finish();
            } else if (status.equals(OperationStatusEnum.TIMEOUT.name())) {
                ToastUtils.showUpdateToastNew(this, "充电计划保存超时", 1);
            } else if (status.equals(OperationStatusEnum.FAIL_VEHICLE_NOT_CONNECTED.name())) {
                ToastUtils.showUpdateToastNew(this, "车辆未连接", 1);
            } else {
                ToastUtils.showUpdateToastNew(this, "充电计划保存失败，请重试", 1);
            }
        }
    }

    /**
     * Shows a network failure toast; loading and polling state are left to the other callbacks.
     */
    @Override
    public void notNet() {
        //网络请求失败
        ToastUtils.showUpdateToastNew(this, "网络请求失败,请连接后重试", 1);
    }

    /**
     * Clearing the composite disposes any pending interval, so no poll or result handler runs
     * after the activity is gone.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        if (mControlPollingDisposable != null) {
            mControlPollingDisposable.clear();
        }

    }

    /**
     * Contract callbacks left empty; outcomes are handled in the specific callbacks above.
     */
    @Override
    public void complete() {

    }

    /**
     * Gives the presenter this activity as its context.
     */
    @Override
    public BaseActivity getCurrentContext() {
        return this;
    }

    @Override
    public void showError() {

    }

    //适配器
    private static class ChargingPlanDateAdapter extends BaseQuickAdapter<ChargingPlanDateBean, BaseViewHolder> {
        /**
         * Draws each weekday as a circle: type 0 with the normal shape and colour, type 1 with the
         * selected ones, and skin 3 picks the alternate resources. It is backed by the activity's
         * mDateList, so notifyDataSetChanged after a refill is enough to redraw.
         */
        private Context mContext;

        public ChargingPlanDateAdapter(Context context, int layoutId, List<ChargingPlanDateBean> list) {
            super(layoutId, list);
            mContext = context;
        }

        @Override
        protected void convert(BaseViewHolder helper, ChargingPlanDateBean item) {
            TextView tv_weekday = helper.getView(R.id.week_day);

            tv_weekday.setText(item.getWeekDay());

            // The skin is read on each bind rather than taken from the activity's currentSkin.
            if (item.getType() == 0) {
                tv_weekday.setTextColor(ContextCompat.getColor(mContext,
                        QDSkinManager.getCurrentSkin(mContext) == 3 ? R.color
                                .clr_1e4544 :
                                R.color.clr_ffffffff));
                tv_weekday.setBackground(ContextCompat.getDrawable(mContext, QDSkinManager.getCurrentSkin(mContext) == 3 ? R.drawable
                        .shape_charging_date_circle_normal_white : R.drawable.shape_charging_date_circle_normal));
            } else {
                tv_weekday.setTextColor(ContextCompat.getColor(mContext, QDSkinManager.getCurrentSkin(mContext) == 3 ? R.color.clr_ffffff :
                        R.color.clr_ff000000));
                tv_weekday.setBackground(ContextCompat.getDrawable(mContext, QDSkinManager.getCurrentSkin(mContext) == 3 ?
                        R.drawable.shape_charging_date_circle_select_white : R.drawable.shape_charging_date_circle_select));
            }
        }
    }
}
