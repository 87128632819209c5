/*
 * Calls the globalEvent and UmengModule plugin modules directly, as the host would, each over its
 * own AbsSDKInstance. globalEvent is checked through the events it fires. UmengModule is checked
 * through MobclickAgent.getRecords(), a list of strings that name each analytics call with its
 * arguments.
 */
package com.d2c.uniplugin_module;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;

import com.alibaba.fastjson.JSONObject;
import com.galnovex.jeep.umeng.UmengModule;
import com.umeng.analytics.MobclickAgent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.Map;

import io.dcloud.feature.uniapp.AbsSDKInstance;

/**
 * The host-facing modules besides ConnectivitySDK: globalEvent and UmengModule, called as the host calls them.
 */
@RunWith(RobolectricTestRunner.class)
public class HostModulesTest {

    private AbsSDKInstance hostInstance() {
        // A fresh Activity for each module keeps each module's fired events separate.
        return new AbsSDKInstance(Robolectric.buildActivity(Activity.class).setup().get());
    }

    @Test
    public void globalEventRelaysARespondResultAsShowLoginPage() {
        globalEvent module = new globalEvent();
        module.mUniSDKInstance = hostInstance();
        module.onActivityResult(1000, Activity.RESULT_OK, new Intent().putExtra("respond", "relogin"));
        // A result without a "respond" extra fires nothing, so only one event is counted.
        module.onActivityResult(1000, Activity.RESULT_OK, new Intent());
        assertEquals(1, module.mUniSDKInstance.getFiredEvents().size());
        Object[] event = module.mUniSDKInstance.getFiredEvents().get(0);
        assertEquals("EventShowLoginPage", event[0]);
        // The respond value is passed on as the event map's "key".
        assertEquals("relogin", ((Map<?, ?>) event[1]).get("key"));
    }

    @Test
    public void umengCallsReachTheAnalyticsWithTheGivenValues() {
        // The record list is static state, so it is cleared before any call is made.
        MobclickAgent.getRecords().clear();
        UmengModule module = new UmengModule();
        module.mUniSDKInstance = hostInstance();
        module.init("app-key", "store");
        module.onPageStart("Home");
        // With a null channel only the id is recorded; with "WX" the channel comes first.
        module.onProfileSignIn("10001", null);
        module.onProfileSignIn("10001", "WX");
        JSONObject data = new JSONObject();
        data.put("vin", "LSTUB");
        module.onEventObject("open_car", data);
        module.setAutoPageEnabled(true);
        assertTrue(MobclickAgent.getRecords().contains("init:app-key,store,1"));
        assertTrue(MobclickAgent.getRecords().contains("setPageCollectionMode:MANUAL"));
        assertTrue(MobclickAgent.getRecords().contains("onPageStart:Home"));
        assertTrue(MobclickAgent.getRecords().contains("onProfileSignIn:10001"));
        assertTrue(MobclickAgent.getRecords().contains("onProfileSignIn:WX,10001"));
        // The event's map is recorded in its toString form.
        assertTrue(MobclickAgent.getRecords().contains("onEventObject:open_car,{vin=LSTUB}"));
        // MANUAL mode must appear among the records. setAutoPageEnabled(true), the last call, must
        // leave AUTO as the final record.
        assertEquals("setPageCollectionMode:AUTO", MobclickAgent.getRecords().get(MobclickAgent.getRecords().size() - 1));
    }
}
