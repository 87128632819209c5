/*
 * Shows the details of a completed electronic invoice for one order. initData reads the serialized
 * order passed under "order_bean" and, if it carries a parentNo, asks the presenter for the
 * invoice. The presenter answers through getCompletedInvoiceInfo, which fills in the type, header,
 * taxpayer number, amount and email. The toolbar offers back and a home shortcut, and a separate
 * back text also closes the screen.
 */
package com.solrarel.ui.home.activity;

import android.content.Intent;
import android.content.res.Resources;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.solrarel.R;
import com.solrarel.ui.home.contract.CheckInvoiceContract;
import com.solrarel.ui.home.presenter.CheckInvoicePresenter;
import com.solrarel.ui.home.respone.InvoiceInfoResponse;
import com.solrarel.ui.home.respone.OrderInfoResponse;
import com.beltatra.manager.QDSkinManager;
import com.beltatra.net.BaseResponse;
import com.beltatra.pagelet.IovToolbar;
import com.beltatra.ui.BaseActivity;
import com.beltatra.ui.BaseMvpActivity;
import com.beltatra.utils.SystemUiUtils;

import java.math.BigDecimal;

/**
 *
 * 电子发票详情
 */
public class CheckInvoiceActivity extends BaseMvpActivity<CheckInvoicePresenter> implements CheckInvoiceContract.view {

    private TextView mBillTypeTV;
    private TextView mBillHeadTV;
    private TextView mBillNumTV;
    private TextView mContentTV;
    private TextView mPriceTV;
    private TextView mEmailTV;
    private TextView mBackTV;
    private OrderInfoResponse mOrderBean;
    private String parentNo;
    private LinearLayout mNumLL;

    @Override
    protected CheckInvoicePresenter bindPresenter() {
        return new CheckInvoicePresenter(this);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activty_check_invoice;
    }

    @Override
    public void initView() {
        mBillTypeTV = (TextView) findViewById(R.id.tv_bill_type);
        mBillHeadTV = (TextView) findViewById(R.id.tv_bill_head);
        mBillNumTV = (TextView) findViewById(R.id.tv_num);
        mContentTV = (TextView) findViewById(R.id.tv_content);
        mPriceTV = (TextView) findViewById(R.id.tv_price);
        mEmailTV = (TextView) findViewById(R.id.tv_email);
        mBackTV = (TextView) findViewById(R.id.tv_back);
        mNumLL = (LinearLayout) findViewById(R.id.ll_num);
        mBackTV.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        IovToolbar toolbar = SystemUiUtils.showActionBar(this, "电子发票详情");
        toolbar.setHomeAsUpListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        // Skin 3 gets the white home icon; every other skin uses the default icon.
        toolbar.setMenuIcon(QDSkinManager.getCurrentSkin(this) == 3
                ? getResources().getDrawable(R.mipmap.icon_flow_right_home_white)
                : getResources().getDrawable(R.mipmap.icon_flow_right_home));
        toolbar.setMenuText(getString(R.string.common_home));
        toolbar.setMenuClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens the home page and closes this screen so it is not left on the back stack.
                startActivity(new Intent(CheckInvoiceActivity.this, HomepageActivity.class));
                finish();
            }
        });
    }

    @Override
    public void initData() {
        mOrderBean = (OrderInfoResponse) getIntent().getSerializableExtra("order_bean");
        // With no order, or an empty parentNo, no request is made and the views keep their layout
        // defaults.
        if (mOrderBean != null) {
            parentNo = mOrderBean.getParentNo();
            if (!TextUtils.isEmpty(parentNo))
                mPresenter.getCompletedInvoiceInfo(parentNo);
        }

    }

    @Override
    public void getCompletedInvoiceInfo(BaseResponse<InvoiceInfoResponse> baseResponse) {
        // Only code 0 fills the views; any other response, or null, leaves the screen unchanged.
        if (baseResponse != null && baseResponse.getCode() == 0) {
            InvoiceInfoResponse invoiceInfoResponse = baseResponse.getData();
            // An empty header counts as personal (0) whatever its header type says. Otherwise the
            // header type must parse as an integer, and any non-zero value is treated as a
            // company, which also shows the taxpayer id.
            int type = TextUtils.isEmpty(invoiceInfoResponse.getInvoiceHeader())?0:Integer.parseInt(invoiceInfoResponse.getInvoiceHeaderType());
            if (type == 0) {//个人
                // A personal invoice has no taxpayer number, so its row is hidden.
                mNumLL.setVisibility(View.GONE);
                mBillTypeTV.setText("个人");
            } else {
                mBillTypeTV.setText("企业");
                mBillNumTV.setText(invoiceInfoResponse.getTaxpayerId());
            }
            mBillHeadTV.setText(invoiceInfoResponse.getInvoiceHeader());


            // The amount is stored in hundredths; BigDecimal scales it exactly without float
            // rounding. For example, "1234" becomes 12.34 and shows as "12.34元".
            BigDecimal a2 = new BigDecimal(invoiceInfoResponse.getInvoiceAmount());
            BigDecimal b2 = new BigDecimal("0.01");
            BigDecimal mult = a2.multiply(b2);
            String res2 = mult.toString();
            mPriceTV.setText(res2 + "元");
            mEmailTV.setText(invoiceInfoResponse.getEmail());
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
