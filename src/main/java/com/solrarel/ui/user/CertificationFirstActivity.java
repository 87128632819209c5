/*
 * Shows a two-step real-name certification screen: a vehicle card, an owner card and three tip
 * paragraphs with tappable links. Each time the screen resumes it reads userid, token and din from
 * DataRoute. If any is empty, it calls presenter getToken, whose success calls getDIN with the
 * stored vin, whose success loads the bind status; otherwise it loads the bind status directly.
 * The bind status result goes to setDataView, which styles the cards and, on the owner step,
 * requests the owner check that decides which tip paragraph is visible. Back and close both end
 * every activity tracked by DataRoute.
 */
package com.solrarel.ui.user;

import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;

import com.solrarel.R;
import com.solrarel.network.GetHostUtils;
import com.solrarel.ui.user.contract.CertificationFirstContract;
import com.solrarel.ui.user.presenter.CertificationFirstPresenter;
import com.solrarel.ui.user.response.BindStatusResponse;
import com.solrarel.utils.ToastUtils;
import com.beltatra.manager.QDSkinManager;
import com.beltatra.net.BaseResponse;
import com.beltatra.route.DataRoute;
import com.beltatra.ui.BaseActivity;
import com.beltatra.ui.BaseMvpActivity;

import java.util.HashMap;
import java.util.Map;

public class CertificationFirstActivity extends BaseMvpActivity<CertificationFirstPresenter> implements CertificationFirstContract.view {
    private final String TAG = "CerFirstActivity";

    private View car_confirm_card;
    private TextView car_confirm_tips;
    private TextView car_confirm_title;
    private TextView car_confirm_content;
    private View user_confirm_card;
    private TextView user_confirm_tips;
    private TextView user_confirm_title;
    private TextView user_confirm_content;
    /**
     * Read once in initView; the value 3 selects the white drawable and color variants in
     * setDataView, while the link spans re-read the skin each time they draw.
     */
    private int currentSkin;
    private TextView tips_content2, tips_content3, tips_content4;
    /**
     * Re-read from DataRoute in onResume and openRnrRealNamePage instead of relying on earlier
     * values, because the token chain may fill them in later.
     */
    private String userid, token, din, vin;
    private int resultCode;
    /**
     * Set from getSubmitAuthInfo of the bind status response in getBindStatusSuccess.
     */
    private int status;//认证信息提交状态

    @Override
    protected CertificationFirstPresenter bindPresenter() {
        return new CertificationFirstPresenter(this);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_certification_first;
    }

    @Override
    public boolean fullScreen() {
        return true;
    }

    @Override
    public void initView() {
        // Captured at creation, so setDataView keeps using this skin even if it changes while the
        // activity stays alive.
        currentSkin = QDSkinManager.getCurrentSkin(CertificationFirstActivity.this);
        car_confirm_card = findViewById(R.id.car_confirm_card);
        car_confirm_tips = findViewById(R.id.car_confirm_tips);
        car_confirm_title = findViewById(R.id.car_confirm_title);
        car_confirm_content = findViewById(R.id.car_confirm_content);

        user_confirm_card = findViewById(R.id.user_confirm_card);
        user_confirm_tips = findViewById(R.id.user_confirm_tips);
        user_confirm_title = findViewById(R.id.user_confirm_title);
        user_confirm_content = findViewById(R.id.user_confirm_content);

        tips_content2 = findViewById(R.id.tips_content2);
        tips_content3 = findViewById(R.id.tips_content3);
        tips_content4 = findViewById(R.id.tips_content4);
        // Each tip paragraph is built with setText followed by appends, so the clickable span sits
        // between plain text segments.
        tips_content2.setText("如需进行企业实名认证，请携带营业执照、");
        SpannableString entrustAuthString = new SpannableString("单位授权书");
        // The span covers the whole link string, from 0 to its length; EXCLUSIVE_EXCLUSIVE keeps
        // the text appended after it from joining the link.
        entrustAuthString.setSpan(new ClickableSpan() {
            @Override
            public void onClick(@NonNull View widget) {
                Intent to = new Intent();
                to.setAction("android.intent.action.VIEW");
                // ACTION_VIEW on the URL from GetHostUtils lets whichever installed app handles
                // that URI, typically a browser, open the document.
                to.setData(Uri.parse(GetHostUtils.getAuthorizationUrl()));
                startActivity(to);
            }

            @Override
            public void updateDrawState(@NonNull TextPaint ds) {
                super.updateDrawState(ds);
                // Calling super keeps the default link styling such as the underline, then the
                // color is overridden: skin 3 gives #487F70, any other skin gives #FFBA00.
                ds.setColor(Color.parseColor(QDSkinManager.getCurrentSkin(CertificationFirstActivity.this) == 3 ? "#487F70" : "#FFBA00"));
            }
        }, 0, entrustAuthString.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        tips_content2.append(entrustAuthString);
        tips_content2.append("（根据企业要求自行输出）、责任人身份证件。对于非营销执照单位，请携带事业单位法人证书或社会团体法人登记证书、法律、行政法规和国家规定的其他有效证件。");
        // Without LinkMovementMethod the spans would draw as links but ignore taps.
        tips_content2.setMovementMethod(LinkMovementMethod.getInstance());

        tips_content3.setText("如您本人不方便到店办理, 可以选择委托实名认证。请在与授权经销商联系后，准备好相关材料和");
        SpannableString entrustAuthString2 = new SpannableString("委托实名授权书");
        entrustAuthString2.setSpan(new ClickableSpan() {
            @Override
            public void onClick(@NonNull View widget) {
                Intent to = new Intent();
                to.setAction("android.intent.action.VIEW");
                to.setData(Uri.parse(GetHostUtils.getEntrustAuthorizationUrl()));
                startActivity(to);
            }

            @Override
            public void updateDrawState(@NonNull TextPaint ds) {
                super.updateDrawState(ds);
                ds.setColor(Color.parseColor(QDSkinManager.getCurrentSkin(CertificationFirstActivity.this) == 3 ? "#487F70" : "#FFBA00"));
            }
        }, 0, entrustAuthString2.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        tips_content3.append(entrustAuthString2);
        tips_content3.append("，交由被委托人前往门店认证。");
        tips_content3.setMovementMethod(LinkMovementMethod.getInstance());

        // This paragraph offers two methods; its first link opens an in-app page instead of a URL.
        tips_content4.setText("如您本人不方便到店办理，可以选择如下两种方式处理:\n方式1:线上完成实名\n准备好相关材料后，前往指定页面提交完成认证。");
        SpannableString testString = new SpannableString("点击前往 >");
        testString.setSpan(new ClickableSpan() {
            @Override
            public void onClick(@NonNull View widget) {
                // Goes through openRnrRealNamePage so the page opens only once the user
                // identifiers are available.
                openRnrRealNamePage();
            }

            @Override
            public void updateDrawState(@NonNull TextPaint ds) {
                super.updateDrawState(ds);
                ds.setColor(Color.parseColor(QDSkinManager.getCurrentSkin(CertificationFirstActivity.this) == 3 ? "#487F70" : "#FFBA00"));
            }
        }, 0, testString.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        tips_content4.append(testString);
        tips_content4.append("\n方式2:委托实名认证\n请在与授权经销商联系后，准备好相关材料和");
        // Points to the same entrust URL as the link in tips_content3, because method 2 here
        // repeats that paragraph's offer.
        SpannableString entrustAutString = new SpannableString("委托实名授权书");
        entrustAutString.setSpan(new ClickableSpan() {
            @Override
            public void onClick(@NonNull View widget) {
                //委托实名授权
                Intent to = new Intent();
                to.setAction("android.intent.action.VIEW");
                to.setData(Uri.parse(GetHostUtils.getEntrustAuthorizationUrl()));
                startActivity(to);

            }

            @Override
            public void updateDrawState(@NonNull TextPaint ds) {
                super.updateDrawState(ds);
                ds.setColor(Color.parseColor(QDSkinManager.getCurrentSkin(CertificationFirstActivity.this) == 3 ? "#487F70" : "#FFBA00"));
            }
        }, 0, entrustAutString.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        tips_content4.append(entrustAutString);
        tips_content4.append("，交由被委托人前往门店认证。");
        tips_content4.setMovementMethod(LinkMovementMethod.getInstance());
    }

    @Override
    public void initData() {

    }

    @Override
    public void onUiClick(View v) {
        // super runs first, then the view id picks the next step's screen; ids other than the two
        // cards start nothing here.
        super.onUiClick(v);
        int id = v.getId();
        if (id == R.id.car_confirm_card) {
            startActivity(new Intent(CertificationFirstActivity.this, CarConfirmActivity.class));
        } else if (id == R.id.user_confirm_card) {
            startActivity(new Intent(this, UserConfirmActivity.class));
        }
    }

    @Override
    public void onClose(View v) {
        // Clears the whole activity stack held by DataRoute before the base close handling runs.
        DataRoute.getInstance().closeAllActivity();
        super.onClose(v);
    }

    @Override
    protected void onResume() {
        super.onResume();
        userid = (String) DataRoute.getInstance().getData("userid");
        token = (String) DataRoute.getInstance().getData("token");
        din = (String) DataRoute.getInstance().getData("din");
        // Any missing identifier starts the token chain, getToken then getDIN, whose success in
        // getDINSuc performs the same load as the else branch.
        if (TextUtils.isEmpty(token) || TextUtils.isEmpty(userid) || TextUtils.isEmpty(din)) {
            mPresenter.getToken();
        } else {
            // The loader is hidden only in getBindStatusSuccess and getBindStatusFail.
            showLoading();
            mPresenter.getBindStatus();
            mPresenter.getSubmitCarInfo();
        }
    }

    /**
     * The flag is the bind status's submitted-car-info value: true makes the owner card the active
     * step, false the vehicle card. Every styling call nests two conditionals, the outer one
     * choosing the selected or unselected look by step and the inner one choosing the white
     * variant when currentSkin is 3. Example: true with skin 3 disables the vehicle card, gives it
     * shape_auth_step_unselected_white and enables the owner card with
     * shape_auth_step_selected_white.
     */
    private void setDataView(boolean is_user_confirm) {
        if (is_user_confirm) {
            car_confirm_card.setEnabled(false);
            user_confirm_card.setEnabled(true);
            // Only the owner step needs the owner check, because its result chooses between
            // tips_content3 and tips_content4.
            mPresenter.getOwnerCheck();
        } else {
            car_confirm_card.setEnabled(true);
            user_confirm_card.setEnabled(false);
        }
        //车主认证
        car_confirm_card.setBackground(ContextCompat.getDrawable(CertificationFirstActivity.this, is_user_confirm ? currentSkin == 3 ? R.drawable.shape_auth_step_unselected_white : R.drawable.shape_auth_step_unselected : currentSkin == 3 ? R.drawable.shape_auth_step_selected_white : R.drawable.shape_auth_step_selected));
        // Example: is_user_confirm false and skin other than 3 gives the active vehicle title
        // clr_000000; true with skin 3 gives the inactive title clr_212121.
        car_confirm_title.setTextColor(is_user_confirm ? currentSkin == 3 ? getResources().getColor(R.color.clr_212121) : getResources().getColor(R.color.clr_ffffff) : currentSkin == 3 ? getResources().getColor(R.color.clr_ffffff) : getResources().getColor(R.color.clr_000000));
        car_confirm_content.setTextColor(is_user_confirm ? currentSkin == 3 ? getResources().getColor(R.color.clr_666666) : getResources().getColor(R.color.clr_b6b6b6) : currentSkin == 3 ? getResources().getColor(R.color.clr_cccccc) : getResources().getColor(R.color.clr_3a3a3a));
        car_confirm_tips.setTextColor(is_user_confirm ? currentSkin == 3 ? getResources().getColor(R.color.clr_ffffff) : getResources().getColor(R.color.clr_999999) : currentSkin == 3 ? getResources().getColor(R.color.clr_212121) : getResources().getColor(R.color.clr_ffffff));
        car_confirm_tips.setBackground(ContextCompat.getDrawable(CertificationFirstActivity.this, (is_user_confirm ? currentSkin == 3 ? R.drawable.shape_auth_step_unselected_icon_white : R.drawable.shape_auth_step_unselected_icon : currentSkin == 3 ? R.drawable.shape_auth_step_selected_icon_white : R.drawable.shape_auth_step_selected_icon)));
        //所有人认证
        user_confirm_card.setBackground(ContextCompat.getDrawable(CertificationFirstActivity.this, !is_user_confirm ? currentSkin == 3 ? R.drawable.shape_auth_step_unselected_white : R.drawable.shape_auth_step_unselected : currentSkin == 3 ? R.drawable.shape_auth_step_selected_white : R.drawable.shape_auth_step_selected));
        user_confirm_title.setTextColor(!is_user_confirm ? currentSkin == 3 ? getResources().getColor(R.color.clr_212121) : getResources().getColor(R.color.clr_ffffff) : currentSkin == 3 ? getResources().getColor(R.color.clr_ffffff) : getResources().getColor(R.color.clr_000000));
        user_confirm_content.setTextColor(!is_user_confirm ? currentSkin == 3 ? getResources().getColor(R.color.clr_666666) : getResources().getColor(R.color.clr_b6b6b6) : currentSkin == 3 ? getResources().getColor(R.color.clr_cccccc) : getResources().getColor(R.color.clr_3a3a3a));
        user_confirm_tips.setTextColor(!is_user_confirm ? currentSkin == 3 ? getResources().getColor(R.color.clr_ffffff) : getResources().getColor(R.color.clr_999999) : currentSkin == 3 ? getResources().getColor(R.color.clr_212121) : getResources().getColor(R.color.clr_ffffff));
        // Unlike the lines above, this one tests is_user_confirm directly with the selected and
        // unselected icons swapped, which gives the same opposite-to-vehicle result.
        user_confirm_tips.setBackground(ContextCompat.getDrawable(CertificationFirstActivity.this, (is_user_confirm ? currentSkin == 3 ? R.drawable.shape_auth_step_selected_icon_white : R.drawable.shape_auth_step_selected_icon : currentSkin == 3 ? R.drawable.shape_auth_step_unselected_icon_white : R.drawable.shape_auth_step_unselected_icon)));
    }

    @Override
    public void getBindStatusSuccess(BaseResponse<BindStatusResponse> response) {
        hideLoading();
        // A null response, a nonzero code or missing data leaves the cards as they were; the
        // loader has still been hidden above.
        if (response != null && response.getCode() == 0 && response.getData() != null) {
            status = response.getData().getSubmitAuthInfo();
            setDataView(response.getData().getSubmitCarInfo());

        }
    }

    @Override
    public void getBindStatusFail(String msg) {
        hideLoading();
    }

    @Override
    public void getTokenSuc(String json) {
        Map<String, String> params = new HashMap<>();
        // The vin is passed as the only parameter of the DIN request.
        params.put("vin", (String) DataRoute.getInstance().getData("vin"));
        mPresenter.getDIN(params);
    }

    @Override
    public void getDINSuc() {
        // Repeats the load from onResume now that the identifiers have been obtained.
        showLoading();
        mPresenter.getBindStatus();
        mPresenter.getSubmitCarInfo();
    }

    @Override
    public void getDINErr() {

    }

    @Override
    public void getTokenErr(String msg) {

    }

    @Override
    public void getOwnerCheckSuc(boolean isResult) {
        // True shows tips_content4, which offers the online link and entrusting; false shows only
        // tips_content3, the entrust option.
        if (isResult) {
            tips_content3.setVisibility(View.GONE);
            tips_content4.setVisibility(View.VISIBLE);
        } else {
            tips_content3.setVisibility(View.VISIBLE);
            tips_content4.setVisibility(View.GONE);
        }
    }

    @Override
    public void getOwnerCheckFail(String msg) {
        // A failed check falls back to the same layout as a false result, so the online option
        // stays hidden.
        tips_content3.setVisibility(View.VISIBLE);
        tips_content4.setVisibility(View.GONE);
    }

    @Override
    public void complete() {

    }

    @Override
    public void showError() {

    }

    @Override
    public void onBackPressed() {
        // super is not called, so back does not just finish this screen; it closes every activity
        // tracked by DataRoute.
        DataRoute.getInstance().closeAllActivity();
    }

    /**
     * 打开线上实名认证页面
     */
    private void openRnrRealNamePage() {
        // Unlike onResume, this also requires vin, because the online page needs all four values.
        userid = (String) DataRoute.getInstance().getData("userid");
        token = (String) DataRoute.getInstance().getData("token");
        din = (String) DataRoute.getInstance().getData("din");
        vin = (String) DataRoute.getInstance().getData("vin");
        if (!TextUtils.isEmpty(token) && !TextUtils.isEmpty(userid) && !TextUtils.isEmpty(din) && !TextUtils.isEmpty(vin)) {
            Intent to = new Intent(CertificationFirstActivity.this, RnrRealNameActivity.class);
            startActivity(to);
        } else {
            // Shown while the token chain may still be filling in the identifiers, asking the user
            // to try again later.
            ToastUtils.showUpdateToastNew(CertificationFirstActivity.this, "正在获取用户信息，请稍后再试", 1);
        }
    }

    @Override
    public BaseActivity getCurrentContext() {
        return CertificationFirstActivity.this;
    }
}
