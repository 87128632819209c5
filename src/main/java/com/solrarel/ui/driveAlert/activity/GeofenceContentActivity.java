/*
 * Screen for adding or editing one geofence alert: its name, either an always-on schedule or a
 * time window on chosen weekdays, and a circle or polygon area picked on a map screen. The alert
 * lives in the shared boundary list held by BehaviorInfoManager. Saving, editing and deleting each
 * send the whole boundary list through the presenter. The reply either settles the outcome or
 * returns an id that is then polled every 10 seconds. curBehavior records which operation is in
 * flight, so the result callbacks know whether to drop the entry, roll back a failed add, or just
 * finish. Shape data is mirrored into BehaviorMapDataCacheManager, which is cleared on success and
 * on destroy.
 */
package com.solrarel.ui.driveAlert.activity;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.location.LocationManager;
import android.net.Uri;
import android.os.Bundle;
import android.provider.Settings;
import android.text.InputFilter;
import android.text.Spanned;
import android.text.TextUtils;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.solrarel.R;
import com.solrarel.ui.driveAlert.contract.GeofenceContentContract;
import com.solrarel.ui.driveAlert.dialog.MapHintDialog;
import com.solrarel.ui.driveAlert.dialog.TimeSelectDialog;
import com.solrarel.ui.driveAlert.entity.BehaviorBoundaryEntity;
import com.solrarel.ui.driveAlert.entity.BehaviorCommonTimeLongBean;
import com.solrarel.ui.driveAlert.entity.BehaviorResultEntity;
import com.solrarel.ui.driveAlert.entity.BehaviorSetEntity;
import com.solrarel.ui.driveAlert.entity.BehaviorSetResultEntity;
import com.solrarel.ui.driveAlert.entity.BehaviorTimeEntity;
import com.solrarel.ui.driveAlert.interfaces.IBehaviorSetListener;
import com.solrarel.ui.driveAlert.manager.BehaviorInfoManager;
import com.solrarel.ui.driveAlert.presenter.GeofenceContentPresenter;
import com.solrarel.ui.driveAlert.utils.BehaviorCheckUtils;
import com.solrarel.ui.driveAlert.utils.BehaviorMapDataCacheManager;
import com.solrarel.ui.driveAlert.utils.BehaviorMapUtils;
import com.solrarel.ui.driveAlert.utils.BehaviorTimeUtils;
import com.solrarel.ui.driveAlert.utils.MyTimeCommonCheckUtil;
import com.solrarel.ui.driveAlert.widget.SketchLengthFilter;
import com.solrarel.utils.ToastUtils;
import com.beltatra.manager.QDSkinManager;
import com.beltatra.net.BaseResponse;
import com.beltatra.network.TXSharedPreferencesUtils;
import com.beltatra.pagelet.GeneralHintDialog;
import com.beltatra.pagelet.IovToolbar;
import com.beltatra.ui.BaseActivity;
import com.beltatra.ui.BaseMvpActivity;
import com.beltatra.utils.CustomeDialogUtils;
import com.beltatra.utils.SystemUiUtils;
import com.tbruyelle.rxpermissions2.RxPermissions;
import com.tencent.tencentmap.mapsdk.maps.model.LatLng;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.functions.Consumer;
import io.reactivex.observers.DisposableObserver;

import java.text.ParseException;
import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;
import java.util.concurrent.TimeUnit;
import java.util.regex.Pattern;

/**
 * @Description 添加/编辑电子围栏
 */

public class GeofenceContentActivity extends BaseMvpActivity<GeofenceContentPresenter> implements GeofenceContentContract.view {

    /**
     * Alert name. It is read-only in edit mode until the pencil icon enables it, and every
     * insertion passes the filters set in setEditTextLimit.
     */
    private EditText etName;
    private ImageView ivEditName;
    private ImageView ivStatus;
    private LinearLayout llTimingParent;
    private LinearLayout llStartTime;
    private LinearLayout llEndTime;
    private TextView tvStartTime;
    private TextView tvEndTime;
    private TextView tvDelect;
    /**
     * One checkbox per weekday, from cbWeek1 for MONDAY to cbWeek7 for SUNDAY; setEditView and
     * onClickSubmit use the same mapping in both directions.
     */
    private CheckBox cbWeek1;
    private CheckBox cbWeek2;
    private CheckBox cbWeek3;
    private CheckBox cbWeek4;
    private CheckBox cbWeek5;
    private CheckBox cbWeek6;
    private CheckBox cbWeek7;
    private LinearLayout llSetBoundary;
    /**
     * Per-field error labels. Name and week errors pair with vInterval1 and vInterval2, while end
     * time pairs with vInterval3 and start time with vInterval4.
     */
    private TextView tvNameError, tvWeekError, tvStartTimeError, tvEndTimeError;
    private View vInterval1, vInterval2, vInterval3, vInterval4;//间隔线，展开错误提示时设置为红色
    /**
     * True when the alert is always active. It mirrors whether llTimingParent is hidden and
     * decides which schedule onClickSubmit builds.
     */
    private boolean isPermanent;
    /**
     * Request body reused across attempts. After a failed or timed-out add, the new entity is
     * taken off its boundary list again, so a retry starts from the stored list.
     */
    private BehaviorSetEntity behaviorSetEntity;
    /**
     * The boundary being built. In edit mode this is the same object as the entry in
     * BehaviorInfoManager's list, so the setters in onClickSubmit also change that entry.
     */
    private BehaviorBoundaryEntity entity;
    private List<BehaviorTimeEntity> timeList;
    /**
     * The single start/end pair filled by the two time pickers. On submit, this one instance is
     * shared by every checked weekday.
     */
    private BehaviorTimeEntity.TimingsBean timeEntity;
    /**
     * -1 for a new alert, otherwise the index into BehaviorInfoManager's boundary list. submit
     * moves an edited entry to index 0 and sets this to 0 to match.
     */
    private int position;
    /**
     * Holds the result-polling subscription. It is created lazily, and it is disposed and nulled
     * on every final outcome and on destroy.
     */
    private CompositeDisposable disposable;
    /**
     * Read by the result callbacks to choose between removing the entry and finishing, rolling
     * back an add, or plain success handling.
     */
    private int curBehavior;//0删除，1新增，2编辑
    private int count;
    private LinearLayout llSetBoundary2;//开启永久生效后设置围栏入口
    private View line_boundary2;
    int currentSkin; //  皮肤
    /**
     * Filled from the map result or from the stored shape; only the values 1 and 2 are acted on.
     */
    private int type; //类型  1 圆   2 多边形

    /**
     * The presenter sends the setBehaviorStatus and getBehaviorStatusResult requests; replies come
     * back through this view's methods of the same names.
     */
    @Override
    protected GeofenceContentPresenter bindPresenter() {
        return new GeofenceContentPresenter(this);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_geofence_content;
    }

    @Override
    public void initView() {
        //皮肤
        currentSkin = QDSkinManager.getCurrentSkin(this);
        // The back arrow is replaced by text. Cancel closes without saving, and done runs the
        // validation and save chain in onClickSubmit.
        IovToolbar toolbar =  SystemUiUtils.showActionBar(this,"");
        toolbar.hideHomeAsUpIcon();
        toolbar.setHomeAsUpText("取消");
        toolbar.setHomeAsUpTextListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        toolbar.setMenuText("完成");
        toolbar.setMenuClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onClickSubmit();
            }
        });
        findViews();
        setEditTextLimit(etName);
        initListener();
        // A missing extra yields 0, which opens the first stored boundary in edit mode rather than
        // add mode.
        position = getIntent().getIntExtra("position", 0);
        if (position == -1) {//新增
            entity = new BehaviorBoundaryEntity();
            timeList = new ArrayList<>();
            timeEntity = new BehaviorTimeEntity.TimingsBean();
            etName.setEnabled(true);
            ivEditName.setVisibility(View.INVISIBLE);
            tvDelect.setVisibility(View.INVISIBLE);
            isPermanent = false;
            // The default name counts the existing boundaries: with 2 stored alerts, the prefix is
            // followed by 3. The cursor is then placed after the last character.
            etName.setText("地理围栏警报 " + (BehaviorInfoManager.getInstance().getBoundaryEntity().size() + 1));
            etName.setSelection(etName.getText().length());
            BehaviorMapDataCacheManager.getInstance().setType(-1);//新增时置为-1
        } else {//编辑
            setEditView(position);
        }
        // Every stored boundary is marked with breach type BOTH up front, because the whole list
        // is sent back on any save or delete.
        if (BehaviorInfoManager.getInstance().getBoundaryEntity().size() > 0) {
            for (BehaviorBoundaryEntity boundaryEntity : BehaviorInfoManager.getInstance().getBoundaryEntity()) {
                boundaryEntity.setBreachType("BOTH");//都报警
            }
        }


    }

    @Override
    public void initData() {

    }

    @Override
    public void complete() {
    }

    @Override
    public BaseActivity getCurrentContext() {
        return this;
    }

    @Override
    public void showError() {
    }

    private void findViews() {
        tvStartTime = (TextView) findViewById(R.id.tvStartTime);
        tvEndTime = (TextView) findViewById(R.id.tvEndTime);
        tvDelect = (TextView) findViewById(R.id.tv_geofence_delect);
        etName = (EditText) findViewById(R.id.etName);
        ivEditName = (ImageView) findViewById(R.id.ivEditName);
        ivStatus = (ImageView) findViewById(R.id.ivStatus);
        llTimingParent = (LinearLayout) findViewById(R.id.llTimingParent);
        llStartTime = (LinearLayout) findViewById(R.id.llStartTime);
        llEndTime = (LinearLayout) findViewById(R.id.llEndTime);
        cbWeek1 = (CheckBox) findViewById(R.id.cbWeek1);
        cbWeek2 = (CheckBox) findViewById(R.id.cbWeek2);
        cbWeek3 = (CheckBox) findViewById(R.id.cbWeek3);
        cbWeek4 = (CheckBox) findViewById(R.id.cbWeek4);
        cbWeek5 = (CheckBox) findViewById(R.id.cbWeek5);
        cbWeek6 = (CheckBox) findViewById(R.id.cbWeek6);
        cbWeek7 = (CheckBox) findViewById(R.id.cbWeek7);
        vInterval1 = findViewById(R.id.vInterval1);
        vInterval2 = findViewById(R.id.vInterval2);
        vInterval3 = findViewById(R.id.vInterval3);
        vInterval4 = findViewById(R.id.vInterval4);
        tvWeekError = (TextView) findViewById(R.id.tvWeekError);
        tvNameError = (TextView) findViewById(R.id.tvNameError);
        tvStartTimeError = (TextView) findViewById(R.id.tvStartTimeError);
        tvEndTimeError = (TextView) findViewById(R.id.tvEndTimeError);
        llSetBoundary = (LinearLayout) findViewById(R.id.llSetBoundary);
        llSetBoundary2 = (LinearLayout) findViewById(R.id.llSetBoundary2);
        line_boundary2 = findViewById(R.id.line_Boundary2);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only request code 88 (the map screen launched in applyPermission) with RESULT_OK is
        // handled; the settings screen opened with code 0 falls through.
        if (resultCode == RESULT_OK) {
            if (requestCode == 88) {
                showLoading();
                // Type 1 carries an int radius and a center LatLng, type 2 carries a LatLng list,
                // and any other value leaves the entity unchanged.
                type = data.getIntExtra("type", 0);
                if (type == 1) {//圆
                    int radius = data.getIntExtra("radius", 0);
                    LatLng center = data.getParcelableExtra("center");
                    entity.setShape("RADIUS");
                    //保存返回的半径和中心点坐标

                    entity.setRadius(radius / 1000.0);
                    entity.setRadiusUnits("KILOMETERS");
                    BehaviorBoundaryEntity.CenterBean centerBean = new BehaviorBoundaryEntity.CenterBean();
                    centerBean.setLatitude(center.latitude);
                    centerBean.setLongitude(center.longitude);
                    entity.setCenter(centerBean);
                    // Clearing the path leaves only circle fields set. The polygon branch likewise
                    // zeroes the radius and nulls the center, so exactly one shape's data is
                    // present.
                    entity.setPath(null);

                } else if (type == 2) {
                    //保存多边形的数值
                    List<LatLng> pathList = data.getParcelableArrayListExtra("list");
                    entity.setShape("POLYGON");
                    List<BehaviorBoundaryEntity.PathBean> path = new ArrayList<>();
                    // Each LatLng is copied into a PathBean in the same order, so the vertex order
                    // of the polygon is kept.
                    for (LatLng latLng : pathList) {
                        BehaviorBoundaryEntity.PathBean bean = new BehaviorBoundaryEntity.PathBean();
                        bean.setLatitude(latLng.latitude);
                        bean.setLongitude(latLng.longitude);
                        path.add(bean);
                    }
                    entity.setPath(path);
                    entity.setRadius(0D);
                    entity.setRadiusUnits("KILOMETERS");
                    entity.setCenter(null);

                }
                hideLoading();
            }
        }

    }

    /**
     * Attaches all click handlers. The two pickers write into timeEntity, both boundary entries go
     * through applyPermission, and delete sends the list without this entry.
     */
    private void initListener() {
        //编辑名字
        ivEditName.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Re-enables the editing that setEditView turned off and moves the cursor to the
                // end. After a 300 ms delay it asks for the soft keyboard with flag 1
                // (SHOW_IMPLICIT); the task cancels itself after one run.
                etName.setEnabled(true);
                etName.setFocusable(true);
                etName.setFocusableInTouchMode(true);
                etName.requestFocus();
                etName.setSelection(etName.getText().length());
                Timer timer = new Timer();
                timer.schedule(new TimerTask() {
                    @Override
                    public void run() {
                        InputMethodManager inputManager = (InputMethodManager) getSystemService(
                                INPUT_METHOD_SERVICE);
                        inputManager.showSoftInput(etName, 1);
                        cancel();
                    }
                }, 300);
            }
        });
        //设置生效时间是永久还是有时间范围
        ivStatus.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The visibility of llTimingParent is the toggle's state: hidden means permanent.
                // A tap while it is hidden switches to time-window mode, and the reverse. Skin
                // value 3 picks the white icon variants.
                if (llTimingParent.getVisibility() == View.GONE) {//选择时间段
                    isPermanent = false;
                    llTimingParent.setVisibility(View.VISIBLE);
                    llSetBoundary2.setVisibility(View.GONE);
                    line_boundary2.setVisibility(View.GONE);
                    ivStatus.setImageResource(currentSkin == 3 ? R.mipmap.icon_switch_close_white : R.mipmap.icon_switch_close);
                } else {//永久有效
                    isPermanent = true;
                    llTimingParent.setVisibility(View.GONE);
                    llSetBoundary2.setVisibility(View.VISIBLE);
                    line_boundary2.setVisibility(View.VISIBLE);
                    ivStatus.setImageResource(currentSkin == 3 ? R.mipmap.icon_switch_open_white : R.mipmap.icon_switch_open);
                }
            }
        });
        //开始时间
        llStartTime.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                TimeSelectDialog dialog = new TimeSelectDialog();
                dialog.setListener(new TimeSelectDialog.OnTimeSelectListener() {
                    @Override
                    public void confirm(String hour, String minute, String am, String timeContent, String amContent) {
                        dialog.dismiss();
                        if (!TextUtils.isEmpty(amContent)) {
                            tvStartTime.setText(amContent);
                        }
                        if (!TextUtils.isEmpty(timeContent)) {
                            timeEntity.setStartTime(timeContent);
                        }

                    }
                });
                dialog.show(getFragmentManager(), "TimeSelectDialog");
            }
        });
        //结束时间
        llEndTime.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                TimeSelectDialog dialog = new TimeSelectDialog();
                dialog.setListener(new TimeSelectDialog.OnTimeSelectListener() {
                    @Override
                    public void confirm(String hour, String minute, String am, String timeContent, String amContent) {
                        dialog.dismiss();
                        if (!TextUtils.isEmpty(amContent)) {
                            tvEndTime.setText(amContent);
                        }
                        if (!TextUtils.isEmpty(timeContent)) {
                            // Writes into the same timeEntity as the start picker, so
                            // onClickSubmit finds both ends in one bean.
                            timeEntity.setEndTime(timeContent);
                        }
                    }
                });
                dialog.show(getFragmentManager(), "TimeSelectDialog");
            }
        });
        //设置围栏
        llSetBoundary.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Both entries, the one inside the time section and the one shown in permanent
                // mode, open the map through the same permission and location checks.
                applyPermission();
            }
        });
        llSetBoundary2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                applyPermission();
            }
        });
        //删除按钮
        tvDelect.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CustomeDialogUtils.showDialog(
                        getResources().getString(R.string.speed_content_dialog_delect_title),
                        getResources().getString(R.string.speed_content_dialog_delect_content),
                        getResources().getString(R.string.history_sure),
                        getResources().getString(R.string.common_cancel),
                        new GeneralHintDialog.OnClickRightListener() {
                            @Override
                            public void onClickRightListener() {
                                // Deletes from a copy, so the stored list stays untouched until
                                // the server confirms; setBehaviorStatus then removes the same
                                // index from the stored list. Example: stored [A, B, C] with
                                // position 1 sends [A, C].
                                List<BehaviorBoundaryEntity> boundaryList = new ArrayList<>();
                                boundaryList.addAll(BehaviorInfoManager.getInstance().getBoundaryEntity());
                                boundaryList.remove(position);
                                showLoading();
                                curBehavior = 0;
                                behaviorSetEntity = new BehaviorSetEntity();
                                behaviorSetEntity.setBoundary(boundaryList);
                                mPresenter.setBehaviorStatus(behaviorSetEntity);
                            }
                        }, new GeneralHintDialog.OnClickLeftListener() {
                            @Override
                            public void onClickLeftListener() {
                            }
                        }).show(getFragmentManager(), "");

            }
        });
    }

    /**
     * 限制名称只能输入中英文、数字、空格和下划线，并限制长度
     *
     * @param editText
     */
    private void setEditTextLimit(EditText editText) {
        // The first filter tests each inserted chunk against space, underscore, digits, ASCII
        // letters and CJK ideographs. A chunk with any other character is dropped whole, so
        // pasting "ab#c" inserts nothing. Deletions arrive with an empty source and fail the
        // pattern. Returning an empty string still lets the deletion happen, and no error is
        // shown.
        editText.setFilters(new InputFilter[]{
                new InputFilter() {
                    @Override
                    public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
                        if (!Pattern.compile("[ |_|0-9|a-zA-Z|\u4e00-\u9fa5]+").matcher(source.toString()).matches()) {
                            if (!TextUtils.isEmpty(source)) {
                                showNameError("不能包含特殊字符");
                            }
                            return "";
                        } else {
                            return null;
                        }
                    }
                },
                new SketchLengthFilter(128)
        });
    }

    /**
     * 设置编辑界面数据
     *
     * @param position
     */
    private void setEditView(int position) {
        // Loads the stored boundary at position into the form and disables the name until the
        // pencil is tapped. It then seeds BehaviorMapDataCacheManager with the shape for the map
        // screen.
        showLoading();
        etName.setEnabled(false);
        ivEditName.setVisibility(View.VISIBLE);
        tvDelect.setVisibility(View.VISIBLE);
        entity = BehaviorInfoManager.getInstance().getBoundaryEntity().get(position);

        etName.setText(entity.getName());
        if (entity.isRecurringAlert()) {//恒定报警
            isPermanent = true;
            llTimingParent.setVisibility(View.GONE);
            llSetBoundary2.setVisibility(View.VISIBLE);
            line_boundary2.setVisibility(View.VISIBLE);
            ivStatus.setImageResource(currentSkin == 3 ? R.mipmap.icon_switch_open_white : R.mipmap.icon_switch_open);
            // A fresh, empty timing, so switching to time-window mode starts with no times chosen;
            // onClickSubmit then reports them as missing.
            timeEntity = new BehaviorTimeEntity.TimingsBean();

        } else {//选择时间段
            isPermanent = false;
            llTimingParent.setVisibility(View.VISIBLE);
            llSetBoundary2.setVisibility(View.GONE);
            line_boundary2.setVisibility(View.GONE);
            ivStatus.setImageResource(currentSkin == 3 ? R.mipmap.icon_switch_close_white : R.mipmap.icon_switch_close);
            timeList = entity.getTimes();
            for (BehaviorTimeEntity behaviorTimeEntity : timeList) {
                // Each stored day string checks its box; day strings outside the seven cases are
                // ignored.
                switch (behaviorTimeEntity.getDay()) {
                    case "MONDAY":
                        cbWeek1.setChecked(true);
                        break;
                    case "TUESDAY":
                        cbWeek2.setChecked(true);
                        break;
                    case "WEDNESDAY":
                        cbWeek3.setChecked(true);
                        break;
                    case "THURSDAY":
                        cbWeek4.setChecked(true);
                        break;
                    case "FRIDAY":
                        cbWeek5.setChecked(true);
                        break;
                    case "SATURDAY":
                        cbWeek6.setChecked(true);
                        break;
                    case "SUNDAY":
                        cbWeek7.setChecked(true);
                        break;
                }
            }
            // Only the first day's first timing is read back, which matches onClickSubmit writing
            // one shared timing to every checked day. The values are copied into a new bean, so
            // the pickers don't touch the stored timing before submit.
            if (timeList.size() >= 1 && timeList.get(0).getTimings() != null && timeList.get(0).getTimings().size() >= 1) {
                BehaviorTimeEntity.TimingsBean cachedTiming = timeList.get(0).getTimings().get(0);
                timeEntity = new BehaviorTimeEntity.TimingsBean();
                timeEntity.setStartTime(cachedTiming.getStartTime());
                timeEntity.setEndTime(cachedTiming.getEndTime());
                try {
                    String startTime = BehaviorTimeUtils.convertTimeOfAm(timeEntity.getStartTime());
                    String endTime = BehaviorTimeUtils.convertTimeOfAm(timeEntity.getEndTime());
                    tvStartTime.setText(startTime);
                    tvEndTime.setText(endTime);
                } catch (ParseException e) {
                    e.printStackTrace();
                    tvStartTime.setText(getResources().getString(R.string.speed_content_no_hint));
                    tvEndTime.setText(getResources().getString(R.string.speed_content_no_hint));

                }

            } else {//没有时间段数据
                timeEntity = new BehaviorTimeEntity.TimingsBean();
            }
        }
        //保存点的位置点在设置模块地图上显示
        if ("RADIUS".equals(entity.getShape())) {//圆
            type = 1;
            BehaviorMapDataCacheManager.getInstance().setType(1);
            // The radius goes to the cache as an int after multiplying by 1000: 0.5 km becomes
            // 500, the same unit the map screen returns.
            BehaviorMapDataCacheManager.getInstance().setRadiusCenter(BehaviorMapUtils.getLatLng(entity.getCenter().getLatitude(), entity.getCenter().getLongitude()));
            BehaviorMapDataCacheManager.getInstance().setRadiusNumber((int) (entity.getRadius() * 1000));
        }
        if ("POLYGON".equals(entity.getShape())) {//多边形
            type = 2;
            BehaviorMapDataCacheManager.getInstance().setType(2);
            List<LatLng> pathList = new ArrayList<>();
            for (BehaviorBoundaryEntity.PathBean bean : entity.getPath()) {
                pathList.add(BehaviorMapUtils.getLatLng(bean.getLatitude(), bean.getLongitude()));

            }

            BehaviorMapDataCacheManager.getInstance().setPolygons(pathList);
        }
        hideLoading();
    }
    /**
     * Validates the name first, then the times and weekdays for a time window. It stops at the
     * first failure, shows its error and hides loading. Otherwise it fills the entity and lets
     * MyTimeCommonCheckUtil check for timer conflicts before submit runs.
     */
    private void onClickSubmit(){
        showLoading();
        // Clears errors left by an earlier attempt and resets the divider colors before validating
        // again.
        tvNameError.setVisibility(View.GONE);
        tvWeekError.setVisibility(View.GONE);
        tvStartTimeError.setVisibility(View.GONE);
        tvEndTimeError.setVisibility(View.GONE);
        vInterval1.setBackgroundColor(Color.parseColor("#000000"));
        vInterval2.setBackgroundColor(Color.parseColor("#3d3d3d"));
        vInterval3.setBackgroundColor(Color.parseColor("#3d3d3d"));
        vInterval4.setBackgroundColor(Color.parseColor("#3d3d3d"));
        String name = etName.getText().toString().trim();
        if (TextUtils.isEmpty(name)) {
            hideLoading();
            showNameError(getResources().getString(R.string.error_hint_name));
            return;
        } else {
            if (name.contains("null")) {
                hideLoading();
                showNameError("不支持输入null");
                return;
            }
            //检查名称是否重复
            boolean isRepeat = BehaviorCheckUtils.checkBoundaryName(name, position);
            if (isRepeat) {
                hideLoading();
                showNameError("警报名称不能重复");
                return;
            }
        }
        if (!isPermanent) {//不是恒定有效
            if (timeEntity == null) {
                hideLoading();
                ToastUtils.showUpdateToastNew(this, "请选择时间", 1);
                return;
            }
            if (TextUtils.isEmpty(timeEntity.getStartTime())) {
                hideLoading();
                showStartTimeError();
                tvStartTimeError.setText("请选择开始时间");
                return;
            }
            if (TextUtils.isEmpty(timeEntity.getEndTime())) {
                hideLoading();
                tvEndTimeError.setText("请选择结束时间");
                showEndTimeError();
                return;
            }
            // Equal start and end, such as 08:00 to 08:00, is rejected. Any other pair passes this
            // check, including one whose end is earlier than its start.
            if (timeEntity.getStartTime().equals(timeEntity.getEndTime())) {
                hideLoading();
                showEndTimeError();
                tvEndTimeError.setText(getResources().getString(R.string.error_hint_start_end_time_same));
                return;
            }
            // The one list holding timeEntity is shared by every BehaviorTimeEntity built below,
            // so all checked days get the same window.
            List<BehaviorTimeEntity.TimingsBean> list = new ArrayList<>();
            list.add(timeEntity);
            timeList = new ArrayList<>();
            if (cbWeek1.isChecked()) {
                timeList.add(new BehaviorTimeEntity("MONDAY", list));
            }
            if (cbWeek2.isChecked()) {
                timeList.add(new BehaviorTimeEntity("TUESDAY", list));
            }
            if (cbWeek3.isChecked()) {
                timeList.add(new BehaviorTimeEntity("WEDNESDAY", list));
            }
            if (cbWeek4.isChecked()) {
                timeList.add(new BehaviorTimeEntity("THURSDAY", list));
            }
            if (cbWeek5.isChecked()) {
                timeList.add(new BehaviorTimeEntity("FRIDAY", list));
            }
            if (cbWeek6.isChecked()) {
                timeList.add(new BehaviorTimeEntity("SATURDAY", list));
            }
            if (cbWeek7.isChecked()) {
                timeList.add(new BehaviorTimeEntity("SUNDAY", list));
            }
            // With no weekday checked there is no schedule, which is shown as the week error.
            if (timeList.size() == 0) {
                hideLoading();
                showWeekError();
                return;
            }
            entity.setTimes(timeList);
        } else {//恒定生效
            List<BehaviorTimeEntity.TimingsBean> list1 = new ArrayList<>();
            // Permanent mode stores a fixed 00:00 to 23:45 window on all seven days, replacing any
            // schedule the entity had.
            list1.add(new BehaviorTimeEntity.TimingsBean("00:00", "23:45"));
            timeList = new ArrayList<>();
            timeList.add(new BehaviorTimeEntity("MONDAY", list1));
            timeList.add(new BehaviorTimeEntity("TUESDAY", list1));
            timeList.add(new BehaviorTimeEntity("WEDNESDAY", list1));
            timeList.add(new BehaviorTimeEntity("THURSDAY", list1));
            timeList.add(new BehaviorTimeEntity("FRIDAY", list1));
            timeList.add(new BehaviorTimeEntity("SATURDAY", list1));
            timeList.add(new BehaviorTimeEntity("SUNDAY", list1));
            entity.setTimes(timeList);
        }
        entity.setBreachType("BOTH");//都报警
        entity.setActive(true);
        entity.setRecurringAlert(isPermanent);
        entity.setName(name);
        // Loading is hidden while the conflict check runs, and shown again in whichever callback
        // goes on to submit.
        hideLoading();
        //检查时间冲突
        MyTimeCommonCheckUtil.handleDetailPageData(this, entity, 2, new IBehaviorSetListener() {
            @Override
            public void onHaveAlertConflictHandle(List<BehaviorCommonTimeLongBean> needCloseTimerList) {
                // Conflicting timers are closed through closeAnotherTime before this alert is
                // saved.
                showLoading();
                MyTimeCommonCheckUtil.closeAnotherTime(needCloseTimerList, 2);
                submit();
            }

            @Override
            public void onNoAlertConflictHandle() {
                //没有需要关闭的定时提醒，保存我自己就好
                showLoading();
                submit();
            }
        });
    }

    /**
     * 保存
     */
    private void submit() {
        // Builds the boundary list to send. Edit removes the old entry from the stored list. If
        // that list is then empty, a new one-item list is sent; otherwise the entity is inserted
        // at index 0 of the stored list itself, and that list is sent. Example: stored [A, B, C],
        // editing B at position 1 gives [B', A, C] and position 0.
        if (behaviorSetEntity == null) {
            behaviorSetEntity = new BehaviorSetEntity();
        }
        if (position != -1) {//编辑
            curBehavior = 2;
            // The size check keeps an out-of-range position from throwing; in that case nothing is
            // removed before the insert.
            if (BehaviorInfoManager.getInstance().getBoundaryEntity().size() > 0 && BehaviorInfoManager.getInstance().getBoundaryEntity().size() > position) {
                BehaviorInfoManager.getInstance().getBoundaryEntity().remove(position);
            }
        } else {
            curBehavior = 1;//新增
        }
        if (BehaviorInfoManager.getInstance().getBoundaryEntity().size() == 0) {//只有这一个围栏
            List<BehaviorBoundaryEntity> boundaryList = new ArrayList<>();
            boundaryList.add(entity);
            behaviorSetEntity.setBoundary(boundaryList);
        } else {
            BehaviorInfoManager.getInstance().getBoundaryEntity().add(0, entity);
            if (curBehavior == 2) {//编辑后的围栏已移到首位
                position = 0;
            }
            behaviorSetEntity.setBoundary(BehaviorInfoManager.getInstance().getBoundaryEntity());
        }
        // behaviorSetEntity is kept as a field, so the result callbacks can roll back the add on
        // the very list that was sent.
        mPresenter.setBehaviorStatus(behaviorSetEntity);
    }

    @Override
    public void setBehaviorStatus(BaseResponse<BehaviorSetResultEntity> response) {
        if (response.getCode() == 0) {
            if (BehaviorCheckUtils.checkSetResultIsSucceed(response.getData().getStatus())) {//修改设置成功
                if (curBehavior == 0) {//删除成功
                    // The stored list changes only now, at the same index that was removed from
                    // the copy sent for the delete.
                    BehaviorInfoManager.getInstance().getBoundaryEntity().remove(position);
                    if (disposable != null) {
                        disposable.dispose();
                        disposable = null;
                    }
                    hideLoading();
                    BehaviorMapDataCacheManager.getInstance().clear();
                    finish();
                } else {//新增或编辑设置成功
                    handleSucceedResult();
                }

            } else if (BehaviorCheckUtils.checkSetResultIsFail(this, response.getData().getStatus())) {//设置失败
                if (curBehavior == 1) {//新增
                    // For an add, index 0 is the new entity. With more than one entry, the sent
                    // list is the stored list, so removing index 0 restores it, e.g. from 3
                    // entries back to 2. With one entry, it was a fresh list and is simply
                    // dropped.
                    if (behaviorSetEntity.getBoundary().size() > 1) {//若有之前已经设置成功过的就得不纳入此次设置行为
                        behaviorSetEntity.getBoundary().remove(0);
                    } else {
                        behaviorSetEntity.setBoundary(null);
                    }
                }
                handleFailResult();
            } else if ("ONGOING".equals(response.getData().getStatus())) {//进行中
                getBehaviorStatusResult(response.getData().getPlatformResponseId());
            }
        } else {
            if (curBehavior == 1) {
                if (behaviorSetEntity.getBoundary().size() > 1) {//若有之前已经设置成功过的就得不纳入此次设置行为
                    behaviorSetEntity.getBoundary().remove(0);
                } else {
                    behaviorSetEntity.setBoundary(null);
                }
            }
            handleFailResult(response.getMsg());
        }
    }

    @Override
    public void getBehaviorStatusResult(BaseResponse<BehaviorResultEntity> response) {
        if (response.getCode() == 0) {
            if (response.getCode() == 0) {
                if (BehaviorCheckUtils.checkSetResultIsSucceed(response.getData().getStatus())) {//修改设置成功
                    if (curBehavior == 0) {//删除成功
                        BehaviorInfoManager.getInstance().getBoundaryEntity().remove(position);
                        if (disposable != null) {
                            disposable.dispose();
                            disposable = null;
                        }
                        hideLoading();
                        BehaviorMapDataCacheManager.getInstance().clear();
                        finish();
                    } else {//新增或编辑设置成功
                        handleSucceedResult();
                    }

                } else if (BehaviorCheckUtils.checkSetResultIsFail(this, response.getData().getStatus())) {//设置失败
                    if (curBehavior == 1) {//新增
                        if (behaviorSetEntity.getBoundary().size() > 1) {//若有之前已经设置成功过的就得不纳入此次设置行为
                            behaviorSetEntity.getBoundary().remove(0);
                        } else {
                            behaviorSetEntity.setBoundary(null);
                        }
                    }
                    handleFailResult();
                }
            } else {
                if (curBehavior == 1) {
                    if (behaviorSetEntity.getBoundary().size() > 1) {//若有之前已经设置成功过的就得不纳入此次设置行为
                        behaviorSetEntity.getBoundary().remove(0);
                    } else {
                        behaviorSetEntity.setBoundary(null);
                    }
                }
                handleFailResult(response.getMsg());
            }
        } else {
            if (curBehavior == 1) {
                if (behaviorSetEntity.getBoundary().size() > 1) {//若有之前已经设置成功过的就得不纳入此次设置行为
                    behaviorSetEntity.getBoundary().remove(0);
                } else {
                    behaviorSetEntity.setBoundary(null);
                }
            }
            handleFailResult(response.getMsg());
        }
    }

    /**
     * 轮询请求设置结果接口
     *
     * @param platformId 平台id
     */
    private void getBehaviorStatusResult(String platformId) {
        // Polls at once and then every 10 seconds, for at most 13 requests, delivering on the main
        // thread. Completion comes with the 13th tick, about 120 seconds after the first. It runs
        // handleTimeOutResult unless a final reply has already disposed the subscription.
        if (disposable == null) {
            disposable = new CompositeDisposable();
        }
        disposable.add(Observable.interval(0, 10, TimeUnit.SECONDS)//每10秒循环一次
                .take(13)//最多循环13次
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new DisposableObserver<Long>() {
                    @Override
                    public void onNext(Long aLong) {
                        mPresenter.getBehaviorStatusResult(platformId);
                    }

                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onComplete() {
                        handleTimeOutResult();
                    }
                }));
    }

    /**
     * Requests fine location, network state and coarse location as one combined result, so
     * "granted" means all three were granted. The location service must also be on. While the
     * mapHint preference is false, a hint dialog comes first and the map opens when it closes;
     * otherwise the map opens directly, with request code 88.
     */
    void applyPermission() {
        RxPermissions rxPermissions = new RxPermissions(this);
        rxPermissions
                .requestEachCombined(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_NETWORK_STATE,
                        Manifest.permission.ACCESS_COARSE_LOCATION)
                .subscribe(new Consumer<com.tbruyelle.rxpermissions2.Permission>() {
                    @Override
                    public void accept(com.tbruyelle.rxpermissions2.Permission permission) throws Exception {
                        if (permission.granted) {//同意权限
                            if (isLocServiceEnable(GeofenceContentActivity.this)) {//查看有无开启全局定位开关
                                boolean mapHint = TXSharedPreferencesUtils.getBoolean("mapHint");
                                if (mapHint) {
                                    Intent intent = new Intent(GeofenceContentActivity.this, GeofenceMapActivity.class);
                                    startActivityForResult(intent, 88);
                                } else {
                                    MapHintDialog dialog = new MapHintDialog();
                                    Bundle bundle = new Bundle();
                                    bundle.putBoolean("mapHint", true);
                                    bundle.putInt("currentSkin", currentSkin);
                                    // The dialog receives mapHint as true and the current skin;
                                    // the map is started only from its close listener.
                                    dialog.setArguments(bundle);
                                    dialog.show(getFragmentManager(), "aaaaaa");
                                    dialog.setListener(new MapHintDialog.OnCloseListener() {
                                        @Override
                                        public void onClose() {
                                            Intent intent = new Intent(GeofenceContentActivity.this, GeofenceMapActivity.class);
                                            startActivityForResult(intent, 88);

                                        }
                                    });
                                }

                            } else {
                                openLocService();
                            }
                        } else if (permission.shouldShowRequestPermissionRationale) {// 用户拒绝了该权限，没有选中『不再询问』（Never ask again）,那么下次再次启动时，还会提示请求权限的对话框

                            applyPermissionFail();
                        } else {// 用户拒绝了该权限，并且选中『不再询问』
                            applyPermissionFailAndUnable();
                        }
                    }
                });
    }

    /**
     * Offers to open the system location source settings. Only the left button's listener acts;
     * the right one does nothing. Request code 0 has no branch in onActivityResult, so the
     * boundary entry has to be tapped again after returning.
     */
    public void openLocService() {
        CustomeDialogUtils.showDialog(getResources().getString(R.string.gps_open), getResources().getString(R.string.gps_no_open_hint), getResources().getString(R.string.common_cancel), getResources().getString(R.string.setup), new GeneralHintDialog.OnClickRightListener() {
            @Override
            public void onClickRightListener() {

            }
        }, new GeneralHintDialog.OnClickLeftListener() {
            @Override
            public void onClickLeftListener() {
                //点击跳转到设置界面

                Intent intent = new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
                startActivityForResult(intent, 0);
            }
        }).show(getFragmentManager(), "aaaccc");
    }

    /**
     * Shown when the permission was denied without never-ask; the single button runs
     * applyPermission again.
     */
    public void applyPermissionFail() {
        CustomeDialogUtils.showDialog(null, "需要获取相关权限，使用全部功能", "再次申请", new GeneralHintDialog.OnClickLeftListener() {
            @Override
            public void onClickLeftListener() {
                applyPermission();
            }
        }).show(getFragmentManager(), "aaa");
    }

    /**
     * For a permanent denial, tries to launch two vendor security apps by package name. Failing
     * both, it opens this app's details page in system settings in a new task.
     */
    public void applyPermissionFailAndUnable() {
        CustomeDialogUtils.showDialog(null, "需要获取定位权限", "去开启", new GeneralHintDialog.OnClickLeftListener() {
            @Override
            public void onClickLeftListener() {
                Intent iQooIntent = getPackageManager().getLaunchIntentForPackage("com.iqoo.secure");
                if (iQooIntent != null) {
                    startActivity(iQooIntent);
                } else {
                    Intent oppIntent = getPackageManager().getLaunchIntentForPackage("com.oppo.safe");
                    if (oppIntent != null) {
                        startActivity(oppIntent);
                    } else {
                        Intent localIntent = new Intent();
                        localIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        localIntent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                        localIntent.setData(Uri.fromParts("package", getPackageName(), null));
                        startActivity(localIntent);
                    }
                }


            }
        }).show(getFragmentManager(), "aaabbb");
    }

    /**
     * True if the GPS provider or the network provider is enabled; only both being off counts as
     * location disabled.
     */
    public static boolean isLocServiceEnable(Context context) {
        LocationManager locationManager = (LocationManager) context.getSystemService(LOCATION_SERVICE);
        boolean gps = locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER);
        boolean network = locationManager.isProviderEnabled(LocationManager.NETWORK_PROVIDER);
        if (gps || network) {
            return true;
        }
        return false;
    }

    /**
     * 报警名称有错
     */
    private void showNameError(String errorText) {
        // Shows the given text and turns the name divider red. The input filter also calls this
        // while the user types.
        tvNameError.setText(errorText);
        tvNameError.setVisibility(View.VISIBLE);
        vInterval1.setBackgroundColor(Color.parseColor("#d50000"));

    }

    /**
     * 显示周错误提示
     */
    private void showWeekError() {
        // Only visibility and the divider color change here; this label's text is never set in
        // this class.
        tvWeekError.setVisibility(View.VISIBLE);
        vInterval2.setBackgroundColor(Color.parseColor("#d50000"));
    }

    /**
     * 开始时间有错误
     */
    private void showStartTimeError() {
        // Pairs with vInterval4; the caller sets the message text.
        tvStartTimeError.setVisibility(View.VISIBLE);
        vInterval4.setBackgroundColor(Color.parseColor("#d50000"));
    }

    /**
     * 结束时间有错误
     */
    private void showEndTimeError() {
        // Pairs with vInterval3; the caller sets the message text.
        tvEndTimeError.setVisibility(View.VISIBLE);
        vInterval3.setBackgroundColor(Color.parseColor("#d50000"));
    }

    /**
     * 保存成功
     */
    private void handleSucceedResult() {
        // Stops polling, clears the cached map shape, shows the saved toast and closes the screen.
        if (disposable != null) {
            disposable.dispose();
            disposable = null;
        }
        hideLoading();
        BehaviorMapDataCacheManager.getInstance().clear();
        ToastUtils.showUpdateToastNew(this, "保存成功", 0);
        finish();
    }

    /**
     * 保存或删除失败
     */
    private void handleFailResult() {
        // Stops polling and hides loading without a message. The screen stays open, so the user
        // can change the form and save again.
        if (disposable != null) {
            disposable.dispose();
            disposable = null;
        }
        hideLoading();

    }

    /**
     * 保存或删除失败
     */
    private void handleFailResult(String reponseMsg) {
        // Same as the overload above, but also shows the server message; used when the reply code
        // is non-zero.
        if (disposable != null) {
            disposable.dispose();
            disposable = null;
        }
        hideLoading();
        ToastUtils.showUpdateToastNew(this, reponseMsg, 1);
    }

    /**
     * 请求超时
     */
    private void handleTimeOutResult() {
        // Runs once 13 polls pass without a final status. An unconfirmed add is rolled back the
        // same way as a failure, guarded against a missing body or list. Only an add is rolled
        // back here.
        if (disposable != null) {
            disposable.dispose();
            disposable = null;
        }
        if (curBehavior == 1 && behaviorSetEntity != null && behaviorSetEntity.getBoundary() != null) {//新增未确认，不纳入此次设置行为
            if (behaviorSetEntity.getBoundary().size() > 1) {
                behaviorSetEntity.getBoundary().remove(0);
            } else {
                behaviorSetEntity.setBoundary(null);
            }
        }
        hideLoading();
        ToastUtils.showUpdateToastNew(this, "请求超时", 1);
    }

    @Override
    public void onDestroy() {
        // Stops any polling still running, so no reply is handled after the screen is gone, and
        // clears the shared map cache.
        super.onDestroy();
        if (disposable != null) {
            disposable.dispose();
            disposable = null;
        }
        BehaviorMapDataCacheManager.getInstance().clear();
    }
}
