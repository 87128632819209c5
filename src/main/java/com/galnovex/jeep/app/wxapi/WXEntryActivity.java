package com.galnovex.jeep.app.wxapi;

import io.dcloud.feature.oauth.weixin.AbsWXCallbackActivity;

/**
 *   android登录WXEntryActivity类直接继承 AbsWXCallbackActivity类
 */

public class WXEntryActivity extends AbsWXCallbackActivity {
}
