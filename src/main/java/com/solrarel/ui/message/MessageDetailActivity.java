/*
 * Shows the detail screen for one pushed message, built from a JSON string passed in the launching
 * intent's "data" extra. initData reads the top-level type, title and text, plus a nested payload
 * whose "type{n}data" object carries remote-control, behavior or health details. From these it
 * picks status icons, shows or hides the layout section for each message kind, and fills the car
 * fields from the message. It then starts a presenter chain: fetch a token when the token or user
 * id is missing, then car info by VIN, then car detail by DIN. Each result comes back through a
 * view callback that refreshes the car fields, order messages also load order info, and the
 * theft-alarm link asks for the call permission before offering to dial the call center.
 */
package com.solrarel.ui.message;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Paint;
import android.net.Uri;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.solrarel.R;
import com.solrarel.bean.BehaviorMessageBean;
import com.solrarel.bean.CarDetailEntity;
import com.solrarel.bean.HealthMessageBean;
import com.solrarel.bean.MsgContentEntity;
import com.solrarel.bean.RoMessageBean;
import com.solrarel.pagelet.FixedRatioImageView;
import com.solrarel.ui.home.respone.OrderInfoResponse;
import com.solrarel.ui.message.contract.MessageDetailContract;
import com.solrarel.ui.message.presenter.MessageDetailPresenter;
import com.solrarel.ui.user.CertificationFirstActivity;
import com.solrarel.ui.user.MonthlyHealthReportActivity;
import com.solrarel.utils.ToastUtils;
import com.beltatra.manager.QDSkinManager;
import com.beltatra.net.BaseResponse;
import com.beltatra.pagelet.GeneralHintDialog;
import com.beltatra.route.DataRoute;
import com.beltatra.ui.BaseActivity;
import com.beltatra.ui.BaseMvpActivity;
import com.beltatra.utils.CustomeDialogUtils;
import com.beltatra.utils.DateTimeUtils;

import java.math.RoundingMode;
import java.text.DecimalFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

import pub.devrel.easypermissions.AppSettingsDialog;
import pub.devrel.easypermissions.EasyPermissions;

/**
 * 消息详情页
 */
public class MessageDetailActivity extends BaseMvpActivity<MessageDetailPresenter> implements MessageDetailContract.view, EasyPermissions.PermissionCallbacks {
    private static final String TAG = "MessageDetailActivity";
    /**
     * The same array is passed to hasPermissions and requestPermissions when the theft-alarm link
     * is tapped.
     */
    private static final String[] PERMISSION_CALL_PHONE = {Manifest.permission.CALL_PHONE}; //拨打电话权限
    /**
     * Parsed from the nested "data" object and left null when the intent JSON has no "data" key,
     * so the steps that read entity fields check it first.
     */
    private MsgContentEntity msgContentEntity;//消息内容
    /**
     * Set from the payload's "timestamp" and then replaced by rvsEntity.updateTime when that is
     * present; 0 means no time was given, and the car time display then falls back to the
     * reporting time.
     */
    private long timestamp;
    /**
     * Top-level type from the intent JSON: 30 opens the order section and 40 the monthly health
     * report section.
     */
    private int type;//消息类型，特殊消息处理
    private long time;
    private int availableStatus;
    private String address;
    private String din;
    private String fieldName;
    /**
     * A value of 3 forces the red status icon after the title-based choice has been made.
     */
    private int alarmLevel; //告警等级
    /**
     * Starts as the entity's VIN and is replaced by the payload's own "vin" when present; it keys
     * the car-info request and is passed to the monthly health report screen.
     */
    private String vin;
    private String orderNo;
    private long reportTime;
    private String mDin;
    /**
     * Holds the last car detail returned with code 0 by getCarDetailSuc.
     */
    private CarDetailEntity carDetailEntity;
    /**
     * Shown in the call confirmation dialog and dialed through a tel: URI in callPhone.
     */
    private String carCenterPhone = "010-5550-0100";
    private TextView tv_ro_title, tv_ro_content;

    private ConstraintLayout message_detail_position_bg;
    private LinearLayout ll_car_img;
    private TextView message_detail_position_txt;
    private TextView message_detail_position_msg_txt;
    private TextView tv_connect_jeep; //联系呼叫中心入口
    private View layout_ro;
    private View layout_behavior;

    private TextView car_detail_time;
    private TextView car_detail_time_txt;
    private TextView message_detail_tips;
    private FixedRatioImageView message_detail_car_big;// 车辆图片
    private FixedRatioImageView iv_monthly_health_car;
    private ImageView img_ro_status;

    private RoMessageBean mRoMessageBean;//远程控制指令数据
    /**
     * The entity's own type: it builds the payload key, 8 parses a behavior bean, 9 parses a
     * health bean, and 1 or 12 show the remote-control section.
     */
    private int subType;//子类型
    private String title;
    /**
     * Every icon and colour choice below compares this with 3 and picks the "_white" icons and
     * darker text colours for that value.
     */
    private int currentSkin;
    /**
     * Non-null only for subtype 8 with a payload object; it decides whether the behavior layout
     * and its extra car fields are filled.
     */
    private BehaviorMessageBean mBehaviorMessageBean;
    private HealthMessageBean mHealthMessageBean;//车辆健康预警

    @Override
    protected MessageDetailPresenter bindPresenter() {
        // Supplies the presenter whose requests report back through this activity's contract
        // callbacks.
        return new MessageDetailPresenter(this);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_message_detail;
    }

    @Override
    public void initView() {
        // Read once here, so a skin change takes effect only when the screen is built again.
        this.currentSkin = QDSkinManager.getCurrentSkin(this);
        this.message_detail_position_bg = findViewById(R.id.message_detail_position_bg);
        this.message_detail_position_txt = findViewById(R.id.message_detail_position_txt);
        this.message_detail_position_msg_txt = findViewById(R.id.message_detail_position_msg_txt);
        this.tv_ro_title = findViewById(R.id.tv_ro_title);
        this.tv_ro_content = findViewById(R.id.tv_ro_content);
        this.tv_connect_jeep = findViewById(R.id.tv_connect_jeep);
        this.ll_car_img = findViewById(R.id.ll_car_img);
        this.img_ro_status = findViewById(R.id.img_ro_status);
        this.layout_ro = findViewById(R.id.layout_ro);
        this.layout_behavior = findViewById(R.id.layout_behavior);
        this.car_detail_time = findViewById(R.id.car_detail_time);
        this.car_detail_time_txt = findViewById(R.id.car_detail_time_txt);
        this.message_detail_tips = findViewById(R.id.message_detail_tips);
        this.message_detail_car_big = findViewById(R.id.message_detail_car_big);
        this.iv_monthly_health_car = findViewById(R.id.iv_monthly_health_car);
        // Both car image views are widened to the display's pixel width, and requestLayout makes
        // the new width take effect.
        DisplayMetrics dm = getResources().getDisplayMetrics();
        int dw = dm.widthPixels;
        int dh = dm.heightPixels;
        message_detail_car_big.getLayoutParams().width = dw;
        message_detail_car_big.requestLayout();
        iv_monthly_health_car.getLayoutParams().width = dw;
        iv_monthly_health_car.requestLayout();
    }

    @Override
    public void onUiClick(View v) {
        super.onUiClick(v);

    }

    @SuppressLint("SetTextI18n")
    @Override
    public void initData() {

        // The extra holds the whole message as JSON, and the "type" key must be present because
        // getInteger's result is unboxed into an int field.
        String msgContent = getIntent().getStringExtra("data");
        Log.i("msgDetail-msgContent: ", msgContent);
        JSONObject jsonObject = JSONObject.parseObject(msgContent);
        this.type = jsonObject.getInteger("type");
        if (jsonObject.containsKey("data")) {
            String data = jsonObject.getString("data");
            // The nested object is parsed twice: once into the entity for the common fields, and
            // once as a raw JSONObject to reach the type-specific sub-object.
            this.msgContentEntity = JSON.parseObject(data, MsgContentEntity.class);
            this.vin = msgContentEntity.getVin();
            this.din = msgContentEntity.getDin();
            this.orderNo = msgContentEntity.getOrderNo();
            this.subType = msgContentEntity.getType();
            this.reportTime = msgContentEntity.getReportingTime();
            //远程控制指令处理
            JSONObject msgContentObject = JSONObject.parseObject(data);
            if (null != msgContentObject) {
                // The key follows the entity type; for example, type 8 gives "type8data".
                String key = "type" + this.msgContentEntity.getType() + "data";
                if (msgContentObject.containsKey(key)) {
                    JSONObject entity = msgContentObject.getJSONObject(key);
                    //消息体
                    this.mRoMessageBean = JSON.parseObject(msgContentObject.getString(key), RoMessageBean.class);
                    //代客泊车、速度围栏、地理围栏消息体
                    if (subType == 8) {
                        this.mBehaviorMessageBean = JSON.parseObject(msgContentObject.getString(key), BehaviorMessageBean.class);
                    }
                    //健康预警消息体
                    if (subType == 9) {
                        this.mHealthMessageBean = JSON.parseObject(msgContentObject.getString(key), HealthMessageBean.class);
                    }
                    // Each field is overwritten only when its key exists, so vin keeps the
                    // entity's value if the payload has none.
                    if (entity.containsKey("availableStatus")) {
                        this.availableStatus = entity.getIntValue("availableStatus");
                    }
                    if (entity.containsKey("timestamp")) {
                        Log.i("msgDetail-time", entity.getLongValue("timestamp") + "");
                        this.timestamp = entity.getLongValue("timestamp");
                    }
                    if (entity.containsKey("address")) {
                        this.address = entity.getString("address");
                    }
                    if (entity.containsKey("vin")) {
                        this.vin = entity.getString("vin");
                    }
                    if (entity.containsKey("alarmLevel")) {
                        this.alarmLevel = entity.getIntValue("alarmLevel");
                    }
                    // Read after "timestamp", so when both are present updateTime is the value
                    // kept.
                    if (entity.containsKey("rvsEntity")) {
                        JSONObject rvsEntity = entity.getJSONObject("rvsEntity");
                        if (rvsEntity != null && rvsEntity.containsKey("updateTime")) {
                            timestamp = rvsEntity.getLong("updateTime");
                        }
                    }
                }
            }
        }
        //标题
        if (jsonObject.containsKey("title")) {
            setText(R.id.message_detail_status_txt, jsonObject.getString("title"));
            this.title = jsonObject.getString("title");
            // The theft alarm shows the position panel, the call-center link, the alarm-time label
            // and the stored address, or "- -" when there is none.
            if (title.equals("车辆被盗告警")) {
                setBackgroundDrawable(R.id.message_detail_status_img, currentSkin == 3 ? R.mipmap.icon_normal_orange_white : R.mipmap.icon_normal_orange);
                message_detail_position_bg.setVisibility(View.VISIBLE);
                tv_connect_jeep.setVisibility(View.VISIBLE);
                car_detail_time.setText("告警时间");
                SpannableString jeepString = new SpannableString("联系Jeep车辆被盗协助");
                // The whole link text is one clickable span. A tap either opens the call dialog or
                // asks for CALL_PHONE with request code 10000, which onPermissionsGranted matches.
                jeepString.setSpan(new ClickableSpan() {
                    @Override
                    public void onClick(@NonNull View widget) {
                        if (EasyPermissions.hasPermissions(MessageDetailActivity.this, PERMISSION_CALL_PHONE)) {
                            callPhone();
                        } else {
                            EasyPermissions.requestPermissions(MessageDetailActivity.this, "联系呼叫中心需要获取拨打电话权限", 10000, PERMISSION_CALL_PHONE);
                        }
                    }

                    @Override
                    public void updateDrawState(@NonNull TextPaint ds) {
                        super.updateDrawState(ds);
                        // Dark link text for skin 3, white otherwise.
                        ds.setColor(Color.parseColor(currentSkin == 3 ? "#212121" : "#FFFFFF"));
                    }
                }, 0, jeepString.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                // append adds the link after any text the view already holds, and
                // LinkMovementMethod is what lets the ClickableSpan receive taps.
                tv_connect_jeep.append(jeepString);
                tv_connect_jeep.setMovementMethod(LinkMovementMethod.getInstance());
                if (!TextUtils.isEmpty(address)) {
                    message_detail_position_txt.setText(address);
                } else {
                    message_detail_position_txt.setText("- -");
                }
                message_detail_position_msg_txt.setText("请确认车辆是否安全，如车辆被盗，请立即报警，并致电呼叫中心");
            } else if (title.contains("查找车辆位置")) {
                setBackgroundDrawable(R.id.message_detail_status_img, currentSkin == 3 ? R.mipmap.icon_message_vf_car_white : R.mipmap.icon_message_vf_car);
                ll_car_img.setVisibility(View.GONE);
            } else if (title.contains("审核中")) {
                setBackgroundDrawable(R.id.message_detail_status_img, currentSkin == 3 ? R.mipmap.icon_normal_yellow_white : R.mipmap.icon_normal_yellow);
            } else if (title.contains("失败")) {
                // Only the exact unbind-failure title gets orange; every other title containing
                // the failure word gets red.
                if (title.equals("车辆解绑失败"))
                    setBackgroundDrawable(R.id.message_detail_status_img, currentSkin == 3 ? R.mipmap.icon_normal_orange_white : R.mipmap.icon_normal_orange);
                else
                    setBackgroundDrawable(R.id.message_detail_status_img, currentSkin == 3 ? R.mipmap.icon_normal_red_white : R.mipmap.icon_normal_red);
            } else if (title.contains("中断") || title.contains("故障")) {
                setBackgroundDrawable(R.id.message_detail_status_img, currentSkin == 3 ? R.mipmap.icon_normal_orange_white : R.mipmap.icon_normal_orange);
            } else if (title.contains("成功") || title.contains("完成") || title.contains("开始")) {
                setBackgroundDrawable(R.id.message_detail_status_img, currentSkin == 3 ? R.mipmap.icon_normal_green_white : R.mipmap.icon_normal_green);
            } else {
                // A title that matches none of the checks above shows the call-center entry and
                // hides the position panel.
                tv_connect_jeep.setVisibility(View.VISIBLE);
                message_detail_position_bg.setVisibility(View.GONE);
            }
        }

        //远程控制消息状态
        if (msgContentEntity != null && (msgContentEntity.getType() == 1 || msgContentEntity.getType() == 12)) {
            layout_ro.setVisibility(View.VISIBLE);
            this.tv_ro_title.setText(jsonObject.getString("title"));
            this.tv_ro_content.setText(jsonObject.getString("text"));
            if (mRoMessageBean != null) {
                if (msgContentEntity.getType() == 12) {
                    img_ro_status.setImageResource(currentSkin == 3 ? R.mipmap.icon_normal_orange_white : R.mipmap.icon_normal_orange);
                } else if ("SUCCESS".equals(mRoMessageBean.getStatus())) {
                    img_ro_status.setImageResource(currentSkin == 3 ? R.mipmap.icon_normal_green_white : R.mipmap.icon_normal_green);
                } else if ("ONGOING".equals(mRoMessageBean.getStatus())) {
                    img_ro_status.setImageResource(currentSkin == 3 ? R.mipmap.icon_normal_yellow_white : R.mipmap.icon_normal_yellow);
                } else if ("TIMEOUT".equals(mRoMessageBean.getStatus())) {
                    img_ro_status.setImageResource(currentSkin == 3 ? R.mipmap.icon_normal_orange_white : R.mipmap.icon_normal_orange);
                } else {
                    img_ro_status.setImageResource(currentSkin == 3 ? R.mipmap.icon_normal_red_white : R.mipmap.icon_normal_red);
                }
            }
        }
        //告警等级为3显示红色
        if (alarmLevel != 0 && alarmLevel == 3) {
            setBackgroundDrawable(R.id.message_detail_status_img, currentSkin == 3 ? R.mipmap.icon_normal_red_white : R.mipmap.icon_normal_red);
        }
        //内容
        if (jsonObject.containsKey("text")) {
            // For subtype 9 this text is replaced with the health bean's fieldName below.
            setText(R.id.message_detail_content_txt, jsonObject.getString("text"));
        }

        //健康预警卡片
        if (subType == 9) {
            message_detail_position_bg.setVisibility(View.VISIBLE);
            tv_connect_jeep.setVisibility(View.GONE);
            car_detail_time.setText("告警时间");
            message_detail_tips.setVisibility(View.VISIBLE);
            setText(R.id.message_detail_position_txt, mHealthMessageBean.getAddress());
            setText(R.id.message_detail_content_txt, mHealthMessageBean.getFieldName());
            if (mHealthMessageBean.getAlarmLevel().equals("2")) {
                setBackgroundDrawable(R.id.message_detail_status_img, currentSkin == 3 ? R.mipmap.icon_normal_orange_white : R.mipmap.icon_normal_orange);
                message_detail_tips.setText("建议检查");
                message_detail_tips.setTextColor(ContextCompat.getColor(this, currentSkin == 3 ? R.color.clr_ff9a26 : R.color.clr_fd6802));
            } else {
                setBackgroundDrawable(R.id.message_detail_status_img, currentSkin == 3 ? R.mipmap.icon_normal_red_white : R.mipmap.icon_normal_red);
                message_detail_tips.setText("异常");
                message_detail_tips.setTextColor(ContextCompat.getColor(this, currentSkin == 3 ? R.color.clr_cc1400 : R.color.clr_d50000));
            }
            // The first sentence is 15 characters, indices 0 to 14, so the span 17 to 23 (end
            // exclusive) covers indices 17 to 22, the six characters 车辆健康模块; the indices must be
            // recounted if this text changes.
            SpannableString spanString = new SpannableString("请您尽快前往车辆位置进行确认，" + "点击车辆健康模块查看详情，更多信息请查阅车辆用户手册。");
            ClickableSpan clickableSpan = new ClickableSpan() {
                /**
                 * 更改字体颜色
                 */
                @Override
                public void updateDrawState(@NonNull TextPaint ds) {
                    super.updateDrawState(ds);
                    ds.setColor(getResources().getColor(currentSkin == 3 ? R.color.clr_212121 : R.color.clr_ffffffff));
                    ds.setUnderlineText(true);
                }

                @Override
                public void onClick(View widget) {
                    // Tapping the span opens the monthly health report for the current vin.
                    Intent intent1 = new Intent(MessageDetailActivity.this, MonthlyHealthReportActivity.class);
                    intent1.putExtra("vin", vin);
                    startActivity(intent1);
                }
            };
            spanString.setSpan(clickableSpan, 17, 23, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
            TextView textView = (TextView) findViewById(R.id.message_detail_position_msg_txt);
            textView.setText(spanString);
            textView.setMovementMethod(LinkMovementMethod.getInstance());

        }
        //待支付
        if (type == 30) {
            // The order section requests order info at once, and the result arrives in
            // getOrderInfo.
            findViewById(R.id.layout_msg_buy).setVisibility(View.VISIBLE);
            this.mPresenter.getOrderInfo(orderNo);
        }
        //月健康报告
        if (type == 40) {
            findViewById(R.id.layout_monthly_helth_report).setVisibility(View.VISIBLE);
            TextView content = findViewById(R.id.tv_monthly_health_content);
            //添加下划线效果
            content.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
            content.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    //月健康报告
                    startActivity(new Intent(MessageDetailActivity.this, MonthlyHealthReportActivity.class).putExtra("vin", msgContentEntity.getVin()));
                }
            });
            // The report time is left blank when no positive timestamp was parsed.
            if (timestamp > 0) {
                setText(R.id.tv_monthly_health_report_time, DateTimeUtils.getDateTime(timestamp));
            } else {
                setText(R.id.tv_monthly_health_report_time, "");
            }
        }
        // These car fields come from the message first and are overwritten by server data in
        // getCarDetailSuc. For the time, timestamp is used first, then reportingTime, and the
        // field is blank when neither is positive.
        if (msgContentEntity != null) {
            setImage(R.id.message_detail_car_big, msgContentEntity.getCarTypeImageUrl());
            setText(R.id.car_detail_type_txt, msgContentEntity.getCarType());
            setText(R.id.car_detail_vin_txt, msgContentEntity.getVin());
            setText(R.id.car_detail_number_txt, msgContentEntity.getPlateNumber());
            if (timestamp > 0) {
                setText(R.id.car_detail_time_txt, DateTimeUtils.getDateTime(timestamp));
            } else if (msgContentEntity.getReportingTime() > 0) {
                setText(R.id.car_detail_time_txt, DateTimeUtils.getDateTime(msgContentEntity.getReportingTime()));
            } else {
                setText(R.id.car_detail_time_txt, "");
            }
        }

        //行为消息
        if (null != mBehaviorMessageBean) {
            // Valet, speed, geofence and curfew each write the same two views in that order, so
            // when several are present the last non-null one is what stays shown.
            layout_behavior.setVisibility(View.VISIBLE);
            setText(R.id.tv_msg_title, jsonObject.getString("title"));
            setText(R.id.tv_msg_content, jsonObject.getString("text"));
            // Start and end strings are parsed as "hh:mm", and each is rebuilt as a time plus an
            // AM/PM suffix through DateTimeUtils.
            SimpleDateFormat sdf = new SimpleDateFormat("hh:mm");
            //展示代客泊车信息
            if (null != mBehaviorMessageBean.getValet()) {
                setText(R.id.tv_msg_type, "代客泊车信息");
                setText(R.id.tv_type_content, mBehaviorMessageBean.getValet().getName() + "\n半径" + mBehaviorMessageBean.getValet().getRadius() + "km");
            }
            //展示速度信息
            BehaviorMessageBean.BehaviorItemBean speedBean = mBehaviorMessageBean.getSpeed();
            if (null != speedBean) {
                String startString = "";
                String startAmOrPm = "";
                String endString = "";
                String endAmOrPm = "";
                try {
                    startString = DateTimeUtils.getDateTime((sdf.parse(speedBean.getStartTime())).getTime(), "hh:mm");
                    startAmOrPm = DateTimeUtils.amOrPm((sdf.parse(speedBean.getStartTime())).getTime());
                    endString = DateTimeUtils.getDateTime((sdf.parse(speedBean.getEndTime())).getTime(), "hh:mm");
                    endAmOrPm = DateTimeUtils.amOrPm((sdf.parse(speedBean.getEndTime())).getTime());
                } catch (ParseException e) {
                    // A malformed time string is rethrown unchecked and ends initData at this
                    // point.
                    throw new RuntimeException(e);
                }
                setText(R.id.tv_msg_type, "速度信息");
                // The lines are the name, then either the always-on label when recurringAlert is
                // set or the weekdays and the time range, then the speed threshold in km/h.
                setText(R.id.tv_type_content, speedBean.getName() + "\n" + (speedBean.getRecurringAlert() ? "永远在线" : formatData(speedBean.getDays()) + "\n" + startString + startAmOrPm + "-" + endString + endAmOrPm) + "\n" + speedBean.getThresholdAbsolute() + "km/h");
            }

            //围栏信息
            BehaviorMessageBean.BehaviorItemBean geofenceBean = mBehaviorMessageBean.getGeofence();
            if (null != geofenceBean) {
                setText(R.id.tv_msg_type, "地理围栏信息");
                String startString = "";
                String startAmOrPm = "";
                String endString = "";
                String endAmOrPm = "";
                try {
                    startString = DateTimeUtils.getDateTime((sdf.parse(geofenceBean.getStartTime())).getTime(), "hh:mm");
                    startAmOrPm = DateTimeUtils.amOrPm((sdf.parse(geofenceBean.getStartTime())).getTime());
                    endString = DateTimeUtils.getDateTime((sdf.parse(geofenceBean.getEndTime())).getTime(), "hh:mm");
                    endAmOrPm = DateTimeUtils.amOrPm((sdf.parse(geofenceBean.getEndTime())).getTime());
                } catch (ParseException e) {
                    throw new RuntimeException(e);
                }
                // RADIUS appends the radius and POLYGON a polygon label; any other shape leaves
                // the content from the earlier items in place.
                if (geofenceBean.getShape().equals("RADIUS")) {
                    setText(R.id.tv_type_content, geofenceBean.getName() + "\n" + (geofenceBean.getRecurringAlert() ? "永远在线" : formatData(geofenceBean.getDays()) + "\n" + startString + startAmOrPm + "-" + endString + endAmOrPm) + "\n" + geofenceBean.getRadius() + "km 半径边界");
                } else if (geofenceBean.getShape().equals("POLYGON")) {
                    setText(R.id.tv_type_content, geofenceBean.getName() + "\n" + (geofenceBean.getRecurringAlert() ? "永远在线" : formatData(geofenceBean.getDays()) + "\n" + startString + startAmOrPm + "-" + endString + endAmOrPm) + "\n多边形边界");
                }
            }

            //宵禁信息
            BehaviorMessageBean.BehaviorItemBean curfewBean = mBehaviorMessageBean.getCurfew();
            if (null != curfewBean) {
                setText(R.id.tv_msg_type, "宵禁信息");
                String startString = "";
                String startAmOrPm = "";
                String endString = "";
                String endAmOrPm = "";
                try {
                    startString = DateTimeUtils.getDateTime((sdf.parse(curfewBean.getStartTime())).getTime(), "hh:mm");
                    startAmOrPm = DateTimeUtils.amOrPm((sdf.parse(curfewBean.getStartTime())).getTime());
                    endString = DateTimeUtils.getDateTime((sdf.parse(curfewBean.getEndTime())).getTime(), "hh:mm");
                    endAmOrPm = DateTimeUtils.amOrPm((sdf.parse(curfewBean.getEndTime())).getTime());
                } catch (ParseException e) {
                    throw new RuntimeException(e);
                }
                setText(R.id.tv_type_content, curfewBean.getName() + "\n" + (curfewBean.getRecurringAlert() ? "永远在线" : formatData(curfewBean.getDays()) + "\n" + startString + startAmOrPm + "-" + endString + endAmOrPm));
            }
            // Behavior messages show the entity's reportingTime, not the payload timestamp.
            if (reportTime > 0) {
                setText(R.id.tv_behavior_time, DateTimeUtils.getDateTime(reportTime));
            } else {
                setText(R.id.tv_behavior_time, "");
            }
        }
        //判断本地是否存在Token
        String token = (String) DataRoute.getInstance().getData("token");
        String mUserId = (String) DataRoute.getInstance().getData("userid");

        if (TextUtils.isEmpty(token) || TextUtils.isEmpty(mUserId)) {
            this.mPresenter.getToken();
        } else {
            //根据Token获取车辆信息
            if (!TextUtils.isEmpty(vin)) {
                Map<String, String> map = new HashMap<>();
                map.put("vin", vin);
                this.mPresenter.getCarInfo(map);
            }
        }
    }

    /**
     * Maps upper-case English day names to Chinese weekday names joined by commas. For example,
     * ["MONDAY","FRIDAY"] gives "星期一,星期五"; an unrecognised name becomes an empty entry, so
     * ["MONDAY","X"] gives "星期一,".
     */
    private String formatData(List<String> days) {
        return days.stream().map(e -> {
            String str = "";
            switch (e) {
                case "MONDAY":
                    str = "星期一";
                    break;
                case "TUESDAY":
                    str = "星期二";
                    break;
                case "WEDNESDAY":
                    str = "星期三";
                    break;
                case "THURSDAY":
                    str = "星期四";
                    break;
                case "FRIDAY":
                    str = "星期五";
                    break;
                case "SATURDAY":
                    str = "星期六";
                    break;
                case "SUNDAY":
                    str = "星期日";
                    break;
            }
            return str;
        }).collect(Collectors.joining(","));
    }

    @Override
    public void getTokenSuc() {
        if (type == 30) this.mPresenter.getOrderInfo(orderNo);
        //根据Token获取车辆信息
        if (!TextUtils.isEmpty(vin)) {
            Map<String, String> map = new HashMap<>();
            map.put("vin", vin);
            this.mPresenter.getCarInfo(map);
        }
    }

    @Override
    public void getCarInfoErr() {

    }

    @Override
    public void getCarInfoSuc() {
        //根据Din获取车辆详细信息
        if (TextUtils.isEmpty(din)) {
            din = (String) DataRoute.getInstance().getData("din");
        }
        this.mPresenter.getCarDetail(din);

    }

    @Override
    public void getCarDetailSuc(BaseResponse<CarDetailEntity> response) {
        if (response != null) {
            if (response.getCode() == 0) {
                carDetailEntity = response.getData();
                if (carDetailEntity != null) {
                    setImage(R.id.message_detail_car_big, carDetailEntity.getCarTypeImageUrl());
                    setText(R.id.car_detail_type_txt, carDetailEntity.getCarType());
                    setText(R.id.car_detail_vin_txt, carDetailEntity.getVin());
                    setText(R.id.car_detail_number_txt, carDetailEntity.getPlateNumber());
                    //行为消息车辆信息
                    if (null != mBehaviorMessageBean) {
                        setText(R.id.tv_car_type, carDetailEntity.getCarType());
                        setText(R.id.tv_car_vin, carDetailEntity.getVin());
                        setText(R.id.tv_car_plate, carDetailEntity.getPlateNumber());
                    }
                    //订单消息车辆信息
                    if (type == 30) {
                        setImage(R.id.img_car, carDetailEntity.getCarTypeImageUrl());
                        setText(R.id.tv_order_car_type, carDetailEntity.getCarType());
                        setText(R.id.tv_order_car_vin, carDetailEntity.getVin());
                        setText(R.id.tv_order_car_plate, "车牌号：" + carDetailEntity.getPlateNumber());
                    }
                    if (type == 40) {
                        setImage(R.id.iv_monthly_health_car, carDetailEntity.getCarTypeImageUrl());
                        setText(R.id.tv_monthly_health_car_type, carDetailEntity.getCarType());
                        setText(R.id.tv_monthly_health_car_vin, carDetailEntity.getVin());
                        setText(R.id.tv_monthly_health_car_plate, carDetailEntity.getPlateNumber());
                    }
                }
            }

        }
    }

    @Override
    public void getCarDetailError(int code, String message) {
        // Error code 11004 opens CertificationFirstActivity; any other code is ignored.
        if (code == 11004) {
            startActivity(new Intent(MessageDetailActivity.this, CertificationFirstActivity.class));
        }
    }

    @Override
    public void getOrderInfo(BaseResponse<OrderInfoResponse> response) {
        if (response.getCode() == 0 && null != response.getData()) {
            OrderInfoResponse data = response.getData();
            setText(R.id.tv_good_name, data.getProductName());
            // payFee comes in fen and is shown in yuan by formatPrice.
            setText(R.id.tv_price, formatPrice(data.getPayFee()));
            setText(R.id.tv_order_no, data.getOrderNo());
            setText(R.id.tv_order_time, DateTimeUtils.getDateTime(data.getCreateTime()));
            setText(R.id.tv_pay_time, DateTimeUtils.getDateTime(data.getPayTime()));
            //订单状态为2时显示支付成功
            if (!"2".equals(data.getOrderStatus())) {
                setBackgroundDrawable(R.id.img_pay_status, currentSkin == 3 ? R.mipmap.icon_normal_orange_white : R.mipmap.icon_pay_result_failed);
                setText(R.id.tv_pay_status, "支付失败");
                setTextColor(R.id.tv_pay_status, ContextCompat.getColor(this, currentSkin == 3 ? R.color.clr_212121 : R.color.clr_ef2222));
            } else {
                setBackgroundDrawable(R.id.img_pay_status, currentSkin == 3 ? R.mipmap.icon_normal_green_white : R.mipmap.icon_pay_success);
                setText(R.id.tv_pay_status, "支付成功");
                setTextColor(R.id.tv_pay_status, ContextCompat.getColor(this, currentSkin == 3 ? R.color.clr_212121 : R.color.clr_00b700));
            }


        }
    }

    @Override
    public BaseActivity getCurrentContext() {
        return this;
    }

    @Override
    public void complete() {

    }

    @Override
    public void showError() {

    }


    /**
     * 拨打呼叫中心电话
     */
    private void callPhone() {
        // Asks for confirmation first. The right button starts ACTION_CALL on the tel: URI, which
        // needs the CALL_PHONE permission granted earlier, and the left button runs no code here.
        CustomeDialogUtils.showDialog("提示", "是否拨打呼叫中心电话\n" + carCenterPhone, "呼叫", "取消", new GeneralHintDialog.OnClickRightListener() {
            @Override
            public void onClickRightListener() {
                Intent intent = new Intent();
                intent.setAction(Intent.ACTION_CALL);
                intent.setData(Uri.parse("tel:" + carCenterPhone));
                startActivity(intent);
            }
        }, new GeneralHintDialog.OnClickLeftListener() {
            @Override
            public void onClickLeftListener() {

            }
        }).show(getFragmentManager(), "");
    }

    /**
     * 金额处理
     *
     * @param payFee 金额（分）
     * @return 金额（元）
     */
    private String formatPrice(String payFee) {
        // Divides fen by 100 and formats with two decimals, always rounding down. For example,
        // "1999" gives 19.99 and "19.99 元", and "150.7" gives 1.507 and "1.50 元". An empty or
        // non-numeric value returns "".
        if (!TextUtils.isEmpty(payFee)) {
            try {
                double price = Double.parseDouble(payFee) / 100;
                DecimalFormat df = new DecimalFormat("0.00");
                df.setRoundingMode(RoundingMode.DOWN);
                return df.format(price) + " 元";
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return "";
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Hands the result to EasyPermissions, which reports back through onPermissionsGranted or
        // onPermissionsDenied.
        EasyPermissions.onRequestPermissionsResult(
                requestCode, permissions, grantResults, this);
    }

    @Override
    public void onPermissionsGranted(int requestCode, @NonNull List<String> perms) {
        // 10000 is the request code used by the theft-alarm link, so a grant resumes the call
        // dialog.
        if (requestCode == 10000) {
            callPhone();
        }
    }

    @Override
    public void onPermissionsDenied(int requestCode, @NonNull List<String> perms) {
        // After the toast, a permanent denial opens AppSettingsDialog, since the system will not
        // ask again.
        ToastUtils.showUpdateToastNew(this, "用户授权失败", 1);
        if (EasyPermissions.somePermissionPermanentlyDenied(this, perms)) {
            new AppSettingsDialog.Builder(this).build().show();
        }
    }

    @Override
    public boolean fullScreen() {
        return true;
    }


}
