/*
 * Shows a driving-score report screen for either the latest trip or a day, week or month report,
 * with score rings, sub-score bars and trip statistics. The presenter fetches the data and calls
 * back into the view methods, which fill the widgets. mCurrentDateType is shared by all paths: it
 * picks the request, the cached date list and the labels. Choosing a report type requests the
 * available date ranges; their success callback fills the matching list and requests the report
 * for the first range, whose callback fills the summary and the per-trip list. Tapping a trip
 * shows its own score ring, and the cancel icon clears that selection.
 */
package com.solrarel.ui.home.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Paint;
import android.graphics.Rect;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.solrarel.R;
import com.solrarel.bean.DateWheelBean;
import com.solrarel.bean.DrivingScoreDayResponse;
import com.solrarel.bean.LastTripResponse;
import com.solrarel.bean.TripDateSelectionResponse;
import com.solrarel.bean.TripHighScoreResponse;
import com.solrarel.bean.TripReportScoreBean;
import com.solrarel.bean.TripSuggestResponse;
import com.solrarel.constant.ReportConstant;
import com.solrarel.ui.home.adapter.TripScoreParentAdapter;
import com.solrarel.ui.home.contract.DriveScoreContract;
import com.solrarel.ui.home.presenter.DriveScorePresenter;
import com.solrarel.ui.home.widget.ColorArcProgressBar;
import com.solrarel.ui.home.widget.CommonPageStateView;
import com.solrarel.ui.home.widget.ReportWheelDialog;
import com.solrarel.utils.ToastUtils;
import com.beltatra.manager.QDSkinManager;
import com.beltatra.pagelet.IovToolbar;
import com.beltatra.ui.BaseActivity;
import com.beltatra.ui.BaseMvpActivity;
import com.beltatra.utils.DateTimeUtils;
import com.beltatra.utils.SystemUiUtils;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;

/**
 * Activity that serves as the presenter's view through the contract callbacks; it also acts as the
 * single click listener for the tappable rows, dispatching on view id in onClick.
 */
public class DriveScoreActivity extends BaseMvpActivity<DriveScorePresenter> implements DriveScoreContract.view,
        View.OnClickListener {
    /**
     * Tag used only for the log lines below.
     */
    private final String TAG = "DrivingScoreFragment";
    private TextView date_text, suggest_title_text, suggest_content_text, mileage_text, driving_time_text, average_speed_text, co2_text, update_text,
            type_name_text, edit_text, total_score_text, highest_score_text, trip_score_text, trip_date_text, oil_text, eco_text, tv_best_score;
    private ImageView setting_image, score_cancel;
    private ReportWheelDialog reportWheelDialog;
    private RecyclerView score_recyclerview;
    private TripScoreParentAdapter mTripScoreParentAdapter;

    private RelativeLayout speed_up_layout, speed_down_layout, speed_layout, braking_layout;
    private ProgressBar speed_up_progress, speed_down_progress, speed_progress, braking_progress;
    private ColorArcProgressBar total_score_progress, highest_score_progress, trip_score_progress;
    private CommonPageStateView pageState, partPlace;
    private LinearLayout trip_layout;
    private RelativeLayout suggest_layout, trip_score_layout;
    private View ll_content;
    /**
     * currentSkin picks the toolbar icon variant; curScore holds the eco score last shown, passed
     * on to the advice screen.
     */
    private int currentSkin,curScore;
    /**
     * Date-wheel entries for each report type. setReportWheelDateList appends to them, so each
     * list is cleared before a new date-selection request; the edit link reads the list that
     * matches the current type.
     */
    private List<DateWheelBean> dayList = new ArrayList<>(), weekList = new ArrayList<>(), monthList = new ArrayList<>();
    /**
     * Nested trip-score groups shared by reference with the adapter, so updates are made in place
     * and followed by notifyDataSetChanged.
     */
    private List<List<DrivingScoreDayResponse.EcoTripScoreListBean>> mScoreList = new ArrayList<>();
    /**
     * Current report type, one of LATEST, DAY, WEEK or MONTH; it starts at LATEST to match the
     * latest-trip request made in initView.
     */
    private String mCurrentDateType = "LATEST";
    /**
     * Separator between a week's start and end dates; the header replaces it with a line break so
     * the range fits on two lines.
     */
    private final String weekSplit = "  -  ";

    @Override
    protected DriveScorePresenter bindPresenter() {
        // Presenter receives this activity as its view and reports results through the callbacks
        // below.
        return new DriveScorePresenter(this);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_drive_score;
    }

    @Override
    public void initView() {


        // Skin value 3 selects the white info icon; any other skin uses the default one.
        currentSkin = QDSkinManager.getCurrentSkin(this);
        IovToolbar iovToolbar = SystemUiUtils.showActionBar(this, "驾驶评分");
        iovToolbar.setMenuIcon(currentSkin == 3 ?getResources().getDrawable(R.mipmap.icon_trip_info_white):
                        getResources().getDrawable(R.mipmap.icon_trip_info));
        iovToolbar.setMenuText(getString(R.string.common_explain));
        // Menu tap opens the explanation screen and tags it with the driveScore source.
        iovToolbar.setMenuClickListener(view -> {
            Intent intent = new Intent(this, AboutTripReportActivity.class);
            intent.putExtra("from", "driveScore");
            startActivity(intent);
        });
        iovToolbar.setHomeAsUpListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });


        ll_content = findViewById(R.id.ll_content);
        partPlace = findViewById(R.id.partPlace);

        date_text = findViewById(R.id.date_text);
        edit_text = findViewById(R.id.edit_text);
        type_name_text = findViewById(R.id.type_name_text);
        update_text = findViewById(R.id.update_text);
        suggest_title_text = findViewById(R.id.suggest_title_text);
        suggest_content_text = findViewById(R.id.suggest_content_text);
        mileage_text = findViewById(R.id.mileage_text);
        driving_time_text = findViewById(R.id.driving_time_text);
        average_speed_text = findViewById(R.id.average_speed_text);
        co2_text = findViewById(R.id.co2_text);
        suggest_layout = findViewById(R.id.suggest_layout);
        speed_up_layout = findViewById(R.id.speed_up_layout);
        speed_down_layout = findViewById(R.id.speed_down_layout);
        speed_layout = findViewById(R.id.speed_layout);
        braking_layout = findViewById(R.id.braking_layout);

        speed_up_progress = findViewById(R.id.speed_up_progress);
        speed_down_progress = findViewById(R.id.speed_down_progress);
        speed_progress = findViewById(R.id.speed_progress);
        braking_progress = findViewById(R.id.braking_progress);
        setting_image = findViewById(R.id.setting_image);

        total_score_progress = findViewById(R.id.total_score_progress);
        highest_score_progress = findViewById(R.id.highest_score_progress);
        total_score_text = findViewById(R.id.total_score_text);
        highest_score_text = findViewById(R.id.highest_score_text);
        score_cancel = findViewById(R.id.score_cancel);
        trip_layout = findViewById(R.id.trip_layout);
        trip_score_layout = findViewById(R.id.trip_score_layout);
        score_recyclerview = findViewById(R.id.score_recyclerview);
        trip_date_text = findViewById(R.id.trip_date_text);
        trip_score_text = findViewById(R.id.trip_score_text);
        trip_score_progress = findViewById(R.id.trip_score_progress);
        pageState = findViewById(R.id.pageState);
        oil_text = findViewById(R.id.oil_text);
        eco_text = findViewById(R.id.eco_text);
        tv_best_score = findViewById(R.id.tv_best_score);

        // All three rings share the same light grey background arc.
        total_score_progress.setArcBgColor(ContextCompat.getColor(this, R.color.clr_dddddd));
        highest_score_progress.setArcBgColor(ContextCompat.getColor(this, R.color.clr_dddddd));
        trip_score_progress.setArcBgColor(ContextCompat.getColor(this, R.color.clr_dddddd));

        // These views share this activity's onClick, which tells them apart by id.
        setting_image.setOnClickListener(this);
        edit_text.setOnClickListener(this);
        suggest_layout.setOnClickListener(this);
        speed_up_layout.setOnClickListener(this);
        speed_down_layout.setOnClickListener(this);
        speed_layout.setOnClickListener(this);
        braking_layout.setOnClickListener(this);
        score_cancel.setOnClickListener(this);


        // First load asks for the latest trip and the best score; the results arrive in
        // onLastTripSuccess and onHighScoreSuccess.
        mPresenter.getLastTrip();
        mPresenter.getHighScore();
    }


    @Override
    public void initData() {
        // Total ring draws a full circle starting at 90 degrees and fills out of 100.
        total_score_progress.setAngleSize(360);
        total_score_progress.setStartAngle(90);
        total_score_progress.setMaxProgress(100);


        highest_score_progress.setAngleSize(360);
        // Mirroring the view horizontally makes this ring fill in the opposite direction from the
        // total ring.
        highest_score_progress.setScaleX(-1f);
        highest_score_progress.setStartAngle(270);
        highest_score_progress.setStrokeWidth(2);
        highest_score_progress.setMaxProgress(100);


        // Trip ring gets the same mirrored, thin full-circle setup as the best-score ring.
        trip_score_progress.setAngleSize(360);
        trip_score_progress.setScaleX(-1f);
        trip_score_progress.setStartAngle(270);
        trip_score_progress.setStrokeWidth(2);

        // Header starts with the label for the initial LATEST type.
        type_name_text.setText(reportTypeName(mCurrentDateType));
        // Underlines the edit text so it reads as a link.
        edit_text.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
        edit_text.getPaint().setAntiAlias(true);

        // Item taps scroll the tapped item further into view, show its score ring and redraw the
        // list.
        mTripScoreParentAdapter = new TripScoreParentAdapter(this, R.layout.item_trip_score_parent_layout, mScoreList);
        mTripScoreParentAdapter.setOnItemClickListener((view, position, score, travelDate) -> {


            // Window width is read only for the log line below.
            WindowManager windowManager = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
            int px = windowManager.getDefaultDisplay().getWidth();

            int ViewWidth = view.getWidth();
            Rect r = new Rect();
            Rect rectf = new Rect();
            // getLocalVisibleRect overwrites r after getGlobalVisibleRect, so r ends up in the
            // view's own coordinates, and r.right below is the visible width from the view's left
            // edge.
            boolean seenRect = view.getGlobalVisibleRect(r);
            boolean seen = view.getLocalVisibleRect(r);
            int[] xy = new int[2];
            view.getLocationOnScreen(xy);
            Log.i("rl_item的", "boolean: " + seenRect + "  windowWidth: " + px + " ViewWidth: " + view.getWidth() + "   left: " + r.left + "  right:  " + r.right);
            Log.i("rl_item的", "boolean: " + seen + "   xy-0 : " + xy[0]);
            // scroll the tapped item further into view when it is partly cut off
            if (xy[0] < ViewWidth / 2) {
                // Left edge is less than half a width from the screen start, for example width 200
                // and x 40: 40 < 100, so the list scrolls by -(100 - 40) = -60.
                score_recyclerview.scrollBy(-(ViewWidth / 2 - xy[0]), 0);
            } else if (r.right < ViewWidth) {
                // Right side clipped, for example width 200 with visible right 150: scrollBy(200 -
                // 150 + 20) = 70.
                score_recyclerview.scrollBy(ViewWidth - r.right + 20, 0);
            }

            // Refreshes the whole list after showing the detail so every item redraws from its
            // current state.
            setScoreDetailView(score, travelDate);
            mTripScoreParentAdapter.notifyDataSetChanged();
        });
        // Horizontal list of trip-score groups.
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        score_recyclerview.setLayoutManager(linearLayoutManager);
        score_recyclerview.setAdapter(mTripScoreParentAdapter);
    }


    @Override
    public void onClick(View view) {

        if (view.getId() == R.id.suggest_layout) {
            // Advice screen receives the current tip text, the shown score and the report type.
            Intent intent = new Intent(this, DrivingAdviceActivity.class);
            intent.putExtra("tips", suggest_title_text.getText());
            intent.putExtra("score", curScore);
            intent.putExtra("dateType", mCurrentDateType);
            startActivity(intent);


        } else if (view.getId() == R.id.speed_up_layout) {
            //急加速
            startIndexAdvice(1);
        } else if (view.getId() == R.id.speed_down_layout) {
            //急减速
            startIndexAdvice(2);
        } else if (view.getId() == R.id.speed_layout) {
            //超速
            startIndexAdvice(3);
        } else if (view.getId() == R.id.braking_layout) {
            //非正常制动
            startIndexAdvice(4);
        } else if (view.getId() == R.id.setting_image) {

            // Type dialog is built once on first tap and reused; its confirm handler switches the
            // report type.
            if (reportWheelDialog == null) {
                reportWheelDialog = new ReportWheelDialog(this, reportTypeList());
                reportWheelDialog.setOnListener(new ReportWheelDialog.OnListener() {

                    @Override
                    public void onDateSelect(DateWheelBean item) {

                    }

                    @Override
                    public void onConfirm(String selectedItem) {
                        // Each dated type clears its cached list before requesting date ranges,
                        // because setReportWheelDateList appends and would otherwise repeat
                        // entries.
                        showLoading();
                        Log.i(TAG, "onConfirm(): " + selectedItem);
                        if (TextUtils.equals(selectedItem, "日报")) {
                            mCurrentDateType = "DAY";
                            dayList.clear();
                            requestTripDateSelectionData();
                        } else if (TextUtils.equals(selectedItem, "周报")) {
                            mCurrentDateType = "WEEK";
                            weekList.clear();
                            requestTripDateSelectionData();
                        } else if (TextUtils.equals(selectedItem, "月报")) {
                            mCurrentDateType = "MONTH";
                            monthList.clear();
                            requestTripDateSelectionData();
                        } else if (TextUtils.equals(selectedItem, "最新行程")) {
                            // Latest-trip mode has no per-trip list, so both trip areas are hidden
                            // before the latest trip is requested.
                            mCurrentDateType = "LATEST";
                            mPresenter.getLastTrip();
                            trip_layout.setVisibility(View.GONE);
                            trip_score_layout.setVisibility(View.GONE);
                            mPresenter.getLastTrip();
                        }
                        // Header label takes the chosen item text as is.
                        type_name_text.setText(selectedItem);

                      // Edit link only makes sense for dated reports, so it is hidden for LATEST.
                      edit_text.setVisibility(TextUtils.equals(mCurrentDateType, "LATEST") ?  View.GONE:View.VISIBLE);
                    }
                });
            }
            // Maps the type to its wheel index in reportTypeList order: LATEST 0, DAY 1, WEEK 2,
            // and anything else 3.
            int position = 0;
            if (!mCurrentDateType.equals("LATEST")) {
                if (mCurrentDateType.equals("DAY")) {
                    position = 1;
                } else if (mCurrentDateType.equals("WEEK")) {
                    position = 2;
                } else {
                    position = 3;
                }
            }
            reportWheelDialog.toItem(position);
            reportWheelDialog.show();

        } else if (view.getId() == R.id.edit_text) {

            // Copies the cached list for the current type into the dialog; LATEST has no dates and
            // returns without opening anything.
            List<DateWheelBean> dayWeekList = new ArrayList<>();

            String title = "";
            if (TextUtils.equals(mCurrentDateType, "DAY")) {
                dayWeekList.addAll(dayList);
                title = "日报";
            } else if (TextUtils.equals(mCurrentDateType, "WEEK")) {
                dayWeekList.addAll(weekList);
                title = "周报";
            } else if (TextUtils.equals(mCurrentDateType, "MONTH")) {
                dayWeekList.addAll(monthList);
                title = "月报";
            } else {

                return;
            }
            // Empty list means the date request failed or has not filled it yet, so a toast
            // replaces the dialog.
            if (dayWeekList.isEmpty()) {
                ToastUtils.showUpdateToastNew(this, "获取日期数据错误", Toast.LENGTH_LONG);

                return;
            }
            // Local dialog built on every tap from the current list; it shadows the type-dialog
            // field.
            ReportWheelDialog reportWheelDialog = new ReportWheelDialog(this, dayWeekList);
            reportWheelDialog.setTitle(title);
            reportWheelDialog.setOnListener(new ReportWheelDialog.OnListener() {
                @Override
                public void onDateSelect(DateWheelBean item) {
                    Log.i(TAG, "onDateSelect(): " + new Gson().toJson(item));
                    if (item != null) {
                        showLoading();
                        // Week entries contain the separator and are split onto two lines in the
                        // header.
                        if (item.getContent().contains(weekSplit)) {
                            date_text.setText(item.getContent().replace(weekSplit, "\n"));
                        } else {
                            date_text.setText(item.getContent());
                        }
                        // Loads the report for the chosen range; the result arrives in
                        // onDayDrivingScoreTripSuccess.
                        requestReportData(item.getStartTime(), item.getEndTime());
                    }
                }

                @Override
                public void onConfirm(String selectedItem) {

                }
            });
            // Wheel opens on the first entry.
            reportWheelDialog.toItem(0);
            reportWheelDialog.show();
        } else if (view.getId() == R.id.score_cancel) {
            // Hides the trip detail, resets the adapter and clears every bean's selection flag
            // before redrawing.
            trip_score_layout.setVisibility(View.GONE);
            mTripScoreParentAdapter.isDefault();
            for (List<DrivingScoreDayResponse.EcoTripScoreListBean> scoreBeans : mScoreList) {
                for (DrivingScoreDayResponse.EcoTripScoreListBean findScore : scoreBeans) {
                    findScore.setSelect(false);
                }
            }
            mTripScoreParentAdapter.notifyDataSetChanged();
        }
    }


    /**
     * 初始化信息
     */
    private void initInfoData(String tips, int ecoScore, long travelDate, double distanceTravelled, String elapsedTime,
                              double averageSpeed, double co2Saved, int accelerationScore, int decelerationScore, int speedScore, int regenerationScore, int shiftingScore
            , double fuelConsumption, double percentDrivenElectricOnly) {
        // Sub-scores go into ReportConstant's static fields, where other classes can read them,
        // before the over-100 values are cleared to 0 below.
        ReportConstant.AccelerationScore = accelerationScore;
        ReportConstant.DecelerationScore = decelerationScore;
        ReportConstant.SpeedScore = speedScore;
        ReportConstant.RegenerationScore = regenerationScore;
        ReportConstant.ShiftScore = shiftingScore;

        // Empty tip falls back to a default prompt.
        suggest_title_text.setText(TextUtils.isEmpty(tips) ? "开始驾驶，体验Eco Coaching" : tips);

        // Scores above 100 are shown as no score: for example 120 shows "-" and an empty ring.
        if (ecoScore > 100) {
            total_score_text.setText("-");
            setCircleProgress(0, total_score_progress);
        } else {
            total_score_text.setText(String.valueOf(ecoScore));
            setCircleProgress(ecoScore, total_score_progress);
        }
        // Negative values mean no data and show "--"; otherwise one decimal, for example 12.34
        // becomes "12.3".
        mileage_text.setText(distanceTravelled >= 0 ? String.format("%.1f", distanceTravelled) : "--");

        // Elapsed time comes as a numeric string read as milliseconds by getGapTime; values of 60
        // or more are formatted, smaller ones show "0", and an empty string shows "--".
        if (!TextUtils.isEmpty(elapsedTime)) {
            if (Integer.parseInt(elapsedTime) >= 60) {
                driving_time_text.setText(getGapTime(Long.parseLong(elapsedTime)));
            } else {
                driving_time_text.setText("0");
            }
        } else {
            driving_time_text.setText("--");
        }
        average_speed_text.setText(averageSpeed >= 0 ? String.format("%.1f", averageSpeed) : "--");
        // CO2 and the electric-only share are rounded to whole numbers; the share gets a percent
        // sign.
        co2_text.setText(co2Saved >= 0 ? String.format("%.0f", co2Saved) : "--");

        oil_text.setText(fuelConsumption >= 0 ? String.format("%.1f", fuelConsumption) : "--");
        eco_text.setText(percentDrivenElectricOnly >= 0 ? String.format("%.0f", percentDrivenElectricOnly) + "%" : "--");

        // Values above 100 draw as empty bars.
        accelerationScore = accelerationScore > 100 ? 0 : accelerationScore;
        decelerationScore = decelerationScore > 100 ? 0 : decelerationScore;
        speedScore = speedScore > 100 ? 0 : speedScore;
        setProgressState(accelerationScore, speed_up_progress);
        setProgressState(decelerationScore, speed_down_progress);
        setProgressState(speedScore, speed_progress);

        // Regeneration outside 0 to 100 hides the braking row entirely instead of drawing an empty
        // bar.
        if (regenerationScore > 100 || regenerationScore < 0) {
            // out-of-range score: hide the braking row
            braking_layout.setVisibility(View.GONE);
        } else {
            braking_layout.setVisibility(View.VISIBLE);
            setProgressState(regenerationScore, braking_progress);
        }

        // Dated reports pass 0 as travelDate, so the current time is shown as the receive time.
        if (travelDate > 0) {
            update_text.setText("数据接收于" + DateTimeUtils.getDateTime(travelDate, "yyyy/MM/dd HH:mm:ss") + DateTimeUtils.amOrPm(travelDate).toLowerCase());
        } else {
            long time = System.currentTimeMillis();
            update_text.setText("数据接收于" + DateTimeUtils.getDateTime(time, "yyyy/MM/dd HH:mm:ss") + DateTimeUtils.amOrPm(time).toLowerCase());
        }

    }

    /**
     * Fills the bar and colours it by score: below 40 red, 40 to 69 yellow, 70 and up green; for
     * example 55 gives yellow.
     */
    private void setProgressState(int accelerationScore, ProgressBar speedderProgress) {
        speedderProgress.setProgress(accelerationScore);
        if (accelerationScore < 40) {
            speedderProgress.setProgressDrawable(getResources().getDrawable(R.drawable.progress_shape_horizontal_red_bg));
        } else if (40 <= accelerationScore && accelerationScore < 70) {
            speedderProgress.setProgressDrawable(getResources().getDrawable(R.drawable.progress_shape_horizontal_yellow_bg));
        } else {
            speedderProgress.setProgressDrawable(getResources().getDrawable(R.drawable.progress_shape_horizontal_green_bg));
        }
    }

    /**
     * Same thresholds as the bars, applied to a ring's progress colour.
     */
    private void setCircleProgress(int score, ColorArcProgressBar colorArcProgressBar) {
        colorArcProgressBar.setProgress(score);
        if (score < 40) {
            colorArcProgressBar.setProgressColor(ContextCompat.getColor(this, R.color.clr_d50000));
        } else if (40 <= score && score < 70) {
            colorArcProgressBar.setProgressColor(ContextCompat.getColor(this, R.color.clr_ffba00));
        } else {
            colorArcProgressBar.setProgressColor(ContextCompat.getColor(this, R.color.clr_179103));
        }

    }

    /**
     * Shows the detail ring for one tapped trip, with its time to the minute and a lower-case am
     * or pm; scores above 100 show "-" and an empty ring.
     */
    public void setScoreDetailView(int score, long travelDate) {
        trip_score_layout.setVisibility(View.VISIBLE);
        trip_date_text.setText(DateTimeUtils.getDateTime(travelDate, "yyyy/MM/dd HH:mm ") + DateTimeUtils.amOrPm(travelDate).toLowerCase());
        if (score > 100) {
            setCircleProgress(0, trip_score_progress);
            trip_score_text.setText("-");
        } else {
            setCircleProgress(score, trip_score_progress);
            trip_score_text.setText(String.valueOf(score));
        }
    }


    @Override
    public void onTripDateSelectionSuccess(List<TripDateSelectionResponse> response) {
        Log.i(TAG, "onTripDateSelectionSuccess()");
        hideLoading();
        if (response != null && !response.isEmpty()) {
            setReportWheelDateList(response);
            requestReportData(response.get(0).getStartTime(), response.get(0).getEndTime());
            ll_content.setVisibility(View.VISIBLE);
            partPlace.hide();
        } else {
            setReportWheelDateList(null);
            ll_content.setVisibility(View.GONE);
            partPlace.showEmpty("所选时间内无行程记录，请重新选择时间");
        }
    }

    @Override
    public void onTripDateSelectionError(String msg) {
        // Only a toast is shown; the content already on screen stays as it is.
        hideLoading();
        ToastUtils.showUpdateToastNew(this, msg, Toast.LENGTH_LONG);
        Log.i(TAG, "onTripDateSelectionError(): msg: " + msg);
    }


    @Override
    public void onTripSuggestSuccess(TripSuggestResponse response) {

    }

    @Override
    public void onTripSuggestError(String msg) {
        // Tip failures only raise a toast.
        ToastUtils.showUpdateToastNew(this, msg, Toast.LENGTH_LONG);
        Log.i(TAG, "onTripSuggestError(): msg: " + msg);

    }

    @Override
    public void onLastTripSuccess(LastTripResponse response) {
        hideLoading();
        Log.i(TAG, "onLastTripSuccess()");
        if (response != null) {
            ll_content.setVisibility(View.VISIBLE);
            partPlace.hide();
            pageState.hide();

            curScore = response.getEcoScore();
            date_text.setText(DateTimeUtils.getDateTime(response.getTravelDate(), "yyyy/MM/dd HH:mm ") + DateTimeUtils.amOrPm(response.getTravelDate()));
            initInfoData(response.getTips(), response.getEcoScore(), response.getTravelDate(), response.getDistanceTravelled(), response.getElapsedTime(),
                    response.getAverageSpeed(), response.getQuantityofCO2Saved(), response.getAccelerationScore(),
                    response.getDecelerationScore(), response.getSpeedScore(), response.getRegenerationScore(), response.getShiftingScore(),
                    response.getFuelConsumptionRateObject().getFuelConsumption(), response.getPercentDrivenElectricOnly()
            );


        } else {
            // Null response shows the page-level empty state.
            pageState.showEmpty("");

        }
    }

    @Override
    public void onLastTripError(String msg) {
        // Failure shows a toast and the page-level error state.
        hideLoading();
        ToastUtils.showUpdateToastNew(this, msg, Toast.LENGTH_LONG);
        Log.i(TAG, "onLastTripError(): msg: " + msg);
        pageState.showError("数据暂不可用，请稍后再试。");
    }

    @Override
    public void onHighScoreSuccess(TripHighScoreResponse response) {
        Log.i(TAG, "onHighScoreSuccess()");
        if (response != null) {
            int ecoScore = response.getEcoScore();
            if (ecoScore > 100) {
                tv_best_score.setText("-");
                setCircleProgress(0, highest_score_progress);
            } else {
                tv_best_score.setText(ecoScore + "");
                setCircleProgress(ecoScore, highest_score_progress);
            }
        }
    }

    @Override
    public void onHighScoreError(String msg) {

    }

    @Override
    public void onDayDrivingScoreTripSuccess(DrivingScoreDayResponse response) {
        hideLoading();
        Log.i(TAG, "onDayDrivingScoreTripSuccess()");
        if (response != null) {
            ll_content.setVisibility(View.VISIBLE);
            partPlace.hide();
            pageState.hide();
            DrivingScoreDayResponse.SummaryBean summary = response.getSummary();
            curScore = summary.getEcoScore();
            initInfoData(response.getTips(), summary.getEcoScore(), 0, summary.getDistanceTravelled(), summary.getElapsedTime(),
                    summary.getAverageSpeed().intValue(), summary.getQuantityofCO2Saved().intValue(), summary.getAccelerationScore(),
                    summary.getDecelerationScore(), summary.getSpeedScore(), summary.getRegenerationScore(), summary.getShiftingScore(),
                    summary.getFuelConsumptionRateObject().getFuelConsumption(), summary.getPercentDrivenElectricOnly().intValue()
            );

            // Replaces the shared list in place so the adapter keeps the same object, then numbers
            // every trip across all groups in order: groups of 2 and 3 trips get ids 0, 1 and then
            // 2, 3, 4.
            if (response.getEcoTripScoreList() != null && !response.getEcoTripScoreList().isEmpty()) {
                trip_layout.setVisibility(View.VISIBLE);
                List<List<DrivingScoreDayResponse.EcoTripScoreListBean>> ecoTripScoreList = response.getEcoTripScoreList();
                mScoreList.clear();
                mScoreList.addAll(ecoTripScoreList);
                int id = 0;
                for (List<DrivingScoreDayResponse.EcoTripScoreListBean> scoreBeans : mScoreList) {
                    for (DrivingScoreDayResponse.EcoTripScoreListBean findScore : scoreBeans) {
                        findScore.setId(id);
                        id++;
                    }
                }
                mTripScoreParentAdapter.notifyDataSetChanged();
            } else {
                // No trips: clears the list and hides both trip areas.
                mScoreList.clear();
                mTripScoreParentAdapter.notifyDataSetChanged();
                trip_layout.setVisibility(View.GONE);
                trip_score_layout.setVisibility(View.GONE);
            }
        } else {
            // Null response hides the content and shows the no-trips message.
            ll_content.setVisibility(View.GONE);
            partPlace.showEmpty("所选时间内无行程记录，请重新选择时间");
        }
    }

    @Override
    public void onDayDrivingScoreTripError(String msg) {
        // Failure hides the content and shows the page-level error.
        hideLoading();
        ll_content.setVisibility(View.GONE);
        pageState.showError("数据暂不可用，请稍后再试。");

    }


    @Override
    public BaseActivity getCurrentContext() {
        return this;
    }

    /**
     * 设置日周月 日期选择
     *
     * @param response TripDateSelectionResponse
     */
    private void setReportWheelDateList(List<TripDateSelectionResponse> response) {

        // Appends one wheel entry per range, for the current type only: day entries get type 1 and
        // a full date, week entries get type 2 and "start separator end", month entries get type 3
        // and year/month. Relies on the caller having cleared the list first.
        if (response != null) {
            for (int i = 0; i < response.size(); i++) {
                DateWheelBean dateWheel = new DateWheelBean();
                if (TextUtils.equals(mCurrentDateType, "DAY")) {
                    dateWheel.setStartTime(response.get(i).getStartTime());
                    dateWheel.setEndTime(response.get(i).getEndTime());
                    dateWheel.setContent(DateTimeUtils.getDateTime(response.get(i).getStartTime(), "yyyy/MM/dd"));
                    dateWheel.setType(1);
                    dayList.add(dateWheel);
                }

                if (TextUtils.equals(mCurrentDateType, "WEEK")) {
                    dateWheel.setStartTime(response.get(i).getStartTime());
                    dateWheel.setEndTime(response.get(i).getEndTime());

                    StringBuilder  startWeekBuffer = new StringBuilder();
                    startWeekBuffer.append(DateTimeUtils.getDateTime(response.get(i).getStartTime(), "yyyy/MM/dd"));
                    startWeekBuffer.append(weekSplit);
                    startWeekBuffer.append(DateTimeUtils.getDateTime(response.get(i).getEndTime(), "yyyy/MM/dd"));

                    dateWheel.setContent(startWeekBuffer.toString());
                    dateWheel.setType(2);
                    weekList.add(dateWheel);
                }
                if (TextUtils.equals(mCurrentDateType, "MONTH")) {
                    dateWheel.setStartTime(response.get(i).getStartTime());
                    dateWheel.setEndTime(response.get(i).getEndTime());
                    dateWheel.setContent(DateTimeUtils.getDateTime(response.get(i).getStartTime(), "yyyy/MM"));
                    dateWheel.setType(3);
                    monthList.add(dateWheel);
                }

            }

            // Header shows the first range, which is the one requested first in
            // onTripDateSelectionSuccess.
            String tileDate = null;
            if (TextUtils.equals(mCurrentDateType, "DAY")) {
                tileDate = DateTimeUtils.getDateTime(response.get(0).getStartTime(), "yyyy/MM/dd");
            } else if (TextUtils.equals(mCurrentDateType, "WEEK")) {

                StringBuilder  startWeekBuffer = new StringBuilder();
                startWeekBuffer.append(DateTimeUtils.getDateTime(response.get(0).getStartTime(), "yyyy/MM/dd"));
                startWeekBuffer.append(weekSplit);
                startWeekBuffer.append(DateTimeUtils.getDateTime(response.get(0).getEndTime(), "yyyy/MM/dd"));
                tileDate = startWeekBuffer.toString();

            } else if (TextUtils.equals(mCurrentDateType, "MONTH")) {
                tileDate = DateTimeUtils.getDateTime(response.get(0).getStartTime(), "yyyy/MM");
            }
            if (!TextUtils.isEmpty(tileDate)) {
                if (tileDate.contains(weekSplit)) {
                    date_text.setText(tileDate.replace(weekSplit, "\n"));
                } else {
                    date_text.setText(tileDate);
                }
            }
        } else {
            // Null input clears the header.
            date_text.setText("");
        }


    }


    /**
     * Opens the sub-score advice screen; type is 1 for hard acceleration, 2 for hard deceleration,
     * 3 for speeding and 4 for braking, as set by the row taps.
     */
    private void startIndexAdvice(int type) {
        Intent intent = new Intent(this, IndexAdviceActivity.class);
        intent.putExtra("dateType", mCurrentDateType);
        intent.putExtra("type", type);
        intent.putExtra("tips", suggest_title_text.getText());
        startActivity(intent);
    }


    /**
     * 请求报告日期选择
     */
    private void requestTripDateSelectionData() {
        // Result arrives in onTripDateSelectionSuccess or onTripDateSelectionError.
        mPresenter.getTripDateSelection(mCurrentDateType);
    }

    /**
     * 请求报告数据
     */
    private void requestReportData(Long start, Long end) {
        // Start and end come from a wheel entry; the result arrives in
        // onDayDrivingScoreTripSuccess or onDayDrivingScoreTripError.
        mPresenter.getDrivingScoreTrip(mCurrentDateType, start, end);
    }

    /**
     * Maps a type code to its display label; unknown codes give an empty string.
     */
    private String reportTypeName(String type) {
        String typeName = "";
        if (TextUtils.equals(type, "DAY")) {
            typeName = "日报";
        } else if (TextUtils.equals(type, "WEEK")) {
            typeName = "周报";
        } else if (TextUtils.equals(type, "MONTH")) {
            typeName = "月报";
        } else if (TextUtils.equals(type, "LATEST")) {
            typeName = "最新行程";
        }
        return typeName;
    }

    /**
     * Builds 3 groups of 4 sample trips with a fixed travelDate; child 0 to 3 gives scores 8, 28,
     * 48 and 68.
     */
    private List<List<TripReportScoreBean.EcoTripScoreListBean>> scoreList() {
        List<List<TripReportScoreBean.EcoTripScoreListBean>> parentList = new ArrayList<>();
        for (int parent = 0; parent < 3; parent++) {
            List<TripReportScoreBean.EcoTripScoreListBean> beanList = new ArrayList<>();
            for (int child = 0; child < 4; child++) {
                TripReportScoreBean.EcoTripScoreListBean bean = new TripReportScoreBean.EcoTripScoreListBean();
                bean.setEcoScore(child * 20 + 8);
                bean.setTravelDate(1676257434000L);
                beanList.add(bean);
            }
            parentList.add(beanList);
        }
        Log.i(TAG, "scoreList(): " + new Gson().toJson(parentList));

        return parentList;
    }

    /**
     * Four type entries, all with type 4; their order must match the index mapping used before
     * reportWheelDialog.toItem in onClick.
     */
    private List<DateWheelBean> reportTypeList() {
        List<DateWheelBean> typeList = new ArrayList<>();
        DateWheelBean latest = new DateWheelBean();
        latest.setContent("最新行程");
        latest.setType(4);
        DateWheelBean daily = new DateWheelBean();
        daily.setContent("日报");
        daily.setType(4);
        DateWheelBean weekly = new DateWheelBean();
        weekly.setContent("周报");
        weekly.setType(4);
        DateWheelBean monthly = new DateWheelBean();
        monthly.setContent("月报");
        monthly.setType(4);
        typeList.add(latest);
        typeList.add(daily);
        typeList.add(weekly);
        typeList.add(monthly);
        return typeList;
    }

    /**
     * Turns milliseconds into hour and minute text with the unit letters in a smaller grey style.
     * For example 5,400,000 gives 1 hour and 30 minutes, so the text is "1h30min", the "h" span
     * covers index 1 to 2 and the "min" span covers 4 to 7.
     */
    public SpannableString getGapTime(long mss) {


        long hours = (mss) / (1000 * 60 * 60);
        long minutes = (mss % (1000 * 60 * 60)) / (1000 * 60);
        long seconds = ((mss % (1000 * 60)) / 1000);

        StringBuffer buffer = new StringBuffer();

        if (hours > 0) {
            buffer.append(hours + "h");
        }
        if (minutes > 0) {
            buffer.append(minutes + "min");
        }

        String timeStr = buffer.toString();

        SpannableString spannableString = new SpannableString(timeStr);
        if (timeStr.contains("h")) {
            ForegroundColorSpan colorSpan = new ForegroundColorSpan(ContextCompat.getColor(this, R.color.clr_999999));
            AbsoluteSizeSpan absoluteSizeSpan = new AbsoluteSizeSpan((int) getResources().getDimension(R.dimen.sw_13sp));
            spannableString.setSpan(colorSpan, buffer.indexOf("h"), buffer.indexOf("h") + 1, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
            spannableString.setSpan(absoluteSizeSpan, buffer.indexOf("h"), buffer.indexOf("h") + 1, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
        }
        if (timeStr.contains("min")) {
            ForegroundColorSpan colorSpan = new ForegroundColorSpan(ContextCompat.getColor(this, R.color.clr_999999));
            AbsoluteSizeSpan absoluteSizeSpan = new AbsoluteSizeSpan((int) getResources().getDimension(R.dimen.sw_13sp));
            spannableString.setSpan(colorSpan, buffer.indexOf("min"), buffer.lastIndexOf("n") + 1, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
            spannableString.setSpan(absoluteSizeSpan, buffer.indexOf("min"), buffer.lastIndexOf("n") + 1, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
        }
        if (timeStr.contains("s")) {
            ForegroundColorSpan colorSpan = new ForegroundColorSpan(ContextCompat.getColor(this, R.color.clr_999999));
            AbsoluteSizeSpan absoluteSizeSpan = new AbsoluteSizeSpan((int) getResources().getDimension(R.dimen.sw_13sp));
            spannableString.setSpan(colorSpan, buffer.indexOf("s"), buffer.indexOf("s") + 1, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
            spannableString.setSpan(absoluteSizeSpan, buffer.indexOf("s"), buffer.indexOf("s") + 1, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
        }
        return spannableString;
    }


    @Override
    public void complete() {

    }

    @Override
    public void showError() {

    }
}
