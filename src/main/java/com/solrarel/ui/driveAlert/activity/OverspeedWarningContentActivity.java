/*
 * Edits one speed alert, creating a new one when no "position" extra is passed or editing the
 * entry at that index of BehaviorInfoManager's speed list. The user sets a name, a km/h threshold
 * in steps of 5, and either permanent mode or one daily time window applied to the checked
 * weekdays. Submitting validates the form, fills the BehaviorSpeedEntity, runs a conflict check
 * through MyTimeCommonCheckUtil, then sends the whole speed list through the presenter. An
 * "ONGOING" reply starts polling every 10 seconds, and curBehavior tells the result callbacks
 * whether to finish, roll back a pending addition or time out.
 */
package com.solrarel.ui.driveAlert.activity;

import android.content.Context;
import android.graphics.Color;
import android.text.InputFilter;
import android.text.Spanned;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.solrarel.R;
import com.solrarel.ui.driveAlert.contract.OverspeedWarningContentContract;
import com.solrarel.ui.driveAlert.dialog.TimeSelectDialog;
import com.solrarel.ui.driveAlert.entity.BehaviorCommonTimeLongBean;
import com.solrarel.ui.driveAlert.entity.BehaviorResultEntity;
import com.solrarel.ui.driveAlert.entity.BehaviorSetEntity;
import com.solrarel.ui.driveAlert.entity.BehaviorSetResultEntity;
import com.solrarel.ui.driveAlert.entity.BehaviorSpeedEntity;
import com.solrarel.ui.driveAlert.entity.BehaviorTimeEntity;
import com.solrarel.ui.driveAlert.interfaces.IBehaviorSetListener;
import com.solrarel.ui.driveAlert.manager.BehaviorInfoManager;
import com.solrarel.ui.driveAlert.presenter.OverspeedWarningContentPresenter;
import com.solrarel.ui.driveAlert.utils.BehaviorCheckUtils;
import com.solrarel.ui.driveAlert.utils.BehaviorMapDataCacheManager;
import com.solrarel.ui.driveAlert.utils.BehaviorTimeUtils;
import com.solrarel.ui.driveAlert.utils.MyTimeCommonCheckUtil;
import com.solrarel.ui.driveAlert.widget.SketchLengthFilter;
import com.solrarel.utils.ToastUtils;
import com.beltatra.manager.QDSkinManager;
import com.beltatra.net.BaseResponse;
import com.beltatra.pagelet.GeneralHintDialog;
import com.beltatra.pagelet.IovToolbar;
import com.beltatra.ui.BaseActivity;
import com.beltatra.ui.BaseMvpActivity;
import com.beltatra.utils.CustomeDialogUtils;
import com.beltatra.utils.SystemUiUtils;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.observers.DisposableObserver;

import java.text.ParseException;
import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;
import java.util.concurrent.TimeUnit;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * The presenter reports back through setBehaviorStatus for the first reply and through the public
 * getBehaviorStatusResult for each poll reply.
 */
public class OverspeedWarningContentActivity extends BaseMvpActivity<OverspeedWarningContentPresenter> implements OverspeedWarningContentContract.view {

    private LinearLayout llTimingParent, llStartTime, llEndTime;
    private EditText etName;
    private ImageView ivEditName, ivLess, ivAdd, ivStatus;
    private CheckBox cbWeek1, cbWeek2, cbWeek3, cbWeek4, cbWeek5, cbWeek6, cbWeek7;
    private TextView tvStartTime, tvEndTime, tvDistance, tvDelect, tvWeekError, tvNameError, tvStartTimeError, tvEndTimeError;
    private View vInterval1, vInterval2, vInterval3, vInterval4;
    private TextView tvComplete;
    private View llOpenStatus;

    /**
     * Step size for the add and less buttons, so each tap moves the threshold by 5 km/h.
     */
    private int kilometreVar = 5;//km/h
    /**
     * Threshold sent as thresholdAbsolute; initView sets it to 80, and setEditView overwrites it
     * with the stored value when editing.
     */
    private int kilometre;//km/h

    /**
     * True hides the timing section, and submit then fills all seven days with 00:00 to 23:45
     * instead of reading the checkboxes.
     */
    private boolean isPermanent;

    /**
     * When editing, this is the element held in the manager's list, so the setters in
     * onClickSubmit change that cached object directly.
     */
    private BehaviorSpeedEntity entity;//最外层
    private List<BehaviorTimeEntity> timeList;//一周的内层
    /**
     * One start/end pair shared by every checked day; both time dialogs write into it and submit
     * reads it.
     */
    private BehaviorTimeEntity.TimingsBean timeEntity;//每天的内层
    /**
     * -1 means a new alert, otherwise an index into the manager's speed list; submit resets it to
     * 0 after an edited entry moves to the head.
     */
    private int position;
    /**
     * Holds the polling subscription; every terminal result path and onDestroy dispose it and set
     * it back to null.
     */
    private CompositeDisposable disposable;

    /**
     * The result callbacks read this to decide whether to finish after a delete or to drop the
     * pending head entry after a failed add.
     */
    private int curBehavior;//0为删除、1为增加、2为编辑

    /**
     * Request body holding the speed list; submit only creates it when null, so it is reused
     * across repeated submits.
     */
    private BehaviorSetEntity behaviorSetEntity;

    private int currentSkin;
    private int count;

    @Override
    protected OverspeedWarningContentPresenter bindPresenter() {
        return new OverspeedWarningContentPresenter(this);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_overspeed_content;
    }

    @Override
    public void complete() {
    }

    @Override
    public BaseActivity getCurrentContext() {
        return this;
    }

    @Override
    public void onDestroy() {
        // Disposing here stops the 10 second polling from calling the presenter after the screen
        // is gone.
        super.onDestroy();
        if (disposable != null) {
            disposable.dispose();
            disposable = null;
        }

    }

    @Override
    public void initData() {
    }

    @Override
    public void showError() {
    }

    @Override
    public void initView() {
        // Read once; skin value 3 selects the white switch icons and the alternate divider colors
        // used throughout.
        currentSkin = QDSkinManager.getCurrentSkin(this);
        IovToolbar iovToolbar = SystemUiUtils.showActionBar(this, "");
        iovToolbar.hideHomeAsUpIcon();
        // The left toolbar text closes the screen without saving anything.
        iovToolbar.setHomeAsUpText("取消");
        iovToolbar.setHomeAsUpTextListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        iovToolbar.setMenuText("完成");
        iovToolbar.setMenuClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onClickSubmit();
            }
        });

        tvStartTime = findViewById(R.id.tvStartTime);
        tvEndTime = findViewById(R.id.tvEndTime);
        tvDistance = findViewById(R.id.tvDistance);
        tvDelect = findViewById(R.id.tv_overspeed_delect);
        etName = findViewById(R.id.etName);
        ivEditName = findViewById(R.id.ivEditName);
        ivStatus = findViewById(R.id.ivStatus);
        ivAdd = findViewById(R.id.ivAdd);
        ivLess = findViewById(R.id.ivLess);
        llTimingParent = findViewById(R.id.llTimingParent);

        llStartTime = findViewById(R.id.llStartTime);
        llEndTime = findViewById(R.id.llEndTime);

        cbWeek1 = findViewById(R.id.cbWeek1);
        cbWeek2 = findViewById(R.id.cbWeek2);
        cbWeek3 = findViewById(R.id.cbWeek3);
        cbWeek4 = findViewById(R.id.cbWeek4);
        cbWeek5 = findViewById(R.id.cbWeek5);
        cbWeek6 = findViewById(R.id.cbWeek6);
        cbWeek7 = findViewById(R.id.cbWeek7);

        vInterval1 = findViewById(R.id.vInterval1);
        vInterval2 = findViewById(R.id.vInterval2);
        vInterval3 = findViewById(R.id.vInterval3);
        vInterval4 = findViewById(R.id.vInterval4);

        tvWeekError = findViewById(R.id.tvWeekError);
        tvNameError = findViewById(R.id.tvNameError);
        tvStartTimeError = findViewById(R.id.tvStartTimeError);
        tvEndTimeError = findViewById(R.id.tvEndTimeError);
        llOpenStatus = findViewById(R.id.llOpenStatus);

        // Set before the position check so a new alert starts at 80, while setEditView replaces it
        // with the stored threshold.
        kilometre = 80;

        initListener();

        position = getIntent().getIntExtra("position", -1);
        if (position == -1) {
            entity = new BehaviorSpeedEntity();
            timeList = new ArrayList<>();
            timeEntity = new BehaviorTimeEntity.TimingsBean();
            etName.setEnabled(true);
            ivEditName.setVisibility(View.INVISIBLE);
            tvDelect.setVisibility(View.INVISIBLE);
            isPermanent = false;
            // Default name uses the current alert count plus one, e.g. with two saved alerts the
            // suffix is 3.
            etName.setText("速度警报 " + (BehaviorInfoManager.getInstance().getSpeedEntity().size() + 1));
            etName.setSelection(etName.getText().length());//将光标移至结尾

        } else {
            setEditView(position);
        }
        // Filters only act on later edits, so the default or stored name written above is not
        // passed through them.
        setEditTextLimit(etName);//设置不能超过128个字符

    }


    private void initListener() {
        ivEditName.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Edit mode starts with the field disabled; the pencil icon re-enables it and
                // moves the cursor to the end.
                etName.setEnabled(true);
                etName.setFocusable(true);
                etName.setFocusableInTouchMode(true);
                etName.requestFocus();
                etName.setSelection(etName.getText().length());
                //自动弹出键盘
                Timer timer = new Timer();
                // The keyboard is requested 300 ms later on the Timer's thread, and cancel() stops
                // this task after its one run.
                timer.schedule(new TimerTask() {
                    public void run() {
                        InputMethodManager inputManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                        inputManager.showSoftInput(etName, 1);
                        cancel();
                    }
                }, 300);
            }
        });

        ivStatus.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A gone timing section means permanent mode, so tapping switches to scheduled
                // mode and shows the closed icon, and the reverse.
                if (llTimingParent.getVisibility() == View.GONE) {
                    isPermanent = false;
                    llTimingParent.setVisibility(View.VISIBLE);
                    ivStatus.setImageResource(currentSkin == 3 ? R.mipmap.icon_switch_close_white : R.mipmap.icon_switch_close);
                } else {
                    isPermanent = true;
                    llTimingParent.setVisibility(View.GONE);
                    ivStatus.setImageResource(currentSkin == 3 ? R.mipmap.icon_switch_open_white : R.mipmap.icon_switch_open);
                }
            }
        });

        llStartTime.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                hideKeyboard();
                // A new dialog is built on every tap, and its listener is attached right after
                // show().
                TimeSelectDialog dialog = new TimeSelectDialog();
                dialog.show(getFragmentManager(), "TimeSelectDialog");
                dialog.setListener(new TimeSelectDialog.OnTimeSelectListener() {
                    @Override
                    public void confirm(String hour, String minute, String am, String timeContent, String amContent) {
                        dialog.dismiss();
                        Log.d("TAG", "startTime amContent: " + amContent + " ,timeContent: " + timeContent + " ,hour: " + hour + " ,minute: " + minute + " ,am: " + am);
                        // Only non-empty values are applied: amContent is the displayed label,
                        // while timeContent is the value stored in timeEntity and checked by
                        // submit.
                        if (!TextUtils.isEmpty(amContent)) {
                            tvStartTime.setText(amContent);
                        }
                        if (!TextUtils.isEmpty(timeContent)) {
                            timeEntity.setStartTime(timeContent);
                        }
                    }
                });

            }
        });
        llEndTime.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                hideKeyboard();
                TimeSelectDialog dialog = new TimeSelectDialog();
                dialog.show(getFragmentManager(), "TimeSelectDialog");
                dialog.setListener(new TimeSelectDialog.OnTimeSelectListener() {
                    @Override
                    public void confirm(String hour, String minute, String am, String timeContent, String amContent) {
                        dialog.dismiss();
                        if (!TextUtils.isEmpty(amContent)) {
                            tvEndTime.setText(amContent);
                        }
                        if (!TextUtils.isEmpty(timeContent)) {
                            timeEntity.setEndTime(timeContent);
                        }
                    }
                });

            }
        });


        ivLess.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only decreases while above 60, e.g. 65 becomes 60 and a further tap leaves 60;
                // the label and buttons refresh either way.
                if (kilometre > 60) {
                    kilometre -= kilometreVar;
                }
                setDistance(kilometre);
            }
        });

        ivAdd.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only increases while below 160, e.g. 155 becomes 160, after which
                // setKilometreViewStatus hides the add button.
                if (kilometre < 160) {
                    kilometre += kilometreVar;
                }
                setDistance(kilometre);
            }
        });

        tvDelect.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CustomeDialogUtils.showDialog(getResources().getString(R.string.speed_content_dialog_delect_title),
                        getResources().getString(R.string.speed_content_dialog_delect_content),
                        getResources().getString(R.string.history_sure),
                        getResources().getString(R.string.setting_cancel),
                        new GeneralHintDialog.OnClickRightListener() {
                            @Override
                            public void onClickRightListener() {
                                // Deletion sends a copy of the manager list without this entry;
                                // the manager list itself is changed only after the server reports
                                // success.
                                List<BehaviorSpeedEntity> list = new ArrayList<>();
                                list.addAll(BehaviorInfoManager.getInstance().getSpeedEntity());
                                list.remove(position);
                                showLoading();
                                // Marking delete makes a successful result remove the cached entry
                                // and close the screen instead of showing the save toast.
                                curBehavior = 0;
                                behaviorSetEntity = new BehaviorSetEntity();
                                behaviorSetEntity.setSpeed(list);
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
     * 设置不能超过128个字符
     */
    private void setEditTextLimit(EditText editText) {
        //第一个参数是对输入字符的特殊限制，第二个参数对字符长度进行限制

        InputFilter inputFilter = new InputFilter() {
            // Inside the brackets the '|' is a literal character, so the class accepts space, '|',
            // underscore, digits, Latin letters and the CJK range.
            Pattern cn_en = Pattern.compile("[ |_|0-9|a-zA-Z|\u4e00-\u9fa5]+");

            @Override
            public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
                // The whole inserted chunk must match, e.g. pasting "ab#" is dropped entirely; a
                // deletion has an empty source that fails "+", but returning "" keeps the deletion
                // and no error is shown.
                Matcher matcher = cn_en.matcher(source.toString());
                if (!matcher.matches()) {
                    if (!TextUtils.isEmpty(source)) {
                        showNameError("不能包含特殊字符");
                    }
                    return "";
                } else {
                    // Returning null keeps the input as typed so the length filter can still act
                    // on it.
                    return null;
                }
            }
        };

        // Filters run in array order, so the 128 limit applies only to text the character filter
        // let through.
        SketchLengthFilter lengthFilter = new SketchLengthFilter(128);

        editText.setFilters(new InputFilter[]{inputFilter, lengthFilter});
    }


    private void setEditView(int position) {
        // Existing alerts open with the name locked until the pencil icon is tapped, and the
        // delete action is shown.
        etName.setEnabled(false);
        ivEditName.setVisibility(View.VISIBLE);
        tvDelect.setVisibility(View.VISIBLE);
        entity = BehaviorInfoManager.getInstance().getSpeedEntity().get(position);
        etName.setText(entity.getName());
        // The stored threshold is shown as is, so the label and button visibility match the saved
        // alert from the start.
        kilometre = entity.getThresholdAbsolute();
        setDistance(kilometre);
        if (entity.isRecurringAlert()) {
            ivStatus.setImageResource(currentSkin == 3 ? R.mipmap.icon_switch_open_white : R.mipmap.icon_switch_open);
            llTimingParent.setVisibility(View.GONE);
        } else {
            ivStatus.setImageResource(currentSkin == 3 ? R.mipmap.icon_switch_close_white : R.mipmap.icon_switch_close);
            llTimingParent.setVisibility(View.VISIBLE);
        }

        if (entity.isRecurringAlert()) {
            isPermanent = true;
            // A fresh empty bean keeps submit's null check passing if the user later switches to
            // scheduled mode; it then asks for a start time.
            timeEntity = new BehaviorTimeEntity.TimingsBean();//防止空指针异常
        } else {
            isPermanent = false;

            timeList = entity.getTimes();
            for (BehaviorTimeEntity bean : timeList) {
                // Each known English day name checks its box; any other value is skipped with no
                // error.
                switch (bean.getDay()) {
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
            // Only the first day's first timing is shown, since submit writes one shared timing to
            // every checked day.
            if (timeList.size() >= 1 && timeList.get(0).getTimings() != null && timeList.get(0).getTimings().size() >= 1) {
                BehaviorTimeEntity.TimingsBean cachedTiming = timeList.get(0).getTimings().get(0);
                // Copying into a new bean keeps dialog edits from changing the cached entity's
                // timing before the save is confirmed.
                timeEntity = new BehaviorTimeEntity.TimingsBean();
                timeEntity.setStartTime(cachedTiming.getStartTime());
                timeEntity.setEndTime(cachedTiming.getEndTime());
                // If either value fails to parse, both labels show the placeholder text while
                // timeEntity keeps the raw stored values.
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

            } else {
                timeEntity = new BehaviorTimeEntity.TimingsBean();//防止空指针异常
            }

        }

    }


    private void onClickSubmit() {

        // Loading is shown first, so every validation branch below must hide it before returning.
        showLoading();

        // Earlier error labels and red dividers are reset so only the failures found in this
        // attempt are shown.
        tvNameError.setVisibility(View.GONE);
        tvWeekError.setVisibility(View.GONE);
        tvStartTimeError.setVisibility(View.GONE);
        tvEndTimeError.setVisibility(View.GONE);

        vInterval2.setVisibility(View.GONE);

        vInterval1.setBackgroundColor(currentSkin == 3 ? Color.parseColor("#f2f2f2") : Color.parseColor("#000000"));
        vInterval2.setBackgroundColor(currentSkin == 3 ? Color.parseColor("#f2f2f2") : Color.parseColor("#3D3D3D"));
        vInterval3.setBackgroundColor(currentSkin == 3 ? Color.parseColor("#f2f2f2") : Color.parseColor("#3D3D3D"));
        vInterval4.setBackgroundColor(currentSkin == 3 ? Color.parseColor("#f2f2f2") : Color.parseColor("#3D3D3D"));

        //check name
        String name = etName.getText().toString().trim();
        if (TextUtils.isEmpty(name)) {
            hideLoading();
            showNameError(getResources().getString(R.string.error_hint_name));
            return;
        }

        // Any name containing the substring is rejected, e.g. "nullify" as well as "null".
        if (name.contains("null")) {
            hideLoading();
            showNameError("不支持输入null");
            return;
        }

        // A true result means another alert already uses the name; the current position is passed
        // along with it.
        if (BehaviorCheckUtils.checkSpeedName(name, position)) {
            hideLoading();
            showNameError("警报名称不能重复");
            return;
        }

        //handle to send time msg
        if (!isPermanent) {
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

            // Start and end are compared as stored strings, so only an identical pair is rejected
            // here.
            if (timeEntity.getStartTime().equals(timeEntity.getEndTime())) {
                hideLoading();
                showEndTimeError();
                tvEndTimeError.setText(getResources().getString(R.string.error_hint_start_end_time_same));
                return;
            }

            // The same one-element list is shared by every checked day, so all days get the same
            // window.
            List<BehaviorTimeEntity.TimingsBean> listBean = new ArrayList<>();
            listBean.add(timeEntity);

            timeList = new ArrayList<>();
            if (cbWeek1.isChecked()) {
                timeList.add(new BehaviorTimeEntity("MONDAY", listBean));
            }
            if (cbWeek2.isChecked()) {
                timeList.add(new BehaviorTimeEntity("TUESDAY", listBean));
            }
            if (cbWeek3.isChecked()) {
                timeList.add(new BehaviorTimeEntity("WEDNESDAY", listBean));
            }
            if (cbWeek4.isChecked()) {
                timeList.add(new BehaviorTimeEntity("THURSDAY", listBean));
            }
            if (cbWeek5.isChecked()) {
                timeList.add(new BehaviorTimeEntity("FRIDAY", listBean));
            }
            if (cbWeek6.isChecked()) {
                timeList.add(new BehaviorTimeEntity("SATURDAY", listBean));
            }
            if (cbWeek7.isChecked()) {
                timeList.add(new BehaviorTimeEntity("SUNDAY", listBean));
            }

            // With the time valid but no weekday checked, the week error is shown and nothing is
            // sent.
            if (timeList.size() == 0) {
                hideLoading();
                showWeekError();
                return;
            }
            entity.setTimes(timeList);
        } else {
            List<BehaviorTimeEntity.TimingsBean> listBeanAll = new ArrayList<>();
            // Permanent mode is stored as a full-day window on all seven days, with recurringAlert
            // set true below.
            listBeanAll.add(new BehaviorTimeEntity.TimingsBean("00:00", "23:45"));

            timeList = new ArrayList<>();
            timeList.add(new BehaviorTimeEntity("MONDAY", listBeanAll));
            timeList.add(new BehaviorTimeEntity("TUESDAY", listBeanAll));
            timeList.add(new BehaviorTimeEntity("WEDNESDAY", listBeanAll));
            timeList.add(new BehaviorTimeEntity("THURSDAY", listBeanAll));
            timeList.add(new BehaviorTimeEntity("FRIDAY", listBeanAll));
            timeList.add(new BehaviorTimeEntity("SATURDAY", listBeanAll));
            timeList.add(new BehaviorTimeEntity("SUNDAY", listBeanAll));
            entity.setTimes(timeList);
        }

        // Every submitted alert is sent active, with the threshold in kilometers per hour.
        entity.setActive(true);
        entity.setRecurringAlert(isPermanent);
        entity.setName(name);
        entity.setThresholdAbsolute(kilometre);
        entity.setUnitOfMeasure("KILOMETERS");

        // Loading is hidden during the conflict check, and both callbacks show it again before
        // submitting.
        hideLoading();

        //防止警报冲突
        MyTimeCommonCheckUtil.handleDetailPageData(OverspeedWarningContentActivity.this, entity, 1, new IBehaviorSetListener() {
            @Override
            public void onHaveAlertConflictHandle(List<BehaviorCommonTimeLongBean> warnList) {
                showLoading();
                MyTimeCommonCheckUtil.closeAnotherTime(warnList, 1);
                submit();
            }

            @Override
            public void onNoAlertConflictHandle() {
                showLoading();
                submit();
            }
        });


    }

    /**
     * Builds the speed list to send, putting the new or edited alert first.
     */
    private void submit() {

        if (behaviorSetEntity == null) {
            behaviorSetEntity = new BehaviorSetEntity();
        }

        // Editing removes the old entry from the manager list, guarded so an index past the end is
        // ignored.
        if (position != -1) {
            curBehavior = 2;
            if (BehaviorInfoManager.getInstance().getSpeedEntity().size() > 0 && BehaviorInfoManager.getInstance().getSpeedEntity().size() > position) {
                BehaviorInfoManager.getInstance().getSpeedEntity().remove(position);
            }
        } else {
            curBehavior = 1;
        }

        // With an empty manager list, e.g. the first alert or the only alert being edited, a
        // separate one-element list is sent and the cache is left unchanged.
        if (BehaviorInfoManager.getInstance().getSpeedEntity().size() == 0) {
            List<BehaviorSpeedEntity> list = new ArrayList<>();
            list.add(entity);
            behaviorSetEntity.setSpeed(list);
        } else {
            // Otherwise the alert goes to the head of the manager list and that same list object
            // is sent, e.g. editing index 2 of 3 leaves it at index 0 of 3.
            BehaviorInfoManager.getInstance().getSpeedEntity().add(0, entity);
            if (curBehavior == 2) {//编辑后的警报已移到首位
                position = 0;
            }
            behaviorSetEntity.setSpeed(BehaviorInfoManager.getInstance().getSpeedEntity());
        }

        // The reply arrives in setBehaviorStatus.
        mPresenter.setBehaviorStatus(behaviorSetEntity);
    }

    @Override
    public void setBehaviorStatus(BaseResponse<BehaviorSetResultEntity> result) {
        // Code 0 means the request was accepted; the status then decides between success, failure
        // and still ONGOING.
        if (result.getCode() == 0) {
            if (BehaviorCheckUtils.checkSetResultIsSucceed(result.getData().getStatus())) {
                if (curBehavior == 0) {
                    // The request carried a copy, so the cached entry is removed only now,
                    // followed by clearing the map cache and closing.
                    BehaviorInfoManager.getInstance().getSpeedEntity().remove(position);
                    if (disposable != null) {
                        disposable.dispose();
                        disposable = null;
                    }
                    hideLoading();
                    BehaviorMapDataCacheManager.getInstance().clear();
                    finish();
                    return;
                }
                handleSucceedResult();
            } else if (BehaviorCheckUtils.checkSetResultIsFail(this, result.getData().getStatus())) {
                // A failed add undoes the head insertion; for more than one entry this list is the
                // manager list, so the cache shrinks too.
                if (curBehavior == 1) {
                    if (behaviorSetEntity.getSpeed().size() > 1) {
                        behaviorSetEntity.getSpeed().remove(0);
                    } else {
                        behaviorSetEntity.setSpeed(null);
                    }
                }
                handleFailResult();
            } else if ("ONGOING".equals(result.getData().getStatus())) {
                // The platform response id is what each poll sends back to the presenter.
                getBehaviorStatusResult(result.getData().getPlatformResponseId());
            }
        } else {
            // A non-zero code applies the same rollback for an add and shows the server message.
            if (curBehavior == 1) {
                if (behaviorSetEntity.getSpeed().size() > 1) {
                    behaviorSetEntity.getSpeed().remove(0);
                } else {
                    behaviorSetEntity.setSpeed(null);
                }
            }
            handleFailResult(result.getMsg());
        }
    }

    @Override
    public void getBehaviorStatusResult(BaseResponse<BehaviorResultEntity> result) {

        // Same handling as setBehaviorStatus, but for poll replies, where there is no ONGOING
        // branch; an unfinished status leaves polling running.
        if (result.getCode() == 0) {
            if (result.getCode() == 0) {
                if (BehaviorCheckUtils.checkSetResultIsSucceed(result.getData().getStatus())) {
                    if (curBehavior == 0) {
                        BehaviorInfoManager.getInstance().getSpeedEntity().remove(position);
                        if (disposable != null) {
                            disposable.dispose();
                            disposable = null;
                        }
                        hideLoading();
                        BehaviorMapDataCacheManager.getInstance().clear();
                        finish();
                        return;
                    }
                    handleSucceedResult();
                } else if (BehaviorCheckUtils.checkSetResultIsFail(this, result.getData().getStatus())) {
                    if (curBehavior == 1) {
                        if (behaviorSetEntity.getSpeed().size() > 1) {
                            behaviorSetEntity.getSpeed().remove(0);
                        } else {
                            behaviorSetEntity.setSpeed(null);
                        }
                    }
                    handleFailResult();
                }
            } else {
                if (curBehavior == 1) {
                    if (behaviorSetEntity.getSpeed().size() > 1) {
                        behaviorSetEntity.getSpeed().remove(0);
                    } else {
                        behaviorSetEntity.setSpeed(null);
                    }
                }
                handleFailResult(result.getMsg());
            }
        } else {
            if (curBehavior == 1) {
                if (behaviorSetEntity.getSpeed().size() > 1) {
                    behaviorSetEntity.getSpeed().remove(0);
                } else {
                    behaviorSetEntity.setSpeed(null);
                }
            }
            handleFailResult(result.getMsg());
        }
    }

    /**
     * Polls at 0, 10, 20 ... 120 seconds, 13 ticks in all; a final result disposes it earlier.
     */
    private void getBehaviorStatusResult(final String id) {

        // The composite is reused if it exists, otherwise created.
        if (disposable == null) {
            disposable = new CompositeDisposable();
        }

        disposable.add(Observable.interval(0, 10, TimeUnit.SECONDS)
                .take(13)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new DisposableObserver<Long>() {
                    @Override
                    public void onNext(Long aLong) {
                        // Each tick issues one status query on the main thread, and its reply
                        // arrives in the public getBehaviorStatusResult.
                        mPresenter.getBehaviorStatusResult(id);
                    }

                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onComplete() {
                        // onComplete runs right after the 13th query is sent, so the timeout is
                        // reported about 120 seconds after the first query.
                        handleTimeOutResult();
                    }
                }));

    }

    private void setDistance(int num) {
        // e.g. 85 is shown as "85  km/h" with two spaces.
        tvDistance.setText(num + "  km/h");
        setKilometreViewStatus();
    }

    private void setKilometreViewStatus() {
        // Add is hidden at 160 or above; less is hidden only at 8 or below.
        if (kilometre >= 160) {
            ivAdd.setVisibility(View.INVISIBLE);
        } else {
            ivAdd.setVisibility(View.VISIBLE);
        }

        if (kilometre <= 8) {
            ivLess.setVisibility(View.INVISIBLE);
        } else {
            ivLess.setVisibility(View.VISIBLE);
        }
    }

    private void showNameError(String hint) {
        // Each error helper shows its label and turns the matching divider red, picking the red by
        // skin.
        tvNameError.setText(hint);
        tvNameError.setVisibility(View.VISIBLE);
        vInterval1.setBackgroundColor(Color.parseColor(currentSkin == 3 ? "#cc1400" : "#d50000"));
    }

    private void showWeekError() {
        tvWeekError.setVisibility(View.VISIBLE);
        // The week divider is also made visible here, since onClickSubmit hides it at the start of
        // each attempt.
        vInterval2.setVisibility(View.VISIBLE);
        vInterval2.setBackgroundColor(Color.parseColor(currentSkin == 3 ? "#cc1400" : "#d50000"));
    }

    private void showEndTimeError() {
        tvEndTimeError.setVisibility(View.VISIBLE);
        vInterval3.setBackgroundColor(Color.parseColor(currentSkin == 3 ? "#cc1400" : "#d50000"));
    }

    private void showStartTimeError() {
        tvStartTimeError.setVisibility(View.VISIBLE);
        vInterval4.setBackgroundColor(Color.parseColor(currentSkin == 3 ? "#cc1400" : "#d50000"));
    }


    /**
     * Success stops polling, hides loading, shows the saved toast and closes the screen.
     */
    private void handleSucceedResult() {
        if (disposable != null) {
            disposable.dispose();
            disposable = null;
        }
        hideLoading();
        ToastUtils.showUpdateToastNew(this, "保存成功", 0);
        finish();
    }

    /**
     * Used after checkSetResultIsFail, which receives this activity as context; it only stops
     * polling and hides loading.
     */
    private void handleFailResult() {
        if (disposable != null) {
            disposable.dispose();
            disposable = null;
        }
        hideLoading();
    }

    /**
     * Used for non-zero response codes, showing the server's message.
     */
    private void handleFailResult(String hint) {
        if (disposable != null) {
            disposable.dispose();
            disposable = null;
        }
        hideLoading();
        ToastUtils.showUpdateToastNew(this, hint, 1);
    }

    private void handleTimeOutResult() {
        if (disposable != null) {
            disposable.dispose();
            disposable = null;
        }
        // An unconfirmed addition is removed from the request list, with a null check because the
        // list may already be null.
        if (curBehavior == 1 && behaviorSetEntity != null && behaviorSetEntity.getSpeed() != null) {//新增未确认，不纳入此次设置行为
            if (behaviorSetEntity.getSpeed().size() > 1) {
                behaviorSetEntity.getSpeed().remove(0);
            } else {
                behaviorSetEntity.setSpeed(null);
            }
        }
        hideLoading();
        ToastUtils.showUpdateToastNew(this, "请求超时", 1);
    }

    /**
     * 隐藏键盘
     */
    public void hideKeyboard() {
        ((InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(this.getWindow().getDecorView().getWindowToken(), 0);
    }

}
