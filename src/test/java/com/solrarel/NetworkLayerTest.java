package com.solrarel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import backend.BackendStub;

import com.beltatra.entity.TokenEntity;
import com.beltatra.net.BaseResponse;
import com.beltatra.postentity.TokenPostEntity;
import com.beltatra.route.DataRoute;
import com.solrarel.bean.CarDetailEntity;
import com.solrarel.bean.CarListResponse;
import com.solrarel.bean.GetCarDetailPostEntity;
import com.solrarel.network.MainCall;
import com.solrarel.network.TokenCall;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The data layer against the backend stand-in: token exchange and the user's vehicles.
 */
@RunWith(RobolectricTestRunner.class)
public class NetworkLayerTest {

    @Before
    public void setUp() {
        TestBackend.start();
    }

    @Test
    public void hostTokenIsExchangedForTheSessionAndUnknownTokenIsRefused() {
        BaseResponse<TokenEntity> ok = TokenCall.getInstance().getToken(new TokenPostEntity(BackendStub.SEED_USER_TOKEN)).blockingFirst();
        assertEquals(0, ok.getCode());
        assertEquals(BackendStub.SEED_UIN, ok.getData().getIdentifier());
        assertTrue(ok.getData().getUsersig().length() > 0);

        BaseResponse<TokenEntity> refused = TokenCall.getInstance().getToken(new TokenPostEntity("not-a-token")).blockingFirst();
        assertNotEquals(0, refused.getCode());
        assertNull(refused.getData());

        // without a session the gateway refuses the call
        assertNotEquals(0, MainCall.getInstance().getCarList(2).blockingFirst().getCode());
    }

    @Test
    public void carListAndCurrentVehicleFollowSetCurrentCar() {
        TestBackend.signIn();
        CarListResponse list = MainCall.getInstance().getCarList(2).blockingFirst().getData();
        assertEquals(2, list.getCarList().size());
        assertEquals(BackendStub.SEED_DIN_PHEV, list.getIovCurrentVehicle());

        GetCarDetailPostEntity fuel = new GetCarDetailPostEntity();
        fuel.setDin(BackendStub.SEED_DIN_FUEL);
        assertEquals(0, MainCall.getInstance().setCurrentCar(fuel).blockingFirst().getCode());

        assertEquals(BackendStub.SEED_DIN_FUEL, MainCall.getInstance().getCarList(2).blockingFirst().getData().getIovCurrentVehicle());
        CarDetailEntity detail = MainCall.getInstance().getCarDetail(fuel).blockingFirst().getData();
        assertEquals(BackendStub.SEED_VIN_FUEL, detail.getVin());
    }
}
