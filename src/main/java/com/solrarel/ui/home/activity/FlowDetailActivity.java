/*
 * Shows one purchasable item for one vehicle and leads on to PayOrderDetailActivity. initData
 * reads the vehicle plus a service item or a data-flow item from the intent, fills the price,
 * validity and limit rows, then asks the presenter for details. That callback fills the
 * description, tips and category. Buying requires the agreement checkbox; for a data-flow item, a
 * high remaining quota on the vehicle first raises a confirmation dialog. The two links in the
 * agreement text fetch document URLs through the presenter and open ProtocolActivity.
 */
package com.solrarel.ui.home.activity;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.solrarel.R;
import com.solrarel.bean.CarListResponse;
import com.solrarel.bean.FlowEntity;
import com.solrarel.bean.NoPcrfFlowEntity;
import com.solrarel.bean.PcrfFlowEntity;
import com.solrarel.ui.home.contract.FlowDetailContract;
import com.solrarel.ui.home.presenter.FlowDetailPresenter;
import com.solrarel.ui.home.respone.FlowDetailResponse;
import com.solrarel.ui.home.respone.ProtocolResponse;
import com.beltatra.manager.QDSkinManager;
import com.beltatra.net.BaseResponse;
import com.beltatra.pagelet.GeneralHintDialog;
import com.beltatra.pagelet.IovToolbar;
import com.beltatra.ui.BaseActivity;
import com.beltatra.ui.BaseMvpActivity;
import com.beltatra.utils.CustomeDialogUtils;
import com.beltatra.utils.ImageLoadUtils;
import com.beltatra.utils.SystemUiUtils;

import java.math.BigDecimal;
import java.util.List;
import java.util.Objects;

public class FlowDetailActivity extends BaseMvpActivity<FlowDetailPresenter> implements FlowDetailContract.view {
    private CarListResponse.CarListBean mCarBean;
    /**
     * Item passed as flow_bean. It drives the display only when no service_flow_bean was passed.
     */
    private FlowEntity mFlowBean;
    /**
     * Item passed as service_flow_bean. When non-null, buying skips the remaining-quota check.
     */
    private FlowEntity mServiceFlowBean;
    private TextView mBuyTV;
    private TextView mNameTV;
    private TextView mPlateTV;
    private TextView mNickTV;
    private TextView mVinTV;
    private ImageView mCarIV;

    private TextView tv_product_describe;
    private TextView tv_flow_tips;
    private String goodsId;
    /**
     * Set from the detail response and forwarded to the order page. It is still null if the user
     * buys before that response arrives or if it failed.
     */
    private String category;
    private CheckBox cb_service_protocol;
    private TextView tv_agreement;
    /**
     * Tracked by hand in the checkbox click listener, which also swaps the background image. The
     * buy button reads this flag, not the CheckBox state.
     */
    private boolean cbIsCheck=false;

    private GeneralHintDialog dialog;
    private GeneralHintDialog flowPromptDialog;

    private boolean curIsServiceFlow=true;


    private TextView tv_price;
    private TextView tv_product_title;
    private LinearLayout ll_all_flow;
    private TextView tv_all_flow;
    private LinearLayout ll_validity;
    private TextView tv_validity;
    private LinearLayout ll_month_flow_limit;
    private TextView tv_month_flow_limit;
    private TextView tv_month_limit_desc;


    @Override
    protected FlowDetailPresenter bindPresenter() {
        return new FlowDetailPresenter(this);
    }

    @Override
    public int getLayoutId() {
        return R.layout.new_flow_detail_activity;
    }

    @Override
    public void initView() {
        IovToolbar toolbar = SystemUiUtils.showActionBar(this, "商品详情");
        toolbar.setHomeAsUpListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // The white icon variant is used when the current skin is 3.
        toolbar.setMenuIcon(QDSkinManager.getCurrentSkin(this) == 3 ? getResources().getDrawable(R.mipmap.icon_flow_right_home_white) : getResources().getDrawable(R.mipmap.icon_flow_right_home));
        toolbar.setMenuText(getString(R.string.common_home));
        toolbar.setMenuClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(FlowDetailActivity.this, HomepageActivity.class));
                finish();
            }
        });

        tv_price = (TextView) findViewById(R.id.tv_price);
        tv_product_title = (TextView) findViewById(R.id.tv_product_title);

        ll_all_flow = (LinearLayout) findViewById(R.id.ll_all_flow);
        tv_all_flow = (TextView) findViewById(R.id.tv_all_flow);

        ll_validity = (LinearLayout) findViewById(R.id.ll_validity);
        tv_validity = (TextView) findViewById(R.id.tv_validity);

        ll_month_flow_limit = (LinearLayout) findViewById(R.id.ll_month_flow_limit);
        tv_month_flow_limit = (TextView) findViewById(R.id.tv_month_flow_limit);
        tv_month_limit_desc = (TextView) findViewById(R.id.tv_month_limit_desc);

        mCarIV = (ImageView) findViewById(R.id.iv_cat_pic);
        mNameTV = (TextView) findViewById(R.id.tv_name);
        mPlateTV = (TextView) findViewById(R.id.tv_plate);
        mNickTV = (TextView) findViewById(R.id.tv_nick);
        mVinTV = (TextView) findViewById(R.id.tv_vin);
        tv_product_describe = (TextView) findViewById(R.id.tv_product_describe);
        tv_flow_tips = (TextView)findViewById(R.id.tv_flow_tips);
        mBuyTV = (TextView) findViewById(R.id.tv_buy);

        cb_service_protocol = (CheckBox)findViewById(R.id.cb_service_protocol);
        cb_service_protocol.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (cbIsCheck) {
                    cbIsCheck = false;
                    cb_service_protocol.setBackgroundResource(R.mipmap.icon_cb_protocol_unselect);
                } else {
                    cbIsCheck = true;
                    cb_service_protocol.setBackgroundResource(QDSkinManager.getCurrentSkin(FlowDetailActivity.this) == 3 ? R.mipmap.icon_agree_white : R.mipmap.icon_agree);
                }
            }
        });

        tv_agreement = (TextView)findViewById(R.id.tv_agreement);
        setAgreementView();

        mBuyTV.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // If the agreement is not ticked, only a notice dialog appears. A service item
                // orders straight away. A data-flow item orders straight away only when
                // checkFlowPrecent passes; otherwise a confirmation dialog decides.
                if (cbIsCheck){

                    if (mServiceFlowBean != null){
                        orderIntent();
                    }else {
                        if (checkFlowPrecent()) {
                            orderIntent();
                        } else {
                            showFlowPromptDialog();
                        }
                    }

                }else {
                    dialog = CustomeDialogUtils.showDialog("温馨提示", "请您浏览联通服务协议和隐私政策并进行勾选后再购买", "确定", new GeneralHintDialog.OnClickRightListener() {
                        @Override
                        public void onClickRightListener() {
                            dialog.dismiss();
                        }
                    });
                    dialog.show(getFragmentManager(),"a");
                }
            }
        });
    }

    @Override
    public void initData() {
        Intent intent = getIntent();
        // Extras are cast without checks. car_bean is dereferenced unconditionally further down,
        // so the caller has to supply it.
        mCarBean = (CarListResponse.CarListBean) intent.getSerializableExtra("car_bean");
        mFlowBean = (FlowEntity)intent.getSerializableExtra("flow_bean");
        mServiceFlowBean = (FlowEntity)intent.getSerializableExtra("service_flow_bean");

        // goodsId prefers flow_bean over service_flow_bean, while the display below prefers
        // service_flow_bean. With neither extra, goodsId stays null for the detail request.
        if (mFlowBean != null){
            goodsId = mFlowBean.getId();
        }else if (mServiceFlowBean != null){
            goodsId = mServiceFlowBean.getId();
        }

        if (mServiceFlowBean != null){
            curIsServiceFlow = true;
            ll_validity.setVisibility(View.VISIBLE);
            ll_month_flow_limit.setVisibility(View.VISIBLE);
            ll_all_flow.setVisibility(View.GONE);
            // Unit code 0 maps to days, 1 to months, and anything else, including null, to years.
            if (Objects.equals(mServiceFlowBean.getValidityDateUnit(),"0")){
                validityDateUnit = "天";
            }else if (Objects.equals(mServiceFlowBean.getValidityDateUnit(),"1")){
                validityDateUnit = "月";
            }else {
                validityDateUnit = "年";
            }
            // Price arrives in hundredths and is scaled with BigDecimal, so "1990" becomes 19.90
            // and the label reads ¥19.90. A null or non-numeric price throws here.
            BigDecimal priceBigDecimal = new BigDecimal(mServiceFlowBean.getPrice());
            String price = priceBigDecimal.multiply(new BigDecimal("0.01")).toString();
            tv_price.setText("¥" + price);
            tv_product_title.setText(mServiceFlowBean.getChName());
            tv_validity.setText(mServiceFlowBean.getValidityDate() + validityDateUnit);
            // For service items, the subheading takes over the monthly-limit row and relabels its
            // caption. Without a subheading the row is hidden.
            if (!TextUtils.isEmpty(mServiceFlowBean.getSubheadingCn())) {
                ll_month_flow_limit.setVisibility(View.VISIBLE);
                tv_month_flow_limit.setText(mServiceFlowBean.getSubheadingCn());
                tv_month_limit_desc.setText("服务说明");
            }else {
                ll_month_flow_limit.setVisibility(View.GONE);
            }
        }else if (mFlowBean != null){
            curIsServiceFlow = false;
            tv_product_title.setText(mFlowBean.getChName());
            BigDecimal priceBigDecimal = new BigDecimal(mFlowBean.getPrice());
            String price = priceBigDecimal.multiply(new BigDecimal("0.01")).toString();
            tv_price.setText("¥" + price);
            // Pcrf type 1 shows traffic and validity from the first pcrf package exactly as given.
            // Any other type adds unit suffixes from the first non-pcrf package and may show a
            // monthly limit.
            if (Objects.equals(mFlowBean.getPcrfType(),"1")) {
                ll_all_flow.setVisibility(View.VISIBLE);
                ll_validity.setVisibility(View.VISIBLE);
                ll_month_flow_limit.setVisibility(View.GONE);
                if (mFlowBean.getPcrfFlowPackage() != null && mFlowBean.getPcrfFlowPackage().size() > 0){
                    PcrfFlowEntity pcrfBean = (PcrfFlowEntity)mFlowBean.getPcrfFlowPackage().get(0);
                    tv_all_flow.setText(pcrfBean.getTraffic());
                    tv_validity.setText(pcrfBean.getServiceLife());
                }
            }else {
                ll_all_flow.setVisibility(View.VISIBLE);
                ll_validity.setVisibility(View.VISIBLE);
                if (!TextUtils.isEmpty(mFlowBean.getMonthlyLimit())){
                    // Limit unit 1 is MB, 2 is GB, and anything else TB. For example, limit 10
                    // with unit 2 shows 10GB.
                    if (Objects.equals(mFlowBean.getMonthlyLimitUnit(),"1")) {
                        monthlyLimitUnit = "MB";
                    }else if (Objects.equals(mFlowBean.getMonthlyLimitUnit(),"2")) {
                        monthlyLimitUnit = "GB";
                    }else {
                        monthlyLimitUnit = "TB";
                    }
                    ll_month_flow_limit.setVisibility(View.VISIBLE);
                    tv_month_flow_limit.setText(mFlowBean.getMonthlyLimit() + monthlyLimitUnit);
                    tv_month_limit_desc.setText("每月可使用流量上限");
                }else {
                    ll_month_flow_limit.setVisibility(View.GONE);
                }
                if (mFlowBean.getNoPcrfFlowPackage() != null && mFlowBean.getNoPcrfFlowPackage().size() > 0){
                    // Only the first package is displayed; any others are ignored.
                    NoPcrfFlowEntity flowEntity = (NoPcrfFlowEntity)mFlowBean.getNoPcrfFlowPackage().get(0);

                    String ServiceLifeUnit = flowEntity.getServiceLifeUnit();
                    String unitServiceLife = "";
                    // Unlike the validity unit for service items, an empty or unknown code here
                    // adds no suffix at all.
                    if (!TextUtils.isEmpty(ServiceLifeUnit)) {
                        if (Objects.equals(ServiceLifeUnit, "0")) {
                            unitServiceLife = "天";
                        } else if (Objects.equals(ServiceLifeUnit, "1")) {
                            unitServiceLife = "月";
                        } else if (Objects.equals(ServiceLifeUnit, "2")) {
                            unitServiceLife = "年";
                        }
                    }
                    tv_all_flow.setText(flowEntity.getTraffic() + flowEntity.getUnit());
                    tv_validity.setText(flowEntity.getServiceLife() + unitServiceLife);
                }

            }
        }
        //初始化车辆信息
        mNameTV.setText(mCarBean.getCarType());
        mPlateTV.setText("车牌号：" + mCarBean.getPlateNumber());
        mNickTV.setText("车辆昵称：" + mCarBean.getCarNick());
        mVinTV.setText(mCarBean.getVin());
        ImageLoadUtils.loadImageView(FlowDetailActivity.this,mCarBean.getCarTypeImageUrl(),mCarIV);
        // Asks for the description, tips and category, which arrive in getFlowDetail.
        mPresenter.getFlowDetail(goodsId);
    }

    /**
     * Builds the agreement sentence with two links, each span covering its whole resource string.
     * The first link requests the service agreement and the second the privacy policy, whatever
     * the local names say. Without LinkMovementMethod the spans would not receive clicks.
     */
    private void setAgreementView() {
        tv_agreement.setText("我已阅读并同意");
        String privacy_protocol = getResources().getString(R.string.unicom_flow_service_protocol);
        SpannableString privacy_protocol_ss = new SpannableString(privacy_protocol);
        ClickableSpan click_privacy_protocol = new ClickableSpan() {
            @Override
            public void onClick(@NonNull View widget) {
                mPresenter.getUnicomFlowServiceProtocol("FCA_JEEP-USER_AGREEMENT-20220706-2");
            }

            @Override
            public void updateDrawState(TextPaint ds) {
                super.updateDrawState(ds);
                // Link colour depends on whether the skin is 3. It is read whenever the span is
                // drawn.
                ds.setColor(Color.parseColor(QDSkinManager.getCurrentSkin(FlowDetailActivity.this) == 3 ? "#487F70" : "#FFBA00"));
            }
        };
        privacy_protocol_ss.setSpan(click_privacy_protocol, 0, privacy_protocol_ss.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        tv_agreement.append(privacy_protocol_ss);
        tv_agreement.append("与");

        String service_protocol = getResources().getString(R.string.unicom_flow_user_privacy_policy_protocol);
        SpannableString service_protocol_ss = new SpannableString(service_protocol);
        ClickableSpan click_service_protocol = new ClickableSpan() {
            @Override
            public void onClick(@NonNull View widget) {
                mPresenter.getUnicomFlowPrivacyPolicyProtocol("FCA_JEEP-PRIVACY_AGREEMENT-20220706-3");
            }

            @Override
            public void updateDrawState(TextPaint ds) {
                super.updateDrawState(ds);
                ds.setColor(Color.parseColor(QDSkinManager.getCurrentSkin(FlowDetailActivity.this) == 3 ? "#487F70" : "#FFBA00"));
            }
        };
        service_protocol_ss.setSpan(click_service_protocol, 0, service_protocol_ss.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        tv_agreement.append(service_protocol_ss);
        tv_agreement.setMovementMethod(LinkMovementMethod.getInstance());
    }

    /**
     * Confirming proceeds to ordering; the cancel callback does nothing further.
     */
    private void showFlowPromptDialog() {
        flowPromptDialog = CustomeDialogUtils.showDialog("", "您选择的车辆下仍有超过20%的剩余流量未使用，将于本月26日到期请确认是否继续购买", " 确认", "取消", new GeneralHintDialog.OnClickRightListener() {
            @Override
            public void onClickRightListener() {
                orderIntent();
            }
        }, new GeneralHintDialog.OnClickLeftListener() {
            @Override
            public void onClickLeftListener() {

            }
        });
        flowPromptDialog.show(getFragmentManager(), "a");
    }

    /**
     * Returns false when the first flow entry's remaining balance exceeds 20% of its quota.
     * Balance 300 of 1000 gives 30 and raises the prompt; 200 of 1000 gives exactly 20 and passes.
     * A missing or empty flow list passes.
     */
    private boolean checkFlowPrecent(){
        List<CarListResponse.CarListBean.FlowBean> flowList = mCarBean.getFlow();
        if (flowList != null && flowList.size() > 0){
            CarListResponse.CarListBean.FlowBean flowBean = flowList.get(0);
            if ((((float)flowBean.getQuotaBalance() / flowBean.getQuota()) * 100) > 20){
                return false;
            }
        }
        return true;
    }


    /**
     * Forwards the vehicle, the item, source code 13 and the category from getFlowDetail. Either
     * item travels under the same key flow_bean, with flow_bean preferred.
     */
    private void orderIntent(){
        Intent intent=new Intent(this, PayOrderDetailActivity.class);
        Bundle bundle=new Bundle();
        bundle.putSerializable("car_bean",mCarBean);
        if (mFlowBean != null){
            bundle.putSerializable("flow_bean",mFlowBean);
        }else if (mServiceFlowBean != null){
            bundle.putSerializable("flow_bean",mServiceFlowBean);
        }
        intent.putExtras(bundle);
        intent.putExtra("from",13);
        intent.putExtra("category",category);
        startActivity(intent);

    }
    private String validityDateUnit;
    private String flowValueUnit;
    private String monthlyLimitUnit;
    @Override
    public void getFlowDetail(BaseResponse<FlowDetailResponse> response) {
        // Non-zero codes are ignored, leaving the description, tips and category unset.
        if (response.getCode() == 0){
            FlowDetailResponse data = response.getData();
            category = data.getCategory();
            tv_product_describe.setText(data.getInfo());
            tv_flow_tips.setText(data.getWarmPromptCn());

        }

    }

    @Override
    public void getUnicomFlowPrivacyPolicyProtocol(BaseResponse<ProtocolResponse> response) {
        if (response.getCode() == 0){

            // The viewer opens only for a non-empty URL. Type 9 and this title mark the privacy
            // policy.
            if (response.getData() != null && !TextUtils.isEmpty(response.getData().getCosUrl())){

                Intent intentTwo = new Intent(FlowDetailActivity.this, ProtocolActivity.class);
                intentTwo.putExtra("load_Url",response.getData().getCosUrl());
                intentTwo.putExtra("type",9);
                intentTwo.putExtra("title","联通智网在线商店用户隐私政策");
                startActivity(intentTwo);
            }
        }
    }

    @Override
    public void getUnicomFlowServiceProtocol(BaseResponse<ProtocolResponse> response) {
        if (response.getCode() == 0){

            // Same flow as the privacy callback, but type 8 and this title mark the service
            // agreement.
            if (response.getData() != null && !TextUtils.isEmpty(response.getData().getCosUrl())){

                Intent intentTwo = new Intent(FlowDetailActivity.this, ProtocolActivity.class);
                intentTwo.putExtra("load_Url",response.getData().getCosUrl());
                intentTwo.putExtra("type",8);
                intentTwo.putExtra("title","联通智网在线商店服务协议");
                startActivity(intentTwo);
            }
        }
    }

    @Override
    public void complete() {

    }

    @Override
    public void showError() {

    }

    @Override
    public BaseActivity getCurrentContext() {
        return this;
    }
}
