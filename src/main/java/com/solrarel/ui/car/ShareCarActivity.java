/*
 * Lets the owner grant another phone number time-limited use of the car, or revoke an existing
 * grant. When a CarDetailEntity arrives as the "param_data" extra, the screen opens in revoke
 * mode: the phone field is locked and the time fields neither respond to taps nor get defaults.
 * Otherwise the four day and time fields start at the current moment, and each one opens a wheel
 * dialog. The action button's label decides which flow a tap runs, and a successful authorize
 * changes that label so the next tap revokes. Each flow asks for confirmation, then calls the
 * presenter, whose answers arrive in authorize and cancel.
 */
package com.solrarel.ui.car;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.solrarel.R;
import com.solrarel.bean.AuthorizeRecord;
import com.solrarel.bean.CarDetailEntity;
import com.solrarel.ui.home.contract.AuthorizeContract;
import com.solrarel.ui.home.presenter.AuthorizePresenter;
import com.solrarel.ui.home.request.AuthorizeRequest;
import com.solrarel.utils.ToastUtil;
import com.solrarel.utils.ToastUtils;
import com.beltatra.net.BaseResponse;
import com.beltatra.pagelet.DateWheelDialog;
import com.beltatra.pagelet.GeneralHintDialog;
import com.beltatra.pagelet.TimeWheelDialog;
import com.beltatra.route.DataRoute;
import com.beltatra.ui.BaseActivity;
import com.beltatra.ui.BaseMvpActivity;
import com.beltatra.utils.CustomeDialogUtils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

public class ShareCarActivity extends BaseMvpActivity<AuthorizePresenter> implements AuthorizeContract.view {

    private EditText inputPhone;
    private TextView startTimeDay;
    private TextView startTimeHour;
    private TextView endTimeDay;
    private TextView endTimeHour;
    private CarDetailEntity carDetailEntity;
    /**
     * Set only in revoke mode; initDayTime checks it so no default times are written into the
     * fields.
     */
    private boolean hadAuth;
    private View selectStartTimeDay;
    private View selectStartTimeHour;
    private View selectEndTimeDay;
    private View selectEndTimeHour;
    private TextView questShare;
    private View selectHistory;

    @Override
    public int getLayoutId() {
        return R.layout.activity_car_share;
    }

    @Override
    public void initView() {
        inputPhone = findViewById(R.id.car_share_input_phone);
        startTimeDay = findViewById(R.id.car_share_start_time_day);
        startTimeHour = findViewById(R.id.car_share_start_time_hour);
        endTimeDay = findViewById(R.id.car_share_end_time_day);
        endTimeHour = findViewById(R.id.car_end_start_time_hour);
        selectStartTimeDay = findViewById(R.id.start_time_day_upselect);
        selectStartTimeHour = findViewById(R.id.start_time_hour_upselect);
        selectEndTimeDay = findViewById(R.id.end_time_day_upselect);
        selectEndTimeHour = findViewById(R.id.end_time_hour_upselect);
        questShare = findViewById(R.id.car_share_quest);
        selectHistory = findViewById(R.id.car_share_select_history);
        carDetailEntity = (CarDetailEntity) getIntent().getSerializableExtra("param_data");
        if (carDetailEntity != null) {
            hadAuth = true;
            questShare.setText("取消授权");
            inputPhone.setFocusable(false);
            inputPhone.setEnabled(false);
        } else {
            // The pickers are wired only in grant mode, so in revoke mode the time fields cannot
            // be edited.
            startTimeDay.setOnClickListener(this);
            startTimeHour.setOnClickListener(this);
            endTimeDay.setOnClickListener(this);
            endTimeHour.setOnClickListener(this);
            selectStartTimeDay.setOnClickListener(this);
            selectStartTimeHour.setOnClickListener(this);
            selectEndTimeDay.setOnClickListener(this);
            selectEndTimeHour.setOnClickListener(this);
        }
        // The action button and the history link respond in both modes.
        questShare.setOnClickListener(this);
        selectHistory.setOnClickListener(this);
    }

    @Override
    public void onUiClick(View v) {
        // Each branch matches by view identity; a text field and its arrow open the same picker.
        if (v == selectStartTimeDay || v == startTimeDay) {
            DateWheelDialog dateWheelDialog = new DateWheelDialog(this, "");
            dateWheelDialog.setOnListener(new DateWheelDialog.OnListener() {

                @Override
                public void on(String dateS) {
                    startTimeDay.setText(dateS);
                }
            });
            dateWheelDialog.show();
        } else if (v == startTimeHour || v == selectStartTimeHour) {
            // The hour picker receives the day text currently shown in the start-day field.
            TimeWheelDialog timeWheelDialog = new TimeWheelDialog("", this, startTimeDay.getText().toString(), 10);
            timeWheelDialog.setOnListener(new TimeWheelDialog.OnListener() {
                @Override
                public void on(String dateS, long dateStamp) {
                    startTimeHour.setText(dateS);
                }
            });
            timeWheelDialog.show();
        } else if (v == endTimeDay || v == selectEndTimeDay) {
            DateWheelDialog dateWheelDialog2 = new DateWheelDialog(this, "");
            dateWheelDialog2.setOnListener(new DateWheelDialog.OnListener() {
                @Override
                public void on(String dateS) {
                    endTimeDay.setText(dateS);
                }
            });
            dateWheelDialog2.show();
        } else if (v == endTimeHour || v == selectEndTimeHour) {
            TimeWheelDialog timeWheelDialog2 = new TimeWheelDialog("", this, endTimeDay.getText().toString(), 10);
            timeWheelDialog2.setOnListener(new TimeWheelDialog.OnListener() {
                @Override
                public void on(String dateS, long dateStamp) {
                    endTimeHour.setText(dateS);
                }
            });
            timeWheelDialog2.show();
        } else if (v == questShare) {
            // The flow is chosen from the button text, not from hadAuth, so the label that
            // authorize writes after a success is what turns this button into a revoke action.
            if ("取消授权".equals(questShare.getText().toString())) {
                CustomeDialogUtils.showDialog("温馨提示",
                        "取消后当前用户将无法对车辆进行管理控制。",
                        "确定", "取消",
                        () -> {
                            showLoading();
                            // Loading is hidden again in cancel when the presenter answers.
                            mPresenter.cancelAuth();
                        }, new GeneralHintDialog.OnClickLeftListener() {
                            @Override
                            public void onClickLeftListener() {

                            }
                        }).show(getFragmentManager(), "b");

            } else {
                AuthorizeRequest authorizeRequest = new AuthorizeRequest();
                // Only the length is checked: any 11-character input passes, and anything shorter
                // or longer stops here before a request is built.
                if (inputPhone.getText().length() != 11) {
                    ToastUtil.show(this, "请输入正确的手机号");
                    return;
                }
                // The car id comes from the shared DataRoute store under "din", not from this
                // screen's extras.
                authorizeRequest.setDin((String) DataRoute.getInstance().getData("din"));
                authorizeRequest.setPhone(inputPhone.getText().toString());
                authorizeRequest.setNation("86");
                // The day and time texts are joined with a space to match the "yyyy-MM-dd HH:mm"
                // pattern, so the day text must be in yyyy-MM-dd form and the time text in HH:mm
                // form for the parse to match.
                String startTimeStr = startTimeDay.getText() + " " + startTimeHour.getText();
                String endTimeStr = endTimeDay.getText() + " " + endTimeHour.getText();
                long startTime = dateToStamp(startTimeStr, "yyyy-MM-dd HH:mm");
                long endTime = dateToStamp(endTimeStr, "yyyy-MM-dd HH:mm");
                // A grant must end after it starts and after the present moment. The untouched
                // defaults fail this check: initData writes the same current day and minute into
                // start and end, so startTime equals endTime. A start of 10:00 and an end of 09:30
                // on one day also fails, while an end later than both the start and the present
                // passes.
                if (startTime >= endTime || endTime <= System.currentTimeMillis()) {
                    ToastUtil.show(this, "请输入正确的授权时间");
                    return;
                }
                // Both bounds are sent as epoch milliseconds in string form.
                authorizeRequest.setShareStartTime(startTime + "");
                authorizeRequest.setShareEndTime(endTime + "");
                CustomeDialogUtils.showDialog("温馨提示",
                        "您将无法在授权有效期内使用该车辆的\n远程车控服务，请确认是否授权。",
                        "确定", "取消",
                        () -> {
                            showLoading();
                            mPresenter.authorize(authorizeRequest);
                        }, () -> {

                        }).show(getFragmentManager(), "a");
            }

        } else if (v == selectHistory) {
            Intent intent = new Intent(this, ShareHistoryActivity.class);
            startActivity(intent);
        }
    }

    /**
     * Parses s with the given pattern in the device's default time zone and returns epoch
     * milliseconds. For example, "yyyy-MM-dd HH:mm" reads the joined day and time text built in
     * onUiClick.
     */
    public static long dateToStamp(String s, String dateFormat) {
        // A new formatter is made for each call, because SimpleDateFormat instances are not safe
        // to share across threads and this method is static.
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat(dateFormat);
        Date date = null;
        try {
            date = simpleDateFormat.parse(s);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        long ts = date.getTime();
        return ts;
    }


    @Override
    public boolean fullScreen() {
        return true;
    }

    /**
     * Writes the current date or time into whichever of the four fields is passed, using
     * yyyy-MM-dd for day fields and HH:mm for time fields. In revoke mode it writes nothing, and
     * any other view is ignored.
     */
    public void initDayTime(View view) {

        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd");
        SimpleDateFormat simpleDateFormatHour = new SimpleDateFormat("HH:mm");
        if (!hadAuth) {
            Date date = new Date();
            if (view == startTimeDay) {
                String sDate = simpleDateFormat.format(date);
                startTimeDay.setText(sDate);
            } else if (view == startTimeHour) {
                String sHour = simpleDateFormatHour.format(date);
                startTimeHour.setText(sHour);
            } else if (view == endTimeDay) {
                String eDate = simpleDateFormat.format(date);
                endTimeDay.setText(eDate);
            } else if (view == endTimeHour) {
                String dateHour = simpleDateFormatHour.format(date);
                endTimeHour.setText(dateHour);
            }
        }

    }

    @Override
    public void initData() {

        initDayTime(startTimeDay);
        initDayTime(startTimeHour);
        initDayTime(endTimeDay);
        initDayTime(endTimeHour);
    }

    @Override
    public void showError() {

    }

    @Override
    public void authorize(BaseResponse data) {
        hideLoading();
        // On success the button label changes to the revoke text, so a later tap cancels the new
        // grant. The last toast argument is 0 on success and 1 on failure.
        if (data.getCode() == 0) {
            questShare.setText("取消授权");
            ToastUtils.showUpdateToastNew(this, data.getMsg(), 0);
        } else {
            ToastUtils.showUpdateToastNew(this, data.getMsg(), 1);
        }
    }

    @Override
    public void cancel(BaseResponse data) {
        hideLoading();
        if (data.getCode() == 0) {
            ToastUtils.showUpdateToastNew(this, data.getMsg(), 0);
            // A successful revoke closes the screen; a failure keeps it open and shows the
            // message.
            finish();
        } else {
            ToastUtils.showUpdateToastNew(this, data.getMsg(), 1);
        }
    }

    @Override
    public void records(BaseResponse<AuthorizeRecord> data) {

    }

    @Override
    protected AuthorizePresenter bindPresenter() {
        return new AuthorizePresenter(this);
    }

    @Override
    public void complete() {

    }

    @Override
    public BaseActivity getCurrentContext() {
        return this;
    }
}
