/*
 * A customer-service screen whose one button places a phone call, asking for the call permission
 * first when it is missing. A tap either calls at once or hands the request to EasyPermissions.
 * The system result returns through onRequestPermissionsResult, which forwards it so the library
 * can call onPermissionsGranted or onPermissionsDenied. A grant leads to the same callPhone path
 * as an already-held permission. A denial shows a toast, and a settings dialog if the denial is
 * permanent.
 */
package com.solrarel.ui.message;

import android.Manifest;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;

import com.solrarel.R;
import com.solrarel.utils.ToastUtils;
import com.beltatra.ui.BaseActivity;
import com.beltatra.utils.SystemUiUtils;

import java.util.List;

import pub.devrel.easypermissions.AppSettingsDialog;
import pub.devrel.easypermissions.EasyPermissions;

//呼叫中心
public class CallCenterActivity extends BaseActivity implements EasyPermissions.PermissionCallbacks {
    private TextView tv_call;
    /**
     * The same array goes to both the check and the request, so the two always look at the same
     * permission set.
     */
    private static final String[] PERMISSION_CALL_PHONE = {
            Manifest.permission.CALL_PHONE,
    };

    @Override
    public int getLayoutId() {
        return R.layout.activity_call_center;
    }

    @Override
    public void initView() {

        SystemUiUtils.showActionBar(this, "客服中心").setHomeAsUpListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        tv_call = findViewById(R.id.tv_call);
        tv_call.setOnClickListener(action -> {
            if (EasyPermissions.hasPermissions(this, PERMISSION_CALL_PHONE)) {
                callPhone();
            } else {
                // Request code 10000 is handed back to the callbacks below, which do not read it.
                EasyPermissions.requestPermissions(this, "联系Acme需要获取拨打电话权限",
                        10000, PERMISSION_CALL_PHONE);
            }
        });
    }


    @Override
    public void initData() {

    }

    private void callPhone() {
        //激活系统的拨号组件
        Intent intent = new Intent();
        // ACTION_CALL dials at once instead of opening the dialer, which is why CALL_PHONE must be
        // held before this runs.
        intent.setAction(Intent.ACTION_CALL); //设置action，Intent.ACTION_CALL是调系统的拨号
        intent.setData(Uri.parse("tel:" + "4000000000")); //设置拨打的号码
        startActivity(intent); //激活Activity组件
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        // Without this forward, EasyPermissions would never call onPermissionsGranted or
        // onPermissionsDenied.
        EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this);

    }

    @Override
    public void onPermissionsGranted(int requestCode, @NonNull List<String> perms) {
        callPhone();
    }

    @Override
    public void onPermissionsDenied(int requestCode, @NonNull List<String> perms) {
        ToastUtils.showUpdateToastNew(CallCenterActivity.this, "用户授权失败", Toast.LENGTH_LONG);
        if (EasyPermissions.somePermissionPermanentlyDenied(this, perms)) {
            // Offered only when the user chose not to be asked again, since a new request would no
            // longer show the system prompt.
            new AppSettingsDialog.Builder(this).build().show();
        }
    }

}
