/*
 * Drives CarListActivity and CarDetailActivity against the backend stub, with the seed user's two
 * vehicles: the PHEV first and the fuel car second. Each test starts signed in, with the PHEV as
 * the current vehicle in DataRoute. Lists are laid out by hand before rows are read, and detail
 * screens are read once their loading dialog has closed. Making a vehicle current is checked both
 * in the stub's state and in DataRoute.
 */
package com.solrarel.ui.car;

import static com.solrarel.TestBackend.text;
import static com.solrarel.TestBackend.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import org.robolectric.RuntimeEnvironment;

import backend.BackendStub;

import com.beltatra.route.DataRoute;
import com.solrarel.R;
import com.solrarel.TestBackend;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import static org.robolectric.Shadows.shadowOf;

/**
 * 车辆列表与车辆详情：列表状态与当前车辆标记、行点击进入详情、详情中设为当前车辆
 */
@RunWith(RobolectricTestRunner.class)
public class CarListActivityTest {

    /**
     * Kept so tests can read the stub's per-user state, such as currentDin.
     */
    private BackendStub stub;

    @Before
    public void setUp() {
        stub = TestBackend.start();
        // 首页换取会话，并按宿主给的 vin 记下当前车辆（HomepagePresenter.getToken / getCarInfo）
        TestBackend.signInWithPhev();
    }

    private CarListActivity openList() throws InterruptedException {
        CarListActivity activity = Robolectric.buildActivity(CarListActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), CarListActivity.class)).setup().get();
        RecyclerView list = activity.findViewById(R.id.car_list);
        // Waits for both seed vehicles to arrive before laying the list out.
        waitFor(() -> list.getAdapter().getItemCount() == 2);
        // Lays the list out at 1080x1920 so that rows 0 and 1 are bound before row() reads them.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        return activity;
    }

    private static View row(CarListActivity activity, int position) {
        RecyclerView list = activity.findViewById(R.id.car_list);
        // Only valid after openList has laid the list out; before that the holder can be null.
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    private CarDetailActivity openDetail(Intent intent) throws InterruptedException {
        CarDetailActivity activity = Robolectric.buildActivity(CarDetailActivity.class, intent).setup().get();
        waitFor(() -> !ShadowDialog.getLatestDialog().isShowing()); // 加载框在详情返回后关闭
        return activity;
    }

    private static Intent detailIntent(String din, int status) {
        // Builds the intent a row click starts, with the vehicle's din and an int status.
        return new Intent(RuntimeEnvironment.getApplication(), CarDetailActivity.class)
                .putExtra("din", din).putExtra("status", status);
    }

    @Test
    public void listShowsTheVehiclesWithStatusAndMarksTheCurrentOne() throws InterruptedException {
        CarListActivity activity = openList();
        View phev = row(activity, 0), fuel = row(activity, 1);
        assertEquals("Stub PHEV SUV", text(phev, R.id.my_car_name_txt));
        assertEquals("VIN：" + BackendStub.SEED_VIN_PHEV, text(phev, R.id.my_car_vin_txt));
        assertEquals("已认证", text(phev, R.id.car_status_text));
        // The current vehicle's mark is VISIBLE and the others' is INVISIBLE, which keeps its
        // space in the layout, unlike GONE.
        assertEquals(View.VISIBLE, phev.findViewById(R.id.img_current).getVisibility());
        assertEquals("Stub Fuel SUV", text(fuel, R.id.my_car_name_txt));
        assertEquals(View.INVISIBLE, fuel.findViewById(R.id.img_current).getVisibility());
        // A successful load keeps the network-error view gone.
        assertEquals(View.GONE, activity.findViewById(R.id.net_error).getVisibility());
    }

    @Test
    public void withNoCurrentVehicleTheListShowsAndMarksNone() throws InterruptedException {
        Bundle noVin = new Bundle();
        noVin.putString("vin", null); // 宿主未给 vin、用户尚无当前车辆
        // Puts a null vin into DataRoute through the Bundle form of insertData.
        DataRoute.getInstance().insertData(noVin);
        CarListActivity activity = openList();
        assertEquals(View.INVISIBLE, row(activity, 0).findViewById(R.id.img_current).getVisibility());
        assertEquals(View.INVISIBLE, row(activity, 1).findViewById(R.id.img_current).getVisibility());
    }

    @Test
    public void rowOpensTheDetailOfThatVehicle() throws InterruptedException {
        CarListActivity list = openList();
        row(list, 1).performClick();
        // The click only records the intent on the list activity; the test checks that intent and
        // then builds the detail screen from it.
        Intent started = shadowOf(list).getNextStartedActivity();
        assertEquals(CarDetailActivity.class.getName(), started.getComponent().getClassName());
        assertEquals(BackendStub.SEED_DIN_FUEL, started.getStringExtra("din"));
        // The fuel car's row passes status 2 along with its din.
        assertEquals(2, started.getIntExtra("status", -1));

        CarDetailActivity detail = openDetail(started);
        assertEquals("Stub Fuel SUV", text(detail, R.id.car_detail_name));
        assertEquals("VIN：" + BackendStub.SEED_VIN_FUEL, text(detail, R.id.car_detail_vin));
        assertEquals("车牌：沪B67890", text(detail, R.id.car_detail_plate));
        assertEquals("已认证", text(detail, R.id.car_detail_status));
    }

    @Test
    public void makeCurrentFromTheDetailMovesTheListMark() throws InterruptedException {
        CarDetailActivity detail = openDetail(detailIntent(BackendStub.SEED_DIN_FUEL, 2));
        TextView setCurrent = detail.findViewById(R.id.car_detail_set_current);
        assertTrue(setCurrent.isEnabled());
        setCurrent.performClick();
        // Waits until DataRoute's vin switches to the fuel car.
        waitFor(() -> BackendStub.SEED_VIN_FUEL.equals(DataRoute.getInstance().getData("vin")));

        // The stub's record for the seed user and DataRoute's din must both name the fuel car, and
        // the button must now read as current.
        assertEquals(BackendStub.SEED_DIN_FUEL, stub.state().user(BackendStub.SEED_UIN).currentDin);
        assertEquals(BackendStub.SEED_DIN_FUEL, DataRoute.getInstance().getData("din"));
        assertEquals("当前车辆", setCurrent.getText().toString());
        // A newly opened list moves the mark from row 0 to row 1.
        CarListActivity list = openList();
        assertEquals(View.INVISIBLE, row(list, 0).findViewById(R.id.img_current).getVisibility());
        assertEquals(View.VISIBLE, row(list, 1).findViewById(R.id.img_current).getVisibility());
    }

    @Test
    public void setCurrentIsOfferedOnlyForALoadedVehicleThatIsNotCurrent() throws InterruptedException {
        CarDetailActivity current = openDetail(detailIntent(BackendStub.SEED_DIN_PHEV, 2));
        TextView button = current.findViewById(R.id.car_detail_set_current);
        assertEquals("当前车辆", button.getText().toString());
        // The current vehicle's button shows the current label and is disabled.
        assertFalse(button.isEnabled());

        // 详情取不到（非本人车辆）：不显示车辆，也不能设为当前车辆
        CarDetailActivity unknown = openDetail(detailIntent("DIN-NOT-MINE", 0));
        // An unknown din leaves the VIN text empty and the button disabled, and the stub's
        // currentDin stays on the PHEV.
        assertEquals("", text(unknown, R.id.car_detail_vin));
        assertFalse(((TextView) unknown.findViewById(R.id.car_detail_set_current)).isEnabled());
        assertEquals(BackendStub.SEED_DIN_PHEV, stub.state().user(BackendStub.SEED_UIN).currentDin);
    }

    @Test
    public void listShowsTheNetworkErrorWhenTheBackendRefuses() throws InterruptedException {
        // The list request is made with a session token the stub refuses.
        DataRoute.getInstance().insertData("token", "expired-session");
        CarListActivity activity = Robolectric.buildActivity(CarListActivity.class).setup().get();
        waitFor(() -> activity.findViewById(R.id.net_error).getVisibility() == View.VISIBLE);
        assertEquals(View.VISIBLE, activity.findViewById(R.id.net_error).getVisibility());
        // On failure the error view shows and the adapter stays empty.
        assertEquals(0, ((RecyclerView) activity.findViewById(R.id.car_list)).getAdapter().getItemCount());
    }
}
