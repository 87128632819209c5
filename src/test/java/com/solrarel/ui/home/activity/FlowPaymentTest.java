/*
 * Tests buying a plan or service from the detail page to the result page, with each page built
 * from the intent the previous page started or from a hand-built one carrying the same extras.
 * Every test signs in with the seeded cars through FlowTestSupport and reads the plan lists
 * straight from MainCall. Assertions check both the screen and the orders recorded in the stub's
 * state, so an order's status is proven on the backend as well as shown. The RxJava scheduler
 * hooks installed in setUp apply for the whole test, and tearDown resets them so they do not reach
 * other test classes.
 */
package com.solrarel.ui.home.activity;

import static com.solrarel.TestBackend.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;

import backend.BackendStub;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.solrarel.FlowTestSupport;
import com.solrarel.R;
import com.solrarel.TestBackend;
import com.solrarel.bean.CarListResponse;
import com.solrarel.bean.FlowEntity;
import com.solrarel.network.MainCall;
import com.solrarel.ui.home.respone.PayOrderResponse;
import com.solrarel.utils.VehiclelInfoUtils;

import io.reactivex.plugins.RxJavaPlugins;
import io.reactivex.schedulers.Schedulers;
import io.reactivex.schedulers.TestScheduler;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.TimeUnit;

/**
 * Buying: FlowDetailActivity -> PayOrderDetailActivity (create + pay) -> PayInnerBrowserActivity (WeChat Pay web cashier,
 * pay-status polling) -> PayResultActivity. The polling timer (Observable.interval, computation scheduler) runs on a
 * TestScheduler, and network calls run in place (io = trampoline), so each one-second tick is answered before the next.
 */
@RunWith(RobolectricTestRunner.class)
public class FlowPaymentTest {
    /**
     * Backend handle; orderOf and the order-count check read its recorded orders.
     */
    private BackendStub stub;
    /**
     * Virtual clock behind the polling interval; time moves only when tick advances it.
     */
    private final TestScheduler clock = new TestScheduler();

    @Before
    public void setUp() {
        stub = TestBackend.start();
        FlowTestSupport.signInWithCars();
        // Both hooks are installed before any activity subscribes, so the polling interval and the
        // network calls pick them up.
        RxJavaPlugins.setComputationSchedulerHandler(s -> clock);
        RxJavaPlugins.setIoSchedulerHandler(s -> Schedulers.trampoline());
    }

    @After
    public void tearDown() {
        // Removes both scheduler hooks after each test.
        RxJavaPlugins.reset();
    }

    @Test
    public void buyCreatesOrderOpensCashierAndUnpaidPollingEndsInFailureWithPayAgain() throws Exception {
        // getFlows("2") lists services; blockingFirst waits for its first answer before the detail
        // page is built.
        Intent detailIntent = detailIntent(phev(), MainCall.getInstance().getFlows("2", BackendStub.SEED_VIN_PHEV).blockingFirst().getData().get(0));
        FlowDetailActivity detail = Robolectric.buildActivity(FlowDetailActivity.class, detailIntent).setup().get();
        // The protocol checkbox is ticked first; without it, buying only shows the
        // tick-the-protocol dialog, as a later test proves.
        detail.findViewById(R.id.cb_service_protocol).performClick();
        detail.findViewById(R.id.tv_buy).performClick();
        Intent orderIntent = shadowOf(detail).getNextStartedActivity();
        assertEquals(PayOrderDetailActivity.class.getName(), orderIntent.getComponent().getClassName());

        PayOrderDetailActivity order = Robolectric.buildActivity(PayOrderDetailActivity.class, orderIntent).setup().get();
        View page = order.getWindow().getDecorView();
        assertEquals("远程控制升级服务", text(page, R.id.tv_title));
        assertEquals("99.00", text(page, R.id.tv_order_price));
        assertEquals("1年", text(page, R.id.tv_validity_date));
        // Paying runs the create and pay calls; idling the main looper delivers their answers
        // before the started intent is read.
        order.findViewById(R.id.tv_pay).performClick();
        ShadowLooper.idleMainLooper();
        Intent browserIntent = shadowOf(order).getNextStartedActivity();
        assertEquals(PayInnerBrowserActivity.class.getName(), browserIntent.getComponent().getClassName());
        PayOrderResponse pay = (PayOrderResponse) browserIntent.getSerializableExtra("order_pay_res");
        // An order that has been created but not paid has status "1" in the backend.
        assertEquals("1", orderOf(pay.getOrderNum()).get("orderStatus").getAsString());

        PayInnerBrowserActivity browser = Robolectric.buildActivity(PayInnerBrowserActivity.class, browserIntent).setup().get();
        String payUrl = browserIntent.getStringExtra("url");
        // The cashier URL is served by the stub and carries the order number.
        assertTrue(payUrl.startsWith(stub.baseUrl() + "/cashier/wxpay?orderNum=" + pay.getOrderNum()));
        WebView web = browser.findViewById(R.id.wv_pay);
        assertEquals(payUrl, shadowOf(web).getLastLoadedUrl());

        // the cashier hands back to its result page without the order being paid
        JsonObject cashier = cashierPage(payUrl);
        assertEquals("UNPAID", cashier.get("payStatus").getAsString());
        // Hands the web view the return URL, as the cashier page would, which starts the
        // pay-status polling.
        shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, cashier.get("returnUrl").getAsString());
        // Polling gives up only on its 30th one-second check: after 29 ticks nothing has started,
        // and the 30th tick opens the failure result.
        tick(29);
        assertNull(shadowOf(browser).peekNextStartedActivity());
        tick(1);
        Intent resultIntent = shadowOf(browser).getNextStartedActivity();
        assertEquals(PayResultActivity.class.getName(), resultIntent.getComponent().getClassName());
        // The default is true, so false proves the page passed payStatus = false.
        assertFalse(resultIntent.getBooleanExtra("payStatus", true));
        assertTrue(browser.isFinishing());

        PayResultActivity result = Robolectric.buildActivity(PayResultActivity.class, resultIntent).setup().get();
        View resultPage = result.getWindow().getDecorView();
        assertEquals("支付失败，请重新付款", text(resultPage, R.id.tv_pay_status));
        assertEquals("远程控制升级服务", text(resultPage, R.id.tv_flow_name));
        // On failure the invoice button reads as pay now and starts the cashier again for the same
        // order.
        assertEquals("立即支付", text(resultPage, R.id.tv_see_invoice));
        result.findViewById(R.id.tv_see_invoice).performClick();
        ShadowLooper.idleMainLooper();
        Intent again = shadowOf(result).getNextStartedActivity();
        assertEquals(PayInnerBrowserActivity.class.getName(), again.getComponent().getClassName());
        assertTrue(again.getStringExtra("url").startsWith(stub.baseUrl() + "/cashier/wxpay?orderNum=" + pay.getOrderNum()));
        // The retry makes no new order: the same one is still unpaid at status "1".
        assertEquals("1", orderOf(pay.getOrderNum()).get("orderStatus").getAsString());
    }

    @Test
    public void orderPaidByThePaymentProviderEndsPollingInSuccessAndReadsAsPaid() throws Exception {
        FlowEntity plan = MainCall.getInstance().getFlows("1", BackendStub.SEED_VIN_PHEV).blockingFirst().getData().get(1);
        // The order is created and paid up front, and the browser intent is built by hand with the
        // same two extras the order page sends.
        PayOrderResponse pay = FlowTestSupport.createAndPay(BackendStub.SEED_VIN_PHEV, plan);
        Intent browserIntent = new Intent(RuntimeEnvironment.getApplication(), PayInnerBrowserActivity.class);
        Bundle bundle = new Bundle();
        bundle.putSerializable("order_pay_res", pay);
        browserIntent.putExtras(bundle);
        browserIntent.putExtra("url", pay.getPayUrl());
        PayInnerBrowserActivity browser = Robolectric.buildActivity(PayInnerBrowserActivity.class, browserIntent).setup().get();
        WebView web = browser.findViewById(R.id.wv_pay);
        shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, cashierPage(pay.getPayUrl()).get("returnUrl").getAsString());

        // Two unpaid checks start nothing; once the stub marks the order paid, the next single
        // tick ends polling in success, well before the 30-check limit.
        tick(2);
        assertNull(shadowOf(browser).peekNextStartedActivity());
        stub.state().markOrderPaid(pay.getOrderNum()); // the payment provider's notification; only a test does this
        tick(1);
        Intent resultIntent = shadowOf(browser).getNextStartedActivity();
        // The default is false, so true proves success was passed.
        assertTrue(resultIntent.getBooleanExtra("payStatus", false));

        PayResultActivity result = Robolectric.buildActivity(PayResultActivity.class, resultIntent).setup().get();
        assertEquals("支付成功", text(result.getWindow().getDecorView(), R.id.tv_pay_status));
        // A paid order hides the pay-again button on the result page.
        assertEquals(View.GONE, result.findViewById(R.id.tv_see_invoice).getVisibility());

        // from = 14 with an orderNum opens an existing order by number, which is now complete and
        // offers an invoice.
        Intent detail = new Intent(result, PayOrderDetailActivity.class).putExtra("from", 14).putExtra("orderNum", pay.getOrderNum());
        PayOrderDetailActivity order = Robolectric.buildActivity(PayOrderDetailActivity.class, detail).setup().get();
        assertEquals("已完成", text(order.getWindow().getDecorView(), R.id.tv_order_status));
        assertEquals("我要发票", text(order.getWindow().getDecorView(), R.id.tv_make_invoice_or_check));
    }

    @Test
    public void buyingAPlanAsksFirstWhenMoreThanOneFifthOfTheQuotaIsLeftAndNeedsTheProtocolTicked() {
        // the PHEV's current package has 5120 of 6144 MB left
        FlowEntity plan = MainCall.getInstance().getFlows("1", BackendStub.SEED_VIN_PHEV).blockingFirst().getData().get(0);
        FlowDetailActivity detail = Robolectric.buildActivity(FlowDetailActivity.class, flowIntent(phev(), plan)).setup().get();
        // With the protocol unticked, buying shows dialog "a" asking for the tick, and confirming
        // it opens nothing.
        detail.findViewById(R.id.tv_buy).performClick();
        assertEquals("请您浏览联通服务协议和隐私政策并进行勾选后再购买", FlowTestSupport.dialogContent(detail, "a"));
        FlowTestSupport.confirmDialog(detail, "a");
        assertNull(shadowOf(detail).getNextStartedActivity());

        detail.findViewById(R.id.cb_service_protocol).performClick();
        detail.findViewById(R.id.tv_buy).performClick();
        // Once ticked, the quota warning appears; the order page opens only after it is confirmed.
        assertTrue(FlowTestSupport.dialogContent(detail, "a").startsWith("您选择的车辆下仍有超过20%的剩余流量未使用"));
        assertNull(shadowOf(detail).getNextStartedActivity());
        FlowTestSupport.confirmDialog(detail, "a");
        Intent orderIntent = shadowOf(detail).getNextStartedActivity();
        assertEquals(PayOrderDetailActivity.class.getName(), orderIntent.getComponent().getClassName());
        // from = 13 is what the detail page sends when it starts a new order.
        assertEquals(13, orderIntent.getIntExtra("from", 0));
    }

    @Test
    public void goodsNoLongerOfferedCannotBeOrdered() {
        // the navigation service is offered to the PHEV only
        FlowEntity navigation = MainCall.getInstance().getFlows("2", BackendStub.SEED_VIN_PHEV).blockingFirst().getData().get(1);
        // Car index 1 is the fuel car, which is not offered the navigation service.
        CarListResponse.CarListBean fuel = VehiclelInfoUtils.getInstance().getVehicleInfo().getCarList().get(1);
        Intent orderIntent = new Intent(RuntimeEnvironment.getApplication(), PayOrderDetailActivity.class).putExtra("from", 13);
        Bundle bundle = new Bundle();
        bundle.putSerializable("car_bean", fuel);
        bundle.putSerializable("flow_bean", navigation);
        orderIntent.putExtras(bundle);
        PayOrderDetailActivity order = Robolectric.buildActivity(PayOrderDetailActivity.class, orderIntent).setup().get();
        // The backend refuses the pay, so a goods-invalid dialog shows and no browser is started;
        // afterwards the stub holds exactly one order.
        order.findViewById(R.id.tv_pay).performClick();
        assertTrue(FlowTestSupport.dialogContent(order, "a").startsWith("订单内商品已失效"));
        assertNull(shadowOf(order).getNextStartedActivity());
        assertEquals(1, stub.state().orders.size());
    }

    // ---- steps ----

    /** Advances the one-second polling timer, letting each check's answer arrive. */
    private void tick(int seconds) {
        // Each second fires one interval emission. Idling twice also runs work that the first pass
        // posts to the main looper.
        for (int i = 0; i < seconds; i++) {
            clock.advanceTimeBy(1, TimeUnit.SECONDS);
            ShadowLooper.idleMainLooper();
            ShadowLooper.idleMainLooper();
        }
    }

    /**
     * Car index 0 of the signed-in list is the PHEV.
     */
    private static CarListResponse.CarListBean phev() {
        return VehiclelInfoUtils.getInstance().getVehicleInfo().getCarList().get(0);
    }

    /** As FlowServicesFragment opens the detail page. */
    private static Intent detailIntent(CarListResponse.CarListBean car, FlowEntity service) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), FlowDetailActivity.class);
        Bundle bundle = new Bundle();
        bundle.putSerializable("car_bean", car);
        // A service goes under "service_flow_bean" while a plan goes under "flow_bean"; the detail
        // page tells them apart by key.
        bundle.putSerializable("service_flow_bean", service);
        intent.putExtras(bundle);
        return intent;
    }

    /** As FlowProductsFragment opens the detail page. */
    private static Intent flowIntent(CarListResponse.CarListBean car, FlowEntity plan) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), FlowDetailActivity.class);
        Bundle bundle = new Bundle();
        bundle.putSerializable("car_bean", car);
        bundle.putSerializable("flow_bean", plan);
        intent.putExtras(bundle);
        return intent;
    }

    /**
     * Finds the backend's record for an order number; an AssertionError names the number when it
     * is absent.
     */
    private JsonObject orderOf(String orderNum) {
        for (com.google.gson.JsonElement e : stub.state().orders) {
            if (e.getAsJsonObject().get("orderNum").getAsString().equals(orderNum)) return e.getAsJsonObject();
        }
        throw new AssertionError("no order " + orderNum);
    }

    /** What the cashier page at payUrl holds. */
    private static JsonObject cashierPage(String payUrl) throws Exception {
        // Fetches the cashier URL over HTTP from the stub and returns the "data" object of its
        // JSON; the stream is closed on return or on failure.
        try (InputStream in = new URL(payUrl).openStream()) {
            return JsonParser.parseString(new String(in.readAllBytes(), StandardCharsets.UTF_8)).getAsJsonObject().getAsJsonObject("data");
        }
    }
}
