/*
 * Drives the invoice flow for a paid order across three activities against a BackendStub started
 * and signed into before each test. Each test creates a paid order with FlowTestSupport.paidOrder
 * and opens its page through orderPage, which waits until the order has loaded. It then clicks the
 * invoice row and builds the next activity by hand from the intent Robolectric recorded, because
 * Robolectric records started activities instead of launching them. Backend effects are checked by
 * reading the order straight out of the BackendStub state through order().
 */
package com.solrarel.ui.home.activity;

import static com.solrarel.TestBackend.text;
import static com.solrarel.TestBackend.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;

import backend.BackendStub;

import com.beltatra.route.DataRoute;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.solrarel.FlowTestSupport;
import com.solrarel.R;
import com.solrarel.TestBackend;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

/**
 * Invoice of the test's own paid order: PayOrderDetailActivity (my order) -> MakeInvoiceActivity -> CheckInvoiceActivity,
 * with the signed-in user's real-name title (个人, or 企业 with its tax number).
 */
@RunWith(RobolectricTestRunner.class)
public class InvoiceTest {
    /**
     * Started fresh for each test; tests and the order helper read and change its state()
     * directly.
     */
    private BackendStub stub;

    @Before
    public void setUp() {
        stub = TestBackend.start();
        FlowTestSupport.signInWithCars();
    }

    @Test
    public void paidOrderInvoiceRefusesABadEmailThenIsIssuedAndShown() throws Exception {
        String paid = FlowTestSupport.paidOrder(stub, BackendStub.SEED_VIN_PHEV, "1", 0); // the base plan, paid without invoice
        PayOrderDetailActivity order = orderPage(paid);
        View page = order.getWindow().getDecorView();
        assertEquals("我要发票", text(page, R.id.tv_make_invoice_or_check));
        order.findViewById(R.id.ll_invoice).performClick();
        // The form is opened for a result, so the recorded request is kept: its intent builds
        // MakeInvoiceActivity now and is handed back with the result later.
        ShadowActivity.IntentForResult makeRequest = shadowOf(order).getNextStartedActivityForResult();
        assertEquals(MakeInvoiceActivity.class.getName(), makeRequest.intent.getComponent().getClassName());

        // the real-name title comes from the backend; only the e-mail is entered
        MakeInvoiceActivity make = Robolectric.buildActivity(MakeInvoiceActivity.class, makeRequest.intent).setup().get();
        View form = make.getWindow().getDecorView();
        // The title arrives from the backend asynchronously, so the test polls until it is filled
        // before asserting the other fields.
        waitFor(() -> "张三".equals(text(form, R.id.tv_invoice_head)));
        assertEquals("个人", text(form, R.id.tv_invoice_type));
        // The tax-number row stays hidden for a personal title; the company test expects it
        // visible.
        assertEquals(View.GONE, make.findViewById(R.id.ll_num).getVisibility());
        assertEquals("360.00元", text(form, R.id.tv_price));
        assertEquals("driver@example.com", text(form, R.id.et_email));

        EditText email = make.findViewById(R.id.et_email);
        // An address without a dotted domain must be refused on the client: the toast appears, the
        // form stays open, and the order's invoiceStatus is still "3", so no request reached the
        // backend.
        email.setText("zhangsan@example");
        make.findViewById(R.id.tv_commit).performClick();
        assertEquals("请输入正确的邮箱", FlowTestSupport.lastToast());
        assertFalse(make.isFinishing());
        assertEquals("3", order(paid).get("invoiceStatus").getAsString());

        email.setText("zhangsan@example.com");
        make.findViewById(R.id.tv_commit).performClick();
        // Submission is asynchronous; the form finishes only after the backend accepts it, which
        // moves the order's invoiceStatus from "3" to "2".
        waitFor(make::isFinishing);
        assertEquals(1002, shadowOf(make).getResultCode());
        assertEquals("2", order(paid).get("invoiceStatus").getAsString());

        // Robolectric does not route the result back by itself, so code 1002 and the result intent
        // are delivered to the order page by hand; the same row then opens CheckInvoiceActivity
        // with a plain start.
        shadowOf(order).receiveResult(makeRequest.intent, 1002, shadowOf(make).getResultIntent());
        assertEquals("查看我的开票信息", text(page, R.id.tv_make_invoice_or_check));
        order.findViewById(R.id.ll_invoice).performClick();
        Intent checkIntent = shadowOf(order).getNextStartedActivity();
        assertEquals(CheckInvoiceActivity.class.getName(), checkIntent.getComponent().getClassName());

        CheckInvoiceActivity check = Robolectric.buildActivity(CheckInvoiceActivity.class, checkIntent).setup().get();
        View invoice = check.getWindow().getDecorView();
        // An empty e-mail means the issued invoice has not loaded yet; every field is asserted
        // only after it appears.
        waitFor(() -> text(invoice, R.id.tv_email).length() > 0);
        assertEquals("zhangsan@example.com", text(invoice, R.id.tv_email));
        assertEquals("个人", text(invoice, R.id.tv_bill_type));
        assertEquals("张三", text(invoice, R.id.tv_bill_head));
        assertEquals("360.00元", text(invoice, R.id.tv_price));
    }

    @Test
    public void companyTitleShowsItsTaxNumberOnTheFormAndOnTheIssuedInvoice() throws Exception {
        // Reassigning the fuel car to the company user and storing that user's token happen before
        // signing in again, so the second signInWithCars runs with them in place.
        stub.state().vehicle(BackendStub.SEED_DIN_FUEL).ownerUin = "10002"; // the seed's company user, here owning the fuel car
        DataRoute.getInstance().insertData("d2ctoken", "company-user-token");
        FlowTestSupport.signInWithCars();
        String paid = FlowTestSupport.paidOrder(stub, BackendStub.SEED_VIN_FUEL, "1", 1);
        PayOrderDetailActivity order = orderPage(paid);
        order.findViewById(R.id.ll_invoice).performClick();
        MakeInvoiceActivity make = Robolectric.buildActivity(MakeInvoiceActivity.class, shadowOf(order).getNextStartedActivityForResult().intent).setup().get();
        View form = make.getWindow().getDecorView();
        waitFor(() -> "企业".equals(text(form, R.id.tv_invoice_type)));
        assertEquals("上海示例科技有限公司", text(form, R.id.tv_invoice_head));
        assertEquals(View.VISIBLE, make.findViewById(R.id.ll_num).getVisibility());
        assertEquals("91310000MA1FL2B3X4", text(form, R.id.tv_num));
        make.findViewById(R.id.tv_commit).performClick(); // with the profile's e-mail
        waitFor(make::isFinishing);

        // A fresh order page, not receiveResult, is used here: its first click already opens the
        // check screen, so the page derives the invoice state from what it loads.
        PayOrderDetailActivity again = orderPage(paid);
        again.findViewById(R.id.ll_invoice).performClick();
        CheckInvoiceActivity check = Robolectric.buildActivity(CheckInvoiceActivity.class, shadowOf(again).getNextStartedActivity()).setup().get();
        View invoice = check.getWindow().getDecorView();
        waitFor(() -> "企业".equals(text(invoice, R.id.tv_bill_type)));
        assertEquals("上海示例科技有限公司", text(invoice, R.id.tv_bill_head));
        assertEquals("91310000MA1FL2B3X4", text(invoice, R.id.tv_num));
        assertEquals("finance@example.com", text(invoice, R.id.tv_email));
    }

    /** The paid order's page as MyOrderActivity opens it. */
    private static PayOrderDetailActivity orderPage(String orderNum) throws Exception {
        // The extras carry "from" = 14 and the order number; the helper returns only once the
        // status text reads 已完成, so callers get a loaded page.
        Intent detail = new Intent(RuntimeEnvironment.getApplication(), PayOrderDetailActivity.class)
                .putExtra("from", 14).putExtra("orderNum", orderNum);
        PayOrderDetailActivity order = Robolectric.buildActivity(PayOrderDetailActivity.class, detail).setup().get();
        waitFor(() -> "已完成".equals(text(order.getWindow().getDecorView(), R.id.tv_order_status)));
        return order;
    }

    /**
     * Linear scan of the live orders array; the returned object reflects later backend changes,
     * and a missing number fails the test with an AssertionError.
     */
    private JsonObject order(String orderNum) {
        for (JsonElement e : stub.state().orders) {
            if (e.getAsJsonObject().get("orderNum").getAsString().equals(orderNum)) return e.getAsJsonObject();
        }
        throw new AssertionError("no order " + orderNum);
    }
}
