/*
 * Shows up to three climate or charging schedules fetched through the presenter, lets the user
 * switch each one on or off, and saves them all in one request. Each onResume asks the presenter
 * for charging info, and the success callback stores the payload and has updateUI fill one card
 * per schedule; each of the three slots keeps its own views, bean and on/off flag in parallel
 * fields. Switch taps only change the local flags and set changeStatus, and nothing is sent until
 * save rebuilds the whole schedule list with those flags, shows loading and submits it. A
 * successful submit returns a response id that is polled every 10 seconds, up to 12 times, until
 * the command state ends as success, timeout, vehicle-not-connected or error, which stops polling
 * and hides loading. Leaving with changed switches first asks whether to save or discard.
 */
package com.solrarel.ui.home.activity;

import android.content.Intent;
import android.graphics.Paint;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.solrarel.MyEnum.OperationStatusEnum;
import com.solrarel.R;
import com.solrarel.bean.ChargeScheduleRequest;
import com.solrarel.bean.ChargeScheduleResponse;
import com.solrarel.bean.RoStateResponse;
import com.solrarel.network.GetHostUtils;
import com.solrarel.ui.home.contract.AirChargePlanContract;
import com.solrarel.ui.home.presenter.AirChargePlanPresente;
import com.solrarel.ui.home.respone.ChargingInfoResponse;
import com.solrarel.utils.StringUtils;
import com.solrarel.utils.ToastUtils;
import com.beltatra.manager.QDSkinManager;
import com.beltatra.net.BaseResponse;
import com.beltatra.pagelet.GeneralHintDialog;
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
 * 空调&充电计划列表页
 */
public class JLAirChargePlanActivity extends BaseMvpActivity<AirChargePlanPresente> implements AirChargePlanContract.view, View.OnClickListener {

    /**
     * Skin id read once in initView; wherever a switch icon is chosen, the value 3 selects the
     * _white icon and any other value the normal one.
     */
    private int currentSkin;

    //计划1
    private ConstraintLayout cl_plan1;
    private TextView tv_plan1_type; //类型
    private ImageView iv_plan1_switch; //开关
    private TextView tv_plan1_no;   //序号
    private TextView tv_plan1_weekdays;   //星期
    private TextView tv_plan1_time;  //具体时间
    private TextView tv_plan1_edit; //编辑
    //计划2
    private ConstraintLayout cl_plan2;
    private TextView tv_plan2_type; //类型
    private ImageView iv_plan2_switch; //开关
    private TextView tv_plan2_no;   //序号
    private TextView tv_plan2_weekdays;   //星期
    private TextView tv_plan2_time;  //具体时间
    private TextView tv_plan2_edit; //编辑
    //计划3
    private ConstraintLayout cl_plan3;
    private TextView tv_plan3_type; //类型
    private ImageView iv_plan3_switch; //开关
    private TextView tv_plan3_no;   //序号
    private TextView tv_plan3_weekdays;   //星期
    private TextView tv_plan3_time;  //具体时间
    private TextView tv_plan3_edit; //编辑

    //添加空调计划
    private ConstraintLayout cl_add_plan;
    /**
     * Only this icon has a click listener; the visibility of its container cl_add_plan decides
     * whether adding is offered at all.
     */
    private ImageView iv_add_plan;

    private TextView tv_plan_count; //已经设置了多少个计划

    private TextView tv_save; //整体保存

    private TextView tv_help; //帮助文档

    /**
     * Kept in a field so the left-button callback can dismiss the same dialog instance that
     * showTipDialog created.
     */
    private GeneralHintDialog dialog;
    /**
     * Holds the running status poll; created on the first save and later cleared rather than
     * disposed, so the same container can hold the next poll.
     */
    private CompositeDisposable mControlPollingDisposable;

    /**
     * Last successful charging-info payload, sent whole to the edit and add screens as "allPlan";
     * it stays null until the first fetch returns code 0.
     */
    private ChargingInfoResponse chargingInfoResponse;

    /**
     * Slot N's bean is list entry N-1 and planNIsOpen is its on/off state: setPlanNView copies it
     * from the server, switch taps flip it, and saveJLPlan reads it back by list index.
     */
    private ChargingInfoResponse.ChargeSchedulesV2Bean planInfo1;
    private boolean plan1IsOpen = false;
    private ChargingInfoResponse.ChargeSchedulesV2Bean planInfo2;
    private boolean plan2IsOpen = false;
    private ChargingInfoResponse.ChargeSchedulesV2Bean planInfo3;
    private boolean plan3IsOpen = false;

    /**
     * Set only by the three switch taps; nothing in this class sets it back to false, so after any
     * tap back and home-up always show the save prompt.
     */
    private boolean changeStatus = false; //编辑了状态（开关）

    /**
     * Schedules in server order; only replaced when a fetch returns a non-null list, so a payload
     * without the list keeps the previous one.
     */
    private List<ChargingInfoResponse.ChargeSchedulesV2Bean> planList;

    @Override
    protected AirChargePlanPresente bindPresenter() {
        return new AirChargePlanPresente(this);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_jl_air_charge_plans;
    }

    @Override
    public void initView() {
        // Home-up follows the same rule as onBackPressed: prompt when a switch was changed,
        // otherwise close at once.
        SystemUiUtils.showActionBar(this, "").setHomeAsUpListener(view -> {
            if (changeStatus) {
                showTipDialog();
            } else {
                finish();
            }
        });
        // Cached once; every later switch icon choice in onClick and setPlanNView compares against
        // this value.
        currentSkin = QDSkinManager.getCurrentSkin(this);

        //计划1
        cl_plan1 = findViewById(R.id.cl_plan1);
        tv_plan1_type = findViewById(R.id.tv_plan1_type);
        iv_plan1_switch = findViewById(R.id.iv_plan1_switch);
        tv_plan1_no = findViewById(R.id.tv_plan1_no);
        tv_plan1_weekdays = findViewById(R.id.tv_plan1_weekdays);
        tv_plan1_time = findViewById(R.id.tv_plan1_time);
        tv_plan1_edit = findViewById(R.id.tv_plan1_edit);
        // Paint.setFlags replaces all paint flags, not just the underline, so anti-aliasing has to
        // be turned back on right after; the same pair is used for every edit link and the help
        // link.
        tv_plan1_edit.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);//下划线
        tv_plan1_edit.getPaint().setAntiAlias(true);//去锯齿

        //计划2
        cl_plan2 = findViewById(R.id.cl_plan2);
        tv_plan2_type = findViewById(R.id.tv_plan2_type);
        iv_plan2_switch = findViewById(R.id.iv_plan2_switch);
        tv_plan2_no = findViewById(R.id.tv_plan2_no);
        tv_plan2_weekdays = findViewById(R.id.tv_plan2_weekdays);
        tv_plan2_time = findViewById(R.id.tv_plan2_time);
        tv_plan2_edit = findViewById(R.id.tv_plan2_edit);
        tv_plan2_edit.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);//下划线
        tv_plan2_edit.getPaint().setAntiAlias(true);//去锯齿

        //计划3
        cl_plan3 = findViewById(R.id.cl_plan3);
        tv_plan3_type = findViewById(R.id.tv_plan3_type);
        iv_plan3_switch = findViewById(R.id.iv_plan3_switch);
        tv_plan3_no = findViewById(R.id.tv_plan3_no);
        tv_plan3_weekdays = findViewById(R.id.tv_plan3_weekdays);
        tv_plan3_time = findViewById(R.id.tv_plan3_time);
        tv_plan3_edit = findViewById(R.id.tv_plan3_edit);
        tv_plan3_edit.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);//下划线
        tv_plan3_edit.getPaint().setAntiAlias(true);//去锯齿

        //添加操作
        cl_add_plan = findViewById(R.id.cl_add_plan);
        iv_add_plan = findViewById(R.id.iv_add_plan);

        //已设置多少个计划文本
        tv_plan_count = findViewById(R.id.tv_plan_count);
        //保存设置
        tv_save = findViewById(R.id.tv_save);

        //帮助
        tv_help = findViewById(R.id.tv_help);
        tv_help.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);//下划线
        tv_help.getPaint().setAntiAlias(true);//去锯齿

        // All clickable views share the single onClick below, which tells them apart by view id.
        iv_plan1_switch.setOnClickListener(this);
        tv_plan1_edit.setOnClickListener(this);
        iv_plan2_switch.setOnClickListener(this);
        tv_plan2_edit.setOnClickListener(this);
        iv_plan3_switch.setOnClickListener(this);
        tv_plan3_edit.setOnClickListener(this);
        iv_add_plan.setOnClickListener(this);
        tv_save.setOnClickListener(this);
        tv_help.setOnClickListener(this);
    }

    private void showTipDialog() {
        // Right button saves through saveJLPlan, so the usual loading and polling flow follows;
        // left button drops the unsaved switch changes by dismissing and closing the screen.
        dialog = CustomeDialogUtils.showDialog("温馨提示", getResources().getString(R.string.jl_change_status_tips),
                getResources().getString(R.string.dialog_save), getResources().getString(R.string.dialog_cancel),
                new GeneralHintDialog.OnClickRightListener() {
                    @Override
                    public void onClickRightListener() {
                        saveJLPlan();
                    }
                },
                new GeneralHintDialog.OnClickLeftListener() {
                    @Override
                    public void onClickLeftListener() {
                        dialog.dismissDialog();
                        finish();
                    }
                });
        // "a" is only the tag under which the dialog is added to the framework fragment manager.
        dialog.show(getFragmentManager(), "a");
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Fetched on every resume, not only on create, so the cards show changes made on the edit
        // or add screens once the user comes back.
        mPresenter.getChargingInfo();
    }

    @Override
    public void initData() {

    }

    @Override
    public void onClick(View v) {
        // A switch tap flips only the local flag and icon; the new state reaches the server only
        // when the whole list is saved.
        if (v.getId() == R.id.iv_plan1_switch) {
            changeStatus = true;
            if (plan1IsOpen) {
                plan1IsOpen = false;
                iv_plan1_switch.setImageResource(currentSkin == 3 ? R.mipmap.icon_switch_close_white : R.mipmap.icon_switch_close);
            } else {
                plan1IsOpen = true;
                iv_plan1_switch.setImageResource(currentSkin == 3 ? R.mipmap.icon_switch_open_white : R.mipmap.icon_switch_open);
            }
        } else if (v.getId() == R.id.tv_plan1_edit) {
            // Only type CLIMATE opens the climate editor; every other type, including NONE or
            // null, opens the charging editor, and the 1-based slot index goes along as edit_plan.
            if ("CLIMATE".equals(planInfo1.getScheduleType())) {
                jumpAir(planInfo1, 1);
            } else {
                jumpCharge(planInfo1, 1);
            }
        } else if (v.getId() == R.id.iv_plan2_switch) {
            changeStatus = true;
            if (plan2IsOpen) {
                plan2IsOpen = false;
                iv_plan2_switch.setImageResource(currentSkin == 3 ? R.mipmap.icon_switch_close_white : R.mipmap.icon_switch_close);
            } else {
                plan2IsOpen = true;
                iv_plan2_switch.setImageResource(currentSkin == 3 ? R.mipmap.icon_switch_open_white : R.mipmap.icon_switch_open);
            }
        } else if (v.getId() == R.id.tv_plan2_edit) {
            if ("CLIMATE".equals(planInfo2.getScheduleType())) {
                jumpAir(planInfo2, 2);
            } else {
                jumpCharge(planInfo2, 2);
            }
        } else if (v.getId() == R.id.iv_plan3_switch) {
            changeStatus = true;
            if (plan3IsOpen) {
                plan3IsOpen = false;
                iv_plan3_switch.setImageResource(currentSkin == 3 ? R.mipmap.icon_switch_close_white : R.mipmap.icon_switch_close);
            } else {
                plan3IsOpen = true;
                iv_plan3_switch.setImageResource(currentSkin == 3 ? R.mipmap.icon_switch_open_white : R.mipmap.icon_switch_open);
            }
        } else if (v.getId() == R.id.tv_plan3_edit) {
            if ("CLIMATE".equals(planInfo3.getScheduleType())) {
                jumpAir(planInfo3, 3);
            } else {
                jumpCharge(planInfo3, 3);
            }
        } else if (v.getId() == R.id.iv_add_plan) {
            // edit_plan is the slot the new plan will fill: list size 0 gives 1, 1 gives 2, 2
            // gives 3, and a null list also gives 1; with 3 plans no value is put, and updateUI
            // hides the add row in that case.
            Intent intent = new Intent(JLAirChargePlanActivity.this, JLChoosePlanTypeActivity.class);
            if (planList != null) {
                if (planList.size() == 0) {
                    intent.putExtra("edit_plan", 1);
                } else if (planList.size() == 1) {
                    intent.putExtra("edit_plan", 2);
                } else if (planList.size() == 2) {
                    intent.putExtra("edit_plan", 3);
                }
            } else {
                intent.putExtra("edit_plan", 1);
            }
            // isAdd 1 with an empty plantype marks a new plan, whereas the edit jumps send isAdd 0
            // and the existing schedule type.
            intent.putExtra("isAdd", 1);
            intent.putExtra("allPlan", chargingInfoResponse);
            intent.putExtra("plantype", "");
            startActivity(intent);
        } else if (v.getId() == R.id.tv_save) {
            saveJLPlan();
        } else if (v.getId() == R.id.tv_help) {
            // Help opens ProtocolActivity with an empty title and the help-center URL from
            // GetHostUtils.
            Intent helpIntent = new Intent(JLAirChargePlanActivity.this, ProtocolActivity.class);
            helpIntent.putExtra("title", "");
            helpIntent.putExtra("load_Url", GetHostUtils.getJLHelpCenterUrl());
            startActivity(helpIntent);
        }
    }

    /**
     * 进行计划整体保存，更新各个计划开关
     */
    private void saveJLPlan() {
        // The plain chargeSchedules list is always sent empty; only the V2 list carries the plans,
        // rebuilt in full on every save even if just one switch changed.
        ChargeScheduleRequest request = new ChargeScheduleRequest();
        request.setChargeSchedules(new ArrayList<>());
        List<ChargeScheduleRequest.ChargeSchedulesV2Bean> list = new ArrayList<>();
        // With no plans the V2 list goes out empty, but the request is still submitted and polled.
        if (planList != null && planList.size() > 0) {
            for (int i = 0; i < planList.size(); i++) {
                ChargeScheduleRequest.ChargeSchedulesV2Bean bean = new ChargeScheduleRequest.ChargeSchedulesV2Bean();
                bean.setChargeToFull(planList.get(i).getChargeToFull());
                bean.setRepeatSchedule(planList.get(i).getRepeatSchedule());
                bean.setCabinPriority(planList.get(i).getCabinPriority());
                // Index 0, 1 and 2 take plan1IsOpen, plan2IsOpen and plan3IsOpen; a fourth or
                // later entry gets no enable value set here.
                if (i == 0) {
                    bean.setEnableScheduleType(plan1IsOpen);
                } else if (i == 1) {
                    bean.setEnableScheduleType(plan2IsOpen);
                } else if (i == 2) {
                    bean.setEnableScheduleType(plan3IsOpen);
                }

                bean.setStartTime(planList.get(i).getStartTime());
                bean.setEndTime(planList.get(i).getEndTime());
                bean.setScheduleType(planList.get(i).getScheduleType());
                // Climate settings are copied only when both Celsius and Fahrenheit are non-empty;
                // if either is missing the whole settings object goes out as null, whatever the
                // schedule type.
                if (planList.get(i).getClimateSettings() != null && !TextUtils.isEmpty(planList.get(i).getClimateSettings().getCelsius()) && !TextUtils.isEmpty(planList.get(i).getClimateSettings().getFahrenheit())) {
                    ChargeScheduleRequest.ClimateSettingsBean settingsBean = new ChargeScheduleRequest.ClimateSettingsBean();
                    settingsBean.setCelsius(planList.get(i).getClimateSettings().getCelsius());
                    settingsBean.setFahrenheit(planList.get(i).getClimateSettings().getFahrenheit());
                    bean.setClimateSettings(settingsBean);
                } else {
                    bean.setClimateSettings(null);
                }
                // An empty or null climateParameters is sent as the literal "PARAMS_NOT_SET",
                // never as empty.
                bean.setClimateParameters(!TextUtils.isEmpty(planList.get(i).getClimateParameters()) ? planList.get(i).getClimateParameters() : "PARAMS_NOT_SET");

                // A days bean is always attached; when the source has no scheduledDays it goes out
                // with its fields unset.
                ChargeScheduleRequest.ChargeSchedulesV2Bean.ScheduledDaysBean daysBean = new ChargeScheduleRequest.ChargeSchedulesV2Bean.ScheduledDaysBean();
                if (planList.get(i).getScheduledDays() != null) {
                    daysBean.setTuesday(planList.get(i).getScheduledDays().getTuesday());
                    daysBean.setFriday(planList.get(i).getScheduledDays().getFriday());
                    daysBean.setMonday(planList.get(i).getScheduledDays().getMonday());
                    daysBean.setSaturday(planList.get(i).getScheduledDays().getSaturday());
                    daysBean.setSunday(planList.get(i).getScheduledDays().getSunday());
                    daysBean.setWednesday(planList.get(i).getScheduledDays().getWednesday());
                    daysBean.setThursday(planList.get(i).getScheduledDays().getThursday());
                }
                bean.setScheduledDays(daysBean);
                list.add(bean);
            }
        }
        request.setChargeSchedulesV2(list);
        // Loading stays visible through submit and polling and is hidden only by an error result
        // or by handelControlComplete.
        showLoading();
        mPresenter.chargeSchedule(request);
    }

    @Override
    public void onChargingInfoSuccess(BaseResponse<ChargingInfoResponse> response) {
        // Only code 0 refreshes the data; on any other code the old payload and cards are kept and
        // the server message is shown.
        if (response.getCode() == 0) {
            chargingInfoResponse = response.getData();
            updateUI();
        } else {
            hideLoading();
            ToastUtils.showUpdateToastNew(this, response.getMsg(), 1);
        }
    }

    private void updateUI() {
        // A null payload or a null list leaves planList as it was, so the cards are redrawn from
        // the previous list.
        if (chargingInfoResponse != null && chargingInfoResponse.getChargeSchedulesV2() != null) {
            planList = chargingInfoResponse.getChargeSchedulesV2();
        }

        if (planList != null && planList.size() > 0) {
            //有计划了
            tv_save.setVisibility(View.VISIBLE);
            // Each size hides the unused cards and sets the matching "n/3" count text; the add row
            // is shown until there are three plans, and a list longer than three matches no
            // branch, leaving the cards as they were.
            if (planList.size() == 1) {
                planInfo1 = planList.get(0);
                cl_add_plan.setVisibility(View.VISIBLE);
                tv_plan_count.setText("1/3 个计划已设置");
                cl_plan2.setVisibility(View.GONE);
                cl_plan3.setVisibility(View.GONE);
                setPlan1View(planInfo1);
            } else if (planList.size() == 2) {
                planInfo1 = planList.get(0);
                planInfo2 = planList.get(1);
                cl_add_plan.setVisibility(View.VISIBLE);
                tv_plan_count.setText("2/3 个计划已设置");
                cl_plan3.setVisibility(View.GONE);
                setPlan1View(planInfo1);
                setPlan2View(planInfo2);
            } else if (planList.size() == 3) {
                planInfo1 = planList.get(0);
                planInfo2 = planList.get(1);
                planInfo3 = planList.get(2);
                cl_add_plan.setVisibility(View.GONE);
                tv_plan_count.setText("3/3 个计划已设置");
                setPlan1View(planInfo1);
                setPlan2View(planInfo2);
                setPlan3View(planInfo3);
            }
        } else {
            //没有计划
            cl_plan1.setVisibility(View.GONE);
            cl_plan2.setVisibility(View.GONE);
            cl_plan3.setVisibility(View.GONE);
            cl_add_plan.setVisibility(View.VISIBLE);
            // With no plans there is nothing to save, so the save button is hidden along with
            // every card.
            tv_plan_count.setText("0/3 个计划已设置");
            tv_save.setVisibility(View.GONE);
        }
    }

    private void setPlan1View(ChargingInfoResponse.ChargeSchedulesV2Bean planBean) {
        cl_plan1.setVisibility(View.VISIBLE);
        // Repeating plans list their weekdays; a one-time plan shows the single-plan label instead
        // of days.
        if (planBean.getRepeatSchedule()) {
            tv_plan1_weekdays.setText(weekDayString(planBean.getScheduledDays()));
        } else {
            tv_plan1_weekdays.setText("单次计划");
        }

        // A null enable value leaves plan1IsOpen and the switch icon as they were, so a slot can
        // keep the state from an earlier load or tap.
        if (planBean.getEnableScheduleType() != null) {
            if (planBean.getEnableScheduleType()) {
                plan1IsOpen = true;
                iv_plan1_switch.setImageResource(currentSkin == 3 ? R.mipmap.icon_switch_open_white : R.mipmap.icon_switch_open);
            } else {
                plan1IsOpen = false;
                iv_plan1_switch.setImageResource(currentSkin == 3 ? R.mipmap.icon_switch_close_white : R.mipmap.icon_switch_close);
            }
        }

        // Climate plans show only a ready time taken from endTime; charge plans show the start
        // time followed by either the "until full" text or the formatted end time.
        if ("CLIMATE".equals(planBean.getScheduleType())) {
            tv_plan1_type.setText("空调计划");
            tv_plan1_time.setText("就绪时间 " + StringUtils.commonPlanDateText(planBean.getEndTime().intValue()));
        } else if ("CHARGE".equals(planBean.getScheduleType())) {
            tv_plan1_type.setText("充电计划");
            // For example, with chargeToFull true the text is the start time plus " - 直到充满", and
            // endTime is not read at all.
            tv_plan1_time.setText(StringUtils.commonPlanDateText(planBean.getStartTime().intValue()) + (planBean.getChargeToFull() ? " - 直到充满" : " - " + StringUtils.commonPlanDateText(planBean.getEndTime().intValue())));
        } else {
            tv_plan1_type.setText("NONE");
        }
    }

    private void setPlan2View(ChargingInfoResponse.ChargeSchedulesV2Bean planBean) {
        cl_plan2.setVisibility(View.VISIBLE);
        // Sets the type text early with the same three-way mapping that the branch below writes
        // again.
        tv_plan2_type.setText("CLIMATE".equals(planBean.getScheduleType()) ? "空调计划" : "CHARGE".equals(planBean.getScheduleType()) ? "充电计划" : "NONE");
        if (planBean.getRepeatSchedule()) {
            tv_plan2_weekdays.setText(weekDayString(planBean.getScheduledDays()));
        } else {
            tv_plan2_weekdays.setText("单次计划");
        }

        if (planBean.getEnableScheduleType() != null) {
            if (planBean.getEnableScheduleType()) {
                plan2IsOpen = true;
                iv_plan2_switch.setImageResource(currentSkin == 3 ? R.mipmap.icon_switch_open_white : R.mipmap.icon_switch_open);
            } else {
                plan2IsOpen = false;
                iv_plan2_switch.setImageResource(currentSkin == 3 ? R.mipmap.icon_switch_close_white : R.mipmap.icon_switch_close);
            }
        }
        if ("CLIMATE".equals(planBean.getScheduleType())) {
            tv_plan2_type.setText("空调计划");
            tv_plan2_time.setText("就绪时间 " + StringUtils.commonPlanDateText(planBean.getEndTime().intValue()));
        } else if ("CHARGE".equals(planBean.getScheduleType())) {
            tv_plan2_type.setText("充电计划");
            tv_plan2_time.setText(StringUtils.commonPlanDateText(planBean.getStartTime().intValue()) + (planBean.getChargeToFull() ? " - 直到充满" : " - " + StringUtils.commonPlanDateText(planBean.getEndTime().intValue())));
        } else {
            tv_plan2_type.setText("NONE");
        }
    }

    private void setPlan3View(ChargingInfoResponse.ChargeSchedulesV2Bean planBean) {
        cl_plan3.setVisibility(View.VISIBLE);
        tv_plan3_type.setText("CLIMATE".equals(planBean.getScheduleType()) ? "空调计划" : "CHARGE".equals(planBean.getScheduleType()) ? "充电计划" : "NONE");
        if (planBean.getRepeatSchedule()) {
            tv_plan3_weekdays.setText(weekDayString(planBean.getScheduledDays()));
        } else {
            tv_plan3_weekdays.setText("单次计划");
        }
        if (planBean.getEnableScheduleType() != null) {
            if (planBean.getEnableScheduleType()) {
                plan3IsOpen = true;
                iv_plan3_switch.setImageResource(currentSkin == 3 ? R.mipmap.icon_switch_open_white : R.mipmap.icon_switch_open);
            } else {
                plan3IsOpen = false;
                iv_plan3_switch.setImageResource(currentSkin == 3 ? R.mipmap.icon_switch_close_white : R.mipmap.icon_switch_close);
            }
        }
        if ("CLIMATE".equals(planBean.getScheduleType())) {
            tv_plan3_type.setText("空调计划");
            tv_plan3_time.setText("就绪时间 " + StringUtils.commonPlanDateText(planBean.getEndTime().intValue()));
        } else if ("CHARGE".equals(planBean.getScheduleType())) {
            tv_plan3_type.setText("充电计划");
            tv_plan3_time.setText(StringUtils.commonPlanDateText(planBean.getStartTime().intValue()) + (planBean.getChargeToFull() ? " - 直到充满" : " - " + StringUtils.commonPlanDateText(planBean.getEndTime().intValue())));
        } else {
            tv_plan3_type.setText("NONE");
        }
    }

    //计算星期规则
    private String weekDayString(ChargingInfoResponse.ChargeSchedulesV2Bean.ScheduledDaysBean bean) {
        // Sunday is appended without a separator and each later day with a leading comma, so the
        // string starts with a comma whenever Sunday is off.
        StringBuilder dayString = new StringBuilder();
        if (bean.getSunday()) {
            dayString.append("周日");
        }
        if (bean.getMonday()) {
            dayString.append(",周一");
        }
        if (bean.getTuesday()) {
            dayString.append(",周二");
        }
        if (bean.getWednesday()) {
            dayString.append(",周三");
        }
        if (bean.getThursday()) {
            dayString.append(",周四");
        }
        if (bean.getFriday()) {
            dayString.append(",周五");
        }
        if (bean.getSaturday()) {
            dayString.append(",周六");
        }
        String dayString1 = dayString.toString();
        // Strips that leading comma: Monday and Wednesday build ",周一,周三" and return "周一,周三";
        // Sunday and Saturday give "周日,周六" unchanged; no days at all give the single-plan label.
        if (!TextUtils.isEmpty(dayString1) && TextUtils.equals(dayString1.substring(0, 1), ",")) {
            return dayString1.substring(1);
        } else if (TextUtils.isEmpty(dayString1)) {
            return "单次计划";
        }
        return dayString.toString();
    }

    //跳转编辑页
    private void jumpAir(ChargingInfoResponse.ChargeSchedulesV2Bean airPlan, int planIndex) {
        // Passes the whole payload plus the 1-based slot so the editor can locate the plan; isAdd
        // 0 marks an edit of an existing schedule.
        Intent intent = new Intent(JLAirChargePlanActivity.this, JLAirPlanEditActivity.class);
        intent.putExtra("allPlan", chargingInfoResponse);
        intent.putExtra("edit_plan", planIndex);
        intent.putExtra("isAdd", 0);
        intent.putExtra("plantype", airPlan.getScheduleType());
        startActivity(intent);
    }

    private void jumpCharge(ChargingInfoResponse.ChargeSchedulesV2Bean chargePlan, int planIndex) {
        // Same extras as jumpAir, only the target is the charging editor.
        Intent intent = new Intent(JLAirChargePlanActivity.this, JLChargingPlanEditActivity.class);
        intent.putExtra("allPlan", chargingInfoResponse);
        intent.putExtra("edit_plan", planIndex);
        intent.putExtra("isAdd", 0);
        intent.putExtra("plantype", chargePlan.getScheduleType());
        startActivity(intent);
    }

    @Override
    public void commitPlanScheduleSuccess(BaseResponse<ChargeScheduleResponse> response) {
        // Polling starts only for code 0 with data present; the platform response id it returns is
        // the key for each status query.
        if (response.getCode() == 0 && response.getData() != null) {//有回话ID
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
        // interval(0, 10 s) fires first at once, so with take(12) queries go out at 0, 10, … 110
        // seconds; after the 12th query the stream completes and onComplete reports TIMEOUT unless
        // a result has cleared the poll first.
        mControlPollingDisposable.add(Observable.interval(0, 10, TimeUnit.SECONDS)
                /*设置循环次数*/
                .take(12)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new DisposableObserver<Long>() {
                    @Override
                    public void onNext(Long along) {
                        Log.e("controlPollingCountDown", "along" + along);
                        // Each tick only fires a query; the reply arrives separately in
                        // onChargingCommandStateSuccess and decides whether polling stops.
                        requestChargingCommandStatus(platformResponseId);
                    }

                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onComplete() {
                        // Reached only when all 12 ticks ran without a final status, because
                        // clear() disposes the interval and then no completion is delivered.
                        if (mControlPollingDisposable != null) {
                            mControlPollingDisposable.clear();
                        }
                        handelControlComplete(OperationStatusEnum.TIMEOUT.name());
                    }
                }));
    }

    /***** 查询远程状态 *****/
    private void requestChargingCommandStatus(String id) {
        // Delegates to the presenter, which reports back through onChargingCommandStateSuccess.
        mPresenter.chargingCommandState(id);
    }

    /***** 计划下发状态查询结果 *****/
    @Override
    public void onChargingCommandStateSuccess(BaseResponse<RoStateResponse> response) {
        // A null reply hides loading but leaves the poll running, so later ticks still query and
        // may end the flow.
        if (response != null) {
            controlPollingResponse(response);
        } else {
            hideLoading();
        }
    }

    /**
     * 远控指令轮询处理结果
     */
    public void controlPollingResponse(BaseResponse<RoStateResponse> baseResponse) {
        // Codes 100000 through 110000 inclusive are rewritten to 0, so such replies are judged
        // only by their status field.
        if (baseResponse.getCode() >= 100000 && baseResponse.getCode() <= 110000) {//错误码属于平台错误码
            baseResponse.setCode(0);
        }
        if (baseResponse.getCode() == 0) {
            // ONGOING does nothing, which lets the next tick query again; every other status
            // clears the poll and ends the flow, with any unknown status treated as ERROR.
            if (!baseResponse.getData().getStatus().equals(OperationStatusEnum.ONGOING.name())) {
                if (baseResponse.getData().getStatus().equals(OperationStatusEnum.SUCCESS.name())) {
                    if (mControlPollingDisposable != null) {
                        mControlPollingDisposable.clear();
                    }
                    handelControlComplete(OperationStatusEnum.SUCCESS.name());
                } else if (baseResponse.getData().getStatus().equals(OperationStatusEnum.TIMEOUT.name())) {
                    if (mControlPollingDisposable != null) {
                        mControlPollingDisposable.clear();
                    }
                    handelControlComplete(OperationStatusEnum.TIMEOUT.name());
                } else if (baseResponse.getData().getStatus().equals(OperationStatusEnum.FAIL_VEHICLE_NOT_CONNECTED.name())) {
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
        } else if (baseResponse.getCode() == 29900) {
            // This code stops polling and shows the server text, or "错误码29900,没有文案提示" when that
            // text is empty, without going through handelControlComplete.
            hideLoading();
            if (mControlPollingDisposable != null) {
                mControlPollingDisposable.clear();
            }
            if (TextUtils.isEmpty(baseResponse.getMsg())) {
                ToastUtils.showUpdateToastNew(this, "错误码" + baseResponse.getCode() + ",没有文案提示", 1);
            } else {
                ToastUtils.showUpdateToastNew(this, baseResponse.getMsg(), 1);
            }
        } else if (baseResponse.getCode() == 10) {//网络连接失败
            // Only when a poll exists does this code stop it, report ERROR and show the network
            // toast; without one nothing happens at all.
            if (mControlPollingDisposable != null) {
                mControlPollingDisposable.clear();
                handelControlComplete(OperationStatusEnum.ERROR.name());
                ToastUtils.showUpdateToastNew(this, "网络请求失败，请连接后重试", 1);
            }
        } else {
            // Any other code stops polling first and then still reads the status, so a SUCCESS
            // status carried with a non-zero code is treated as a successful save.
            hideLoading();
            if (mControlPollingDisposable != null) {
                mControlPollingDisposable.clear();
            }
            // With no data or an empty status only the server message is shown; loading is already
            // hidden just above.
            if (baseResponse.getData() == null || TextUtils.isEmpty(baseResponse.getData().getStatus())) {
                ToastUtils.showUpdateToastNew(this, baseResponse.getMsg(), 1);
                return;
            }
            if (baseResponse.getData().getStatus().equals(OperationStatusEnum.SUCCESS.name())) {
                handelControlComplete(OperationStatusEnum.SUCCESS.name());
            } else if (baseResponse.getData().getStatus().equals(OperationStatusEnum.TIMEOUT.name())) {
                handelControlComplete(OperationStatusEnum.TIMEOUT.name());
            } else if (baseResponse.getData().getStatus().equals(OperationStatusEnum.ERROR.name())) {
                handelControlComplete(OperationStatusEnum.ERROR.name());
            } else if (baseResponse.getData().getStatus().equals(OperationStatusEnum.FAIL_VEHICLE_NOT_CONNECTED.name())) {
                handelControlComplete(OperationStatusEnum.FAIL_VEHICLE_NOT_CONNECTED.name());
            } else {
                // An unknown status here only shows the message, unlike the code-0 path, which
                // maps it to ERROR.
                ToastUtils.showUpdateToastNew(this, baseResponse.getMsg(), 1);
            }
        }
    }

    /***** 远控结束处理 *****/
    private void handelControlComplete(String status) {
        // Hides loading before the outcome toast; an empty status ends with only that.
        hideLoading();
        if (!TextUtils.isEmpty(status)) {
            if (status.equals(OperationStatusEnum.SUCCESS.name())) {
                ToastUtils.showUpdateToastNew(this, "空调&充电计划保存成功", 0);
                // Only a successful save leaves this screen, opening HomepageActivity and
                // finishing; timeout and failure keep the screen open for another try.
                Intent intent2 = new Intent(JLAirChargePlanActivity.this, HomepageActivity.class);
                startActivity(intent2);
                finish();
            } else if (status.equals(OperationStatusEnum.TIMEOUT.name())) {
                ToastUtils.showUpdateToastNew(this, "空调&充电计划保存超时", 1);
            } else if (status.equals(OperationStatusEnum.FAIL_VEHICLE_NOT_CONNECTED.name())) {
                ToastUtils.showUpdateToastNew(this, "车辆未连接", 1);
            } else {
                ToastUtils.showUpdateToastNew(this, "空调&充电计划保存失败，请重试", 1);
            }
        }
    }

    @Override
    public void setChargeRate(BaseResponse baseResponse) {

    }

    @Override
    public void notNet() {
        // Shown when the presenter reports no network; loading is not hidden here.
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
        // Clearing disposes the running interval, so no query or toast fires after the activity is
        // gone.
        if (mControlPollingDisposable != null) {
            mControlPollingDisposable.clear();
        }
    }

    @Override
    public void onBackPressed() {
        // Back only prompts when a switch was tapped; edits made on other screens do not set
        // changeStatus.
        if (changeStatus) {
            showTipDialog();
        } else {
            finish();
        }
    }

    @Override
    public BaseActivity getCurrentContext() {
        return this;
    }
}
