package com.solrarel.ui.home.activity;

import android.Manifest;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.solrarel.R;
import com.solrarel.utils.ToastUtils;
import com.beltatra.manager.QDSkinManager;
import com.beltatra.pagelet.GeneralHintDialog;
import com.beltatra.ui.BaseActivity;
import com.beltatra.utils.CustomeDialogUtils;
import com.beltatra.utils.SystemUiUtils;

import pub.devrel.easypermissions.EasyPermissions;

public class ProtocolActivity extends BaseActivity {
    private static final String TAG = "ProtocolActivity";
    private WebView wv;
    private String load_url;
    /**
     * carCenterPhone is set by MyClient from a tel link and then read by callPhone, both for the
     * dialog text and for the dial intent.
     */
    private String title, carCenterPhone;
    private ImageView iv_close, iv_title2_back, iv_title2_close;
    private LinearLayout ll_title;
    private RelativeLayout rl_title2;
    private TextView tv_title;
    /**
     * This permission must be granted before a tel link can lead to a call.
     */
    private static final String[] PERMISSION_CALL_PHONE = {Manifest.permission.CALL_PHONE};
    /**
     * Skin id read in initView. Skin 3 adds a theme parameter to the loaded URL.
     */
    private int currentSkin;

    @Override
    public int getLayoutId() {
        return R.layout.activity_protocol;
    }

    @Override
    public void initView() {
        wv = findViewById(R.id.webView);
        currentSkin = QDSkinManager.getCurrentSkin(this);
        title = getIntent().getStringExtra("title");

        ll_title = findViewById(R.id.ll_title);
        iv_close = findViewById(R.id.iv_close);

        rl_title2 = findViewById(R.id.rl_title2);
        iv_title2_back = findViewById(R.id.iv_title2_back);
        iv_title2_close = findViewById(R.id.iv_title2_close);
        tv_title = findViewById(R.id.tv_title);


        // The literal comes first in each equals call, so a missing title extra (null) skips every
        // match and lands in the last branch instead of throwing.
        if (("").equals(title)) {
            ll_title.setVisibility(View.VISIBLE);
            rl_title2.setVisibility(View.GONE);
            iv_close.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (wv.canGoBack()) {
                        wv.goBack();
                    } else {
                        finish();
                    }
                }
            });
        } else if (("车联网服务说明列表").equals(title)) {
            ll_title.setVisibility(View.GONE);
            rl_title2.setVisibility(View.VISIBLE);
            tv_title.setText(title);
        } else if (("联通智网在线商店服务协议").equals(title) || ("联通智网在线商店用户隐私政策").equals(title)) {
            // These two titles also fix the initial scale at 100 percent and hide both custom bars
            // in favor of the shared action bar.
            wv.setInitialScale(100);
            ll_title.setVisibility(View.GONE);
            rl_title2.setVisibility(View.GONE);
            SystemUiUtils.showActionBar(this, title).setHomeAsUpListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    if (wv.canGoBack()) {
                        wv.goBack();
                    } else {
                        finish();
                    }
                }
            });
        } else {
            ll_title.setVisibility(View.GONE);
            rl_title2.setVisibility(View.GONE);
            SystemUiUtils.showActionBar(this, title).setHomeAsUpListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    if (wv.canGoBack()) {
                        wv.goBack();
                    } else {
                        finish();
                    }
                }
            });
        }
        // These listeners are attached for every title, but their icons only show when the second
        // custom bar is visible.
        iv_title2_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (wv.canGoBack()) {
                    wv.goBack();
                } else {
                    finish();
                }
            }
        });
        iv_title2_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        // The extra key "load_Url" is case-sensitive, and a missing extra leaves the URL null.
        load_url = getIntent().getStringExtra("load_Url");
        WebSettings settings = wv.getSettings();
        settings.setJavaScriptEnabled(true);//允许使用js
        wv.setWebViewClient(new MyClient());
        wv.setWebChromeClient(new MyWebChromeClient());
        // Skin 3 appends a theme parameter, joined with "&" when the URL already contains "id="
        // and with "?" otherwise. For example, "page?id=7" becomes "page?id=7&theme=white", and
        // "page" becomes "page?theme=white". An empty URL skips this and is loaded as it came.
        if (!TextUtils.isEmpty(load_url) && currentSkin == 3){
            if (load_url.contains("id=")){
                String a = "&theme=white";
                wv.loadUrl(load_url + a);
            }else {
                String b = "?theme=white";
                wv.loadUrl(load_url + b);
            }
        } else {
            wv.loadUrl(load_url);
        }
    }

    // 设置webview缩放比
    private void setWeb(){
        // The bounds are exclusive, so a density of exactly 160, 240, 320 or 480, or anything at
        // 120 and below, falls to the last branch and gets 80 percent. For example, 200 gets 50
        // and 400 gets 70.
        WebSettings settings = wv.getSettings();
        DisplayMetrics dm = getResources().getDisplayMetrics(); //得到分辨率对像
        int density = dm.densityDpi; //得到密度
        if (120 < density && density < 160) {                //密度为120到160
            settings.setTextZoom(40);
        } else if (160 < density && density < 240) {         //密度为160到240
            settings.setTextZoom(50);
        } else if (240 < density && density < 320) {         //密度为240到320
            settings.setTextZoom(60);
        } else if (320 < density && density < 480) {         //密度为320到480
            settings.setTextZoom(70);
        } else {                                                     //其他密度
            settings.setTextZoom(80);
        }

    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // While the page has history, the back key is consumed to go back one page; otherwise the
        // default handling closes the activity.
        if ((keyCode == KeyEvent.KEYCODE_BACK) && wv.canGoBack()) {        //表示按返回键
            wv.goBack();    //后退
            return true;    //已处理
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void initData() {

    }

    class MyClient extends WebViewClient {
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
            String urlStr = request.getUrl().toString();
            Log.i("url-help",request.getUrl().toString());
            if( urlStr.contains("tel:")){
                carCenterPhone = urlStr.split(":")[1];
                if (EasyPermissions.hasPermissions(ProtocolActivity.this, PERMISSION_CALL_PHONE)) {
                    if (!TextUtils.isEmpty(carCenterPhone)) {
                        callPhone();
                    } else {
                        ToastUtils.showUpdateToastNew(ProtocolActivity.this, "获取号码失败, 请稍后再试", 1);
                    }
                }else{
                    // Without the permission, only the request is made with code 10000, and this
                    // click does not dial.
                    EasyPermissions.requestPermissions(ProtocolActivity.this, "联系呼叫中心需要获取拨打电话权限", 10000, PERMISSION_CALL_PHONE);
                }
            }else if(urlStr.contains("close://")){
                //跳回原来页面
                finish();
            } else { //加载的url
                // Every other URL is loaded again in the same view. Returning true on every path
                // stops the WebView from handling the navigation itself.
                view.loadUrl(request.getUrl().toString());
            }
            return true;
        }

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            super.onPageStarted(view, url, favicon);
            Log.e(TAG, "onPageStarted: " );
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
            Log.e(TAG, "onPageFinished: " );
        }
    }

    class MyWebChromeClient extends WebChromeClient {


        @Override
        public void onProgressChanged(WebView view, int newProgress) {
            super.onProgressChanged(view, newProgress);
        }

        @Override
        public void onReceivedTitle(WebView view, String title) {
            super.onReceivedTitle(view, title);
        }

    }
    /**
     * 拨打呼叫中心电话
     */
    private void callPhone() {

        // The right button, labeled 呼叫, starts ACTION_CALL with the stored number, which dials
        // right away instead of opening the dialer. The left button's listener does nothing.
        CustomeDialogUtils.showDialog("提示", "是否拨打呼叫中心电话\n" + carCenterPhone, "呼叫",
                "取消", new GeneralHintDialog.OnClickRightListener() {

                    @Override
                    public void onClickRightListener() {
                        Intent intent = new Intent();
                        intent.setAction(Intent.ACTION_CALL);
                        Uri data = Uri.parse("tel:" + carCenterPhone);
                        intent.setData(data);
                        startActivity(intent);
                    }
                }, new GeneralHintDialog.OnClickLeftListener() {

                    @Override
                    public void onClickLeftListener() {

                    }
                }).show(getFragmentManager(), "");
    }
    /**
     * Returning true requests full-screen display from the base activity.
     */
    @Override
    public boolean fullScreen() {
        return true;
    }
}
