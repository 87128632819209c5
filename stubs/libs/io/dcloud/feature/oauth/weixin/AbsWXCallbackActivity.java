// Stand-in for the uni-app SDK's WeChat login callback (the host program, not served).
package io.dcloud.feature.oauth.weixin;

import android.app.Activity;

/** The Activity WeChat returns to after a login; the host handles the result. */
public class AbsWXCallbackActivity extends Activity {
}
