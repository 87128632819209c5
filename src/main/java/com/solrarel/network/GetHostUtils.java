/*
 * Central switch for the server environment: the private field current holds one of three type
 * codes, and each getter switches on it to return a host enum or a fixed web address. Fallbacks
 * differ by method: getApiHost and getSicritUrl send unknown codes to the DEV branch, the image
 * and token getters send them to the test address, and the help, authorization and real-name
 * getters send them to the production one.
 */
package com.solrarel.network;

/**
 * 描述 获取 请求的HOST 统一一个地方 切换ENV环境即可
 */
public class GetHostUtils {
    private final static int DEV_TYPE = 1;
    private final static int TEST_TYPE = 2;
    private final static int PRE_RELEASE_TYPE = 3;

    /**
     * Starts at DEV_TYPE, so getApiHost returns AuthorityEnum.DEV and the other getters take their
     * DEV or default branch.
     */
    private static int current = DEV_TYPE;

    /**
     * API host
     **/
    public static AuthorityEnum getApiHost() {
        // Codes 1, 2 and 3 map to DEV, TEST and PRE_RELEASE; any other value also yields DEV.
        switch (current) {
            case DEV_TYPE:
                return AuthorityEnum.DEV;
            case TEST_TYPE:
                return AuthorityEnum.TEST;
            case PRE_RELEASE_TYPE:
                return AuthorityEnum.PRE_RELEASE;
            default:
                return AuthorityEnum.DEV;
        }
    }

    private static final String DEV_CUR_CAR_IMG = "https://vehicle.prod.connect.example/v1/vehicle/img/din/";
    private static final String TEST_CUR_CAR_IMG = "https://vehicle.test.connect.example/v1/vehicle/img/din/";
    private static final String PRE_CUR_CAR_IMG = "https://vehicle.pre.connect.example/v1/vehicle/img/din/";

    /**
     * 当前车辆图像
     *
     * @return String
     */
    public static String getCurCarImgUrl() {
        // TEST_TYPE has no case here, so it reaches default and gets the test image address, as
        // does any unknown code.
        switch (current) {
            case DEV_TYPE:
                return DEV_CUR_CAR_IMG;
            case PRE_RELEASE_TYPE:
                return PRE_CUR_CAR_IMG;
            default:
                return TEST_CUR_CAR_IMG;
        }
    }

    /**
     * 授权令牌
     *
     * @return String
     */
    public static String getTokenUrl() {
        // Same layout as getCurCarImgUrl: TEST and unknown codes share the test gateway through
        // default.
        switch (current) {
            case DEV_TYPE:
                return "https://gateway.prod.connect.example";
            case PRE_RELEASE_TYPE:
                return "https://gateway.pre.connect.example";
            default:
                return "https://gateway.test.connect.example";
        }
    }

    private static final String DEV_WX_PAY = "http://mall.shop.example";
    private static final String PRE_WX_PAY = "http://mall.shop.example";

    /**
     * 获取支付地址
     */
    public static String getWXPayUrl() {
        // Ignores current; PRE_WX_PAY and DEV_WX_PAY hold the same address, so every environment
        // gets it.
        return PRE_WX_PAY;
    }

    /**
     * 帮助中心地址
     */
    public static String getHelpCenterUrl() {
        // TEST and PRE_RELEASE share the pre help list; DEV and unknown codes get the production
        // list.
        switch (current) {
            case TEST_TYPE:
            case PRE_RELEASE_TYPE:
                return "https://help.pre.connect.example/help/list";
            default:
                return "https://help.prod.connect.example/help/list";
        }
    }

    /**
     * 授权协议地址
     */
    public static String getAuthorizationUrl() {
        switch (current) {
            case PRE_RELEASE_TYPE:
                return "https://portal.pre.connect.example/auth_template.html?brand=DEMO";
            case TEST_TYPE:
                return "https://wx.test.connect.example/auth_template.html?brand=DEMO";
            default:
                return "https://portal.prod.connect.example/auth_template.html?brand=DEMO";
        }
    }

    /**
     * 委托协议地址
     */
    public static String getEntrustAuthorizationUrl() {
        switch (current) {
            case PRE_RELEASE_TYPE:
                return "https://portal.pre.connect.example/power_attorney.html";
            case TEST_TYPE:
                return "https://wx.test.connect.example/power_attorney.html";
            default:
                return "https://portal.prod.connect.example/power_attorney.html";
        }
    }

    /**
     * 集客帮助地址
     */
    public static String getJLHelpCenterUrl() {
        // Every branch points at help item 13; only the host changes, and unknown codes get the
        // production host.
        switch (current) {
            case PRE_RELEASE_TYPE:
                return "https://help.pre.connect.example/help/detail?id=13";
            case TEST_TYPE:
                return "https://help.test.connect.example/help/detail?id=13";
            default:
                return "https://help.prod.connect.example/help/detail?id=13";
        }
    }


    public static String getRnrRealNameUrl() {
        switch (current) {
            case TEST_TYPE:
            case PRE_RELEASE_TYPE:
                return "https://realname-pre.iot.example/brand/realname/home";
            default:
                return "https://realname.prod.connect.example/brand/realname/home";
        }
    }


    public static String getSicritUrl() {
        String head;
        switch (current) {
            // default is stacked on the DEV_TYPE label, so an unknown code falls into the DEV
            // head; each branch breaks before the next label.
            default:
            case DEV_TYPE:
                head = "https://www.agreement.example";
                break;
            case TEST_TYPE:
                head = "https://test.agreement.example";
                break;
            case PRE_RELEASE_TYPE:
                head = "https://uat.agreement.example";
                break;
        }
        // The privacy path is the same for all three heads; only the prefix chosen above differs.
        return head + "/wap/pages/agreement/privacy";
    }
}
