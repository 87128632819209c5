/*
 * Shows one order's details and drives its payment, in one of two modes chosen by the integer
 * "from" extra. With 14 it asks the presenter for an existing order and draws it in initOrderData
 * once getOrderInfo answers. With 13 it draws a package and a car passed in the intent through
 * initBuyFlowData. The invoice row opens the invoice form, whose result comes back to
 * onActivityResult, or the invoice viewer; the invoice icon toggles mIsNeedInvoice. Tapping pay
 * goes through checkInvoiceInfoCommit and getOrderRequest: an existing order is paid directly,
 * while a new purchase first goes through createOrder, whose success callback builds the pay
 * request, and a payOrder reply with a pay URL opens the in-app browser and closes this screen.
 */
package com.solrarel.ui.home.activity;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.solrarel.R;
import com.solrarel.bean.CarListResponse;
import com.solrarel.bean.FlowEntity;
import com.solrarel.bean.InvoiceEntity;
import com.solrarel.bean.NoPcrfFlowEntity;
import com.solrarel.bean.PcrfFlowEntity;
import com.solrarel.bean.ProductInfoBean;
import com.solrarel.ui.home.contract.PayOrderDetailContract;
import com.solrarel.ui.home.presenter.PayOrderDetailPresenter;
import com.solrarel.ui.home.request.CreateOrderRequest;
import com.solrarel.ui.home.request.PayOrderRequest;
import com.solrarel.ui.home.respone.CreateOrderResponse;
import com.solrarel.ui.home.respone.OrderInfoResponse;
import com.solrarel.ui.home.respone.PayOrderResponse;
import com.solrarel.utils.ToastUtils;
import com.solrarel.utils.VehiclelInfoUtils;
import com.beltatra.manager.QDSkinManager;
import com.beltatra.net.BaseResponse;
import com.beltatra.pagelet.GeneralHintDialog;
import com.beltatra.pagelet.IovToolbar;
import com.beltatra.ui.BaseActivity;
import com.beltatra.ui.BaseMvpActivity;
import com.beltatra.utils.CustomeDialogUtils;
import com.beltatra.utils.DateTimeUtils;
import com.beltatra.utils.SystemUiUtils;

import java.math.BigDecimal;
import java.util.List;

/**
 * Acts as the view side of the order-detail contract, so the presenter calls back createOrder,
 * payOrder and getOrderInfo, and it handles its own clicks. mFrom decides which beans get filled:
 * mOrderBean in the fetched-order mode, mCarBean and mFlowBean in the purchase mode. The helpers
 * below read whichever set the current mode filled.
 */
public class PayOrderDetailActivity extends BaseMvpActivity<PayOrderDetailPresenter> implements PayOrderDetailContract.view, View.OnClickListener {

    //top
    private TextView mTitleTV, mPriceTV;
    /**
     * Refund label beside the title, shown only when a fetched order has status 6 or 7.
     */
    private TextView tv_refund_status;
    /**
     * Status row (icon plus text), made visible only in the fetched-order mode.
     */
    private LinearLayout ll_order_status;
    private ImageView iv_order_status;
    private TextView tv_order_status;
    //套餐总量
    private TextView tv_all_flow_or_service_desc_title, tv_all_flow_or_service_desc;
    //有效期
    private TextView tv_validity_date;
    //月流量限制
    private LinearLayout ll_month_flow_limit;
    /**
     * Monthly traffic limit, shown as the number followed by a unit suffix, for example "500GB".
     */
    private TextView tv_month_usage;
    //订单信息
    private LinearLayout ll_order_time_and_no;
    /**
     * mPayDateTV holds the payment deadline notice and is visible only for an unpaid fetched
     * order.
     */
    private TextView mPayDateTV, tv_order_time, tv_order_no;
    //车辆信息
    private LinearLayout ll_car_detail;
    private ImageView mCarIV;
    private TextView mNameTV, mPlateTV, mVinTV;
    //发票
    private LinearLayout ll_invoice;
    /**
     * True when the user wants an invoice with this payment; it decides whether pay requests carry
     * invoice flag "1" plus the email or flag "2".
     */
    private boolean mIsNeedInvoice = false;
    /**
     * True once invoice details with a non-empty email are known, either returned by the invoice
     * form or already stored on an unpaid order. Pay is refused while an invoice is wanted but
     * this is still false.
     */
    private boolean mIsInvoiceHasComplete = false;
    /**
     * Row text switches between "我要发票" (open the form) and "查看我的开票信息" (invoice already made).
     */
    private TextView tv_make_invoice_or_check;
    private ImageView iv_invoice;
    //支付方式
    private LinearLayout mPayModeLL;
    //底部
    private LinearLayout ll_pay_bottom;
    private TextView mOrderNumTV;
    private TextView mOrderPriceTV;
    private TextView mPayTV;
    /**
     * Back button area, shown only for orders that are no longer awaiting payment.
     */
    private RelativeLayout rl_back;
    private TextView tv_back;

    //支付链接
    private String mPayUrl;
    //页面进入来源
    private int mFrom; //订流量套餐，订升级服务，我的订单
    //商品类别
    private String category;

    private CarListResponse.CarListBean mCarBean;//订流量套餐--车辆情况
    private FlowEntity mFlowBean;//订流量套餐--流量套餐情况
    /**
     * Filled only by the getOrderInfo callback, so it stays null in the purchase mode;
     * makeInvoiceIntent checks mFlowBean before this to pick which data to send.
     */
    private OrderInfoResponse mOrderBean;//我的订单--订单详情
    private ProductInfoBean productInfo;//我的订单--订单详情----商品详情
    /**
     * Set true when a cached car's VIN matches the order's VIN; decides whether the car panel is
     * shown.
     */
    private boolean orderCarIsExist = false;
    /**
     * Skin index read once in initView; the value 3 selects the "_white" icons and the alternate
     * colours used all through this screen.
     */
    private int currentSkin;
    /**
     * Held in a field so the anonymous confirm listener can dismiss the same dialog it belongs to.
     */
    private GeneralHintDialog dialog;
    /**
     * Formatted payment deadline, also used to size the coloured span in the deadline notice.
     */
    private String payDate;
    /**
     * Kept so payBrowserIntent can hand the whole pay response to the browser screen along with
     * the URL.
     */
    private PayOrderResponse payOrderResponse;

    @Override
    protected PayOrderDetailPresenter bindPresenter() {
        // The presenter gets this view so it can deliver results to the callback methods below.
        return new PayOrderDetailPresenter(this);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_pay_order_detail;
    }

    @Override
    public void initView() {

        // Read before any views are styled, because the later branches depend on it.
        currentSkin = QDSkinManager.getCurrentSkin(this);
        IovToolbar iovToolbar = SystemUiUtils.showActionBar(PayOrderDetailActivity.this, "订单详情");
        // The toolbar's up arrow just closes this screen.
        iovToolbar.setHomeAsUpListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

        Drawable drawable;
        // Skin 3 gets the white home icon; every other skin gets the default one.
        if (QDSkinManager.getCurrentSkin(PayOrderDetailActivity.this) == 3) {
            drawable = getResources().getDrawable(R.mipmap.icon_flow_right_home_white);
        } else {
            drawable = getResources().getDrawable(R.mipmap.icon_flow_right_home);
        }
        iovToolbar.setMenuIcon(drawable);
        iovToolbar.setMenuText(getString(R.string.common_home));
        // The menu opens the home page; finish() closes this screen so it is not left behind on
        // the back stack.
        iovToolbar.setMenuClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(PayOrderDetailActivity.this, HomepageActivity.class);
                startActivity(intent);
                finish();
            }
        });

        //top
        mTitleTV = (TextView) findViewById(R.id.tv_title);
        mPriceTV = (TextView) findViewById(R.id.tv_price);
        tv_refund_status = (TextView) findViewById(R.id.tv_refund_status);
        ll_order_status = (LinearLayout) findViewById(R.id.ll_order_status);
        iv_order_status = (ImageView) findViewById(R.id.iv_order_status);
        tv_order_status = (TextView) findViewById(R.id.tv_order_status);
        tv_all_flow_or_service_desc_title = (TextView) findViewById(R.id.tv_all_flow_or_service_desc_title);
        tv_all_flow_or_service_desc = (TextView) findViewById(R.id.tv_all_flow_or_service_desc);
        tv_validity_date = (TextView) findViewById(R.id.tv_validity_date);
        ll_month_flow_limit = (LinearLayout) findViewById(R.id.ll_month_flow_limit);
        tv_month_usage = (TextView) findViewById(R.id.tv_month_usage);
        ll_order_time_and_no = (LinearLayout) findViewById(R.id.ll_order_time_and_no);
        tv_order_time = (TextView) findViewById(R.id.tv_order_time);
        tv_order_no = (TextView) findViewById(R.id.tv_order_no);
        mPayDateTV = (TextView) findViewById(R.id.tv_pay_date);
        ll_car_detail = (LinearLayout) findViewById(R.id.ll_car_detail);
        mCarIV = (ImageView) findViewById(R.id.iv_cat_pic);
        mNameTV = (TextView) findViewById(R.id.tv_name);
        mPlateTV = (TextView) findViewById(R.id.tv_plate);
        mVinTV = (TextView) findViewById(R.id.tv_vin);
        ll_invoice = (LinearLayout) findViewById(R.id.ll_invoice);
        tv_make_invoice_or_check = (TextView) findViewById(R.id.tv_make_invoice_or_check);
        iv_invoice = (ImageView) findViewById(R.id.iv_invoice);
        mPayModeLL = (LinearLayout) findViewById(R.id.ll_pay_mode);
        ll_pay_bottom = (LinearLayout) findViewById(R.id.ll_pay_bottom);
        mOrderNumTV = (TextView) findViewById(R.id.tv_order_num);
        mOrderPriceTV = (TextView) findViewById(R.id.tv_order_price);
        mPayTV = (TextView) findViewById(R.id.tv_pay);
        rl_back = (RelativeLayout) findViewById(R.id.rl_back);
        tv_back = (TextView) findViewById(R.id.tv_back);
        // All four listeners go to onClick, which tells them apart by view id.
        iv_invoice.setOnClickListener(this);
        ll_invoice.setOnClickListener(this);
        mPayTV.setOnClickListener(this);

        tv_back.setOnClickListener(this);
    }

    @Override
    public void initData() {

        // "category" is used later as the goods type in the pay requests built by getOrderRequest
        // and createOrder.
        Intent intent = getIntent();
        category = intent.getStringExtra("category");
        mFrom = intent.getIntExtra("from", 0);

        // Fetched-order mode: only the status row is set up here. The other views wait for the
        // getOrderInfo callback, which runs initOrderData. Any "from" value other than 13 or 14
        // leaves the layout defaults and loads nothing.
        if (mFrom == 14) {
            ll_order_status.setVisibility(View.VISIBLE);
            String orderNum = intent.getStringExtra("orderNum");
            //需要重新请求后端数据
            mPresenter.getOrderInfo(orderNum);
        } else if (mFrom == 13) {
            // Purchase mode: hides the status, refund, deadline and back views, shows the invoice,
            // pay-mode and pay bar, then fills the screen from the serialized car and package
            // beans.
            ll_order_status.setVisibility(View.GONE);
            tv_refund_status.setVisibility(View.GONE);
            ll_invoice.setVisibility(View.VISIBLE);
            mPayModeLL.setVisibility(View.VISIBLE);
            ll_pay_bottom.setVisibility(View.VISIBLE);
            mPayDateTV.setVisibility(View.GONE);
            rl_back.setVisibility(View.GONE);
            mCarBean = (CarListResponse.CarListBean) intent.getSerializableExtra("car_bean");
            mFlowBean = (FlowEntity) intent.getSerializableExtra("flow_bean");
            initBuyFlowData();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Result 1001 carries invoice form data. Only the email decides completeness: non-empty
        // sets both invoice flags and the selected icon, empty clears both, whatever title or
        // number came back.
        if (resultCode == 1001) {
            if (data != null) {
                Bundle bundle = data.getExtras();
                String invoiceTitle = bundle.getString("invoiceTitle");
                mInvoiceTitle = invoiceTitle;
                // Falls back to '0' when the key is missing; the char is autoboxed into the
                // Character field.
                char invoiceTitleType = bundle.getChar("invoiceTitleType", '0');
                mInvoiceTitleType = invoiceTitleType;
                String computerNum = bundle.getString("computerNum");
                mComputerNum = computerNum;
                String email = bundle.getString("email");
                mEmail = email;
            }

            // Tested outside the null check, so a 1001 result with no data re-checks whatever
            // email is already held.
            if (!TextUtils.isEmpty(mEmail)) {
                mIsInvoiceHasComplete = true;
                mIsNeedInvoice = true;
                iv_invoice.setBackgroundResource(currentSkin == 3 ? R.mipmap.ic_pay_select_white : R.mipmap.ic_pay_select);
            } else {
                mIsInvoiceHasComplete = false;
                mIsNeedInvoice = false;
                iv_invoice.setBackgroundResource(currentSkin == 3 ? R.mipmap.ic_pay_unselect_white : R.mipmap.ic_pay_unselect);
            }

        } else if (resultCode == 1002) {
            tv_make_invoice_or_check.setText("查看我的开票信息");
            iv_invoice.setVisibility(View.GONE);
            mOrderBean.setInvoiceStatus("2");
        }

    }

    /**
     * Invoice details copied from the invoice form's result; mEmail is the one that gates payment
     * and goes into pay requests and the "email" extra.
     */
    private String mInvoiceTitle;
    private Character mInvoiceTitleType;
    private String mComputerNum;
    private String mEmail;

    /**
     * 订单详情的页面
     */
    private void initOrderData() {
        //2. 套餐总量相关
        productInfo = mOrderBean.getProductInfo();
        // A pcrf order never shows a monthly limit; other flow orders show it only when the limit
        // string is non-empty.
        boolean pcrf = mOrderBean.isPcrf();
        // Product type "1" shows the traffic total and possibly a monthly limit; any other type
        // shows the product subheading as a service description.
        if ("1".equals(mOrderBean.getProductType())) {
            if (pcrf) {
                ll_month_flow_limit.setVisibility(View.GONE);
            } else {
                if (!TextUtils.isEmpty(productInfo.getMonthlyLimit())) {
                    ll_month_flow_limit.setVisibility(View.VISIBLE);
                    String unit = productInfo.getMonthlyLimitUnit();

                    String limitUnitStr;

                    // Monthly limit units: "1" gives MB, "2" gives GB, anything else gives TB. For
                    // example limit "500" with unit "2" shows "500GB".
                    if (unit.equals("1")) {
                        limitUnitStr = "MB";
                    } else if (unit.equals("2")) {
                        limitUnitStr = "GB";
                    } else {
                        limitUnitStr = "TB";
                    }

                    tv_month_usage.setText(productInfo.getMonthlyLimit() + limitUnitStr);
                } else {
                    ll_month_flow_limit.setVisibility(View.GONE);
                }
            }
            tv_all_flow_or_service_desc_title.setText("套餐总量");
            // Flow total units map differently from the monthly limit: "1" is GB, "2" is MB, "3"
            // is TB. Value "10" with unit "1" shows "10GB"; any other unit leaves the text as laid
            // out.
            if ("1".equals(productInfo.getFlowValueUnit())) {
                tv_all_flow_or_service_desc.setText(productInfo.getFlowValue() + "GB");
            } else if ("2".equals(productInfo.getFlowValueUnit())) {
                tv_all_flow_or_service_desc.setText(productInfo.getFlowValue() + "MB");
            } else if ("3".equals(productInfo.getFlowValueUnit())) {
                tv_all_flow_or_service_desc.setText(productInfo.getFlowValue() + "TB");
            }
        } else {
            tv_all_flow_or_service_desc_title.setText("服务说明");
            tv_all_flow_or_service_desc.setText(productInfo.getSubheadingCn());
        }
        //2. 有效期相关
        String vadUnit = productInfo.getValidityDateUnit();
        String vadUnitStr = "";
        if (!TextUtils.isEmpty(vadUnit)) {
            if ("0".equals(vadUnit)) {
                vadUnitStr = "天";
            } else if ("1".equals(vadUnit)) {
                vadUnitStr = "月";
            } else if ("2".equals(vadUnit)) {
                vadUnitStr = "年";
            }
        }
        tv_validity_date.setText(productInfo.getValidityDate() + vadUnitStr);
        // Status "1" (awaiting payment) shows the deadline, the pay bar, the pay mode and the
        // invoice request row, and hides the order time, order number and back button.
        if ("1".equals(mOrderBean.getOrderStatus())) {//待支付
            //支付时限提醒
            mPayDateTV.setVisibility(View.VISIBLE);
            rl_back.setVisibility(View.GONE);
            ll_order_time_and_no.setVisibility(View.GONE);
            ll_pay_bottom.setVisibility(View.VISIBLE);
            //发票信息
            mPayModeLL.setVisibility(View.VISIBLE);
            ll_invoice.setVisibility(View.VISIBLE);
            tv_make_invoice_or_check.setText("我要发票");
            iv_invoice.setVisibility(View.VISIBLE);
            //2. 待支付
            iv_order_status.setImageResource(R.mipmap.icon_order_wait_pay);
            tv_order_status.setTextColor(getResources().getColor(R.color.clr_ef2222));
            tv_order_status.setText("待支付");
            //支付时限提醒相关UI
            String futureDateTime = DateTimeUtils.getDateTime(mOrderBean.getCreateTime() + 1000 * 60 * 60 * 24 * 3, "yyyy-MM-dd HH:mm:ss");//得3天后时间
            payDate = futureDateTime;
            mPayDateTV.setText("请在 " + payDate + " 前完成支付，逾期将会自动取消订单。");
            SpannableString spanText = new SpannableString(mPayDateTV.getText());
            // The span starts at 3, the length of the "请在 " prefix, and runs for payDate's length,
            // so it colours exactly the date. A 19-character "yyyy-MM-dd HH:mm:ss" value covers
            // indices 3 to 22.
            spanText.setSpan(new ForegroundColorSpan(getResources().getColor(currentSkin == 3 ? R.color.clr_487f70 : R.color.clr_999999)), 3, payDate.length() + 3, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE); //设置指定位置textview的字体颜色
            mPayDateTV.setText(spanText);
            //发票check
            if (!TextUtils.isEmpty(mOrderBean.getEmail()) && mOrderBean.isNeedInvoice()) {
                mEmail = mOrderBean.getEmail();
                mIsInvoiceHasComplete = true;
                mIsNeedInvoice = true;
                iv_invoice.setBackgroundResource(currentSkin == 3 ? R.mipmap.ic_pay_select_white : R.mipmap.ic_pay_select);
            } else {
                mEmail = "";
                mIsInvoiceHasComplete = false;
                mIsNeedInvoice = false;
                iv_invoice.setBackgroundResource(currentSkin == 3 ? R.mipmap.ic_pay_unselect_white : R.mipmap.ic_pay_unselect);
            }
        } else {
            // A paid order (status "2") keeps the invoice row: invoice status "1" or "2" means
            // view mode, "3" means request mode, and any other status leaves the row text as laid
            // out. Orders in other statuses hide the row.
            if ("2".equals(mOrderBean.getOrderStatus())) {//支付完成
                ll_invoice.setVisibility(View.VISIBLE);
                if ("2".equals(mOrderBean.getInvoiceStatus()) || "1".equals(mOrderBean.getInvoiceStatus())) {
                    tv_make_invoice_or_check.setText("查看我的开票信息");
                    iv_invoice.setVisibility(View.GONE);
                } else if ("3".equals(mOrderBean.getInvoiceStatus())) {
                    tv_make_invoice_or_check.setText("我要发票");
                    iv_invoice.setVisibility(View.VISIBLE);
                }
            } else {
                ll_invoice.setVisibility(View.GONE);
            }
            //1. 隐藏部分
            mPayModeLL.setVisibility(View.GONE);
            mPayDateTV.setVisibility(View.GONE);
            ll_order_time_and_no.setVisibility(View.VISIBLE);

            // Status "6" shows a refund-in-progress label and "7" shows refund succeeded, each
            // coloured by skin.
            if ("6".equals(mOrderBean.getOrderStatus())) {
                //退款中
                tv_refund_status.setVisibility(View.VISIBLE);
                tv_refund_status.setText("退款中");
                tv_refund_status.setTextColor(getResources().getColor(currentSkin == 3 ? R.color.clr_ff9a26 : R.color.clr_ffba00));

            } else if ("7".equals(mOrderBean.getOrderStatus()) ) {
                //退款成功
                tv_refund_status.setVisibility(View.VISIBLE);
                tv_refund_status.setText("退款成功");
                tv_refund_status.setTextColor(getResources().getColor(currentSkin == 3 ?R.color.clr_018210 : R.color.clr_00b700));
            } else {
                tv_refund_status.setVisibility(View.GONE);
            }

            //订单时间
            if (mOrderBean.getCreateTime() > 0) {
                String futureDateTime = DateTimeUtils.getDateTime(mOrderBean.getCreateTime());
                tv_order_time.setText(futureDateTime);
            } else {
                tv_order_time.setText("- -");
            }
            //订单号
            tv_order_no.setText(mOrderBean.getOrderNo());
            //3. 是否支付完成
            if ("2".equals(mOrderBean.getOrderStatus())) {
                //已支付完成
                iv_order_status.setImageResource(R.mipmap.icon_order_complete);
                tv_order_status.setTextColor(getResources().getColor(R.color.clr_00b700));
                tv_order_status.setText("已完成");
            } else {
                if ("3".equals(mOrderBean.getOrderStatus())) {
                    iv_order_status.setImageResource(currentSkin == 3 ? R.mipmap.icon_order_cancle_white : R.mipmap.icon_order_cancle);
                    tv_order_status.setText("已取消");
                } else {
                    iv_order_status.setImageResource(currentSkin == 3 ? R.mipmap.icon_order_close_white : R.mipmap.icon_order_close);
                    tv_order_status.setText("已关闭");
                }
                tv_order_status.setTextColor(getResources().getColor(R.color.clr_999999));
            }
            rl_back.setVisibility(View.VISIBLE);
            ll_pay_bottom.setVisibility(View.GONE);
        }
        mTitleTV.setText(mOrderBean.getProductName());
        // The fee is scaled by 0.01, so 1990 becomes "19.90" and 100 becomes "1.00", because the
        // result keeps the scale of 0.01. The same text goes to the header and to the pay bar.
        BigDecimal priceBigDecimal = new BigDecimal(mOrderBean.getPayFee());
        BigDecimal unitBigDecimal = new BigDecimal("0.01");

        String showPrice = priceBigDecimal.multiply(unitBigDecimal).toString();
        mPriceTV.setText(showPrice);
        mOrderPriceTV.setText(showPrice);
        // Uses the vehicle list cached in the VehiclelInfoUtils singleton. With no list or a total
        // of zero, the car panel is hidden and the method returns early.
        CarListResponse carListResponse = VehiclelInfoUtils.getInstance().getVehicleInfo();
        if (carListResponse == null || carListResponse.getNumOfTotalCars() <= 0) {
            ll_car_detail.setVisibility(View.GONE);
            return;
        }

        List<CarListResponse.CarListBean> carListBeans = carListResponse.getCarList();
        for (int i = 0; i < carListBeans.size(); i++) {
            CarListResponse.CarListBean carBean = carListBeans.get(i);

            // Matches by VIN; the first matching car fills the panel and stops the loop.
            if (carBean.getVin().equals(mOrderBean.getVin())) {
                orderCarIsExist = true;
                mNameTV.setText(carBean.getCarType());
                mPlateTV.setText("车牌号：" + carBean.getPlateNumber());
                mVinTV.setText(carBean.getVin());
                setImage(R.id.iv_cat_pic, carBean.getCarTypeImageUrl());
                break;
            }
        }

        if (!orderCarIsExist) {
            ll_car_detail.setVisibility(View.GONE);
        } else {
            ll_car_detail.setVisibility(View.VISIBLE);
        }

    }

    /**
     * 订升级服务的支付页面
     */
    private void initBuyFlowData() {
        // Draws the purchase mode from mFlowBean and mCarBean, which initData read from the intent
        // just before.
        mTitleTV.setText(mFlowBean.getChName());
        // Same cent-to-unit conversion as for orders: a price of 1990 shows "19.90".
        BigDecimal priceBigDecimal = new BigDecimal(mFlowBean.getPrice());
        BigDecimal unitBigDecimal = new BigDecimal("0.01");
        String showPrice = priceBigDecimal.multiply(unitBigDecimal).toString();
        mPriceTV.setText(showPrice);
        mOrderPriceTV.setText(showPrice);

        ll_invoice.setVisibility(View.VISIBLE);
        iv_invoice.setVisibility(View.VISIBLE);

        tv_make_invoice_or_check.setText("我要发票");

        // Type "1" is a flow package. A pcrfType of "2" reads the first non-pcrf entry and formats
        // its validity with a unit; any other pcrfType reads the first pcrf entry as plain text.
        // An empty or null list leaves those texts unset.
        if ("1".equals(mFlowBean.getType())) {
            tv_all_flow_or_service_desc_title.setText("套餐总量");
            if ("2".equals(mFlowBean.getPcrfType())) {
                if (mFlowBean.getNoPcrfFlowPackage() != null && mFlowBean.getNoPcrfFlowPackage().size() > 0) {
                    // Only element 0 of the package list is ever shown.
                    NoPcrfFlowEntity pcrfFlowEntity = (NoPcrfFlowEntity) mFlowBean.getNoPcrfFlowPackage().get(0);
                    String validityDateUint = pcrfFlowEntity.getServiceLifeUnit();
                    String vadUnitStr = "";
                    if (!TextUtils.isEmpty(validityDateUint)) {
                        if ("0".equals(validityDateUint)) {
                            vadUnitStr = "天";
                        } else if ("1".equals(validityDateUint)) {
                            vadUnitStr = "月";
                        } else if ("2".equals(validityDateUint)) {
                            vadUnitStr = "年";
                        }
                    }
                    tv_validity_date.setText(  pcrfFlowEntity.getServiceLife() + vadUnitStr);
                    // Traffic and unit are joined as given, with no mapping of unit codes.
                    tv_all_flow_or_service_desc.setText(pcrfFlowEntity.getTraffic() + pcrfFlowEntity.getUnit());
                }
                // Here the units are "1" MB, "2" GB, "3" TB. An unknown unit leaves the limit row
                // visible with its previous text.
                if (!TextUtils.isEmpty(mFlowBean.getMonthlyLimit())) {
                    ll_month_flow_limit.setVisibility(View.VISIBLE);
                    if ("1".equals(mFlowBean.getMonthlyLimitUnit())) {
                        tv_month_usage.setText(mFlowBean.getMonthlyLimit() + "MB");
                    } else if ("2".equals(mFlowBean.getMonthlyLimitUnit())) {
                        tv_month_usage.setText(mFlowBean.getMonthlyLimit() + "GB");
                    } else if ("3".equals(mFlowBean.getMonthlyLimitUnit())) {
                        tv_month_usage.setText(mFlowBean.getMonthlyLimit() + "TB");
                    }
                } else {
                    ll_month_flow_limit.setVisibility(View.GONE);
                }
            }else {
                ll_month_flow_limit.setVisibility(View.GONE);
                if (mFlowBean.getPcrfFlowPackage() != null && mFlowBean.getPcrfFlowPackage().size() > 0) {
                    PcrfFlowEntity pcrfFlowEntity = (PcrfFlowEntity) mFlowBean.getPcrfFlowPackage().get(0);
                    tv_validity_date.setText(pcrfFlowEntity.getServiceLife());
                    tv_all_flow_or_service_desc.setText(pcrfFlowEntity.getTraffic());
                }
            }
        } else {
            // Non-flow products take their validity from the bean with the same day/month/year
            // mapping; an unknown unit leaves the validity text unset.
            if ("0".equals(mFlowBean.getValidityDateUnit())) {
                tv_validity_date.setText(mFlowBean.getValidityDate() + "天");
            } else if ("1".equals(mFlowBean.getValidityDateUnit())) {
                tv_validity_date.setText(mFlowBean.getValidityDate() + "月");
            } else if ("2".equals(mFlowBean.getValidityDateUnit())) {
                tv_validity_date.setText(mFlowBean.getValidityDate() + "年");
            }
            tv_all_flow_or_service_desc_title.setText("服务说明");
            tv_all_flow_or_service_desc.setText(mFlowBean.getSubheadingCn());

        }
        // The car panel is filled from mCarBean every time, with no VIN lookup as in the order
        // mode.
        mNameTV.setText(mCarBean.getCarType());
        mPlateTV.setText("车牌号：" + mCarBean.getPlateNumber());
        mVinTV.setText(mCarBean.getVin());
        setImage(R.id.iv_cat_pic, mCarBean.getCarTypeImageUrl());
    }

    /**
     * Opens the invoice viewer with the whole order bean serialized; no result is expected back.
     */
    private void checkInvoiceIntent() {
        Intent intent = new Intent(PayOrderDetailActivity.this, CheckInvoiceActivity.class);
        Bundle bundle = new Bundle();
        bundle.putSerializable("order_bean", mOrderBean);
        intent.putExtras(bundle);
        this.startActivity(intent);
    }

    /**
     * mFlowBean is tested first, so the purchase mode sends "from" 19 with the package and VIN,
     * and the order mode sends 17 with the order identifiers, fee and any saved order email. The
     * current email is added whenever one is held. Request code 1000 brings the result back to
     * onActivityResult.
     */
    private void makeInvoiceIntent() {
        Intent intent = new Intent(PayOrderDetailActivity.this, MakeInvoiceActivity.class);

        Bundle bundle = new Bundle();
        if (mFlowBean != null) {
            intent.putExtra("from", 19);
            bundle.putSerializable("flow_bean", mFlowBean);
            intent.putExtra("vin", mCarBean.getVin());
        } else if (mOrderBean != null) {
            intent.putExtra("from", 17);
            intent.putExtra("orderStatus", mOrderBean.getOrderStatus());
            intent.putExtra("priceTotal", mOrderBean.getPayFee());
            intent.putExtra("orderNo", mOrderBean.getOrderNo());
            intent.putExtra("vin", mOrderBean.getVin());
            intent.putExtra("parentNum", mOrderBean.getParentNo());
            intent.putExtra("outTradeNum", mOrderBean.getOutTradeNo());

            if (!TextUtils.isEmpty(mOrderBean.getEmail())) {
                intent.putExtra("orderEmail", mOrderBean.getEmail());
            }
        }
        if (!TextUtils.isEmpty(mEmail)) {
            intent.putExtra("email", mEmail);
        }

        intent.putExtras(bundle);
        this.startActivityForResult(intent, 1000);
    }

    /**
     * Toggles the wish for an invoice. Turning it on with no email greys the pay button and asks
     * for invoice details; turning it off restores the pay button and the unselected icon. Neither
     * path changes mIsInvoiceHasComplete.
     */
    private void invoiceSelect() {
        if (!mIsNeedInvoice) {
            mIsNeedInvoice = true;
            iv_invoice.setBackgroundResource(currentSkin == 3 ? R.mipmap.ic_pay_select_white : R.mipmap.ic_pay_select);
            if (!TextUtils.isEmpty(mEmail)) {
                mPayTV.setBackgroundResource(currentSkin == 3 ? R.drawable.shape_rectangle_solid_1e4544_radius_0 : R.drawable.shape_rectangle_solid_ffba00_radius_0);
            } else {
                mPayTV.setBackgroundColor(getResources().getColor(R.color.clr_707070));
                ToastUtils.showUpdateToastNew(this, "请前往填写发票信息", 1);
            }
        } else {
            mIsNeedInvoice = false;
            mPayTV.setBackgroundResource(currentSkin == 3 ? R.drawable.shape_rectangle_solid_1e4544_radius_0 : R.drawable.shape_rectangle_solid_ffba00_radius_0);
            iv_invoice.setBackgroundResource(currentSkin == 3 ? R.mipmap.ic_pay_unselect_white : R.mipmap.ic_pay_unselect);
        }

    }

    /**
     * Gate before payment: wanting an invoice without complete details only shows a toast and
     * sends nothing. With complete details, or in the purchase mode, it goes to getOrderRequest.
     * An order with no invoice wanted is paid straight from here.
     */
    private void checkInvoiceInfoCommit() {
        if (mIsNeedInvoice) {
            if (mIsInvoiceHasComplete) {
                getOrderRequest();
            } else {
                ToastUtils.showUpdateToastNew(this, "请前往填写发票信息", 1);
            }
        } else {
            //无需发票
            if (mFrom == 14) {
                //已有订单，直接发起支付
                PayOrderRequest payOrderRequest = new PayOrderRequest();
                payOrderRequest.setParentNum(mOrderBean.getParentNo());
                payOrderRequest.setOrderNum(mOrderBean.getOrderNo());
                payOrderRequest.setOutTradeNum(mOrderBean.getOutTradeNo());
                payOrderRequest.setPrice(mOrderBean.getPayFee());
                // Pay type "4" is used by all three places that build a pay request.
                payOrderRequest.setPayType("4");
                payOrderRequest.setGoodsType(mOrderBean.getOrderType());
                if (mIsNeedInvoice) {
                    if (!mIsInvoiceHasComplete) {
                        ToastUtils.showUpdateToastNew(this, "请前往填写发票信息", 1);
                        return;
                    }
                    payOrderRequest.setInvoiceFlag("1");
                    InvoiceEntity invoiceInfo = new InvoiceEntity();
                    invoiceInfo.setEmail(mEmail);
                    payOrderRequest.setInvoice(invoiceInfo);
                } else {
                    payOrderRequest.setInvoiceFlag("2");
                }
                payOrderRequest.setVin(mOrderBean.getVin());
                payOrderRequest.setSubject(mOrderBean.getProductName());
                mPresenter.payOrder(payOrderRequest);
            } else {
                getOrderRequest();
            }
        }
    }

    /**
     * The order mode pays the existing order with goods type taken from "category". The purchase
     * mode creates the order first, and its createOrder callback then sends the payment. Both show
     * loading, which the payOrder callback or a createOrder error hides.
     */
    private void getOrderRequest() {
        if (mFrom == 14) {
            //已有订单，直接发起支付；否则先创建订单
            PayOrderRequest payOrderRequest = new PayOrderRequest();
            payOrderRequest.setParentNum(mOrderBean.getParentNo());
            payOrderRequest.setOrderNum(mOrderBean.getOrderNo());
            payOrderRequest.setOutTradeNum(mOrderBean.getOutTradeNo());
            payOrderRequest.setPrice(mOrderBean.getPayFee());
            payOrderRequest.setPayType("4");
            payOrderRequest.setGoodsType(category);
            if (mIsNeedInvoice) {
                payOrderRequest.setInvoiceFlag("1");
                InvoiceEntity invoiceInfo = new InvoiceEntity();
                invoiceInfo.setEmail(mEmail);
                payOrderRequest.setInvoice(invoiceInfo);
            } else {
                payOrderRequest.setInvoiceFlag("2");
            }
            payOrderRequest.setVin(mOrderBean.getVin());
            payOrderRequest.setSubject(mOrderBean.getProductName());
            showLoading();
            mPresenter.payOrder(payOrderRequest);
        } else {
            CreateOrderRequest createOrderRequest = new CreateOrderRequest();
            createOrderRequest.setVin(mCarBean.getVin());
            createOrderRequest.setGoodId(mFlowBean.getId());
            createOrderRequest.setType(mFlowBean.getType());
            createOrderRequest.setChName(mFlowBean.getChName());
            createOrderRequest.setEnName(mFlowBean.getEnName());
            createOrderRequest.setPrice(mFlowBean.getPrice());
            // Pay channel "5" is set only for pcrfType "2"; otherwise no channel is sent.
            if ("2".equals(mFlowBean.getPcrfType())) {
                createOrderRequest.setPayChannel("5");
            }
            showLoading();
            mPresenter.createOrder(createOrderRequest);
        }
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        if (id == R.id.ll_invoice) {
            if (mFrom == 14) {
                if ("1".equals(mOrderBean.getOrderStatus())) {
                    makeInvoiceIntent();
                } else if ("2".equals(mOrderBean.getOrderStatus())) {
                    if ("1".equals(mOrderBean.getInvoiceStatus()) || "2".equals(mOrderBean.getInvoiceStatus())) {
                        checkInvoiceIntent();
                    } else {
                        makeInvoiceIntent();
                    }
                }
            } else {
                makeInvoiceIntent();
            }
        } else if (id == R.id.tv_pay) {
            checkInvoiceInfoCommit();
        } else if (id == R.id.iv_invoice) {
            invoiceSelect();
        } else if (id == R.id.tv_back) {
            finish();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        mPayUrl = null;
    }

    @Override
    public BaseActivity getCurrentContext() {
        return this;
    }

    /**
     * Takes no action; messages and loading are handled by the result callbacks below.
     */
    @Override
    public void showError() {
    }

    @Override
    public void complete() {
    }

    @Override
    public void createOrder(BaseResponse<CreateOrderResponse> response) {
        if (response.getCode() == 0) {
            CreateOrderResponse createOrderResponse = response.getData();
            PayOrderRequest payOrderRequest = new PayOrderRequest();
            payOrderRequest.setParentNum(createOrderResponse.getParentNum());
            payOrderRequest.setOrderNum(createOrderResponse.getOrderNum());
            payOrderRequest.setOutTradeNum(createOrderResponse.getOutTradeNum());
            payOrderRequest.setPrice(mFlowBean.getPrice());
            payOrderRequest.setPayType("4");
            payOrderRequest.setGoodsType(category);
            if (mIsNeedInvoice) {
                payOrderRequest.setInvoiceFlag("1");
                InvoiceEntity invoiceInfo = new InvoiceEntity();
                invoiceInfo.setEmail(mEmail);
                payOrderRequest.setInvoice(invoiceInfo);
            } else {
                payOrderRequest.setInvoiceFlag("2");
            }
            payOrderRequest.setVin(mCarBean.getVin());
            payOrderRequest.setSubject(mFlowBean.getChName());
            mPresenter.payOrder(payOrderRequest);
        } else {
            // Failure path: hides loading, then code 99119 shows a one-button dialog that only
            // dismisses itself, and any other code shows the server message as a toast.
            hideLoading();
            if (response.getCode() == 99119) {
                dialog = CustomeDialogUtils.showDialog(null, "订单内商品已失效，无法付款，如有问题请联系客服400-000-0000", "确认", new GeneralHintDialog.OnClickRightListener() {
                    @Override
                    public void onClickRightListener() {
                        dialog.dismissDialog();
                    }
                });
                // The dialog is shown through the fragment manager under the tag "a".
                dialog.show(getFragmentManager(), "a");
            } else {
                ToastUtils.showUpdateToastNew(this, response.getMsg(), 1);
            }
        }
    }

    @Override
    public void createOrderFail(String errorMsg) {
        ToastUtils.showUpdateToastNew(this, errorMsg, 1);
    }

    @Override
    public void payOrder(BaseResponse<PayOrderResponse> response) {
        hideLoading();
        if (response.getCode() == 0) {
            payOrderResponse = response.getData();
            if (payOrderResponse != null && !TextUtils.isEmpty(payOrderResponse.getPayUrl())) {
                mPayUrl = payOrderResponse.getPayUrl();
                payBrowserIntent(mPayUrl);
            }
        } else {
            ToastUtils.showUpdateToastNew(this, response.getMsg(), 1);
        }
    }

    @Override
    public void getOrderInfo(BaseResponse<OrderInfoResponse> response) {
        hideLoading();
        if (response.getCode() == 0) {
            mOrderBean = response.getData();
            initOrderData();
        } else {
            ToastUtils.showUpdateToastNew(this, response.getMsg(), 1);
        }
    }

    /**
     * Sends both the URL and the full pay response to the in-app browser, then finish() closes
     * this screen, so backing out of the browser does not return here.
     */
    private void payBrowserIntent(String mPayUrl) {
        Intent intent = new Intent(PayOrderDetailActivity.this, PayInnerBrowserActivity.class);
        Bundle bundle = new Bundle();
        bundle.putSerializable("order_pay_res", payOrderResponse);
        intent.putExtras(bundle);
        intent.putExtra("url", mPayUrl);
        startActivity(intent);
        finish();
    }
}
