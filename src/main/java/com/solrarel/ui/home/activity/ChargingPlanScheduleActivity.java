/*
 * Edits one charging schedule slot for the car, saves it through the presenter and then polls the
 * vehicle for the result. initView builds the seven-day row and wires the toolbar "done" item.
 * That item checks the start time, end time and weekdays before calling saveChargePlan. initData
 * loads the slot being edited from the intent into the shared fields mStartDate, mEndDate, mIsOpen
 * and mDateList. saveChargePlan picks a request shape from the CarInfoManager flags and merges the
 * edited slot with the other schedules stored in allData. An accepted submit starts a 10-second
 * status polling loop that ends in handelControlComplete, which shows a toast and closes the
 * screen only on success.
 */
package com.solrarel.ui.home.activity;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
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
import com.solrarel.ui.home.contract.ChargingPlanSaveContract;
import com.solrarel.ui.home.presenter.ChargingPlanSavePresenter;
import com.solrarel.ui.home.respone.ChargingInfoResponse;
import com.solrarel.utils.CarInfoManager;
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
 * Activity that serves as the MVP view for ChargingPlanSavePresenter. saveChargePlan and
 * requestChargingCommandStatus send requests through the presenter, and the answers come back
 * through commitPlanScheduleSuccess and onChargingCommandStateSuccess. It implements
 * View.OnClickListener so the start time row, the end time row and the switch share one onClick.
 */
public class ChargingPlanScheduleActivity extends BaseMvpActivity<ChargingPlanSavePresenter> implements ChargingPlanSaveContract.view, View.OnClickListener {
    private final String TAG = ChargingPlanScheduleActivity.class.getSimpleName();
    private LinearLayout start_date_layout, end_date_layout, plan_week_list_layout;
    private RecyclerView weekRecyclerView;
    private TextView startDateText, endDateText, scheduleName, tv_weekday_warning;
    private TextView tv_starttime_warning, tv_endtime_warning;
    private View line_starttime, line_endtime;
    /**
     * Switch image whose icon follows mIsOpen; tapping it toggles charge-until-full mode in
     * onClick.
     */
    private ImageView switchImage;
    private ChargingPlanDateAdapter mChargingPlanDateAdapter;
    /**
     * Holds seven entries, index 0 for Sunday through 6 for Saturday; each has type 1 when that
     * day is selected and 0 when it is not. The adapter holds this same list object, so
     * getPlanDateList refills it in place with clear and addAll instead of replacing it.
     */
    private List<ChargingPlanDateBean> mDateList = new ArrayList<>();
    /**
     * type is the slot id from the intent: "1" for the first (weekday / plan 1) slot and "2" for
     * the second (weekend / plan 2) slot. mStartDate and mEndDate hold the picked times as
     * strings, in the same form passed to and returned by TimeWheelDialog, and stay empty until
     * set.
     */
    private String type, mStartDate, mEndDate;
    /**
     * mIsOpen is true when the slot charges until full, which disables the end time row. isEdit
     * and isStartPlan decide whether the saved slot is sent enabled. isStartPlan is read from the
     * intent only when isEdit is true.
     */
    private boolean mIsOpen = false, isEdit, isStartPlan;
    /**
     * Set to true when the done check finds at least one selected day. The weekday check runs only
     * for PHEV2 and PHEV3 cars that are not PHEVR2.
     */
    private boolean hasSelectWeekday = false;
    /**
     * Slot data loaded from the intent for PHEVR2 cars: weekdayBean when type is "1", weekendBean
     * when type is "2".
     */
    private ChargingInfoResponse.ChargeScheduleMapBean.WEEKDAYBean weekdayBean;
    private ChargingInfoResponse.ChargeScheduleMapBean.WEEKENDBean weekendBean;
    /**
     * chargeSchedulesV2Bean holds the slot loaded from the intent for PHEV2 cars. The One and Two
     * fields are filled while the request is built, with the first and second stored CHARGE
     * schedules that are copied unchanged.
     */
    private ChargingInfoResponse.ChargeSchedulesV2Bean chargeSchedulesV2Bean, chargeSchedulesV2BeanOne, chargeSchedulesV2BeanTwo;
    /**
     * Same roles as the V2 fields, used when the car is neither PHEVR2 nor PHEV2.
     */
    private ChargingInfoResponse.ChargeSchedulesV3Bean chargeSchedulesV3Bean, chargeSchedulesV3BeanOne, chargeSchedulesV3BeanTwo;
    /**
     * Integer times as stored in the schedule. curEndTime is also updated whenever a new end time
     * is picked, so the AM/PM label can be rebuilt when charge-until-full is switched off.
     */
    private int curStartTime, curEndTime;
    /**
     * Cross-day confirmation dialog; it is kept in a field so its own right-button listener can
     * dismiss it.
     */
    private GeneralHintDialog dialog;
    /**
     * Full charging info passed in the intent. The request builders read the other stored
     * schedules from it so those are sent back alongside the edited one. It may be null, and every
     * use in this class checks it first.
     */
    private ChargingInfoResponse allData;
    /**
     * Interval handed to TimeWheelDialog; it comes from allData when that value is above zero and
     * is 1 otherwise.
     */
    private int period;
    /**
     * Holds the polling subscription. It is created lazily in controlPollingCountDown and cleared
     * on any final status and in onDestroy, which stops further status requests while leaving the
     * container usable for the next save.
     */
    private CompositeDisposable mControlPollingDisposable;
    /**
     * Skin id, read once in initView. Wherever it equals 3, the code picks the alternate set of
     * colours and icons.
     */
    private int currentSkin;

    @Override
    protected ChargingPlanSavePresenter bindPresenter() {
        return new ChargingPlanSavePresenter(this);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_plan_schedule;
    }

    @Override
    public void initView() {
        // Read before any colour is chosen, because the validation handler, the switch and both
        // setDataInfoView methods branch on it.
        currentSkin = QDSkinManager.getCurrentSkin(this);
        IovToolbar toolbar = SystemUiUtils.showActionBar(this, getResources().getString(R.string.charging_plan));
        toolbar.setHomeAsUpListener(view -> finish());
        toolbar.setMenuText("完成");
        // Runs when the done menu item is tapped. A missing start time always blocks the save. A
        // missing end time blocks it only while mIsOpen is false, because charge-until-full needs
        // no end. Each missing value turns its underline red and shows its warning text, and
        // nothing is sent until both checks pass.
        toolbar.setMenuClickListener(view -> {
            if (TextUtils.isEmpty(mStartDate)) {
                line_starttime.setBackgroundColor(currentSkin == 3 ? getResources().getColor(R.color.clr_cc1400) : getResources().getColor(R.color.clr_d50000));
                tv_starttime_warning.setVisibility(View.VISIBLE);
                // When the start time is missing, the end time check is repeated here so both
                // warnings appear in one tap. For example, an empty start and an empty end with
                // the switch off marks both lines.
                if (!mIsOpen && TextUtils.isEmpty(mEndDate)) {
                    line_endtime.setBackgroundColor(currentSkin == 3 ? getResources().getColor(R.color.clr_cc1400) : getResources().getColor(R.color.clr_d50000));
                    tv_endtime_warning.setVisibility(View.VISIBLE);
                }
            } else if (!mIsOpen && TextUtils.isEmpty(mEndDate)) {
                line_endtime.setBackgroundColor(currentSkin == 3 ? getResources().getColor(R.color.clr_cc1400) : getResources().getColor(R.color.clr_d50000));
                tv_endtime_warning.setVisibility(View.VISIBLE);
            } else {
                // Days matter only for the PHEV2 and PHEV3 request shapes, which carry a
                // ScheduledDays block. PHEVR2 schedules carry WEEKDAY or WEEKEND in the schedule
                // type instead.
                if (!CarInfoManager.isPHEVR2 && (CarInfoManager.isPHEV2 || CarInfoManager.isPHEV3)) {
                    // Scans all seven entries; one selected day is enough to pass.
                    for (int i = 0; i < mDateList.size(); i++) {
                        if (mDateList.get(i).getType() == 1) {
                            hasSelectWeekday = true;
                        }
                    }
                    // With no day selected, the weekday warning is shown and the handler returns
                    // before any request. The next day tap hides the warning again.
                    if (!hasSelectWeekday) {
                        tv_weekday_warning.setVisibility(View.VISIBLE);
                        return;
                    }
                }
                // Both times are converted to integers here only to compare them. The request
                // builders convert the strings again on their own.
                int startTime = StringUtils.planStringToDate(mStartDate);
                int endTime = StringUtils.planStringToDate(mEndDate);
                // A start later than the end means the window runs past midnight. For example,
                // with a start value of 2200 and an end value of 600, 2200 > 600, so the user must
                // confirm first. When mEndDate is empty, as in charge-until-full with no end, the
                // comparison is skipped and the plan is saved directly.
                if (!TextUtils.isEmpty(mEndDate) && startTime > endTime) {

                    // Confirmation dialog with an empty title and a single confirm button; the
                    // save runs only from its right-button listener.
                    dialog = CustomeDialogUtils.showDialog("",
                            "设置的时间存在跨天,点击确认按钮保存充电计划", "确定", new GeneralHintDialog.OnClickRightListener() {
                                @Override
                                public void onClickRightListener() {
                                    // Confirming first closes the dialog and then runs the same
                                    // save as a plan that stays within one day.
                                    dialog.dismissDialog();
                                    saveChargePlan();
                                }
                            });
                    // Shown through the framework fragment manager with an empty tag.
                    dialog.show(getFragmentManager(), "");
                } else {
                    // The times do not cross midnight (or there is no end time), so the save
                    // starts without asking.
                    saveChargePlan();
                }
            }
        });
        // Builds the initial seven-day list before the adapter is created. Position -1 matches no
        // index and mDateList is still empty, so every day starts with type 0.
        getPlanDateList(-1, 0);
        startDateText = findViewById(R.id.start_date_text);
        start_date_layout = findViewById(R.id.start_date_layout);
        end_date_layout = findViewById(R.id.end_date_layout);
        endDateText = findViewById(R.id.end_date_text);
        scheduleName = findViewById(R.id.schedule_name);
        switchImage = findViewById(R.id.switch_image);
        weekRecyclerView = findViewById(R.id.week_recyclerview);
        plan_week_list_layout = findViewById(R.id.plan_week_list_layout);
        line_starttime = findViewById(R.id.line_starttime);
        line_endtime = findViewById(R.id.line_endtime);
        tv_starttime_warning = findViewById(R.id.tv_starttime_warning);
        tv_endtime_warning = findViewById(R.id.tv_endtime_warning);
        tv_weekday_warning = findViewById(R.id.tv_weekday_warning);
        start_date_layout.setOnClickListener(this);
        end_date_layout.setOnClickListener(this);
        switchImage.setOnClickListener(this);
        // The adapter is given mDateList itself, so changes made through setType or
        // getPlanDateList appear once notifyDataSetChanged runs.
        mChargingPlanDateAdapter = new ChargingPlanDateAdapter(this, R.layout.item_charging_plan_date_layout, mDateList);
        LinearLayoutManager manager = new LinearLayoutManager(this);
        // Days are laid out in one horizontal row in index order, Sunday first.
        manager.setOrientation(LinearLayoutManager.HORIZONTAL);
        weekRecyclerView.setLayoutManager(manager);
        weekRecyclerView.setAdapter(mChargingPlanDateAdapter);

        // A tap flips the tapped day, so type 0 becomes 1 and type 1 becomes 0, and
        // getPlanDateList rebuilds the list while keeping every other day's type. For example,
        // tapping position 3 while it is 0 selects Wednesday. The weekday warning is hidden at the
        // same time.
        mChargingPlanDateAdapter.setOnItemClickListener((adapter, view, position) -> {
            tv_weekday_warning.setVisibility(View.GONE);
            getPlanDateList(position, mDateList.get(position).getType() == 0 ? 1 : 0);
            mChargingPlanDateAdapter.notifyDataSetChanged();
        });

    }

    @Override
    public void initData() {
        try {

            // Slot id from the intent. Any value other than "1" or "2" leaves the form unfilled
            // here.
            type = getIntent().getStringExtra("type");
            allData = (ChargingInfoResponse) getIntent().getExtras().getSerializable("allData");
            // A missing allData or an interval of zero or less falls back to 1, so TimeWheelDialog
            // always gets a positive interval. For example, an interval of 15 is passed as 15,
            // while 0 becomes 1.
            if (allData != null && allData.getChargeScheduleInterval() > 0) {

                period = allData.getChargeScheduleInterval();
            } else {
                period = 1;
            }
            // For a new plan, isStartPlan keeps its default of false; the request builders still
            // send the slot enabled because !isEdit is already true.
            isEdit = getIntent().getBooleanExtra("isEdit", false);
            if (isEdit) {
                isStartPlan = getIntent().getBooleanExtra("isStartPlan", false);
            }
            if (TextUtils.equals(type, "1")) {
                // PHEVR2 schedules have no per-day flags, so null is passed for scheduledDays and
                // the day row stays hidden.
                if (CarInfoManager.isPHEVR2) {
                    scheduleName.setText("工作日日程");
                    // The same "data" extra is read as a different bean class depending on the car
                    // flags, so the caller must put in the matching type.
                    weekdayBean = ((ChargingInfoResponse.ChargeScheduleMapBean.WEEKDAYBean) getIntent().getExtras().getSerializable("data"));
                    if (weekdayBean != null) {
                        setDataInfoView(weekdayBean.getScheduleStartTime(), weekdayBean.getScheduleEndTime(), (weekdayBean.getChargeUntilFull()), null);
                    }

                } else {
                    scheduleName.setText("计划1");
                    // Other cars choose days per plan, so the day row is shown and filled from the
                    // stored ScheduledDays.
                    plan_week_list_layout.setVisibility(View.VISIBLE);
                    // PHEV2 uses the V2 bean; any other car that is not PHEVR2 is handled as V3.
                    if (CarInfoManager.isPHEV2) {
                        chargeSchedulesV2Bean = ((ChargingInfoResponse.ChargeSchedulesV2Bean) getIntent().getExtras().getSerializable("data"));
                        if (chargeSchedulesV2Bean != null) {
                            setDataInfoView(chargeSchedulesV2Bean.getStartTime(), chargeSchedulesV2Bean.getEndTime(), (chargeSchedulesV2Bean.getChargeToFull()), (chargeSchedulesV2Bean.getScheduledDays()));
                        }
                    } else {
                        chargeSchedulesV3Bean = ((ChargingInfoResponse.ChargeSchedulesV3Bean) getIntent().getExtras().getSerializable("data"));
                        if (chargeSchedulesV3Bean != null) {
                            setDataInfoViewV3(chargeSchedulesV3Bean.getStartTime(), chargeSchedulesV3Bean.getEndTime(), (chargeSchedulesV3Bean.getChargeToFull()), (chargeSchedulesV3Bean.getScheduledDays()));
                        }
                    }
                }
            } else if (TextUtils.equals(type, "2")) {
                // Mirrors the type "1" branch for the second slot: the weekend schedule on PHEVR2
                // and plan 2 on the other cars.
                if (CarInfoManager.isPHEVR2) {
                    scheduleName.setText("周末日程");
                    weekendBean = ((ChargingInfoResponse.ChargeScheduleMapBean.WEEKENDBean) getIntent().getExtras().getSerializable("data"));
                    if (weekendBean != null) {
                        setDataInfoView(weekendBean.getScheduleStartTime(), weekendBean.getScheduleEndTime(), (weekendBean.getChargeUntilFull()), null);
                    }

                } else {
                    plan_week_list_layout.setVisibility(View.VISIBLE);
                    scheduleName.setText("计划2");
                    if (CarInfoManager.isPHEV2) {
                        chargeSchedulesV2Bean = ((ChargingInfoResponse.ChargeSchedulesV2Bean) getIntent().getExtras().getSerializable("data"));
                        if (chargeSchedulesV2Bean != null) {
                            setDataInfoView(chargeSchedulesV2Bean.getStartTime(), chargeSchedulesV2Bean.getEndTime(), (chargeSchedulesV2Bean.getChargeToFull()), (chargeSchedulesV2Bean.getScheduledDays()));
                        }
                    } else {
                        chargeSchedulesV3Bean = ((ChargingInfoResponse.ChargeSchedulesV3Bean) getIntent().getExtras().getSerializable("data"));
                        if (chargeSchedulesV3Bean != null) {
                            setDataInfoViewV3(chargeSchedulesV3Bean.getStartTime(), chargeSchedulesV3Bean.getEndTime(), (chargeSchedulesV3Bean.getChargeToFull()), (chargeSchedulesV3Bean.getScheduledDays()));
                        }
                    }

                }
            }
            // Set after loading so the icon matches the stored mIsOpen, or shows the closed icon
            // when nothing was loaded.
            if (currentSkin == 3) {
                switchImage.setImageResource(mIsOpen ? R.mipmap.icon_switch_open_white : R.mipmap.icon_switch_close_white);
            } else {
                switchImage.setImageResource(mIsOpen ? R.mipmap.icon_switch_open : R.mipmap.icon_switch_close);
            }
        } catch (Exception e) {
            // Any exception above, such as one from reading missing or mistyped extras, is only
            // printed. Fields set before it keep their values, and the rest of the form stays at
            // its defaults.
            e.printStackTrace();
        }

    }

    /**
     * Fills the form from a stored schedule. The time strings and integer times go into the shared
     * fields, mIsOpen takes the charge-until-full flag, and the day row is marked from
     * scheduledDays when it is not null. It indexes mDateList from 0 to 6, so it needs the seven
     * entries built in initView.
     */
    private void setDataInfoView(int planStartTime, int planEndTime, boolean chargeUntilFull, ChargingInfoResponse.ChargeSchedulesV2Bean.ScheduledDaysBean scheduledDays) {
        // planDateToString turns the stored integer into the string form used by TimeWheelDialog
        // and planStringToDate.
        mStartDate = StringUtils.planDateToString(planStartTime);
        mEndDate = StringUtils.planDateToString(planEndTime);
        curStartTime = planStartTime;
        curEndTime = planEndTime;
        // Copied so that the done check and the switch both start from the stored mode.
        mIsOpen = chargeUntilFull;
        // In charge-until-full mode the end row cannot be tapped and shows the not-set text in
        // grey. mEndDate still holds the stored end, so the end time can reappear when the switch
        // is turned off.
        if (chargeUntilFull) {
            end_date_layout.setEnabled(false);
            endDateText.setText("未设置");
            endDateText.setTextColor(ContextCompat.getColor(this, currentSkin == 3 ? R.color.clr_666666 : R.color.clr_999999));
        } else {
            end_date_layout.setEnabled(true);
            // AM/PM comes from the integer: values above 1200 are labelled PM and the rest AM. For
            // example, 1330 shows PM and 930 shows AM.
            endDateText.setText(mEndDate + " " + (planEndTime > 1200 ? "PM" : "AM"));
            endDateText.setTextColor(ContextCompat.getColor(this, currentSkin == 3 ? R.color.clr_212121 : R.color.clr_ffffffff));
        }
        startDateText.setText(mStartDate + " " + (planStartTime > 1200 ? "PM" : "AM"));
        startDateText.setTextColor(ContextCompat.getColor(this, currentSkin == 3 ? R.color.clr_212121 : R.color.clr_ffffffff));
        if (scheduledDays != null) {
            // Day order matches dayString: index 0 is Sunday, 1 is Monday, and so on up to 6 for
            // Saturday.
            mDateList.get(0).setType(scheduledDays.getSunday() ? 1 : 0);
            mDateList.get(1).setType(scheduledDays.getMonday() ? 1 : 0);
            mDateList.get(2).setType(scheduledDays.getTuesday() ? 1 : 0);
            mDateList.get(3).setType(scheduledDays.getWednesday() ? 1 : 0);
            mDateList.get(4).setType(scheduledDays.getThursday() ? 1 : 0);
            mDateList.get(5).setType(scheduledDays.getFriday() ? 1 : 0);
            mDateList.get(6).setType(scheduledDays.getSaturday() ? 1 : 0);
            // The adapter is refreshed once, after all seven types are set.
            mChargingPlanDateAdapter.notifyDataSetChanged();
        }

    }

    /**
     * Same as setDataInfoView, but reads the V3 ScheduledDays type.
     */
    private void setDataInfoViewV3(int planStartTime, int planEndTime, boolean chargeUntilFull, ChargingInfoResponse.ChargeSchedulesV3Bean.ScheduledDaysBean scheduledDays) {
        mStartDate = StringUtils.planDateToString(planStartTime);
        mEndDate = StringUtils.planDateToString(planEndTime);
        curStartTime = planStartTime;
        curEndTime = planEndTime;
        mIsOpen = chargeUntilFull;
        if (chargeUntilFull) {
            end_date_layout.setEnabled(false);
            endDateText.setText("未设置");
            endDateText.setTextColor(ContextCompat.getColor(this, currentSkin == 3 ? R.color.clr_666666 : R.color.clr_999999));
        } else {
            end_date_layout.setEnabled(true);
            endDateText.setText(mEndDate + " " + (planEndTime > 1200 ? "PM" : "AM"));
            endDateText.setTextColor(ContextCompat.getColor(this, currentSkin == 3 ? R.color.clr_212121 : R.color.clr_ffffffff));
        }
        startDateText.setText(mStartDate + " " + (planStartTime > 1200 ? "PM" : "AM"));
        startDateText.setTextColor(ContextCompat.getColor(this, currentSkin == 3 ? R.color.clr_212121 : R.color.clr_ffffffff));
        endDateText.setTextColor(ContextCompat.getColor(this, currentSkin == 3 ? R.color.clr_212121 : R.color.clr_ffffffff));
        if (scheduledDays != null) {
            mDateList.get(0).setType(scheduledDays.getSunday() ? 1 : 0);
            mDateList.get(1).setType(scheduledDays.getMonday() ? 1 : 0);
            mDateList.get(2).setType(scheduledDays.getTuesday() ? 1 : 0);
            mDateList.get(3).setType(scheduledDays.getWednesday() ? 1 : 0);
            mDateList.get(4).setType(scheduledDays.getThursday() ? 1 : 0);
            mDateList.get(5).setType(scheduledDays.getFriday() ? 1 : 0);
            mDateList.get(6).setType(scheduledDays.getSaturday() ? 1 : 0);
            mChargingPlanDateAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        if (v.getId() == R.id.start_date_layout) {
            // codeType 0 makes the dialog result update the start time, and 1 makes it update the
            // end time.
            setDateView(mStartDate, 0, "起始时间");
        } else if (v.getId() == R.id.end_date_layout) {
            setDateView(mEndDate, 1, "结束时间");
        } else if (v.getId() == R.id.switch_image) {
            // Toggling either way clears the end warning: turning the mode on removes the need for
            // an end, and turning it off lets the user pick one.
            tv_endtime_warning.setVisibility(View.GONE);
            // Turning the mode off re-enables the end row. It restores the kept end time with
            // AM/PM taken from curEndTime, or shows the not-set text when no end was ever chosen.
            if (mIsOpen) {
                mIsOpen = false;
                end_date_layout.setEnabled(true);

                switchImage.setImageResource(currentSkin == 3 ? R.mipmap.icon_switch_close_white : R.mipmap.icon_switch_close);
                if (!TextUtils.isEmpty(mEndDate)) {
                    endDateText.setText(mEndDate + " " + (curEndTime > 1200 ? "PM" : "AM"));
                } else {
                    endDateText.setText("未设置");
                }
                endDateText.setTextColor(ContextCompat.getColor(this, currentSkin == 3 ? R.color.clr_212121 : R.color.clr_ffffffff));
            } else {
                // Turning the mode on disables the end row, resets its underline colour and shows
                // the not-set text. mEndDate is kept, so switching back restores it.
                mIsOpen = true;
                line_endtime.setBackgroundColor(currentSkin == 3 ? getResources().getColor(R.color.clr_ebebeb) : getResources().getColor(R.color.clr_24000000));
                end_date_layout.setEnabled(false);
                switchImage.setImageResource(currentSkin == 3 ? R.mipmap.icon_switch_open_white : R.mipmap.icon_switch_open);
                endDateText.setText("未设置");
                endDateText.setTextColor(ContextCompat.getColor(this, currentSkin == 3 ? R.color.clr_666666 : R.color.clr_999999));
            }
        }
    }

    /**
     * 设置时间选择框
     */
    private void setDateView(String startTime, int codeType, String title) {
        // Opens TimeWheelDialog with the given title, the current value of the chosen field as the
        // starting value, and period. The result callback writes to mStartDate or mEndDate
        // depending on codeType, labels the value with StringUtils.amOrPm, and clears that row's
        // red underline and warning.
        TimeWheelDialog dialog = new TimeWheelDialog(title, this, startTime, period);
        dialog.setOnListener((time, type) -> {
            if (codeType == 0) {
                mStartDate = time;
                startDateText.setText(mStartDate + " " + StringUtils.amOrPm(mStartDate));
                startDateText.setTextColor(ContextCompat.getColor(this, currentSkin == 3 ? R.color.clr_212121 : R.color.clr_ffffffff));
                line_starttime.setBackgroundColor(currentSkin == 3 ? getResources().getColor(R.color.clr_ebebeb) : getResources().getColor(R.color.clr_24000000));
                tv_starttime_warning.setVisibility(View.GONE);
            } else {
                // curEndTime is kept in step with the picked end time so the switch can relabel it
                // later.
                mEndDate = time;
                curEndTime = StringUtils.planStringToDate(mEndDate);
                endDateText.setText(mEndDate + " " + StringUtils.amOrPm(mEndDate));
                endDateText.setTextColor(ContextCompat.getColor(this, currentSkin == 3 ? R.color.clr_212121 : R.color.clr_ffffffff));
                line_endtime.setBackgroundColor(currentSkin == 3 ? getResources().getColor(R.color.clr_ebebeb) : getResources().getColor(R.color.clr_24000000));
                tv_endtime_warning.setVisibility(View.GONE);
            }
        });
        dialog.show();
    }

    /**
     * 保存充电计划
     */
    private void saveChargePlan() {
        // Only PHEVR2 uses the WEEKDAY/WEEKEND request; every other car goes through the V2/V3
        // builder.
        if (CarInfoManager.isPHEVR2) {   //PHEVR2
            setPHEVR2PlanRequest();
        } else {    //PHEV2  PHEV3
            setPHEV2_3PlanRequest();
        }

    }

    /**
     * 设置PHEVR2充电计划请求参数
     */
    private void setPHEVR2PlanRequest() {
        // Builds the PHEVR2 request. The edited slot is built from the form, and the other slot,
        // when allData holds one, is copied unchanged so the save keeps it. The list goes into
        // chargeSchedules, then loading is shown and the presenter sends the request.
        ChargeScheduleRequest chargeScheduleRequest = new ChargeScheduleRequest();
        List<ChargeScheduleRequest.ChargeSchedulesBean> mChargeSchedules = new ArrayList<>();
        // Without allData or its schedule map, only the edited slot is sent.
        if ((allData != null) && (allData.getChargeScheduleMap() != null)) {
            ChargingInfoResponse.ChargeScheduleMapBean.WEEKDAYBean weekday = allData.getChargeScheduleMap().getWEEKDAY();
            ChargingInfoResponse.ChargeScheduleMapBean.WEEKENDBean weekend = allData.getChargeScheduleMap().getWEEKEND();
            // Any type other than "1" is saved as the WEEKEND slot.
            if (type.equals("1")) {
                ChargeScheduleRequest.ChargeSchedulesBean bean1 = new ChargeScheduleRequest.ChargeSchedulesBean();
                bean1.setChargeUntilFull(mIsOpen ? true : false);
                bean1.setScheduleType("WEEKDAY");
                int planStartTime = StringUtils.planStringToDate(mStartDate);
                int planEndTime = StringUtils.planStringToDate(mEndDate);
                bean1.setScheduleStartTime(planStartTime);
                bean1.setScheduleEndTime(planEndTime);
                // Enabled unless an edited plan was not started. A new plan gives ENABLE_SCHEDULE,
                // an edit with isStartPlan true gives ENABLE_SCHEDULE, and an edit with
                // isStartPlan false gives DISABLE_SCHEDULE.
                bean1.setEnableChargeSchedule(!isEdit || isStartPlan ? "ENABLE_SCHEDULE" : "DISABLE_SCHEDULE");
                mChargeSchedules.add(bean1);

                // The edited weekday entry goes first, followed by the stored weekend entry when
                // there is one.
                if (weekend != null) {
                    ChargeScheduleRequest.ChargeSchedulesBean bean2 = new ChargeScheduleRequest.ChargeSchedulesBean();
                    bean2.setChargeUntilFull(weekend.getChargeUntilFull());
                    bean2.setScheduleType("WEEKEND");
                    bean2.setScheduleStartTime(weekend.getScheduleStartTime());
                    bean2.setScheduleEndTime(weekend.getScheduleEndTime());
                    bean2.setEnableChargeSchedule(weekend.getEnableChargeSchedule());
                    mChargeSchedules.add(bean2);
                }
                chargeScheduleRequest.setChargeSchedules(mChargeSchedules);

            } else {

                // In the weekend case the stored weekday entry is copied first, so the list keeps
                // WEEKDAY before WEEKEND.
                if (weekday != null) {
                    ChargeScheduleRequest.ChargeSchedulesBean bean1 = new ChargeScheduleRequest.ChargeSchedulesBean();
                    bean1.setChargeUntilFull(weekday.getChargeUntilFull());
                    bean1.setScheduleType("WEEKDAY");
                    bean1.setScheduleStartTime(weekday.getScheduleStartTime());
                    bean1.setScheduleEndTime(weekday.getScheduleEndTime());
                    bean1.setEnableChargeSchedule(weekday.getEnableChargeSchedule());
                    mChargeSchedules.add(bean1);
                }
                ChargeScheduleRequest.ChargeSchedulesBean bean2 = new ChargeScheduleRequest.ChargeSchedulesBean();
                bean2.setChargeUntilFull(mIsOpen ? true : false);
                bean2.setScheduleType("WEEKEND");
                int planStartTime = StringUtils.planStringToDate(mStartDate);
                int planEndTime = StringUtils.planStringToDate(mEndDate);
                bean2.setScheduleStartTime(planStartTime);
                bean2.setScheduleEndTime(planEndTime);
                bean2.setEnableChargeSchedule(!isEdit || isStartPlan ? "ENABLE_SCHEDULE" : "DISABLE_SCHEDULE");
                mChargeSchedules.add(bean2);
                chargeScheduleRequest.setChargeSchedules(mChargeSchedules);
            }

        } else {
            // With no stored map, the request holds a single entry of the edited type, with the
            // same fields as above.
            if (type.equals("1")) {
                ChargeScheduleRequest.ChargeSchedulesBean chargeSchedulesBean = new ChargeScheduleRequest.ChargeSchedulesBean();
                chargeSchedulesBean.setChargeUntilFull(mIsOpen ? true : false);
                chargeSchedulesBean.setScheduleType("WEEKDAY");
                int planStartTime = StringUtils.planStringToDate(mStartDate);
                int planEndTime = StringUtils.planStringToDate(mEndDate);
                chargeSchedulesBean.setScheduleStartTime(planStartTime);
                chargeSchedulesBean.setScheduleEndTime(planEndTime);
                chargeSchedulesBean.setEnableChargeSchedule(!isEdit || isStartPlan ? "ENABLE_SCHEDULE" : "DISABLE_SCHEDULE");
                mChargeSchedules.add(chargeSchedulesBean);
                chargeScheduleRequest.setChargeSchedules(mChargeSchedules);
            } else {
                ChargeScheduleRequest.ChargeSchedulesBean chargeSchedulesBean = new ChargeScheduleRequest.ChargeSchedulesBean();
                chargeSchedulesBean.setChargeUntilFull(mIsOpen ? true : false);
                chargeSchedulesBean.setScheduleType("WEEKEND");
                int planStartTime = StringUtils.planStringToDate(mStartDate);
                int planEndTime = StringUtils.planStringToDate(mEndDate);
                chargeSchedulesBean.setScheduleStartTime(planStartTime);
                chargeSchedulesBean.setScheduleEndTime(planEndTime);
                chargeSchedulesBean.setEnableChargeSchedule(!isEdit || isStartPlan ? "ENABLE_SCHEDULE" : "DISABLE_SCHEDULE");
                mChargeSchedules.add(chargeSchedulesBean);
                chargeScheduleRequest.setChargeSchedules(mChargeSchedules);
            }

        }
        // Loading stays up until commitPlanScheduleSuccess hides it on a rejected submit, or the
        // polling reaches a final status.
        showLoading();
        mPresenter.chargeSchedule(chargeScheduleRequest);
    }

    /**
     * 设置PHEV2\PHEV3充电计划请求参数
     */
    private void setPHEV2_3PlanRequest() {
        // Builds the request for cars other than PHEVR2. For PHEV2, when type is "1" or "2", it
        // fills chargeSchedulesV2 with two CHARGE entries, plan 1 and then plan 2. For PHEV3 it
        // fills chargeSchedulesV3 the same way and then appends the stored entries that are not
        // CHARGE. The slot named by type is built from the form. The other slot is copied from the
        // stored CHARGE entry at the same index, or filled with a blank default.
        ChargeScheduleRequest chargeScheduleRequest = new ChargeScheduleRequest();
        List<ChargeScheduleRequest.ChargeSchedulesV2Bean> mChargeSchedules = new ArrayList<>();
        if (CarInfoManager.isPHEV2) {
            // When V2 schedules are stored, the slot not being edited is copied from them;
            // otherwise both slots are built below, the one not being edited as a blank default.
            if ((allData != null) && (allData.getChargeSchedulesV2() != null) && (allData.getChargeSchedulesV2().size() > 0)) {  //之前有计划
                List<ChargingInfoResponse.ChargeSchedulesV2Bean> chargeSchedulesV2Beans = allData.getChargeSchedulesV2();
                List<ChargingInfoResponse.ChargeSchedulesV2Bean> chargeUnTypes = new ArrayList<>();
                for (int i = 0; i < chargeSchedulesV2Beans.size(); i++) {   //剔除 CLIMATE 预热
                    if ("CHARGE".equals(chargeSchedulesV2Beans.get(i).getScheduleType())) {
                        chargeUnTypes.add(chargeSchedulesV2Beans.get(i));
                    }
                }
                // Stored CHARGE entries are matched to slots by position: index 0 is plan 1 and
                // index 1 is plan 2.
                if (chargeUnTypes.size() > 0) {
                    if (type.equals("1")) {
                        ChargeScheduleRequest.ChargeSchedulesV2Bean bean1 = new ChargeScheduleRequest.ChargeSchedulesV2Bean();
                        bean1.setChargeToFull(mIsOpen ? true : false);
                        // Slots built from the form always send repeat off and cabin priority on.
                        // They use the same enable rule as PHEVR2: true unless an edited plan was
                        // not started.
                        bean1.setRepeatSchedule(false);
                        bean1.setCabinPriority(true);
                        bean1.setEnableScheduleType(!isEdit || isStartPlan);
                        int planStartTime = StringUtils.planStringToDate(mStartDate);
                        int planEndTime = StringUtils.planStringToDate(mEndDate);
                        bean1.setStartTime(planStartTime);
                        bean1.setEndTime(planEndTime);
                        bean1.setScheduleType("CHARGE");
                        // Plan 1 built from the form keeps the climate parameters of the first
                        // stored CHARGE entry, while plan 2 built from the form sends
                        // PARAMS_NOT_SET.
                        bean1.setClimateParameters((chargeUnTypes.get(0)).getClimateParameters());
                        ChargeScheduleRequest.ChargeSchedulesV2Bean.ScheduledDaysBean scheduledDaysBean = new ChargeScheduleRequest.ChargeSchedulesV2Bean.ScheduledDaysBean();
                        // Day flags come from mDateList by index, 0 for Sunday up to 6 for
                        // Saturday. For example, with only indexes 1 and 5 selected, Monday and
                        // Friday are true and the rest are false.
                        scheduledDaysBean.setTuesday(mDateList.get(2).getType() == 1);
                        scheduledDaysBean.setFriday(mDateList.get(5).getType() == 1);
                        scheduledDaysBean.setMonday(mDateList.get(1).getType() == 1);
                        scheduledDaysBean.setSaturday(mDateList.get(6).getType() == 1);
                        scheduledDaysBean.setSunday(mDateList.get(0).getType() == 1);
                        scheduledDaysBean.setWednesday(mDateList.get(3).getType() == 1);
                        scheduledDaysBean.setThursday(mDateList.get(4).getType() == 1);
                        bean1.setScheduledDays(scheduledDaysBean);
                        mChargeSchedules.add(bean1);
                        // If a second stored CHARGE entry exists, it is copied field by field,
                        // including its seven day flags. With only one stored entry, a blank plan
                        // 2 is sent.
                        if (chargeUnTypes.size() > 1) {
                            chargeSchedulesV2BeanTwo = chargeUnTypes.get(1);
                            ChargeScheduleRequest.ChargeSchedulesV2Bean bean2 = new ChargeScheduleRequest.ChargeSchedulesV2Bean();
                            bean2.setChargeToFull(chargeSchedulesV2BeanTwo.getChargeToFull());
                            bean2.setRepeatSchedule(chargeSchedulesV2BeanTwo.getRepeatSchedule());
                            bean2.setCabinPriority(chargeSchedulesV2BeanTwo.getCabinPriority());
                            bean2.setEnableScheduleType(chargeSchedulesV2BeanTwo.getEnableScheduleType());
                            bean2.setStartTime(chargeSchedulesV2BeanTwo.getStartTime());
                            bean2.setEndTime(chargeSchedulesV2BeanTwo.getEndTime());
                            bean2.setScheduleType(chargeSchedulesV2BeanTwo.getScheduleType());
                            bean2.setClimateParameters(chargeSchedulesV2BeanTwo.getClimateParameters());
                            ChargeScheduleRequest.ChargeSchedulesV2Bean.ScheduledDaysBean scheduledDaysBean2 = new ChargeScheduleRequest.ChargeSchedulesV2Bean.ScheduledDaysBean();
                            scheduledDaysBean2.setTuesday(chargeSchedulesV2BeanTwo.getScheduledDays().getTuesday());
                            scheduledDaysBean2.setFriday(chargeSchedulesV2BeanTwo.getScheduledDays().getFriday());
                            scheduledDaysBean2.setMonday(chargeSchedulesV2BeanTwo.getScheduledDays().getMonday());
                            scheduledDaysBean2.setSaturday(chargeSchedulesV2BeanTwo.getScheduledDays().getSaturday());
                            scheduledDaysBean2.setSunday(chargeSchedulesV2BeanTwo.getScheduledDays().getSunday());
                            scheduledDaysBean2.setWednesday(chargeSchedulesV2BeanTwo.getScheduledDays().getWednesday());
                            scheduledDaysBean2.setThursday(chargeSchedulesV2BeanTwo.getScheduledDays().getThursday());
                            bean2.setScheduledDays(scheduledDaysBean2);
                            mChargeSchedules.add(bean2);
                        } else {
                            // The blank slot is disabled, has start and end 0, no full charge, no
                            // days and PARAMS_NOT_SET. It keeps the list at two CHARGE entries.
                            ChargeScheduleRequest.ChargeSchedulesV2Bean defaultBean = new ChargeScheduleRequest.ChargeSchedulesV2Bean();
                            defaultBean.setChargeToFull(false);
                            defaultBean.setRepeatSchedule(false);
                            defaultBean.setCabinPriority(true);
                            defaultBean.setEnableScheduleType(false);
                            defaultBean.setStartTime(0);
                            defaultBean.setEndTime(0);
                            defaultBean.setScheduleType("CHARGE");
                            defaultBean.setClimateParameters("PARAMS_NOT_SET");
                            ChargeScheduleRequest.ChargeSchedulesV2Bean.ScheduledDaysBean scheduledDaysBean3 = new ChargeScheduleRequest.ChargeSchedulesV2Bean.ScheduledDaysBean();
                            scheduledDaysBean3.setTuesday(false);
                            scheduledDaysBean3.setFriday(false);
                            scheduledDaysBean3.setMonday(false);
                            scheduledDaysBean3.setSaturday(false);
                            scheduledDaysBean3.setSunday(false);
                            scheduledDaysBean3.setWednesday(false);
                            scheduledDaysBean3.setThursday(false);
                            defaultBean.setScheduledDays(scheduledDaysBean3);
                            mChargeSchedules.add(defaultBean);
                        }
                    } else if (type.equals("2")) {

                        // Plan 1 is copied unchanged from the first stored CHARGE entry, so
                        // editing plan 2 leaves plan 1 as it was.
                        if (chargeUnTypes.size() > 0) {
                            chargeSchedulesV2BeanOne = chargeUnTypes.get(0);
                            ChargeScheduleRequest.ChargeSchedulesV2Bean bean1 = new ChargeScheduleRequest.ChargeSchedulesV2Bean();
                            bean1.setChargeToFull(chargeSchedulesV2BeanOne.getChargeToFull());
                            bean1.setRepeatSchedule(chargeSchedulesV2BeanOne.getRepeatSchedule());
                            bean1.setCabinPriority(chargeSchedulesV2BeanOne.getCabinPriority());
                            bean1.setEnableScheduleType(chargeSchedulesV2BeanOne.getEnableScheduleType());
                            bean1.setStartTime(chargeSchedulesV2BeanOne.getStartTime());
                            bean1.setEndTime(chargeSchedulesV2BeanOne.getEndTime());
                            bean1.setScheduleType(chargeSchedulesV2BeanOne.getScheduleType());
                            bean1.setClimateParameters(chargeSchedulesV2BeanOne.getClimateParameters());
                            ChargeScheduleRequest.ChargeSchedulesV2Bean.ScheduledDaysBean scheduledDaysBean2 = new ChargeScheduleRequest.ChargeSchedulesV2Bean.ScheduledDaysBean();
                            scheduledDaysBean2.setTuesday(chargeSchedulesV2BeanOne.getScheduledDays().getTuesday());
                            scheduledDaysBean2.setFriday(chargeSchedulesV2BeanOne.getScheduledDays().getFriday());
                            scheduledDaysBean2.setMonday(chargeSchedulesV2BeanOne.getScheduledDays().getMonday());
                            scheduledDaysBean2.setSaturday(chargeSchedulesV2BeanOne.getScheduledDays().getSaturday());
                            scheduledDaysBean2.setSunday(chargeSchedulesV2BeanOne.getScheduledDays().getSunday());
                            scheduledDaysBean2.setWednesday(chargeSchedulesV2BeanOne.getScheduledDays().getWednesday());
                            scheduledDaysBean2.setThursday(chargeSchedulesV2BeanOne.getScheduledDays().getThursday());
                            bean1.setScheduledDays(scheduledDaysBean2);
                            mChargeSchedules.add(bean1);
                        } else {
                            ChargeScheduleRequest.ChargeSchedulesV2Bean defaultBean = new ChargeScheduleRequest.ChargeSchedulesV2Bean();
                            defaultBean.setChargeToFull(false);
                            defaultBean.setRepeatSchedule(false);
                            defaultBean.setCabinPriority(true);
                            defaultBean.setEnableScheduleType(false);
                            defaultBean.setStartTime(0);
                            defaultBean.setEndTime(0);
                            defaultBean.setScheduleType("CHARGE");
                            defaultBean.setClimateParameters("PARAMS_NOT_SET");
                            ChargeScheduleRequest.ChargeSchedulesV2Bean.ScheduledDaysBean scheduledDaysBean3 = new ChargeScheduleRequest.ChargeSchedulesV2Bean.ScheduledDaysBean();
                            scheduledDaysBean3.setTuesday(false);
                            scheduledDaysBean3.setFriday(false);
                            scheduledDaysBean3.setMonday(false);
                            scheduledDaysBean3.setSaturday(false);
                            scheduledDaysBean3.setSunday(false);
                            scheduledDaysBean3.setWednesday(false);
                            scheduledDaysBean3.setThursday(false);
                            defaultBean.setScheduledDays(scheduledDaysBean3);
                            mChargeSchedules.add(defaultBean);
                        }
                        // The edited plan 2 is added after plan 1, which keeps the slot order.
                        ChargeScheduleRequest.ChargeSchedulesV2Bean bean2 = new ChargeScheduleRequest.ChargeSchedulesV2Bean();
                        bean2.setChargeToFull(mIsOpen ? true : false);
                        bean2.setRepeatSchedule(false);
                        bean2.setCabinPriority(true);
                        bean2.setEnableScheduleType(!isEdit || isStartPlan);
                        int planStartTime = StringUtils.planStringToDate(mStartDate);
                        int planEndTime = StringUtils.planStringToDate(mEndDate);
                        bean2.setStartTime(planStartTime);
                        bean2.setEndTime(planEndTime);
                        bean2.setScheduleType("CHARGE");
                        bean2.setClimateParameters("PARAMS_NOT_SET");
                        ChargeScheduleRequest.ChargeSchedulesV2Bean.ScheduledDaysBean scheduledDaysBean = new ChargeScheduleRequest.ChargeSchedulesV2Bean.ScheduledDaysBean();
                        scheduledDaysBean.setTuesday(mDateList.get(2).getType() == 1);
                        scheduledDaysBean.setFriday(mDateList.get(5).getType() == 1);
                        scheduledDaysBean.setMonday(mDateList.get(1).getType() == 1);
                        scheduledDaysBean.setSaturday(mDateList.get(6).getType() == 1);
                        scheduledDaysBean.setSunday(mDateList.get(0).getType() == 1);
                        scheduledDaysBean.setWednesday(mDateList.get(3).getType() == 1);
                        scheduledDaysBean.setThursday(mDateList.get(4).getType() == 1);
                        bean2.setScheduledDays(scheduledDaysBean);
                        mChargeSchedules.add(bean2);
                    }

                } else {

                    // The stored V2 list has entries but none of type CHARGE, so both slots are
                    // built fresh: the edited one from the form and the other blank.
                    if (type.equals("1")) {
                        ChargeScheduleRequest.ChargeSchedulesV2Bean bean1 = new ChargeScheduleRequest.ChargeSchedulesV2Bean();
                        bean1.setChargeToFull(mIsOpen ? true : false);
                        bean1.setRepeatSchedule(false);
                        bean1.setCabinPriority(true);
                        bean1.setEnableScheduleType(!isEdit || isStartPlan);
                        int planStartTime = StringUtils.planStringToDate(mStartDate);
                        int planEndTime = StringUtils.planStringToDate(mEndDate);
                        bean1.setStartTime(planStartTime);
                        bean1.setEndTime(planEndTime);
                        bean1.setScheduleType("CHARGE");
                        bean1.setClimateParameters("PARAMS_NOT_SET");
                        ChargeScheduleRequest.ChargeSchedulesV2Bean.ScheduledDaysBean scheduledDaysBean = new ChargeScheduleRequest.ChargeSchedulesV2Bean.ScheduledDaysBean();
                        scheduledDaysBean.setTuesday(mDateList.get(2).getType() == 1);
                        scheduledDaysBean.setFriday(mDateList.get(5).getType() == 1);
                        scheduledDaysBean.setMonday(mDateList.get(1).getType() == 1);
                        scheduledDaysBean.setSaturday(mDateList.get(6).getType() == 1);
                        scheduledDaysBean.setSunday(mDateList.get(0).getType() == 1);
                        scheduledDaysBean.setWednesday(mDateList.get(3).getType() == 1);
                        scheduledDaysBean.setThursday(mDateList.get(4).getType() == 1);
                        bean1.setScheduledDays(scheduledDaysBean);
                        mChargeSchedules.add(bean1);
                        // Plan 2 is blank because there is no stored CHARGE entry to copy.
                        ChargeScheduleRequest.ChargeSchedulesV2Bean bean2 = new ChargeScheduleRequest.ChargeSchedulesV2Bean();
                        bean2.setChargeToFull(false);
                        bean2.setRepeatSchedule(false);
                        bean2.setCabinPriority(true);
                        bean2.setEnableScheduleType(false);
                        bean2.setStartTime(0);
                        bean2.setEndTime(0);
                        bean2.setScheduleType("CHARGE");
                        bean2.setClimateParameters("PARAMS_NOT_SET");
                        ChargeScheduleRequest.ChargeSchedulesV2Bean.ScheduledDaysBean scheduledDaysBean3 = new ChargeScheduleRequest.ChargeSchedulesV2Bean.ScheduledDaysBean();
                        scheduledDaysBean3.setTuesday(false);
                        scheduledDaysBean3.setFriday(false);
                        scheduledDaysBean3.setMonday(false);
                        scheduledDaysBean3.setSaturday(false);
                        scheduledDaysBean3.setSunday(false);
                        scheduledDaysBean3.setWednesday(false);
                        scheduledDaysBean3.setThursday(false);
                        bean2.setScheduledDays(scheduledDaysBean3);
                        mChargeSchedules.add(bean2);
                    } else if (type.equals("2")) {
                        ChargeScheduleRequest.ChargeSchedulesV2Bean bean1 = new ChargeScheduleRequest.ChargeSchedulesV2Bean();
                        bean1.setChargeToFull(false);
                        bean1.setRepeatSchedule(false);
                        bean1.setCabinPriority(true);
                        bean1.setEnableScheduleType(false);
                        bean1.setStartTime(0);
                        bean1.setEndTime(0);
                        bean1.setScheduleType("CHARGE");
                        bean1.setClimateParameters("PARAMS_NOT_SET");
                        ChargeScheduleRequest.ChargeSchedulesV2Bean.ScheduledDaysBean scheduledDaysBean3 = new ChargeScheduleRequest.ChargeSchedulesV2Bean.ScheduledDaysBean();
                        scheduledDaysBean3.setTuesday(false);
                        scheduledDaysBean3.setFriday(false);
                        scheduledDaysBean3.setMonday(false);
                        scheduledDaysBean3.setSaturday(false);
                        scheduledDaysBean3.setSunday(false);
                        scheduledDaysBean3.setWednesday(false);
                        scheduledDaysBean3.setThursday(false);
                        bean1.setScheduledDays(scheduledDaysBean3);
                        mChargeSchedules.add(bean1);
                        ChargeScheduleRequest.ChargeSchedulesV2Bean bean2 = new ChargeScheduleRequest.ChargeSchedulesV2Bean();
                        bean2.setChargeToFull(mIsOpen ? true : false);
                        bean2.setRepeatSchedule(false);
                        bean2.setCabinPriority(true);
                        bean2.setEnableScheduleType(!isEdit || isStartPlan);
                        int planStartTime = StringUtils.planStringToDate(mStartDate);
                        int planEndTime = StringUtils.planStringToDate(mEndDate);
                        bean2.setStartTime(planStartTime);
                        bean2.setEndTime(planEndTime);
                        bean2.setScheduleType("CHARGE");
                        bean2.setClimateParameters("PARAMS_NOT_SET");
                        ChargeScheduleRequest.ChargeSchedulesV2Bean.ScheduledDaysBean scheduledDaysBean = new ChargeScheduleRequest.ChargeSchedulesV2Bean.ScheduledDaysBean();
                        scheduledDaysBean.setTuesday(mDateList.get(2).getType() == 1);
                        scheduledDaysBean.setFriday(mDateList.get(5).getType() == 1);
                        scheduledDaysBean.setMonday(mDateList.get(1).getType() == 1);
                        scheduledDaysBean.setSaturday(mDateList.get(6).getType() == 1);
                        scheduledDaysBean.setSunday(mDateList.get(0).getType() == 1);
                        scheduledDaysBean.setWednesday(mDateList.get(3).getType() == 1);
                        scheduledDaysBean.setThursday(mDateList.get(4).getType() == 1);
                        bean2.setScheduledDays(scheduledDaysBean);
                        mChargeSchedules.add(bean2);
                    }

                }

            } else {
                // No V2 schedules are stored, so the handling matches the no-CHARGE case: the
                // edited slot comes from the form and the other slot is blank.
                if (type.equals("1")) {
                    ChargeScheduleRequest.ChargeSchedulesV2Bean bean1 = new ChargeScheduleRequest.ChargeSchedulesV2Bean();
                    bean1.setChargeToFull(mIsOpen ? true : false);
                    bean1.setRepeatSchedule(false);
                    bean1.setCabinPriority(true);
                    bean1.setEnableScheduleType(!isEdit || isStartPlan);
                    int planStartTime = StringUtils.planStringToDate(mStartDate);
                    int planEndTime = StringUtils.planStringToDate(mEndDate);
                    bean1.setStartTime(planStartTime);
                    bean1.setEndTime(planEndTime);
                    bean1.setScheduleType("CHARGE");
                    bean1.setClimateParameters("PARAMS_NOT_SET");
                    ChargeScheduleRequest.ChargeSchedulesV2Bean.ScheduledDaysBean scheduledDaysBean = new ChargeScheduleRequest.ChargeSchedulesV2Bean.ScheduledDaysBean();
                    scheduledDaysBean.setTuesday(mDateList.get(2).getType() == 1);
                    scheduledDaysBean.setFriday(mDateList.get(5).getType() == 1);
                    scheduledDaysBean.setMonday(mDateList.get(1).getType() == 1);
                    scheduledDaysBean.setSaturday(mDateList.get(6).getType() == 1);
                    scheduledDaysBean.setSunday(mDateList.get(0).getType() == 1);
                    scheduledDaysBean.setWednesday(mDateList.get(3).getType() == 1);
                    scheduledDaysBean.setThursday(mDateList.get(4).getType() == 1);
                    bean1.setScheduledDays(scheduledDaysBean);
                    mChargeSchedules.add(bean1);
                    ChargeScheduleRequest.ChargeSchedulesV2Bean bean2 = new ChargeScheduleRequest.ChargeSchedulesV2Bean();
                    bean2.setChargeToFull(false);
                    bean2.setRepeatSchedule(false);
                    bean2.setCabinPriority(true);
                    bean2.setEnableScheduleType(false);
                    bean2.setStartTime(0);
                    bean2.setEndTime(0);
                    bean2.setScheduleType("CHARGE");
                    bean2.setClimateParameters("PARAMS_NOT_SET");
                    ChargeScheduleRequest.ChargeSchedulesV2Bean.ScheduledDaysBean scheduledDaysBean3 = new ChargeScheduleRequest.ChargeSchedulesV2Bean.ScheduledDaysBean();
                    scheduledDaysBean3.setTuesday(false);
                    scheduledDaysBean3.setFriday(false);
                    scheduledDaysBean3.setMonday(false);
                    scheduledDaysBean3.setSaturday(false);
                    scheduledDaysBean3.setSunday(false);
                    scheduledDaysBean3.setWednesday(false);
                    scheduledDaysBean3.setThursday(false);
                    bean2.setScheduledDays(scheduledDaysBean3);
                    mChargeSchedules.add(bean2);
                } else if (type.equals("2")) {
                    ChargeScheduleRequest.ChargeSchedulesV2Bean bean1 = new ChargeScheduleRequest.ChargeSchedulesV2Bean();
                    bean1.setChargeToFull(false);
                    bean1.setRepeatSchedule(false);
                    bean1.setCabinPriority(true);
                    bean1.setEnableScheduleType(false);
                    bean1.setStartTime(0);
                    bean1.setEndTime(0);
                    bean1.setScheduleType("CHARGE");
                    bean1.setClimateParameters("PARAMS_NOT_SET");
                    ChargeScheduleRequest.ChargeSchedulesV2Bean.ScheduledDaysBean scheduledDaysBean3 = new ChargeScheduleRequest.ChargeSchedulesV2Bean.ScheduledDaysBean();
                    scheduledDaysBean3.setTuesday(false);
                    scheduledDaysBean3.setFriday(false);
                    scheduledDaysBean3.setMonday(false);
                    scheduledDaysBean3.setSaturday(false);
                    scheduledDaysBean3.setSunday(false);
                    scheduledDaysBean3.setWednesday(false);
                    scheduledDaysBean3.setThursday(false);
                    bean1.setScheduledDays(scheduledDaysBean3);
                    mChargeSchedules.add(bean1);
                    ChargeScheduleRequest.ChargeSchedulesV2Bean bean2 = new ChargeScheduleRequest.ChargeSchedulesV2Bean();
                    bean2.setChargeToFull(mIsOpen ? true : false);
                    bean2.setRepeatSchedule(false);
                    bean2.setCabinPriority(true);
                    bean2.setEnableScheduleType(!isEdit || isStartPlan);
                    int planStartTime = StringUtils.planStringToDate(mStartDate);
                    int planEndTime = StringUtils.planStringToDate(mEndDate);
                    bean2.setStartTime(planStartTime);
                    bean2.setEndTime(planEndTime);
                    bean2.setScheduleType("CHARGE");
                    bean2.setClimateParameters("PARAMS_NOT_SET");
                    ChargeScheduleRequest.ChargeSchedulesV2Bean.ScheduledDaysBean scheduledDaysBean = new ChargeScheduleRequest.ChargeSchedulesV2Bean.ScheduledDaysBean();
                    scheduledDaysBean.setTuesday(mDateList.get(2).getType() == 1);
                    scheduledDaysBean.setFriday(mDateList.get(5).getType() == 1);
                    scheduledDaysBean.setMonday(mDateList.get(1).getType() == 1);
                    scheduledDaysBean.setSaturday(mDateList.get(6).getType() == 1);
                    scheduledDaysBean.setSunday(mDateList.get(0).getType() == 1);
                    scheduledDaysBean.setWednesday(mDateList.get(3).getType() == 1);
                    scheduledDaysBean.setThursday(mDateList.get(4).getType() == 1);
                    bean2.setScheduledDays(scheduledDaysBean);
                    mChargeSchedules.add(bean2);
                }
            }
        }
        // For cars that are not PHEV2 this list is still empty, and it is sent that way.
        chargeScheduleRequest.setChargeSchedulesV2(mChargeSchedules);

        List<ChargeScheduleRequest.ChargeSchedulesV3Bean> mChargeSchedulesV3 = new ArrayList<>();

        // The V3 list is built only for PHEV3 cars.
        if (CarInfoManager.isPHEV3) {
            if ((allData != null) && (allData.getChargeSchedulesV3() != null) && (allData.getChargeSchedulesV3().size() > 0)) {  //之前有计划
                List<ChargingInfoResponse.ChargeSchedulesV3Bean> chargeSchedulesV3Beans = allData.getChargeSchedulesV3();
                List<ChargingInfoResponse.ChargeSchedulesV3Bean> chargeUnTypes = new ArrayList<>();
                List<ChargingInfoResponse.ChargeSchedulesV3Bean> climateUnTypes = new ArrayList<>();
                // Unlike V2, entries that are not CHARGE are set aside here and sent again after
                // the two CHARGE slots, so saving a charge plan keeps them.
                for (int i = 0; i < chargeSchedulesV3Beans.size(); i++) {   //CHARGE 与其他类型分开
                    if ("CHARGE".equals(chargeSchedulesV3Beans.get(i).getScheduleType())) {
                        chargeUnTypes.add(chargeSchedulesV3Beans.get(i));
                    } else {
                        climateUnTypes.add(chargeSchedulesV3Beans.get(i));
                    }
                }
                if (chargeUnTypes.size() > 0) {
                    if (type.equals("1")) {
                        ChargeScheduleRequest.ChargeSchedulesV3Bean bean1 = new ChargeScheduleRequest.ChargeSchedulesV3Bean();
                        bean1.setChargeToFull(mIsOpen ? true : false);
                        bean1.setRepeatSchedule(false);
                        bean1.setCabinPriority(true);
                        bean1.setEnableScheduleType(!isEdit || isStartPlan);
                        int planStartTime = StringUtils.planStringToDate(mStartDate);
                        int planEndTime = StringUtils.planStringToDate(mEndDate);
                        bean1.setStartTime(planStartTime);
                        bean1.setEndTime(planEndTime);
                        bean1.setScheduleType("CHARGE");
                        // Unlike V2 plan 1, the V3 plan 1 built from the form always sends
                        // PARAMS_NOT_SET.
                        bean1.setClimateParameters("PARAMS_NOT_SET");
                        ChargeScheduleRequest.ChargeSchedulesV3Bean.ScheduledDaysBean scheduledDaysBean = new ChargeScheduleRequest.ChargeSchedulesV3Bean.ScheduledDaysBean();
                        scheduledDaysBean.setTuesday(mDateList.get(2).getType() == 1);
                        scheduledDaysBean.setFriday(mDateList.get(5).getType() == 1);
                        scheduledDaysBean.setMonday(mDateList.get(1).getType() == 1);
                        scheduledDaysBean.setSaturday(mDateList.get(6).getType() == 1);
                        scheduledDaysBean.setSunday(mDateList.get(0).getType() == 1);
                        scheduledDaysBean.setWednesday(mDateList.get(3).getType() == 1);
                        scheduledDaysBean.setThursday(mDateList.get(4).getType() == 1);
                        bean1.setScheduledDays(scheduledDaysBean);
                        mChargeSchedulesV3.add(bean1);
                        if (chargeUnTypes.size() > 1) {
                            // The second stored CHARGE entry is copied as plan 2.
                            chargeSchedulesV3BeanTwo = chargeUnTypes.get(1);
                            ChargeScheduleRequest.ChargeSchedulesV3Bean bean2 = new ChargeScheduleRequest.ChargeSchedulesV3Bean();
                            bean2.setChargeToFull(chargeSchedulesV3BeanTwo.getChargeToFull());
                            // The repeat flag of this copied plan 2 is sent as false rather than
                            // as the stored value, whereas the copied plan 1 in the type "2" path
                            // keeps its stored value.
                            bean2.setRepeatSchedule(false);
                            bean2.setCabinPriority(chargeSchedulesV3BeanTwo.getCabinPriority());
                            bean2.setEnableScheduleType(chargeSchedulesV3BeanTwo.getEnableScheduleType());
                            bean2.setStartTime(chargeSchedulesV3BeanTwo.getStartTime());
                            bean2.setEndTime(chargeSchedulesV3BeanTwo.getEndTime());
                            bean2.setScheduleType(chargeSchedulesV3BeanTwo.getScheduleType());
                            bean2.setClimateParameters(chargeSchedulesV3BeanTwo.getClimateParameters());
                            ChargeScheduleRequest.ChargeSchedulesV3Bean.ScheduledDaysBean scheduledDaysBean2 = new ChargeScheduleRequest.ChargeSchedulesV3Bean.ScheduledDaysBean();
                            scheduledDaysBean2.setTuesday(chargeSchedulesV3BeanTwo.getScheduledDays().getTuesday());
                            scheduledDaysBean2.setFriday(chargeSchedulesV3BeanTwo.getScheduledDays().getFriday());
                            scheduledDaysBean2.setMonday(chargeSchedulesV3BeanTwo.getScheduledDays().getMonday());
                            scheduledDaysBean2.setSaturday(chargeSchedulesV3BeanTwo.getScheduledDays().getSaturday());
                            scheduledDaysBean2.setSunday(chargeSchedulesV3BeanTwo.getScheduledDays().getSunday());
                            scheduledDaysBean2.setWednesday(chargeSchedulesV3BeanTwo.getScheduledDays().getWednesday());
                            scheduledDaysBean2.setThursday(chargeSchedulesV3BeanTwo.getScheduledDays().getThursday());
                            bean2.setScheduledDays(scheduledDaysBean2);
                            mChargeSchedulesV3.add(bean2);
                        } else {
                            ChargeScheduleRequest.ChargeSchedulesV3Bean defaultBean = new ChargeScheduleRequest.ChargeSchedulesV3Bean();
                            defaultBean.setChargeToFull(false);
                            defaultBean.setRepeatSchedule(false);
                            defaultBean.setCabinPriority(true);
                            defaultBean.setEnableScheduleType(false);
                            defaultBean.setStartTime(0);
                            defaultBean.setEndTime(0);
                            defaultBean.setScheduleType("CHARGE");
                            defaultBean.setClimateParameters("PARAMS_NOT_SET");
                            ChargeScheduleRequest.ChargeSchedulesV3Bean.ScheduledDaysBean scheduledDaysBean3 = new ChargeScheduleRequest.ChargeSchedulesV3Bean.ScheduledDaysBean();
                            scheduledDaysBean3.setTuesday(false);
                            scheduledDaysBean3.setFriday(false);
                            scheduledDaysBean3.setMonday(false);
                            scheduledDaysBean3.setSaturday(false);
                            scheduledDaysBean3.setSunday(false);
                            scheduledDaysBean3.setWednesday(false);
                            scheduledDaysBean3.setThursday(false);
                            defaultBean.setScheduledDays(scheduledDaysBean3);
                            mChargeSchedulesV3.add(defaultBean);
                        }
                    } else if (type.equals("2")) {

                        // Copies stored plan 1 in the same way as the V2 branch does.
                        if (chargeUnTypes.size() > 0) {
                            chargeSchedulesV3BeanOne = chargeUnTypes.get(0);
                            ChargeScheduleRequest.ChargeSchedulesV3Bean bean1 = new ChargeScheduleRequest.ChargeSchedulesV3Bean();
                            bean1.setChargeToFull(chargeSchedulesV3BeanOne.getChargeToFull());
                            bean1.setRepeatSchedule(chargeSchedulesV3BeanOne.getRepeatSchedule());
                            bean1.setCabinPriority(chargeSchedulesV3BeanOne.getCabinPriority());
                            bean1.setEnableScheduleType(chargeSchedulesV3BeanOne.getEnableScheduleType());
                            bean1.setStartTime(chargeSchedulesV3BeanOne.getStartTime());
                            bean1.setEndTime(chargeSchedulesV3BeanOne.getEndTime());
                            bean1.setScheduleType(chargeSchedulesV3BeanOne.getScheduleType());
                            bean1.setClimateParameters(chargeSchedulesV3BeanOne.getClimateParameters());
                            ChargeScheduleRequest.ChargeSchedulesV3Bean.ScheduledDaysBean scheduledDaysBean2 = new ChargeScheduleRequest.ChargeSchedulesV3Bean.ScheduledDaysBean();
                            scheduledDaysBean2.setTuesday(chargeSchedulesV3BeanOne.getScheduledDays().getTuesday());
                            scheduledDaysBean2.setFriday(chargeSchedulesV3BeanOne.getScheduledDays().getFriday());
                            scheduledDaysBean2.setMonday(chargeSchedulesV3BeanOne.getScheduledDays().getMonday());
                            scheduledDaysBean2.setSaturday(chargeSchedulesV3BeanOne.getScheduledDays().getSaturday());
                            scheduledDaysBean2.setSunday(chargeSchedulesV3BeanOne.getScheduledDays().getSunday());
                            scheduledDaysBean2.setWednesday(chargeSchedulesV3BeanOne.getScheduledDays().getWednesday());
                            scheduledDaysBean2.setThursday(chargeSchedulesV3BeanOne.getScheduledDays().getThursday());
                            bean1.setScheduledDays(scheduledDaysBean2);
                            mChargeSchedulesV3.add(bean1);
                        } else {
                            ChargeScheduleRequest.ChargeSchedulesV3Bean defaultBean = new ChargeScheduleRequest.ChargeSchedulesV3Bean();
                            defaultBean.setChargeToFull(false);
                            defaultBean.setRepeatSchedule(false);
                            defaultBean.setCabinPriority(true);
                            defaultBean.setEnableScheduleType(false);
                            defaultBean.setStartTime(0);
                            defaultBean.setEndTime(0);
                            defaultBean.setScheduleType("CHARGE");
                            defaultBean.setClimateParameters("PARAMS_NOT_SET");
                            ChargeScheduleRequest.ChargeSchedulesV3Bean.ScheduledDaysBean scheduledDaysBean3 = new ChargeScheduleRequest.ChargeSchedulesV3Bean.ScheduledDaysBean();
                            scheduledDaysBean3.setTuesday(false);
                            scheduledDaysBean3.setFriday(false);
                            scheduledDaysBean3.setMonday(false);
                            scheduledDaysBean3.setSaturday(false);
                            scheduledDaysBean3.setSunday(false);
                            scheduledDaysBean3.setWednesday(false);
                            scheduledDaysBean3.setThursday(false);
                            defaultBean.setScheduledDays(scheduledDaysBean3);
                            mChargeSchedulesV3.add(defaultBean);
                        }
                        // The edited plan 2 follows plan 1.
                        ChargeScheduleRequest.ChargeSchedulesV3Bean bean2 = new ChargeScheduleRequest.ChargeSchedulesV3Bean();
                        bean2.setChargeToFull(mIsOpen ? true : false);
                        bean2.setRepeatSchedule(false);
                        bean2.setCabinPriority(true);
                        bean2.setEnableScheduleType(!isEdit || isStartPlan);
                        int planStartTime = StringUtils.planStringToDate(mStartDate);
                        int planEndTime = StringUtils.planStringToDate(mEndDate);
                        bean2.setStartTime(planStartTime);
                        bean2.setEndTime(planEndTime);
                        bean2.setScheduleType("CHARGE");
                        bean2.setClimateParameters("PARAMS_NOT_SET");
                        ChargeScheduleRequest.ChargeSchedulesV3Bean.ScheduledDaysBean scheduledDaysBean = new ChargeScheduleRequest.ChargeSchedulesV3Bean.ScheduledDaysBean();
                        scheduledDaysBean.setTuesday(mDateList.get(2).getType() == 1);
                        scheduledDaysBean.setFriday(mDateList.get(5).getType() == 1);
                        scheduledDaysBean.setMonday(mDateList.get(1).getType() == 1);
                        scheduledDaysBean.setSaturday(mDateList.get(6).getType() == 1);
                        scheduledDaysBean.setSunday(mDateList.get(0).getType() == 1);
                        scheduledDaysBean.setWednesday(mDateList.get(3).getType() == 1);
                        scheduledDaysBean.setThursday(mDateList.get(4).getType() == 1);
                        bean2.setScheduledDays(scheduledDaysBean);
                        mChargeSchedulesV3.add(bean2);
                    }

                } else {

                    // V3 entries are stored but none is CHARGE. The edited slot comes from the
                    // form and the other slot is blank, and the entries that are not CHARGE are
                    // still appended below.
                    if (type.equals("1")) {
                        ChargeScheduleRequest.ChargeSchedulesV3Bean bean1 = new ChargeScheduleRequest.ChargeSchedulesV3Bean();
                        bean1.setChargeToFull(mIsOpen ? true : false);
                        bean1.setRepeatSchedule(false);
                        bean1.setCabinPriority(true);
                        bean1.setEnableScheduleType(!isEdit || isStartPlan);
                        int planStartTime = StringUtils.planStringToDate(mStartDate);
                        int planEndTime = StringUtils.planStringToDate(mEndDate);
                        bean1.setStartTime(planStartTime);
                        bean1.setEndTime(planEndTime);
                        bean1.setScheduleType("CHARGE");
                        bean1.setClimateParameters("PARAMS_NOT_SET");
                        ChargeScheduleRequest.ChargeSchedulesV3Bean.ScheduledDaysBean scheduledDaysBean = new ChargeScheduleRequest.ChargeSchedulesV3Bean.ScheduledDaysBean();
                        scheduledDaysBean.setTuesday(mDateList.get(2).getType() == 1);
                        scheduledDaysBean.setFriday(mDateList.get(5).getType() == 1);
                        scheduledDaysBean.setMonday(mDateList.get(1).getType() == 1);
                        scheduledDaysBean.setSaturday(mDateList.get(6).getType() == 1);
                        scheduledDaysBean.setSunday(mDateList.get(0).getType() == 1);
                        scheduledDaysBean.setWednesday(mDateList.get(3).getType() == 1);
                        scheduledDaysBean.setThursday(mDateList.get(4).getType() == 1);
                        bean1.setScheduledDays(scheduledDaysBean);
                        mChargeSchedulesV3.add(bean1);
                        ChargeScheduleRequest.ChargeSchedulesV3Bean bean2 = new ChargeScheduleRequest.ChargeSchedulesV3Bean();
                        bean2.setChargeToFull(false);
                        bean2.setRepeatSchedule(false);
                        bean2.setCabinPriority(true);
                        bean2.setEnableScheduleType(false);
                        bean2.setStartTime(0);
                        bean2.setEndTime(0);
                        bean2.setScheduleType("CHARGE");
                        bean2.setClimateParameters("PARAMS_NOT_SET");
                        ChargeScheduleRequest.ChargeSchedulesV3Bean.ScheduledDaysBean scheduledDaysBean3 = new ChargeScheduleRequest.ChargeSchedulesV3Bean.ScheduledDaysBean();
                        scheduledDaysBean3.setTuesday(false);
                        scheduledDaysBean3.setFriday(false);
                        scheduledDaysBean3.setMonday(false);
                        scheduledDaysBean3.setSaturday(false);
                        scheduledDaysBean3.setSunday(false);
                        scheduledDaysBean3.setWednesday(false);
                        scheduledDaysBean3.setThursday(false);
                        bean2.setScheduledDays(scheduledDaysBean3);
                        mChargeSchedulesV3.add(bean2);
                    } else if (type.equals("2")) {
                        ChargeScheduleRequest.ChargeSchedulesV3Bean bean1 = new ChargeScheduleRequest.ChargeSchedulesV3Bean();
                        bean1.setChargeToFull(false);
                        bean1.setRepeatSchedule(false);
                        bean1.setCabinPriority(true);
                        bean1.setEnableScheduleType(false);
                        bean1.setStartTime(0);
                        bean1.setEndTime(0);
                        bean1.setScheduleType("CHARGE");
                        bean1.setClimateParameters("PARAMS_NOT_SET");
                        ChargeScheduleRequest.ChargeSchedulesV3Bean.ScheduledDaysBean scheduledDaysBean3 = new ChargeScheduleRequest.ChargeSchedulesV3Bean.ScheduledDaysBean();
                        scheduledDaysBean3.setTuesday(false);
                        scheduledDaysBean3.setFriday(false);
                        scheduledDaysBean3.setMonday(false);
                        scheduledDaysBean3.setSaturday(false);
                        scheduledDaysBean3.setSunday(false);
                        scheduledDaysBean3.setWednesday(false);
                        scheduledDaysBean3.setThursday(false);
                        bean1.setScheduledDays(scheduledDaysBean3);
                        mChargeSchedulesV3.add(bean1);
                        ChargeScheduleRequest.ChargeSchedulesV3Bean bean2 = new ChargeScheduleRequest.ChargeSchedulesV3Bean();
                        bean2.setChargeToFull(mIsOpen ? true : false);
                        bean2.setRepeatSchedule(false);
                        bean2.setCabinPriority(true);
                        bean2.setEnableScheduleType(!isEdit || isStartPlan);
                        int planStartTime = StringUtils.planStringToDate(mStartDate);
                        int planEndTime = StringUtils.planStringToDate(mEndDate);
                        bean2.setStartTime(planStartTime);
                        bean2.setEndTime(planEndTime);
                        bean2.setScheduleType("CHARGE");
                        bean2.setClimateParameters("PARAMS_NOT_SET");
                        ChargeScheduleRequest.ChargeSchedulesV3Bean.ScheduledDaysBean scheduledDaysBean = new ChargeScheduleRequest.ChargeSchedulesV3Bean.ScheduledDaysBean();
                        scheduledDaysBean.setTuesday(mDateList.get(2).getType() == 1);
                        scheduledDaysBean.setFriday(mDateList.get(5).getType() == 1);
                        scheduledDaysBean.setMonday(mDateList.get(1).getType() == 1);
                        scheduledDaysBean.setSaturday(mDateList.get(6).getType() == 1);
                        scheduledDaysBean.setSunday(mDateList.get(0).getType() == 1);
                        scheduledDaysBean.setWednesday(mDateList.get(3).getType() == 1);
                        scheduledDaysBean.setThursday(mDateList.get(4).getType() == 1);
                        bean2.setScheduledDays(scheduledDaysBean);
                        mChargeSchedulesV3.add(bean2);
                    }

                }
                // Every stored entry that is not CHARGE is appended after the two CHARGE slots, in
                // server order, with its times, flags and days copied. For example, a stored list
                // [CHARGE, CLIMATE, CHARGE] gives [plan 1, plan 2, CLIMATE].
                if (climateUnTypes.size() > 0) {
                    for (int i = 0; i < climateUnTypes.size(); i++) {
                        ChargeScheduleRequest.ChargeSchedulesV3Bean bean = new ChargeScheduleRequest.ChargeSchedulesV3Bean();
                        bean.setChargeToFull(climateUnTypes.get(i).getChargeToFull());
                        bean.setRepeatSchedule(climateUnTypes.get(i).getRepeatSchedule());
                        bean.setCabinPriority(climateUnTypes.get(i).getCabinPriority());
                        bean.setEnableScheduleType(climateUnTypes.get(i).getEnableScheduleType());
                        bean.setStartTime(climateUnTypes.get(i).getStartTime());
                        bean.setEndTime(climateUnTypes.get(i).getEndTime());
                        bean.setScheduleType(climateUnTypes.get(i).getScheduleType());
                        // Only CLIMATE entries carry climate parameters; other types are sent
                        // without them. Climate settings, as Celsius and Fahrenheit values, are
                        // copied only when stored.
                        if ("CLIMATE".equals(climateUnTypes.get(i).getScheduleType())) {
                            if (climateUnTypes.get(i).getClimateSettings() != null) {
                                ChargeScheduleRequest.ClimateSettingsBean climateSettings = new ChargeScheduleRequest.ClimateSettingsBean();
                                climateSettings.setCelsius(climateUnTypes.get(i).getClimateSettings().getCelsius());
                                climateSettings.setFahrenheit(climateUnTypes.get(i).getClimateSettings().getFahrenheit());
                                bean.setClimateSettings(climateSettings);
                            }
                            bean.setClimateParameters(climateUnTypes.get(i).getClimateParameters());
                        }
                        ChargeScheduleRequest.ChargeSchedulesV3Bean.ScheduledDaysBean scheduledDaysBean = new ChargeScheduleRequest.ChargeSchedulesV3Bean.ScheduledDaysBean();
                        scheduledDaysBean.setTuesday(climateUnTypes.get(i).getScheduledDays().getTuesday());
                        scheduledDaysBean.setFriday(climateUnTypes.get(i).getScheduledDays().getFriday());
                        scheduledDaysBean.setMonday(climateUnTypes.get(i).getScheduledDays().getMonday());
                        scheduledDaysBean.setSaturday(climateUnTypes.get(i).getScheduledDays().getSaturday());
                        scheduledDaysBean.setSunday(climateUnTypes.get(i).getScheduledDays().getSunday());
                        scheduledDaysBean.setWednesday(climateUnTypes.get(i).getScheduledDays().getWednesday());
                        scheduledDaysBean.setThursday(climateUnTypes.get(i).getScheduledDays().getThursday());
                        bean.setScheduledDays(scheduledDaysBean);
                        mChargeSchedulesV3.add(bean);
                    }
                }


            } else {

                // No V3 schedules are stored, so only the two CHARGE slots are sent: the edited
                // one and a blank one.
                if (type.equals("1")) {
                    ChargeScheduleRequest.ChargeSchedulesV3Bean bean1 = new ChargeScheduleRequest.ChargeSchedulesV3Bean();
                    bean1.setChargeToFull(mIsOpen ? true : false);
                    bean1.setRepeatSchedule(false);
                    bean1.setCabinPriority(true);
                    bean1.setEnableScheduleType(!isEdit || isStartPlan);
                    int planStartTime = StringUtils.planStringToDate(mStartDate);
                    int planEndTime = StringUtils.planStringToDate(mEndDate);
                    bean1.setStartTime(planStartTime);
                    bean1.setEndTime(planEndTime);
                    bean1.setScheduleType("CHARGE");
                    bean1.setClimateParameters("PARAMS_NOT_SET");
                    ChargeScheduleRequest.ChargeSchedulesV3Bean.ScheduledDaysBean scheduledDaysBean = new ChargeScheduleRequest.ChargeSchedulesV3Bean.ScheduledDaysBean();
                    scheduledDaysBean.setTuesday(mDateList.get(2).getType() == 1);
                    scheduledDaysBean.setFriday(mDateList.get(5).getType() == 1);
                    scheduledDaysBean.setMonday(mDateList.get(1).getType() == 1);
                    scheduledDaysBean.setSaturday(mDateList.get(6).getType() == 1);
                    scheduledDaysBean.setSunday(mDateList.get(0).getType() == 1);
                    scheduledDaysBean.setWednesday(mDateList.get(3).getType() == 1);
                    scheduledDaysBean.setThursday(mDateList.get(4).getType() == 1);
                    bean1.setScheduledDays(scheduledDaysBean);
                    mChargeSchedulesV3.add(bean1);
                    ChargeScheduleRequest.ChargeSchedulesV3Bean bean2 = new ChargeScheduleRequest.ChargeSchedulesV3Bean();
                    bean2.setChargeToFull(false);
                    bean2.setRepeatSchedule(false);
                    bean2.setCabinPriority(true);
                    bean2.setEnableScheduleType(false);
                    bean2.setStartTime(0);
                    bean2.setEndTime(0);
                    bean2.setScheduleType("CHARGE");
                    bean2.setClimateParameters("PARAMS_NOT_SET");
                    ChargeScheduleRequest.ChargeSchedulesV3Bean.ScheduledDaysBean scheduledDaysBean3 = new ChargeScheduleRequest.ChargeSchedulesV3Bean.ScheduledDaysBean();
                    scheduledDaysBean3.setTuesday(false);
                    scheduledDaysBean3.setFriday(false);
                    scheduledDaysBean3.setMonday(false);
                    scheduledDaysBean3.setSaturday(false);
                    scheduledDaysBean3.setSunday(false);
                    scheduledDaysBean3.setWednesday(false);
                    scheduledDaysBean3.setThursday(false);
                    bean2.setScheduledDays(scheduledDaysBean3);
                    mChargeSchedulesV3.add(bean2);
                } else if (type.equals("2")) {
                    ChargeScheduleRequest.ChargeSchedulesV3Bean bean1 = new ChargeScheduleRequest.ChargeSchedulesV3Bean();
                    bean1.setChargeToFull(false);
                    bean1.setRepeatSchedule(false);
                    bean1.setCabinPriority(true);
                    bean1.setEnableScheduleType(false);
                    bean1.setStartTime(0);
                    bean1.setEndTime(0);
                    bean1.setScheduleType("CHARGE");
                    bean1.setClimateParameters("PARAMS_NOT_SET");
                    ChargeScheduleRequest.ChargeSchedulesV3Bean.ScheduledDaysBean scheduledDaysBean3 = new ChargeScheduleRequest.ChargeSchedulesV3Bean.ScheduledDaysBean();
                    scheduledDaysBean3.setTuesday(false);
                    scheduledDaysBean3.setFriday(false);
                    scheduledDaysBean3.setMonday(false);
                    scheduledDaysBean3.setSaturday(false);
                    scheduledDaysBean3.setSunday(false);
                    scheduledDaysBean3.setWednesday(false);
                    scheduledDaysBean3.setThursday(false);
                    bean1.setScheduledDays(scheduledDaysBean3);
                    mChargeSchedulesV3.add(bean1);
                    ChargeScheduleRequest.ChargeSchedulesV3Bean bean2 = new ChargeScheduleRequest.ChargeSchedulesV3Bean();
                    bean2.setChargeToFull(mIsOpen ? true : false);
                    bean2.setRepeatSchedule(false);
                    bean2.setCabinPriority(true);
                    bean2.setEnableScheduleType(!isEdit || isStartPlan);
                    int planStartTime = StringUtils.planStringToDate(mStartDate);
                    int planEndTime = StringUtils.planStringToDate(mEndDate);
                    bean2.setStartTime(planStartTime);
                    bean2.setEndTime(planEndTime);
                    bean2.setScheduleType("CHARGE");
                    bean2.setClimateParameters("PARAMS_NOT_SET");
                    ChargeScheduleRequest.ChargeSchedulesV3Bean.ScheduledDaysBean scheduledDaysBean = new ChargeScheduleRequest.ChargeSchedulesV3Bean.ScheduledDaysBean();
                    scheduledDaysBean.setTuesday(mDateList.get(2).getType() == 1);
                    scheduledDaysBean.setFriday(mDateList.get(5).getType() == 1);
                    scheduledDaysBean.setMonday(mDateList.get(1).getType() == 1);
                    scheduledDaysBean.setSaturday(mDateList.get(6).getType() == 1);
                    scheduledDaysBean.setSunday(mDateList.get(0).getType() == 1);
                    scheduledDaysBean.setWednesday(mDateList.get(3).getType() == 1);
                    scheduledDaysBean.setThursday(mDateList.get(4).getType() == 1);
                    bean2.setScheduledDays(scheduledDaysBean);
                    mChargeSchedulesV3.add(bean2);
                }
            }
        }
        // chargeSchedulesV3 is attached only for PHEV3, while chargeSchedulesV2 is attached for
        // every car that reaches this method.
        if (CarInfoManager.isPHEV3) {
            chargeScheduleRequest.setChargeSchedulesV3(mChargeSchedulesV3);
        }

        // The PHEVR2 field is sent as an empty list rather than left unset.
        chargeScheduleRequest.setChargeSchedules(new ArrayList<>());
        // Loading stays visible until the submit reply or the polling result hides it.
        showLoading();
        mPresenter.chargeSchedule(chargeScheduleRequest);
    }

    @Override
    public void commitPlanScheduleSuccess(BaseResponse<ChargeScheduleResponse> chargeScheduleResponseBaseResponse) {
        // A submit counts as accepted only when the code is 0 and data is present. Its
        // platformResponseId then drives the polling, and the loading indicator stays up. Any
        // other reply hides loading and shows the server message.
        if ((chargeScheduleResponseBaseResponse.getCode() == 0) && chargeScheduleResponseBaseResponse.getData() != null) {
            controlPollingCountDown(chargeScheduleResponseBaseResponse.getData().getPlatformResponseId());
        } else {
            hideLoading();
            ToastUtils.showUpdateToastNew(this,chargeScheduleResponseBaseResponse.getMsg(), Toast.LENGTH_LONG);
        }
    }

    @Override
    public void notNet() {
        ToastUtils.showUpdateToastNew(this,"网络请求失败,请连接后重试", Toast.LENGTH_LONG);
    }

    @Override
    public void showError() {

    }

    /**
     * Rebuilds mDateList with seven new beans. The day at position gets type, and every other day
     * keeps its current type, or 0 while the list is still empty. A position of -1 changes no day.
     * The list is then refilled in place, because the adapter holds the same instance; callers
     * refresh the adapter themselves.
     */
    private void getPlanDateList(int position, int type) {
        List<ChargingPlanDateBean> dateList = new ArrayList<>();

        // Fixed at seven days. mDateList.get(i) below relies on the list already holding seven
        // entries whenever it is not empty.
        for (int i = 0; i < 7; i++) {

            ChargingPlanDateBean bean = new ChargingPlanDateBean();
            bean.setWeekDay(dayString(i));
            // Only the requested position takes the new type; for example, position 2 with type 1
            // selects Tuesday.
            if (position == i) {
                bean.setType(type);
            } else {
                if (mDateList.isEmpty()) {
                    bean.setType(0);
                } else {
                    bean.setType(mDateList.get(i).getType());
                }
            }
            dateList.add(bean);
        }
        // The beans are built into a separate list first because the loop reads mDateList while it
        // runs.
        mDateList.clear();
        mDateList.addAll(dateList);

    }

    /**
     * Maps an index from 0 to 6 to a one-character day label, Sunday first; any other index gives
     * an empty string.
     */
    private String dayString(int day) {
        String weekOfDay = "";
        if (day == 0) {
            weekOfDay = "日";
        } else if (day == 1) {
            weekOfDay = "一";
        } else if (day == 2) {
            weekOfDay = "二";
        } else if (day == 3) {
            weekOfDay = "三";
        } else if (day == 4) {
            weekOfDay = "四";
        } else if (day == 5) {
            weekOfDay = "五";
        } else if (day == 6) {
            weekOfDay = "六";
        }
        return weekOfDay;
    }

    /**
     * 控车有10s 1次轮询，轮训次数：12次，超时时间为：2分钟
     */
    private void controlPollingCountDown(final String platformResponseId) {
        // Created on the first save only. Later saves reuse it, because clear does not dispose the
        // container itself.
        if (mControlPollingDisposable == null) {
            mControlPollingDisposable = new CompositeDisposable();
        }
        // Twelve ticks at 0, 10, and so on up to 110 seconds, each handled on the main thread and
        // each sending one status request. Replies arrive through onChargingCommandStateSuccess.
        mControlPollingDisposable.add(Observable.interval(0, 10, TimeUnit.SECONDS)//设置0延迟，每隔10秒发送一条数据
                .take(12)//最多接收12条数据
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new DisposableObserver<Long>() {
                    @Override
                    public void onNext(Long along) {
                        Log.e("controlPollingCountDown", "along" + along);
                        // The tick count is only logged; every tick sends the same request with
                        // the same id.
                        requestChargingCommandStatus(platformResponseId);
                    }

                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onComplete() {
                        // take completes after the twelfth tick. Reaching this point means no
                        // final status cleared the subscription first, so the save is reported as
                        // TIMEOUT.
                        if (mControlPollingDisposable != null) {
                            mControlPollingDisposable.clear();
                        }
                        handelControlComplete(OperationStatusEnum.TIMEOUT.name());
                    }
                }));
    }

    private void requestChargingCommandStatus(String platformResponseId) {
        // Sends one status query for the submitted command; the presenter answers through
        // onChargingCommandStateSuccess.
        mPresenter.chargingCommandState(platformResponseId);
    }

    @Override
    public void onChargingCommandStateSuccess(BaseResponse<RoStateResponse> response) {
        // A null reply hides loading without clearing the subscription, so later ticks still send
        // queries.
        if (response != null) {
            controlPollingResponse(response);
        } else {
            hideLoading();
        }
    }

    /**
     * Interprets one status reply. With code 0, a final status clears the polling and goes to
     * handelControlComplete, while ONGOING leaves the next tick to ask again. Code 29900 stops
     * polling and shows the server text, and code 10 stops polling and reports ERROR. Any other
     * code stops polling, then maps a known status from data or shows the message.
     */
    public void controlPollingResponse(BaseResponse<RoStateResponse> response) {
        // Codes from 100000 to 110000 inclusive are rewritten to 0 and handled as a normal reply.
        // For example, 100200 becomes 0, while 110001 falls through to the last branch.
        if ((response.getCode() >= 100000) && (response.getCode() <= 110000)) {
            response.setCode(0);
        }
        if (response.getCode() == 0) {
            // ONGOING is the only status that keeps the polling running.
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
                    // Any final status other than SUCCESS, TIMEOUT and FAIL_VEHICLE_NOT_CONNECTED
                    // is reported as ERROR.
                    if (mControlPollingDisposable != null) {
                        mControlPollingDisposable.clear();
                    }

                    handelControlComplete(OperationStatusEnum.ERROR.name());
                }
            }
        } else if (response.getCode() == 29900) {

            // Loading is hidden here directly because this branch does not go through
            // handelControlComplete.
            hideLoading();
            if (mControlPollingDisposable != null) {
                mControlPollingDisposable.clear();
            }

            // When the server sends no message, the toast shows the numeric code instead, for
            // example 29900.
            if (TextUtils.isEmpty(response.getMsg())) {
                ToastUtils.showUpdateToastNew(this,"错误码" + response.getCode() + ",没有文案提示", Toast.LENGTH_LONG);
            } else {
                ToastUtils.showUpdateToastNew(this,response.getMsg(), Toast.LENGTH_LONG);
            }

        } else if (response.getCode() == 10) {   //网络请求失败
            // This branch stops polling, reports ERROR and shows its network message only when a
            // subscription exists; loading is then hidden by handelControlComplete.
            if (mControlPollingDisposable != null) {
                mControlPollingDisposable.clear();
                handelControlComplete(OperationStatusEnum.ERROR.name());
                ToastUtils.showUpdateToastNew(this,"网络请求失败，请连接后重试", Toast.LENGTH_LONG);
            }
        } else {
            // For any other code, polling stops, and a known status in data still decides the
            // outcome. An unknown or missing status shows only the server message.
            hideLoading();
            if (mControlPollingDisposable != null) {
                mControlPollingDisposable.clear();
            }
            if ((response.getData() != null) && (!TextUtils.isEmpty(response.getData().getStatus()))) {
                if (response.getData().getStatus().equals(OperationStatusEnum.SUCCESS.name())) {
                    handelControlComplete(OperationStatusEnum.SUCCESS.name());
                } else if (response.getData().getStatus().equals(OperationStatusEnum.TIMEOUT.name())) {
                    handelControlComplete(OperationStatusEnum.TIMEOUT.name());
                } else if (response.getData().getStatus().equals(OperationStatusEnum.ERROR.name())) {
                    handelControlComplete(OperationStatusEnum.ERROR.name());
                } else if (response.getData().getStatus().equals(OperationStatusEnum.FAIL_VEHICLE_NOT_CONNECTED.name())) {
                    handelControlComplete(OperationStatusEnum.FAIL_VEHICLE_NOT_CONNECTED.name());
                } else {
                    ToastUtils.showUpdateToastNew(this,response.getMsg(), Toast.LENGTH_LONG);
                }
            } else {
                ToastUtils.showUpdateToastNew(this,response.getMsg(), Toast.LENGTH_LONG);
            }

        }
    }

    /**
     * Ends a save attempt. It always hides loading, then shows one toast per status. Only SUCCESS
     * closes the screen; TIMEOUT, vehicle not connected and every other status keep the form open
     * so the user can try again. An empty status hides loading and shows nothing.
     */
    private void handelControlComplete(String status) {
        hideLoading();
        if (!TextUtils.isEmpty(status)) {
            if (status.equals(OperationStatusEnum.SUCCESS.name())) {
                ToastUtils.showUpdateToastNew(this,"充电计划保存成功", Toast.LENGTH_SHORT);
                finish();
            } else if (status.equals(OperationStatusEnum.TIMEOUT.name())) {
                ToastUtils.showUpdateToastNew(this,"充电计划保存超时", Toast.LENGTH_LONG);
            } else {
                if (status.equals(OperationStatusEnum.FAIL_VEHICLE_NOT_CONNECTED.name())) {
                    ToastUtils.showUpdateToastNew(this,"车辆未连接", Toast.LENGTH_LONG);
                } else {
                    ToastUtils.showUpdateToastNew(this,"充电计划保存失败，请重试", Toast.LENGTH_LONG);
                }
            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Clearing the subscription here stops ticks from calling the presenter after the activity
        // is destroyed.
        if (mControlPollingDisposable != null) {
            mControlPollingDisposable.clear();
        }
    }

    @Override
    public void complete() {

    }

    @Override
    public BaseActivity getCurrentContext() {
        return this;
    }

    /**
     * Draws each day in mDateList as a circle. Type 0 uses the normal style and any other type
     * uses the selected style, each with a variant for skin 3. The class is static and holds the
     * context passed to its constructor.
     */
    private static class ChargingPlanDateAdapter extends BaseQuickAdapter<ChargingPlanDateBean, BaseViewHolder> {
        private Context mContext;

        public ChargingPlanDateAdapter(Context mContext, int layoutResId, @Nullable List<ChargingPlanDateBean> data) {
            super(layoutResId, data);
            this.mContext = mContext;
        }

        @Override
        protected void convert(@NonNull BaseViewHolder helper, ChargingPlanDateBean item) {

            // The skin is read on every bind, so a change is picked up the next time items are
            // redrawn.
            TextView textView = helper.getView(R.id.week_day);
            textView.setText(item.getWeekDay());
            if (item.getType() == 0) {
                textView.setTextColor(ContextCompat.getColor(mContext, QDSkinManager.getCurrentSkin(mContext) == 3 ? R.color.clr_1e4544 : R.color.clr_ffffffff));
                textView.setBackground(ContextCompat.getDrawable(mContext, QDSkinManager.getCurrentSkin(mContext) == 3 ? R.drawable.shape_charging_date_circle_normal_white : R.drawable.shape_charging_date_circle_normal));
            } else {
                textView.setTextColor(ContextCompat.getColor(mContext, QDSkinManager.getCurrentSkin(mContext) == 3 ? R.color.clr_ffffff : R.color.clr_ff000000));
                textView.setBackground(ContextCompat.getDrawable(mContext, QDSkinManager.getCurrentSkin(mContext) == 3 ? R.drawable.shape_charging_date_circle_select_white : R.drawable.shape_charging_date_circle_select));
            }
        }
    }
}
