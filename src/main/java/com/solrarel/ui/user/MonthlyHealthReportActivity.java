/*
 * Shows one vehicle's monthly health report: it reads the "vin" extra and asks the presenter for
 * the report, and the presenter's answer arrives in getMonthlyHealthReport, which shows either the
 * data layout or the empty layout. On success it fills the report time and period, the trip
 * distances, the fuel and battery section through setEleHView, the four-wheel tire section through
 * setTireView, and the oil-life bar. initView binds every view field, so it must run before any
 * report callback writes to those views. Three header rows collapse and expand their sections
 * through onClick, each tracked by its own boolean flag. The skin value read once in initView
 * picks one of two palettes (3 or any other) for every color and icon below.
 */
package com.solrarel.ui.user;

import android.content.res.ColorStateList;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;

import com.solrarel.R;
import com.solrarel.ui.home.widget.ColorArcProgressBar2;
import com.solrarel.ui.user.contract.MonthlyHealthReportContract;
import com.solrarel.ui.user.presenter.MonthlyHealthReportPresenter;
import com.solrarel.ui.user.response.MonthlyHealthReportResponse;
import com.solrarel.utils.CarInfoManager;
import com.solrarel.utils.ToastUtils;
import com.beltatra.manager.QDSkinManager;
import com.beltatra.net.BaseResponse;
import com.beltatra.ui.BaseActivity;
import com.beltatra.ui.BaseMvpActivity;
import com.beltatra.utils.DateTimeUtils;
import com.beltatra.utils.SystemUiUtils;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.text.DecimalFormat;

/**
 * 健康月报
 */
public class MonthlyHealthReportActivity extends BaseMvpActivity<MonthlyHealthReportPresenter> implements MonthlyHealthReportContract.view {


    /**
     * Skin id read once in initView; the value 3 selects the alternate color and icon set
     * everywhere in this class, and any other value uses the default set.
     */
    private int currentSkin;
    /**
     * Taken from the "vin" intent extra in initData and passed unchanged to the presenter; it is
     * null when the extra is absent.
     */
    private String vin;

    /**
     * Empty-state layout, shown in place of cl_data when the response fails its checks or when
     * notNet is called.
     */
    private RelativeLayout rl_empty;
    //数据
    private ConstraintLayout cl_data;
    //生成时间
    private TextView tv_report_time;

    //日期范围
    private TextView tv_report_period;

    //行程数据标题
    private ConstraintLayout cl_drive_data_top;

    /**
     * Divider that is hidden and shown together with ll_drive_data_bottom when the trip header is
     * tapped.
     */
    private View line_drive_data_2;

    /**
     * Body of the trip section holding the monthly and total distances.
     */
    private LinearLayout ll_drive_data_bottom;

    //本月行程
    private TextView tv_month_drive_distance;

    //累计行程
    private TextView tv_total_drive_distance;


    //行程数据箭头
    private ImageView iv_drive_data_arrow;


    //电量续航顶部布局
    private LinearLayout ll_power_top_layout;

    /**
     * Status icon of the fuel/battery section; setEleHView sets it from fuel alone for engine type
     * "G", and from fuel and battery together otherwise.
     */
    private ImageView oil_state_image;

    /**
     * Section title, switched between the two Chinese titles by engine type in
     * getMonthlyHealthReport.
     */
    private TextView oil_title_text;

    /**
     * Status text next to oil_state_image, written by the same branches in setEleHView.
     */
    private TextView oil_state_text;

    //电量续航箭头
    private ImageView iv_oil_and_electric_arrow;

    /**
     * Divider that collapses together with ll_power_bottom_layout.
     */
    private View view_power_line;

    /**
     * Body of the fuel/battery section, toggled by tapping ll_power_top_layout.
     */
    private LinearLayout ll_power_bottom_layout;

    /**
     * Shows the PHEV total range string as received, or "- -" when it or the PHEV block is
     * missing.
     */
    private TextView total_rang_text;

    /**
     * Layout with separate battery and fuel bars, visible for every engine type except exactly
     * "G".
     */
    private LinearLayout electric_layout;

    /**
     * Battery bar; its progress is batteryLevel, so it is either 0 or at least 5.
     */
    private ProgressBar elc_progress;

    /**
     * Linear fuel bar used in the non-"G" layout.
     */
    private ProgressBar oil_progress;

    /**
     * Line under the bars showing the pure-electric range, or a text for missing fuel, missing
     * battery or missing data.
     */
    private TextView mileage_text;

    //综合续航
    private TextView tv_zhxh;

    /**
     * Layout holding the arc fuel gauge, visible only when the engine type is exactly "G".
     */
    private LinearLayout oil_layout;

    /**
     * Arc fuel gauge for the "G" layout; its background color is set once in initView from the
     * skin.
     */
    private ColorArcProgressBar2 total_oil_progress;

    //胎压顶部布局
    private LinearLayout ll_tire_top_layout;

    /**
     * Overall tire status icon chosen from the four-tire status code.
     */
    private ImageView tire_image;

    /**
     * Overall tire status text, set for status codes 0 to 3 only.
     */
    private TextView tire_state_text;

    //胎压箭头
    private ImageView iv_tire_arrow;

    /**
     * Divider that collapses together with ll_tire_pressure.
     */
    private View view_tire_line;

    /**
     * Body of the tire section, toggled by tapping ll_tire_top_layout.
     */
    private LinearLayout ll_tire_pressure;

    //四轮胎压布局
    private LinearLayout ll_four_tire_pressure;

    /**
     * Each wheel has a hint and an image; the hint shows the pressure with a " Bar" suffix, or "*"
     * when that wheel has no pressure value.
     */
    private TextView tire_left_back_hint;

    private ImageView tire_left_back_image;

    private TextView tire_right_back_hint;

    private ImageView tire_right_back_image;

    private ImageView tire_right_front_image;

    private TextView tire_right_front_hint;

    private TextView tire_left_front_hint;

    private ImageView tire_left_front_image;

    //车辆无数据时候的文字
    private TextView tire_pressure_default;

    //机油寿命显示
    private LinearLayout oil_life_layout;

    //机油寿命
    private TextView oil_life_text;

    //机油进度
    private ProgressBar oil_life_progress;

    /**
     * 行程数据是否展开
     */
    private boolean driveDataIsOpen = true;

    /**
     * 电量续航是否展开
     */
    private boolean powerIsOpen = true;

    /**
     * 胎压是否展开
     */
    private boolean tireIsOpen = true;

    //判断当前的电量和油量状态
    private Integer fuelLevel;

    /**
     * Set by setEleHView: 0 means no battery value or no PHEV block, and any reported value is
     * raised to at least 5, so 0 never stands for a real reading.
     */
    private int batteryLevel;

    /**
     * True only when fuel and battery are both present and both at least 20; it is assigned only
     * in that branch of setEleHView, so in other cases it keeps its earlier value.
     */
    private boolean elcOilIsNormal;

    /**
     * The presenter is given this activity as its view and reports back through the contract
     * methods below.
     */
    @Override
    protected MonthlyHealthReportPresenter bindPresenter() {
        return new MonthlyHealthReportPresenter(this);
    }

    /**
     * Layout whose views initView looks up by id.
     */
    @Override
    public int getLayoutId() {
        return R.layout.activity_monthly_health_report;
    }


    /**
     * Binds all view fields, applies the skin-dependent backgrounds and wires the three section
     * headers to onClick; nothing here depends on report data.
     */
    @Override
    public void initView() {
        currentSkin = QDSkinManager.getCurrentSkin(this);
        // The back arrow in the action bar simply finishes the activity.
        SystemUiUtils.showActionBar(this, "健康月报").setHomeAsUpListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        rl_empty = findViewById(R.id.rl_empty);
        cl_data = findViewById(R.id.cl_data);
        tv_report_time = findViewById(R.id.tv_report_time);
        tv_report_period = findViewById(R.id.tv_report_period);
        cl_drive_data_top = findViewById(R.id.cl_drive_data_top);
        line_drive_data_2 = findViewById(R.id.line_drive_data_2);
        ll_drive_data_bottom = findViewById(R.id.ll_drive_data_bottom);
        tv_month_drive_distance = findViewById(R.id.tv_month_drive_distance);
        tv_total_drive_distance = findViewById(R.id.tv_total_drive_distance);
        iv_drive_data_arrow = findViewById(R.id.iv_drive_data_arrow);
        ll_power_top_layout = findViewById(R.id.ll_power_top_layout);
        oil_state_image = findViewById(R.id.oil_state_image);
        oil_title_text = findViewById(R.id.oil_title_text);
        oil_state_text = findViewById(R.id.oil_state_text);
        iv_oil_and_electric_arrow = findViewById(R.id.iv_oil_and_electric_arrow);
        view_power_line = findViewById(R.id.view_power_line);
        ll_power_bottom_layout = findViewById(R.id.ll_power_bottom_layout);
        total_rang_text = findViewById(R.id.total_rang_text);
        electric_layout = findViewById(R.id.electric_layout);
        elc_progress = findViewById(R.id.elc_progress);
        oil_progress = findViewById(R.id.oil_progress);
        mileage_text = findViewById(R.id.mileage_text);
        tv_zhxh = findViewById(R.id.tv_zhxh);
        oil_layout = findViewById(R.id.oil_layout);
        total_oil_progress = findViewById(R.id.total_oil_progress);

        // Gauge background uses the same light gray that setEleHView later uses for the empty fuel
        // state, so a missing value looks like an empty track.
        total_oil_progress.setArcBgColor(ContextCompat.getColor(this, currentSkin == 3 ? R.color.clr_ebebeb : R.color.clr_dddddd));

        ll_tire_top_layout = findViewById(R.id.ll_tire_top_layout);
        tire_image = findViewById(R.id.tire_image);
        tire_state_text = findViewById(R.id.tire_state_text);
        iv_tire_arrow = findViewById(R.id.iv_tire_arrow);
        view_tire_line = findViewById(R.id.view_tire_line);
        ll_tire_pressure = findViewById(R.id.ll_tire_pressure);
        ll_four_tire_pressure = findViewById(R.id.ll_four_tire_pressure);
        tire_left_back_hint = findViewById(R.id.tire_left_back_hint);
        tire_left_back_image = findViewById(R.id.tire_left_back_image);
        tire_right_back_hint = findViewById(R.id.tire_right_back_hint);
        tire_right_back_image = findViewById(R.id.tire_right_back_image);
        tire_right_front_image = findViewById(R.id.tire_right_front_image);
        tire_right_front_hint = findViewById(R.id.tire_right_front_hint);
        tire_left_front_hint = findViewById(R.id.tire_left_front_hint);
        tire_left_front_image = findViewById(R.id.tire_left_front_image);
        tire_pressure_default = findViewById(R.id.tire_pressure_default);

        oil_life_layout = findViewById(R.id.oil_life_layout);
        oil_life_text = findViewById(R.id.oil_life_text);
        oil_life_progress = findViewById(R.id.oil_life_progress);
        // Background track color of the oil-life bar; the filled color is chosen later from the
        // oil-life value.
        if (currentSkin == 3) {
            oil_life_progress.setProgressBackgroundTintList(ColorStateList.valueOf(getResources().getColor(R.color.clr_cccccc)));
        } else {
            oil_life_progress.setProgressBackgroundTintList(ColorStateList.valueOf(getResources().getColor(R.color.clr_505050)));
        }

        // All three headers share this activity as listener; onClick tells them apart by view id.
        cl_drive_data_top.setOnClickListener(this);
        ll_power_top_layout.setOnClickListener(this);
        ll_tire_top_layout.setOnClickListener(this);

    }

    /**
     * Starts the only request of the screen; until the presenter answers, the views keep their
     * layout defaults.
     */
    @Override
    public void initData() {
        vin = getIntent().getStringExtra("vin");

        mPresenter.getMonthlyHealthReport(vin);
    }


    /**
     * Each header flips its own flag, swaps the arrow (down when collapsed, up when expanded) and
     * hides or shows its divider and body together. The flags start true, so the first tap on a
     * header collapses it.
     */
    @Override
    public void onClick(View view) {
        // The base class gets the click first; the section toggles run after it.
        super.onClick(view);
        if (view.getId() == R.id.cl_drive_data_top) {
            if (driveDataIsOpen) {
                iv_drive_data_arrow.setImageResource(R.mipmap.icon_trip_arrow_down);
                driveDataIsOpen = false;
                line_drive_data_2.setVisibility(View.GONE);
                ll_drive_data_bottom.setVisibility(View.GONE);
            } else {
                iv_drive_data_arrow.setImageResource(R.mipmap.icon_trip_arrow_up);
                driveDataIsOpen = true;
                line_drive_data_2.setVisibility(View.VISIBLE);
                ll_drive_data_bottom.setVisibility(View.VISIBLE);
            }
        } else if (view.getId() == R.id.ll_power_top_layout) {
            if (powerIsOpen) {
                iv_oil_and_electric_arrow.setImageResource(R.mipmap.icon_trip_arrow_down);
                powerIsOpen = false;
                view_power_line.setVisibility(View.GONE);
                ll_power_bottom_layout.setVisibility(View.GONE);
            } else {
                iv_oil_and_electric_arrow.setImageResource(R.mipmap.icon_trip_arrow_up);
                powerIsOpen = true;
                view_power_line.setVisibility(View.VISIBLE);
                ll_power_bottom_layout.setVisibility(View.VISIBLE);
            }
        } else if (view.getId() == R.id.ll_tire_top_layout) {
            if (tireIsOpen) {
                iv_tire_arrow.setImageResource(R.mipmap.icon_trip_arrow_down);
                tireIsOpen = false;
                view_tire_line.setVisibility(View.GONE);
                ll_tire_pressure.setVisibility(View.GONE);
            } else {
                iv_tire_arrow.setImageResource(R.mipmap.icon_trip_arrow_up);
                tireIsOpen = true;
                view_tire_line.setVisibility(View.VISIBLE);
                ll_tire_pressure.setVisibility(View.VISIBLE);
            }
        }

    }

    /**
     * Success needs a non-null response, code 0 and non-null data; anything else shows rl_empty
     * and hides cl_data. On success the layout is first switched by engine type, then the dates,
     * distances, fuel/battery, tires and oil life are filled in that order.
     */
    @Override
    public void getMonthlyHealthReport(BaseResponse<MonthlyHealthReportResponse> response) {
        if (response != null && response.getCode() == 0 && response.getData() != null) {
            cl_data.setVisibility(View.VISIBLE);
            rl_empty.setVisibility(View.GONE);
            MonthlyHealthReportResponse data = response.getData();

            // Only the exact string "G" selects the arc-gauge layout and hides the combined-range
            // label; a null, empty or any other engine type gets the battery-and-fuel bar layout.
            if (!TextUtils.isEmpty(data.getEngineType()) && "G".equals(data.getEngineType())) {
                oil_title_text.setText("燃油液位");
                electric_layout.setVisibility(View.GONE);
                oil_layout.setVisibility(View.VISIBLE);
                tv_zhxh.setVisibility(View.GONE);
            } else {
                oil_title_text.setText("电量和燃油续航");
                electric_layout.setVisibility(View.VISIBLE);
                oil_layout.setVisibility(View.GONE);
                tv_zhxh.setVisibility(View.VISIBLE);
            }

            //月报生成时间
            tv_report_time.setText(data.getReportTimestamp() > 0 ? DateTimeUtils.getYearMonthDayHourMinuteSecond(data.getReportTimestamp()) + " 生成" : "--");
            //时间范围
            if (data.getStartTimestamp() > 0 && data.getEndTimestamp() > 0) {
                // Both timestamps must be positive, otherwise the period shows "--"; the two dates
                // use the yyyy/MM/dd pattern and are joined by a gray separator written as an HTML
                // font tag, which Html.fromHtml turns into styled text.
                String start = DateTimeUtils.getDateTime(data.getStartTimestamp(), "yyyy/MM/dd");
                String end = DateTimeUtils.getDateTime(data.getEndTimestamp(), "yyyy/MM/dd");
                String strecolor = "<font color='#999999'> 至 </font>";
                String hitthtml = start + strecolor + end;
                tv_report_period.setText(Html.fromHtml(hitthtml));
            } else {
                tv_report_period.setText("--");
            }


            //月度行驶里程
            tv_month_drive_distance.setText(!TextUtils.isEmpty(data.getMonthlyODO()) ? data.getMonthlyODO() + "KM" : "- -");
            // Without dashboard data the total distance shows "- -" and the fuel/battery, tire and
            // oil-life sections are not touched at all, so they keep their layout defaults.
            if (data.getDashboardVehicleData() != null) {
                tv_total_drive_distance.setText(data.getDashboardVehicleData().getODO() + "KM");

                //电量续航
                setEleHView(data);

                // 胎压
                setTireView(data);

                // The oil-life text must be an integer string, since after being shown with a "%"
                // it goes through Integer.parseInt to drive the bar.
                if (!TextUtils.isEmpty(data.getDashboardVehicleData().getOilLifeLeft())) {
                    oil_life_text.setText(response.getData().getDashboardVehicleData().getOilLifeLeft() + "%");

                    //当前进度
                    int oil_progress = Integer.parseInt(response.getData().getDashboardVehicleData().getOilLifeLeft());
                    // Threshold of 20: a value of 19 gets the warning color, 20 gets the green
                    // color.
                    if (oil_progress >= 20) {
                        oil_life_progress.setProgressTintList(ColorStateList.valueOf(
                                getResources().getColor(currentSkin == 3 ? R.color.clr_018210 : R.color.clr_269715)));
                    } else {
                        oil_life_progress.setProgressTintList(ColorStateList.valueOf(
                                getResources().getColor(currentSkin == 3 ? R.color.clr_ff9a26 : R.color.clr_ec5928)));
                    }
                    // The value is used as progress directly, so the bar is read against its
                    // layout maximum.
                    oil_life_progress.setProgress(oil_progress);
                    oil_life_layout.setVisibility(View.VISIBLE);
                } else {
                    oil_life_layout.setVisibility(View.GONE);
                }
            } else {
                tv_total_drive_distance.setText("- -");
            }
        } else {
            cl_data.setVisibility(View.GONE);
            rl_empty.setVisibility(View.VISIBLE);
        }
    }

    /**
     * 设置电量续航view
     */
    private void setEleHView(MonthlyHealthReportResponse data) {
        try {

            // Kept in a field; null means the dashboard reported no fuel level and drives the
            // branch choice further down.
            fuelLevel = data.getDashboardVehicleData().getFuelLevel();
            if (fuelLevel != null) {
                // For "G" the arc gauge and the status text come from fuel alone: for example fuel
                // 15 shows the warning color and text, while fuel 20 shows the green color and
                // "正常".
                if ("G".equals(data.getEngineType())) {
                    total_oil_progress.setProgress(fuelLevel);
                    if (fuelLevel<20) {
                        //红色
                        total_oil_progress.setProgressColor(ContextCompat.getColor(this,  currentSkin == 3 ? R.color.clr_cc1400 : R.color.clr_fd6802));
                        oil_state_text.setText("注意油量");
                        oil_state_text.setTextColor(getResources().getColor(currentSkin == 3 ? R.color.clr_666666 : R.color.clr_999999));
                        oil_state_image.setImageDrawable(ContextCompat.getDrawable(this, currentSkin == 3 ? R.mipmap.icon_warning_white : R.mipmap.icon_warning));
                    } else {
                        //绿色
                        total_oil_progress.setProgressColor(ContextCompat.getColor(this, currentSkin == 3 ? R.color.clr_018210 : R.color.clr_179103));
                        oil_state_text.setText("正常");
                        oil_state_text.setTextColor(getResources().getColor(currentSkin == 3 ? R.color.clr_666666 : R.color.clr_999999));
                        oil_state_image.setImageDrawable(ContextCompat.getDrawable(this, currentSkin == 3 ? R.mipmap.icon_normal_green_white : R.mipmap.icon_normal_green));
                    }
                } else {

                    //设置当前油量进度
                    oil_progress.setProgress(data.getDashboardVehicleData().getFuelLevel());
                    //设置油量进度颜色
                    if (fuelLevel < 20) {
                        oil_progress.setProgressTintList(ColorStateList.valueOf(
                                getResources().getColor(currentSkin == 3 ? R.color.clr_ff9a26 : R.color.clr_fd6802)));
                    } else {
                        oil_progress.setProgressTintList(ColorStateList.valueOf(
                                getResources().getColor(currentSkin == 3 ? R.color.clr_018210 : R.color.clr_179103)));
                    }
                }
            } else {
                // No fuel value in the "G" layout: the gauge is emptied and painted with the
                // gauge's own background gray, and the status shows "无数据" with the gray icon.
                if ("G".equals(data.getEngineType())) {
                    total_oil_progress.setProgress(0);
                    total_oil_progress.setProgressColor(ContextCompat.getColor(this, currentSkin == 3 ? R.color.clr_ebebeb : R.color.clr_dddddd));
                    oil_state_image.setImageResource(R.mipmap.icon_warning_gray);
                    oil_state_text.setText("无数据");
                    oil_state_text.setTextColor(getResources().getColor(R.color.clr_999999));
                } else {
                    // No fuel value in the bar layout: the fuel bar is emptied and grayed; the
                    // text is decided later.
                    oil_progress.setProgress(0);
                    oil_progress.setProgressTintList(ColorStateList.valueOf(getResources().getColor(currentSkin == 3 ? R.color.clr_ebebeb : R.color.clr_dddddd)));

                }
            }
            //当前电量
            if (data.getPhevVehicleData() != null) {

                // Total range is shown as received, without a unit, or "- -" when empty.
                total_rang_text.setText(!TextUtils.isEmpty(data.getPhevVehicleData().getTotalRange()) ? data.getPhevVehicleData().getTotalRange() : "- -");
                if (!TextUtils.isEmpty(data.getPhevVehicleData().getBatteryLevel())) {
                    // Parsed with BigDecimal and truncated by intValue, so "56.9" gives 56 and
                    // "3.7" gives 3, which is then raised to 5; a non-numeric string throws and is
                    // caught by the outer catch.
                    int batteryLevelValue = new BigDecimal(data.getPhevVehicleData().getBatteryLevel()).intValue();
                    if (batteryLevelValue < 5) {
                        batteryLevel = 5;
                    } else {
                        //获取当前电量
                        batteryLevel = batteryLevelValue;
                    }

                } else {
                    // An empty battery string is treated the same as a missing PHEV block.
                    batteryLevel = 0;
                }
            } else {
                total_rang_text.setText("- -");
                batteryLevel = 0;
            }

            if ("G".equals(data.getEngineType())) {
                // "G" stops here, so the combined status, the electric range text and the battery
                // bar are not updated; batteryLevel is still assigned above.
                return;
            }

            // Four cases follow: both values present, both missing, only fuel missing, only
            // battery missing. Because batteryLevel is positive only when the PHEV block is
            // non-null, that block can be read safely in this first case.
            if (fuelLevel != null && batteryLevel > 0) {
                // Example: fuel 30 and battery 15 gives false, so the section shows "建议检查"; fuel
                // 20 and battery 20 gives true.
                if (fuelLevel >= 20 && batteryLevel >= 20) {
                    //电量和油量均不低于20%为正常
                    elcOilIsNormal = true;
                } else {
                    elcOilIsNormal = false;
                }

                // A negative electric range is shown as "- -" with the KM unit; zero or more is
                // shown as received.
                if (data.getPhevVehicleData().getEstimatedElectRange() >= 0) {
                    mileage_text.setText("纯电续航 " + data.getPhevVehicleData().getEstimatedElectRange() + "KM");
                } else {
                    mileage_text.setText("纯电续航 " + "- -" + "KM");
                }
                // In the normal case only the text and icon are set; the battery bar keeps its
                // current tint and only its progress is updated below.
                if (elcOilIsNormal) {
                    oil_state_text.setText("正常");
                    oil_state_text.setTextColor(getResources().getColor(R.color.clr_999999));
                    oil_state_image.setImageDrawable(ContextCompat.getDrawable(this, currentSkin == 3 ? R.mipmap.icon_normal_green_white : R.mipmap.icon_normal_green));
                } else {
                    oil_state_text.setText("建议检查");
                    oil_state_text.setTextColor(getResources().getColor(R.color.clr_999999));
                    oil_state_image.setImageDrawable(ContextCompat.getDrawable(this, currentSkin == 3 ? R.mipmap.icon_warning_white : R.mipmap.icon_warning));

                    // Battery under 20 gets the warning tint and 20 or more gets green, the same
                    // threshold as fuel.
                    if (batteryLevel > 0) {
                        if (batteryLevel < 20) {
                            elc_progress.setProgressTintList(ColorStateList.valueOf(
                                    getResources().getColor(currentSkin == 3 ? R.color.clr_ff9a26 : R.color.clr_fd6802)));
                        } else {
                            elc_progress.setProgressTintList(ColorStateList.valueOf(
                                    getResources().getColor(currentSkin == 3 ? R.color.clr_018210 : R.color.clr_179103)));
                        }
                    } else {
                        elc_progress.setProgressTintList(ColorStateList.valueOf(
                                getResources().getColor(currentSkin == 3 ? R.color.clr_ebebeb : R.color.clr_dddddd)));

                    }

                }
                //设置当前电量进度
                elc_progress.setProgress(batteryLevel);
            } else if ((fuelLevel == null) && (batteryLevel == 0)) {
                // Neither value is available: both bars are emptied and grayed and both texts read
                // "无数据".
                elc_progress.setProgress(0);
                oil_progress.setProgress(0);
                elc_progress.setProgressTintList(ColorStateList.valueOf(
                        getResources().getColor(currentSkin == 3 ? R.color.clr_ebebeb : R.color.clr_dddddd)));
                oil_progress.setProgressTintList(ColorStateList.valueOf(
                        getResources().getColor(currentSkin == 3 ? R.color.clr_ebebeb : R.color.clr_dddddd)));
                mileage_text.setText("无数据");
                oil_state_image.setImageResource(R.mipmap.icon_warning_gray);
                oil_state_text.setText("无数据");
                oil_state_text.setTextColor(getResources().getColor(R.color.clr_999999));
            } else if (fuelLevel == null) {
                // Fuel is missing but battery is present: the battery bar is filled and tinted by
                // the 20 threshold, while the fuel bar is emptied and grayed.
                mileage_text.setText("油量获取失败");
                oil_state_image.setImageResource(currentSkin == 3 ? R.mipmap.icon_warning_white : R.mipmap.icon_warning);
                oil_state_text.setText("建议检查");
                //设置当前电量进度
                elc_progress.setProgress(batteryLevel);
                if (batteryLevel < 20) {
                    elc_progress.setProgressTintList(ColorStateList.valueOf(
                            getResources().getColor(currentSkin == 3 ? R.color.clr_ff9a26 : R.color.clr_fd6802)));
                } else {
                    elc_progress.setProgressTintList(ColorStateList.valueOf(
                            getResources().getColor(currentSkin == 3 ? R.color.clr_018210 : R.color.clr_179103)));
                }
                oil_progress.setProgress(0);
                oil_progress.setProgressTintList(ColorStateList.valueOf(
                        getResources().getColor(currentSkin == 3 ? R.color.clr_ebebeb : R.color.clr_dddddd)));
            } else if (batteryLevel == 0) {
                // Battery is missing but fuel is present; fuelLevel is known to be non-null here
                // because the earlier branches took every null case.
                mileage_text.setText("电量获取失败");
                oil_state_image.setImageResource(currentSkin == 3 ? R.mipmap.icon_warning_white : R.mipmap.icon_warning);
                oil_state_text.setText("建议检查");

                elc_progress.setProgress(0);
                elc_progress.setProgressTintList(ColorStateList.valueOf(
                        getResources().getColor(currentSkin == 3 ? R.color.clr_ebebeb : R.color.clr_dddddd)));
                oil_progress.setProgress(fuelLevel);
                // Same 20 threshold as above, now for the fuel bar.
                if (fuelLevel < 20) {
                    oil_progress.setProgressTintList(ColorStateList.valueOf(
                            getResources().getColor(currentSkin == 3 ? R.color.clr_ff9a26 : R.color.clr_fd6802)));
                } else {
                    oil_progress.setProgressTintList(ColorStateList.valueOf(
                            getResources().getColor(currentSkin == 3 ? R.color.clr_018210 : R.color.clr_179103)));
                }
            }
        } catch (Exception e) {
            // Any exception from the body ends the method here; the catch only prints the stack
            // trace.
            e.printStackTrace();
        }

    }

    /**
     * 设置胎压view
     */
    private void setTireView(MonthlyHealthReportResponse data) {
        if (data.getDashboardVehicleData() != null && data.getDashboardVehicleData().getTirePressure() != null) {
            MonthlyHealthReportResponse.TirePressure tirePressureData = data.getDashboardVehicleData().getTirePressure();
            // Codes 0 to 3 are handled below; any other code leaves the status text, icon and
            // default text unchanged.
            int status = CarInfoManager.getInstance().get4TireStatus2(tirePressureData);
            // Codes 0 and 3 show the default no-data text under the wheels, codes 1 and 2 hide it
            // with INVISIBLE so its space is kept.
            if (status == 0) {
                tire_state_text.setText("无数据");
                tire_pressure_default.setVisibility(View.VISIBLE);
                tire_image.setImageDrawable(ContextCompat.getDrawable(this, R.mipmap.icon_warning_gray));
            } else if (status == 1) {
                tire_state_text.setText("正常");
                tire_pressure_default.setVisibility(View.INVISIBLE);
                tire_image.setImageDrawable(ContextCompat.getDrawable(this, currentSkin == 3 ? R.mipmap.icon_normal_green_white : R.mipmap.icon_normal_green));
            } else if (status == 2) {
                tire_state_text.setText("建议检查");
                tire_pressure_default.setVisibility(View.INVISIBLE);
                tire_image.setImageDrawable(ContextCompat.getDrawable(this, currentSkin == 3 ? R.mipmap.icon_warning_white : R.mipmap.icon_warning));
            } else if (status == 3) {
                tire_state_text.setText("建议检查");
                tire_pressure_default.setVisibility(View.VISIBLE);
                tire_image.setImageDrawable(ContextCompat.getDrawable(this, currentSkin == 3 ? R.mipmap.icon_warning_white : R.mipmap.icon_warning));
            }

            //左后轮胎
            if (tirePressureData.getRlTirePressure() != null) {
                if (tirePressureData.getRlTireSts() != null && tirePressureData.getRlTireSts().equals("NORMAL")) {
                    tire_left_back_image.setBackgroundResource(currentSkin == 3 ? R.mipmap.icon_back_tyre_white_white : R.mipmap.icon_back_tyre_white);
                    tire_left_back_hint.setText(tireValue(tirePressureData.getRlTirePressure()) + " Bar");
                    tire_left_back_hint.setTextColor(ContextCompat.getColor(this, currentSkin == 3 ? R.color.clr_999999 : R.color.clr_dddddd));
                } else {
                    tire_left_back_image.setBackgroundResource(currentSkin == 3 ? R.mipmap.icon_back_tyre_orange_white : R.mipmap.icon_back_tyre_orange);
                    tire_left_back_hint.setText(tireValue(tirePressureData.getRlTirePressure()) + " Bar");
                    tire_left_back_hint.setTextColor(ContextCompat.getColor(this, currentSkin == 3 ? R.color.clr_ff9a26 : R.color.clr_fd6802));
                }
            } else {
                tire_left_back_image.setBackgroundResource(currentSkin == 3 ? R.mipmap.icon_back_tyre_gray_white : R.mipmap.icon_back_tyre_gray);
                tire_left_back_hint.setText("*");
                tire_left_back_hint.setTextColor(ContextCompat.getColor(this, currentSkin == 3 ? R.color.clr_999999 : R.color.clr_666666));
            }
            //右后轮胎
            if (tirePressureData.getRrTirePressure() != null) {
                if (tirePressureData.getRrTireSts() != null && tirePressureData.getRrTireSts().equals("NORMAL")) {
                    tire_right_back_image.setBackgroundResource(currentSkin == 3 ? R.mipmap.icon_back_tyre_white_white : R.mipmap.icon_back_tyre_white);
                    tire_right_back_hint.setText(tireValue(tirePressureData.getRrTirePressure()) + " Bar");
                    tire_right_back_hint.setTextColor(ContextCompat.getColor(this, currentSkin == 3 ? R.color.clr_999999 : R.color.clr_dddddd));
                } else {
                    tire_right_back_image.setBackgroundResource(currentSkin == 3 ? R.mipmap.icon_back_tyre_orange_white : R.mipmap.icon_back_tyre_orange);
                    tire_right_back_hint.setText(tireValue(tirePressureData.getRrTirePressure()) + " Bar");
                    tire_right_back_hint.setTextColor(ContextCompat.getColor(this, currentSkin == 3 ? R.color.clr_ff9a26 : R.color.clr_fd6802));
                }
            } else {
                tire_right_back_image.setBackgroundResource(currentSkin == 3 ? R.mipmap.icon_back_tyre_gray_white : R.mipmap.icon_back_tyre_gray);
                tire_right_back_hint.setText("*");
                tire_right_back_hint.setTextColor(ContextCompat.getColor(this, currentSkin == 3 ? R.color.clr_999999 : R.color.clr_666666));
            }
            //左前轮胎
            if (tirePressureData.getFlTirePressure() != null) {
                if (tirePressureData.getFlTireSts() != null && tirePressureData.getFlTireSts().equals("NORMAL")) {
                    tire_left_front_image.setBackgroundResource(currentSkin == 3 ? R.mipmap.icon_front_tyre_white_white : R.mipmap.icon_front_tyre_white);
                    tire_left_front_hint.setText(tireValue(tirePressureData.getFlTirePressure()) + " Bar");
                    tire_left_front_hint.setTextColor(ContextCompat.getColor(this, currentSkin == 3 ? R.color.clr_999999 : R.color.clr_dddddd));
                } else {
                    tire_left_front_image.setBackgroundResource(currentSkin == 3 ? R.mipmap.icon_front_tyre_orange_white : R.mipmap.icon_front_tyre_orange);
                    tire_left_front_hint.setText(tireValue(tirePressureData.getFlTirePressure()) + " Bar");
                    tire_left_front_hint.setTextColor(ContextCompat.getColor(this, currentSkin == 3 ? R.color.clr_ff9a26 : R.color.clr_fd6802));
                }
            } else {
                tire_left_front_image.setBackgroundResource(currentSkin == 3 ? R.mipmap.icon_front_tyre_gray_white : R.mipmap.icon_front_tyre_gray);
                tire_left_front_hint.setText("*");
                tire_left_front_hint.setTextColor(ContextCompat.getColor(this, currentSkin == 3 ? R.color.clr_999999 : R.color.clr_666666));
            }
            //右前轮胎
            if (tirePressureData.getFrTirePressure() != null) {
                if (tirePressureData.getFrTireSts() != null && tirePressureData.getFrTireSts().equals("NORMAL")) {
                    tire_right_front_image.setBackgroundResource(currentSkin == 3 ? R.mipmap.icon_front_tyre_white_white : R.mipmap.icon_front_tyre_white);
                    tire_right_front_hint.setText(tireValue(tirePressureData.getFrTirePressure()) + " Bar");
                    tire_right_front_hint.setTextColor(ContextCompat.getColor(this, currentSkin == 3 ? R.color.clr_999999 : R.color.clr_dddddd));
                } else {
                    tire_right_front_image.setBackgroundResource(currentSkin == 3 ? R.mipmap.icon_front_tyre_orange_white : R.mipmap.icon_front_tyre_orange);
                    tire_right_front_hint.setText(tireValue(tirePressureData.getFrTirePressure()) + " Bar");
                    tire_right_front_hint.setTextColor(ContextCompat.getColor(this, currentSkin == 3 ? R.color.clr_ff9a26 : R.color.clr_fd6802));
                }
            } else {
                tire_right_front_image.setBackgroundResource(currentSkin == 3 ? R.mipmap.icon_front_tyre_gray_white : R.mipmap.icon_front_tyre_gray);
                tire_right_front_hint.setText("*");
                tire_right_front_hint.setTextColor(ContextCompat.getColor(this, currentSkin == 3 ? R.color.clr_999999 : R.color.clr_666666));
            }

        }
    }


    /**
     * Divides the raw pressure by 14.5, formats it to two decimals rounding down, then keeps only
     * one decimal by cutting the string one character after the point. Example: 33 / 14.5 =
     * 2.2758… gives "2.27" and then "2.2"; 36.25 gives "2.50" and then "2.5". The result is
     * truncated, never rounded up, and an exception makes it return an empty string.
     */
    private String tireValue(double value) {
        double pssValue = value / 14.5;

        try {
            DecimalFormat decimalFormat = new DecimalFormat("0.00");
            decimalFormat.setRoundingMode(RoundingMode.DOWN);
            String formatPress = decimalFormat.format(pssValue);
            String result = formatPress.substring(0, formatPress.indexOf(".") + 2);
            return result;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "";
    }


    @Override
    public void complete() {

    }

    @Override
    public void showError() {

    }

    /**
     * Network failure shows the empty layout, as a failed response does, plus a toast asking the
     * user to reconnect and retry.
     */
    @Override
    public void notNet() {
        cl_data.setVisibility(View.GONE);
        rl_empty.setVisibility(View.VISIBLE);
        ToastUtils.showUpdateToastNew(this, "网络请求失败,请连接后重试", 1);
    }

    /**
     * Gives the presenter this activity as its context.
     */
    @Override
    public BaseActivity getCurrentContext() {
        return this;
    }

}
