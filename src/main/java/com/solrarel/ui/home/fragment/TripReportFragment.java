/*
 * Shows a vehicle's trip report, either for the latest single trip or as totals for a day, week or
 * month, and serves as the view for TripReportPresenter. initView reads the vehicle and user ids
 * from the DataRoute singleton and the trip id from the host activity's intent, then asks the
 * presenter for the latest report. The presenter callbacks fill the text views and switch between
 * the info, date and error layouts. Choosing a period type in the type dialog first fetches the
 * selectable periods, caches them per type, then requests the first period's totals. The fields
 * mCurrentDateType, mStartTime, mEndTime and isTime carry the current selection into later
 * requests, into navigation extras and into the refresh after the cost-editing screen returns.
 */
package com.solrarel.ui.home.fragment;

import android.content.Intent;
import android.graphics.Paint;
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
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;
import androidx.viewpager.widget.ViewPager;

import com.solrarel.R;
import com.solrarel.bean.DateWheelBean;
import com.solrarel.bean.ReportDetailListEntity;
import com.solrarel.bean.TripDateSelectionEntity;
import com.solrarel.constant.ReportConstant;
import com.solrarel.ui.home.activity.DriveReportActivity;
import com.solrarel.ui.home.activity.TripDefaultSettingActivity;
import com.solrarel.ui.home.activity.TripDetailActivity;
import com.solrarel.ui.home.activity.TripListActivity;
import com.solrarel.ui.home.contract.TripReportContract;
import com.solrarel.ui.home.presenter.TripReportPresenter;
import com.solrarel.ui.home.respone.LatestReportResponse;
import com.solrarel.ui.home.respone.ReportDetailListResponse;
import com.solrarel.ui.home.widget.ColorArcProgressBar;
import com.solrarel.ui.home.widget.ReportWheelDialog;
import com.solrarel.utils.CarInfoManager;
import com.solrarel.utils.ToastUtils;
import com.beltatra.net.BaseResponse;
import com.beltatra.route.DataRoute;
import com.beltatra.ui.BaseActivity;
import com.beltatra.ui.BaseFragment;
import com.beltatra.utils.DateTimeUtils;
import com.google.gson.Gson;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

public class TripReportFragment extends BaseFragment implements TripReportContract.view, View.OnClickListener {

    /**
     * Created in initView; every request goes through it, and its answers come back through the
     * contract methods below.
     */
    TripReportPresenter mPresenter;
    private final String TAG = TripReportFragment.class.getSimpleName();
    /**
     * vin, din and userid are set once in initView and reused for every request and navigation
     * extra; parmas is rebuilt on each tap of the score layout.
     */
    private String vin, din, userid, parmas, reportType;
    private TextView date_text2, report_detail_number_text, average_ecl_text;
    private TextView total_mileage_text, total_time_text, average_speed_text;
    private TextView total_expend_text, total_trigger_number_text, average_oil_text;
    /**
     * driving_score_layout 评分布局
     * total_edit_text 默认费用布局
     * info_layout 数据信息布局
     * data_error_layout 错误信息布局
     * date_layout 日期布局
     */
    private RelativeLayout average_oil_layout, average_ecl_layout;

    private LinearLayout info_layout;
    private RelativeLayout driving_score_layout;
    private LinearLayout data_error_layout;

    private TextView driving_score_text;

    private ImageView setting_image, map_image;
    private ColorArcProgressBar driving_score_progress;
    private TextView type_name_text, date_text, edit_text, total_edit_text;
    private int requestCode, resultCode;
    private Intent data;
    private ReportWheelDialog reportWheelDialog;
    /**
     * Per-type caches of selectable periods, filled by getTripReportSelectedData; once a list is
     * non-empty, switching back to that type reuses its first entry instead of fetching the
     * periods again.
     */
    private List<DateWheelBean> dayList = new ArrayList<>();
    private List<DateWheelBean> weekList = new ArrayList<>();
    private List<DateWheelBean> monthList = new ArrayList<>();
    /**
     * Holds one of "LATEST", "DAY", "WEEK" or "MONTH"; it decides which request is sent, which
     * cached list and title the date dialog uses, and which extras navigation sends.
     */
    private String mCurrentDateType = "LATEST";
    /**
     * mTripId 行程id
     * latestTripId 最新一个行程id
     */
    private String mTripId, latestTripId;

    /**
     * Last period list received for the current type; its first entry supplies the default period
     * bounds.
     */
    private List<TripDateSelectionEntity> datas;
    private int tripSize = 0;

    /**
     * Bounds of the period on screen, taken from the first cached period or from the date the user
     * picked; the date labels, trip-list extras and score-report parameters read them.
     */
    private long mStartTime, mEndTime;
    /**
     * False when a period type was just chosen and the default period is shown, true once the user
     * picks a period in the date dialog; it is passed to the presenter together with the bounds.
     */
    private boolean isTime = false;
    private TextView check_all_text, check_all_default_text;
    private ImageView error_image;
    private ConstraintLayout date_layout;

    @Override
    public BaseActivity getCurrentContext() {
        // Casts the host activity, so a host that is not a BaseActivity throws ClassCastException
        // here.
        return (BaseActivity) getActivity();
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflated with attachToRoot false because the fragment framework attaches the returned
        // view itself.
        View root = inflater.inflate(R.layout.fragment_trip_report, container, false);
        // Binds the views and starts the first request before the view is returned, so the loading
        // indicator appears as soon as the screen is shown.
        initView(root);
        return root;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Result code 100 comes back from the cost-editing screen started with request code 101;
        // requestCode is not checked. The current view is then reloaded: the latest trip again, or
        // the current period with the stored bounds and isTime.
        if (resultCode == 100) {
            if (mCurrentDateType.equals("LATEST")) {
                mPresenter.requestLatestReport(vin, mTripId);
            } else {
                Log.e("OkHttpMessage", " type: " + mCurrentDateType + "   startTime: " + mStartTime + "   endTime: " + mEndTime);
                requestReportDetailListData(mCurrentDateType, isTime, mStartTime, mEndTime);
            }
        }
    }

    @Override
    public void showError() {

    }

    @Override
    public void complete() {

    }

    /**
     * 最新一次行程
     *
     * @param bean
     */
    @Override
    public void requestLatestReport(BaseResponse<LatestReportResponse> bean) {
        // Pairs with the showLoading call made before the latest-report request in initView or
        // onConfirm.
        clearLoading();
        // Code 0 means success; any other code hides the date and info layouts and shows the error
        // image instead.
        if (bean.getCode() == 0) {
            if ((bean.getData() != null)) {
                LatestReportResponse mData = bean.getData();
                // Kept apart from mTripId because the map button in LATEST mode opens the trip
                // detail with this id; it stays null until a successful response arrives.
                latestTripId = mData.getTripId();
                date_layout.setVisibility(View.VISIBLE);
                info_layout.setVisibility(View.VISIBLE);
                data_error_layout.setVisibility(View.GONE);
                // Only the first eco entry's score is used. With no entries the text shows "-" and
                // the progress bar keeps its previous value.
                if (mData.getEcoData() != null && mData.getEcoData().size() > 0) {
                    setScoreView(mData.getEcoData().get(0).getEcoScore());
                } else {
                    driving_score_text.setText("-");
                }
                // Formats the start time with a 12-hour pattern, then appends the am/pm marker
                // from DateTimeUtils.
                date_text.setText(DateTimeUtils.getDateTime(mData.getStartTime(), "yyyy/MM/dd hh:mm") + DateTimeUtils.amOrPm(mData.getStartTime()));

                // The "0.0" format keeps one decimal and "0" keeps none, both rounding half up;
                // for example distance "12.34" becomes "12.3" and average speed "45.5" becomes
                // "46".
                DecimalFormat decimalFormat = new DecimalFormat("0.0");
                DecimalFormat decimalFormatInt = new DecimalFormat("0");
                decimalFormatInt.setRoundingMode(RoundingMode.HALF_UP);
                decimalFormat.setRoundingMode(RoundingMode.HALF_UP);
                // Each value stays "--" when its field is null or empty; non-numeric text makes
                // Double.parseDouble throw NumberFormatException.
                String distance = "--";
                String averageSpeed = "--";
                String cost = "--";
                String fuelEfficiency = "--";
                String energyEfficiency = "--";
                if (!TextUtils.isEmpty(bean.getData().getDistance())) {
                    distance = decimalFormat.format(Double.parseDouble(bean.getData().getDistance()));
                }
                if (!TextUtils.isEmpty(bean.getData().getAverageSpeed())) {
                    averageSpeed = decimalFormatInt.format(Double.parseDouble(bean.getData().getAverageSpeed()));
                }
                if (!TextUtils.isEmpty(bean.getData().getCost())) {
                    cost = decimalFormat.format(Double.parseDouble(bean.getData().getCost()));
                }
                if (!TextUtils.isEmpty(bean.getData().getFuelEfficiency())) {
                    fuelEfficiency = decimalFormat.format(Double.parseDouble(bean.getData().getFuelEfficiency()));
                }
                if (!TextUtils.isEmpty(bean.getData().getEnergyEfficiency())) {
                    energyEfficiency = decimalFormat.format(Double.parseDouble(bean.getData().getEnergyEfficiency()));
                }
                // Duration and trigger count are passed as raw strings; setReportInfoView parses
                // the duration as a long and turns it into hours and minutes.
                setReportInfoView(
                        distance,
                        bean.getData().getDuration(),
                        averageSpeed,
                        cost,
                        bean.getData().getNumTriggers(),
                        fuelEfficiency,
                        energyEfficiency);
            } else {
                // A success code with no data counts as "no trip yet": the check-all link is
                // hidden and the no-trip image is shown, as in initView when there is no trip id.
                date_layout.setVisibility(View.GONE);
                info_layout.setVisibility(View.GONE);
                data_error_layout.setVisibility(View.VISIBLE);
                check_all_default_text.setVisibility(View.INVISIBLE);
                error_image.setImageDrawable(getResources().getDrawable(R.mipmap.icon_tripfragment_no_trip));

            }
        } else {
            date_layout.setVisibility(View.GONE);
            info_layout.setVisibility(View.GONE);
            data_error_layout.setVisibility(View.VISIBLE);
            // On a failed request the check-all link keeps whatever visibility it had.
            error_image.setImageDrawable(getResources().getDrawable(R.mipmap.icon_trip_report_error));

        }
    }

    @Override
    public void getTripReportSelectedData(BaseResponse<List<TripDateSelectionEntity>> dataList) {
        // Called when the selectable periods for mCurrentDateType arrive; a non-zero code or null
        // data changes nothing except removing the loading indicator.
        clearLoading();
        if (dataList.getCode() == 0 && dataList.getData() != null) {
            datas = dataList.getData();
            // An empty period list clears both date labels and shows the error layout, but keeps
            // the date bar visible.
            if (datas.isEmpty()) {
                date_text.setText("");
                date_text2.setText("");
                date_layout.setVisibility(View.VISIBLE);
                info_layout.setVisibility(View.GONE);
                data_error_layout.setVisibility(View.VISIBLE);
            } else {

                // The first period becomes the default one. Its bounds are stored before the
                // request because requestReportDetailListData builds the date labels from these
                // fields; 0, 0 and isTime false are sent instead of explicit bounds.
                mStartTime = datas.get(0).getStartTime();
                mEndTime = datas.get(0).getEndTime();
                requestReportDetailListData(mCurrentDateType, isTime, 0, 0);
                date_layout.setVisibility(View.VISIBLE);
                info_layout.setVisibility(View.VISIBLE);
                data_error_layout.setVisibility(View.GONE);
                for (int i = 0; i < datas.size(); i++) {
                    // Each period becomes a wheel entry only for the current type: DAY labels the
                    // start date as "yyyy/MM/dd" with type 1, WEEK shows "start  -  end" with type
                    // 2, MONTH shows "yyyy/MM" with type 3. Entries are appended to the matching
                    // cache.
                    DateWheelBean bean = new DateWheelBean();
                    if (TextUtils.equals(mCurrentDateType, "DAY")) {
                        bean.setStartTime(datas.get(i).getStartTime());
                        bean.setEndTime(datas.get(i).getEndTime());
                        bean.setContent(DateTimeUtils.getDateTime(datas.get(i).getStartTime(), "yyyy/MM/dd"));
                        bean.setType(1);
                        dayList.add(bean);
                    }

                    if (TextUtils.equals(mCurrentDateType, "WEEK")) {
                        bean.setStartTime(datas.get(i).getStartTime());
                        bean.setEndTime(datas.get(i).getEndTime());
                        bean.setContent(DateTimeUtils.getDateTime(datas.get(i).getStartTime(), "yyyy/MM/dd") + "  -  " + DateTimeUtils.getDateTime(datas.get(i).getEndTime(), "yyyy/MM/dd"));
                        bean.setType(2);
                        weekList.add(bean);
                    }

                    if (TextUtils.equals(mCurrentDateType, "MONTH")) {
                        bean.setStartTime(datas.get(i).getStartTime());
                        bean.setEndTime(datas.get(i).getEndTime());
                        bean.setContent(DateTimeUtils.getDateTime(datas.get(i).getStartTime(), "yyyy/MM"));
                        bean.setType(3);
                        monthList.add(bean);
                    }

                }

            }
        }
    }

    @Override
    public void getReportDetailListData(BaseResponse<ReportDetailListResponse> data) {
        // Pairs with the showLoading call inside requestReportDetailListData.
        clearLoading();
        // A non-zero code only shows the server message as a toast and leaves the views as they
        // are.
        if (data.getCode() == 0) {
            // A null wrapper, a null inner list or an empty list all show the error layout instead
            // of the figures.
            if (data.getData() != null && data.getData().getData() != null && !data.getData().getData().isEmpty()) {

                List<ReportDetailListEntity> list1 = data.getData().getData();
                info_layout.setVisibility(View.VISIBLE);
                data_error_layout.setVisibility(View.GONE);
                // Only the first entry's totals are shown.
                ReportDetailListEntity mData = list1.get(0);
                DecimalFormat decimalFormat = new DecimalFormat("0.0");
                DecimalFormat decimalFormatInt = new DecimalFormat("0");
                decimalFormatInt.setRoundingMode(RoundingMode.HALF_UP);
                decimalFormat.setRoundingMode(RoundingMode.HALF_UP);
                String distance = "--";
                String averageSpeed = "--";
                String fuelConsumptionRate = "--";
                String energyConsumptionRate = "--";
                String cost = "--";
                if (!TextUtils.isEmpty(mData.getDistance())) {
                    distance = decimalFormat.format(Double.parseDouble(mData.getDistance()));
                }
                if (!TextUtils.isEmpty(mData.getAverageSpeed())) {
                    averageSpeed = decimalFormatInt.format(Double.parseDouble(mData.getAverageSpeed()));
                }
                if (!TextUtils.isEmpty(mData.getFuelConsumptionRate())) {
                    fuelConsumptionRate = decimalFormat.format(Double.parseDouble(mData.getFuelConsumptionRate()));
                }
                if (!TextUtils.isEmpty(mData.getEnergyConsumptionRate())) {
                    energyConsumptionRate = decimalFormat.format(Double.parseDouble(mData.getEnergyConsumptionRate()));
                }
                // Cost comes from the CNY value of tripsCost; when tripsCost is null or that value
                // is empty, cost stays "--".
                if (mData.getTripsCost() != null && !TextUtils.isEmpty(mData.getTripsCost().getCNY())) {
                    cost = decimalFormat.format(Double.parseDouble(mData.getTripsCost().getCNY()));
                }
                setReportInfoView(
                        distance,
                        mData.getDuration(),
                        averageSpeed,
                        cost,
                        mData.getNumTriggers(),
                        fuelConsumptionRate,
                        energyConsumptionRate);
                // The trip count label falls back to zero trips when numTrips is null or empty.
                report_detail_number_text.setText(!TextUtils.isEmpty(mData.getNumTrips()) ? mData.getNumTrips() + "个行程" : "0" + "个行程");

                if (mData.getEcoScore() != null && mData.getEcoScore().size() > 0) {
                    // intValue drops the fractional part of the average score, so 87.9 is shown as
                    // 87.
                    int score = new BigDecimal(mData.getEcoScore().get(0).getAverageScore()).intValue();
                    setScoreView(score);
                } else {
                    // 150 is above 100, so setScoreView shows "-" and an empty bar; it marks a
                    // missing score.
                    setScoreView(150);
                }
            } else {
                info_layout.setVisibility(View.GONE);
                data_error_layout.setVisibility(View.VISIBLE);
            }
        } else {
            ToastUtils.showUpdateToastNew(getActivity(), data.getMsg(), 1);
        }
    }

    private void initView(View view) {
        // Created before any listener is attached, so clicks and onActivityResult can use it.
        mPresenter = new TripReportPresenter(this);
        // Values are read by key from the DataRoute singleton and cast to String; a value of
        // another type throws ClassCastException.
        din = (String) DataRoute.getInstance().getData("din");
        vin = (String) DataRoute.getInstance().getData("vin");
        userid = (String) DataRoute.getInstance().getData("userid");
        // Trip id from the host activity's intent; null or empty selects the no-trip branch below.
        mTripId = getActivity().getIntent().getStringExtra("curTripId");
        date_text = view.findViewById(R.id.date_text);
        date_text2 = view.findViewById(R.id.date_text2);
        edit_text = view.findViewById(R.id.edit_text);
        type_name_text = view.findViewById(R.id.type_name_text);
        setting_image = view.findViewById(R.id.setting_image);
        report_detail_number_text = view.findViewById(R.id.report_detail_number_text);
        map_image = view.findViewById(R.id.map_image);
        driving_score_progress = view.findViewById(R.id.driving_score_progress);
        driving_score_layout = view.findViewById(R.id.driving_score_layout);
        check_all_text = view.findViewById(R.id.check_all_text);
        total_mileage_text = view.findViewById(R.id.total_mileage_text);
        total_time_text = view.findViewById(R.id.total_time_text);
        average_speed_text = view.findViewById(R.id.average_speed_text);
        total_expend_text = view.findViewById(R.id.total_expend_text);
        total_trigger_number_text = view.findViewById(R.id.total_trigger_number_text);
        average_oil_text = view.findViewById(R.id.average_oil_text);
        average_ecl_text = view.findViewById(R.id.average_ecl_text);
        average_oil_layout = view.findViewById(R.id.average_oil_layout);
        average_ecl_layout = view.findViewById(R.id.average_ecl_layout);
        driving_score_text = view.findViewById(R.id.driving_score_text);
        total_edit_text = view.findViewById(R.id.total_edit_text);
        info_layout = view.findViewById(R.id.info_layout);
        check_all_default_text = view.findViewById(R.id.check_all_default_text);
        error_image = view.findViewById(R.id.error_image);
        date_layout = view.findViewById(R.id.date_layout);
        data_error_layout = view.findViewById(R.id.data_error_layout);
        // Without a trip id no click listener is set and no request is sent, so the screen stays
        // on the no-trip message.
        if (TextUtils.isEmpty(mTripId)) {

            date_layout.setVisibility(View.GONE);
            info_layout.setVisibility(View.GONE);
            data_error_layout.setVisibility(View.VISIBLE);
            check_all_default_text.setVisibility(View.INVISIBLE);
            error_image.setImageDrawable(getResources().getDrawable(R.mipmap.icon_tripfragment_no_trip));

        } else {

            // Listeners are only attached when a trip exists, so the buttons in the no-trip state
            // do nothing.
            setting_image.setOnClickListener(this);
            map_image.setOnClickListener(this);
            driving_score_layout.setOnClickListener(this);
            check_all_text.setOnClickListener(this);
            check_all_default_text.setOnClickListener(this);
            edit_text.setOnClickListener(this);
            total_edit_text.setOnClickListener(this);
            // Vehicle flags from CarInfoManager decide which consumption rows appear; these rows
            // are only made visible here, never hidden.
            if (CarInfoManager.isOli) {
                average_oil_layout.setVisibility(View.VISIBLE);
            }
            if (CarInfoManager.isElect) {
                // The score layout shown here for electric vehicles gets its final visibility from
                // the ECO check after the request below.
                driving_score_layout.setVisibility(View.VISIBLE);
                average_ecl_layout.setVisibility(View.VISIBLE);
            }
            type_name_text.setText(ReportConstant.STRING_LATEST());
            edit_text.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);//下划线
            edit_text.getPaint().setAntiAlias(true);
            // Turns the arc into a full circle that starts at 270 degrees; the scaleX of -1
            // mirrors it horizontally.
            driving_score_progress.setAngleSize(360);
            driving_score_progress.setScaleX(-1);//镜像
            driving_score_progress.setStartAngle(270);
            driving_score_progress.setStrokeWidth(2);
            // Loading is shown before the latest-report request and removed in
            // requestLatestReport; after that request, the score layout's visibility is set again
            // from CarInfoManager.isECOCOACHING20.
            showLoading();
            // 最新一个行程
            mPresenter.requestLatestReport(vin, mTripId);
            /*判断是否支持eco分数*/
            driving_score_layout.setVisibility(CarInfoManager.isECOCOACHING20 ? View.VISIBLE : View.GONE);

        }

    }

    @Override
    public void onResume() {
        super.onResume();

    }

    @Override
    public void onClick(View v) {
        // The settings icon opens the report-type wheel: latest, day, week or month.
        if (v.getId() == R.id.setting_image) {
            /**
             * 点击切换弹出框
             */
            int position = 0;
            // The type dialog is built once and reused. Its listener reads the fragment's fields
            // when it fires, so it always acts on the current state.
            if (reportWheelDialog == null) {
                reportWheelDialog = new ReportWheelDialog(getActivity(), ReportConstant.reportTypeList(), ReportConstant.currentPosition(mCurrentDateType));
                reportWheelDialog.setOnListener(new ReportWheelDialog.OnListener() {
                    @Override
                    public void onConfirm(String value) {
                        // Hides the date-edit link while the new type loads; the visibility update
                        // at the end of this method shows it again for period types.
                        edit_text.setVisibility(View.INVISIBLE);
                        showLoading();
                        Log.i(TAG, "onConfirm(): " + value);
                        // Each period type clears isTime. With an empty cache it fetches the
                        // selectable periods, whose callback then requests the totals; with a
                        // filled cache it takes the first period's bounds and requests the totals
                        // directly.
                        if (TextUtils.equals(value, ReportConstant.STRING_DAY())) {
                            mCurrentDateType = "DAY";
                            isTime = false;
                            if (dayList.isEmpty()) {
                                requestTripReportSelectedData(mCurrentDateType);
                            } else {
                                mStartTime = dayList.get(0).getStartTime();
                                mEndTime = dayList.get(0).getEndTime();
                                requestReportDetailListData(mCurrentDateType, isTime, 0, 0);
                            }
                        } else if (TextUtils.equals(value, ReportConstant.STRING_WEEK())) {
                            mCurrentDateType = "WEEK";
                            isTime = false;
                            if (weekList.isEmpty()) {
                                requestTripReportSelectedData(mCurrentDateType);
                            } else {
                                mStartTime = weekList.get(0).getStartTime();
                                mEndTime = weekList.get(0).getEndTime();
                                requestReportDetailListData(mCurrentDateType, isTime, 0, 0);
                            }
                        } else if (TextUtils.equals(value, ReportConstant.STRING_MONTH())) {
                            mCurrentDateType = "MONTH";
                            isTime = false;
                            if (monthList.isEmpty()) {
                                requestTripReportSelectedData(mCurrentDateType);
                            } else {
                                mStartTime = monthList.get(0).getStartTime();
                                mEndTime = monthList.get(0).getEndTime();
                                requestReportDetailListData(mCurrentDateType, isTime, 0, 0);
                            }
                        } else if (TextUtils.equals(value, ReportConstant.STRING_LATEST())) {
                            // Going back to LATEST requests the trip from the intent again, not
                            // latestTripId, and hides the second date label used for weeks.
                            date_text2.setVisibility(View.GONE);
                            edit_text.setVisibility(View.INVISIBLE);
                            mCurrentDateType = "LATEST";
                            mPresenter.requestLatestReport(vin, mTripId);
                        }
                        // The type label, the date-edit link and the trip count follow the chosen
                        // type; LATEST hides the link and the count.
                        type_name_text.setText(value);
                        edit_text.setVisibility(TextUtils.equals(mCurrentDateType, "LATEST") ? View.GONE : View.VISIBLE);
                        report_detail_number_text.setVisibility(TextUtils.equals(mCurrentDateType, "LATEST") ? View.GONE : View.VISIBLE);

                    }

                    @Override
                    public void onDateSelect(DateWheelBean bean) {

                    }
                });
            }

            // Scrolls the wheel to the current type on every opening (LATEST 0, DAY 1, WEEK 2,
            // MONTH 3), because the position given to the constructor only applies to the first
            // opening.
            if (mCurrentDateType.equals("LATEST")) {
                position = 0;
            } else if (mCurrentDateType.equals("DAY")) {
                position = 1;
            } else if (mCurrentDateType.equals("WEEK")) {
                position = 2;
            } else if (mCurrentDateType.equals("MONTH")) {
                position = 3;
            }
            reportWheelDialog.toItem(position);
            reportWheelDialog.show();

        } else if (v.getId() == R.id.edit_text) { //按日期区分周/月标题

            // Copies the cached list for the current type along with its dialog title; in LATEST
            // mode there is nothing to pick, so the tap is ignored.
            List<DateWheelBean> list = new ArrayList<>();
            String title = "";
            if (TextUtils.equals(mCurrentDateType, "DAY")) {
                list.addAll(dayList);
                title = "日报";
            } else if (TextUtils.equals(mCurrentDateType, "WEEK")) {
                list.addAll(weekList);
                title = "周报";
            } else if (TextUtils.equals(mCurrentDateType, "MONTH")) {
                list.addAll(monthList);
                title = "月报";
            } else {
                return;
            }
            // An empty cache, for example before the period request has returned, shows a toast
            // instead of an empty dialog.
            if (list.isEmpty()) {
                ToastUtils.showUpdateToastNew(getActivity(), "无行程记记录可选择", 1);
                return;
            }
            // A new date dialog is built on each tap, unlike the type dialog, because its list
            // depends on the current type.
            ReportWheelDialog reportWheelDialog = new ReportWheelDialog(getActivity(), list);
            reportWheelDialog.setTitle(title);
            reportWheelDialog.setOnListener(new ReportWheelDialog.OnListener() {
                @Override
                public void onConfirm(String value) {
                }

                @Override
                public void onDateSelect(DateWheelBean bean) {
                    Log.i(TAG, "onDateSelect(): " + new Gson().toJson(bean));
                    // The picked period becomes the current bounds with isTime true, and its start
                    // and end are sent as explicit bounds, unlike the 0, 0 used for default
                    // periods.
                    if (bean != null) {
                        mStartTime = bean.getStartTime();
                        mEndTime = bean.getEndTime();
                        isTime = true;
                        requestReportDetailListData(mCurrentDateType, isTime, bean.getStartTime(), bean.getEndTime());

                    }
                }
            });
            reportWheelDialog.toItem(0);
            reportWheelDialog.show();
        } else if (v.getId() == R.id.driving_score_layout) {  //跳转评分报告

            // Builds "tripId:start:end:type". End is 0 for every type except WEEK; for example
            // WEEK with start 1000 and end 2000 gives "<tripId>:1000:2000:WEEK". mTripId is sent
            // even for period types.
            if (TextUtils.equals(mCurrentDateType, "LATEST")) {
                parmas = mTripId + ":" + mStartTime + ":" + 0 + ":" + mCurrentDateType;
            } else if (TextUtils.equals(mCurrentDateType, "DAY")) {
                parmas = mTripId + ":" + mStartTime + ":" + 0 + ":" + mCurrentDateType;
            } else if (TextUtils.equals(mCurrentDateType, "WEEK")) { //选周
                parmas = mTripId + ":" + mStartTime + ":" + mEndTime + ":" + mCurrentDateType;
            } else if (TextUtils.equals(mCurrentDateType, "MONTH")) {
                parmas = mTripId + ":" + mStartTime + ":" + 0 + ":" + mCurrentDateType;
            }

            // The host must be a DriveReportActivity or this cast throws. The callback is
            // registered before jump(); when it runs it sends parmas to the second page and moves
            // the pager to index 1.
            DriveReportActivity activity = (DriveReportActivity) getActivity();
            activity.setFragment2Fragment(new DriveReportActivity.Jump2EcoScoreFragment() {
                @Override
                public void switchFragment(ViewPager viewPager) {
                    activity.sendParams(parmas); //向第二个Fragment传递参数
                    viewPager.setCurrentItem(1);
                }
            });
            activity.jump();//执行跳转

        } else if (v.getId() == R.id.map_image) {  //跳转地图
            String type;
            // Trip-list type code: DAY 1, WEEK 2, MONTH 3; any other type falls back to 1.
            if (TextUtils.equals("DAY", mCurrentDateType)) {
                type = "1";
            } else if (TextUtils.equals("WEEK", mCurrentDateType)) {
                type = "2";
            } else if (TextUtils.equals("MONTH", mCurrentDateType)) {
                type = "3";
            } else {
                type = "1";
            }
            // LATEST opens the single trip's detail with latestTripId. Period types open the trip
            // list filtered by the type code and the current bounds.
            if (TextUtils.equals("LATEST", mCurrentDateType)) {
                Intent mIntent1 = new Intent(getCurrentContext(), TripDetailActivity.class);
                mIntent1.putExtra("tripId", latestTripId);
                startActivity(mIntent1);
            } else {
                Intent intent = new Intent(getActivity(), TripListActivity.class);
                intent.putExtra("din", din);
                intent.putExtra("uid", userid);
                intent.putExtra("type", type);
                intent.putExtra("vin", vin);
                intent.putExtra("starttime", mStartTime);
                intent.putExtra("endtime", mEndTime);
                getActivity().startActivity(intent);
            }

        } else if (v.getId() == R.id.check_all_text || v.getId() == R.id.check_all_default_text) {  //查看所有行程
            // Type "4" requests all trips; the current bounds are still sent along.
            Intent intent = new Intent(getActivity(), TripListActivity.class);
            intent.putExtra("din", din);
            intent.putExtra("uid", userid);
            intent.putExtra("type", "4");
            intent.putExtra("vin", vin);
            intent.putExtra("starttime", mStartTime);
            intent.putExtra("endtime", mEndTime);
            getActivity().startActivity(intent);
        } else if (v.getId() == R.id.total_edit_text) {//编辑费用按钮跳转
            // Opens the default-cost editor for the intent's trip with request code 101; a result
            // code of 100 from it reloads the data in onActivityResult.
            Intent intent = new Intent(getActivity(), TripDefaultSettingActivity.class);
            intent.putExtra("tripId", mTripId);
            intent.putExtra("type", 1);
            startActivityForResult(intent, 101);
        }
    }

    private void setReportInfoView(String totalMileage, String totalTime, String averageSpeed,
                                   String totalExpend, String totalTriggerNumber, String oilConsumption, String electricConsumption) {

        total_mileage_text.setText(totalMileage);
        // Empty duration shows "--". Otherwise it must be a whole number, or Long.parseLong
        // throws, and it is treated as milliseconds by getGapTime.
        total_time_text.setText(TextUtils.isEmpty(totalTime) ? "--" : getGapTime(Long.parseLong(totalTime)));
        average_speed_text.setText(averageSpeed);

        // A real cost is shown with a yuan sign. With no cost, LATEST mode shows the cost-edit
        // link in its place and period modes show "--".
        if (!TextUtils.isEmpty(totalExpend) && !"--".equals(totalExpend)) {
            total_edit_text.setVisibility(View.GONE);
            total_expend_text.setVisibility(View.VISIBLE);
            total_expend_text.setText("\u00a5" + totalExpend);//¥

        } else {
            if (mCurrentDateType == "LATEST") {
                total_edit_text.setVisibility(View.VISIBLE);
                total_expend_text.setVisibility(View.GONE);
            } else {
                total_edit_text.setVisibility(View.GONE);
                total_expend_text.setVisibility(View.VISIBLE);
                total_expend_text.setText("--");
            }
        }
        // The trigger count and both consumption values are set even when their rows are hidden.
        total_trigger_number_text.setText(totalTriggerNumber);
        average_oil_text.setText(oilConsumption);
        average_ecl_text.setText(electricConsumption);

    }

    public void setScoreView(int progress) {
        // Any score above 100 counts as no score: 150 shows "-" and sets the bar to 0, so the
        // color check below picks the red color.
        if (progress > 100) {
            driving_score_text.setText("-");
            progress = 0;
        } else {
            driving_score_text.setText(progress + "");
        }

        // The color check below runs on the adjusted progress, so the "no score" case is colored
        // like a zero score.
        driving_score_progress.setProgress(progress);
        //40分以下显示红色，40~70分之间为橙色，70分及以上为绿色
        if (progress < 40) {
            driving_score_progress.setProgressColor(ContextCompat.getColor(getActivity(), R.color.clr_d50000));
        } else if (40 <= progress && progress < 70) {
            driving_score_progress.setProgressColor(ContextCompat.getColor(getActivity(), R.color.clr_ffba00));
        } else {
            driving_score_progress.setProgressColor(ContextCompat.getColor(getActivity(), R.color.clr_179103));
        }
    }

    public SpannableString getGapTime(long ms) {
        // Splits milliseconds into hours and minutes; the seconds are computed but never added.
        // For example 5,400,000 ms gives 1 hour and 30 minutes, so "1 h 30 min ", while 45,000 ms
        // gives an empty string.
        long hour = ms / (1000 * 60 * 60); //小时
        long minute = (ms % (1000 * 60 * 60)) / (1000 * 60);   //分钟
        long second = (ms % (1000 * 60)) / 1000;//秒

        StringBuffer sb = new StringBuffer();
        if (hour > 0) {
            sb.append(hour + " h ");
        }
        if (minute > 0) {
            sb.append(minute + " min ");
        }

        String sbStr = sb.toString();
        SpannableString styledText = new SpannableString(sbStr);
        // Only the unit letters get the grey color and the smaller size. In "1 h 30 min " the "h"
        // span covers index 2 to 3, and the "min" span runs from index 7 to one past the last "n",
        // that is 10.
        if (sbStr.contains("h")) {
            ForegroundColorSpan foregroundColorSpan = new ForegroundColorSpan(ContextCompat.getColor(getActivity(), R.color.clr_999999));//设置字体颜色
            AbsoluteSizeSpan AbsoluteSizeSpan = new AbsoluteSizeSpan((int) getResources().getDimension(R.dimen.sw_15sp));//设置字体大小
            styledText.setSpan(foregroundColorSpan, sb.indexOf("h"), sb.indexOf("h") + 1, Spannable.SPAN_EXCLUSIVE_INCLUSIVE); //指定部分字体颜色
            styledText.setSpan(AbsoluteSizeSpan, sb.indexOf("h"), sb.indexOf("h") + 1, Spannable.SPAN_EXCLUSIVE_INCLUSIVE); //指定部分字体大小
        }
        if (sbStr.contains("min")) {
            ForegroundColorSpan foregroundColorSpan = new ForegroundColorSpan(ContextCompat.getColor(getActivity(), R.color.clr_999999));//设置字体颜色
            AbsoluteSizeSpan AbsoluteSizeSpan = new AbsoluteSizeSpan((int) getResources().getDimension(R.dimen.sw_15sp));//设置字体大小
            styledText.setSpan(foregroundColorSpan, sb.indexOf("min"), sb.lastIndexOf("n") + 1, Spannable.SPAN_EXCLUSIVE_INCLUSIVE); //指定部分字体颜色
            styledText.setSpan(AbsoluteSizeSpan, sb.indexOf("min"), sb.lastIndexOf("n") + 1, Spannable.SPAN_EXCLUSIVE_INCLUSIVE); //指定部分字体大小
        }
        return styledText;
    }

    private void requestTripReportSelectedData(String mCurrentType) {
        // Asks the presenter for the selectable periods of this type for the vehicle; the answer
        // arrives in getTripReportSelectedData.
        mPresenter.getTripReportSelectedData(mCurrentType, vin);
    }

    /**
     * 获取日/周/月 行程报告
     *
     * @param mCurrentDateType
     */
    private void requestReportDetailListData(String mCurrentDateType, boolean isTime, long startTrips, long endTrips) {
        // The count label is cleared until the new totals arrive. The date labels below use the
        // fields mStartTime and mEndTime, not the parameters, so callers must set those fields
        // first.
        report_detail_number_text.setText("");
        showLoading();
        // The date labels are chosen by the field this.mCurrentDateType, while the request below
        // uses the parameter of the same name; every caller passes the field, so both agree.
        if (TextUtils.equals(this.mCurrentDateType, "DAY")) {
            date_text.setText(DateTimeUtils.getDateTime(mStartTime, "yyyy/MM/dd"));
            date_text2.setVisibility(View.GONE);
        } else if (TextUtils.equals(this.mCurrentDateType, "WEEK")) {
            date_text.setText(DateTimeUtils.getDateTime(mStartTime, "yyyy/MM/dd"));
            date_text2.setVisibility(View.VISIBLE);
            date_text2.setText(DateTimeUtils.getDateTime(mEndTime, "yyyy/MM/dd"));
        } else if (TextUtils.equals(this.mCurrentDateType, "MONTH")) {
            date_text.setText(DateTimeUtils.getDateTime(mStartTime, "yyyy/MM"));
            date_text2.setVisibility(View.GONE);
        }

        // Sends the period type, the isTime flag, the explicit bounds (0, 0 for a default period),
        // the vehicle id and the user id; the answer arrives in getReportDetailListData.
        mPresenter.getReportDetailListData(mCurrentDateType, isTime, startTrips, endTrips, vin, userid);
    }

}
