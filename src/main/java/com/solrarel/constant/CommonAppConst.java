/*
 * Integer codes that pick which help page, agreement or privacy policy to show, numbered 1 to 9
 * with no gaps or repeats, so each code names one document. They are plain int constants, so a
 * received code is compared by value against them.
 */
package com.solrarel.constant;

public class CommonAppConst {


    /**
     * 帮助
     */
    public static final int PROTOCAL_HELP = 1;
    /**
     * 用户协议
     */
    public static final int USER_AGREEMENT = 2;
    /**
     * 协议公用
     */
    public static final int PROTOCAL_AGREEMENT = 3;

    /**
     * 商城服务协议
     */
    public static final int PROTOCAL_MALL_SERVICE = 4;

    /**
     * 商品隐私政策
     */
    public static final int PROTOCAL_MALL_PRIVACY = 5;

    /**
     * 隐私协议
     */
    public static final int PRIVACY_AGREEMENT = 6;

    /**
     * 账号注销说明 (ACCOUNT_CANCELLATION_NOTICE)
     */
    public static final int PROTOCAL_ACCOUNT_CANCELLATION_NOTICE = 7;

    /**
     * 联通流量服务协议 (UNICOM_FLOW_SERVICE)
     */
    public static final int PROTOCAL_UNICOM_FLOW_SERVICE = 8;

    /**
     * 联通流量隐私协议 (Unicom_FLOW_PRIVACY_AGREEMENT)
     */
    public static final int PROTOCAL_UNICOM_FLOW_PRIVACY_AGREEMENT = 9;
}
