package com.solrarel;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import backend.BackendStub;

import com.beltatra.entity.TokenEntity;
import com.beltatra.network.ApiConst;
import com.beltatra.postentity.TokenPostEntity;
import com.beltatra.route.DataRoute;
import com.solrarel.network.TokenCall;

import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

/**
 * Starts the backend stand-in once (the app's Retrofit clients keep the first base URL), points the app at it
 * through the backend setting, resets its data, and hands the host's token over as ConnectivitySDK.updateUserInfo does.
 */
public final class TestBackend {
    private static BackendStub stub;

    /**
     * Every call resets the stub's data and DataRoute, then puts back only the seed user's host
     * token. Each test therefore starts without a session but holding the token.
     */
    public static synchronized BackendStub start() {
        if (stub == null) {
            stub = BackendStub.start();
            // Must be set before any Retrofit client is built, since clients keep the first base
            // URL.
            System.setProperty(ApiConst.BACKEND_PROPERTY, stub.baseUrl());
        }
        stub.reset();
        DataRoute.getInstance().clearData();
        DataRoute.getInstance().insertData("d2ctoken", BackendStub.SEED_USER_TOKEN);
        return stub;
    }

    /** Exchanges the host token for the session and keeps it in DataRoute, as the screens' token check does. */
    public static void signIn() {
        // Relies on d2ctoken being in DataRoute, as start() leaves it.
        String d2ctoken = DataRoute.getInstance().getData("d2ctoken");
        TokenEntity session = TokenCall.getInstance().getToken(new TokenPostEntity(d2ctoken)).blockingFirst().getData();
        DataRoute.getInstance().insertData("userid", session.getIdentifier());
        DataRoute.getInstance().insertData("token", session.getUsersig());
    }

    /** signIn, with the PHEV as the current vehicle ("din", "vin"), as HomepagePresenter leaves it. */
    public static void signInWithPhev() {
        signIn();
        DataRoute.getInstance().insertData("din", BackendStub.SEED_DIN_PHEV);
        DataRoute.getInstance().insertData("vin", BackendStub.SEED_VIN_PHEV);
    }

    /** Lets the stand-in answer (network calls run on Schedulers.io()) and runs what they posted to the main thread, until done. */
    public static void waitFor(BooleanSupplier done) {
        waitFor(done, 0);
    }

    /** The same, moving the main looper's clock on by clockStepMillis a round (refresh layouts animate before they load). */
    public static void waitFor(BooleanSupplier done, long clockStepMillis) {
        boolean met = done.getAsBoolean();
        // At most 500 rounds of 20 ms, about 10 s of real time, before failing.
        for (int i = 0; i < 500 && !met; i++) {
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                // Restores the interrupt flag and keeps polling.
                Thread.currentThread().interrupt();
            }
            // A step of 0 runs only what is already due on the main looper.
            ShadowLooper.idleMainLooper(clockStepMillis, TimeUnit.MILLISECONDS);
            met = done.getAsBoolean();
        }
        if (!met) throw new AssertionError("timed out");
    }

    public static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    public static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }
}
