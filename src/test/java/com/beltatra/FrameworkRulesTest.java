package com.beltatra;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.beltatra.crypt.CustomSRPClient;
import com.beltatra.crypt.SRPData;
import com.beltatra.network.CookieConst;
import com.beltatra.network.CookieInterceptor;
import com.beltatra.route.DataRoute;
import com.beltatra.utils.DateTimeUtils;
import com.beltatra.utils.SRPUtils;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.mindrot.jbcrypt.BCrypt;
import org.robolectric.RobolectricTestRunner;
import org.spongycastle.crypto.agreement.srp.SRP6Server;
import org.spongycastle.crypto.digests.SHA256Digest;

import java.math.BigInteger;
import java.security.SecureRandom;
import java.util.Calendar;

import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Protocol;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

/**
 * 基础框架的规则：DataRoute、SRP、Cookie 拦截器、日期工具
 */
@RunWith(RobolectricTestRunner.class)
public class FrameworkRulesTest {

    @After
    public void tearDown() {
        DataRoute.getInstance().clearData();
    }

    @Test
    public void dataRouteKeepsReturnsAndClears() {
        DataRoute route = DataRoute.getInstance();
        route.insertData("d2ctoken", "host-token");
        route.insertData("carInfo", Integer.valueOf(7));
        route.insertData("ignored", (String) null);
        assertEquals("host-token", route.getData("d2ctoken"));
        assertEquals(Integer.valueOf(7), route.getData("carInfo"));
        assertNull(route.getData("ignored"));
        route.clearData();
        assertNull(route.getData("d2ctoken"));
    }

    /** 客户端证据 M1 由 SpongyCastle 的服务端一侧验证：正确PIN通过，错误PIN不通过 */
    @Test
    public void srpClientProofIsAcceptedOnlyForTheRightPin() throws Exception {
        String salt = BCrypt.gensalt();
        String group = "2048";
        BigInteger verifier = new BigInteger(SRPUtils.encryptData("123456", salt, group));
        assertTrue(proofAccepted(verifier, "123456", salt, group));
        assertFalse(proofAccepted(verifier, "654321", salt, group));
    }

    private boolean proofAccepted(BigInteger verifier, String pin, String salt, String group) throws Exception {
        SRP6Server server = new SRP6Server();
        server.init(SRPData.getGroupParameters(group), verifier, new SHA256Digest(), new SecureRandom());
        BigInteger b = server.generateServerCredentials();
        CustomSRPClient client = SRPUtils.getCustomSRPClient();
        String[] aAndM1 = SRPUtils.generateAuthenticateInfo(client, pin, salt, group, b.toString());
        server.calculateSecret(new BigInteger(aAndM1[0]));
        return server.verifyClientEvidenceMessage(new BigInteger(aAndM1[1]));
    }

    /** 请求带上 userid/usersig 与各会话Cookie，响应的 Set-Cookie 存入 DataRoute */
    @Test
    public void cookieInterceptorSendsTheSessionAndStoresNewCookies() throws Exception {
        DataRoute.getInstance().insertData(CookieConst.USER_ID, "10001");
        DataRoute.getInstance().insertData("token", "sig-1");
        Request[] seen = new Request[1];
        OkHttpClient client = new OkHttpClient.Builder()
                .addInterceptor(new CookieInterceptor())
                .addInterceptor(chain -> {
                    seen[0] = chain.request();
                    return new Response.Builder().request(chain.request()).protocol(Protocol.HTTP_1_1)
                            .code(200).message("OK")
                            .addHeader("Set-Cookie", "IAM_GATEWAY_SESSIONID=gw-9; Path=/")
                            .addHeader("Set-Cookie", "IOV_PROFILE_SESSIONID=pf-3; Path=/")
                            .body(ResponseBody.create("{}", MediaType.get("application/json"))).build();
                }).build();
        client.newCall(new Request.Builder().url("http://127.0.0.1:1/x").header("Add-Cookie", "true").build()).execute();
        String cookie = seen[0].header("Cookie");
        assertTrue(cookie, cookie.startsWith("userid=10001;usersig=sig-1;"));
        assertNull(seen[0].header("Add-Cookie"));
        assertEquals("gw-9", DataRoute.getInstance().getData(CookieConst.IAM_GATEWAY_SESSIONID));
        assertEquals("pf-3", DataRoute.getInstance().getData(CookieConst.IOV_PROFILE_SESSIONID));
    }

    @Test
    public void dateTimeUtilsFormatsDurationsAndDays() {
        assertEquals("--分钟", DateTimeUtils.minConvertDayHourMin(0));
        assertEquals("45分钟", DateTimeUtils.minConvertDayHourMin(45));
        assertEquals("2小时", DateTimeUtils.minConvertDayHourMin(120));
        assertEquals("1小时5分钟", DateTimeUtils.minConvertDayHourMin(65));
        assertEquals("1h1min1s", DateTimeUtils.getGapTime(3661000));
        Calendar saturday = Calendar.getInstance();
        saturday.set(2026, Calendar.DECEMBER, 12, 9, 0);
        assertEquals("周六", DateTimeUtils.getWeek(saturday.getTimeInMillis()));
        assertTrue(DateTimeUtils.isWeekend(saturday.getTimeInMillis()));
        assertEquals("AM", DateTimeUtils.amOrPm(saturday.getTimeInMillis()));
        assertTrue(DateTimeUtils.isToday(System.currentTimeMillis()));
    }
}
