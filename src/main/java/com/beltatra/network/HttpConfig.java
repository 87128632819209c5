/*
 * Network constants: the same 30 for all three client timeouts, a generic network message, and
 * numeric response codes, each paired with a user-facing message by shared name. The codes fall
 * into groups: HTTP-style values, a 2003–2007 block, a block of business codes near 1000 and 1750,
 * and the small codes 48 and 49. The messages reduce mostly to two texts, roughly "network is
 * poor, try later" and "system error, try later", so several codes show the same text.
 */
package com.beltatra.network;

public class HttpConfig {

    public static final String NET_ERROR_MSG = "当前网络不佳，请稍后再试";

    public static final int CONNECT_TIME_OUT = 30;
    public static final int READ_TIME_OUT = 30;
    public static final int WRITE_TIME_OUT = 30;

    /**
     * Equal to StatusCode.SUCCESS, so a response code of 0 means success under either set of
     * constants.
     */
    public static final int RESPONSE_CODE_OK = 0;
    public static final int RESPONSE_CODE_SERVER_ERROR = 500;

    /**
     * Same value as RESPONSE_CODE_SERVER_ERROR; listing both as separate cases in one switch would
     * not compile because the case labels would repeat.
     */
    public static final int RESPONSE_CODE_ERROR_SERVICE = 500;
    /**
     * The 2003–2007 codes form one contiguous block; two of its messages say the network is poor
     * and three say it is a system error.
     */
    public static final int RESPONSE_CODE_ERROR_ANALYSIS = 2003;
    public static final int RESPONSE_CODE_ERROR_UNKONW = 2004;
    public static final int RESPONSE_CODE_ERROR_NOCONNECT = 2005;
    public static final int RESPONSE_CODE_ERROR_MAIN = 2006;
    public static final int RESPONSE_CODE_ERROR_RUNTIME = 2007;
    /**
     * 502 goes with the network-poor message rather than the system-error one.
     */
    public static final int RESPONSE_CODE_ERROR_CONNECT = 502;
    public static final int RESPONSE_CODE_ERROR_THREE = 1035;

    public static final String RESPONSE_MSG_ERROR_SERVICE = "当前网络不佳，请稍后再试";
    public static final String RESPONSE_MSG_ERROR_ANALYSIS = "当前网络不佳，请稍后再试";
    public static final String RESPONSE_MSG_ERROR_UNKNOW = "系统错误，请稍后再试";
    public static final String RESPONSE_MSG_ERROR_NOCONNECT = "当前网络不佳，请稍后再试";
    public static final String RESPONSE_MSG_ERROR_MAIN = "系统错误，请稍后再试";
    public static final String RESPONSE_MSG_ERROR_RUNTIME = "系统错误，请稍后再试";
    public static final String RESPONSE_MSG_SERVER_ERROR = "系统错误，请稍后再试";
    public static final String RESPONSE_MSG_ERROR_CONNECT = "当前网络不佳，请稍后再试";
    public static final String RESPONSE_MSG_ERROR_THREE = "系统错误，请稍后再试";


    //错误码
    public static final int FLIGHT_CODE_ERROR_OTHER = 1000;//系统错误，请稍后再试
    public static final String FLIGHT_MSG_ERROR_OTHER = "系统错误，请稍后再试";
    public static final int FLIGHT_CODE_ERROR_UNKONW_PARAMS = 1001;//系统错误，请稍后再试
    public static final String FLIGHT_MSG_ERROR_UNKONW_PARAMS = "系统错误，请稍后再试";
    public static final int FLIGHT_CODE_ERROR_NO_USER = 1003;// 账号不存在
    public static final String FLIGHT_MSG_ERROR_NO_USER = "当前账户不存在";
    public static final int FLIGHT_CODE_ERROR_USER_LOCKED = 1004;// 账号已锁定
    public static final String FLIGHT_MSG_ERROR_USER_LOCKED = "账户已锁定，请联系客服";
    public static final int FLIGHT_CODE_ERROR_TOKEN_LOSS = 1005;// token丢失
    public static final String FLIGHT_MSG_ERROR_TOKEN_LOSS = "系统错误，请稍后再试";
    public static final int FLIGHT_CODE_ERROR_VIN = 1006;// VIN异常
    public static final String FLIGHT_MSG_ERROR_VIN = "系统错误，请稍后再试";
    /**
     * The message paired with FLIGHT_CODE_ERROR_VIN_EXIT is named FLIGHT_MSG_ERROR_IN_EXIT, so
     * lookups by name must use that spelling.
     */
    public static final int FLIGHT_CODE_ERROR_VIN_EXIT = 1007;// VIN已存在，同一个VIN不能多次绑定
    public static final String FLIGHT_MSG_ERROR_IN_EXIT = "系统错误，请稍后再试";
    public static final int FLIGHT_CODE_ERROR_CLIENTID = 1015;// clientId不存在
    public static final String FLIGHT_MSG_ERROR_CLIENTID = "系统错误，请稍后再试";
    public static final int FLIGHT_CODE_ERROR_ROCKETMQ = 1034;// 调用RocketMQ发送消息
    public static final String FLIGHT_MSG_ERROR_ROCKETMQ = "系统错误，请稍后再试";
    /**
     * 1036 is also FLIGHT_CODE_ERROR_NO_DATA, so a received 1036 cannot tell the two apart; the
     * messages differ, a re-login prompt here and an empty text there.
     */
    public static final int FLIGHT_CODE_ERROR_DIM_SYSTEM = 1036;// DIM系统请求失败
    public static final String FLIGHT_MSG_ERROR_DIM_SYSTEM = "请重新登录";
    public static final int FLIGHT_CODE_ERROR_ERROR_CLIENT_ID = 1029;// 客户终端ID错误 需重新登录获取
    public static final String FLIGHT_MSG_ERROR_ERROR_CLIENT_ID = "当前网络不佳，请稍后再试";
    public static final int FLIGHT_CODE_ERROR_ERROR_USER = 1030;// 用户名不存在
    public static final String FLIGHT_MSG_ERROR_ERROR_USER = "账号或密码错误";
    public static final int FLIGHT_CODE_ERROR_ERROR_IDM = 1031;
    public static final String FLIGHT_MSG_ERROR_ERROR_IDM = "";
    public static final int FLIGHT_CODE_ERROR_NO_DATA = 1036;// 暂无通知数据
    public static final String FLIGHT_MSG_ERROR_NO_DATA = "";
    public static final int FLIGHT_CODE_ERROR_WAITING = 1755;// 认证接口正在等待android返回
    public static final String FLIGHT_MSG_ERROR_WAITING = "当前网络不佳，请稍后再试";
    public static final int FLIGHT_CODE_ERROR_NO_WHITE = 1756;// CSN:不在IOS白名单内 需关联4A姓名
    public static final String FLIGHT_MSG_ERROR_NO_WHITE = "当前网络不佳，请稍后再试";
    public static final int FLIGHT_CODE_ERROR_LOSS_PARAMS = 1757;// 缺少订单通知参数
    public static final String FLIGHT_MSG_ERROR_LOSS_PARAMS = "";
    public static final int FLIGHT_CODE_ERROR_NO_PROMISS = 1758;// 呼叫IF接口无权限 需联系管理员
    public static final String FLIGHT_MSG_ERROR_NO_PROMISS = "当前网络不佳，请稍后再试";
    public static final int FLIGHT_CODE_ERROR_NO_FLIGHT = 1759;// 需要创建飞常准账户
    public static final String FLIGHT_MSG_ERROR_NO_FLIGHT = "";
    public static final int FLIGHT_CODE_ERROR_CANNOT_REPEAT = 1760;// 操作过于频繁
    public static final String FLIGHT_MSG_ERROR_CANNOT_REPEAT = "当前网络不佳，请稍后再试";
    public static final int FLIGHT_CODE_ERROR_PUSH = 1761;// 附近未开通push业务
    public static final String FLIGHT_MSG_ERROR_PUSH = "当前网络不佳，请稍后再试";
    public static final int FLIGHT_CODE_ERROR_UNBUND = 1762;
    /**
     * Its text reads as a success message ("unbind succeeded") even though the constant is grouped
     * with the error codes.
     */
    public static final String FLIGHT_MSG_ERROR_UNBUND = "解绑成功";
    public static final int FLIGHT_CODE_ERROR_UNKNOW1 = 1764;// 其他
    public static final String FLIGHT_MSG_ERROR_UNKNOW1 = "当前网络不佳，请稍后再试";
    public static final int FLIGHT_CODE_ERROR_NO_REGIST = 1765;// 当前账户未注册飞常准 未绑定飞常准关系
    public static final String FLIGHT_MSG_ERROR_NO_REGIST = "您还没有飞常准账户";
    public static final int FLIGHT_CODE_ERROR_BUNDED = 1766;// 账号已绑定
    public static final String FLIGHT_MSG_ERROR_BUNDED = "账号已绑定";
    public static final int FLIGHT_CODE_ERROR_BUND = 1767;// 解绑失败
    public static final String FLIGHT_MSG_ERROR_BUND = "解绑失败，请重新尝试";
    /**
     * 503 and 501 fall in the HTTP server-error range but use the network-poor message.
     */
    public static final int FLIGHT_CODE_ERROR_LOWS_PARAMS = 503;
    public static final String FLIGHT_MSG_ERROR_LOWS_PARAMS = "当前网络不佳，请稍后再试";
    public static final int FLIGHT_CODE_ERROR_NET = 501;
    public static final String FLIGHT_MSG_ERROR_NET = "当前网络不佳，请稍后再试";

    /**
     * 49 and 48 share the same message text.
     */
    public static final int FLIGHT_CODE_ERROR_TOKEN = 49;
    public static final String FLIGHT_MSG_ERROR_TOKEN = "生活服务错误";

    public static final int FLIGHT_CODE_ERROR_TOKEN2 = 48;
    public static final String FLIGHT_MSG_ERROR_TOKEN2 = "生活服务错误";

}
