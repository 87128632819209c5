package com.d2c.uniplugin_module;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import backend.BackendStub;
import backend.Model;

import com.beltatra.utils.SRPUtils;

import com.solrarel.TestBackend;

import org.junit.Test;
import org.mindrot.jbcrypt.BCrypt;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.io.FileOutputStream;

import io.dcloud.feature.uniapp.AbsSDKInstance;
import io.reactivex.plugins.RxJavaPlugins;
import io.reactivex.schedulers.Schedulers;
import io.reactivex.schedulers.TestScheduler;

/**
 * The host's part, in short: a host Activity with an AbsSDKInstance hands it to ConnectivitySDK, gives it the
 * user's token and opens a page as the JS side would; the opened screen runs against the backend stand-in and
 * its visible texts and a screenshot (target/host-PAGE.png) are printed.
 * Run: mvn -q test -Dtest=HostExample -Dpage=Connectivity   (Me, Mall, VehicleAuth, MessageDetail, ...)
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class HostExample {

    @Test
    public void run() throws Exception {
        // -Dpage picks the page. The default is Connectivity.
        String page = System.getProperty("page", "Connectivity");
        BackendStub stub = TestBackend.start();
        // the host's user bound the car and set a PIN (seed bindSteps.setPin); the seed user has none, for the PIN screens' tests
        Model.Pin pin = new Model.Pin();
        pin.salt = BCrypt.gensalt();
        pin.group = "2048";
        pin.verifier = SRPUtils.encryptData("1234", pin.salt, pin.group);
        stub.state().user(BackendStub.SEED_UIN).pin = pin;
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        ConnectivitySDK sdk = new ConnectivitySDK();
        sdk.mUniSDKInstance = new AbsSDKInstance(host);
        // The token must be given before the page opens. The screen exchanges it for its session.
        sdk.updateUserInfo("{\"usertoken\":\"" + BackendStub.SEED_USER_TOKEN + "\"}");
        // Only MessageDetail takes a message object (type 30 with order, vin and din). Every other
        // page gets just the vin.
        String options = page.equals("MessageDetail")
                ? "{\"type\":30,\"title\":\"订单已取消\",\"data\":{\"type\":30,\"orderNo\":\"ON1717171200001\",\"vin\":\""
                  + BackendStub.SEED_VIN_PHEV + "\",\"din\":\"" + BackendStub.SEED_DIN_PHEV + "\"}}"
                : "{\"vin\":\"" + BackendStub.SEED_VIN_PHEV + "\"}";
        sdk.showPageWithOptions("{\"pageName\":\"" + page + "\",\"options\":" + options + "}");

        Intent intent = shadowOf(host).getNextStartedActivity();
        // A page that opens nothing ends the run without failing.
        if (intent == null || intent.getComponent() == null) {
            System.out.println("HOST: page " + page + " opens nothing");
            return;
        }
        // Robolectric builds the screen instead of the host starting it, so its class is read from
        // the intent.
        Class<? extends Activity> screen = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        RxJavaPlugins.setIoSchedulerHandler(s -> Schedulers.trampoline()); // the stand-in answers in place
        TestScheduler clock = new TestScheduler();
        RxJavaPlugins.setComputationSchedulerHandler(s -> clock); // timers and polls run when the clock says
        Activity activity = Robolectric.buildActivity(screen, intent).setup().get();
        clock.triggerActions(); // the first round of each poll
        ShadowLooper.idleMainLooper(); // the screen has shown every answer
        // The scheduler hooks are reset before printing so they do not carry over into other tests
        // in the same JVM.
        RxJavaPlugins.reset();
        System.out.println("HOST: page " + page + " -> " + screen.getSimpleName());
        View root = activity.getWindow().getDecorView();
        printTexts(root);
        System.out.println("HOST: global events fired " + sdk.mUniSDKInstance.getFiredEvents().size());

        // A window that was never laid out has zero size, and createBitmap rejects zero, so each
        // side is at least 1 pixel.
        Bitmap bitmap = Bitmap.createBitmap(Math.max(root.getWidth(), 1), Math.max(root.getHeight(), 1), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        // The path is relative to the working directory. target must already exist, as under a
        // Maven build, or the stream throws.
        File png = new File("target", "host-" + page + ".png");
        try (FileOutputStream out = new FileOutputStream(png)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("HOST: screenshot " + png.getAbsolutePath());
    }

    /**
     * Prints non-empty texts depth first. A view that is not VISIBLE hides its whole subtree, as
     * on screen.
     */
    private static void printTexts(View view) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println("  " + ((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                printTexts(((ViewGroup) view).getChildAt(i));
            }
        }
    }
}
