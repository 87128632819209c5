// Stand-in for the uni-app SDK's WeChat Pay callback (the host program, not served).
package io.dcloud.feature.payment.weixin;

import android.app.Activity;

/** The Activity WeChat Pay returns to after a payment; the host handles the result. */
public class AbsWXPayCallbackActivity extends Activity {
}
