/*
 * Shows and edits the per-feature SMS and APP notification switches of a vehicle account, backed
 * by a NotifyChannelData model that MessageSetPresenter fetches on every resume. A tap must first
 * pass a system notification-permission check. Then submit flips the matching flag in the shared
 * model, and sumbitPush either sends the whole model at once or asks for confirmation when both
 * channels of a feature would end up off. The tapped view id and its new state are kept in fields,
 * so onSubmitPushError and notNet can undo the flip through clickCancel, while onSubmitPushSuc
 * redraws the switches from the model. The isSubmitting flag blocks further toggles until a
 * callback clears it.
 */
package com.solrarel.ui.user;

import android.util.Log;
import android.view.View;

import com.solrarel.R;
import com.solrarel.bean.NotifyChannelData;
import com.solrarel.presenter.MessageSetPresenter;
import com.solrarel.ui.user.contract.MessageSettingContract;
import com.solrarel.utils.CarInfoManager;
import com.solrarel.utils.CheckNotifyPermissionUtils;
import com.solrarel.utils.ToastUtil;
import com.beltatra.manager.QDSkinManager;
import com.beltatra.ui.BaseActivity;
import com.beltatra.ui.BaseMvpActivity;
import com.beltatra.utils.CustomeDialogUtils;

/**
 * 消息设置页面
 */
public class MessageSettingActivity extends BaseMvpActivity<MessageSetPresenter> implements MessageSettingContract.view {
    /**
     * Current switch states, null until onGetPushSuc delivers them; submit, clickCancel and
     * initStatus all read this model, so toggling needs a loaded model. Toggles change it in place
     * before the request is sent.
     */
    private NotifyChannelData notifyChannelData;
    /**
     * Skin read once in initView; the value 3 makes initStatus pick the _white switch icons.
     */
    private int currentSkin;
    /**
     * Set when a request is sent and cleared by success, error or notNet; while it is set,
     * onUiClick shows a toast instead of toggling.
     */
    private boolean isSubmitting;
    /**
     * Overlay view whose long presses are swallowed in initView.
     */
    private View hideClick;
    /**
     * View id of the last submitted toggle, kept so the presenter callbacks can roll it back.
     */
    private int submitVId;
    /**
     * New state of that toggle; clickCancel writes its negation back into the model.
     */
    private boolean submitIsOpen;

    @Override
    public int getLayoutId() {
        return R.layout.activity_message_setting;
    }

    @Override
    public boolean fullScreen() {
        return true;
    }

    @Override
    public void initData() {

    }

    @Override
    public void initView() {
        // Read before any data arrives, so initStatus draws icons for the skin that was active
        // when the page was created.
        currentSkin = QDSkinManager.getCurrentSkin(this);
        hideClick = findViewById(R.id.hide_click);
        // 消除点击穿透事件
        hideClick.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View view) {
                // Returning true marks the long press as handled, so no further long-click
                // handling runs for it.
                return true;
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloads the model on every resume, which also picks up changes made in the system
        // notification settings opened from onUiClick; the result replaces notifyChannelData
        // wholesale in onGetPushSuc.
        mPresenter.getPushChannel();
    }

    @Override
    public void onUiClick(View v) {
        super.onUiClick(v);
        int vId = v.getId();
        // No switch changes while app notifications are disabled at system level; the dialog's
        // confirm button only opens the settings page, and the fresh state arrives through
        // onResume.
        if (CheckNotifyPermissionUtils.checkNotifyPermission(this)) {
            // Only one request may be in flight, because rollback relies on the single
            // submitVId/submitIsOpen pair.
            if (!isSubmitting){
                submit(vId);
            }else {
                ToastUtil.show(this,"正在提交修改信息，请稍候！");
            }

        } else {
            CustomeDialogUtils.showDialog("开启通知",
                    "前往手机设置开启消息通知？",
                    "前往设置", "取消",
                    () -> {
                        CheckNotifyPermissionUtils.tryJumpNotifyPage(this);
                    }, () -> {
                    }).show(getFragmentManager(), "a");
        }
    }

    /**
     * Flips the flag tied to vId, works out cancelAll for that feature, then hands off to
     * sumbitPush. Example: speeding SMS is true and APP is false, and the user taps
     * chaosu_message. isOpen becomes false and SMS is set false; cancelAll is true because both
     * channels are now off, so sumbitPush asks for confirmation. Ids matched by no branch reach
     * sumbitPush with both flags false and submit the unchanged model.
     */
    public void submit(int vId) {
        // cancelAll：该功能的短信与APP渠道均已关闭；isOpen：被切换的开关切换后的状态
        boolean cancelAll = false;
        boolean isOpen = false;

        if (vId == R.id.beidao_message) {
            // 被盗提醒
            isOpen = !notifyChannelData.getEnableLostSMS();
            notifyChannelData.setEnableLostSMS(isOpen);
            cancelAll = !notifyChannelData.getEnableLostSMS() && !notifyChannelData.getEnableLostAPP();
        }
        // The APP channel of this feature cannot be turned off: only a notice dialog is shown, and
        // the method returns before any flag or request changes.
        if (vId == R.id.beidao_app) {
            // 被盗提醒
            CustomeDialogUtils.showDialog("温馨提示",
                    "APP通知渠道默认开启，不可关闭",
                    "确认",
                    null,
                    null, null).show(getFragmentManager(), "1");
            return;
        }
        if (vId == R.id.chongdian_message) {
            // 充电结束提醒
            isOpen = !notifyChannelData.getEnableCarChargeSMS();
            notifyChannelData.setEnableCarChargeSMS(isOpen);
            cancelAll = !notifyChannelData.getEnableCarChargeSMS() && !notifyChannelData.getEnableCarChargeAPP();
        }
        if (vId == R.id.chongdian_app) {
            // 充电结束提醒
            Log.i("charge ", "app: " + notifyChannelData.getEnableCarChargeAPP() + "  sms: " + notifyChannelData.getEnableCarChargeSMS());
            // Unlike the theft and health rows, the charging APP channel can be toggled, so
            // cancelAll checks both channels after the flip.
            isOpen = !notifyChannelData.getEnableCarChargeAPP();
            notifyChannelData.setEnableCarChargeAPP(isOpen);
            cancelAll = !notifyChannelData.getEnableCarChargeSMS() && !notifyChannelData.getEnableCarChargeAPP();
        }
        if (vId == R.id.health_message) {
            // 爱车体检
            isOpen = !notifyChannelData.getEnableHealthSMS();
            notifyChannelData.setEnableHealthSMS(isOpen);
            cancelAll = !notifyChannelData.getEnableHealthSMS() && !notifyChannelData.getEnableHealthAPP();
        }
        if (vId == R.id.health_app) {
            // 爱车体检
            CustomeDialogUtils.showDialog("温馨提示",
                    "APP通知渠道默认开启，不可关闭",
                    "确认",
                    null,
                    null, null).show(getFragmentManager(), "1");
            return;
        }
        if (vId == R.id.chaosu_message) {
            // 超速提醒
            isOpen = !notifyChannelData.getEnableSpeedingReminderSMS();
            notifyChannelData.setEnableSpeedingReminderSMS(isOpen);
            cancelAll = !notifyChannelData.getEnableSpeedingReminderSMS() && !notifyChannelData.getEnableSpeedingReminderAPP();
        }
        if (vId == R.id.chaosu_app) {
            // 超速提醒
            isOpen = !notifyChannelData.getEnableSpeedingReminderAPP();
            notifyChannelData.setEnableSpeedingReminderAPP(isOpen);
            cancelAll = !notifyChannelData.getEnableSpeedingReminderSMS() && !notifyChannelData.getEnableSpeedingReminderAPP();

        }
        if (vId == R.id.xiaojin_message) {
            // 宵禁提醒
            isOpen = !notifyChannelData.getEnableCurfewReminderSMS();
            notifyChannelData.setEnableCurfewReminderSMS(isOpen);
            cancelAll = !notifyChannelData.getEnableCurfewReminderSMS() && !notifyChannelData.getEnableCurfewReminderAPP();

        }
        if (vId == R.id.xiaojin_app) {
            // 宵禁提醒
            isOpen = !notifyChannelData.getEnableCurfewReminderAPP();
            notifyChannelData.setEnableCurfewReminderAPP(isOpen);
            cancelAll = !notifyChannelData.getEnableCurfewReminderSMS() && !notifyChannelData.getEnableCurfewReminderAPP();

        }
        if (vId == R.id.boche_message) {
            // 泊车模式
            isOpen = !notifyChannelData.getEnableValetParkingSMS();
            notifyChannelData.setEnableValetParkingSMS(isOpen);
            cancelAll = !notifyChannelData.getEnableValetParkingSMS() && !notifyChannelData.getEnableValetParkingAPP();
        }
        if (vId == R.id.boche_app) {
            // 泊车模式
            isOpen = !notifyChannelData.getEnableValetParkingAPP();
            notifyChannelData.setEnableValetParkingAPP(isOpen);
            cancelAll = !notifyChannelData.getEnableValetParkingSMS() && !notifyChannelData.getEnableValetParkingAPP();
        }
        if (vId == R.id.weilan_message) {
            // 围栏提醒
            isOpen = !notifyChannelData.getEnableGeofenceSMS();
            notifyChannelData.setEnableGeofenceSMS(isOpen);
            cancelAll = !notifyChannelData.getEnableGeofenceSMS() && !notifyChannelData.getEnableGeofenceAPP();

        }
        if (vId == R.id.weilan_app) {
            // 围栏提醒
            isOpen = !notifyChannelData.getEnableGeofenceAPP();
            notifyChannelData.setEnableGeofenceAPP(isOpen);
            cancelAll = !notifyChannelData.getEnableGeofenceSMS() && !notifyChannelData.getEnableGeofenceAPP();

        }
        // Transaction news has a single channel, so turning it off counts as cancelling everything
        // for that feature.
        if (vId == R.id.jiaoyi_app) {
            // 交易信息
            isOpen = !notifyChannelData.getTransactionNews();
            notifyChannelData.setTransactionNews(isOpen);
            cancelAll = !notifyChannelData.getTransactionNews();
        }
        sumbitPush(vId, cancelAll, isOpen);
    }

    /**
     * Records vId and isOpen for a later rollback, then takes one of three paths. Turning
     * something on submits straight away. Turning off a feature's last channel waits for the
     * confirm dialog. Any other turn-off submits straight away. isSubmitting is set only on the
     * paths that actually send.
     */
    private void sumbitPush(int vId, boolean cancelAll, boolean isOpen) {
        submitVId = vId;
        submitIsOpen = isOpen;
        if (isOpen) {
            mPresenter.submitPushChannel(notifyChannelData);
            isSubmitting = true;
        } else if (cancelAll) {
            // 弹框
            CustomeDialogUtils.showDialog("关闭通知",
                    "完全关闭此功能通知渠道后，我们将无法正常提供服务。请确认是否仍要关闭？",
                    "确认关闭", "取消",
                    () -> {
                        // The full model is sent, not just the changed flag; cancelling the dialog
                        // sends nothing, so isSubmitting stays false on that path.
                        mPresenter.submitPushChannel(notifyChannelData);
                        isSubmitting = true;
                    }, () -> {
                        // 回退
                        clickCancel(vId, isOpen);
                    }).show(getFragmentManager(), "a");
        } else {
            mPresenter.submitPushChannel(notifyChannelData);
            isSubmitting = true;
        }
    }

    /**
     * Undoes a toggle by writing !isOpen, which is the value the flag had before submit flipped
     * it; for example, isOpen false restores true. Ids with no branch here, such as the APP ids
     * that submit refuses, leave the model untouched. Only the model changes; icons change at the
     * next initStatus.
     */
    private void clickCancel(int vId, boolean isOpen) {
        if (vId == R.id.beidao_message) {
            notifyChannelData.setEnableLostSMS(!isOpen);
        }
        if (vId == R.id.chongdian_message) {
            notifyChannelData.setEnableCarChargeSMS(!isOpen);
        }
        if (vId == R.id.chongdian_app) {
            // 充电结束提醒
            Log.i("charge ", "app: " + notifyChannelData.getEnableCarChargeAPP() + "  sms: " + notifyChannelData.getEnableCarChargeSMS());
            notifyChannelData.setEnableCarChargeAPP(!isOpen);
        }
        if (vId == R.id.health_message) {
            notifyChannelData.setEnableHealthSMS(!isOpen);
        }
        if (vId == R.id.chaosu_message) {
            notifyChannelData.setEnableSpeedingReminderSMS(!isOpen);
        }
        if (vId == R.id.chaosu_app) {
            notifyChannelData.setEnableSpeedingReminderAPP(!isOpen);
        }
        if (vId == R.id.xiaojin_message) {
            notifyChannelData.setEnableCurfewReminderSMS(!isOpen);
        }
        if (vId == R.id.xiaojin_app) {
            notifyChannelData.setEnableCurfewReminderAPP(!isOpen);
        }
        if (vId == R.id.boche_message) {
            notifyChannelData.setEnableValetParkingSMS(!isOpen);
        }
        if (vId == R.id.boche_app) {
            notifyChannelData.setEnableValetParkingAPP(!isOpen);
        }
        if (vId == R.id.weilan_message) {
            notifyChannelData.setEnableGeofenceSMS(!isOpen);
        }
        if (vId == R.id.weilan_app) {
            notifyChannelData.setEnableGeofenceAPP(!isOpen);
        }
        if (vId == R.id.jiaoyi_app) {
            // 交易信息
            notifyChannelData.setTransactionNews(!isOpen);
        }
    }


    @Override
    public void notNet() {
        // A pending request means the model holds an unconfirmed flip, which is undone here;
        // without a pending request the model is left as it is.
        if (isSubmitting) {
            clickCancel(submitVId, submitIsOpen);
            isSubmitting = false;
        }
    }

    @Override
    public void showError() {


    }

    @Override
    public void onGetPushSuc(NotifyChannelData push) {
        // Replaces the model, dropping any local flips not yet confirmed.
        notifyChannelData = push;
        initStatus();
    }

    /**
     * Shows each feature group whose APP flag is non-null and, for some groups, whose
     * CarInfoManager vehicle flags match, then sets each switch's icon from its flag. Icons are
     * redrawn only on load and on submit success, so a flip that gets rolled back never appears on
     * screen.
     */
    private void initStatus() {
        if (notifyChannelData.getEnableLostAPP() != null) {
            //被盗报警
            setViewVisible(R.id.lose_title, true);
            setViewVisible(R.id.lose_layout, true);
            // Only the SMS switch is drawn for this group; its APP switch keeps whatever the
            // layout gives it.
            if (notifyChannelData.getEnableLostSMS()) {
                setBackgroundDrawable(R.id.beidao_message, currentSkin == 3 ? R.mipmap.icon_switch_open_white : R.mipmap.icon_switch_open);
            } else {
                setBackgroundDrawable(R.id.beidao_message, currentSkin == 3 ? R.mipmap.icon_switch_close_white : R.mipmap.icon_switch_close);
            }
        }
        // Charging is hidden for JTMODEL vehicles. It is the only group hidden explicitly when its
        // condition fails; the other groups keep their layout visibility.
        if (notifyChannelData.getEnableCarChargeAPP() != null && !CarInfoManager.isJTMODEL) {
            // 充电结束提醒
            setViewVisible(R.id.chongdian_title, true);
            setViewVisible(R.id.chongdian_layout, true);
            if (notifyChannelData.getEnableCarChargeSMS()) {
                setBackgroundDrawable(R.id.chongdian_message, currentSkin == 3 ? R.mipmap.icon_switch_open_white : R.mipmap.icon_switch_open);
            } else {
                setBackgroundDrawable(R.id.chongdian_message, currentSkin == 3 ? R.mipmap.icon_switch_close_white : R.mipmap.icon_switch_close);
            }
            if (notifyChannelData.getEnableCarChargeAPP()) {
                setBackgroundDrawable(R.id.chongdian_app, currentSkin == 3 ? R.mipmap.icon_switch_open_white : R.mipmap.icon_switch_open);
            } else {
                setBackgroundDrawable(R.id.chongdian_app, currentSkin == 3 ? R.mipmap.icon_switch_close_white : R.mipmap.icon_switch_close);
            }
        } else {
            setViewVisible(R.id.chongdian_title, false);
            setViewVisible(R.id.chongdian_layout, false);
        }
        // 超速提醒
        if (notifyChannelData.getEnableSpeedingReminderAPP() != null && (
                CarInfoManager.isPARENT || CarInfoManager.isPARENT2 || CarInfoManager.isJTMODEL
        )) {
            // 超速提醒
            setViewVisible(R.id.chaosu_title, true);
            // The speeding, curfew, parking and geofence groups each require one of isPARENT,
            // isPARENT2 or isJTMODEL.
            setViewVisible(R.id.chaosu_layout, true);
            if (notifyChannelData.getEnableSpeedingReminderSMS()) {
                setBackgroundDrawable(R.id.chaosu_message, currentSkin == 3 ? R.mipmap.icon_switch_open_white : R.mipmap.icon_switch_open);
            } else {
                setBackgroundDrawable(R.id.chaosu_message, currentSkin == 3 ? R.mipmap.icon_switch_close_white : R.mipmap.icon_switch_close);
            }
            if (notifyChannelData.getEnableSpeedingReminderAPP()) {
                setBackgroundDrawable(R.id.chaosu_app, currentSkin == 3 ? R.mipmap.icon_switch_open_white : R.mipmap.icon_switch_open);
            } else {
                setBackgroundDrawable(R.id.chaosu_app, currentSkin == 3 ? R.mipmap.icon_switch_close_white : R.mipmap.icon_switch_close);
            }
        }


        if (notifyChannelData.getEnableCurfewReminderAPP() != null && (
                CarInfoManager.isPARENT || CarInfoManager.isPARENT2 || CarInfoManager.isJTMODEL
        )) {
            // 宵禁提醒
            setViewVisible(R.id.xiaojin_title, true);
            setViewVisible(R.id.xiaojin_layout, true);
            if (notifyChannelData.getEnableCurfewReminderSMS()) {
                setBackgroundDrawable(R.id.xiaojin_message, currentSkin == 3 ? R.mipmap.icon_switch_open_white : R.mipmap.icon_switch_open);
            } else {
                setBackgroundDrawable(R.id.xiaojin_message, currentSkin == 3 ? R.mipmap.icon_switch_close_white : R.mipmap.icon_switch_close);
            }
            if (notifyChannelData.getEnableCurfewReminderAPP()) {
                setBackgroundDrawable(R.id.xiaojin_app, currentSkin == 3 ? R.mipmap.icon_switch_open_white : R.mipmap.icon_switch_open);
            } else {
                setBackgroundDrawable(R.id.xiaojin_app, currentSkin == 3 ? R.mipmap.icon_switch_close_white : R.mipmap.icon_switch_close);
            }
        }
        if (notifyChannelData.getEnableValetParkingAPP() != null && (
                CarInfoManager.isPARENT || CarInfoManager.isPARENT2 || CarInfoManager.isJTMODEL
        )) {
            // 泊车模式
            setViewVisible(R.id.boche_title, true);
            setViewVisible(R.id.boche_layout, true);
            if (notifyChannelData.getEnableValetParkingSMS()) {
                setBackgroundDrawable(R.id.boche_message, currentSkin == 3 ? R.mipmap.icon_switch_open_white : R.mipmap.icon_switch_open);
            } else {
                setBackgroundDrawable(R.id.boche_message, currentSkin == 3 ? R.mipmap.icon_switch_close_white : R.mipmap.icon_switch_close);
            }
            if (notifyChannelData.getEnableValetParkingAPP()) {
                setBackgroundDrawable(R.id.boche_app, currentSkin == 3 ? R.mipmap.icon_switch_open_white : R.mipmap.icon_switch_open);
            } else {
                setBackgroundDrawable(R.id.boche_app, currentSkin == 3 ? R.mipmap.icon_switch_close_white : R.mipmap.icon_switch_close);
            }
        }
        if (notifyChannelData.getEnableGeofenceAPP() != null && (
                CarInfoManager.isPARENT || CarInfoManager.isPARENT2 || CarInfoManager.isJTMODEL
        )) {
            // 围栏提醒
            setViewVisible(R.id.weilan_title, true);
            setViewVisible(R.id.weilan_layout, true);
            if (notifyChannelData.getEnableGeofenceSMS()) {
                setBackgroundDrawable(R.id.weilan_message, currentSkin == 3 ? R.mipmap.icon_switch_open_white : R.mipmap.icon_switch_open);
            } else {
                setBackgroundDrawable(R.id.weilan_message, currentSkin == 3 ? R.mipmap.icon_switch_close_white : R.mipmap.icon_switch_close);
            }
            if (notifyChannelData.getEnableGeofenceAPP()) {
                setBackgroundDrawable(R.id.weilan_app, currentSkin == 3 ? R.mipmap.icon_switch_open_white : R.mipmap.icon_switch_open);
            } else {
                setBackgroundDrawable(R.id.weilan_app, currentSkin == 3 ? R.mipmap.icon_switch_close_white : R.mipmap.icon_switch_close);
            }
        }

        // Single-switch group whose visibility depends only on the flag being present.
        if (notifyChannelData.getTransactionNews() != null) {
            // 交易信息
            setViewVisible(R.id.jiaoyi_title, true);
            setViewVisible(R.id.jiaoyi_layout, true);
            if (notifyChannelData.getTransactionNews()) {
                setBackgroundDrawable(R.id.jiaoyi_app, currentSkin == 3 ? R.mipmap.icon_switch_open_white : R.mipmap.icon_switch_open);
            } else {
                setBackgroundDrawable(R.id.jiaoyi_app, currentSkin == 3 ? R.mipmap.icon_switch_close_white : R.mipmap.icon_switch_close);
            }
        }
    }

    @Override
    public void onGetPushError(int errorCode, String msg) {
        // A load failure only shows the message; the previous model and switches stay in place.
        ToastUtil.show(this, msg);
    }

    @Override
    public void onSubmitPushSuc() {
        // Success keeps the local flip: the model already holds the new value, so initStatus only
        // draws it and nothing is reloaded.
        isSubmitting = false;
        initStatus();
    }

    @Override
    public void onSubmitPushError(int errorCode, String msg) {
        ToastUtil.show(this, msg);
        // Reverts the flip recorded by sumbitPush; the icons were drawn from the model before the
        // flip, so no redraw follows.
        clickCancel(submitVId, submitIsOpen);
        isSubmitting = false;
    }


    @Override
    protected MessageSetPresenter bindPresenter() {
        // The presenter is given this activity as its view.
        return new MessageSetPresenter(this);
    }

    @Override
    public void complete() {

    }

    @Override
    public BaseActivity getCurrentContext() {
        return this;
    }
}
