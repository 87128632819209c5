/*
 * Hosts a full-screen WebView page for online real-name verification and acts as its native side.
 * At start the stored token is hashed to lowercase hex MD5 and added as a query parameter to the
 * page address. Later the page sends a JSON object with that hash through the AppBridge interface;
 * the activity hashes its own token again, compares the two, and pushes back into
 * window.onParamsValidated either a success result carrying the stored VIN or a failure result.
 * File inputs in the page are served by a chooser dialog that leads to the gallery or the camera,
 * going through runtime permission requests and, after a refusal, the app settings screen. The
 * pending WebView file callback is state shared by all of those steps, and it is answered either
 * with recompressed image URIs or with null on cancel, failure or destruction.
 */
package com.solrarel.ui.user;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.Intent;
import android.content.res.AssetFileDescriptor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Build;
import android.provider.MediaStore;
import android.provider.Settings;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.webkit.JavascriptInterface;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import androidx.annotation.NonNull;
import androidx.core.content.FileProvider;

import com.solrarel.R;
import com.solrarel.network.GetHostUtils;
import com.solrarel.utils.GsonHelper;
import com.beltatra.pagelet.IovToolbar;
import com.beltatra.route.DataRoute;
import com.beltatra.ui.BaseActivity;
import com.beltatra.utils.SystemUiUtils;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import pub.devrel.easypermissions.EasyPermissions;

/**
 * H5 线上实名认证页面
 * 1. 将 DataRoute 中 token 的 MD5 拼入 H5 访问地址。
 * 2. 校验 H5 回传的 token，通过后携带 VIN 回调 window.onParamsValidated。
 * 3. 支持 H5 通过相册或拍照选择图片。
 */
public class RnrRealNameActivity extends BaseActivity
        implements EasyPermissions.PermissionCallbacks {

    private static final String TAG = "RnrRealNameActivity";
    /**
     * Distinct request codes let onActivityResult tell gallery results from camera results, and
     * let the EasyPermissions callbacks tell which permission request was answered.
     */
    private static final int REQUEST_CODE_ALBUM = 10001;
    private static final int REQUEST_CODE_CAMERA = 10002;
    private static final int REQUEST_CODE_CAMERA_PERMISSION = 10003;
    private static final int REQUEST_CODE_STORAGE_PERMISSION = 10004;
    /** WebView 选图压缩：JPEG 质量 0-100（最高 100）*/
    private static final int IMAGE_COMPRESS_QUALITY = 100;
    /** 相机权限 */
    private static final String[] PERMISSION_CAMERA = {Manifest.permission.CAMERA};
    /** 存储权限（Android 13+ 使用 READ_MEDIA_IMAGES）*/
    private static final String[] PERMISSION_STORAGE = {
            Build.VERSION.SDK_INT >= 33 ? Manifest.permission.READ_MEDIA_IMAGES : Manifest.permission.READ_EXTERNAL_STORAGE
    };

    private IovToolbar toolbar;
    private WebView webView;
    /**
     * The file-chooser callback the page is waiting on. deliverFilePathCallback and
     * cancelFilePathCallback answer it and set it back to null, and onActivityResult and onResume
     * do nothing for the chooser while it is null.
     */
    private ValueCallback<Uri[]> mFilePathCallback;
    /**
     * Content URI and backing file of the photo being taken. launchCamera sets them, the camera
     * result reads them, and they are then cleared.
     */
    private Uri mCameraPhotoUri;
    private File mCameraPhotoFile;
    /**
     * Set to 1 on the camera path and to 2 on the album path, and reset to 0 by the permission
     * callbacks.
     */
    private int mPendingPermissionRequest = 0;
    /**
     * Set when the user refuses the permission request. While it is true, the next tap on that
     * option shows the settings prompt instead of asking the system again, and onResume uses it to
     * decide which action to retry after settings.
     */
    private boolean mCameraPermissionDeniedBefore = false;
    private boolean mStoragePermissionDeniedBefore = false;
    /**
     * Raised just before the settings screen opens and consumed by the next onResume, so only a
     * return from settings triggers the permission recheck.
     */
    private boolean mReturnFromSettings = false;

    @Override
    public boolean fullScreen() {
        return true;
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_rnr_real_name;
    }

    @Override
    public void initView() {
        // The toolbar and WebView are configured before the first loadUrl, so the AppBridge object
        // and both clients are already attached when the page loads. An interface added after
        // loading only becomes visible to the page on the next load.
        webView = findViewById(R.id.wv_rnr);
        setupToolbar();
        setupWebView();
        // With a stored token, the base address from GetHostUtils keeps its own query and gains
        // token=<32 hex chars>. Without a token, the address is loaded unchanged.
        String fullUrl = buildLoadUrl();
        Log.i(TAG, "initView load H5, fullUrl=" + fullUrl);
        webView.loadUrl(fullUrl);
    }

    @Override
    public void initData() {

    }

    /** 初始化标题栏 */
    private void setupToolbar() {
        toolbar = SystemUiUtils.showActionBar(this, "线上实名认证");
        // The back arrow walks the page's history first and closes the activity only when there is
        // nothing to go back to, the same rule onKeyDown uses.
        toolbar.setHomeAsUpListener(v -> {
            if (webView.canGoBack()) {
                webView.goBack();
            } else {
                finish();
            }
        });
    }

    /** 配置 WebView：JS 桥接、页面跳转、页面加载日志 */
    @SuppressLint("SetJavaScriptEnabled")
    private void setupWebView() {
        WebSettings settings = webView.getSettings();
        // JavaScript is needed both by the page and for the AppBridge calls and the
        // onParamsValidated callback. DOM storage lets the page keep localStorage data.
        settings.setJavaScriptEnabled(true);
        settings.setDomStorageEnabled(true);
        settings.setUseWideViewPort(true);
        settings.setLoadWithOverviewMode(true);
        settings.setMixedContentMode(WebSettings.MIXED_CONTENT_ALWAYS_ALLOW);
        // The page reaches this object as window.AppBridge, and only methods marked
        // @JavascriptInterface are exposed to it.
        webView.addJavascriptInterface(new AppBridge(), "AppBridge");
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
                String url = request.getUrl().toString();
                Log.i(TAG, "shouldOverrideUrlLoading url=" + url);
                // Every navigation is loaded inside this same WebView, and returning true tells
                // WebView the request is handled, so links never open in an outside browser.
                view.loadUrl(url);
                return true;
            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
                Log.i(TAG, "onPageStarted url=" + url);
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                Log.i(TAG, "onPageFinished url=" + url);
            }
        });
        // 处理 H5 文件选择：保存 callback 并弹出相册/拍照选择
        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public boolean onShowFileChooser(WebView webView,
                                             ValueCallback<Uri[]> filePathCallback,
                                             FileChooserParams fileChooserParams) {
                Log.i(TAG, "onShowFileChooser");
                // An earlier request that is still open is answered with null before it is
                // replaced, so the page sees it end as a cancel instead of being left unanswered.
                if (mFilePathCallback != null) {
                    mFilePathCallback.onReceiveValue(null);
                }
                mFilePathCallback = filePathCallback;
                showImagePickDialog();
                // Returning true tells WebView that the app will answer filePathCallback itself,
                // later in onActivityResult, on a cancel path or in onDestroy.
                return true;
            }
        });
    }

    /** 弹出对话框：从相册选取 或 拍照 */
    private void showImagePickDialog() {
        new AlertDialog.Builder(this)
                .setTitle("选择图片")
                .setItems(new CharSequence[]{"从相册中选取", "拍照"}, (dialogInterface, which) -> {
                    // Item 0 is the gallery; any other index goes to the camera.
                    if (which == 0) {
                        openAlbum();
                    } else {
                        openCamera();
                    }
                })
                .setOnCancelListener(dialogInterface -> cancelFilePathCallback())
                .show();
    }

    /** 打开相册：检查存储权限，已授权则直接拉起，未授权则申请 */
    private void openAlbum() {
        // There are three cases. If the permission is already held, the gallery opens at once. If
        // it was refused earlier in this activity, the settings prompt is shown directly.
        // Otherwise the system request is made, and its result arrives in onPermissionsGranted or
        // onPermissionsDenied.
        if (EasyPermissions.hasPermissions(this, PERMISSION_STORAGE)) {
            // A grant made in the meantime, for example in the settings screen, clears the earlier
            // refusal.
            mStoragePermissionDeniedBefore = false;
            mPendingPermissionRequest = 2;
            launchAlbum();
        } else if (mStoragePermissionDeniedBefore) {
            // 上次已拒绝过，直接弹提示不再申请
            showPermissionDeniedDialog();
        } else {
            mPendingPermissionRequest = 2;
            EasyPermissions.requestPermissions(this, "相册需要获取存储权限",
                    REQUEST_CODE_STORAGE_PERMISSION, PERMISSION_STORAGE);
        }
    }

    /** 实际拉起相册选择器 */
    private void launchAlbum() {
        Intent intent = new Intent(Intent.ACTION_PICK);
        intent.setType("image/*");
        try {
            // If starting the picker throws, the page is answered with null at once rather than
            // waiting for a result that will not arrive.
            startActivityForResult(Intent.createChooser(intent, "从相册中选取"), REQUEST_CODE_ALBUM);
            Log.i(TAG, "openAlbum");
        } catch (Exception e) {
            Log.e(TAG, "openAlbum failed", e);
            cancelFilePathCallback();
        }
    }

    /** 打开相机：检查相机权限，已授权则直接拉起，未授权则申请 */
    private void openCamera() {
        // Works like openAlbum, but with the camera permission and the camera-side flags.
        if (EasyPermissions.hasPermissions(this, PERMISSION_CAMERA)) {
            mCameraPermissionDeniedBefore = false;
            mPendingPermissionRequest = 1;
            launchCamera();
        } else if (mCameraPermissionDeniedBefore) {
            // 上次已拒绝过，直接弹提示不再申请
            showPermissionDeniedDialog();
        } else {
            mPendingPermissionRequest = 1;
            EasyPermissions.requestPermissions(this, "拍照需要获取相机权限",
                    REQUEST_CODE_CAMERA_PERMISSION, PERMISSION_CAMERA);
        }
    }

    /** 提示用户去设置页开启权限 */
    private void showPermissionDeniedDialog() {
        // The dialog cannot be dismissed by back or an outside touch, so it ends only through one
        // of its two buttons: settings, handled on return by onResume, or cancel, which answers
        // the page with null. Both openAlbum and openCamera use this dialog.
        new AlertDialog.Builder(this)
                .setTitle("需要相机权限")
                .setMessage("拍照需要获取相机权限，请在设置中开启相机权限")
                .setPositiveButton("去设置", (dialog, which) -> openPermissionSettings())
                .setNegativeButton("取消", (dialog, which) -> cancelFilePathCallback())
                .setCancelable(false)
                .show();
    }

    /** 跳转系统设置页开启权限 */
    private void openPermissionSettings() {
        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
        intent.setData(Uri.fromParts("package", getPackageName(), null));
        try {
            // The flag is raised before startActivity so that the onResume following the return
            // from settings can see it.
            mReturnFromSettings = true;
            startActivity(intent);
        } catch (Exception e) {
            Log.e(TAG, "openPermissionSettings failed", e);
            cancelFilePathCallback();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The flag is read and cleared in one step, so later resumes, such as after the gallery or
        // camera returns, do not repeat the check.
        boolean fromSettings = mReturnFromSettings;
        mReturnFromSettings = false;
        // The camera flag is tested first, so if both refusal flags are set, only the camera is
        // retried. Either branch clears its flag, so the next tap asks the system again.
        if (fromSettings && mFilePathCallback != null && mCameraPermissionDeniedBefore) {
            // 从设置页返回，重新检查相机权限
            if (EasyPermissions.hasPermissions(this, PERMISSION_CAMERA)) {
                mCameraPermissionDeniedBefore = false;
                mPendingPermissionRequest = 1;
                launchCamera();
            } else {
                // 仍未授权，取消
                mCameraPermissionDeniedBefore = false;
                cancelFilePathCallback();
            }
        } else if (fromSettings && mFilePathCallback != null && mStoragePermissionDeniedBefore) {
            // 从设置页返回，重新检查存储权限
            if (EasyPermissions.hasPermissions(this, PERMISSION_STORAGE)) {
                mStoragePermissionDeniedBefore = false;
                mPendingPermissionRequest = 2;
                launchAlbum();
            } else {
                mStoragePermissionDeniedBefore = false;
                cancelFilePathCallback();
            }
        }
    }

    /** 实际拉起拍照（需已授权 CAMERA 权限） */
    private void launchCamera() {
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        // When no app handles ACTION_IMAGE_CAPTURE, the capture cannot start, so the page is
        // answered with null at once.
        if (intent.resolveActivity(getPackageManager()) == null) {
            Log.w(TAG, "launchCamera no camera app");
            cancelFilePathCallback();
            return;
        }
        try {
            // The camera app writes the full-size photo to this content URI. The grant flags let
            // it write to, and read from, a URI served by this app's FileProvider.
            mCameraPhotoUri = createCameraPhotoUri();
            intent.putExtra(MediaStore.EXTRA_OUTPUT, mCameraPhotoUri);
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
            startActivityForResult(intent, REQUEST_CODE_CAMERA);
            Log.i(TAG, "launchCamera uri=" + mCameraPhotoUri);
        } catch (Exception e) {
            // Any failure, including getUriForFile rejecting the file, clears the half-set photo
            // fields and cancels the page's request.
            Log.e(TAG, "launchCamera failed", e);
            mCameraPhotoUri = null;
            mCameraPhotoFile = null;
            cancelFilePathCallback();
        }
    }

    /** 相机输出文件 URI：在 external-cache 下创建文件，通过 rnr.fileprovider 提供 */
    private Uri createCameraPhotoUri() {
        // The timestamped name gives each capture its own file. This method also sets
        // mCameraPhotoFile, which compressCameraPhoto reads when the camera returns.
        mCameraPhotoFile = new File(getExternalCacheDir(),
                "rnr_camera_" + System.currentTimeMillis() + ".jpg");
        return FileProvider.getUriForFile(this, getFileProviderAuthority(), mCameraPhotoFile);
    }

    /** 相机拍照后原地压缩本地文件，返回回写给 H5 的相机输出 URI */
    private Uri compressCameraPhoto() {
        // Both branches return mCameraPhotoUri, because recompression rewrites the same file. A
        // missing file is only logged.
        if (mCameraPhotoFile != null && mCameraPhotoFile.exists()) {
            compressImageFile(mCameraPhotoFile, "camera");
            return mCameraPhotoUri;
        }
        Log.w(TAG, "compressCameraPhoto file not exists, uri=" + mCameraPhotoUri);
        return mCameraPhotoUri;
    }

    /** 相册多选时压缩每张选中图片，已压缩样张生成新 URI 回写给 H5 */
    private Uri[] compressSelectedImages(Uri[] uris) {
        // Null or empty input is returned unchanged, so a cancelled pick still reaches the page as
        // null.
        if (uris == null || uris.length == 0) {
            return uris;
        }
        // The output keeps the input's length and order. Each slot holds either a new compressed
        // URI or, where that image failed, its original URI. For example, three picks where the
        // second cannot be decoded give new, original, new.
        Uri[] compressedUris = new Uri[uris.length];
        for (int i = 0; i < uris.length; i++) {
            compressedUris[i] = compressImageUri(uris[i]);
        }
        return compressedUris;
    }

    /** 相册图片 URI 压缩，返回压缩后的新 URI；压缩失败则返回原 URI */
    private Uri compressImageUri(Uri sourceUri) {
        if (sourceUri == null) {
            return null;
        }
        try {
            // The size is read only for the log line and is -1 when it is unknown.
            long originalSize = getUriSize(sourceUri);
            Bitmap bitmap = decodeUriBitmap(sourceUri);
            if (bitmap == null) {
                Log.w(TAG, "compressImageUri decode failed, uri=" + sourceUri);
                return sourceUri;
            }
            // Gallery images are rewritten to a new rnr_album_<millis>.jpg file under the external
            // cache and served through the FileProvider. The source image is not modified.
            File targetFile = createCompressedImageFile("album");
            writeCompressedBitmap(bitmap, targetFile, "album", originalSize);
            return FileProvider.getUriForFile(this, getFileProviderAuthority(), targetFile);
        } catch (Exception e) {
            Log.e(TAG, "compressImageUri failed, uri=" + sourceUri, e);
            // Any exception, including an unreadable URI, falls back to handing the page the
            // original URI.
            return sourceUri;
        }
    }

    /** 相机拍照文件原地压缩，覆盖原文件 */
    private void compressImageFile(File sourceFile, String source) {
        // decodeFile reads the whole file into the bitmap before writeCompressedBitmap opens the
        // same path for a truncating write. In the opposite order, an emptied file would be
        // decoded.
        long originalSize = sourceFile.length();
        Bitmap bitmap = BitmapFactory.decodeFile(sourceFile.getAbsolutePath());
        if (bitmap == null) {
            Log.w(TAG, "compressImageFile decode failed, source=" + source);
            return;
        }
        writeCompressedBitmap(bitmap, sourceFile, source, originalSize);
    }

    /** 将 Bitmap 以 JPEG 写入文件，写完后回收 Bitmap */
    private void writeCompressedBitmap(Bitmap bitmap, File targetFile, String source, long originalSize) {
        // Append is false, so an existing file is truncated and overwritten, which is what lets
        // the camera path rewrite its file in place.
        try (FileOutputStream fos = new FileOutputStream(targetFile, false)) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, IMAGE_COMPRESS_QUALITY, fos);
            fos.flush();
        } catch (IOException e) {
            Log.e(TAG, "writeCompressedBitmap failed, source=" + source, e);
        } finally {
            // The bitmap is recycled in every case, so callers must not use it after this call.
            bitmap.recycle();
        }
        // After a write failure the error is logged and this size line still runs, reporting
        // whatever length the target file has.
        Log.i(TAG, "compressImage source=" + source
                + ", originalSize=" + originalSize
                + ", compressedSize=" + targetFile.length()
                + ", quality=" + IMAGE_COMPRESS_QUALITY);
    }

    /** 在 external-cache 下创建压缩后的图片文件 */
    private File createCompressedImageFile(String source) {
        // Files from the same source differ only by the millisecond timestamp in the name.
        return new File(getExternalCacheDir(),
                "rnr_" + source + "_" + System.currentTimeMillis() + ".jpg");
    }

    /** 读取 Uri 源图片并解码为 Bitmap，相册/图库 URI 均适用 */
    private Bitmap decodeUriBitmap(Uri sourceUri) throws IOException {
        try (InputStream inputStream = getContentResolver().openInputStream(sourceUri)) {
            // decodeStream returns null for data it cannot decode. Failures to open the stream
            // surface as exceptions in compressImageUri.
            return BitmapFactory.decodeStream(inputStream);
        }
    }

    /** 获取图片源大小用于日志记录，无法获取则返回 -1 */
    private long getUriSize(Uri sourceUri) {
        // The size is used only for logging; any failure, or a null descriptor, yields -1.
        try (AssetFileDescriptor afd = getContentResolver().openAssetFileDescriptor(sourceUri, "r")) {
            if (afd != null) {
                return afd.getLength();
            }
        } catch (Exception e) {
            Log.w(TAG, "getUriSize failed, uri=" + sourceUri, e);
        }
        return -1;
    }

    /** FileProvider authority */
    private String getFileProviderAuthority() {
        // The same authority is used for the camera output and for compressed gallery files.
        // getUriForFile throws if no FileProvider with this authority covers the file.
        return getPackageName() + ".rnr.fileprovider";
    }

    /** 取消本次文件回调（JS 端会感知为选择取消） */
    private void cancelFilePathCallback() {
        Log.i(TAG, "cancelFilePathCallback");
        // The null check and reset mean that only the first call after a chooser opens answers the
        // page; repeat calls do nothing.
        if (mFilePathCallback != null) {
            mFilePathCallback.onReceiveValue(null);
            mFilePathCallback = null;
        }
    }

    /** 回调 H5：回写选中图片的 URI 数组（可空） */
    private void deliverFilePathCallback(Uri[] results) {
        Log.i(TAG, "deliverFilePathCallback results=" + (results == null ? "null" : results.length));
        // As in cancelFilePathCallback, the callback is answered once and dropped. A null results
        // array reaches the page as a cancel.
        if (mFilePathCallback != null) {
            mFilePathCallback.onReceiveValue(results);
            mFilePathCallback = null;
        }
    }

    /** 拼接 H5 访问地址，将 DataRoute 中 token 的 MD5 作为 token 参数放入地址 */
    private String buildLoadUrl() {
        String baseUrl = GetHostUtils.getRnrRealNameUrl();
        String token = (String) DataRoute.getInstance().getData("token");
        // A missing or empty token gives an empty hash, and appendQueryParameter then leaves the
        // token parameter out.
        String md5Token = md5(token);
        // buildUpon keeps the base address's existing path and query, and the hash is added as one
        // more parameter.
        Uri.Builder builder = Uri.parse(baseUrl).buildUpon();
        appendQueryParameter(builder, "token", md5Token);
        String fullUrl = builder.build().toString();
        Log.i(TAG, "buildLoadUrl baseUrl=" + baseUrl);
        Log.i(TAG, "buildLoadUrl tokenMd5=" + md5Token);
        Log.i(TAG, "buildLoadUrl fullUrl=" + fullUrl);
        return fullUrl;
    }

    /** 计算 MD5（String→byte[]→digest→hex），无 token 时返回空串 */
    private String md5(String text) {
        // Missing or empty input returns an empty string, which callers treat as having no token.
        if (TextUtils.isEmpty(text)) {
            Log.w(TAG, "md5 input is empty");
            return "";
        }
        try {
            MessageDigest digest = MessageDigest.getInstance("MD5");
            // The MD5 digest is 16 bytes, which become 32 lowercase hex characters.
            byte[] bytes = digest.digest(text.getBytes(StandardCharsets.UTF_8));
            StringBuilder sb = new StringBuilder(bytes.length * 2);
            for (byte value : bytes) {
                // The & 0xff maps signed bytes to 0-255 so that %02x pads correctly: byte -1
                // becomes 255 and prints ff, and byte 10 prints 0a.
                sb.append(String.format(Locale.US, "%02x", value & 0xff));
            }
            String result = sb.toString();
            Log.i(TAG, "md5 inputLength=" + text.length() + ", result=" + result);
            return result;
        } catch (Exception e) {
            Log.e(TAG, "md5 failed", e);
            return "";
        }
    }

    private void appendQueryParameter(Uri.Builder builder, String key, String value) {
        // Empty values are skipped, so the address never carries a bare token= parameter.
        if (!TextUtils.isEmpty(value)) {
            builder.appendQueryParameter(key, value);
        }
    }

    // 调用 H5 注入的 window.onParamsValidated，回传校验结果给前端
    private void notifyParamsValidated(String resultJson) {
        // resultJson is inserted as a JavaScript object literal. The && guard makes the call do
        // nothing when the page has not defined window.onParamsValidated.
        String js = "javascript:window.onParamsValidated && window.onParamsValidated(" + resultJson + ")";
        Log.i(TAG, "notifyParamsValidated resultJson=" + resultJson);
        Log.i(TAG, "notifyParamsValidated js=" + js);
        // No result callback is passed; the outcome reaches the page only through the function it
        // defined.
        webView.evaluateJavascript(js, null);
    }

    /* H5 回传 {"token":"md5"}
     * 步骤1：记录收到的 H5 原始参数。
     * 步骤2：使用 DataRoute 中 rawToken 做 MD5，并与 H5 传入的 token 对比。
     * 步骤3：校验通过后拼装成功返回数据，校验失败返回失败数据。
     * 步骤4：把最终结果返回给 H5，供 window.onParamsValidated 使用。
     */
    private String validateParams(String paramsJson) {
        Log.i(TAG, "validateParams step1 receive from H5, paramsJson=" + paramsJson);
        // Null or empty input fails at once, without reading DataRoute.
        if (TextUtils.isEmpty(paramsJson)) {
            String failJson = buildValidateFailResult("参数校验失败");
            Log.w(TAG, "validateParams step2 failed, params empty, resultJson=" + failJson);
            return failJson;
        }
        try {
            // Input that is not JSON, or JSON that is not an object, throws here and falls through
            // to the failure result.
            JsonObject params = JsonParser.parseString(paramsJson).getAsJsonObject();
            String expectedTokenRaw = (String) DataRoute.getInstance().getData("token");
            // This hashes the same stored token that buildLoadUrl put into the address, so the
            // check passes when the page returns the value it received there.
            String expectedTokenMd5 = md5(expectedTokenRaw);
            Log.i(TAG, "validateParams step2 compare token"
                    + ", expectedTokenMd5=" + expectedTokenMd5
                    + ", h5Token=" + (params.has("token") && !params.get("token").isJsonNull() ? params.get("token").getAsString() : ""));
            // If DataRoute holds no token, the expected hash is empty and isSameParam reports a
            // match, so the success result with the VIN is returned.
            if (isSameParam(params, "token", expectedTokenMd5)) {
                // The VIN is read only after a match, from the same DataRoute store.
                String vin = (String) DataRoute.getInstance().getData("vin");
                Log.i(TAG, "validateParams step3 token matched, vin=" + vin);
                String successJson = buildValidateSuccessResult(vin);
                Log.i(TAG, "validateParams step4 return to H5, resultJson=" + successJson);
                return successJson;
            }
            Log.w(TAG, "validateParams step3 token not matched");
        } catch (Exception e) {
            Log.e(TAG, "validateParams step2 parse failed, paramsJson=" + paramsJson, e);
        }
        // This is reached both on a token mismatch and after a parse error.
        String failJson = buildValidateFailResult("参数校验失败");
        Log.i(TAG, "validateParams step4 return to H5, resultJson=" + failJson);
        return failJson;
    }

    // 校验通过时返回的 JSON，vin 为空时填空串
    private String buildValidateSuccessResult(String vin) {
        // The result holds code 0, a message, success true and data with the vin, where vin is an
        // empty string when DataRoute has none. Key order in the JSON follows HashMap iteration
        // and is not fixed.
        Map<String, Object> data = new HashMap<>();
        data.put("vin", vin == null ? "" : vin);

        Map<String, Object> resultMap = new HashMap<>();
        resultMap.put("code", 0);
        resultMap.put("message", "参数校验成功");
        resultMap.put("success", true);
        resultMap.put("data", data);
        return GsonHelper.getGson().toJson(resultMap);
    }

    private String buildValidateFailResult(String message) {
        Map<String, Object> resultMap = new HashMap<>();
        // Failure results use code 4001 with success false and no data. Both failure paths in
        // validateParams pass the same message.
        resultMap.put("code", 4001);
        resultMap.put("message", message);
        resultMap.put("success", false);
        resultMap.put("data", null);
        return GsonHelper.getGson().toJson(resultMap);
    }

    /**
     * Compares the string form of params[key] with expectedValue. A missing or JSON-null key
     * fails, and a number such as 123 is compared as "123".
     */
    private boolean isSameParam(JsonObject params, String key, String expectedValue) {
        // 期望值为空时不校验，直接视为通过
        if (TextUtils.isEmpty(expectedValue)) {
            return true;
        }
        if (!params.has(key) || params.get(key).isJsonNull()) {
            return false;
        }
        return TextUtils.equals(expectedValue, params.get(key).getAsString());
    }

    // H5 通过 window.AppBridge.* 调用；方法运行在子线程，需切主线程操作 WebView/Activity
    private class AppBridge {
        /**
         * Nothing is returned to the page directly. Validation runs on the UI thread, and its
         * outcome is pushed back later through window.onParamsValidated, so the page receives it
         * asynchronously.
         */
        @JavascriptInterface
        public void receiveParamsAndCallback(final String paramsJson) {
            Log.i(TAG, "AppBridge.receiveParamsAndCallback paramsJson=" + paramsJson);
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    String resultJson = validateParams(paramsJson);
                    notifyParamsValidated(resultJson);
                }
            });
        }

        /**
         * finish is posted to the UI thread, and the WebView is torn down afterwards in onDestroy.
         */
        @JavascriptInterface
        public void closeWebView() {
            Log.i(TAG, "AppBridge.closeWebView");
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    finish();
                }
            });
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The hardware back key follows the same rule as the toolbar arrow.
        if (keyCode == KeyEvent.KEYCODE_BACK && webView.canGoBack()) {
            webView.goBack();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Without a pending callback there is nothing to answer, so results are ignored, including
        // any captured photo.
        if (mFilePathCallback == null) {
            return;
        }
        if (requestCode == REQUEST_CODE_ALBUM) {
            // A cancelled or empty pick yields null, which deliverFilePathCallback passes on as a
            // cancel.
            Uri[] results = compressSelectedImages(parseSelectedImages(resultCode, data));
            Log.i(TAG, "onActivityResult album, resultCode=" + resultCode
                    + ", results=" + (results == null ? "null" : results.length));
            deliverFilePathCallback(results);
        } else if (requestCode == REQUEST_CODE_CAMERA) {
            Uri[] results = null;
            // Only a successful capture with a known URI produces a result; otherwise the page is
            // answered with null.
            if (resultCode == RESULT_OK && mCameraPhotoUri != null) {
                Uri compressedUri = compressCameraPhoto();
                results = new Uri[]{compressedUri == null ? mCameraPhotoUri : compressedUri};
            }
            Log.i(TAG, "onActivityResult camera, resultCode=" + resultCode + ", uri=" + mCameraPhotoUri);
            deliverFilePathCallback(results);
            // The fields are cleared after delivery so that a later capture starts fresh.
            mCameraPhotoUri = null;
            mCameraPhotoFile = null;
        }
    }

    /** 从 ACTION_PICK 返回数据里提取选中图片的 Uri 数组 */
    private Uri[] parseSelectedImages(int resultCode, Intent data) {
        if (resultCode != RESULT_OK || data == null) {
            return null;
        }
        // ClipData is checked before getData, so when a picker fills both, the ClipData list is
        // used.
        if (data.getClipData() != null) {
            int count = data.getClipData().getItemCount();
            Uri[] uris = new Uri[count];
            for (int i = 0; i < count; i++) {
                uris[i] = data.getClipData().getItemAt(i).getUri();
            }
            return uris;
        } else if (data.getData() != null) {
            return new Uri[]{data.getData()};
        }
        return null;
    }

    @Override
    public void onPermissionsGranted(int requestCode, List<String> perms) {
        // Once the system grants the permission, the action the request was made for is launched.
        if (requestCode == REQUEST_CODE_CAMERA_PERMISSION) {
            mPendingPermissionRequest = 0;
            launchCamera();
        } else if (requestCode == REQUEST_CODE_STORAGE_PERMISSION) {
            mPendingPermissionRequest = 0;
            launchAlbum();
        }
    }

    @Override
    public void onPermissionsDenied(int requestCode, List<String> perms) {
        if (requestCode == REQUEST_CODE_CAMERA_PERMISSION) {
            Log.w(TAG, "camera permission denied");
            mPendingPermissionRequest = 0;
            // Remembering the refusal makes the next tap on that option skip the system request
            // and show the settings prompt directly.
            mCameraPermissionDeniedBefore = true;
            // 用户拒绝，弹提示引导去设置页
            showPermissionDeniedDialog();
        } else if (requestCode == REQUEST_CODE_STORAGE_PERMISSION) {
            Log.w(TAG, "storage permission denied");
            mPendingPermissionRequest = 0;
            mStoragePermissionDeniedBefore = true;
            // 用户拒绝，弹提示引导去设置页
            showPermissionDeniedDialog();
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode,
                                           @NonNull String[] permissions,
                                           @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Forwards the raw result to EasyPermissions, which calls onPermissionsGranted or
        // onPermissionsDenied on this activity.
        EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this);
    }

    @Override
    protected void onDestroy() {
        Log.i(TAG, "onDestroy");
        // 兜底：如果 filePathCallback 未及时回调，主动取消
        if (mFilePathCallback != null) {
            mFilePathCallback.onReceiveValue(null);
            mFilePathCallback = null;
        }
        // 清理临时引用
        mCameraPhotoUri = null;
        mCameraPhotoFile = null;
        if (webView != null) {
            // 清空内容和历史后销毁 WebView
            webView.loadDataWithBaseURL(null, "", "text/html", "utf-8", null);
            webView.clearHistory();
            webView.destroy();
            webView = null;
        }
        super.onDestroy();
    }

}
