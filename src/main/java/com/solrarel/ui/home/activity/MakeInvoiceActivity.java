/*
 * Collects an email address for an electronic invoice, then either returns the invoice details to
 * the calling screen or submits an invoice request through the presenter. initData reads the
 * launch extras, where "from" selects mode 19 or 17, and shows the price scaled by 0.01. It then
 * asks the presenter for invoice info by vin. The getInvoiceInfo callback stores that info in
 * invoiceInfo and fills in the header type, title, taxpayer id and email. On commit the email is
 * checked, then the screen either finishes with result 1001 and a bundle, or sends an
 * InvoiceRequest whose success finishes with result 1002.
 */
package com.solrarel.ui.home.activity;

import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.solrarel.R;
import com.solrarel.bean.FlowEntity;
import com.solrarel.bean.InvoiceEntity;
import com.solrarel.ui.home.contract.MakeInvoiceContract;
import com.solrarel.ui.home.presenter.MakeInvoicePresenter;
import com.solrarel.ui.home.request.InvoiceRequest;
import com.solrarel.ui.home.respone.InvoiceInfoResponse;
import com.solrarel.utils.PatternMatchingUtils;
import com.solrarel.utils.ToastUtils;
import com.beltatra.manager.QDSkinManager;
import com.beltatra.net.BaseResponse;
import com.beltatra.network.TXSharedPreferencesUtils;
import com.beltatra.pagelet.IovToolbar;
import com.beltatra.ui.BaseActivity;
import com.beltatra.ui.BaseMvpActivity;
import com.beltatra.utils.SystemUiUtils;

import java.math.BigDecimal;

/**
 * @function: 发票开具
 */
public class MakeInvoiceActivity extends BaseMvpActivity<MakeInvoicePresenter> implements MakeInvoiceContract.view, View.OnClickListener {

    private String email;
    private LinearLayout ll_num;
    private View view_num_line;
    private EditText et_email;
    private TextView tv_commit, tv_invoice_type, tv_invoice_head, tv_price, tv_num;
    private String mVin;
    private String mOrderNum; //订单编号
    private String outTradeNum;//外部订单编号
    private String parentNum;//总订单编号
    /**
     * Launch mode read from the "from" extra, default 0. Only 19 and 17 have branches. With any
     * other value the screen still loads and shows invoice info, but a valid commit does nothing.
     */
    private int mFrom;
    private FlowEntity mFlowBean;

    /**
     * Stays null until getInvoiceInfo receives a response with code 0 and non-null data. Commit
     * works without it and falls back to title type '1'.
     */
    private InvoiceInfoResponse invoiceInfo;
    /**
     * price holds the raw "priceTotal" extra, passed unscaled into the request. orderStatus "1" in
     * mode 17 makes commit return a result instead of calling the server.
     */
    private String price, orderStatus;
    private String orderEmail;

    @Override
    public int getLayoutId() {
        return R.layout.activty_make_invoice;
    }

    @Override
    public void initView() {
        IovToolbar toolbar = SystemUiUtils.showActionBar(this, "开具电子发票");
        toolbar.setHomeAsUpListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        int skin = QDSkinManager.getCurrentSkin(this);
        // Skin value 3 gets the white variant of the home icon; every other skin gets the default
        // icon.
        if (skin == 3) {
            toolbar.setMenuIcon(getResources().getDrawable(R.mipmap.icon_flow_right_home_white));
        } else {
            toolbar.setMenuIcon(getResources().getDrawable(R.mipmap.icon_flow_right_home));
        }
        toolbar.setMenuText(getString(R.string.common_home));
        toolbar.setMenuClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                /**
                 * 跳转首页
                 */
                Intent starthome = new Intent(MakeInvoiceActivity.this, HomepageActivity.class);
                startActivity(starthome);
                finish();
            }
        });

        tv_invoice_type = findViewById(R.id.tv_invoice_type);
        tv_invoice_head = findViewById(R.id.tv_invoice_head);
        tv_price = findViewById(R.id.tv_price);
        tv_num = findViewById(R.id.tv_num);
        et_email = findViewById(R.id.et_email);
        tv_commit = findViewById(R.id.tv_commit);
        ll_num = findViewById(R.id.ll_num);
        view_num_line = findViewById(R.id.view_num_line);
        et_email.setTextColor(getResources().getColor(R.color.clr_ffffffff));
        tv_commit.setOnClickListener(this);
    }

    @Override
    public void initData() {

        Intent intent = getIntent();
        email = intent.getStringExtra("email");
        // The "email" extra has first priority. In mode 17, orderEmail fills the field only when
        // this extra is empty. A non-empty email from the loaded invoice info later overwrites
        // either one.
        if (!TextUtils.isEmpty(email)) {
            et_email.setText(email);
        } else {
            et_email.setText("");
        }

        mFrom = intent.getIntExtra("from", 0);

        if (mFrom == 19) {
            mFlowBean = (FlowEntity) intent.getSerializableExtra("flow_bean");
            // The raw price is multiplied by 0.01 for display. For example, 1250 becomes 12.50
            // (scale 2 from the 0.01 factor) and shows as "12.50元".
            BigDecimal price = new BigDecimal(mFlowBean.getPrice()).multiply(new BigDecimal("0.01"));
            tv_price.setText(price.toString() + "元");
        } else if (mFrom == 17) {
            orderStatus = intent.getStringExtra("orderStatus");
            price = intent.getStringExtra("priceTotal");
            // Same scaling as mode 19. The unscaled string stays in price for the request.
            BigDecimal priceTotal = new BigDecimal(price).multiply(new BigDecimal("0.01"));
            tv_price.setText(priceTotal.toString() + "元");
            mOrderNum = intent.getStringExtra("orderNo");
            parentNum = intent.getStringExtra("parentNum");
            outTradeNum = intent.getStringExtra("outTradeNum");
            orderEmail = intent.getStringExtra("orderEmail");
            if (TextUtils.isEmpty(email) && !TextUtils.isEmpty(orderEmail)) {
                et_email.setText(orderEmail);
            }
        }
        mVin = intent.getStringExtra("vin");
        // Loading is hidden again in getInvoiceInfo or getInvoiceInfoError, whichever the
        // presenter calls back.
        showLoading();
        mPresenter.getInvoiceInfo(mVin);
    }

    @Override
    public void onClick(View v) {
        // Lets the base activity handle the click first; only the commit button is handled here.
        super.onClick(v);
        if (v.getId() == R.id.tv_commit) {
            /**
             *  提交
             */
            sendMakeInoviceRequest();
        }
    }

    private void sendMakeInoviceRequest() {
        String email = et_email.getText().toString();
        // Taken from the loaded info at commit time. It is null if the info request failed or has
        // not returned yet.
        String invoiceHeaderType = invoiceInfo != null ? invoiceInfo.getInvoiceHeaderType() : null;
        // Empty input stops here with the fill-in prompt. Any other text must still pass the email
        // pattern check before either mode runs.
        if (TextUtils.isEmpty(email)) {
            ToastUtils.showUpdateToastNew(MakeInvoiceActivity.this, "请补全必填信息后提交", 1);
            return;
        }
        if (!PatternMatchingUtils.isEmailCorrect(email)) {
            ToastUtils.showUpdateToastNew(MakeInvoiceActivity.this, "请输入正确的邮箱", 1);
            return;
        }

        if (mFrom == 19) {
            // Caches the entered email in shared preferences under "curInvoiceEmail" before
            // handing the details back.
            TXSharedPreferencesUtils.setValue("curInvoiceEmail", email);
            //开票信息返回上一页面
            Intent intent = new Intent();
            Bundle bundle = new Bundle();
            bundle.putString("invoiceTitle", tv_invoice_head.getText().toString());
            bundle.putString("computerNum", tv_num.getText().toString());
            bundle.putString("email", email);
            // Only header type "0" (company, per the note in handleGetBillInfoResponse) maps to
            // '0'. Any other value, including null, maps to '1'.
            if ("0".equals(invoiceHeaderType)) {
                bundle.putChar("invoiceTitleType", '0');
            } else {
                bundle.putChar("invoiceTitleType", '1');
            }
            intent.putExtras(bundle);
            // Result code 1001 carries the title text, the taxpayer-number text, the email and the
            // title type. computerNum is whatever tv_num shows, which stays empty for personal
            // headers.
            setResult(1001, intent);
            finish();
        }  else if (mFrom == 17) {

            // Status "1" returns the details to the caller just like mode 19. Any other status
            // submits the invoice to the server right away.
            if (orderStatus.equals("1")) {
                /**
                 *  暂时开具电子发票(邮箱发送) 设置缓存
                 */
                TXSharedPreferencesUtils.setValue("curInvoiceEmail", email);

                Intent intent = new Intent();
                Bundle bundle = new Bundle();
                bundle.putString("invoiceTitle", tv_invoice_head.getText().toString());
                bundle.putString("computerNum", tv_num.getText().toString());
                bundle.putString("email", email);
                if ("0".equals(invoiceHeaderType)) {
                    bundle.putChar("invoiceTitleType", '0');
                } else {
                    bundle.putChar("invoiceTitleType", '1');
                }
                intent.putExtras(bundle);
                setResult(1001, intent);
                finish();
            } else {
                // The request carries only the email inside the invoice entity, plus the parent
                // number, vin, external trade number and unscaled price.
                InvoiceRequest request = new InvoiceRequest();
                request.setParentNum(parentNum);
                InvoiceEntity invoice = new InvoiceEntity();
                invoice.setEmail(email);
                request.setInvoice(invoice);
                request.setVin(mVin);
                request.setOutTradeNum(outTradeNum);
                request.setPrice(price);
                showLoading();
                mPresenter.makeInvoice(request);
            }
        }
    }

    @Override
    public void showError() {

    }

    @Override
    public void complete() {

    }

    @Override
    public BaseActivity getCurrentContext() {
        return this;
    }

    @Override
    public void getInvoiceInfo(BaseResponse<InvoiceInfoResponse> response) {
        hideLoading();
        // Success needs both code 0 and non-null data. Any other response shows its message,
        // leaves invoiceInfo untouched and keeps the hand-entered fields.
        if (response.getCode() == 0 && response.getData() != null){
            invoiceInfo = response.getData();
            handleGetBillInfoResponse();
        } else {
            ToastUtils.showUpdateToastNew(MakeInvoiceActivity.this, response.getMsg(),1);
        }
    }

    @Override
    public void getInvoiceInfoError(String errorMsg) {
        hideLoading();
        ToastUtils.showUpdateToastNew(MakeInvoiceActivity.this,errorMsg,1);
    }

    @Override
    public void makeInvoice(BaseResponse response) {
        hideLoading();
        // A null or non-zero response only hides loading. No message is shown and the screen stays
        // open so the user can retry.
        if (response != null && response.getCode() == 0){

            Intent intent = new Intent();
            // Result code 1002 tells the caller the invoice was issued. It has no extras, unlike
            // the 1001 path.
            setResult(1002,intent);
            finish();
            ToastUtils.showUpdateToastNew(this,"发票开具成功",0);
        }
    }

    private void handleGetBillInfoResponse() {
        String invoiceHeaderType = invoiceInfo.getInvoiceHeaderType(); // 1: 个人,0: 公司
        String invoiceHead = invoiceInfo.getInvoiceHeader();
        // Only "1" is treated as personal and hides the taxpayer-number row. Any other value,
        // including null, shows the company layout.
        if ("1".equals(invoiceHeaderType)) {
            hideLoading();
            ll_num.setVisibility(View.GONE);
            view_num_line.setVisibility(View.GONE);
            tv_invoice_type.setText("个人");

        } else {
            ll_num.setVisibility(View.VISIBLE);
            view_num_line.setVisibility(View.VISIBLE);
            tv_invoice_type.setText("企业");
            // The taxpayer id is written only when non-empty, so tv_num otherwise keeps its layout
            // text.
            if (!TextUtils.isEmpty(invoiceInfo.getTaxpayerId())){
                tv_num.setText(invoiceInfo.getTaxpayerId());
            }
        }
        tv_invoice_head.setText(invoiceHead);
        // A non-empty email from the server replaces whatever initData put in the field from the
        // launch extras.
        if (!TextUtils.isEmpty(invoiceInfo.getEmail())){
            et_email.setText(invoiceInfo.getEmail());
        }
    }

    @Override
    protected MakeInvoicePresenter bindPresenter() {
        // The presenter gets this activity as its view, so its results come back through
        // getInvoiceInfo, getInvoiceInfoError and makeInvoice.
        return new MakeInvoicePresenter(this);
    }
}
