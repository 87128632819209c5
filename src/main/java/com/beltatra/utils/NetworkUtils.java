/*
 * Reports whether the device has an active network that is both connected and available, asked
 * through the application context's ConnectivityManager.
 */
package com.beltatra.utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

public class NetworkUtils {

    public static boolean isNetworkAvailable(Context context) {
        // Returns false when no ConnectivityManager is obtained or when no network is active.
        ConnectivityManager connectivity = (ConnectivityManager) context.getApplicationContext().getSystemService(Context.CONNECTIVITY_SERVICE);
        if (connectivity == null) {
            return false;
        } else {
            NetworkInfo telInfo = connectivity.getActiveNetworkInfo();
            if (telInfo != null) {
                if (telInfo.isConnected() && telInfo.isAvailable()) {
                    return true;
                }
            }
        }
        return false;
    }

}
