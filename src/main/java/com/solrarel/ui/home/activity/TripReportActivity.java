/*
 * Shows a vehicle's trip report, either for the latest trip or summed over a chosen day, week or
 * month, and routes to trip lists, trip detail and trip settings. initView reads din, vin and
 * userid from DataRoute and a trip id from the intent; with no trip id it shows the no-record
 * state, otherwise it asks the presenter for the latest report. Results come back through
 * requestLatestReport, getTripReportSelectedData and getReportDetailListData, which switch the
 * date, info and error layouts and fill the figures through setReportInfoView. The click handlers,
 * onActivityResult and these callbacks all share mCurrentDateType, mStartTime, mEndTime and
 * isTime, and the per-type period lists act as a cache that is filled once per type.
 */
package com.solrarel.ui.home.activity;

import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Paint;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;

import com.solrarel.R;
import com.solrarel.bean.DateWheelBean;
import com.solrarel.bean.ReportDetailListEntity;
import com.solrarel.bean.TripDateSelectionEntity;
import com.solrarel.constant.ReportConstant;
import com.solrarel.ui.home.contract.TripReportContract;
import com.solrarel.ui.home.presenter.TripReportPresenter;
import com.solrarel.ui.home.respone.LatestReportResponse;
import com.solrarel.ui.home.respone.ReportDetailListResponse;
import com.solrarel.ui.home.widget.ReportWheelDialog;
import com.solrarel.utils.CarInfoManager;
import com.solrarel.utils.ToastUtils;
import com.beltatra.manager.QDSkinManager;
import com.beltatra.net.BaseResponse;
import com.beltatra.pagelet.IovToolbar;
import com.beltatra.route.DataRoute;
import com.beltatra.ui.BaseActivity;
import com.beltatra.ui.BaseMvpActivity;
import com.beltatra.utils.DateTimeUtils;
import com.beltatra.utils.SystemUiUtils;
import com.google.gson.Gson;

import java.math.RoundingMode;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

public class TripReportActivity extends BaseMvpActivity<TripReportPresenter> implements TripReportContract.view, View.OnClickListener {
    private final String TAG = "TripReportFragment";
    private ImageView setting_image,error_image, map_image;
    private TextView check_all_text,check_all_default_text, report_detail_number_text, type_name_text, date_text, date_text2, total_mileage_text, total_time_text,edit_text,
            average_speed_text, total_expend_text, average_oil_text, total_trigger_number_text, average_ecl_text,total_edit_text;
    private RelativeLayout average_ecl_layout, average_oil_layout;
    private ReportWheelDialog reportWheelDialog;
    private String din,vin,userid;
    /**
     * Period choices for the day, week and month pickers, filled by getTripReportSelectedData. An
     * empty list means that type's choices have not been fetched yet, and onConfirm relies on that
     * to decide whether to fetch.
     */
    private List<DateWheelBean> dayList = new ArrayList<>();
    private List<DateWheelBean> weekList = new ArrayList<>();
    private List<DateWheelBean> monthList = new ArrayList<>();
    /**
     * Raw period list from the last successful selection response; its first entry gives the
     * default period bounds.
     */
    private List<TripDateSelectionEntity> datas;

    /**
     * mCurrentDateType is one of "LATEST", "DAY", "WEEK" or "MONTH" and starts as "LATEST" to
     * match the request made in initView. latestTripId comes from the latest-report response and
     * is what the map button opens in latest mode.
     */
    private String parmas, mCurrentDateType = "LATEST", mTripId,latestTripId;
    /**
     * Bounds of the period on screen. The date labels read them, they are sent to
     * TripListActivity, and they are resent when the report is refreshed after returning from
     * settings. Both are 0 until a period has been chosen.
     */
    private long mStartTime,mEndTime;
    private int requestCode;
    /**
     * currentSkin is read once in initView; a value of 3 picks the white variants of every icon
     * set in this class.
     */
    private int resultCode,currentSkin,tripSize = 0;
    private Intent data;
    /**
     * False when the report type was just switched, so the presenter gets 0 bounds. True after a
     * period was picked in the date dialog, so it gets that period's explicit bounds.
     */
    private boolean isTime = false;
    private LinearLayout info_layout, data_error_layout;
    private ConstraintLayout date_layout;
    private String reportType;

    @Override
    public int getLayoutId() {
        return R.layout.activity_trip_report;
    }

    @Override
    protected TripReportPresenter bindPresenter() {
        return new TripReportPresenter(this);
    }

    @Override
    public void initView() {
        IovToolbar toolbar = SystemUiUtils.showActionBar(this, "\u884c\u7a0b\u62a5\u544a");
        // Skin 3 uses the white info icon; every other skin uses the default one.
        toolbar.setMenuIcon(QDSkinManager.getCurrentSkin(this)==3?getResources().getDrawable(R.mipmap.icon_trip_info_white):getResources().getDrawable(R.mipmap.icon_trip_info));
        toolbar.setMenuText(getString(R.string.common_explain));
        // The menu opens the explanation screen and tags the launch with from=tripReport.
        toolbar.setMenuClickListener(view -> startActivity(new Intent(this, AboutTripReportActivity.class)
                        .putExtra("from","tripReport")));
        toolbar.setHomeAsUpListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        // Cached here and not re-read, so a skin change while this screen is open does not update
        // the icons chosen later.
        currentSkin = QDSkinManager.getCurrentSkin(this);
        // The casts assume DataRoute stores these keys as Strings. vin is passed to every
        // presenter request, and din and userid are forwarded to TripListActivity.
        din = (String) DataRoute.getInstance().getData("din");
        vin = (String) DataRoute.getInstance().getData("vin");
        userid = (String) DataRoute.getInstance().getData("userid");
        mTripId = getIntent().getStringExtra("curTripId");
        date_text = (TextView) findViewById(R.id.date_text);
        date_text2 = (TextView) findViewById(R.id.date_text2);
        edit_text = (TextView) findViewById(R.id.edit_text);
        type_name_text = (TextView) findViewById(R.id.type_name_text);
        setting_image = (ImageView) findViewById(R.id.setting_image);
        report_detail_number_text = (TextView) findViewById(R.id.report_detail_number_text);
        map_image = (ImageView) findViewById(R.id.map_image);
        check_all_text = (TextView) findViewById(R.id.check_all_text);
        // Underlines the "check all" text so it reads as a link; the default variant is underlined
        // the same way below.
        check_all_text.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
        total_mileage_text = (TextView) findViewById(R.id.total_mileage_text);
        total_time_text = (TextView) findViewById(R.id.total_time_text);
        average_speed_text = (TextView) findViewById(R.id.average_speed_text);
        total_expend_text = (TextView) findViewById(R.id.total_expend_text);
        total_trigger_number_text = (TextView) findViewById(R.id.total_trigger_number_text);
        average_oil_text = (TextView) findViewById(R.id.average_oil_text);
        average_ecl_text = (TextView) findViewById(R.id.average_ecl_text);
        average_oil_layout = (RelativeLayout) findViewById(R.id.average_oil_layout);
        average_ecl_layout = (RelativeLayout) findViewById(R.id.average_ecl_layout);
        total_edit_text = (TextView) findViewById(R.id.total_edit_text);
        info_layout = (LinearLayout) findViewById(R.id.info_layout);
        check_all_default_text = (TextView) findViewById(R.id.check_all_default_text);
        check_all_default_text.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
        error_image = (ImageView) findViewById(R.id.error_image);
        date_layout = (ConstraintLayout)findViewById(R.id.date_layout);
        data_error_layout = (LinearLayout) findViewById(R.id.data_error_layout);
        // With no trip id, the no-record state is shown and no click listeners are registered, so
        // the setting, map, check-all and edit views do nothing on tap.
        if (TextUtils.isEmpty(mTripId)) {
            date_layout.setVisibility(View.GONE);
            info_layout.setVisibility(View.GONE);
            data_error_layout.setVisibility(View.VISIBLE);
            check_all_default_text.setVisibility(View.INVISIBLE);
            error_image.setImageDrawable(currentSkin==3?getResources().getDrawable(R.mipmap.icon_tripreport_no_record_white)
                    :getResources().getDrawable(R.mipmap.icon_tripreport_no_record));
        } else {
            setting_image.setOnClickListener(this);
            map_image.setOnClickListener(this);
            check_all_text.setOnClickListener(this);
            check_all_default_text.setOnClickListener(this);
            edit_text.setOnClickListener(this);
            total_edit_text.setOnClickListener(this);
            // Oil and electricity rows are only ever made visible here, from the CarInfoManager
            // flags; both can show if both flags are set.
            if (CarInfoManager.isOli) {
                average_oil_layout.setVisibility(View.VISIBLE);
            }
            if (CarInfoManager.isElect) {
                average_ecl_layout.setVisibility(View.VISIBLE);
            }
            type_name_text.setText(ReportConstant.STRING_LATEST());
            edit_text.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
            edit_text.getPaint().setAntiAlias(true);
            // Paired with the hideLoading call at the top of requestLatestReport.
            showLoading();
            mPresenter.requestLatestReport(vin,mTripId);
        }
    }

    @Override
    public void onClick(View view) {
        // The report-type dialog is built on the first tap and then reused, so its listener and
        // item list are fixed from that first tap on.
        if (view.getId() == R.id.setting_image) {
            if (reportWheelDialog==null){
                int currentPosition = ReportConstant.currentPosition(mCurrentDateType);
                reportWheelDialog = new ReportWheelDialog(TripReportActivity.this, ReportConstant.reportTypeList(),currentPosition);
                reportWheelDialog.setOnListener(new ReportWheelDialog.OnListener() {
                    @Override
                    public void onConfirm(String str) {
                        edit_text.setVisibility(View.INVISIBLE);
                        // For the three period types, hideLoading is called by whichever presenter
                        // callback answers; for latest, by requestLatestReport.
                        showLoading();
                        Log.i(TAG, "onConfirm(): " + str);
                        if (TextUtils.equals(str, ReportConstant.STRING_DAY())) {
                            mCurrentDateType = "DAY";
                            isTime = false;
                            if (dayList.isEmpty()){
                                requestTripReportSelectedData(mCurrentDateType);

                            }else {
                                mStartTime = dayList.get(0).getStartTime();
                                mEndTime = dayList.get(0).getEndTime();
                                requestReportDetailListData(mCurrentDateType, isTime, 0, 0);
                            }
                        } else if (TextUtils.equals(str, ReportConstant.STRING_WEEK())) {
                            mCurrentDateType = "WEEK";
                            isTime = false;
                            if (weekList.isEmpty()){
                                requestTripReportSelectedData(mCurrentDateType);

                            }else {
                                mStartTime = weekList.get(0).getStartTime();
                                mEndTime = weekList.get(0).getEndTime();
                                requestReportDetailListData(mCurrentDateType, isTime, 0, 0);
                            }
                        } else if (TextUtils.equals(str, ReportConstant.STRING_MONTH())) {
                            mCurrentDateType = "MONTH";
                            isTime = false;
                            if (monthList.isEmpty()){
                                requestTripReportSelectedData(mCurrentDateType);

                            }else {
                                mStartTime = monthList.get(0).getStartTime();
                                mEndTime = monthList.get(0).getEndTime();
                                requestReportDetailListData(mCurrentDateType, isTime, 0, 0);
                            }
                        } else if (TextUtils.equals(str, ReportConstant.STRING_LATEST())) {
                            date_text2.setVisibility(View.GONE);
                            edit_text.setVisibility(View.INVISIBLE);
                            mCurrentDateType = "LATEST";
                            mPresenter.requestLatestReport(vin, mTripId);
                        }
                        // The label shows the chosen string. The period picker link and trip count
                        // are hidden in latest mode and shown for the three period types.
                        type_name_text.setText(str);
                        edit_text.setVisibility(TextUtils.equals(mCurrentDateType, "LATEST") ? View.GONE : View.VISIBLE);
                        report_detail_number_text.setVisibility(TextUtils.equals(mCurrentDateType,"LATEST")?View.GONE:View.VISIBLE);
                    }

                    @Override
                    public void onDateSelect(DateWheelBean dateWheelBean) {

                    }
                });
            }
            // Recomputed on every tap because the dialog is reused: LATEST maps to 0, DAY to 1,
            // WEEK to 2, MONTH to 3, and any other value falls back to 0.
            int currentPosition;
            if (mCurrentDateType.equals("LATEST")){
                currentPosition = 0;
            }else if (mCurrentDateType.equals("DAY")){
                currentPosition = 1;
            }else if (mCurrentDateType.equals("WEEK")){
                currentPosition = 2;
            }else if (mCurrentDateType.equals("MONTH")){
                currentPosition = 3;
            }else {
                currentPosition = 0;
            }
            reportWheelDialog.toItem(currentPosition);
            reportWheelDialog.show();
        } else if (view.getId() == R.id.edit_text) {
            List<DateWheelBean> list = new ArrayList<>();
            String typeStr;
            if (TextUtils.equals(mCurrentDateType,"DAY")){
                list.addAll(dayList);
                typeStr = "\u65e5\u62a5";
            }
            else if (TextUtils.equals(mCurrentDateType,"WEEK")){
                list.addAll(weekList);
                typeStr = "\u5468\u62a5";
            }
            else if (TextUtils.equals(mCurrentDateType,"MONTH")){
                list.addAll(monthList);
                typeStr = "\u6708\u62a5";
            }else {
                return;
            }
            // An empty cache shows a toast instead of an empty picker.
            if (list.isEmpty()){
                ToastUtils.showUpdateToastNew(this,"\u65e0\u884c\u7a0b\u8bb0\u8bb0\u5f55\u53ef\u9009\u62e9",1);
                return;
            }
            // Unlike the type dialog, the period dialog is created fresh on every tap.
            ReportWheelDialog dialog = new ReportWheelDialog(TripReportActivity.this, list);
            dialog.setTitle(typeStr);
            dialog.setOnListener(new ReportWheelDialog.OnListener() {

                @Override
                public void onDateSelect(DateWheelBean dateWheelBean) {
                    Log.i(TAG, "onDateSelect(): " + new Gson().toJson(dateWheelBean));
                    // A null choice is ignored, leaving the current period and report unchanged.
                    if (dateWheelBean != null) {
                        mStartTime = dateWheelBean.getStartTime();
                        mEndTime = dateWheelBean.getEndTime();
                        // Stores the picked bounds first, because requestReportDetailListData
                        // builds the date labels from the fields, not from its parameters.
                        isTime = true;
                        requestReportDetailListData(mCurrentDateType, isTime, dateWheelBean.getStartTime(), dateWheelBean.getEndTime());
                    }
                }

                @Override
                public void onConfirm(String str) {

                }
            });
            // The picker always opens on the first period, not on the one shown.
            dialog.toItem(0);
            dialog.show();
            return;
        } else if (view.getId() == R.id.map_image) {
            String type = "";
            if (TextUtils.equals("DAY", mCurrentDateType)) {
                type = "1";
            } else if (TextUtils.equals("WEEK", mCurrentDateType)) {
                type = "2";
            } else if (TextUtils.equals("MONTH", mCurrentDateType)) {
                type = "3";
            } else {
                type = "1";
            }
            if (!TextUtils.equals("LATEST", mCurrentDateType)) {
                Intent intent = new Intent(TripReportActivity.this, TripListActivity.class);
                intent.putExtra("din",din);
                intent.putExtra("uid",userid);
                intent.putExtra("type", type);
                intent.putExtra("vin",vin);
                intent.putExtra("starttime",mStartTime);
                intent.putExtra("endtime",mEndTime);
                startActivity(intent);
            } else {
                // latestTripId stays null if no latest report with data has arrived.
                Intent intent = new Intent(getCurrentContext(), TripDetailActivity.class);
                intent.putExtra("tripId",latestTripId);
                startActivity(intent);
            }
        } else if (view.getId() == R.id.check_all_text || view.getId() == R.id.check_all_default_text) {
            Intent intent = new Intent(TripReportActivity.this, TripListActivity.class);
            intent.putExtra("din",din);
            intent.putExtra("uid",userid);
            intent.putExtra("type","4");
            intent.putExtra("vin",vin);
            intent.putExtra("starttime",mStartTime);
            intent.putExtra("endtime",mEndTime);
            startActivity(intent);
        }else if (view.getId()==R.id.total_edit_text){
            Intent intent = new Intent(TripReportActivity.this,TripDefaultSettingActivity.class);
            intent.putExtra("tripId",mTripId);
            intent.putExtra("type",1);
            startActivityForResult(intent,101);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only result code 100 triggers a refresh, whatever the request code. Latest mode
        // refetches the latest report; period modes resend the stored type, isTime flag and
        // bounds.
        if (resultCode==100){
            if (mCurrentDateType.equals("LATEST")){
                mPresenter.requestLatestReport(vin,mTripId);
            }else {
                Log.e("OkHttpMessage"," type: "+mCurrentDateType
                        +"   startTime: "+mStartTime
                        +"   endTime: "+mEndTime);
                requestReportDetailListData(mCurrentDateType, isTime, mStartTime, mEndTime);
            }
        }
    }

    @Override
    public void initData() {

    }

    /**
     * 设置行程信息
     *
     * @param distance           里程  公里
     * @param duration           时间  毫秒
     * @param averageSpeed       平均速度
     * @param cost               消费
     * @param numberTrip         触发行程数
     * @param averageOil         用油
     * @param averageElectricity 用电
     */
    private void setReportInfoView(String distance, String duration, String averageSpeed, String cost,
                                   String numberTrip, String averageOil, String averageElectricity) {
        // Fills the summary figures. Text arguments are shown as given, and callers pass "--" for
        // missing values.
        total_mileage_text.setText(distance);
        // duration is in milliseconds and is shown through getGapTime. Empty shows "--";
        // non-numeric text makes Long.parseLong throw NumberFormatException.
        total_time_text.setText(TextUtils.isEmpty(duration) ? (CharSequence) "--" : getGapTime(Long.parseLong(duration)));
        average_speed_text.setText(averageSpeed);
        // A missing cost in latest mode shows total_edit_text, which leads to trip settings, in
        // place of the amount. In period modes "--" is shown instead.
        if (TextUtils.isEmpty(cost) || "--".equals(cost)){
            if (mCurrentDateType=="LATEST"){
                total_edit_text.setVisibility(View.VISIBLE);
                total_expend_text.setVisibility(View.GONE);
            }else {
                total_edit_text.setVisibility(View.GONE);
                total_expend_text.setVisibility(View.VISIBLE);
                total_expend_text.setText("--");
            }
        }else {
            total_edit_text.setVisibility(View.GONE);
            total_expend_text.setVisibility(View.VISIBLE);
            // A known cost is shown with a currency sign in front of it.
            total_expend_text.setText("\u00a5"+cost);
        }
        total_trigger_number_text.setText(numberTrip);
        average_oil_text.setText(averageOil);
        average_ecl_text.setText(averageElectricity);
    }

    /**
     * 毫秒换成时间格式
     */
    public SpannableString getGapTime(long time) {
        // Splits milliseconds into whole hours and minutes. Seconds are computed but never
        // appended. Example: 5,430,000 ms gives hour 1 and minute 30, so the text is "1 h 30 min
        // ". Anything under one minute gives an empty string.
        long hour = time / (60 * 60 * 1000);
        long minute = time % (60 * 60 * 1000) / (60 * 1000);
        long seven = time % (60 * 1000) / 1000;
        StringBuffer hourBuffer = new StringBuffer();
        if (hour > 0) {
            hourBuffer.append(hour + " h ");
        }
        if (minute > 0) {
            hourBuffer.append(minute + " min ");
        }
        String time_date = hourBuffer.toString();
        SpannableString spannableString = new SpannableString(time_date);
        // Restyles only the unit letters with colour clr_999999 and size sw_15sp, leaving the
        // numbers in the TextView's own style.
        if (time_date.contains("h")) {
            ForegroundColorSpan redSpan = new ForegroundColorSpan(ContextCompat.getColor(this, R.color.clr_999999));
            AbsoluteSizeSpan bigSizeSpan = new AbsoluteSizeSpan((int) getResources().getDimension(R.dimen.sw_15sp));
            // indexOf("h") finds the unit letter because the text before it is digits and spaces.
            // In "1 h 30 min " the span covers index 2 to 3.
            spannableString.setSpan(redSpan, hourBuffer.indexOf("h"), hourBuffer.indexOf("h") + 1, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
            spannableString.setSpan(bigSizeSpan, hourBuffer.indexOf("h"), hourBuffer.indexOf("h") + 1, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
        }
        if (time_date.contains("min")) {
            ForegroundColorSpan redSpan = new ForegroundColorSpan(ContextCompat.getColor(this, R.color.clr_999999));
            AbsoluteSizeSpan bigSizeSpan = new AbsoluteSizeSpan((int) getResources().getDimension(R.dimen.sw_15sp));
            // The span runs from the start of "min" to just past the last "n", which is the n of
            // "min". In "1 h 30 min " that is index 7 to 10.
            spannableString.setSpan(redSpan, hourBuffer.indexOf("min"), hourBuffer.lastIndexOf("n") + 1, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
            spannableString.setSpan(bigSizeSpan, hourBuffer.indexOf("min"), hourBuffer.lastIndexOf("n") + 1, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
        }
        return spannableString;
    }

    /**
     * 行程报告 选项数据
     */
    private void requestTripReportSelectedData(String type) {
        // Asks for the period choices of the given type; the answer arrives in
        // getTripReportSelectedData.
        mPresenter.getTripReportSelectedData(type,vin);
    }

    /**
     * 行程报告 详情数据
     */
    private void requestReportDetailListData(String type, boolean isTimeSelected, long startTime, long endTime) {
        // Clears the trip count so a stale number is not shown while loading.
        report_detail_number_text.setText("");
        showLoading();
        // The date labels use the mStartTime and mEndTime fields, so callers must set them before
        // calling. Day shows the start date, week shows start and end dates, and month shows year
        // and month only.
        if (TextUtils.equals(mCurrentDateType, "DAY")) {
            date_text.setText(DateTimeUtils.getDateTime(mStartTime,"yyyy/MM/dd"));
            date_text2.setVisibility(View.GONE);
        } else if (TextUtils.equals(mCurrentDateType, "WEEK")) {
            date_text.setText(DateTimeUtils.getDateTime(mStartTime,"yyyy/MM/dd"));
            date_text2.setVisibility(View.VISIBLE);
            date_text2.setText(DateTimeUtils.getDateTime(mEndTime,"yyyy/MM/dd"));
        } else if (TextUtils.equals(mCurrentDateType, "MONTH")) {
            date_text.setText(DateTimeUtils.getDateTime(mStartTime,"yyyy/MM"));
            date_text2.setVisibility(View.GONE);
        }
        // The presenter gets the parameters, which are 0 and 0 when isTimeSelected is false.
        mPresenter.getReportDetailListData(type, isTimeSelected, startTime, endTime,vin,userid);
    }

    @Override
    public void complete() {
    }

    @Override
    public void showError() {
    }

    @Override
    public void requestLatestReport(BaseResponse<LatestReportResponse> latestReportEntityData) {
        hideLoading();
        if (latestReportEntityData.getCode() == 0) {
            if (latestReportEntityData.getData()!=null) {
                LatestReportResponse data = latestReportEntityData.getData();
                latestTripId = data.getTripId();
                date_layout.setVisibility(View.VISIBLE);
                info_layout.setVisibility(View.VISIBLE);
                data_error_layout.setVisibility(View.GONE);
                // The start time uses a 12-hour pattern, so the amOrPm suffix is what tells
                // morning from afternoon.
                date_text.setText(DateTimeUtils.getDateTime(data.getStartTime(),"yyyy/MM/dd hh:mm")+ DateTimeUtils.amOrPm(data.getStartTime()));
                // df rounds half-up to one decimal and df1 to a whole number. For example distance
                // "12.46" becomes "12.4"→ no: "12.5", and speed "47.5" becomes "48". Empty fields
                // become "--"; non-numeric text makes Double.parseDouble throw.
                DecimalFormat df = new DecimalFormat("0.0");
                DecimalFormat df1 = new DecimalFormat("0");
                df1.setRoundingMode(RoundingMode.HALF_UP);
                df.setRoundingMode(RoundingMode.HALF_UP);
                String distance = !TextUtils.isEmpty(latestReportEntityData.getData().getDistance())
                        ? df.format(Double.parseDouble(latestReportEntityData.getData().getDistance()))
                        : "--";//里程
                String averageSpeed = !TextUtils.isEmpty(latestReportEntityData.getData().getAverageSpeed())
                        ? df1.format(Double.parseDouble(latestReportEntityData.getData().getAverageSpeed()))
                        : "--";//平均速度
                String cost = !TextUtils.isEmpty(latestReportEntityData.getData().getCost())
                        ? df.format(Double.parseDouble(latestReportEntityData.getData().getCost()))
                        : "--";//行程消费
                String averageOil = !TextUtils.isEmpty(latestReportEntityData.getData().getFuelEfficiency())
                        ? df.format(Double.parseDouble(latestReportEntityData.getData().getFuelEfficiency()))
                        : "--";//用油
                String averageElectricity = !TextUtils.isEmpty(latestReportEntityData.getData().getEnergyEfficiency())
                        ? df.format(Double.parseDouble(latestReportEntityData.getData().getEnergyEfficiency()))
                        : "--";//用电
                // Duration and trigger count are passed unformatted; setReportInfoView converts
                // the duration itself.
                setReportInfoView(distance, latestReportEntityData.getData().getDuration(), averageSpeed,
                        cost,
                        latestReportEntityData.getData().getNumTriggers(), averageOil, averageElectricity);
            }else {
                // A successful response with no data gets the same no-record layout as a launch
                // without a trip id, including hiding the default check-all link.
                date_layout.setVisibility(View.GONE);
                info_layout.setVisibility(View.GONE);
                data_error_layout.setVisibility(View.VISIBLE);
                check_all_default_text.setVisibility(View.INVISIBLE);
                error_image.setImageDrawable(currentSkin==3?getResources().getDrawable(R.mipmap.icon_tripreport_no_record_white)
                        :getResources().getDrawable(R.mipmap.icon_tripreport_no_record));
            }
        } else {
            // Failure shows the error icon, and unlike the no-record case it leaves
            // check_all_default_text as it was.
            date_layout.setVisibility(View.GONE);
            info_layout.setVisibility(View.GONE);
            data_error_layout.setVisibility(View.VISIBLE);
            error_image.setImageDrawable(currentSkin==3?getResources().getDrawable(R.mipmap.icon_trip_report_error_white)
                    :getResources().getDrawable(R.mipmap.icon_trip_report_error));
        }
    }

    @Override
    public void getTripReportSelectedData(BaseResponse<List<TripDateSelectionEntity>> datas) {
        hideLoading();
        // Only code 0 is handled. On any other code the loading indicator is hidden and the screen
        // is left as it was.
        if (datas.getCode()==0) {
            if (datas.getData()!=null&&datas.getData().size()>0) {
                this.datas = datas.getData();
                if (this.datas.isEmpty()){
                    date_text.setText("");
                    date_text2.setText("");
                    date_layout.setVisibility(View.VISIBLE);
                    info_layout.setVisibility(View.GONE);
                    data_error_layout.setVisibility(View.VISIBLE);
                }else {
                    // The first returned period becomes the current one, and its details are
                    // requested with isTime false.
                    mStartTime = this.datas.get(0).getStartTime();
                    mEndTime = this.datas.get(0).getEndTime();
                    requestReportDetailListData(mCurrentDateType, isTime, 0, 0);

                    date_layout.setVisibility(View.VISIBLE);
                    info_layout.setVisibility(View.VISIBLE);
                    data_error_layout.setVisibility(View.GONE);
                    // Builds picker entries only for the current type, tagged 1 for day, 2 for
                    // week and 3 for month. Week labels show both dates, for example "2024/01/01
                    // -  2024/01/07". Each call appends, but onConfirm fetches only when the list
                    // is empty, so each list is filled once.
                    for (int i = 0; i < this.datas.size(); i++) {
                        DateWheelBean dateWheelBean = new DateWheelBean();
                        if (TextUtils.equals(mCurrentDateType,"DAY")) {
                            dateWheelBean.setStartTime(this.datas.get(i).getStartTime());
                            dateWheelBean.setEndTime(this.datas.get(i).getEndTime());
                            dateWheelBean.setContent(DateTimeUtils.getDateTime(this.datas.get(i).getStartTime(),"yyyy/MM/dd"));
                            dateWheelBean.setType(1);
                            dayList.add(dateWheelBean);
                        }
                        if (TextUtils.equals(mCurrentDateType,"WEEK")) {
                            dateWheelBean.setStartTime(this.datas.get(i).getStartTime());
                            dateWheelBean.setEndTime(this.datas.get(i).getEndTime());
                            dateWheelBean.setContent(DateTimeUtils.getDateTime(this.datas.get(i).getStartTime(),"yyyy/MM/dd")
                                    +"  -  "
                                    +DateTimeUtils.getDateTime(this.datas.get(i).getEndTime(),"yyyy/MM/dd"));
                            dateWheelBean.setType(2);
                            weekList.add(dateWheelBean);
                        }
                        if (TextUtils.equals(mCurrentDateType,"MONTH")) {
                            dateWheelBean.setStartTime(this.datas.get(i).getStartTime());
                            dateWheelBean.setEndTime(this.datas.get(i).getEndTime());
                            dateWheelBean.setContent(DateTimeUtils.getDateTime(this.datas.get(i).getStartTime(),"yyyy/MM"));
                            dateWheelBean.setType(3);
                            monthList.add(dateWheelBean);
                        }

                    }
                }
            } else {
                // Null or empty period data keeps the date bar visible with blank dates and shows
                // the empty-report icon.
                date_text.setText("");
                date_text2.setText("");
                date_layout.setVisibility(View.VISIBLE);
                info_layout.setVisibility(View.GONE);
                data_error_layout.setVisibility(View.VISIBLE);
                error_image.setImageDrawable(currentSkin==3?getResources().getDrawable(R.mipmap.icon_trip_report_empty_white)
                        :getResources().getDrawable(R.mipmap.icon_trip_report_empty));
            }
        }
    }

    @Override
    public void getReportDetailListData(BaseResponse<ReportDetailListResponse> data) {
        hideLoading();
        if (data.getCode() == 0) {
            if (data.getData()!=null&&data.getData().getData()!=null&&!data.getData().getData().isEmpty()) {
                List<ReportDetailListEntity> datas = data.getData().getData();
                info_layout.setVisibility(View.VISIBLE);
                data_error_layout.setVisibility(View.GONE);
                ReportDetailListEntity reportDetailEntity = datas.get(0);
                // Same rounding as the latest report: one decimal half-up for distance, rates and
                // cost, and whole numbers for speed.
                DecimalFormat df = new DecimalFormat("0.0");
                DecimalFormat df1 = new DecimalFormat("0");
                df1.setRoundingMode(RoundingMode.HALF_UP);
                df.setRoundingMode(RoundingMode.HALF_UP);
                String format = !TextUtils.isEmpty(reportDetailEntity.getDistance())
                        ? df.format(Double.parseDouble(reportDetailEntity.getDistance()))
                        : "--";//里程
                String averageSpeed = !TextUtils.isEmpty(reportDetailEntity.getAverageSpeed())
                        ? df1.format(Double.parseDouble(reportDetailEntity.getAverageSpeed()))
                        : "--";//平均速度
                String fuelConsumptionRate = !TextUtils.isEmpty(reportDetailEntity.getFuelConsumptionRate())
                        ? df.format(Double.parseDouble(reportDetailEntity.getFuelConsumptionRate()))
                        : "--";//用油
                String energyConsumptionRate = !TextUtils.isEmpty(reportDetailEntity.getEnergyConsumptionRate())
                        ? df.format(Double.parseDouble(reportDetailEntity.getEnergyConsumptionRate()))
                        : "--";//用电
                // Cost is read from the CNY field of the trip cost, and a null cost object is
                // treated like an empty value.
                String tripsCost = reportDetailEntity.getTripsCost()!=null&&!TextUtils.isEmpty(reportDetailEntity.getTripsCost().getCNY())
                        ? df.format(Double.parseDouble(reportDetailEntity.getTripsCost().getCNY()))
                        : "--";//行程消费
                setReportInfoView(format,//里程
                        reportDetailEntity.getDuration(),//行驶时间
                        averageSpeed,//平均速度
                        tripsCost,//消费
                        reportDetailEntity.getNumTriggers(),//触发行程数
                        fuelConsumptionRate,//用油
                        energyConsumptionRate//用电
                );
                // The trip count gets a fixed suffix appended; an empty count shows "0" with that
                // suffix.
                report_detail_number_text.setText(!TextUtils.isEmpty(reportDetailEntity.getNumTrips())?(reportDetailEntity.getNumTrips() + "\u4e2a\u884c\u7a0b"):"0\u4e2a\u884c\u7a0b");
            }else {
                info_layout.setVisibility(View.GONE);
                data_error_layout.setVisibility(View.VISIBLE);
                error_image.setImageDrawable(currentSkin==3?getResources().getDrawable(R.mipmap.icon_trip_report_empty_white)
                        :getResources().getDrawable(R.mipmap.icon_trip_report_empty));
            }
        } else {
            info_layout.setVisibility(View.GONE);
            data_error_layout.setVisibility(View.VISIBLE);
            error_image.setImageDrawable(currentSkin==3?getResources().getDrawable(R.mipmap.icon_trip_report_error_white)
                    :getResources().getDrawable(R.mipmap.icon_trip_report_error));
            // The server message is shown as it arrives, on top of the error layout.
            ToastUtils.showUpdateToastNew(this,data.getMsg(),1);
        }
    }

    @Override
    public BaseActivity getCurrentContext() {
        return this;
    }
}
