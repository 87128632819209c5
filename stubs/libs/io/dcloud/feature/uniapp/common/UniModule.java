// Stand-in for the uni-app SDK (the host program, not served): only the members this project calls.
package io.dcloud.feature.uniapp.common;

import android.content.Intent;

import io.dcloud.feature.uniapp.AbsSDKInstance;

/**
 * Base of a native module; the host sets {@link #mUniSDKInstance} before calling the module's JS methods
 * and forwards its Activity results to {@link #onActivityResult}.
 */
public class UniModule {
    public AbsSDKInstance mUniSDKInstance;

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }
}
