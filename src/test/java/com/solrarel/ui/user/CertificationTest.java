/*
 * Checks the vehicle certification flow against the stub backend. openCertification() puts the VIN
 * in DataRoute, opens the first screen and waits until one step card is enabled. Each test then
 * follows that card to the car confirm, owner or online real-name screen, building each started
 * activity by hand. The tests check what each screen shows and how the binding state held in the
 * stub's Model.Vehicle changes. The real-name tests call the WebView's chrome client and
 * JavaScript bridge directly to cover image picking, camera capture and the token check.
 */
package com.solrarel.ui.user;

import static com.solrarel.TestBackend.text;
import static com.solrarel.TestBackend.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.provider.MediaStore;
import android.provider.Settings;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.view.View;
import android.webkit.ValueCallback;
import android.webkit.WebView;
import android.widget.TextView;

import backend.BackendStub;
import backend.Model;

import com.beltatra.route.DataRoute;
import com.solrarel.R;
import com.solrarel.TestBackend;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.io.InputStream;
import java.io.OutputStream;
import java.math.BigInteger;
import java.security.MessageDigest;

/**
 * Vehicle certification: binding steps, car confirmation, owner (real-name) step and the online real-name page.
 * The screen is opened the way ConnectivitySDK "VehicleAuth" opens it: host token and the VIN in DataRoute, a plain Intent.
 */
@RunWith(RobolectricTestRunner.class)
public class CertificationTest {
    /**
     * JUnit makes a new instance for each test, so every test gets a freshly started stub.
     */
    private final BackendStub stub = TestBackend.start();
    private final Application app = RuntimeEnvironment.getApplication();

    private Model.Vehicle vehicle(String vin) {
        // Returns the live Model.Vehicle from the stub state, so changes made through it are what
        // the backend answers with.
        return stub.state().vehicleByVin(vin);
    }

    /** Opens certification for the VIN; waits until the bind status has set the step cards. */
    private ActivityController<CertificationFirstActivity> openCertification(String vin) throws InterruptedException {
        // The VIN must be in DataRoute before the activity is built, because the screen takes it
        // from there and not from the Intent.
        DataRoute.getInstance().insertData("vin", vin);
        ActivityController<CertificationFirstActivity> c = Robolectric.buildActivity(CertificationFirstActivity.class,
                new Intent(app, CertificationFirstActivity.class)).setup();
        View carCard = c.get().findViewById(R.id.car_confirm_card), userCard = c.get().findViewById(R.id.user_confirm_card);
        // The wait ends once exactly one of the two cards is enabled; which one shows the step the
        // binding has reached.
        waitFor(() -> carCard.isEnabled() != userCard.isEnabled());
        return c;
    }

    private static boolean visible(android.app.Activity a, int id) {
        return a.findViewById(id).getVisibility() == View.VISIBLE;
    }

    private static String latestToast() {
        // Assumes a toast with the custom tvContent view has been shown; it throws if there is
        // none.
        return ((TextView) ShadowToast.getLatestToast().getView().findViewById(R.id.tvContent)).getText().toString();
    }

    private static void clickSpan(TextView view, String label) {
        Spanned text = (Spanned) view.getText();
        for (ClickableSpan span : text.getSpans(0, text.length(), ClickableSpan.class)) {
            // The span's covered text must equal the label exactly, so extra spaces or a partial
            // label do not match.
            if (text.subSequence(text.getSpanStart(span), text.getSpanEnd(span)).toString().equals(label)) {
                span.onClick(view);
                return;
            }
        }
        throw new AssertionError("no link " + label);
    }

    // Job 1
    @Test
    public void unboundVehicleShowsTheCarConfirmStep() throws Exception {
        // Puts the fuel seed vehicle into the binding state, so the first step is still pending.
        vehicle(BackendStub.SEED_VIN_FUEL).startBinding();

        CertificationFirstActivity a = openCertification(BackendStub.SEED_VIN_FUEL).get();

        assertTrue(a.findViewById(R.id.car_confirm_card).isEnabled());
        assertFalse(a.findViewById(R.id.user_confirm_card).isEnabled());
        // the host's token was exchanged and the VIN resolved to its DIN on the way
        assertEquals(BackendStub.SEED_DIN_FUEL, DataRoute.getInstance().getData("din"));
        assertTrue(text(a, R.id.tips_content2).contains("单位授权书"));
        assertTrue(visible(a, R.id.tips_content3));
        assertFalse(visible(a, R.id.tips_content4));
    }

    // Job 2
    @Test
    public void confirmingTheCarAdvancesTheBindingToTheOwnerStep() throws Exception {
        Model.Vehicle fuel = vehicle(BackendStub.SEED_VIN_FUEL);
        fuel.startBinding();
        ActivityController<CertificationFirstActivity> first = openCertification(BackendStub.SEED_VIN_FUEL);
        // Waits until the car query result is stored in DataRoute before moving on to the car
        // confirm step.
        waitFor(() -> DataRoute.getInstance().getData("carQuery") != null);

        first.get().findViewById(R.id.car_confirm_card).performClick();
        Intent next = shadowOf(first.get()).getNextStartedActivity();
        assertEquals(CarConfirmActivity.class.getName(), next.getComponent().getClassName());
        // Moves the first screen into the background so that resuming it later runs its resume
        // path again and reloads the bind status.
        first.pause().stop();

        CarConfirmActivity confirm = Robolectric.buildActivity(CarConfirmActivity.class, next).setup().get();
        assertEquals("Stub Fuel SUV", text(confirm, R.id.my_car_name_txt));
        assertEquals("VIN：" + BackendStub.SEED_VIN_FUEL, text(confirm, R.id.my_car_vin_txt));
        assertEquals("属性：智能车联", text(confirm, R.id.my_car_code_txt));
        assertEquals("张三", text(confirm, R.id.user_name));
        assertEquals("上海市/上海市", text(confirm, R.id.user_position));
        assertEquals("沪B", text(confirm, R.id.car_id_start));
        assertEquals("67890", text(confirm, R.id.car_id_end));
        // Only the date prefix is checked, so the rest of the time string can vary with the time
        // zone.
        assertTrue(text(confirm, R.id.create_time).startsWith("2021-09-0"));
        assertEquals("ENG0000002", text(confirm, R.id.fadongji_id));

        confirm.findViewById(R.id.car_confirm_checkbox).performClick();
        Thread.sleep(350); // BaseActivity ignores a second click within 300 ms
        // Without the sleep, this second click would fall inside the 300 ms window and be ignored,
        // so the submit would never happen.
        confirm.findViewById(R.id.car_confirm_quest).performClick();
        waitFor(confirm::isFinishing);
        assertEquals("提交成功", latestToast());
        assertTrue(fuel.bindSteps.get("submitCarInfo").getAsBoolean());
        // After the car info is submitted, the stub vehicle reports availableStatus 1.
        assertEquals(1, fuel.availableStatus());

        // Resuming reloads the status, and the cards flip so that only the owner card is enabled.
        first.start().resume();
        CertificationFirstActivity a = first.get();
        waitFor(() -> a.findViewById(R.id.user_confirm_card).isEnabled());
        assertFalse(a.findViewById(R.id.car_confirm_card).isEnabled());
        // not an existing owner: the delegated real-name tip, no online real-name
        waitFor(() -> visible(a, R.id.tips_content3));
        assertFalse(visible(a, R.id.tips_content4));
    }

    // Job 3
    @Test
    public void ownerStepShowsTheSubmittedInformation() throws Exception {
        // The PHEV seed is already past the car step. Changing the reseller name in the stub shows
        // that the owner screen reads the submitted info from the backend.
        vehicle(BackendStub.SEED_VIN_PHEV).submittedCarInfo.getAsJsonObject("reseller").addProperty("resellerName", "浦东 4S店");
        CertificationFirstActivity first = openCertification(BackendStub.SEED_VIN_PHEV).get();
        assertTrue(first.findViewById(R.id.user_confirm_card).isEnabled());

        first.findViewById(R.id.user_confirm_card).performClick();
        Intent next = shadowOf(first).getNextStartedActivity();
        assertEquals(UserConfirmActivity.class.getName(), next.getComponent().getClassName());

        UserConfirmActivity a = Robolectric.buildActivity(UserConfirmActivity.class, next).setup().get();
        waitFor(() -> !text(a, R.id.car_type_tx).isEmpty());
        assertEquals("Stub PHEV SUV", text(a, R.id.car_type_tx));
        assertEquals(BackendStub.SEED_VIN_PHEV, text(a, R.id.car_vin_tx));
        assertEquals("智能车联", text(a, R.id.car_detail_tx));
        assertEquals("上海市/上海市", text(a, R.id.car_service_position_txt));
        assertEquals("浦东 4S店", text(a, R.id.car_service_store_txt));
    }

    /** Existing owner at the owner step: the online real-name tip; opens RnrRealNameActivity. */
    private RnrRealNameActivity openRealName() throws Exception {
        CertificationFirstActivity first = openCertification(BackendStub.SEED_VIN_PHEV).get();
        waitFor(() -> visible(first, R.id.tips_content4));
        assertFalse(visible(first, R.id.tips_content3));
        // Follows the "点击前往 >" link inside the tip, not the whole tip text.
        clickSpan(first.findViewById(R.id.tips_content4), "点击前往 >");
        Intent next = shadowOf(first).getNextStartedActivity();
        assertEquals(RnrRealNameActivity.class.getName(), next.getComponent().getClassName());
        return Robolectric.buildActivity(RnrRealNameActivity.class, next).setup().get();
    }

    private static AlertDialog askForImage(RnrRealNameActivity a, int which) {
        // Uses a callback that ignores the returned URIs, for tests that only look at the Intent
        // started.
        return askForImage(a, which, uris -> { });
    }

    private static AlertDialog askForImage(RnrRealNameActivity a, int which, ValueCallback<android.net.Uri[]> callback) {
        WebView web = a.findViewById(R.id.wv_rnr);
        // Calls the page's chrome client as the WebView would for a file input, passing null file
        // chooser params.
        shadowOf(web).getWebChromeClient().onShowFileChooser(web, callback, null);
        AlertDialog pick = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        // These tests use item 0 for the gallery and item 1 for the camera.
        shadowOf(pick).clickOnItem(which);
        // Idling lets work posted by the item click run before the caller reads the started
        // Intents.
        ShadowLooper.idleMainLooper();
        return pick;
    }

    // Job 4
    @Test
    public void realNameEntryOpensThePageWhichStartsTheGallery() throws Exception {
        // With the media permission granted up front, choosing the gallery starts the picker at
        // once instead of asking for permission.
        shadowOf(app).grantPermissions(Manifest.permission.READ_MEDIA_IMAGES);
        RnrRealNameActivity a = openRealName();

        askForImage(a, 0);
        // The gallery is started for a result, so it is read from the for-result queue, not the
        // plain started queue.
        Intent chooser = shadowOf(a).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent pick = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_PICK, pick.getAction());
        assertEquals("image/*", pick.getType());
    }

    @Test
    public void realNamePageLoadsWithTheTokenDigestAndAnswersTheH5Check() throws Exception {
        RnrRealNameActivity a = openRealName();
        WebView web = a.findViewById(R.id.wv_rnr);
        // %032x pads the hex digest to 32 digits. BigInteger drops leading zeros, so a digest
        // starting with byte 0x0a would otherwise print only 31 characters.
        String md5 = String.format("%032x", new BigInteger(1, MessageDigest.getInstance("MD5")
                .digest(((String) DataRoute.getInstance().getData("token")).getBytes("UTF-8"))));
        assertTrue(shadowOf(web).getLastLoadedUrl().endsWith("token=" + md5));

        Object bridge = shadowOf(web).getJavascriptInterface("AppBridge");
        // The bridge is found by reflection, and setAccessible lets the call work even when the
        // bridge class is not public.
        java.lang.reflect.Method check = bridge.getClass().getMethod("receiveParamsAndCallback", String.class);
        check.setAccessible(true);
        // A matching token should make the page evaluate a success reply that includes the VIN.
        check.invoke(bridge, "{\"token\":\"" + md5 + "\"}");
        ShadowLooper.idleMainLooper();
        String ok = shadowOf(web).getLastEvaluatedJavascript();
        assertTrue(ok, ok.contains("\"success\":true") && ok.contains(BackendStub.SEED_VIN_PHEV));

        // A token that does not match must get an error reply with code 4001, not the VIN.
        check.invoke(bridge, "{\"token\":\"forged\"}");
        ShadowLooper.idleMainLooper();
        assertTrue(shadowOf(web).getLastEvaluatedJavascript().contains("\"code\":4001"));
    }

    @Test
    public void cameraStartsWithAFileProviderOutputAndDeniedPermissionLeadsToSettings() throws Exception {
        // Without a resolvable camera activity for ACTION_IMAGE_CAPTURE, the page would have no
        // camera to start, so one is registered in the package manager.
        ResolveInfo cameraApp = new ResolveInfo(); // a camera app on the device
        cameraApp.activityInfo = new ActivityInfo();
        cameraApp.activityInfo.packageName = "com.example.camera";
        cameraApp.activityInfo.name = "com.example.camera.Capture";
        cameraApp.activityInfo.applicationInfo = new ApplicationInfo();
        cameraApp.activityInfo.applicationInfo.packageName = "com.example.camera";
        shadowOf(app.getPackageManager()).addResolveInfoForIntent(new Intent(MediaStore.ACTION_IMAGE_CAPTURE), cameraApp);
        RnrRealNameActivity a = openRealName();

        // denied: the code's own prompt, whose "去设置" opens the app's settings page
        askForImage(a, 1);
        // Robolectric shows a permission request as a started Intent with the requested names as
        // an extra.
        Intent request = shadowOf(a).getNextStartedActivity();
        assertEquals(PackageManager.ACTION_REQUEST_PERMISSIONS, request.getAction());
        assertEquals(Manifest.permission.CAMERA, request.getStringArrayExtra(PackageManager.EXTRA_REQUEST_PERMISSIONS_NAMES)[0]);
        // Replays a denial with request code 10003, which is expected to bring up the page's own
        // "需要相机权限" prompt.
        a.onRequestPermissionsResult(10003, new String[]{Manifest.permission.CAMERA}, new int[]{PackageManager.PERMISSION_DENIED});
        AlertDialog prompt = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        assertEquals("需要相机权限", shadowOf(prompt).getTitle().toString());
        prompt.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();
        Intent settings = shadowOf(a).getNextStartedActivity();
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, settings.getAction());
        assertEquals("package:" + a.getPackageName(), settings.getData().toString());

        // granted: the camera intent, writing to the rnr file provider
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA);
        // A one-element array lets the lambda store the URIs, since a local captured by a lambda
        // must be effectively final.
        android.net.Uri[][] handed = new android.net.Uri[1][];
        askForImage(a, 1, uris -> handed[0] = uris);
        Intent camera = shadowOf(a).getNextStartedActivityForResult().intent;
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.getAction());
        android.net.Uri out = camera.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        assertNotNull(out);
        // The output URI must come from the page's own ".rnr.fileprovider" authority.
        assertEquals(a.getPackageName() + ".rnr.fileprovider", out.getAuthority());

        // the camera app writes its photo there; the page compresses it in place and hands that URI to the H5 page
        Bitmap photo = Bitmap.createBitmap(400, 300, Bitmap.Config.ARGB_8888);
        try (OutputStream o = app.getContentResolver().openOutputStream(out)) {
            photo.compress(Bitmap.CompressFormat.PNG, 100, o);
        }
        // Delivers RESULT_OK for the camera Intent, which runs the page's result handling and
        // hands the URI to the callback.
        shadowOf(a).receiveResult(camera, Activity.RESULT_OK, null);
        assertEquals(out, handed[0][0]);
        try (InputStream in = app.getContentResolver().openInputStream(out)) { // PNG from the camera, now a JPEG
            // JPEG files begin with bytes 0xFF 0xD8, while PNG begins 0x89 0x50. Reading two bytes
            // big-endian and getting 0xFFD8 shows the file was re-encoded.
            assertEquals(0xFFD8, in.read() << 8 | in.read());
        }
    }

    @Test
    public void carConfirmNeedsThePrivacyTermsTicked() throws Exception {
        Model.Vehicle fuel = vehicle(BackendStub.SEED_VIN_FUEL);
        fuel.startBinding();
        openCertification(BackendStub.SEED_VIN_FUEL);
        waitFor(() -> DataRoute.getInstance().getData("carQuery") != null);
        // Opens the confirm screen directly with a plain Intent, leaving the privacy checkbox
        // unticked.
        CarConfirmActivity confirm = Robolectric.buildActivity(CarConfirmActivity.class, new Intent(app, CarConfirmActivity.class)).setup().get();

        confirm.findViewById(R.id.car_confirm_quest).performClick();
        ShadowLooper.idleMainLooper();
        // Submitting without the tick only shows a toast; the screen stays open and no car info is
        // sent.
        assertEquals("必须勾选隐私条款", latestToast());
        assertFalse(confirm.isFinishing());
        // The stub's submitCarInfo step stays false, which proves no submit request reached the
        // backend.
        assertFalse(fuel.bindSteps.get("submitCarInfo").getAsBoolean());
    }
}
