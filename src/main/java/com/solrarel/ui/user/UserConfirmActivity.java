/*
 * Shows the real-name certification screen: car image, type, VIN and the dealer's location and
 * store. It also shows a notice with two tappable document links. initView builds the views and
 * the link text, and initData asks CertificationPresenter for the certification info. The
 * presenter then calls back getCertificationInfo, which fills the views only when the response
 * succeeds.
 */
package com.solrarel.ui.user;

import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.solrarel.R;
import com.solrarel.network.GetHostUtils;
import com.solrarel.ui.user.contract.CertificationContract;
import com.solrarel.ui.user.presenter.CertificationPresenter;
import com.solrarel.ui.user.response.CertificationInfoResponse;
import com.beltatra.manager.QDSkinManager;
import com.beltatra.net.BaseResponse;
import com.beltatra.ui.BaseActivity;
import com.beltatra.ui.BaseMvpActivity;
import com.beltatra.utils.ImageLoadUtils;
import com.beltatra.utils.SystemUiUtils;

public class UserConfirmActivity extends BaseMvpActivity<CertificationPresenter> implements CertificationContract.view {

    private ImageView user_confirm_car_img;
    private TextView car_type_tx;
    private TextView car_vin_tx;
    private TextView car_detail_tx;
    private TextView car_service_position_txt;
    private TextView car_service_store_txt;
    private TextView tv_authorization;

    @Override
    protected CertificationPresenter bindPresenter() {
        return new CertificationPresenter(this);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_user_confirm;
    }

    @Override
    public void initData() {
        mPresenter.getCertificationInfo();
    }

    @Override
    public void initView() {
        // The action bar's up button simply finishes the activity.
        SystemUiUtils.showActionBar(this, "实名认证").setHomeAsUpListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        user_confirm_car_img = findViewById(R.id.user_confirm_car_img);
        car_type_tx = findViewById(R.id.car_type_tx);
        car_vin_tx = findViewById(R.id.car_vin_tx);
        car_detail_tx = findViewById(R.id.car_detail_tx);
        car_service_position_txt = findViewById(R.id.car_service_position_txt);
        car_service_store_txt = findViewById(R.id.car_service_store_txt);
        tv_authorization = findViewById(R.id.tv_authorization);
        setProtocol();
    }

    @Override
    public void showError() {

    }

    /**
     * A null response or a non-zero code leaves every view as laid out; on success each field
     * comes straight from the response data.
     */
    @Override
    public void getCertificationInfo(BaseResponse<CertificationInfoResponse> baseBean) {
        if (baseBean != null && baseBean.getCode() == 0) {
            CertificationInfoResponse info = baseBean.getData();
            // The same drawable is passed for both fallback arguments, so a missing or failed
            // image shows one fixed picture.
            ImageLoadUtils.loadImageViewWithError(this, info.getCarTypeImageUrl(), user_confirm_car_img, R.mipmap.big_jeep, R.mipmap.big_jeep);
            car_type_tx.setText(info.getCarType());
            car_vin_tx.setText(info.getVin());
            car_detail_tx.setText("智能车联");
            // With a reseller, the location is province and city joined by a slash, e.g. "A" and
            // "B" give "A/B"; without one, both fields show "--".
            car_service_position_txt.setText(info.getReseller() != null ? info.getReseller().getResellerProvince() + "/" + info.getReseller().getResellerCity() : "--");
            car_service_store_txt.setText(info.getReseller() != null ? info.getReseller().getResellerName() : "--");
        }
    }

    /**
     * Builds one sentence in tv_authorization: a fixed lead text, a first link, a joining word, a
     * second link and a closing mark, appended in that order.
     */
    private void setProtocol() {
        tv_authorization.setText("如需委托实名认证或企业实名认证, 请额外准备好");

        SpannableString spanText = new SpannableString("委托实名授权书");
        // The span covers the whole link text from 0 to its length; the exclusive flags keep text
        // inserted at its edges, such as the later appends, out of the link.
        spanText.setSpan(new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                Intent intent = new Intent();
                // Opens the URL from GetHostUtils with a plain VIEW intent, so whichever installed
                // app handles that URL shows the document.
                intent.setAction("android.intent.action.VIEW");
                Uri content_url = Uri.parse(GetHostUtils.getEntrustAuthorizationUrl());
                intent.setData(content_url);
                startActivity(intent);
            }

            @Override
            public void updateDrawState(TextPaint ds) {
                // super applies the default link styling first, and only the color is then
                // overridden; the skin is read at each draw, so a value of 3 picks one color and
                // anything else the other.
                super.updateDrawState(ds);
                ds.setColor(Color.parseColor(QDSkinManager.getCurrentSkin(UserConfirmActivity.this) == 3 ? "#487F70" : "#FFBA00"));
            }
        }, 0, spanText.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        tv_authorization.append(spanText);
        tv_authorization.append("或");

        SpannableString spanText1 = new SpannableString("单位授权书");
        // Same construction as the first link; only the URL getter differs.
        spanText1.setSpan(new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                Intent intent = new Intent();
                intent.setAction("android.intent.action.VIEW");
                Uri content_url = Uri.parse(GetHostUtils.getAuthorizationUrl());
                intent.setData(content_url);
                startActivity(intent);
            }

            @Override
            public void updateDrawState(TextPaint ds) {
                super.updateDrawState(ds);
                ds.setColor(Color.parseColor(QDSkinManager.getCurrentSkin(UserConfirmActivity.this) == 3 ? "#487F70" : "#FFBA00"));
            }
        }, 0, spanText1.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        tv_authorization.append(spanText1);
        tv_authorization.append("。");

        // Without LinkMovementMethod, taps on the TextView do not reach the ClickableSpans and the
        // links do nothing.
        tv_authorization.setMovementMethod(LinkMovementMethod.getInstance());
    }

    @Override
    public void complete() {

    }

    @Override
    public BaseActivity getCurrentContext() {
        return this;
    }

    @Override
    public boolean fullScreen() {
        return true;
    }
}
