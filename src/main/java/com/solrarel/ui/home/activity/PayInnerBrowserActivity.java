/*
 * Hosts a payment page in a WebView and routes its navigations. Once the page reaches a known
 * payment-result address, it polls the presenter for the payment status and forwards to
 * PayResultActivity with the outcome. initView reads the order identifiers from the
 * "order_pay_res" extra and the start address or markup from "url". shouldOverrideUrlLoading sets
 * needGetPayStatus, and polling starts at that point if the activity is resumed, otherwise at the
 * next onResume. Poll answers arrive in checkPayStatus(BaseResponse); a true answer, or 30 ticks
 * without one, leads to payResultIntent, which hasJump limits to one navigation.
 */
package com.solrarel.ui.home.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.solrarel.R;
import com.solrarel.network.GetHostUtils;
import com.solrarel.ui.home.contract.PayInnerBrowserContract;
import com.solrarel.ui.home.presenter.PayInnerBrowserPresenter;
import com.solrarel.ui.home.respone.PayOrderResponse;
import com.beltatra.net.BaseResponse;
import com.beltatra.pagelet.IovToolbar;
import com.beltatra.ui.BaseActivity;
import com.beltatra.ui.BaseMvpActivity;
import com.beltatra.utils.SystemUiUtils;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.observers.DisposableObserver;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.TimeUnit;

public class PayInnerBrowserActivity extends BaseMvpActivity<PayInnerBrowserPresenter> implements PayInnerBrowserContract.view {

    private String mUrl;
    private IovToolbar mToolbar;
    private WebView wv_pay;
    private String parentNum,orderNum,outTradeNum;
    /**
     * intoOnResume is true between onResume and onPause; hasJump turns true once the result screen
     * has been launched.
     */
    private boolean intoOnResume = false,hasJump=false;
    private PayOrderResponse orderPayResponse;
    /**
     * needGetPayStatus stays false until a result address is seen; paySuccess is set from poll
     * answers and read when polling ends.
     */
    private Boolean needGetPayStatus = false;
    private Boolean paySuccess = false;
    /**
     * Holds the polling subscriptions; created lazily and cleared on success, on completion and in
     * onDestroy.
     */
    CompositeDisposable mPayDisposable;

    @Override
    protected PayInnerBrowserPresenter bindPresenter() {
        return new PayInnerBrowserPresenter(this);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_pay_inner_browser;
    }

    @Override
    public void initView() {
        wv_pay = findViewById(R.id.wv_pay);
        orderPayResponse = (PayOrderResponse) getIntent().getSerializableExtra("order_pay_res");
        if (orderPayResponse != null) {
            parentNum = orderPayResponse.getParentNum();
            orderNum = orderPayResponse.getOrderNum();
            outTradeNum = orderPayResponse.getOutTradeNum();
        }
        setUpActionBar();
        setUpView();
        setUpExtras();
        setUpData();
    }

    @Override
    protected void onResume() {
        super.onResume();
        intoOnResume = true;
        // Each resume calls checkPayStatusPolling, which does nothing until needGetPayStatus has
        // been set, and otherwise adds a fresh interval subscription.
        checkPayStatusPolling();
    }

    @Override
    protected void onPause() {
        super.onPause();
        intoOnResume = false;
    }
    private void checkPayStatusPolling() {
        if (needGetPayStatus) {
            if (mPayDisposable == null) {
                mPayDisposable = new CompositeDisposable();
            }
            //每秒查询一次支付状态，最多30次，结束仍未成功则按支付失败处理
             mPayDisposable.add(Observable
                    .interval(1, 1, TimeUnit.SECONDS)
                    .take(30)
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribeWith(new DisposableObserver<Long>() {

                        // Fires on the main thread one second after subscribing and then every
                        // second, 30 times in all, each time asking the presenter for the status.
                        @Override
                        public void onNext(Long aLong) {
                              checkPayStatus();
                        }

                        @Override
                        public void onError(Throwable e) {

                        }

                        @Override
                        public void onComplete() {
                            // Reached after the 30th tick. If no true answer came, failure is
                            // reported, and payResultIntent's hasJump guard stops a second
                            // navigation if success already led away.
                            if (mPayDisposable != null) {
                                mPayDisposable.clear();
                            }
                            Log.e("网络xxx", "进入全部执行完毕了");
                            if (!paySuccess) {
                                Log.e("网络xxx", "进入全部执行完毕了并且支付失败失败");
                                payResultIntent(orderNum, false);
                            }
                        }
                    }));
        }
    }
    private void checkPayStatus() {
        // The loading indicator shown here on each tick is hidden only in payResultIntent.
        showLoading();
        mPresenter.checkPayStatus(parentNum, orderNum, outTradeNum);
    }

    private void setUpActionBar() {
        mToolbar = SystemUiUtils.showActionBar(this, null);
        // Both the text button and the up arrow end up calling finish().
        mToolbar.setHomeAsUpText("关闭");
        mToolbar.setHomeAsUpTextListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                flowIntent();
            }
        });
        mToolbar.setHomeAsUpListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    private void flowIntent() {
        finish();
    }

    private void setUpView() {
        WebSettings settings = wv_pay.getSettings();
        // JavaScript and DOM storage are switched on for the payment pages; wide viewport plus
        // overview mode fit the page width to the screen.
        settings.setJavaScriptEnabled(true);
        settings.setDomStorageEnabled(true);
        settings.setUseWideViewPort(true);
        settings.setLoadWithOverviewMode(true);
        wv_pay.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                Log.i("PayInner", "PayInner-url : " + url);
                try {
                    // Addresses on wx.tenpay.com are reloaded with a Referer header taken from
                    // GetHostUtils.getWXPayUrl().
                    if (url.contains("wx.tenpay.com")) {
                        Map<String, String> extraHeaders = new HashMap<>();
                        extraHeaders.put("Referer", GetHostUtils.getWXPayUrl());
                        view.loadUrl(url, extraHeaders);
                    } else if (url.startsWith("weixin://wap/pay?")) {
                        Intent intent = new Intent();
                        intent.setAction(Intent.ACTION_VIEW);
                        intent.setData(Uri.parse(url));
                        startActivity(intent);
                        return true;
                    } else if (url.contains("fca/urlzip/toUrl")) {
                        view.loadUrl(url);
                    } else if (url.contains("fca/trans/toPayment.")){
                        view.loadUrl(url);
                    } else if (url.contains("pay/pages/payforward")) {
                        view.loadUrl(url);
                    } else if (url.contains("payment/callback/commonCallback")) {
                        view.loadUrl(url);
                    } else if (url.contains("fca/trans/toWechatPayResult")) {
                        view.loadUrl(url);
                    } else {
                        // Seeing either result address sets needGetPayStatus and starts polling
                        // only while resumed. The first result page is also loaded, while the
                        // backs.html address is not, so the WebView stays on its current page.
                        if (url.contains("fca/trans/toPaymentResult.ihtml?orderNo")) {
                            needGetPayStatus = true;
                            if (intoOnResume) {
                                checkPayStatusPolling();
                            }
                            view.loadUrl(url);
                        } else if (url.contains("pay/pages/backs/backs.html?tradeNo")) {
                            needGetPayStatus = true;
                            if (intoOnResume) {
                                checkPayStatusPolling();
                            }
                        } else if (mUrl.equals(url)) {
                            Log.i("payUrl: ", "未进入在线商城,重新load一次payUrl");
                            view.loadUrl(url);
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // Returning true for every address means the WebView never navigates by itself,
                // and only the explicit loadUrl calls above move it.
                return true;
            }
        });
        wv_pay.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onReceivedTitle(WebView view, String title) {
                // The page's title becomes the toolbar title.
                mToolbar.setTitle(title);
            }
        });
    }

    private void payResultIntent(String orderNo, boolean payStatus) {
        hideLoading();
        // Only the first call launches the result screen; later calls just hide the loading
        // indicator.
        if (hasJump) {
            return;
        }
        Intent intent = new Intent(PayInnerBrowserActivity.this, PayResultActivity.class);
        intent.putExtra("orderNo", orderNo);
        intent.putExtra("payStatus", payStatus);
        startActivity(intent);
        hasJump = true;
        finish();
    }

    private void setUpExtras() {
        Intent intent = getIntent();
        if (intent != null) {
            mUrl = intent.getStringExtra("url");
        }
    }

    private void setUpData() {
        // A start value containing "html" is treated as markup for loadData; anything else is
        // loaded as an address.
        if (mUrl.contains("html")) {
            wv_pay.loadData(mUrl, "text/html", "utf-8");
        } else {
            wv_pay.loadUrl(mUrl);
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key closes the activity instead of stepping back through WebView history.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            finish();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }
    @Override
    public void onBackPressed() {
        finish();
    }

    @Override
    protected void onDestroy() {
        if (wv_pay != null) {
            // A blank page is loaded, history cleared and the view detached from its parent before
            // destroy(), so the WebView is no longer in the view tree when destroyed.
            wv_pay.loadDataWithBaseURL(null, "", "text/html", "utf-8", null);
            wv_pay.clearHistory();
            ((ViewGroup) wv_pay.getParent()).removeView(wv_pay);
            wv_pay.destroy();
            wv_pay = null;
        }
        super.onDestroy();
        // Clearing the composite disposes any running poll, so no status request or navigation
        // follows destruction.
        if (mPayDisposable != null) {
            mPayDisposable.clear();
        }
    }

    /**
     * 处理返回事件
     */
    private boolean handleGoBack() {
        // Steps the WebView back one history entry when it can and reports whether it did.
        if (wv_pay.canGoBack()) {
            wv_pay.goBack();
            return true;
        }
        return false;
    }


    @Override
    public void checkPayStatus(BaseResponse response) {
        // Only a zero code with data true ends polling early; false data or a non-zero code leaves
        // the interval running toward its 30 ticks.
        if (response.getCode() == 0) {
            if (response.getData() != null) {
                if ((Boolean) response.getData()) {
                    paySuccess = true;
                    Log.e("网络xxx", "进入支付成功了");
                    if (mPayDisposable != null) {
                        mPayDisposable.clear();
                    }
                    payResultIntent(orderNum, true);
                } else {
                    paySuccess = false;
                }
            }
        }
    }

    /**
     * Wraps a body fragment in a document with a fixed, non-zoomable device-width viewport and
     * images scaled to at most the screen width.
     */
    private String getHtmlData(String bodyHTML) {
        String head = "<head>"
                + "<meta name=\"viewport\" content=\"width=device-width, initial-scale=1.0, user-scalable=no\"> "
                + "<style>img{max-width: 100%; width:auto; height:auto!important;}</style>"
                + "</head>";
        return "<html>" + head + "<body>" + bodyHTML + "</body></html>";
    }

    @Override
    public void complete() {

    }

    @Override
    public BaseActivity getCurrentContext() {
        return this;
    }

    @Override
    public void initData() {

    }

    @Override
    public void showError() {

    }

}
