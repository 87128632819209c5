/*
 * Robolectric flow test of the products screen. It buys two plans through
 * FlowTestSupport.paidOrder and backdates one package's dates in the stub, then opens
 * MyProductActivity. The screen has one outer row per vehicle, each holding its own plan list. The
 * test walks these nested lists, checking quota text, progress, dates and the status label of each
 * plan.
 */
package com.solrarel.ui.user;

import static com.solrarel.FlowTestSupport.row;
import static com.solrarel.TestBackend.text;
import static com.solrarel.TestBackend.waitFor;
import static org.junit.Assert.assertEquals;

import android.view.View;
import android.widget.ProgressBar;

import backend.BackendStub;

import com.google.gson.JsonObject;
import com.solrarel.FlowTestSupport;
import com.solrarel.R;
import com.solrarel.TestBackend;
import androidx.recyclerview.widget.RecyclerView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * My products (opened from the user centre): each vehicle's plans with remaining quota and active / not yet active / expired state.
 */
@RunWith(RobolectricTestRunner.class)
public class MyProductTest {
    private BackendStub stub;

    @Before
    public void setUp() {
        stub = TestBackend.start();
        FlowTestSupport.signInWithCars();
    }

    @Test
    public void listsEachVehiclesPlansWithRemainingQuotaAndState() throws Exception {
        // bought by the test: the remote-control service for the PHEV (a year, since run out) and the base plan for the fuel car
        FlowTestSupport.paidOrder(stub, BackendStub.SEED_VIN_PHEV, "2", 0);
        // The second package of the first product entry is the remote-control service just bought.
        // Its activeTime and expirationTime are epoch-millisecond strings, both in the past, so it
        // should read as expired.
        JsonObject bought = stub.state().products.get(0).getAsJsonObject().getAsJsonArray("packages").get(1).getAsJsonObject();
        bought.addProperty("activeTime", "1682913600000");
        bought.addProperty("expirationTime", "1714449600000");
        FlowTestSupport.paidOrder(stub, BackendStub.SEED_VIN_FUEL, "1", 0);
        MyProductActivity activity = Robolectric.buildActivity(MyProductActivity.class).setup().get();
        RecyclerView cars = activity.findViewById(R.id.rv_list);
        // The adapter is attached only once the data has arrived, so a non-null adapter marks the
        // end of loading.
        waitFor(() -> cars.getAdapter() != null);
        assertEquals(2, cars.getAdapter().getItemCount());

        View phev = row(cars, 0);
        assertEquals(BackendStub.SEED_VIN_PHEV, text(phev, R.id.tv_vin));
        RecyclerView phevPlans = phev.findViewById(R.id.rv_list);
        // The first PHEV plan is active, so it has no status label and shows the gift icon.
        View gift = row(phevPlans, 0);
        assertEquals(View.GONE, gift.findViewById(R.id.tv_flow_status).getVisibility()); // active
        assertEquals(View.VISIBLE, gift.findViewById(R.id.iv_flow_gift).getVisibility());
        assertEquals("6GB", text(gift, R.id.tv_total_flow));
        assertEquals("5", text(gift, R.id.tv_month_surplus_flow));
        assertEquals(" GB", text(gift, R.id.tv_month_surplus_flow_unit));
        // The progress is the remaining share of the quota: 5 of 6 GB is 0.833, shown as 83.
        assertEquals(83, ((ProgressBar) gift.findViewById(R.id.pb_flow)).getProgress());
        assertEquals("2024-05-01", text(gift, R.id.tv_flow_active_time));
        assertEquals("2034-04-30", text(gift, R.id.tv_flow_expiration_time));
        View service = row(phevPlans, 1);
        assertEquals("已到期", text(service, R.id.tv_flow_status));
        assertEquals("远程启动、寻车、车况查询", text(service, R.id.tv_service_desc));

        RecyclerView fuelPlans = row(cars, 1).findViewById(R.id.rv_list);
        View annual = row(fuelPlans, 0);
        // The fuel car's plan is not yet active, so it shows 未生效, its monthly limit in place of
        // what is left, and "- -" as the start date.
        assertEquals("未生效", text(annual, R.id.tv_flow_status));
        assertEquals("3", text(annual, R.id.tv_month_limit_flow));
        assertEquals(" GB", text(annual, R.id.tv_month_limit_unit));
        assertEquals("- -", text(annual, R.id.tv_flow_active_time));
    }
}
