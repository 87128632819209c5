/*
 * Robolectric flow test of the order list. It seeds the stub with two paid orders through
 * FlowTestSupport, backdates them, and marks one as refunded. It then creates a pending order
 * through the app's own MainCall client, opens MyOrderActivity and waits for four orders to load.
 * The test checks rows top to bottom by status label and countdown, cancels the pending order,
 * then deletes it. Each step confirms a dialog and checks both the adapter data and the stub's
 * orders list. order() finds a stub order by its number.
 */
package com.solrarel.ui.user;

import static com.solrarel.FlowTestSupport.row;
import static com.solrarel.TestBackend.text;
import static com.solrarel.TestBackend.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.view.View;

import backend.BackendStub;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.solrarel.FlowTestSupport;
import com.solrarel.R;
import com.solrarel.TestBackend;
import com.solrarel.network.MainCall;
import androidx.recyclerview.widget.RecyclerView;
import com.solrarel.ui.home.request.CreateOrderRequest;
import com.solrarel.ui.user.adapter.MyOrderAdapter;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

/**
 * My orders (opened from the user centre): status labels, the payment-deadline countdown, cancel and delete.
 */
@RunWith(RobolectricTestRunner.class)
public class MyOrderTest {
    private BackendStub stub;

    @Before
    public void setUp() {
        stub = TestBackend.start();
        FlowTestSupport.signInWithCars();
    }

    @Test
    public void listsOrdersWithStatusAndCountdownThenCancelsThePendingOneAndDeletesIt() throws Exception {
        // the user's own earlier orders (made last year): one paid, one paid and since refunded by the backend
        order(FlowTestSupport.paidOrder(stub, BackendStub.SEED_VIN_PHEV, "1", 0)).getAsJsonObject().addProperty("createTime", 1725897600000L);
        JsonObject refunded = order(FlowTestSupport.paidOrder(stub, BackendStub.SEED_VIN_FUEL, "2", 0)).getAsJsonObject();
        refunded.addProperty("createTime", 1722441600000L);
        // Status "7" is expected to show as closed, with a refund-success label in the third row.
        refunded.addProperty("orderStatus", "7");
        String pending = createPendingOrder();
        ActivityController<MyOrderActivity> controller = Robolectric.buildActivity(MyOrderActivity.class).setup();
        MyOrderActivity activity = controller.get();
        RecyclerView list = activity.findViewById(R.id.rv_list);
        MyOrderAdapter adapter = (MyOrderAdapter) list.getAdapter();
        waitFor(() -> adapter.getData().size() == 4);

        // newest first: the order awaiting payment, with 3 days to pay
        View row = row(list, 0);
        assertEquals(pending, adapter.getData().get(0).getOrderNum());
        assertEquals("待支付", text(row, R.id.tv_status));
        assertEquals("支付订单", text(row, R.id.tv_pay));
        assertEquals(View.VISIBLE, row.findViewById(R.id.ll_cancle).getVisibility());
        String countdown = text(row, R.id.tv_time);
        // The countdown uses full-width colons. "71：59：5x" means the order created moments ago has
        // about 72 hours to pay, with a few seconds allowed for the time taken to load.
        assertTrue(countdown, countdown.matches("71：59：5\\d"));
        // Row 0 is fetched again inside the condition because the row view may be rebound as the
        // countdown ticks.
        waitFor(() -> !countdown.equals(text(row(list, 0), R.id.tv_time))); // 每秒倒数

        assertEquals("已完成", text(row(list, 1), R.id.tv_status));
        assertEquals("已关闭", text(row(list, 2), R.id.tv_status));
        assertEquals("退款成功", text(row(list, 2), R.id.tv_refund_status));
        assertEquals("已取消", text(row(list, 3), R.id.tv_status));
        assertEquals(View.GONE, row(list, 3).findViewById(R.id.ll_count_down).getVisibility());

        // cancel the pending order
        row(list, 0).findViewById(R.id.ll_cancle).performClick();
        FlowTestSupport.confirmDialog(activity, "");
        // "3" is the cancelled status. Once the adapter sees it, the same row shows 已取消 and its
        // pay button turns into delete.
        waitFor(() -> "3".equals(adapter.getData().get(0).getOrderStatus()));
        assertEquals("已取消", text(row(list, 0), R.id.tv_status));
        assertEquals("删除订单", text(row(list, 0), R.id.tv_pay));
        assertEquals("3", order(pending).getAsJsonObject().get("orderStatus").getAsString());

        // the closed order can now be deleted
        row(list, 0).findViewById(R.id.tv_pay).performClick();
        FlowTestSupport.confirmDialog(activity, "");
        // Deleting drops the list to three, and order() returning null confirms the stub removed
        // the record too.
        waitFor(() -> adapter.getData().size() == 3);
        assertNull(order(pending));
        // Runs the activity through the rest of its lifecycle so it is torn down before the test
        // ends.
        controller.pause().stop().destroy();
    }

    /**
     * Sends a real create-order call to the stub through MainCall. blockingFirst waits for the
     * reply, and the new order number comes back from its data.
     */
    private String createPendingOrder() {
        CreateOrderRequest request = new CreateOrderRequest();
        request.setVin(BackendStub.SEED_VIN_PHEV);
        request.setGoodId("G1002");
        request.setType("1");
        request.setPrice("3000");
        return MainCall.getInstance().createOrder(request).blockingFirst().getData().getOrderNum();
    }

    /**
     * Linear scan of the stub's orders. It returns null when no order has that number, which the
     * delete check relies on.
     */
    private JsonElement order(String orderNum) {
        for (JsonElement e : stub.state().orders) {
            if (e.getAsJsonObject().get("orderNum").getAsString().equals(orderNum)) return e;
        }
        return null;
    }
}
