/*
 * Checks how MessageDetailActivity renders each message type from a single JSON options string
 * passed as the "data" extra. open() builds that string from a type, title, text and data object,
 * and car() supplies the VIN, DIN and report time that each type shares. Tests wait on fields that
 * need a backend round trip, such as plate, order or status, before asserting. Tests that follow
 * links or the call button read the next started Intent via nextStarted(), which consumes it. The
 * stub is started fresh before each test, and some tests change its state to force a branch.
 */
package com.solrarel.ui.message;

import static com.solrarel.TestBackend.text;
import static com.solrarel.TestBackend.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.text.TextPaint;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import org.robolectric.RuntimeEnvironment;

import backend.BackendStub;

import com.beltatra.pagelet.GeneralHintDialog;
import com.solrarel.FlowTestSupport;
import com.solrarel.R;
import com.solrarel.TestBackend;
import com.solrarel.ui.user.CertificationFirstActivity;
import com.solrarel.ui.user.MonthlyHealthReportActivity;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.text.SimpleDateFormat;

/**
 * 消息详情：宿主通过 ConnectivitySDK.showPageWithOptions("MessageDetail") 打开，extra "data" 为 options 原文
 */
@RunWith(RobolectricTestRunner.class)
public class MessageDetailActivityTest {
    /**
     * A fixed epoch-millisecond report time, so each expected time string can be derived with
     * time() rather than written out by hand.
     */
    private static final long REPORT_TIME = 1714528800000L;
    private BackendStub stub;

    @Before
    public void setUp() {
        // Each test gets a new stub, so a state change such as the owner change in the
        // unbound-vehicle test does not leak into other tests.
        stub = TestBackend.start();
    }

    /** The Intent ConnectivitySDK builds: options (whose data.type it checks) as the extra "data". */
    private static MessageDetailActivity open(int type, String title, String text, JSONObject data) throws Exception {
        // data.put("type", type) changes the caller's object as well. It copies the top-level type
        // into data so the two always agree, because the nested type is the one that is checked.
        String options = new JSONObject().put("type", type).put("title", title).put("text", text)
                .put("data", data.put("type", type)).toString();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MessageDetailActivity.class).putExtra("data", options);
        return Robolectric.buildActivity(MessageDetailActivity.class, intent).setup().get();
    }

    private static JSONObject car(String vin, String din) throws Exception {
        // Every message carries the same reportingTime, so tests that expect a different time must
        // supply their own timestamp field.
        return new JSONObject().put("vin", vin).put("din", din).put("reportingTime", REPORT_TIME);
    }

    private static String time(long t) {
        // Formats with the test JVM's default zone and locale, so the expected strings follow the
        // machine the test runs on.
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(t);
    }

    private static void clickSpan(TextView view) {
        // Only the first ClickableSpan is clicked. The text must be a Spanned with at least one
        // span, or this throws a cast or index error.
        ClickableSpan[] spans = ((Spanned) view.getText()).getSpans(0, view.getText().length(), ClickableSpan.class);
        spans[0].onClick(view);
    }

    private static Intent nextStarted() {
        Application app = RuntimeEnvironment.getApplication();
        // Reading the next started activity removes it, so two calls in a row return different
        // Intents or null.
        return shadowOf(app).getNextStartedActivity();
    }

    // ---- job 1: drive-alert / remote-command / charging messages ----

    @Test
    public void speedAlertShowsTitleTimeVehicleAndWeekdaysWithTimes() throws Exception {
        // The days list holds MONDAY then SUNDAY, and recurringAlert is false, so the card should
        // show the time window, not an always-on line.
        JSONObject speed = new JSONObject().put("name", "限速120").put("days", new org.json.JSONArray().put("MONDAY").put("SUNDAY"))
                .put("startTime", "08:30").put("endTime", "22:00").put("recurringAlert", false).put("thresholdAbsolute", 120);
        JSONObject data = car(BackendStub.SEED_VIN_PHEV, BackendStub.SEED_DIN_PHEV)
                .put("type8data", new JSONObject().put("vin", BackendStub.SEED_VIN_PHEV).put("speed", speed));
        MessageDetailActivity a = open(8, "超速提醒", "您的车辆超出设定速度", data);
        // Waiting on the plate alone covers the other vehicle fields as well, because the
        // assertions below expect them to be filled together.
        waitFor(() -> !text(a, R.id.tv_car_plate).isEmpty());

        assertEquals(View.VISIBLE, a.findViewById(R.id.layout_behavior).getVisibility());
        assertEquals("超速提醒", text(a, R.id.tv_msg_title));
        assertEquals("您的车辆超出设定速度", text(a, R.id.tv_msg_content));
        assertEquals(time(REPORT_TIME), text(a, R.id.tv_behavior_time));
        assertEquals("速度信息", text(a, R.id.tv_msg_type));
        // Traced from the speed data: the name gives "限速120", MONDAY and SUNDAY become "星期一,星期日",
        // 08:30 and 22:00 become "08:30AM-10:00PM", and thresholdAbsolute 120 becomes "120km/h",
        // joined by newlines.
        assertEquals("限速120\n星期一,星期日\n08:30AM-10:00PM\n120km/h", text(a, R.id.tv_type_content));
        // The model name and plate are not in the message data, so these values come from the
        // stub's seed PHEV.
        assertEquals("Stub PHEV SUV", text(a, R.id.tv_car_type));
        assertEquals(BackendStub.SEED_VIN_PHEV, text(a, R.id.tv_car_vin));
        assertEquals("沪A12345", text(a, R.id.tv_car_plate));
    }

    @Test
    public void geofenceAlertAlwaysOnShowsTheRadius() throws Exception {
        // With recurringAlert true, the expected second line is "永远在线" in place of a time window,
        // and radius 2.5 is shown as "2.5km 半径边界".
        JSONObject fence = new JSONObject().put("name", "公司").put("startTime", "00:00").put("endTime", "23:59")
                .put("recurringAlert", true).put("shape", "RADIUS").put("radius", 2.5);
        MessageDetailActivity a = open(8, "驶出地理围栏", "您的车辆驶出地理围栏",
                car(BackendStub.SEED_VIN_PHEV, BackendStub.SEED_DIN_PHEV).put("type8data", new JSONObject().put("geofence", fence)));
        // No wait is needed here, because the type label and content come straight from the
        // message data.
        assertEquals("地理围栏信息", text(a, R.id.tv_msg_type));
        assertEquals("公司\n永远在线\n2.5km 半径边界", text(a, R.id.tv_type_content));
    }

    @Test
    public void remoteCommandShowsItsResultCardAndTheVehicle() throws Exception {
        // The command's timestamp is one minute after REPORT_TIME, which lets the assertion below
        // tell the two times apart.
        JSONObject data = car(BackendStub.SEED_VIN_PHEV, BackendStub.SEED_DIN_PHEV)
                .put("type1data", new JSONObject().put("command", "LOCK").put("status", "SUCCESS").put("timestamp", REPORT_TIME + 60000));
        MessageDetailActivity a = open(1, "车门上锁成功", "您的车辆已上锁", data);
        waitFor(() -> !text(a, R.id.car_detail_number_txt).isEmpty());

        assertEquals(View.VISIBLE, a.findViewById(R.id.layout_ro).getVisibility());
        assertEquals("车门上锁成功", text(a, R.id.tv_ro_title));
        assertEquals("您的车辆已上锁", text(a, R.id.tv_ro_content));
        // The icon is checked by the resource it was created from, so a drawable with the same
        // look but a different resource would fail.
        assertEquals(R.mipmap.icon_normal_green, shadowOf(((ImageView) a.findViewById(R.id.img_ro_status)).getDrawable()).getCreatedFromResId());
        assertEquals("车门上锁成功", text(a, R.id.message_detail_status_txt));
        assertEquals("您的车辆已上锁", text(a, R.id.message_detail_content_txt));
        assertEquals(time(REPORT_TIME + 60000), text(a, R.id.car_detail_time_txt)); // the command's timestamp wins over reportingTime
        assertEquals("Stub PHEV SUV", text(a, R.id.car_detail_type_txt));
        assertEquals(BackendStub.SEED_VIN_PHEV, text(a, R.id.car_detail_vin_txt));
        assertEquals("沪A12345", text(a, R.id.car_detail_number_txt));
    }

    @Test
    public void healthWarningShowsPlaceLevelAndLinksToTheHealthReport() throws Exception {
        JSONObject data = car(BackendStub.SEED_VIN_PHEV, BackendStub.SEED_DIN_PHEV)
                .put("type9data", new JSONObject().put("address", "上海市浦东新区").put("fieldName", "胎压过低").put("alarmLevel", "2"));
        MessageDetailActivity a = open(9, "车辆健康预警", "胎压异常", data);

        assertEquals("上海市浦东新区", text(a, R.id.message_detail_position_txt));
        assertEquals("胎压过低", text(a, R.id.message_detail_content_txt));
        // Expects this tip for alarmLevel "2".
        assertEquals("建议检查", text(a, R.id.message_detail_tips));
        assertEquals("告警时间", text(a, R.id.car_detail_time));
        assertEquals(time(REPORT_TIME), text(a, R.id.car_detail_time_txt));
        // Tapping the link inside the position message must open the health report for the
        // message's VIN.
        clickSpan(a.findViewById(R.id.message_detail_position_msg_txt));
        Intent started = nextStarted();
        assertEquals(MonthlyHealthReportActivity.class.getName(), started.getComponent().getClassName());
        assertEquals(BackendStub.SEED_VIN_PHEV, started.getStringExtra("vin"));
    }

    // ---- job 2: order message ----

    @Test
    public void orderMessageLoadsTheOrderAndShowsItUnpaid() throws Exception {
        MessageDetailActivity a = open(30, "订单已取消", "您有一笔订单已取消",
                car(BackendStub.SEED_VIN_PHEV, BackendStub.SEED_DIN_PHEV).put("orderNo", "ON1717171200001"));
        // The order fields and the plate are both required before any assertion runs.
        waitFor(() -> !text(a, R.id.tv_order_no).isEmpty() && !text(a, R.id.tv_order_car_plate).isEmpty());

        assertEquals(View.VISIBLE, a.findViewById(R.id.layout_msg_buy).getVisibility());
        assertEquals("在线导航服务", text(a, R.id.tv_good_name));
        assertEquals("49.00 元", text(a, R.id.tv_price));
        assertEquals("ON1717171200001", text(a, R.id.tv_order_no));
        assertEquals(time(1717171200000L), text(a, R.id.tv_order_time));
        assertEquals("支付失败", text(a, R.id.tv_pay_status)); // the seed order was never paid
        assertEquals("车牌号：沪A12345", text(a, R.id.tv_order_car_plate));
        assertEquals(BackendStub.SEED_VIN_PHEV, text(a, R.id.tv_order_car_vin));
    }

    @Test
    public void paidOrderShowsPaymentSuccess() throws Exception {
        // Signs in with cars first, then creates a paid order in the stub for the PHEV; the
        // returned order number is what the message points at.
        FlowTestSupport.signInWithCars();
        String paid = FlowTestSupport.paidOrder(stub, BackendStub.SEED_VIN_PHEV, "1", 0);
        MessageDetailActivity a = open(30, "订单支付成功", "", car(BackendStub.SEED_VIN_PHEV, BackendStub.SEED_DIN_PHEV).put("orderNo", paid));
        waitFor(() -> !text(a, R.id.tv_pay_status).isEmpty());
        assertEquals("支付成功", text(a, R.id.tv_pay_status));
    }

    // ---- job 3: monthly health report ----

    @Test
    public void monthlyHealthReportButtonOpensTheReportForTheVin() throws Exception {
        MessageDetailActivity a = open(40, "月度车辆健康报告", "您的月度车辆健康报告已生成", car(BackendStub.SEED_VIN_PHEV, BackendStub.SEED_DIN_PHEV));
        // The plate fills in after loading, so it serves as the signal that the report card is
        // ready.
        waitFor(() -> !text(a, R.id.tv_monthly_health_car_plate).isEmpty());

        assertEquals(View.VISIBLE, a.findViewById(R.id.layout_monthly_helth_report).getVisibility());
        assertEquals("Stub PHEV SUV", text(a, R.id.tv_monthly_health_car_type));
        assertEquals("沪A12345", text(a, R.id.tv_monthly_health_car_plate));
        // The report opens from the content text of the card, not from a separate button.
        a.findViewById(R.id.tv_monthly_health_content).performClick();
        Intent started = nextStarted();
        assertEquals(MonthlyHealthReportActivity.class.getName(), started.getComponent().getClassName());
        assertEquals(BackendStub.SEED_VIN_PHEV, started.getStringExtra("vin"));
    }

    // ---- job 4: vehicle not bound to the user ----

    @Test
    public void messageForAnUnboundVehicleOpensCertification() throws Exception {
        stub.state().vehicle(BackendStub.SEED_DIN_FUEL).ownerUin = "20002"; // the fuel car is no longer the user's
        open(3, "车辆解锁成功", "", car(BackendStub.SEED_VIN_FUEL, BackendStub.SEED_DIN_FUEL));
        Application app = RuntimeEnvironment.getApplication();
        // peekNextStartedActivity leaves the Intent in the queue, so nextStarted() below can still
        // read it.
        waitFor(() -> shadowOf(app).peekNextStartedActivity() != null);
        assertEquals(CertificationFirstActivity.class.getName(), nextStarted().getComponent().getClassName());
    }

    // ---- job 5: theft alarm's call-centre link ----

    @Test
    public void theftAlarmCallCentreAsksPermissionThenCallsTheCentre() throws Exception {
        JSONObject data = car(BackendStub.SEED_VIN_PHEV, BackendStub.SEED_DIN_PHEV)
                .put("type3data", new JSONObject().put("address", "上海市黄浦区").put("timestamp", REPORT_TIME));
        MessageDetailActivity a = open(3, "车辆被盗告警", "您的车辆疑似被盗", data);
        assertEquals("上海市黄浦区", text(a, R.id.message_detail_position_txt));
        // This exact message is expected for type 3 when type3data carries an address.
        assertEquals("请确认车辆是否安全，如车辆被盗，请立即报警，并致电呼叫中心", text(a, R.id.message_detail_position_msg_txt));
        TextView link = a.findViewById(R.id.tv_connect_jeep);
        assertEquals(View.VISIBLE, link.getVisibility());
        // 默认皮肤下链接画成白色：页面底色须是深色才看得见
        TextPaint paint = new TextPaint();
        ((Spanned) link.getText()).getSpans(0, link.length(), ClickableSpan.class)[0].updateDrawState(paint);
        View root = ((ViewGroup) a.findViewById(android.R.id.content)).getChildAt(0);
        // Color.luminance runs from 0 to 1. For example, a white link at 1.0 passes only if the
        // root background is below 0.5, so a light page background fails.
        assertTrue(Math.abs(Color.luminance(paint.getColor()) - Color.luminance(((ColorDrawable) root.getBackground()).getColor())) > 0.5f);

        clickSpan(link);
        // The call link asks for CALL_PHONE first, just as the customer-service screen does.
        assertEquals(Manifest.permission.CALL_PHONE, shadowOf(a).getLastRequestedPermission().requestedPermissions[0]);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CALL_PHONE);
        // The grant is recorded and then replayed with request code 10000, because Robolectric
        // never delivers permission results on its own.
        a.onRequestPermissionsResult(10000, new String[]{Manifest.permission.CALL_PHONE}, new int[]{PackageManager.PERMISSION_GRANTED});
        // The dialog is added through a fragment transaction, so pending transactions run first,
        // or findFragmentByTag would return null.
        a.getFragmentManager().executePendingTransactions();
        // The dialog is looked up with an empty tag.
        GeneralHintDialog dialog = (GeneralHintDialog) a.getFragmentManager().findFragmentByTag("");
        assertNotNull(dialog);
        assertTrue(((TextView) dialog.getView().findViewById(R.id.tvContent)).getText().toString().endsWith("010-5550-0100"));
        // The call starts only after the confirming right button on the dialog is pressed, not
        // right after the permission grant.
        dialog.getView().findViewById(R.id.tvRight).performClick();

        Intent call = nextStarted();
        assertEquals(Intent.ACTION_CALL, call.getAction());
        assertEquals("tel:010-5550-0100", call.getDataString());
    }
}
