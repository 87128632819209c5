/*
 * Codes naming which personal-centre action or detail page a screen should open, paired with the
 * key string FROM; 0 is UNKNOWN.
 */
package com.solrarel.constant;

public interface PersonalIntentConst {
    int UNKNOWN = 0;
    int MODIFY_PHONE = 1;
    int SETTING_EMAIL = 2;
    int MODIFY_EMAIL = 3;
    int SETTING_SPARE_PHONE = 4;
    int MODIFY_SPARE_PHONE = 5;
    int DELETE_SPARE_PHONE = 6;
    int EMERGENCY_CONTACT_NAME = 7;
    int EMERGENCY_CONTACT_PHONE = 8;
    int RESET_PASSWORD = 9;
    int FORGET_PASSWORD = 10;
    int MODIFY_PIN = 11;
    int FORGET_PIN = 12;
    int BUY_FLOW = 13;
    int OWN_ORDER = 14;
    /*消息-通知信息*/
    int MESSAGE_NOTIFY_DETAIL = 15;
    /*消息-流量信息*/
    int MESSAGE_FLOW_DETAIL = 16;
    /*订单账单*/
    int ORDER_BILL = 17;
    /*流量账单*/
    int FLOW_BILL = 19;
    /**
     * Values are unique but not contiguous: no constant takes 18, so FLOW_BILL is 19 and CHECK_PIN
     * is 20.
     */
    int CHECK_PIN = 20;
    /**
     * 来自于
     */
    String FROM = "from";
}
