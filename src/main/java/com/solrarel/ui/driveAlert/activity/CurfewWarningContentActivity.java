/*
 * Screen for creating, editing or deleting one curfew alert, made of a name, a start and end time
 * picked through TimeSelectDialog, and a set of weekdays. The intent extra "position" chooses the
 * mode: -1 opens an empty form, and any other value is an index into BehaviorInfoManager's cached
 * curfew list, whose entry is loaded into the form. The done action validates the form, builds one
 * BehaviorTimeEntity per checked day, all sharing one timing, and runs a conflict check through
 * MyTimeCommonCheckUtil. submit then sends the whole curfew list through the presenter. Results
 * come back in setBehaviorStatus, and an "ONGOING" status starts polling that reports through
 * getBehaviorStatusResult. curBehavior records which request is pending, so the handlers know
 * whether to trim the cache, undo an insertion or replace the cache.
 */
package com.solrarel.ui.driveAlert.activity;

import android.graphics.Color;
import android.text.InputFilter;
import android.text.Spanned;
import android.text.TextUtils;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.solrarel.R;
import com.solrarel.ui.driveAlert.contract.CurfewWarningContentContract;
import com.solrarel.ui.driveAlert.dialog.TimeSelectDialog;
import com.solrarel.ui.driveAlert.entity.BehaviorCommonTimeLongBean;
import com.solrarel.ui.driveAlert.entity.BehaviorCurfewEntity;
import com.solrarel.ui.driveAlert.entity.BehaviorResultEntity;
import com.solrarel.ui.driveAlert.entity.BehaviorSetEntity;
import com.solrarel.ui.driveAlert.entity.BehaviorSetResultEntity;
import com.solrarel.ui.driveAlert.entity.BehaviorTimeEntity;
import com.solrarel.ui.driveAlert.interfaces.IBehaviorSetListener;
import com.solrarel.ui.driveAlert.manager.BehaviorInfoManager;
import com.solrarel.ui.driveAlert.presenter.CurfewWarningContentPresenter;
import com.solrarel.ui.driveAlert.utils.BehaviorCheckUtils;
import com.solrarel.ui.driveAlert.utils.BehaviorMapDataCacheManager;
import com.solrarel.ui.driveAlert.utils.BehaviorTimeUtils;
import com.solrarel.ui.driveAlert.utils.MyTimeCommonCheckUtil;
import com.solrarel.ui.driveAlert.widget.SketchLengthFilter;
import com.solrarel.utils.ToastUtils;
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
import java.util.concurrent.TimeUnit;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Implements the contract's view interface, so the presenter delivers both the set response and
 * each poll response back into this activity.
 */
public class CurfewWarningContentActivity extends BaseMvpActivity<CurfewWarningContentPresenter> implements CurfewWarningContentContract.view {

    private TextView tvStartTime;
    private TextView tvEndTime;
    private TextView tvDelect;
    private EditText etName;
    private ImageView ivEditName;
    private LinearLayout llStartTime;
    private LinearLayout llEndTime;
    private CheckBox cbWeek1;
    private CheckBox cbWeek2;
    private CheckBox cbWeek3;
    private CheckBox cbWeek4;
    private CheckBox cbWeek5;
    private CheckBox cbWeek6;
    private CheckBox cbWeek7;
    /**
     * Working copy of the alert, filled from the form on submit and placed first in the list sent
     * to the server.
     */
    private BehaviorCurfewEntity entity;
    /**
     * Index into the cached curfew list taken from the intent, or -1 in create mode; a successful
     * delete removes the cache entry at this same index.
     */
    private int position;
    /**
     * Per-weekday entries: in edit mode it starts as the cached entry's days, and onClickSubmit
     * replaces it with one entry per checked box.
     */
    private List<BehaviorTimeEntity> timeList;
    /**
     * The single start/end pair used for every selected day. The picker callbacks write into it
     * directly, so initView and setEditView both make sure it is non-null before any dialog can
     * open.
     */
    private BehaviorTimeEntity.TimingsBean timeEntity;
    /**
     * Holds the polling subscription. It is created on the first ONGOING status and disposed and
     * nulled on a final result, a timeout or destroy.
     */
    private CompositeDisposable disposable;
    /**
     * Request body handed to the presenter. It is kept as a field so the result handlers can take
     * an added entry back out of its curfew list.
     */
    private BehaviorSetEntity behaviorSetEntity;
    /**
     * Pending request kind, one of the three constants below; setBehaviorStatus,
     * getBehaviorStatusResult and handleTimeOutResult all branch on it.
     */
    private int curBehavior;
    /**
     * Only the delete confirmation sets this value, so it marks a delete request.
     */
    private static final int BEHAVIOR_DEFAULT = 0;//默认
    private static final int BEHAVIOR_ADD = 1;//添加
    private static final int BEHAVIOR_EDIT = 2;//编辑

    /**
     * Inline error labels for the name, weekday, end time and start time rows; onClickSubmit hides
     * all four before it validates again.
     */
    private TextView tvNameError;
    private TextView tvWeekError;
    private TextView tvEndTimeError;
    private TextView tvStartTimeError;
    /**
     * Divider lines under the rows. Each turns red (#d50000) together with its row's error and
     * gets its normal colour back at the start of every submit.
     */
    private View vInterval1;
    private View vInterval2;
    private View vInterval3;
    private View vInterval4;

    /**
     * Size of the cached curfew list when create mode opens, used only to number the suggested
     * name.
     */
    private int count;

    @Override
    public int getLayoutId() {
        return R.layout.ativity_curfew_warning_content;
    }


    @Override
    protected CurfewWarningContentPresenter bindPresenter() {
        return new CurfewWarningContentPresenter(this);
    }

    /**
     * Sets up the toolbar first: its text "取消" just closes the screen and "完成" runs validation and
     * submit. It then binds the views, installs the name filter and picks create or edit mode from
     * the intent.
     */
    @Override
    public void initView() {
        IovToolbar iovToolbar = SystemUiUtils.showActionBar(CurfewWarningContentActivity.this,"");
        iovToolbar.hideHomeAsUpIcon();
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
        tvDelect = findViewById(R.id.tv_curfew_delect);
        etName = findViewById(R.id.etName);
        ivEditName = findViewById(R.id.ivEditName);
        llStartTime = findViewById(R.id.llStartTime);
        llEndTime = findViewById(R.id.llEndTime);
        cbWeek1 = findViewById(R.id.cbWeek1);
        cbWeek2 = findViewById(R.id.cbWeek2);
        cbWeek3 = findViewById(R.id.cbWeek3);
        cbWeek4 = findViewById(R.id.cbWeek4);
        cbWeek5 = findViewById(R.id.cbWeek5);
        cbWeek6 = findViewById(R.id.cbWeek6);
        cbWeek7 = findViewById(R.id.cbWeek7);
        vInterval1 = (View) findViewById(R.id.vInterval1);
        vInterval2 = (View) findViewById(R.id.vInterval2);
        vInterval3 = (View) findViewById(R.id.vInterval3);
        vInterval4 = (View) findViewById(R.id.vInterval4);

        tvWeekError = findViewById(R.id.tvWeekError);
        tvNameError = findViewById(R.id.tvNameError);
        tvEndTimeError = findViewById(R.id.tvEndTimeError);
        tvStartTimeError = findViewById(R.id.tvStartTimeError);
        setEditTextLimit(etName);
        initListener();
        // A missing extra also yields -1, so the screen falls back to create mode.
        position = getIntent().getIntExtra("position",-1);
        if(position == -1){
            entity = new BehaviorCurfewEntity();
            timeList = new ArrayList<>();
            timeEntity = new BehaviorTimeEntity.TimingsBean();
            // Create mode: the name can be typed at once, and the edit icon and delete action are
            // hidden because nothing is stored yet.
            etName.setEnabled(true);
            ivEditName.setVisibility(View.INVISIBLE);
            tvDelect.setVisibility(View.INVISIBLE);
            count = BehaviorInfoManager.getInstance().getCurfewEntity().size();
            // With three cached alerts the suggestion becomes "宵禁警报 4". The suggestion still goes
            // through the duplicate-name check at submit.
            etName.setText("宵禁警报 " + (count +1));
        }else{
            setEditView(position);
        }
    }

    private void initListener(){
        ivEditName.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                etName.setEnabled(true);
            }
        });

        // Start-time picker. The dialog returns a display string (amContent) for the row and a
        // stored string (timeContent) for timeEntity. An empty value leaves the earlier choice
        // untouched, and a new dialog is created on every tap.
        llStartTime.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                TimeSelectDialog dialog = new TimeSelectDialog();
                dialog.show(getFragmentManager(), "TimeSelectDialog");
                dialog.setListener(new TimeSelectDialog.OnTimeSelectListener() {
                    @Override
                    public void confirm(String hour,String minute,String am,String timeContent, String amContent) {
                        dialog.dismiss();
                        if (!TextUtils.isEmpty(amContent)) {
                             tvStartTime.setText(amContent);
                        }
                        if(!TextUtils.isEmpty(timeContent)){
                            timeEntity.setStartTime(timeContent);
                        }
                    }
                });
            }
        });

        // End-time picker, built the same way as the start-time one but writing the end field and
        // end row.
        llEndTime.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                TimeSelectDialog dialog = new TimeSelectDialog();
                dialog.show(getFragmentManager(), "TimeSelectDialog");
                dialog.setListener(new TimeSelectDialog.OnTimeSelectListener() {
                    @Override
                    public void confirm(String hour,String minute,String am, String timeContent,String amContent) {
                        dialog.dismiss();
                        if (!TextUtils.isEmpty(amContent)) {
                            tvEndTime.setText(amContent);
                        }
                        if(!TextUtils.isEmpty(timeContent)){
                            timeEntity.setEndTime(timeContent);
                        }
                    }
                });
            }
        });

        // Unlocks the name field in edit mode and focuses it so typing can start right away.
        ivEditName.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                etName.setEnabled(true);
                etName.requestFocus();
            }
        });

        // Delete asks for confirmation, then sends the full curfew list minus this entry. The
        // cached list is trimmed only after the server reports success.
        tvDelect.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CustomeDialogUtils.showDialog(getResources().getString(R.string.speed_content_dialog_delect_title), getResources().getString(R.string.speed_content_dialog_delect_content),
                        getResources().getString(R.string.history_sure), getResources().getString(R.string.common_cancel), new GeneralHintDialog.OnClickRightListener() {
                            @Override
                            public void onClickRightListener() {
                                // Works on a copy, so the cache keeps the entry if the request
                                // fails or times out.
                                List<BehaviorCurfewEntity> curfewList = new ArrayList<>();
                                curfewList.addAll(BehaviorInfoManager.getInstance().getCurfewEntity());
                                curfewList.remove(position);
                                showLoading();
                                // Marks the request as a delete, so a success removes the cache
                                // entry and closes the screen instead of showing the save toast.
                                curBehavior = BEHAVIOR_DEFAULT;
                                behaviorSetEntity = new BehaviorSetEntity();
                                behaviorSetEntity.setCurfew(curfewList);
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
     *设置 限制输入的字符特殊字符不予许输入
     */
    private void setEditTextLimit(EditText editText){
        // Checks each inserted chunk as a whole against spaces, underscores, digits, ASCII letters
        // and CJK ideographs U+4E00–U+9FA5. If any character fails, the whole chunk is dropped, so
        // pasting "ab#" inserts nothing at all.
        InputFilter filter=new InputFilter() {
            @Override
            public CharSequence filter(CharSequence source, int start, int end,
                                       Spanned dest, int dstart, int dend) {

                Pattern pattern = Pattern.compile("[ |_|0-9|a-zA-Z|\u4E00-\u9FA5]+");
                Matcher matcher = pattern.matcher(source.toString());
                if(!matcher.matches()){
                    // A deletion arrives as an empty source; returning empty lets it go through
                    // without showing an error.
                    if (TextUtils.isEmpty(source)){
                        return "";
                    }else {
                        showNameError("不能包含特殊字符");
                        return "";
                    }

                }
                // Returning null tells the framework to accept the source unchanged.
                return null;

            }
        };
        // The filters run in array order, so the character check applies before the
        // SketchLengthFilter(128) length limit.
        editText.setFilters(new InputFilter[] { filter,new SketchLengthFilter(128)});
    }

    /**
     * Edit mode: copies the cached entry's fields into a new entity, ticks a box for each day name
     * found, and loads the first day's first timing into timeEntity.
     */
    private void setEditView(int position) {
        etName.setEnabled(false);
        ivEditName.setVisibility(View.VISIBLE);
        tvDelect.setVisibility(View.VISIBLE);

        BehaviorCurfewEntity cachedEntity = BehaviorInfoManager.getInstance().getCurfewEntity().get(position);
        entity = new BehaviorCurfewEntity();
        entity.setName(cachedEntity.getName());
        entity.setActive(cachedEntity.isActive());
        entity.setRecurringAlert(cachedEntity.isRecurringAlert());
        entity.setTimes(cachedEntity.getTimes());
        etName.setText(entity.getName());
        timeList = entity.getTimes();
        for (BehaviorTimeEntity behaviorTimeEntity : timeList) {
            String day = behaviorTimeEntity.getDay();
            // A day string that matches none of the seven names ticks no box.
            switch (day) {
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
        // An entry with no days or no timings leaves both time rows blank, so submit will stop at
        // the missing start time.
        if (timeList.size() < 1 || timeList.get(0).getTimings() == null || timeList.get(0).getTimings().size() < 1) {
            timeEntity = new BehaviorTimeEntity.TimingsBean();
        } else {
            // Only this first timing is shown; on submit the one pair is applied to every checked
            // day.
            BehaviorTimeEntity.TimingsBean cachedTiming = timeList.get(0).getTimings().get(0);
            // A fresh TimingsBean, so picker changes go into this form's object and not into the
            // cached timing.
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
        }
    }

    /**
     * Validation runs in a fixed order: empty name, contains "null", duplicate name, no timing, no
     * start, no end, start equal to end, then no weekday. The first failure shows its error and
     * returns.
     */
    private void onClickSubmit(){
        // Loading is shown first and hidden again on every early return below.
        showLoading();
        tvNameError.setVisibility(View.GONE);
        tvWeekError.setVisibility(View.GONE);
        tvStartTimeError.setVisibility(View.GONE);
        tvEndTimeError.setVisibility(View.GONE);
        // Clears the markers from the previous attempt; the weekday divider stays hidden unless
        // showWeekError reveals it.
        vInterval2.setVisibility(View.GONE);
        vInterval1.setBackgroundColor(Color.parseColor("#000000"));
        vInterval2.setBackgroundColor(Color.parseColor("#3d3d3d"));
        vInterval3.setBackgroundColor(Color.parseColor("#3d3d3d"));
        vInterval4.setBackgroundColor(Color.parseColor("#3d3d3d"));
        String name = etName.getText().toString().trim();
        if (TextUtils.isEmpty(name)) {
            hideLoading();
            showNameError(getResources().getString(R.string.error_hint_name));
            return;
        }

        // Any occurrence of the substring is rejected, for example "nullify".
        if (name.contains("null")) {
            hideLoading();
            showNameError("不支持输入null");
            return;
        }
        // A true result stops submission with the duplicate-name error; the current position is
        // passed along with the name.
        if(BehaviorCheckUtils.checkCurfewName(name,position)){
            hideLoading();
            showNameError("警报名称不能重复");
            return;
        }

        if (timeEntity == null) {
            hideLoading();
            ToastUtils.showUpdateToastNew(CurfewWarningContentActivity.this, "请选择时间", 1);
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
        // Identical start and end strings count as an end-time error. The end label keeps whatever
        // text it last had.
        if (timeEntity.getStartTime().equals(timeEntity.getEndTime())) {
            hideLoading();
            showEndTimeError();
            return;
        }
        // This local list wraps the single timing. Every checked day's entry refers to this same
        // list, unlike the field of the same name.
        List<BehaviorTimeEntity.TimingsBean> timeList = new ArrayList<>();
        timeList.add(timeEntity);
        this.timeList = new ArrayList<>();
        // Days are added Monday to Sunday, whatever order the boxes were ticked in.
        if (cbWeek1.isChecked()) {
            this.timeList.add(new BehaviorTimeEntity("MONDAY", timeList));
        }if (cbWeek2.isChecked()) {
            this.timeList.add(new BehaviorTimeEntity("TUESDAY", timeList));
        }if (cbWeek3.isChecked()) {
            this.timeList.add(new BehaviorTimeEntity("WEDNESDAY", timeList));
        }if (cbWeek4.isChecked()) {
            this.timeList.add(new BehaviorTimeEntity("THURSDAY", timeList));
        }if (cbWeek5.isChecked()) {
            this.timeList.add(new BehaviorTimeEntity("FRIDAY", timeList));
        }if (cbWeek6.isChecked()) {
            this.timeList.add(new BehaviorTimeEntity("SATURDAY", timeList));
        }if (cbWeek7.isChecked()) {
            this.timeList.add(new BehaviorTimeEntity("SUNDAY", timeList));
        }
        if (this.timeList.size() == 0) {
            hideLoading();
            showWeekError();
            return;
        }
        // A submitted alert is always saved active and non-recurring, replacing any values copied
        // from the cache in edit mode.
        entity.setActive(true);
        entity.setRecurringAlert(false);
        entity.setName(name);
        entity.setTimes(this.timeList);

        // Loading is hidden before the conflict check, and each callback shows it again before
        // calling submit.
        hideLoading();
        // 提交前 将 此条时间与同型警报比较数据
         MyTimeCommonCheckUtil.handleDetailPageData(this,entity,3,new IBehaviorSetListener() {
             @Override
             public void onHaveAlertConflictHandle(List<BehaviorCommonTimeLongBean> dataList) {
                 showLoading();
                 MyTimeCommonCheckUtil.closeAnotherTime(dataList,3);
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
     * Builds the full curfew list the server expects. For an edit it copies the cache, removes the
     * old entry and puts the new one first. For an add it puts the new entry first, inserting
     * straight into the cached list when that list is not empty.
     */
    private void submit(){
        // Reused if a delete attempt already created one; both branches below replace its curfew
        // list.
        if(behaviorSetEntity == null) {
            behaviorSetEntity = new BehaviorSetEntity();
        }
        if(position != -1){
            curBehavior = BEHAVIOR_EDIT;
            List<BehaviorCurfewEntity> editList = new ArrayList<>(BehaviorInfoManager.getInstance().getCurfewEntity());
            // The removal is skipped when position is not below the copy's size.
            if(editList.size() > position){
                editList.remove(position);
            }
            // For example, editing index 2 of [A,B,C,D] sends [C',A,B,D].
            editList.add(0,entity);
            behaviorSetEntity.setCurfew(editList);
        }else{
            curBehavior = BEHAVIOR_ADD;
            if(BehaviorInfoManager.getInstance().getCurfewEntity().size() == 0){
                List<BehaviorCurfewEntity> curfewList = new ArrayList<>();
                curfewList.add(entity);
                behaviorSetEntity.setCurfew(curfewList);
            }else {
                // The insertion goes into the cached list itself, which then becomes the request
                // list. A failed or unconfirmed add must therefore take index 0 back out, and the
                // result handlers do this.
                BehaviorInfoManager.getInstance().getCurfewEntity().add(0,entity);
                behaviorSetEntity.setCurfew(BehaviorInfoManager.getInstance().getCurfewEntity());
            }
        }
        mPresenter.setBehaviorStatus(behaviorSetEntity);
    }

    /**
     * Handles the first response. A success status finishes, a fail status undoes an add, and
     * ONGOING starts polling with the platform response id. A non-zero code undoes an add and
     * shows the server message in a toast.
     */
    @Override
    public void setBehaviorStatus(BaseResponse<BehaviorSetResultEntity> response) {
        if(response.getCode() == 0){
            if(BehaviorCheckUtils.checkSetResultIsSucceed(response.getData().getStatus())){
                // Delete confirmed: only now is the entry removed from the cache at the same
                // index, and the map data cache is cleared before the screen closes.
                if(curBehavior == BEHAVIOR_DEFAULT){
                    BehaviorInfoManager.getInstance().getCurfewEntity().remove(position);
                    if(disposable != null){
                        disposable.dispose();
                        disposable = null;
                    }
                    hideLoading();
                    BehaviorMapDataCacheManager.getInstance().clear();
                    finish();
                }else {
                    handleSucceedResult();
                }
            }else if(BehaviorCheckUtils.checkSetResultIsFail(CurfewWarningContentActivity.this,response.getData().getStatus())){
                // Undoes an add by dropping the inserted first entry, so a cache of [N,A] becomes
                // [A]. A one-element list can only be the separate list built in submit, so it is
                // just set to null.
                if(curBehavior == BEHAVIOR_ADD){
                    if(behaviorSetEntity.getCurfew().size() > 1){
                        behaviorSetEntity.getCurfew().remove(0);
                    }else{
                        behaviorSetEntity.setCurfew(null);
                    }
                }
                handleFailResult();
            }else if("ONGOING".equals(response.getData().getStatus())){
                // The server is still working, so poll for the final status using the platform
                // response id.
                getBehaviorStatusResult(response.getData().getPlatformResponseId());
            }
        }else{
            if(curBehavior == BEHAVIOR_ADD){
                if(behaviorSetEntity.getCurfew().size() > 1){
                    behaviorSetEntity.getCurfew().remove(0);
                }else{
                    behaviorSetEntity.setCurfew(null);
                }
            }
            handleFailResult(response.getMsg());
        }
    }

    /**
     * Resolves each poll response the same way as setBehaviorStatus. A status that is neither
     * success nor fail does nothing, so polling goes on to its next tick.
     */
    @Override
    public void getBehaviorStatusResult(BaseResponse<BehaviorResultEntity> response) {
        if(response.getCode() == 0){
            if(response.getCode() == 0){
                if(BehaviorCheckUtils.checkSetResultIsSucceed(response.getData().getStatus())){
                    if(curBehavior == BEHAVIOR_DEFAULT){
                        BehaviorInfoManager.getInstance().getCurfewEntity().remove(position);
                        if(disposable != null){
                            disposable.dispose();
                            disposable = null;
                        }
                        hideLoading();
                        BehaviorMapDataCacheManager.getInstance().clear();
                        finish();
                    }else {
                        handleSucceedResult();
                    }
                }else if(BehaviorCheckUtils.checkSetResultIsFail(CurfewWarningContentActivity.this,response.getData().getStatus())){
                    if(curBehavior == BEHAVIOR_ADD){
                        if(behaviorSetEntity.getCurfew().size() > 1){
                            behaviorSetEntity.getCurfew().remove(0);
                        }else{
                            behaviorSetEntity.setCurfew(null);
                        }
                    }
                    handleFailResult();
                }
            }else{
                if(curBehavior == BEHAVIOR_ADD){
                    if(behaviorSetEntity.getCurfew().size() > 1){
                        behaviorSetEntity.getCurfew().remove(0);
                    }else{
                        behaviorSetEntity.setCurfew(null);
                    }
                }
                handleFailResult(response.getMsg());
            }
        }else{
            if(curBehavior == BEHAVIOR_ADD){
                if(behaviorSetEntity.getCurfew().size() > 1){
                    behaviorSetEntity.getCurfew().remove(0);
                }else{
                    behaviorSetEntity.setCurfew(null);
                }
            }
            handleFailResult(response.getMsg());
        }
    }

    /**
     * interval(0, 10s) fires at once and then every 10 seconds, and take(13) caps it at 13
     * requests, at 0s through 120s. Completion after the last tick counts as a timeout, unless a
     * final result has already disposed the subscription.
     */
    private void getBehaviorStatusResult(String id) {
        if (disposable == null) {
            disposable = new CompositeDisposable();
        }
        // 每10秒轮询一次结果，最多13次
        disposable.add(Observable.interval(0L, 10L, TimeUnit.SECONDS).take(13L).observeOn(AndroidSchedulers.mainThread()).
                subscribeWith(new DisposableObserver<Long>() {
                    @Override
                    public void onNext(Long aLong) {
                        // Each tick only sends a request; the reply arrives through the public
                        // getBehaviorStatusResult.
                        mPresenter.getBehaviorStatusResult(id);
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
     * Shows the message and turns the name divider red; the input filter also calls it for
     * rejected characters.
     */
    private void showNameError(String desc){
        tvNameError.setText(desc);
        tvNameError.setVisibility(View.VISIBLE);
        vInterval1.setBackgroundColor(Color.parseColor("#d50000"));
    }
    /**
     * Also reveals the weekday divider, which onClickSubmit hides at the start.
     */
    private void showWeekError(){
        tvWeekError.setVisibility(View.VISIBLE);
        vInterval2.setVisibility(View.VISIBLE);
        vInterval2.setBackgroundColor(Color.parseColor("#d50000"));
    }
    /**
     * The start time marks vInterval4, while the end time below marks vInterval3.
     */
    private void showStartTimeError(){
        tvStartTimeError.setVisibility(View.VISIBLE);
        vInterval4.setBackgroundColor(Color.parseColor("#d50000"));
    }
    private void showEndTimeError(){
        tvEndTimeError.setVisibility(View.VISIBLE);
        vInterval3.setBackgroundColor(Color.parseColor("#d50000"));
    }

    /**
     *
     * 处理成功时候的数据
     */
    private void handleSucceedResult(){
        // Stops polling first, so a later completion cannot report a timeout after the save.
        if(disposable != null){
            disposable.dispose();
            disposable = null;
        }
        // After an edit the cache is replaced by the list that was sent, so the edited entry also
        // comes first locally.
        if(curBehavior == BEHAVIOR_EDIT){
            BehaviorInfoManager.getInstance().getCurfewEntity().clear();
            BehaviorInfoManager.getInstance().getCurfewEntity().addAll(behaviorSetEntity.getCurfew());
        }
        hideLoading();
        ToastUtils.showUpdateToastNew(CurfewWarningContentActivity.this, "保存成功", 0);
        finish();
    }

    /**
     *
     * 处理失败时候
     */
    private void handleFailResult(){
        // Stops polling and hides loading; unlike the overload below, it shows no toast.
        if(disposable != null){
            disposable.dispose();
            disposable = null;
        }
        hideLoading();
    }

    /**
     * Variant for non-zero response codes that shows the server's message.
     */
    private void handleFailResult(String msg){
        if(disposable != null){
            disposable.dispose();
            disposable = null;
        }
        hideLoading();
        ToastUtils.showUpdateToastNew(CurfewWarningContentActivity.this, msg, 1);
    }
    /**
     *
     * 处理请求超时的情况
     */
    private void handleTimeOutResult(){
        // Runs when the 13 polls end with no final result, so the outcome of the request is
        // unknown here.
        if(disposable != null){
            disposable.dispose();
            disposable = null;
        }
        if(curBehavior == BEHAVIOR_ADD && behaviorSetEntity != null && behaviorSetEntity.getCurfew() != null){//新增未确认，不纳入此次设置行为
            if(behaviorSetEntity.getCurfew().size() > 1){
                behaviorSetEntity.getCurfew().remove(0);
            }else{
                behaviorSetEntity.setCurfew(null);
            }
        }
        // Loading is hidden and the screen stays open, so the form can be submitted again.
        hideLoading();
        ToastUtils.showUpdateToastNew(CurfewWarningContentActivity.this, "请求超时", 1);
    }

    @Override
    public void initData() {

    }

    @Override
    public void complete() {

    }

    @Override
    public void showError() {

    }

    /**
     * Gives the presenter this activity as its context.
     */
    @Override
    public BaseActivity getCurrentContext() {
        return this;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        // Disposes polling, so no request or timeout handling runs after the screen is gone.
        if(disposable != null){
            disposable.dispose();
            disposable = null;
        }
    }
}
