/*
 * Base class for the app's screens. onCreate installs the skin-aware inflater, registers the
 * screen with DataRoute, sets the layout and the status bar colour, then calls initConfig,
 * initView and initData in that order. The QMUI skin manager is registered in onStart and
 * unregistered in onStop. An unbind broadcast receiver is registered in onResume and removed in
 * onPause. onResume also compares the location permission with a flag kept in shared preferences
 * and relaunches the app when that permission is gone. Helpers cover debounced clicks, setters on
 * views by id, a shared loading dialog and a reflective call that opens a message list.
 */
package com.beltatra.ui;

import android.Manifest;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.ColorInt;
import androidx.annotation.DrawableRes;
import androidx.annotation.IdRes;
import androidx.annotation.RequiresApi;
import androidx.core.content.ContextCompat;
import androidx.core.view.LayoutInflaterCompat;
import androidx.lifecycle.Lifecycle;

import com.beltatra.R;
import com.beltatra.manager.QDSkinManager;
import com.beltatra.network.TXSharedPreferencesUtils;
import com.beltatra.pagelet.GeneralHintDialog;
import com.beltatra.pagelet.LoadingDialog;
import com.beltatra.route.DataRoute;
import com.beltatra.utils.CustomeDialogUtils;
import com.beltatra.utils.ImageLoadUtils;
import com.jaeger.library.StatusBarUtil;
import com.qmuiteam.qmui.skin.QMUISkinLayoutInflaterFactory;
import com.qmuiteam.qmui.skin.QMUISkinManager;
import com.trello.rxlifecycle2.components.support.RxAppCompatActivity;

import java.lang.ref.WeakReference;

import pub.devrel.easypermissions.EasyPermissions;

/**
 * 为Activity提供相关基础服务
 */

public abstract class BaseActivity extends RxAppCompatActivity implements View.OnClickListener {
    private static final String TAG = "BaseActivity";
    /**
     * This broadcast action opens the unbind dialog. The receiver is registered as not exported,
     * so broadcasts from other apps do not reach it.
     */
    public static final String UNBIND_HINT = "unbind_hint";
    // 视图点击事件防抖动用
    private long clickTime;
    /**
     * getSafeContext hands this weak reference out, and get() returns null once the activity has
     * been collected.
     */
    protected WeakReference<Context> mContextRef;
    private QMUISkinManager mSkinManager;
    /**
     * This is set by the first class lookup in showMsgList, and showMsgList skips its whole block
     * while the field is non-null.
     */
    private Class connectivitySDK;
    private UnbindReceiver mUnbindReceiver;
    /**
     * showLoading and showLoadingVf reuse this one dialog, and whichever of them runs first
     * decides which constructor builds it.
     */
    private LoadingDialog dialog;

    /**
     * 第三方相关依赖配置
     */
    public void initConfig() {
    }

    public abstract int getLayoutId();

    public abstract void initView();

    public abstract void initData();

    /**
     * The skin factory has to be set before super.onCreate. A LayoutInflater accepts only one
     * factory, and AppCompat installs its own in onCreate when none is set.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        mContextRef = new WeakReference<>(this);
        TXSharedPreferencesUtils.init(mContextRef.get());
        DataRoute.getInstance().addActivity(this);

        final LayoutInflater inflater = LayoutInflater.from(this);
        LayoutInflaterCompat.setFactory2(inflater, new QMUISkinLayoutInflaterFactory(this, inflater));
        super.onCreate(savedInstanceState);

        //动态换肤
        mSkinManager = QMUISkinManager.defaultInstance(this);
        // A non-null bundle means the activity is being recreated. The token saved by
        // onSaveInstanceState under d2cToken is handed to goHomepage, and it may be null.
        if (savedInstanceState != null) {
            Log.w("MyLog-info","onSaveInstanceStateGETToken: " + (savedInstanceState.getString("d2cToken") != null));
            goHomepage(savedInstanceState.getString("d2cToken"));
        }

        //是否隐藏状态栏
        if (fullScreen()) {
            // requestWindowFeature must run before setContentView, which is why the full-screen
            // branch comes first.
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            requestWindowFeature(Window.FEATURE_NO_TITLE); //隐藏ActionBar，全屏显示
            if (getSupportActionBar() != null) {
                getSupportActionBar().hide();
            }
        }

        setContentView(getLayoutId());
        // Skin 3 gets the light colour clr_f6f7f9 and every other skin gets clr_242424. The
        // skin-change listener uses clr_ffffff for skin 3 instead.
        if (QDSkinManager.getCurrentSkin(this) == 3) {
            StatusBarUtil.setColor(this, getResources().getColor(R.color.clr_f6f7f9), 0);
        }else {
            StatusBarUtil.setColor(this, getResources().getColor(R.color.clr_242424), 0);
        }
        // These hooks run after setContentView, so subclasses can find their views in them.
        initConfig();
        initView();
        initData();

    }

    public void onGetTokenSuc(){}

    /**
     * 页面重建时以保存的token回调
     * @param token
     */
    public void goHomepage(String token) {
    }

    /**
     * 安全类型的contexts
     * 用于各种组件的上下文弱引用
     *
     * @return
     */
    protected Context getSafeContext() {
        // Returns null once the weak reference has been cleared.
        return mContextRef.get();
    }

    /**
     * The old manager is unregistered first. The new one is registered at once only if the
     * activity is already started; otherwise onStart registers it.
     */
    private void setSkinManager(QMUISkinManager skinManager) {
        if (mSkinManager != null) {
            mSkinManager.unRegister(this);
        }
        mSkinManager = skinManager;
        if (mSkinManager != null && getLifecycle().getCurrentState().isAtLeast(Lifecycle.State.STARTED)) {
            skinManager.register(this);
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // The token is read from DataRoute under d2ctoken and saved under d2cToken, the key that
        // onCreate reads back.
        String token = DataRoute.getInstance().getData("d2ctoken");
        Log.w("MyLog-info","onSaveInstanceState2222: " + (token != null));
        outState.putString("d2cToken", token);
    }

    @Override
    protected void onStart() {
        super.onStart();
        if (mSkinManager != null) {
            mSkinManager.register(this);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        DataRoute.getInstance().removeActivity(this);
    }

    /**
     * ui点击事件
     *
     * @param v
     */
    public void onUiClick(View v) {
    }

    @Override
    public void onClick(View v) {
        long time = System.currentTimeMillis();
        if (Math.abs(time - clickTime) > 300) {
            clickTime = time;
            onUiClick(v);
        }
    }

    //页面基础公共方法

    /**
     * 改变视图的可见性
     * @param resourceView
     * @param isVisible
     */
    public void setViewVisible(@IdRes int resourceView, boolean isVisible) {
        // The id must exist in the current layout; otherwise findViewById returns null and this
        // line throws.
        findViewById(resourceView).setVisibility(isVisible ? View.VISIBLE : View.GONE);
    }

    /**
     * 直接设置视图关闭
     * @param view
     */
    public void onClose(View view) {
        finish();
    }

    /**
     * 设置视图的显示文本
     * @param resourceView
     * @param value
     */
    public void setText(@IdRes int resourceView, String value) {
        ((TextView) findViewById(resourceView)).setText(value);
    }

    /**
     * 设置视图的文字颜色
     * @param resourceView
     * @param color
     */
    public void setTextColor(@IdRes int resourceView, @ColorInt int color) {
        ((TextView) findViewById(resourceView)).setTextColor(color);
    }

    /**
     * 设置视图的显示图片
     * @param resourceView
     * @param url
     */
    public void setImage(@IdRes int resourceView, String url) {
        // A null or empty URL leaves the ImageView unchanged.
        if (!TextUtils.isEmpty(url))
        ImageLoadUtils.loadImageView(this, url, (ImageView) findViewById(resourceView));
    }

    /**
     *  设置视图的背景颜色
     * @param resourceView
     * @param color
     */
    public void setBackgroundColor(@IdRes int resourceView, @ColorInt int color) {
        findViewById(resourceView).setBackgroundColor(color);
    }

    /**
     *  设置视图的背景图片
     * @param resourceView
     * @param resId
     */
    public void setBackgroundDrawable(@IdRes int resourceView, @DrawableRes int resId) {
        findViewById(resourceView).setBackgroundResource(resId);
    }

    /**
     * 设置视图点击事件
     * @param resourceView
     */
    public void setClick(@IdRes int resourceView) {
        // Clicks go through onClick, so they are debounced before they reach onUiClick.
        findViewById(resourceView).setOnClickListener(this);
    }

    public QMUISkinManager getSkinManager() {
        return mSkinManager;
    }

    //皮肤更改的监听事件
    private QMUISkinManager.OnSkinChangeListener mOnSkinChangeListener = new QMUISkinManager.OnSkinChangeListener() {
        @Override
        public void onSkinChange(QMUISkinManager manager, int oldSkin, int newSkin) {
            // Skin 3 switches the status bar to white and any other skin to the dark colour.
            if (newSkin == 3) {
                StatusBarUtil.setColor(BaseActivity.this, getResources().getColor(R.color.clr_ffffff), 0);
            } else {
                StatusBarUtil.setColor(BaseActivity.this, getResources().getColor(R.color.clr_242424), 0);
            }
        }
    };

    @Override
    protected void onStop() {
        super.onStop();
        if (mSkinManager != null) {
            mSkinManager.unRegister(this);
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // onResume builds a new receiver each time, so each pause unregisters the receiver from
        // the latest resume.
        if(mUnbindReceiver != null) {
            unregisterReceiver(mUnbindReceiver);
        }
    }

 /**************************************************************权限判断相关start************************************************************************/
    private static final String[] PERMISSION_NEED = {
            Manifest.permission.ACCESS_COARSE_LOCATION,
            Manifest.permission.ACCESS_FINE_LOCATION,
    };
    /**
     * The hasNeedPermission flag records that both location permissions were held at some resume.
     * It is set to true whenever both are present, and it triggers a restart when they later go
     * missing.
     */
    @RequiresApi(api = Build.VERSION_CODES.M)
    @Override
    protected void onResume() {
        super.onResume();
        // 判断后台权限是否被修改
        if (EasyPermissions.hasPermissions(this, PERMISSION_NEED)){
        TXSharedPreferencesUtils.setBoolean("hasNeedPermission", true);
            Log.i("BaseActivity","hasNeedPermission=true");
        }else {
            Log.i("BaseActivity","无权限");
        }
        // This can only be true when the check above failed, because passing it would have set the
        // flag. So the branch runs when the permission was held before and is missing now.
        if (TXSharedPreferencesUtils.getBoolean("hasNeedPermission") == true && !EasyPermissions.hasPermissions(this, PERMISSION_NEED)) {
            TXSharedPreferencesUtils.setBoolean("hasNeedPermission", false);
            Log.i("BaseActivity","后台取消了权限");
            Log.i("BaseActivity","hasNeedPermission=false");
            Intent intent = getPackageManager().getLaunchIntentForPackage(getPackageName());
            if (intent!= null){
                // NEW_TASK together with CLEAR_TASK starts the launch activity in a fresh task and
                // removes the task's existing activities. When no launch intent exists, the home
                // screen is shown instead.
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK|Intent.FLAG_ACTIVITY_CLEAR_TASK);
                startActivity(intent);
            }else {
                Intent mIntent = new Intent(Intent.ACTION_MAIN);
                mIntent.addCategory(Intent.CATEGORY_HOME);
                startActivity(mIntent);
            }
            // Finishes every activity DataRoute tracks, this one included.
            DataRoute.getInstance().closeAllActivity();
        }
        // The receiver is registered on each resume and removed in onPause, so the unbind dialog
        // only appears while a screen is in the foreground.
        mUnbindReceiver = new UnbindReceiver();
        IntentFilter filter = new IntentFilter();
        filter.addAction(UNBIND_HINT);
        ContextCompat.registerReceiver(this, mUnbindReceiver, filter, ContextCompat.RECEIVER_NOT_EXPORTED);
    }

    /**************************************************************权限判断相关end************************************************************************/

    /**
     * 通过反射调用ConnectivitySDK打开消息列表页
     */
    public void showMsgList() {
        // Loads ConnectivitySDK by name, creates it through its no-argument constructor, calls
        // showMsgListPage, then finishes all tracked activities. Any exception is only logged. The
        // lookup runs only while connectivitySDK is null, so once the class has loaded, later
        // calls do nothing.
        try {
            if (connectivitySDK == null) {
                connectivitySDK = Class.forName("com.d2c.uniplugin_module.ConnectivitySDK");
                Object sdk = connectivitySDK.newInstance();
                connectivitySDK.getMethod("showMsgListPage").invoke(sdk);
                DataRoute.getInstance().closeAllActivity();
            }
        } catch (Exception e) {
            Log.i("BaseActivity","调用showMsgListPage方法失败了  --" + e.getMessage());
            e.printStackTrace();
        }
    }

    /**************************************************************加载动画相关start************************************************************************/
    public void showLoading() {
        // The dialog is created once and shown again on later calls. hideLoading does nothing if
        // no dialog was ever created.
        if(dialog==null){
            dialog = new LoadingDialog(this);
        }
        dialog.show();
    }

    public void hideLoading() {
        if(dialog != null){
            dialog.dismiss();
        }
    }
    public void showLoadingVf() {
        // The two-argument constructor is used only if no dialog exists yet. If showLoading
        // created one first, this shows that same dialog.
        if(dialog==null){
            dialog = new LoadingDialog(this,true);
        }
        dialog.show();
    }

    /**************************************************************加载动画相关end************************************************************************/


    /**************************************************************其他功能相关start************************************************************************/
    private class UnbindReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            // An intent with a null action is ignored. Only UNBIND_HINT opens the dialog, and its
            // confirm button finishes all tracked activities.
            if (intent.getAction() != null) {
                if (intent.getAction().equals(UNBIND_HINT)){
                    //接受到广播消息 即弹窗提醒
                    CustomeDialogUtils.showDialog("温馨提示","您已无当前车辆的管理控制权限","确定", new GeneralHintDialog.OnClickRightListener() {
                        @Override
                        public void onClickRightListener() {
                            DataRoute.getInstance().closeAllActivity();
                        }
                    }).show(getFragmentManager(), "1");
                }
            }
        }
    }

    /**
     * 全屏显示开关
     *
     * @return
     */
    public boolean fullScreen() {
        // A subclass returns true here to make onCreate add the translucent status flag, drop the
        // title and hide the action bar.
        return false;
    }

    /**************************************************************其他功能相关end************************************************************************/
}
