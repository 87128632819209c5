// Stand-in for RxPermissions2 (com.github.tbruyelle:rxpermissions, not served): only the members this project calls.
package com.tbruyelle.rxpermissions2;

/** The answer for one permission request (or several combined). */
public class Permission {
    public final boolean granted;
    public final boolean shouldShowRequestPermissionRationale;

    public Permission(boolean granted, boolean shouldShowRequestPermissionRationale) {
        this.granted = granted;
        this.shouldShowRequestPermissionRationale = shouldShowRequestPermissionRationale;
    }
}
