package com.galnovex.jeep.app.wxapi;

import io.dcloud.feature.payment.weixin.AbsWXPayCallbackActivity;

/**
 *   android支付WXPayEntryActivity类直接继承 AbsWXPayCallbackActivity类
 *   支付
 */
public class WXPayEntryActivity extends AbsWXPayCallbackActivity {
}
