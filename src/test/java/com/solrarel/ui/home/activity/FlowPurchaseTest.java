/*
 * Drives the data-plan purchase path under Robolectric against the stub backend: the vehicle list
 * starts the product screen, a base plan row starts the detail screen, and the detail screen's two
 * agreement links start the protocol viewer. No activity is ever launched for real. Each click
 * only records an Intent on the current activity's shadow, and the test reads that Intent back and
 * builds the next activity from it. The screens are therefore checked one after another, each with
 * the extras the previous one actually sent.
 */
package com.solrarel.ui.home.activity;

import static com.solrarel.FlowTestSupport.row;
import static com.solrarel.TestBackend.text;
import static com.solrarel.TestBackend.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import backend.BackendStub;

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
 * Choosing a vehicle and a product: FlowCarListActivity -> FlowProductActivity (data plans / services) -> FlowDetailActivity -> PayOrderDetailActivity.
 */
@RunWith(RobolectricTestRunner.class)
public class FlowPurchaseTest {
    @Before
    public void setUp() {
        // The stub backend is started before signing in, so the session and vehicles set up by
        // signInWithCars come from this test's backend.
        TestBackend.start();
        FlowTestSupport.signInWithCars();
    }

    @Test
    public void chooseVehicleBrowsePlansAndServicesAndOpenProductDetailWithProtocols() throws Exception {
        FlowCarListActivity carList = Robolectric.buildActivity(FlowCarListActivity.class).setup().get();
        RecyclerView cars = carList.findViewById(R.id.rv_list_car);
        // The adapter is attached only after the vehicle request answers, so the test polls
        // instead of reading the list right after setup. The stub holds two vehicles, and the PHEV
        // is the first row.
        waitFor(() -> cars.getAdapter() != null);
        assertEquals(2, cars.getAdapter().getItemCount());
        View phev = row(cars, 0);
        assertEquals("VIN：" + BackendStub.SEED_VIN_PHEV, text(phev, R.id.tv_vin));
        phev.findViewById(R.id.ll_item).performClick();
        // Robolectric does not run the started activity. getNextStartedActivity consumes the
        // recorded Intent, which is then reused so FlowProductActivity receives exactly the extras
        // the list row put in.
        Intent productIntent = shadowOf(carList).getNextStartedActivity();
        assertEquals(FlowProductActivity.class.getName(), productIntent.getComponent().getClassName());

        // data plans tab: the base plan and the add-on, each from the vehicle's catalogue
        FlowProductActivity products = Robolectric.buildActivity(FlowProductActivity.class, productIntent).setup().get();
        RecyclerView base = products.findViewById(R.id.rv_base_flow_list);
        RecyclerView addOn = products.findViewById(R.id.rv_flow_list);
        // The base list and the add-on list load independently, so the test waits until both have
        // adapters before reading any row.
        waitFor(() -> base.getAdapter() != null && addOn.getAdapter() != null);
        assertEquals("基础流量包 36GB/12个月", text(row(base, 0), R.id.tv_title));
        assertEquals("36GB 12月", text(row(base, 0), R.id.tv_validity));
        // The add-on price is formatted with two decimals inside fixed text, so a price of 30 is
        // shown as 30.00.
        assertEquals("售价 30.00 元", text(row(addOn, 0), R.id.tv_price));

        // services tab: the two services offered to this vehicle
        products.findViewById(R.id.rb_service).performClick();
        // Clicking the services radio button moves the pager to its second page, which is index 1.
        assertEquals(1, ((ViewPager) products.findViewById(R.id.vp_flow)).getCurrentItem());
        RecyclerView services = products.findViewById(R.id.rv_list);
        // The services adapter can already be attached while still empty, so the wait is on the
        // item count reaching the two offered services rather than on the adapter alone.
        waitFor(() -> services.getAdapter().getItemCount() == 2);
        assertEquals("1年有效期", text(row(services, 0), R.id.tv_validity_date));

        // a data plan opens its detail page with price, quota, validity and the monthly cap
        row(base, 0).findViewById(R.id.rl_flow).performClick();
        Intent detailIntent = shadowOf(products).getNextStartedActivity();
        assertEquals(FlowDetailActivity.class.getName(), detailIntent.getComponent().getClassName());
        FlowDetailActivity detail = Robolectric.buildActivity(FlowDetailActivity.class, detailIntent).setup().get();
        // Price, quota, validity and the monthly cap are read straight after setup, so they are
        // filled from what the detail screen gets at start. Only the description is waited for
        // below.
        assertEquals("¥360.00", text(detail.getWindow().getDecorView(), R.id.tv_price));
        assertEquals("36GB", text(detail.getWindow().getDecorView(), R.id.tv_all_flow));
        assertEquals("12月", text(detail.getWindow().getDecorView(), R.id.tv_validity));
        assertEquals("3GB", text(detail.getWindow().getDecorView(), R.id.tv_month_flow_limit));
        waitFor(() -> text(detail.getWindow().getDecorView(), R.id.tv_product_describe).length() > 0);
        assertTrue(text(detail.getWindow().getDecorView(), R.id.tv_flow_tips).contains("不支持退款"));

        // the two protocol links open their documents in ProtocolActivity
        TextView agreement = detail.findViewById(R.id.tv_agreement);
        // The agreement text carries its links as ClickableSpans. Index 0 is the service agreement
        // and index 1 is the privacy policy, in text order.
        ClickableSpan[] links = ((Spanned) agreement.getText()).getSpans(0, agreement.length(), ClickableSpan.class);
        assertEquals(2, links.length);
        links[0].onClick(agreement);
        // peekNextStartedActivity only looks and does not consume, so the wait can poll it.
        // getNextStartedActivity then removes the Intent, so the second link's check cannot see
        // the first link's Intent.
        waitFor(() -> shadowOf(detail).peekNextStartedActivity() != null);
        Intent service = shadowOf(detail).getNextStartedActivity();
        assertEquals("com.solrarel.ui.home.activity.ProtocolActivity", service.getComponent().getClassName());
        assertTrue(service.getStringExtra("load_Url").endsWith("/FCA_JEEP-USER_AGREEMENT-20220706-2.pdf"));
        assertEquals("联通智网在线商店服务协议", service.getStringExtra("title"));
        links[1].onClick(agreement);
        waitFor(() -> shadowOf(detail).peekNextStartedActivity() != null);
        Intent privacy = shadowOf(detail).getNextStartedActivity();
        assertTrue(privacy.getStringExtra("load_Url").endsWith("/FCA_JEEP-PRIVACY_AGREEMENT-20220706-3.pdf"));
        assertEquals("联通智网在线商店用户隐私政策", privacy.getStringExtra("title"));
    }
}
