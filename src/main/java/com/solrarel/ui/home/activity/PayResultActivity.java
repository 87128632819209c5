/*
 * Shows the outcome of paying for an order: it reads an order number and a paid flag from the
 * launching intent, asks the presenter for that order, and fills the status, time, number, product
 * and price views when the reply reaches getOrderInfo. The paid flag sets the status colors and
 * icons, where the back arrow leads, and what the second button does. When paid, that button opens
 * the invoice screen for the loaded order. When unpaid, it builds a pay request from the same
 * order, and once payOrder returns a pay URL, control moves to an in-app browser. mOrderResponse
 * is shared by these paths, so both button actions depend on getOrderInfo having stored an order
 * first.
 */
package com.solrarel.ui.home.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.solrarel.R;
import com.solrarel.bean.InvoiceEntity;
import com.solrarel.bean.ProductInfoBean;
import com.solrarel.ui.home.contract.PayResultContract;
import com.solrarel.ui.home.presenter.PayResultPresenter;
import com.solrarel.ui.home.request.PayOrderRequest;
import com.solrarel.ui.home.respone.OrderInfoResponse;
import com.solrarel.ui.home.respone.PayOrderResponse;
import com.solrarel.ui.user.MyOrderActivity;
import com.solrarel.utils.ToastUtils;
import com.beltatra.manager.QDSkinManager;
import com.beltatra.net.BaseResponse;
import com.beltatra.network.TXSharedPreferencesUtils;
import com.beltatra.pagelet.IovToolbar;
import com.beltatra.ui.BaseActivity;
import com.beltatra.ui.BaseMvpActivity;
import com.beltatra.utils.DateTimeUtils;
import com.beltatra.utils.SystemUiUtils;

import java.math.BigDecimal;

public class PayResultActivity extends BaseMvpActivity<PayResultPresenter> implements PayResultContract.view {

    private TextView mPriceTV, mOrderTV, tv_see_invoice;
    private TextView mTimeTV;
    private TextView mStatusTV, tv_flow_name, tv_order_num;
    private ImageView mStatusIV;
    /**
     * Loaded order. It stays null until getOrderInfo gets code 0, and both button actions read it.
     */
    private OrderInfoResponse mOrderResponse;
    /**
     * Comes from the "payStatus" extra and is false when that extra is absent. It picks the
     * success or failure layout, the back arrow target and the second button's action.
     */
    private boolean isPayStatus;
    /**
     * Set from the product info. Codes "0", "1" and "2" become 天, 月 and 年; any other code is kept
     * as it came.
     */
    private String validityDateUnit;
    private String mPayUrl;
    private ProductInfoBean curProductInfo;
    private PayOrderResponse payOrderResponse;
    private String userId;
    /**
     * Skin id is read once here. Skin 3 selects the alternative colors and drawables used
     * throughout this screen.
     */
    private int currentSkin;

    @Override
    protected PayResultPresenter bindPresenter() {
        return new PayResultPresenter(this);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_pay_result;
    }

    @Override
    public void initView() {
        currentSkin = QDSkinManager.getCurrentSkin(this);
        mStatusIV = findViewById(R.id.iv_pay_status);
        mStatusTV = findViewById(R.id.tv_pay_status);

        tv_flow_name = findViewById(R.id.tv_flow_name);
        mTimeTV = findViewById(R.id.tv_order_time);
        tv_order_num = findViewById(R.id.tv_order_num);

        mPriceTV = findViewById(R.id.tv_order_price);
        mOrderTV = findViewById(R.id.tv_back_order);
        tv_see_invoice = findViewById(R.id.tv_see_invoice);

        // Both buttons route through this activity's onClick, which dispatches by view id.
        mOrderTV.setOnClickListener(this);
        tv_see_invoice.setOnClickListener(this);

        IovToolbar toolbar = SystemUiUtils.showActionBar(this, "订单详情");
        toolbar.setHomeAsUpListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // After a successful payment, back goes to the order list instead of simply
                // closing.
                if (isPayStatus) {
                    flowIntent();
                } else {
                    finish();
                }

            }
        });
        // Skin 3 gets the white home icon; every other skin gets the default one.
        toolbar.setMenuIcon(QDSkinManager.getCurrentSkin(this) == 3 ? (getResources().getDrawable(R.mipmap.icon_flow_right_home_white)) : (getResources().getDrawable(R.mipmap.icon_flow_right_home)));
        toolbar.setMenuText(getString(R.string.common_home));
        toolbar.setMenuClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(PayResultActivity.this, HomepageActivity.class));
                finish();
            }
        });

    }

    @Override
    public void initData() {
        Intent intent = getIntent();
        String orderNo = intent.getStringExtra("orderNo");
        isPayStatus = intent.getBooleanExtra("payStatus", false);
        // The loading indicator is hidden in getOrderInfo, on both success and error codes.
        showLoading();
        mPresenter.getOrderInfo(orderNo);
    }

    private void flowIntent() {
        Intent intent = new Intent(PayResultActivity.this, MyOrderActivity.class);
        // The order list is started with isFresh set to true. This screen then finishes, so back
        // from the list does not return here.
        intent.putExtra("isFresh", true);
        startActivity(intent);
        finish();
    }

    private void handleRightButtonClick() {
        // 已支付：查看开票信息；未支付：重新发起支付
        if (isPayStatus) {
            Intent intent = new Intent(PayResultActivity.this, CheckInvoiceActivity.class);
            Bundle args = new Bundle();
            args.putSerializable("order_bean", mOrderResponse);
            intent.putExtras(args);
            startActivity(intent);
        } else {
            // Retry path: it copies the parent, order and trade numbers and the raw pay fee from
            // the loaded order, and the pay type is fixed at "4".
            PayOrderRequest request = new PayOrderRequest();
            request.setParentNum(mOrderResponse.getParentNo());
            request.setOrderNum(mOrderResponse.getOrderNo());
            request.setOutTradeNum(mOrderResponse.getOutTradeNo());
            request.setPrice(mOrderResponse.getPayFee());
            request.setPayType("4");
            // An order that needs an invoice sends flag "1" plus an invoice holding the email
            // saved under "curInvoiceEmail". Otherwise it sends flag "2" with no invoice object.
            if (mOrderResponse.isNeedInvoice()) {
                String curEmail = TXSharedPreferencesUtils.getValue("curInvoiceEmail");
                request.setInvoiceFlag("1");
                InvoiceEntity invoice = new InvoiceEntity();
                invoice.setEmail(curEmail);
                request.setInvoice(invoice);
            } else {
                request.setInvoiceFlag("2");
            }
            request.setVin(mOrderResponse.getVin());
            request.setSubject(mOrderResponse.getProductName());
            // The reply comes back through payOrder.
            mPresenter.payOrder(request, userId);
        }

    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.tv_back_order) {
            flowIntent();
        } else if (id == R.id.tv_see_invoice) {
            handleRightButtonClick();
        }
    }

    @Override
    public void getOrderInfo(BaseResponse<OrderInfoResponse> response) {
        hideLoading();
        // Code 0 means success. Any other code shows the server message as a toast and leaves the
        // detail views unfilled.
        if (response.getCode() == 0) {
            mOrderResponse = response.getData();
            handleOrderResponse();
        } else {
            ToastUtils.showUpdateToastNew(PayResultActivity.this, response.getMsg(), 1);
        }

    }

    @Override
    public void payOrder(BaseResponse<PayOrderResponse> response) {
        // Only a code-0 reply that carries a non-empty pay URL opens the browser. Every other
        // reply is dropped without a message.
        if (response.getCode() == 0) {
            payOrderResponse = response.getData();
            if (payOrderResponse != null && !TextUtils.isEmpty(payOrderResponse.getPayUrl())) {
                mPayUrl = payOrderResponse.getPayUrl();
                payBrowserIntent(mPayUrl);
            }
        }
    }

    private void handleOrderResponse() {

        if (isPayStatus) {
            mStatusTV.setText("支付成功");
            mStatusTV.setTextColor(currentSkin == 3 ? (getResources().getColor(R.color.clr_018210)) : (getResources().getColor(R.color.clr_00b700)));
            mStatusIV.setBackgroundResource(currentSkin == 3 ? (R.mipmap.icon_pay_result_success) : (R.mipmap.icon_pay_result_success));
            // Invoice status "2" gets the outlined back-to-order style; any other value gets the
            // filled style.
            if ("2".equals(mOrderResponse.getInvoiceStatus())) {
                mOrderTV.setBackground(currentSkin == 3 ? (getResources().getDrawable(R.drawable.shape_rectangle_stroke_1e4544_radius_0)) : (getResources().getDrawable(R.drawable.shape_rectangle_stroke_ffba00_radius_0)));
                mOrderTV.setTextColor(currentSkin == 3 ? (getResources().getColor(R.color.clr_212121)) : (getResources().getColor(R.color.clr_ffba00)));

            } else {
                mOrderTV.setBackground(currentSkin == 3 ? (getResources().getDrawable(R.drawable.shape_rectangle_solid_1e4544_radius_0)) : (getResources().getDrawable(R.drawable.shape_rectangle_solid_ffba00_radius_0)));
                mOrderTV.setTextColor(currentSkin == 3 ? (getResources().getColor(R.color.clr_ffffff)) : (getResources().getColor(R.color.clr_212121)));

            }
            // On success, the second button appears only when the order needs an invoice.
            if (mOrderResponse.isNeedInvoice()) {
                tv_see_invoice.setVisibility(View.VISIBLE);
                tv_see_invoice.setText("查看开票信息");
            } else {
                tv_see_invoice.setVisibility(View.GONE);
            }
        } else {
            // When unpaid, the second button is always shown as a pay-now action, whatever the
            // invoice setting is.
            tv_see_invoice.setVisibility(View.VISIBLE);
            tv_see_invoice.setText("立即支付");
            mStatusIV.setBackgroundResource(R.mipmap.icon_pay_result_failed);
            mStatusTV.setText("支付失败，请重新付款");
            mStatusTV.setTextColor(currentSkin == 3 ? getResources().getColor(R.color.clr_ff4a4a) : (getResources().getColor(R.color.clr_ef2222)));
        }

        // The creation time is formatted by DateTimeUtils and prefixed with the order-time label.
        long createTime = mOrderResponse.getCreateTime();
        mTimeTV.setText("下单时间：" + DateTimeUtils.getDateTime(createTime));
        tv_order_num.setText(mOrderResponse.getOrderNo());
        tv_flow_name.setText(mOrderResponse.getProductName());
        // The fee is multiplied by 0.01 to get the display amount. For example, a fee of 1990
        // gives 19.90, because the product keeps two decimal places, and it is shown as "19.90 元".
        BigDecimal payFee = new BigDecimal(mOrderResponse.getPayFee());
        BigDecimal changeunit = new BigDecimal("0.01");
        String money = payFee.multiply(changeunit).toString();
        mPriceTV.setText(money + " 元");
        ProductInfoBean productInfo = mOrderResponse.getProductInfo();
        // The validity unit is mapped only when product info is present; otherwise the field keeps
        // its earlier value.
        if (productInfo != null) {
            validityDateUnit = productInfo.getValidityDateUnit();
            if ("0".equals(validityDateUnit)) {
                validityDateUnit = "天";
            } else if ("1".equals(validityDateUnit)) {
                validityDateUnit = "月";
            } else if ("2".equals(validityDateUnit)) {
                validityDateUnit = "年";
            }
        }
    }

    /**
     * Passes the whole pay response under "order_pay_res" plus the URL. Finishing here means that
     * leaving the browser does not come back to this result screen.
     */
    private void payBrowserIntent(String url) {
        Intent intent = new Intent(PayResultActivity.this, PayInnerBrowserActivity.class);
        Bundle args = new Bundle();
        args.putSerializable("order_pay_res", payOrderResponse);
        intent.putExtras(args);
        intent.putExtra("url", url);
        startActivity(intent);
        finish();
    }

    @Override
    public void showError() {

    }

    @Override
    public void complete() {

    }

    @Override
    public BaseActivity getCurrentContext() {
        return PayResultActivity.this;
    }
}
