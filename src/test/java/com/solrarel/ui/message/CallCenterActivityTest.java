/*
 * Opens the customer-service screen with no extras and checks its dial flow. Tapping call must
 * first ask for the phone permission, and once the grant is replayed it must start an ACTION_CALL
 * to the hotline number.
 */
package com.solrarel.ui.message;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;

import com.solrarel.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * 客服中心（无入口，仅在构建中）：点击拨打先申请电话权限，授权后直接拨号
 */
@RunWith(RobolectricTestRunner.class)
public class CallCenterActivityTest {

    @Test
    public void callAsksForThePhonePermissionThenDialsTheHotline() {
        CallCenterActivity a = Robolectric.buildActivity(CallCenterActivity.class).setup().get();
        a.findViewById(R.id.tv_call).performClick();
        // Only the first requested permission is checked, so the request may also list other
        // permissions without failing.
        assertEquals(Manifest.permission.CALL_PHONE, shadowOf(a).getLastRequestedPermission().requestedPermissions[0]);

        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CALL_PHONE);
        // Robolectric does not answer permission requests by itself. The grant is recorded in the
        // shadow first, then the result is replayed with request code 10000.
        a.onRequestPermissionsResult(10000, new String[]{Manifest.permission.CALL_PHONE}, new int[]{PackageManager.PERMISSION_GRANTED});
        // The call Intent is read from the application's queue of started activities, and reading
        // it also removes it from that queue.
        Intent call = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(Intent.ACTION_CALL, call.getAction());
        assertEquals("tel:4000000000", call.getDataString());
    }
}
