/*
 * Shows a driving eco-score report and switches it between the latest trip and day, week or month
 * summaries. On creation it starts in LATEST mode and asks DrivingScorePresenter for the last trip
 * and the best score. Results come back through the DrivingScoreView callbacks, which fill the
 * score rings, progress bars and text views. Picking DAY, WEEK or MONTH in the settings wheel
 * first fetches the periods that have data, stores them in that mode's date list and loads the
 * first one. The edit wheel then lets the user load another period. mCurrentDateType is the shared
 * state that decides which request, list and labels are used.
 */
package com.solrarel.ui.home.fragment;

import android.content.Context;
import android.content.Intent;
import android.graphics.Paint;
import android.graphics.Rect;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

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
import com.solrarel.ui.home.activity.DriveReportActivity;
import com.solrarel.ui.home.activity.DrivingAdviceActivity;
import com.solrarel.ui.home.activity.IndexAdviceActivity;
import com.solrarel.ui.home.adapter.TripScoreParentAdapter;
import com.solrarel.ui.home.presenter.DrivingScorePresenter;
import com.solrarel.ui.home.widget.ColorArcProgressBar;
import com.solrarel.ui.home.widget.CommonPageStateView;
import com.solrarel.ui.home.widget.ReportWheelDialog;
import com.solrarel.utils.ToastUtils;
import com.beltatra.ui.BaseFragment;
import com.beltatra.utils.DateTimeUtils;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;

/**
 * Acts as both the click handler for its own views and the presenter's view callback, so every
 * network result lands in one of the on...Success or on...Error methods below.
 */
public class DriveScoreFragment extends BaseFragment implements View.OnClickListener, DrivingScorePresenter.DrivingScoreView {


    private View ll_content;
    private CommonPageStateView partPlace;
    private TextView date_text;
    private TextView edit_text;
    private TextView type_name_text;
    private TextView update_text;
    private TextView suggest_title_text;
    private TextView suggest_content_text;
    private TextView mileage_text;
    private TextView co2_text;
    private TextView oil_text;
    private TextView eco_text;
    private TextView highest_score_text;
    private TextView total_score_text;
    private TextView average_speed_text;
    private TextView driving_time_text;
    private RelativeLayout suggest_layout;
    private RelativeLayout speed_up_layout;
    private RelativeLayout speed_down_layout;
    private RelativeLayout speed_layout;
    private RelativeLayout braking_layout;
    private ProgressBar speed_up_progress;
    private ProgressBar speed_down_progress;
    private ProgressBar speed_progress;
    private ProgressBar braking_progress;
    private ImageView setting_image;
    private ImageView score_cancel;
    private ColorArcProgressBar total_score_progress;
    private ColorArcProgressBar highest_score_progress;
    private ReportWheelDialog reportWheelDialog;
    private final String TAG = "DrivingScoreFragment";
    private DrivingScorePresenter drivingScorePresenter;
    private LinearLayout trip_layout;
    private RecyclerView score_recyclerview;
    private RelativeLayout trip_score_layout;
    private ColorArcProgressBar trip_score_progress;
    private TextView trip_date_text;
    private TextView trip_score_text;

    private TripScoreParentAdapter mTripScoreParentAdapter;
    /**
     * Score of the report now on screen, set by the last-trip or period callbacks and passed on
     * when the advice screen opens.
     */
    private int curScore;//当前score
    /**
     * Period choices for each report mode. setReportWheelDateList only appends, so a mode's list
     * is cleared before its periods are fetched again.
     */
    private List<DateWheelBean> dayList = new ArrayList<>();
    private List<DateWheelBean> weekList = new ArrayList<>();
    private List<DateWheelBean> monthList = new ArrayList<>();
    /**
     * Trips grouped into inner lists. The adapter is built on this same list object, so it is
     * changed in place with clear and addAll and never reassigned.
     */
    private List<List<DrivingScoreDayResponse.EcoTripScoreListBean>> mScoreList = new ArrayList<>();
    /**
     * One of "LATEST", "DAY", "WEEK" or "MONTH". It is sent with every report request and advice
     * intent, so it must be set before those calls.
     */
    private String mCurrentDateType = "LATEST";
    /**
     * Separator between start and end dates in week labels. It is replaced by a newline when
     * shown, so the range takes two lines.
     */
    private final String weekSplit = "  -  ";
    private CommonPageStateView pageState;
    private TextView tv_best_score;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // initView must run before initData, because initData configures the views and the adapter
        // it finds. Both must run before the presenter calls, since the presenter and its view
        // link are created in initView.
        View view = inflater.inflate(R.layout.fragment_drive_score, container, false);
        initView(view);
        initData();
        // The first screen is the latest trip, matching the initial LATEST value of
        // mCurrentDateType.
        drivingScorePresenter.getLastTrip();
        drivingScorePresenter.getHighScore();
        return view;
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser){
            // The cast assumes the host activity is DriveReportActivity. Any other host throws
            // ClassCastException here. The value is only logged.
            String params = getActivity() != null ? ((DriveReportActivity)getActivity()).getparams() :"";
            Log.i("fragmentParams","isVisibleToUser "+params);
        }

    }

    /**
     * UI
     *
     * @param view
     */
    private void initView(View view) {
        // The presenter is created and bound here, so its callbacks can reach this fragment from
        // the first request on.
        drivingScorePresenter = new DrivingScorePresenter();
        drivingScorePresenter.setDrivingScoreView(this);
        ll_content = view.findViewById(R.id.ll_content);
        partPlace = view.findViewById(R.id.partPlace);
        date_text = view.findViewById(R.id.date_text);
        edit_text = view.findViewById(R.id.edit_text);
        type_name_text = view.findViewById(R.id.type_name_text);
        update_text = view.findViewById(R.id.update_text);
        suggest_title_text = view.findViewById(R.id.suggest_title_text);
        suggest_content_text = view.findViewById(R.id.suggest_content_text);
        mileage_text = view.findViewById(R.id.mileage_text);
        driving_time_text = view.findViewById(R.id.driving_time_text);
        average_speed_text = view.findViewById(R.id.average_speed_text);
        co2_text = view.findViewById(R.id.co2_text);
        suggest_layout = view.findViewById(R.id.suggest_layout);
        speed_up_layout = view.findViewById(R.id.speed_up_layout);
        speed_down_layout = view.findViewById(R.id.speed_down_layout);
        speed_layout = view.findViewById(R.id.speed_layout);
        braking_layout = view.findViewById(R.id.braking_layout);
        speed_up_progress = view.findViewById(R.id.speed_up_progress);
        speed_down_progress = view.findViewById(R.id.speed_down_progress);
        speed_progress = view.findViewById(R.id.speed_progress);
        braking_progress = view.findViewById(R.id.braking_progress);
        setting_image = view.findViewById(R.id.setting_image);
        total_score_progress = view.findViewById(R.id.total_score_progress);
        highest_score_progress = view.findViewById(R.id.highest_score_progress);
        total_score_text = view.findViewById(R.id.total_score_text);
        highest_score_text = view.findViewById(R.id.highest_score_text);
        score_cancel = view.findViewById(R.id.score_cancel);
        trip_layout = view.findViewById(R.id.trip_layout);
        trip_score_layout = view.findViewById(R.id.trip_score_layout);
        score_recyclerview = view.findViewById(R.id.score_recyclerview);
        trip_date_text = view.findViewById(R.id.trip_date_text);
        trip_score_text = view.findViewById(R.id.trip_score_text);
        trip_score_progress = view.findViewById(R.id.trip_score_progress);
        pageState = view.findViewById(R.id.pageState);
        oil_text = view.findViewById(R.id.oil_text);
        eco_text = view.findViewById(R.id.eco_text);
        tv_best_score = view.findViewById(R.id.tv_best_score);

        // All three score rings share one light background arc colour. Only the progress colour
        // changes with the score.
        total_score_progress.setArcBgColor(ContextCompat.getColor(getContext(), R.color.clr_dddddd));
        highest_score_progress.setArcBgColor(ContextCompat.getColor(getContext(), R.color.clr_dddddd));
        trip_score_progress.setArcBgColor(ContextCompat.getColor(getContext(), R.color.clr_dddddd));


        setting_image.setOnClickListener(this);
        edit_text.setOnClickListener(this);
        suggest_layout.setOnClickListener(this);
        speed_up_layout.setOnClickListener(this);
        speed_down_layout.setOnClickListener(this);
        speed_layout.setOnClickListener(this);
        braking_layout.setOnClickListener(this);
        score_cancel.setOnClickListener(this);

    }

    /**
     * 初始化参数
     */
    private void initData() {

        // The total ring is a full circle starting at 90 degrees on a 0–100 scale, so a score of
        // 50 fills half of it.
        total_score_progress.setAngleSize(360);
        total_score_progress.setStartAngle(90);
        total_score_progress.setMaxProgress(100);

        highest_score_progress.setAngleSize(360);
        // setScaleX(-1) mirrors the view horizontally, so this ring and the trip ring fill in the
        // other direction from the total ring.
        highest_score_progress.setScaleX(-1);
        highest_score_progress.setStartAngle(270);
        highest_score_progress.setStrokeWidth(2);
        highest_score_progress.setMaxProgress(100);

        trip_score_progress.setAngleSize(360);
        trip_score_progress.setScaleX(-1);
        trip_score_progress.setStartAngle(270);
        trip_score_progress.setStrokeWidth(2);

        // Shows the label for the starting mode, which is the LATEST label.
        type_name_text.setText(reportTypeName(mCurrentDateType));
        edit_text.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG); //下划线
        edit_text.getPaint().setAntiAlias(true);//抗锯齿
        mTripScoreParentAdapter = new TripScoreParentAdapter(getActivity(), R.layout.item_trip_score_parent_layout, mScoreList);
        // When a trip item is tapped, the strip is scrolled so the item is fully visible, and then
        // its score opens in the detail panel.
        mTripScoreParentAdapter.setOnItemClickListener((view, parentPosition, childPosition, time) -> {

            //当前窗口宽度
            WindowManager wm = (WindowManager) getActivity().getSystemService(Context.WINDOW_SERVICE);
            int windowWidth = wm.getDefaultDisplay().getWidth();

            int ViewWidth = view.getWidth();//view的宽度

            //检测view是否在可视区域内；可视区域的局部矩形会覆盖全局矩形
            Rect left_top = new Rect();
            Rect right_bottom = new Rect();
            boolean boo = view.getGlobalVisibleRect(left_top);
            // getLocalVisibleRect writes into the same rect, so the checks below read the view's
            // visible part in its own coordinates. In those coordinates, right is less than the
            // width when the right side is cut off.
            boolean boo2 = view.getLocalVisibleRect(left_top);


            //view在屏幕上的坐标
            int[] xy = new int[2];
            // xy[0] is the item's left edge on screen. It can be negative when the item sticks out
            // past the left side.
            view.getLocationOnScreen(xy);

            Log.i("rl_item的", "boolean: " + boo + "  windowWidth: " + windowWidth + " ViewWidth: " + view.getWidth() + "   left: " + left_top.left + "  right:  " + left_top.right);
            Log.i("rl_item的", "boolean: " + boo2 + "   xy-0 : " + xy[0]);
            // If the left edge is less than half a width from the screen edge, the strip scrolls
            // back until the left edge sits at half a width. For example, with width 200 and x =
            // -50 it scrolls by -150, and the left edge ends at 100.
            if (xy[0] < ViewWidth / 2) {// 判断左边露出一半多了就向左滑动

                score_recyclerview.scrollBy(-(ViewWidth / 2 - xy[0] ), 0);

            } else if (left_top.right < ViewWidth) {

                // If the right side is clipped, the strip scrolls forward by the hidden amount
                // plus 20 px. For example, with width 200 and visible right 150 it scrolls by 70.
                score_recyclerview.scrollBy(ViewWidth - left_top.right + 20 , 0);//向右边滑动

            }
            // The listener's childPosition value is the number shown as the trip score, and time
            // is the trip timestamp.
            setScoreDetailView(childPosition, time);
            // A full refresh lets the adapter redraw the selection state of every group after the
            // tap.
            mTripScoreParentAdapter.notifyDataSetChanged();

        });
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity());
        linearLayoutManager.setOrientation(RecyclerView.HORIZONTAL);
        score_recyclerview.setLayoutManager(linearLayoutManager);

        score_recyclerview.setAdapter(mTripScoreParentAdapter);

    }

    @Override
    public void onClick(View view) {
        // The advice screen gets the current tip text, curScore and mode, so it matches the report
        // on screen.
        if (view.getId() == R.id.suggest_layout) {
            Intent intent = new Intent(getActivity(), DrivingAdviceActivity.class);
            intent.putExtra("tips", suggest_title_text.getText());
            intent.putExtra("score", curScore);
            intent.putExtra("dateType", mCurrentDateType);
            startActivity(intent);
        } else if (view.getId() == R.id.speed_up_layout) {
            // Index codes 1 to 4 go in the order speed_up, speed_down, speed, braking.
            startIndexAdvice(1);
        } else if (view.getId() == R.id.speed_down_layout) {
            startIndexAdvice(2);
        } else if (view.getId() == R.id.speed_layout) {
            startIndexAdvice(3);
        } else if (view.getId() == R.id.braking_layout) {
            startIndexAdvice(4);
        } else if (view.getId() == R.id.setting_image) {
            // The mode dialog is built once and kept. Its listener is attached only on that first
            // build and is reused on later opens.
            if (reportWheelDialog == null) {
                reportWheelDialog = new ReportWheelDialog(getActivity(), reportTypeList());
                reportWheelDialog.setOnListener(new ReportWheelDialog.OnListener() {
                    @Override
                    public void onDateSelect(DateWheelBean selectWheel) {
                    }

                    @Override
                    public void onConfirm(String typeName) {
                        showLoading();
                        Log.i(TAG, "onConfirm(): " + typeName);
                        // typeName must exactly match a content string from reportTypeList,
                        // because plain string equality picks the branch. An unmatched name
                        // changes nothing except the label.
                        if (TextUtils.equals(typeName, "日报")) {
                            mCurrentDateType = "DAY";
                            // The mode's list is cleared before the refetch, because
                            // setReportWheelDateList appends and would otherwise duplicate
                            // entries.
                            dayList.clear();
                            requestTripDateSelectionData();
                        } else if (TextUtils.equals(typeName, "周报")) {
                            mCurrentDateType = "WEEK";
                            weekList.clear();
                            requestTripDateSelectionData();
                        } else if (TextUtils.equals(typeName, "月报")) {
                            mCurrentDateType = "MONTH";
                            monthList.clear();
                            requestTripDateSelectionData();
                        } else if (TextUtils.equals(typeName, "最新行程")) {
                            mCurrentDateType = "LATEST";
                            drivingScorePresenter.getLastTrip();
                            // The latest-trip view has no trip strip, so the strip and the detail
                            // panel are hidden.
                            trip_layout.setVisibility(View.GONE);
                            trip_score_layout.setVisibility(View.GONE);
                            drivingScorePresenter.getLastTrip();
                        }
                        type_name_text.setText(typeName);
                        // The period picker is offered only in DAY, WEEK and MONTH modes. LATEST
                        // has no periods.
                        edit_text.setVisibility(TextUtils.equals(mCurrentDateType, "LATEST") ? View.GONE : View.VISIBLE);
                    }
                });
            }
            // These indexes 0 to 3 match the order of entries in reportTypeList, so the wheel
            // opens on the current mode.
            int type = 0;
            if (mCurrentDateType.equals("LATEST")) {
                type = 0;
            } else if (mCurrentDateType.equals("DAY")) {
                type = 1;
            } else if (mCurrentDateType.equals("WEEK")) {
                type = 2;
            } else if (mCurrentDateType.equals("MONTH")) {
                type = 3;
            }
            reportWheelDialog.toItem(type);
            reportWheelDialog.show();
        } else if (view.getId() == R.id.edit_text) {
            // The period list is copied, so the dialog never holds the fragment's own list that
            // onConfirm clears.
            List<DateWheelBean> currentList = new ArrayList<>();
            String titleName;
            if (TextUtils.equals(mCurrentDateType, "DAY")) {
                currentList.addAll(dayList);
                titleName = "日报";
            } else if (TextUtils.equals(mCurrentDateType, "WEEK")) {
                currentList.addAll(weekList);
                titleName = "周报";
            } else if (TextUtils.equals(mCurrentDateType, "MONTH")) {
                currentList.addAll(monthList);
                titleName = "月报";
            } else {
                // In LATEST mode there is no period list, so the tap does nothing.
                return;
            }
            // The list is empty when the period fetch failed or has not returned yet, so a toast
            // is shown instead of an empty wheel.
            if (currentList.isEmpty()) {
                ToastUtils.showUpdateToastNew(getActivity(), "获取日期数据错误", 1);
                return;
            }
            // Unlike the mode dialog, a new period dialog is made on every tap. It starts at entry
            // 0, which is the most recently fetched first period.
            ReportWheelDialog reportWheelDialog = new ReportWheelDialog(getActivity(), currentList);
            reportWheelDialog.setTitle(titleName);
            reportWheelDialog.setOnListener(new ReportWheelDialog.OnListener() {
                @Override
                public void onDateSelect(DateWheelBean dateWheelBean) {
                    Log.i(TAG, "onDateSelect(): " + new Gson().toJson(dateWheelBean));
                    if (dateWheelBean != null) {
                        showLoading();
                        if (dateWheelBean.getContent().contains(weekSplit)) {
                            date_text.setText(dateWheelBean.getContent().replace(weekSplit, "\n"));
                        } else {
                            date_text.setText(dateWheelBean.getContent());
                        }
                        // Each period keeps the start and end times from the server, and these are
                        // sent as they are to load that period's report.
                        requestReportData(dateWheelBean.getStartTime(), dateWheelBean.getEndTime());
                    }
                }

                @Override
                public void onConfirm(String typeName) {

                }
            });
            reportWheelDialog.toItem(0);
            reportWheelDialog.show();

        } else if (view.getId() == R.id.score_cancel) {
            // Closing the detail panel also clears the selected flag on every trip bean, so no
            // item stays highlighted after the adapter is reset and refreshed.
            trip_score_layout.setVisibility(View.GONE);
            mTripScoreParentAdapter.isDefault();
            for (List<DrivingScoreDayResponse.EcoTripScoreListBean> parentScore : mScoreList) {
                for (DrivingScoreDayResponse.EcoTripScoreListBean childScore : parentScore) {
                    childScore.setSelect(false);
                }
            }
            mTripScoreParentAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Fills the summary views for both the latest trip and period reports. Any negative number
     * means missing and shows "--". Any score above 100 means missing and shows "-" or an empty
     * bar.
     */
    private void initInfoData(String tips, int score, long dataTime, double mileage,
                              String drivingTime, double averageSpeed, double co2, int accelerateScore, int slowDownScore,
                              int uniformVelocityScore, int regenerateBrakingScore, int shiftScore, double fuelConsumptionRate, double drivenPercent) {
        // The five sub-scores are stored in ReportConstant's static fields as received, before the
        // clamping below. shiftScore is used only here.
        ReportConstant.AccelerationScore = accelerateScore;
        ReportConstant.DecelerationScore = slowDownScore;
        ReportConstant.SpeedScore = uniformVelocityScore;
        ReportConstant.RegenerationScore = regenerateBrakingScore;
        ReportConstant.ShiftScore = shiftScore;
        suggest_title_text.setText(TextUtils.isEmpty(tips) ? "开始驾驶，体验Eco Coaching" : tips);
        // Only values above 100 count as missing. The ring then gets progress 0, which the colour
        // bands turn red.
        if (score > 100) {
            total_score_text.setText("-");
            setCircleProgress(0, total_score_progress);
        } else {
            total_score_text.setText(String.valueOf(score));
            setCircleProgress(score, total_score_progress);
        }

        mileage_text.setText(mileage >= 0 ? String.format("%.1f", mileage) : "--");
        if (!TextUtils.isEmpty(drivingTime)) {
            // drivingTime must be a decimal string that fits in an int, or parseInt throws
            // NumberFormatException. Values under 60 show "0".
            if (Integer.parseInt(drivingTime) >= 60) {
                driving_time_text.setText(getGapTime(Long.parseLong(drivingTime)));
            } else {
                driving_time_text.setText("0");
            }
        } else {
            driving_time_text.setText("--");
        }

        average_speed_text.setText(averageSpeed >= 0 ? String.format("%.1f", averageSpeed) : "--");
        co2_text.setText(co2 >= 0 ? String.format("%.0f", co2) : "--");
        oil_text.setText(fuelConsumptionRate >= 0 ? String.format("%.1f", fuelConsumptionRate) : "--");
        eco_text.setText(drivenPercent >= 0 ? String.format("%.0f", drivenPercent) + "%" : "--");


        // Out-of-range sub-scores become 0 and still show, as an empty red bar. For example, an
        // accelerateScore of 120 becomes 0.
        accelerateScore = accelerateScore > 100 ? 0 : accelerateScore;
        slowDownScore = slowDownScore > 100 ? 0 : slowDownScore;
        uniformVelocityScore = uniformVelocityScore > 100 ? 0 : uniformVelocityScore;
        setProgressState(accelerateScore, speed_up_progress);
        setProgressState(slowDownScore, speed_down_progress);
        setProgressState(uniformVelocityScore, speed_progress);
        // The braking row is hidden, not zeroed, when its score is outside 0 to 100. This is the
        // only sub-score checked against negative values here.
        if (regenerateBrakingScore > 100 || regenerateBrakingScore < 0) {
            braking_layout.setVisibility(View.GONE);
        } else {
            braking_layout.setVisibility(View.VISIBLE);
            setProgressState(regenerateBrakingScore, braking_progress);
        }
        // A dataTime of 0 or less shows the current time instead. The period callback always
        // passes 0, so period reports show the moment they were displayed.
        if (dataTime > 0) {
            update_text.setText("数据接收于" + DateTimeUtils.getDateTime(dataTime, "yyyy/MM/dd HH:mm:ss") + DateTimeUtils.amOrPm(dataTime).toLowerCase());
        } else {
            long timeMillis = System.currentTimeMillis();
            update_text.setText("数据接收于" + DateTimeUtils.getDateTime(timeMillis, "yyyy/MM/dd HH:mm:ss") + DateTimeUtils.amOrPm(timeMillis).toLowerCase());
        }
    }

    /**
     * Colour bands: below 40 is red, 40 to 69 is yellow, and 70 or more is green. For example, 55
     * gives the yellow bar.
     */
    private void setProgressState(int score, ProgressBar progressBar) {
        progressBar.setProgress(score);
        if (score < 40) {
            progressBar.setProgressDrawable(getResources().getDrawable(R.drawable.progress_shape_horizontal_red_bg));
        } else if (40 <= score && score < 70) {
            progressBar.setProgressDrawable(getResources().getDrawable(R.drawable.progress_shape_horizontal_yellow_bg));
        } else {
            progressBar.setProgressDrawable(getResources().getDrawable(R.drawable.progress_shape_horizontal_green_bg));
        }
    }

    /**
     * 通过分数设置圆弧控件球
     *
     * @param score
     * @param progress
     */
    private void setCircleProgress(int score, ColorArcProgressBar progress) {
        // Uses the same 40 and 70 limits as setProgressState, applied to the arc colour.
        progress.setProgress(score);
        if (score < 40) {
            progress.setProgressColor(ContextCompat.getColor(getActivity(), R.color.clr_d50000));
        } else if (40 <= score && score < 70) {
            progress.setProgressColor(ContextCompat.getColor(getActivity(), R.color.clr_ffba00));
        } else {
            progress.setProgressColor(ContextCompat.getColor(getActivity(), R.color.clr_179103));
        }
    }

    /**
     * Opens the trip detail panel with the trip's time and score. As elsewhere, scores above 100
     * show "-" and an empty ring.
     */
    public void setScoreDetailView(int score, long date) {
        trip_score_layout.setVisibility(View.VISIBLE);
        trip_date_text.setText(DateTimeUtils.getDateTime(date, "yyyy/MM/dd HH:mm ") + DateTimeUtils.amOrPm(date).toLowerCase());
        if (score > 100) {
            setCircleProgress(0, trip_score_progress);
            trip_score_text.setText("-");
        } else {
            setCircleProgress(score, trip_score_progress);
            trip_score_text.setText(String.valueOf(score));
        }
    }

    @Override
    public void onTripDateSelectionSuccess(List<TripDateSelectionResponse> list) {
        Log.i(TAG, "onTripDateSelectionSuccess()");
        // This callback ends the loading started in the mode dialog's onConfirm.
        clearLoading();
        if (list == null || list.isEmpty()) {
            ll_content.setVisibility(View.GONE);
            partPlace.showEmpty("所选时间内无行程记录，请重新选择时间");
        } else {
            // The wheel list and the date label must be filled before the first period loads, so
            // the label matches the report that arrives.
            setReportWheelDateList(list);
            //显示第一条数据
            requestReportData(list.get(0).getStartTime(), list.get(0).getEndTime());
            ll_content.setVisibility(View.VISIBLE);
            partPlace.hide();
        }
    }

    @Override
    public void
    onTripDateSelectionError(String msg) {
        // On failure the previous content stays on screen. Only a toast and a log entry are
        // produced.
        clearLoading();
        ToastUtils.showUpdateToastNew(getActivity(), msg, 1);
        Log.i(TAG, "onTripDateSelectionError(): msg: " + msg);
    }

    @Override
    public void onTripSuggestSuccess(TripSuggestResponse tripSuggestResponse) {

    }

    @Override
    public void onTripSuggestError(String msg) {
        ToastUtils.showUpdateToastNew(getActivity(), msg, 1);
        Log.i(TAG, "onTripSuggestError(): msg: " + msg);
    }

    @Override
    public void onLastTripSuccess(LastTripResponse response) {
        clearLoading();
        Log.i(TAG, "onLastTripSuccess()");
        // A null response shows the empty state on pageState. partPlace and ll_content are left as
        // they were.
        if (response != null) {
            ll_content.setVisibility(View.VISIBLE);
            partPlace.hide();
            pageState.hide();
            curScore = response.getEcoScore();
            // The trip date is also passed to initInfoData, so the header and the "received" line
            // show the same time.
            date_text.setText(DateTimeUtils.getDateTime(response.getTravelDate(), "yyyy/MM/dd HH:mm ") + DateTimeUtils.amOrPm(response.getTravelDate()));
            initInfoData(response.getTips(), response.getEcoScore(), response.getTravelDate(), response.getDistanceTravelled(),
                    response.getElapsedTime(), response.getAverageSpeed(), response.getQuantityofCO2Saved(), response.getAccelerationScore(),
                    response.getDecelerationScore(), response.getSpeedScore(), response.getRegenerationScore(), response.getShiftingScore(),response.getFuelConsumptionRateObject().getFuelConsumption(),response.getPercentDrivenElectricOnly());
        } else {
            pageState.showEmpty("");
        }
    }

    @Override
    public void onLastTripError(String msg) {
        clearLoading();
        ToastUtils.showUpdateToastNew(getActivity(), msg, 1);
        Log.i(TAG, "onLastTripError(): msg: " + msg);
        pageState.showError("数据暂不可用，请稍后再试。");
    }

    @Override
    public void onHighScoreSuccess(TripHighScoreResponse tripHighScoreResponse) {
        Log.i(TAG, "onHighScoreSuccess()");
        // A null response leaves the previous best score on screen.
        if (tripHighScoreResponse != null) {
            int score = tripHighScoreResponse.getEcoScore();
            if (score > 100) {
                tv_best_score.setText("-");
                setCircleProgress(0, highest_score_progress);

            } else {
                tv_best_score.setText(score + "");
                setCircleProgress(score, highest_score_progress);
            }

        }
    }

    @Override
    public void onHighScoreError(String msg) {
    }

    @Override
    public void onDayDrivingScoreTripSuccess(DrivingScoreDayResponse dataBean) {
        clearLoading();
        Log.i(TAG, "onDayDrivingScoreTripSuccess()");
        if (dataBean != null) {
            ll_content.setVisibility(View.VISIBLE);
            partPlace.hide();
            pageState.hide();
            DrivingScoreDayResponse.SummaryBean dataBeanSummary = dataBean.getSummary();
            curScore = dataBeanSummary.getEcoScore();
            // Average speed, CO2 and the electric percentage are truncated with intValue() before
            // being shown. For example, a speed of 42.7 becomes 42 and shows as "42.0". A null
            // boxed value throws here.
            initInfoData(dataBean.getTips(), dataBeanSummary.getEcoScore(),0, dataBeanSummary.getDistanceTravelled(),
                    dataBeanSummary.getElapsedTime(), dataBeanSummary.getAverageSpeed().intValue(), dataBeanSummary.getQuantityofCO2Saved().intValue(),
                    dataBeanSummary.getAccelerationScore(), dataBeanSummary.getDecelerationScore(), dataBeanSummary.getSpeedScore(),
                    dataBeanSummary.getRegenerationScore(), dataBeanSummary.getShiftingScore(),dataBeanSummary.getFuelConsumptionRateObject().getFuelConsumption(),dataBeanSummary.getPercentDrivenElectricOnly().intValue());
            // With no trips, the shared list is emptied and the adapter is told, so old trips from
            // a previous period do not stay in the strip.
            if (dataBean.getEcoTripScoreList() == null || dataBean.getEcoTripScoreList().isEmpty()) {
                mScoreList.clear();
                mTripScoreParentAdapter.notifyDataSetChanged();
                trip_layout.setVisibility(View.GONE);
                trip_score_layout.setVisibility(View.GONE);
                return;
            }
            trip_layout.setVisibility(View.VISIBLE);
            List<List<DrivingScoreDayResponse.EcoTripScoreListBean>> ecoScoreList = dataBean.getEcoTripScoreList();
            mScoreList.clear();
            mScoreList.addAll(dataBean.getEcoTripScoreList());

            // Ids are numbered across all groups in a row. For example, groups of sizes 2 and 3
            // get ids 0, 1 and then 2, 3, 4.
            int scoreId = 0;
            for (List<DrivingScoreDayResponse.EcoTripScoreListBean> ecoScoreChildList : mScoreList) {
                for (DrivingScoreDayResponse.EcoTripScoreListBean ecoScore : ecoScoreChildList) {
                    ecoScore.setId(scoreId);
                    scoreId++;
                }
            }
            mTripScoreParentAdapter.notifyDataSetChanged();

        } else {
            ll_content.setVisibility(View.GONE);
            partPlace.showEmpty("所选时间内无行程记录，请重新选择时间");
        }

    }

    @Override
    public void onDayDrivingScoreTripError(String msg) {
        clearLoading();
        // Unlike the date-selection error, this hides the content and shows the error state on
        // pageState.
        ll_content.setVisibility(View.GONE);
        pageState.showError("数据暂不可用，请稍后再试。");
    }

    /**
     * Turns the fetched periods into wheel entries for the current mode only. Entry types are 1, 2
     * and 3 for day, week and month.
     */
    private void setReportWheelDateList(List<TripDateSelectionResponse> list) {
        if (list != null) {
            for (int i = 0; i < list.size(); i++) {
                DateWheelBean dateWheelBean = new DateWheelBean();
                if (TextUtils.equals(mCurrentDateType, "DAY")) {
                    dateWheelBean.setStartTime(list.get(i).getStartTime());
                    dateWheelBean.setEndTime(list.get(i).getEndTime());
                    dateWheelBean.setContent(DateTimeUtils.getDateTime(list.get(i).getStartTime(), "yyyy/MM/dd"));
                    dateWheelBean.setType(1);
                    dayList.add(dateWheelBean);

                }
                if (TextUtils.equals(mCurrentDateType, "WEEK")) {
                    dateWheelBean.setStartTime(list.get(i).getStartTime());
                    dateWheelBean.setEndTime(list.get(i).getEndTime());
                    // The end date is formatted first and placed after weekSplit inside the
                    // pattern used for the start time. The label therefore reads start, separator,
                    // end.
                    dateWheelBean.setContent(DateTimeUtils.getDateTime(list.get(i).getStartTime(), "yyyy/MM/dd" + weekSplit + DateTimeUtils.getDateTime(list.get(i).getEndTime(), "yyyy/MM/dd")));
                    dateWheelBean.setType(2);
                    weekList.add(dateWheelBean);

                }
                if (TextUtils.equals(mCurrentDateType, "MONTH")) {
                    dateWheelBean.setStartTime(list.get(i).getStartTime());
                    dateWheelBean.setEndTime(list.get(i).getEndTime());
                    dateWheelBean.setContent(DateTimeUtils.getDateTime(list.get(i).getStartTime(), "yyyy/MM"));
                    dateWheelBean.setType(3);
                    monthList.add(dateWheelBean);

                }
            }
            // The header label is made from the first period, which is the one
            // onTripDateSelectionSuccess loads right after this call.
            String dateStr = null;
            if (TextUtils.equals(mCurrentDateType, "DAY")) {
                dateStr = DateTimeUtils.getDateTime(list.get(0).getStartTime(), "yyyy/MM/dd");
            } else if (TextUtils.equals(mCurrentDateType, "WEEK")) {
                dateStr = DateTimeUtils.getDateTime(list.get(0).getStartTime(), "yyyy/MM/dd" + weekSplit + DateTimeUtils.getDateTime(list.get(0).getEndTime(), "yyyy/MM/dd"));
            } else if (TextUtils.equals(mCurrentDateType, "MONTH")) {
                dateStr = DateTimeUtils.getDateTime(list.get(0).getStartTime(), "yyyy/MM");
            }
            // In LATEST mode dateStr stays null, so the header is left unchanged.
            if (!TextUtils.isEmpty(dateStr)) {
                if (dateStr.contains(weekSplit)) {
                    date_text.setText(dateStr.replace(weekSplit, "\n"));
                } else {
                    date_text.setText(dateStr);
                }
            }
        }
    }

    private void startIndexAdvice(int type) {
        // The advice screen gets the mode, the index code from onClick and the current tip text.
        Intent intent = new Intent(getActivity(), IndexAdviceActivity.class);
        intent.putExtra("dateType", mCurrentDateType);
        intent.putExtra("type", type);
        intent.putExtra("tips", suggest_title_text.getText());
        startActivity(intent);
    }

    private void requestTripDateSelectionData() {
        // The current mode is read at call time, so callers set mCurrentDateType before calling
        // this.
        drivingScorePresenter.getTripDateSelection(mCurrentDateType);
    }

    private void requestReportData(Long startTime, Long endTime) {
        // The boxed start and end times are passed to the presenter together with the current
        // mode.
        drivingScorePresenter.getDrivingScoreTrip(mCurrentDateType, startTime, endTime);
    }

    /**
     * 行程分数周日月状态
     * * order：DAY、MONTH、WEEK、LATEST（最新行程列表）
     */
    private String reportTypeName(String type) {
        // An unknown type returns an empty label.
        if (TextUtils.equals(type, "DAY")) {
            return "日报";
        } else if (TextUtils.equals(type, "WEEK")) {
            return "周报";
        } else if (TextUtils.equals(type, "MONTH")) {
            return "月报";
        } else if (TextUtils.equals(type, "LATEST")) {
            return "最新行程";
        }
        return "";
    }

    /**
     * Builds fixed data of three groups with four entries each. The scores are x*20+8 for x from 0
     * to 3, which gives 8, 28, 48 and 68, all on the same timestamp.
     */
    private List<List<TripReportScoreBean.EcoTripScoreListBean>> scoreList() {
        List<List<TripReportScoreBean.EcoTripScoreListBean>> scoreList = new ArrayList<>();
        for (int i = 0; i < 3; i++) {
            List<TripReportScoreBean.EcoTripScoreListBean> score = new ArrayList<>();
            for (int x = 0; x < 4; x++) {
                TripReportScoreBean.EcoTripScoreListBean scoreBean = new TripReportScoreBean.EcoTripScoreListBean();
                scoreBean.setEcoScore(x * 20 + 8);
                scoreBean.setTravelDate(1676257434000L);
                score.add(scoreBean);
            }
            scoreList.add(score);
        }
        Log.i(TAG, "scoreList(): " + new Gson().toJson(scoreList));
        return scoreList;
    }

    private List<DateWheelBean> reportTypeList() {
        // The order is latest, day, week, month, and it must match the 0 to 3 indexes used before
        // toItem in onClick. Every entry has type 4, which keeps them apart from the period
        // entries, typed 1 to 3.
        List<DateWheelBean> list = new ArrayList<>();
        DateWheelBean latest = new DateWheelBean();
        latest.setContent("最新行程");
        latest.setType(4);
        DateWheelBean day = new DateWheelBean();
        day.setContent("日报");
        day.setType(4);
        DateWheelBean week = new DateWheelBean();
        week.setContent("周报");
        week.setType(4);
        DateWheelBean month = new DateWheelBean();
        month.setContent("月报");
        month.setType(4);
        list.add(latest);
        list.add(day);
        list.add(week);
        list.add(month);
        return list;
    }

    /**
     * 时长格式化（单位文字变色、变小）
     *
     * @param gapTime 时长，单位毫秒
     * @return
     */
    public SpannableString getGapTime(long gapTime) {
        // Splits milliseconds into whole hours and minutes. For example, 3,780,000 ms gives hours
        // 1 and minutes 3, shown as "1h3min".
        long hours = gapTime / (60 * 60 * 1000);
        long minutes = (gapTime % (60 * 60 * 1000) / (60 * 1000));
        long seconds = (gapTime % (60 * 1000) / 1000);
        StringBuffer sb = new StringBuffer();
        // Zero parts are left out, so 3,600,000 ms gives "1h" and any value under a minute gives
        // an empty string.
        if (hours > 0) {
            sb.append(hours + "h");
        }
        if (minutes > 0) {
            sb.append(minutes + "min");
        }

        String stringBuilder = sb.toString();
        SpannableString spannableString = new SpannableString(stringBuilder);
        if (stringBuilder.contains("h")) {
            //ForegroundColorSpan 为文字前景色，BackgroundColorSpan为文字背景色
            ForegroundColorSpan foregroundColorSpan = new ForegroundColorSpan(ContextCompat.getColor(getActivity(), R.color.clr_999999));
            AbsoluteSizeSpan absoluteSizeSpan = new AbsoluteSizeSpan((int) getResources().getDimension(R.dimen.sw_13sp));
            // Only the unit letters get the grey colour and the smaller size. In "1h3min" the "h"
            // span covers indexes 1 to 2.
            spannableString.setSpan(foregroundColorSpan, sb.indexOf("h"), (sb.indexOf("h") + 1), Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
            spannableString.setSpan(absoluteSizeSpan, sb.indexOf("h"), (sb.indexOf("h") + 1), Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
        }
        if (stringBuilder.contains("min")) {
            ForegroundColorSpan foregroundColorSpan = new ForegroundColorSpan(ContextCompat.getColor(getActivity(), R.color.clr_999999));
            AbsoluteSizeSpan absoluteSizeSpan = new AbsoluteSizeSpan((int) getResources().getDimension(R.dimen.sw_13sp));
            // The "min" span runs from the start of "min" to just after the last "n". In "1h3min"
            // that covers indexes 3 to 6.
            spannableString.setSpan(foregroundColorSpan, sb.indexOf("min"), (sb.lastIndexOf("n") + 1), Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
            spannableString.setSpan(absoluteSizeSpan, sb.indexOf("min"), (sb.lastIndexOf("n") + 1), Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
        }
        if (stringBuilder.contains("s")) {
            ForegroundColorSpan foregroundColorSpan = new ForegroundColorSpan(ContextCompat.getColor(getActivity(), R.color.clr_999999));
            AbsoluteSizeSpan absoluteSizeSpan = new AbsoluteSizeSpan((int) getResources().getDimension(R.dimen.sw_13sp));
            spannableString.setSpan(foregroundColorSpan, sb.indexOf("s"), (sb.indexOf("s") + 1), Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
            spannableString.setSpan(absoluteSizeSpan, sb.indexOf("s"), (sb.indexOf("s") + 1), Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
        }
        return spannableString;
    }

}
