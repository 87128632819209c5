/*
 * Runs a four-digit PIN keypad that verifies an existing PIN, sets a new one with a confirming
 * second entry, or replaces a forgotten one after an SMS code check. Digits fill four temp slots,
 * and the fourth digit hands the entry to checkPin in verify mode or to the compare step in set
 * mode. Server work goes through PinPresenter, whose callbacks here chain the steps: a parameter
 * request returns salt and group, and the matching callback sends the joined PIN to authenticate,
 * setPin, changePin or resetPin. type is the live mode, while fromType keeps the launch mode and
 * picks the final call.
 */
package com.solrarel.ui.user;

import android.content.Intent;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.solrarel.R;
import com.solrarel.bean.GetOldParamsEntity;
import com.solrarel.bean.PinEntity;
import com.solrarel.bean.PinGetParamsEntity;
import com.solrarel.bean.VerifyEntity;
import com.solrarel.presenter.PinPresenter;
import com.solrarel.ui.home.contract.PinContract;
import com.solrarel.utils.ToastUtil;
import com.solrarel.utils.ToastUtils;
import com.beltatra.entity.UserPostBean;
import com.beltatra.manager.QDSkinManager;
import com.beltatra.pagelet.CheckCodeDialog;
import com.beltatra.route.DataRoute;
import com.beltatra.ui.BaseActivity;
import com.beltatra.ui.BaseMvpActivity;
import com.beltatra.utils.PreUtil;

/**
 * Implements PinContract.view to receive presenter results, and CheckCodeDialog.OnCodeOver to
 * receive the entered SMS code and the dialog's resend and close events.
 */
public class SetingPinActivity extends BaseMvpActivity<PinPresenter>
        implements PinContract.view, CheckCodeDialog.OnCodeOver {

    private static final String TAG = "SetingPinActivity";

    /**
     * Mode values used for TAG_TYPE, type and fromType; initType shows a different title for each.
     */
    public static final int TYPE_INPUT = 1;
    public static final int TYPE_UPDATE = 2;
    public static final int TYPE_SET = 3;

    /**
     * Intent extra key for the start mode; initData falls back to TYPE_SET when it is absent.
     */
    public static final String TAG_TYPE = "pin_type";

    /**
     * Extra keys read by toClass: PARAMS_CLASS names the screen to open after a successful check,
     * and PARAM_DATA is forwarded to that screen.
     */
    public static final String PARAMS_CLASS = "pin_class";
    public static final String PARAM_DATA = "param_data";

    /**
     * Skin id from QDSkinManager; skin 3 uses a different pair of dot drawables for filled and
     * empty positions than any other skin.
     */
    private int currentSkin;

    private TextView setPinTitleText;
    private View closeView;
    private View deleteView;
    private View numberView0;
    private View numberView1;
    private View numberView2;
    private View numberView3;
    private View numberView4;
    private View numberView5;
    private View numberView6;
    private View numberView7;
    private View numberView8;
    private View numberView9;
    private View fogetPinView;

    /**
     * The four dots that show how many digits have been entered.
     */
    private View pinNumberView1;
    private View pinNumberView2;
    private View pinNumberView3;
    private View pinNumberView4;

    /**
     * Set true on each completed entry in set mode, and back to false on a mismatch or when
     * backing out of a reset.
     */
    private boolean curIsSecondView = false;

    /**
     * Digits of the entry in progress, filled in order; null means empty, so the first null slot
     * is the next position.
     */
    private String pinNumber1Temp;
    private String pinNumber2Temp;
    private String pinNumber3Temp;
    private String pinNumber4Temp;

    /**
     * Digits of the first entry in set mode, kept while the user types the confirming entry into
     * the temp slots.
     */
    private String pinNumber1;
    private String pinNumber2;
    private String pinNumber3;
    private String pinNumber4;

    /**
     * type is replaced by checkExistSuc, submitCodeSuc, authenticateSuc and onBackEvent; fromType
     * is never changed after initData and decides the final server call.
     */
    private int type;
    private int fromType;

    /**
     * triceOver is true between the first and the confirming entry in set mode; resetPin is true
     * once the SMS code has been accepted through forgot-PIN.
     */
    private boolean triceOver;
    private boolean resetPin;

    /**
     * Failed authenticate calls counted by this instance, which checkPin compares with its limit;
     * errorTime is the time checkPin measures against once that limit is passed.
     */
    private int errorTrice;
    private long errorTime;

    /**
     * Created in getUserInfoSuc; forgot-PIN needs both this and userInfo, so the click checks
     * both.
     */
    private CheckCodeDialog checkCodeDialog;
    private UserPostBean userInfo;

    @Override
    protected PinPresenter bindPresenter() {
        return new PinPresenter(this);
    }

    @Override
    public boolean fullScreen() {
        return true;
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_setpin;
    }

    @Override
    public void initView() {
        // Read only here, so a skin change while the screen is open does not recolor the dots.
        currentSkin = QDSkinManager.getCurrentSkin(this);
        setPinTitleText = findViewById(R.id.set_pin_title);
        closeView = findViewById(R.id.set_pin_close);
        deleteView = findViewById(R.id.set_pin_delete);
        numberView0 = findViewById(R.id.set_pin_txt0);
        numberView1 = findViewById(R.id.set_pin_txt1);
        numberView2 = findViewById(R.id.set_pin_txt2);
        numberView3 = findViewById(R.id.set_pin_txt3);
        numberView4 = findViewById(R.id.set_pin_txt4);
        numberView5 = findViewById(R.id.set_pin_txt5);
        numberView6 = findViewById(R.id.set_pin_txt6);
        numberView7 = findViewById(R.id.set_pin_txt7);
        numberView8 = findViewById(R.id.set_pin_txt8);
        numberView9 = findViewById(R.id.set_pin_txt9);

        pinNumberView1 = findViewById(R.id.set_pin_num1);
        pinNumberView2 = findViewById(R.id.set_pin_num2);
        pinNumberView3 = findViewById(R.id.set_pin_num3);
        pinNumberView4 = findViewById(R.id.set_pin_num4);

        fogetPinView = findViewById(R.id.forget_pin);
        // Every key reports to onClick on this activity.
        fogetPinView.setOnClickListener(this);
        closeView.setOnClickListener(this);
        deleteView.setOnClickListener(this);
        numberView0.setOnClickListener(this);
        numberView1.setOnClickListener(this);
        numberView2.setOnClickListener(this);
        numberView3.setOnClickListener(this);
        numberView4.setOnClickListener(this);
        numberView5.setOnClickListener(this);
        numberView6.setOnClickListener(this);
        numberView7.setOnClickListener(this);
        numberView8.setOnClickListener(this);
        numberView9.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        if (view == closeView) {
            onBackEvent();
        } else if (view == fogetPinView) {
            if (userInfo != null && checkCodeDialog != null) {
                // The title changes before the code is verified; a successful submitCodeSuc then
                // puts the keypad into set mode.
                setPinTitleText.setText("设置新PIN码");
                checkCodeDialog.show(getFragmentManager(), "");
                mPresenter.sendCode(userInfo.getUserPhone());
            } else {
                ToastUtil.show(SetingPinActivity.this, "未获取到用户信息，请重新进入本页面");
            }
        } else if (view == deleteView) {
            deletePinNumber();
        } else {
            // Any other registered view is a digit key.
            clickPinNumber(view);
        }
    }

    @Override
    public void initData() {
        // May still be null here; getUserInfoSuc reads it again after the presenter has loaded it.
        userInfo = (UserPostBean) DataRoute.getInstance().getData("user");
        // fromType is captured before checkExistSuc can overwrite type, so a TYPE_UPDATE launch
        // stays TYPE_UPDATE in fromType even when type becomes TYPE_INPUT.
        type = getIntent().getIntExtra(TAG_TYPE, TYPE_SET);
        fromType = type;
        initType();
        String token = (String) DataRoute.getInstance().getData("token");
        String userid = (String) DataRoute.getInstance().getData("userid");
        // Without a stored token and user id, a token is fetched first; getTokenSuc then makes the
        // same two calls as the else branch, so both paths reach getUserInfo and checkExist.
        if(TextUtils.isEmpty(token) || TextUtils.isEmpty(userid)){
            mPresenter.getToken();
        } else {
            mPresenter.getUserInfo();
            mPresenter.checkExist();
        }
    }

    @Override
    public void getUserInfoSuc() {
        // Wires the forgot-PIN dialog to this activity and to the user's phone, reusing the dialog
        // if it already exists.
        userInfo = (UserPostBean) DataRoute.getInstance().getData("user");
        if (checkCodeDialog == null) {
            checkCodeDialog = new CheckCodeDialog();
        }
        checkCodeDialog.setOnCodeOver(this);
        checkCodeDialog.setActivity((BaseActivity)SetingPinActivity.this);
        checkCodeDialog.setPhone(userInfo.getUserPhone());
    }

    //1表示输入pin码，2表示修改pin码，3表示设置pin码
    public void initType() {
        // Sets the title only; any other value leaves the title unchanged.
        switch (type) {
            case TYPE_INPUT:
                setPinTitleText.setText("请输入PIN码");
                break;
            case TYPE_UPDATE:
                setPinTitleText.setText("请输入原PIN码");
                break;
            case TYPE_SET:
                setPinTitleText.setText("设置PIN码");
                break;
        }
    }

    /**
     * Leaves after a verified PIN: it opens the class named in PARAMS_CLASS, if any, passes
     * PARAM_DATA along, then finishes with RESULT_CANCELED.
     */
    public void toClass() {
        // If the class cannot be resolved or started, the exception is printed and skipped, so the
        // time stamp and finish still happen.
        try {
            if (!TextUtils.isEmpty(getIntent().getStringExtra(PARAMS_CLASS))) {
                Class c = PinEntity.getClassFromString(getIntent().getStringExtra(PARAMS_CLASS));
                Intent intent = new Intent(SetingPinActivity.this, c);
                if (getIntent().getSerializableExtra(PARAM_DATA) != null) {
                    intent.putExtra(PARAM_DATA, getIntent().getSerializableExtra(PARAM_DATA));
                }
                startActivity(intent);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        DataRoute.getInstance().insertData("CHECK_DATE", String.valueOf(System.currentTimeMillis()));//上一次验证鉴权pin码的时间
        setResult(RESULT_CANCELED);
        finish();
    }

    /**
     * Maps the tapped key to its digit; a view that matches no key gives null.
     */
    public void clickPinNumber(View view) {
        String number = null;
        if (view == numberView0) {
            number = "0";
        } else if (view == numberView1) {
            number = "1";
        } else if (view == numberView2) {
            number = "2";
        } else if (view == numberView3) {
            number = "3";
        } else if (view == numberView4) {
            number = "4";
        } else if (view == numberView5) {
            number = "5";
        } else if (view == numberView6) {
            number = "6";
        } else if (view == numberView7) {
            number = "7";
        } else if (view == numberView8) {
            number = "8";
        } else if (view == numberView9) {
            number = "9";
        }
        addPinNumber(number);
    }

    /**
     * Fills the first empty slot and colors its dot; filling slot four hands the entry to
     * onSetPinNumberOver. With all four slots set, further digits are ignored until reSetViews or
     * deletePinNumber clears a slot. E.g. after 1, 2, 3, a tap on 4 fills slot four and triggers
     * the check.
     */
    public void addPinNumber(String number) {
        if (pinNumber1Temp == null) {
            pinNumber1Temp = number;
            pinNumberView1.setBackgroundResource(currentSkin == 3 ? R.drawable.shape_212121_dot : R.drawable.shape_ffba00_dot);
        } else if (pinNumber2Temp == null) {
            pinNumber2Temp = number;
            pinNumberView2.setBackgroundResource(currentSkin == 3 ? R.drawable.shape_212121_dot : R.drawable.shape_ffba00_dot);
        } else if (pinNumber3Temp == null) {
            pinNumber3Temp = number;
            pinNumberView3.setBackgroundResource(currentSkin == 3 ? R.drawable.shape_212121_dot : R.drawable.shape_ffba00_dot);
        } else if (pinNumber4Temp == null) {
            pinNumber4Temp = number;
            pinNumberView4.setBackgroundResource(currentSkin == 3 ? R.drawable.shape_212121_dot : R.drawable.shape_ffba00_dot);
            onSetPinNumberOver();
        }
    }

    /**
     * Set mode takes two passes: the first entry is stored and the keypad cleared, and the second
     * must match all four digits. TYPE_UPDATE has no branch here.
     */
    public void onSetPinNumberOver() {
        Log.i("settingpin", "curType: " + (type == TYPE_INPUT ? "输入pin" : "设置pin"));
        if (type == TYPE_INPUT) {
            //输入pin
            checkPin();
        } else if (type == TYPE_SET) {
            //设置pin
            curIsSecondView = true;
            // First pass: copy the temp digits to the saved set, then clear the temp slots for the
            // confirming entry.
            if (!triceOver) {
                triceOver = true;
                setPinTitleText.setText("请再次确认PIN码");
                pinNumber1 = pinNumber1Temp;
                pinNumber2 = pinNumber2Temp;
                pinNumber3 = pinNumber3Temp;
                pinNumber4 = pinNumber4Temp;
                reSetViews();
            } else {
                // On a match the temp slots still hold the PIN, which getNewParamsSuc joins into
                // the text sent to the server.
                if (TextUtils.equals(pinNumber1, pinNumber1Temp) &&
                        TextUtils.equals(pinNumber2, pinNumber2Temp) &&
                        TextUtils.equals(pinNumber3, pinNumber3Temp) &&
                        TextUtils.equals(pinNumber4, pinNumber4Temp)
                ) {
                    toSetPing();
                } else {
                    // On a mismatch both entries are dropped, and the flow starts again from the
                    // first pass.
                    curIsSecondView = false;
                    ToastUtils.showUpdateToastNew(this, "两次输入的PIN码不一致", 1);
                    setPinTitleText.setText("设置PIN码");
                    pinNumber1 = null;
                    pinNumber2 = null;
                    pinNumber3 = null;
                    pinNumber4 = null;
                    reSetViews();
                    triceOver = false;
                }
            }
        }
    }

    /**
     * Applies the lockout before asking the server for verification parameters: a stored error
     * time less than 10 minutes (600000 ms) old blocks the attempt, and an older one is cleared
     * along with both counters.
     */
    public void checkPin() {
        String errorTimeText = PreUtil.getString(this, "error_time", "");
        if (!TextUtils.isEmpty(errorTimeText)) {
            long lastErrorTime = Long.parseLong(errorTimeText);
            if (System.currentTimeMillis() - lastErrorTime < 10 * 60 * 1000) {
                ToastUtils.showUpdateToastNew(this, "PIN码连续多次输入错误，请于10分钟后重试", 1);
                reSetViews();
                return;
            } else {
                errorTrice = 0;
                errorTime = 0L;
                PreUtil.putString(this, "error_time", "");
            }
        }

        // For up to five counted failures (counts 0 to 4), the parameters are requested at once;
        // beyond that, only when more than ten minutes have passed since errorTime.
        if (errorTrice <= 4) {

            mPresenter.getOldChallenge();
        } else {
            if (System.currentTimeMillis() - errorTime > 10 * 60 * 1000) {
                mPresenter.getOldChallenge();
            } else {
                ToastUtils.showUpdateToastNew(this, "PIN码连续多次输入错误，请于10分钟后重试", 1);
                reSetViews();
            }
        }
    }

    /**
     * Requests new salt and group; the result arrives in getNewParamsSuc.
     */
    public void toSetPing() {

        mPresenter.getNewChallenge();

    }


    @Override
    public void setPinSuc() {
        // After a successful set, continues to CertificationFirstActivity and closes this screen.
        ToastUtils.showUpdateToastNew(this, "PIN码设置成功", 0);
        startActivity(new Intent(SetingPinActivity.this, CertificationFirstActivity.class));
        finish();
    }

    @Override
    public void setPinError() {
        ToastUtils.showUpdateToastNew(this, "设置PIN码失败，请重试", 1);
        setResult(RESULT_OK);
        finish();
    }

    @Override
    public void sendCodeSuc() {
        // Starts the dialog's timer with 60 once the code is sent; reSendCodeSuc does the same.
        checkCodeDialog.setTime(60);
    }

    @Override
    public void sendCodeError() {
        ToastUtils.showUpdateToastNew(this, "获取验证码失败", 1);
    }

    @Override
    public void reSendCodeSuc() {
        checkCodeDialog.setTime(60);
    }

    @Override
    public void reSendCodeError() {

    }

    @Override
    public void submitCodeSuc() {
        // Code accepted: switch from verify to set mode with resetPin true, clear the entry and
        // hide forgot-PIN so it can't be started again mid-reset. The account and getAway values
        // in DataRoute are emptied.
        checkCodeDialog.clearCode();
        checkCodeDialog.checkSuc();
        DataRoute.getInstance().insertData("account", "");
        DataRoute.getInstance().insertData("getAway", "");
        resetPin = true;
        type = TYPE_SET;
        reSetViews();
        initType();
        fogetPinView.setVisibility(View.INVISIBLE);
    }

    @Override
    public void submitCodeError() {
        checkCodeDialog.checkError();
    }

    @Override
    public void showError() {

    }

    @Override
    public void complete() {
    }

    /**
     * Clears only the temp digits and their dots; the saved first-pass digits and triceOver keep
     * their values.
     */
    public void reSetViews() {
        pinNumber1Temp = null;
        pinNumber2Temp = null;
        pinNumber3Temp = null;
        pinNumber4Temp = null;
        pinNumberView1.setBackgroundResource(currentSkin == 3 ? R.drawable.shape_cccccc_dot : R.drawable.shape_666666_dot);
        pinNumberView2.setBackgroundResource(currentSkin == 3 ? R.drawable.shape_cccccc_dot : R.drawable.shape_666666_dot);
        pinNumberView3.setBackgroundResource(currentSkin == 3 ? R.drawable.shape_cccccc_dot : R.drawable.shape_666666_dot);
        pinNumberView4.setBackgroundResource(currentSkin == 3 ? R.drawable.shape_cccccc_dot : R.drawable.shape_666666_dot);
    }

    /**
     * Removes the last filled digit, scanning from slot four back to one; does nothing when every
     * slot is empty.
     */
    public void deletePinNumber() {
        if (pinNumber4Temp != null) {
            pinNumber4Temp = null;
            pinNumberView4.setBackgroundResource(currentSkin == 3 ? R.drawable.shape_cccccc_dot : R.drawable.shape_666666_dot);
        } else if (pinNumber3Temp != null) {
            pinNumber3Temp = null;
            pinNumberView3.setBackgroundResource(currentSkin == 3 ? R.drawable.shape_cccccc_dot : R.drawable.shape_666666_dot);
        } else if (pinNumber2Temp != null) {
            pinNumber2Temp = null;
            pinNumberView2.setBackgroundResource(currentSkin == 3 ? R.drawable.shape_cccccc_dot : R.drawable.shape_666666_dot);
        } else if (pinNumber1Temp != null) {
            pinNumber1Temp = null;
            pinNumberView1.setBackgroundResource(currentSkin == 3 ? R.drawable.shape_cccccc_dot : R.drawable.shape_666666_dot);
        }
    }

    /**
     * Shows the given layout as a short toast centered on screen.
     */
    public void showToast(int layout) {
        Toast toast = new Toast(this);
        toast.setGravity(Gravity.CENTER, 0, 0);
        toast.setView(LayoutInflater.from(this).inflate(layout, null));
        toast.setDuration(Toast.LENGTH_SHORT);
        toast.show();
    }

    @Override
    public void checkExistSuc(boolean isPinExist) {
        if (!isPinExist) {
            type = TYPE_SET;
            fogetPinView.setVisibility(View.GONE);
        } else {
            type = TYPE_INPUT;
            fogetPinView.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void checkExistError() {
        finish();
    }

    @Override
    public void getNewParamsSuc(PinGetParamsEntity paramsEntity) {
        // Joins the four digits, so 1, 2, 3, 4 gives "1234".
        String pinText = pinNumber1Temp + pinNumber2Temp + pinNumber3Temp + pinNumber4Temp;

        if (fromType == TYPE_SET && !resetPin) {
            //设置pin
            mPresenter.setPin(pinText, paramsEntity.getSalt(), paramsEntity.getGroup());
        } else if (fromType == TYPE_UPDATE) {
            //重置或修改
            if (resetPin) {
                mPresenter.resetPin(pinText, paramsEntity.getSalt(), paramsEntity.getGroup());
            } else {
                mPresenter.changePin(pinText, paramsEntity.getSalt(), paramsEntity.getGroup());
            }
        } else {
            //输入pin
            mPresenter.resetPin(pinText, paramsEntity.getSalt(), paramsEntity.getGroup());
        }
    }

    @Override
    public void getNewParamsError() {
        ToastUtils.showUpdateToastNew(this, "PIN码有误，请重新输入", 1);
    }

    @Override
    public void notNet() {
        ToastUtils.showUpdateToastNew(this, "网络请求失败,请连接后重试", 1);
    }

    @Override
    public void getTokenErr() {

    }

    @Override
    public void getTokenSuc() {
        mPresenter.getUserInfo();
        mPresenter.checkExist();
    }

    @Override
    public void getOldParamsSuc(GetOldParamsEntity paramsEntity) {
        String pinText = pinNumber1Temp + pinNumber2Temp + pinNumber3Temp + pinNumber4Temp;
        mPresenter.authenticate(pinText, paramsEntity.getSalt(), paramsEntity.getGroup(), paramsEntity.getB());
    }

    @Override
    public void getOldParamsError() {
        ToastUtils.showUpdateToastNew(this, "PIN码有误，请重新输入", 1);
        reSetViews();
    }

    @Override
    public void authenticateSuc(VerifyEntity verifyEntity) {
        if (TextUtils.equals(verifyEntity.getRet(), "true")) {
            if (fromType == TYPE_UPDATE) {
                type = TYPE_SET;
                reSetViews();
                initType();
            } else {
                toClass();
            }
        } else {
            ToastUtils.showUpdateToastNew(this, "PIN码有误，请重新输入", 1);
            reSetViews();
        }
    }

    @Override
    public void authenticateError(int code) {
        errorTrice++;
        if (code == 11018) {
            //pin码输入错误，请重新输入
            ToastUtils.showUpdateToastNew(this, "PIN码输入错误，请重新输入", 1);
        } else if (code == 11056) {
            //pin码错误，如再次输错此功能将被锁定10分钟
            ToastUtils.showUpdateToastNew(this, "PIN码错误，如再次输错此功能将被锁定10分钟", 1);
        } else if (code == 11051) {
            //PIN码连续多次输入错误，请于10分钟后重试
            ToastUtils.showUpdateToastNew(this, "PIN码连续多次输入错误，请于10分钟后重试", 1);
        }
        reSetViews();
    }

    @Override
    public void changePinSuc() {
        ToastUtils.showUpdateToastNew(this, "PIN码修改成功", 0);
        finish();
    }

    @Override
    public void changePinError() {
        ToastUtils.showUpdateToastNew(this, "修改PIN码失败，请重试", 1);
    }

    @Override
    public void resetPinSuc() {
        ToastUtils.showUpdateToastNew(this, "PIN码重置成功", 0);
        setResult(RESULT_CANCELED);
        finish();
    }

    @Override
    public void resetPinError() {
        ToastUtils.showUpdateToastNew(this, "重置PIN码失败，请重试", 1);
    }

    @Override
    public void onCodeOver(String code) {
        Log.e(TAG, "onCodeOver: " + code);
        mPresenter.submitCode(userInfo.getUserPhone(), code);
    }

    @Override
    public void reget() {
        mPresenter.reSendCode();
    }

    @Override
    public void close() {
        setResult(RESULT_OK);
        finish();
    }

    public void onBackPressed() {
        onBackEvent();
    }

    /**
     * Back and close share this logic: during a forgot-PIN reset they return to verify mode
     * instead of leaving, take the title from fromType and show forgot-PIN again; otherwise the
     * screen finishes with RESULT_OK.
     */
    private void onBackEvent() {
        if (type == TYPE_SET) {
            if (resetPin) {
                curIsSecondView = false;
                triceOver = false;
                resetPin = false;
                type = TYPE_INPUT;
                if (fromType == TYPE_INPUT) {
                    setPinTitleText.setText("请输入PIN码");
                } else {
                    setPinTitleText.setText("请输入原PIN码");
                }
                pinNumber1 = null;
                pinNumber2 = null;
                pinNumber3 = null;
                pinNumber4 = null;
                reSetViews();
                fogetPinView.setVisibility(View.VISIBLE);
            } else {
                setResult(RESULT_OK);
                finish();
            }
        } else {
            setResult(RESULT_OK);
            finish();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    public BaseActivity getCurrentContext() {
        return this;
    }
}
