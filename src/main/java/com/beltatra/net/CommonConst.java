package com.beltatra.net;

/**
 * @描述 通用常量
 */

public interface CommonConst {
    String CHARSET = "UTF-8"; // 字符编码
    String LOGIN_STATUS = "login_status"; // 登录状态
    String BIND_STATUS = "bind_status"; // 绑定状态
    String CAR_POSITION = "car_position"; // 车辆位置
    /**
     * IovKernel uses this as the company ID until setCompanyId is called.
     */
    int COMPANY_ID = 2; // 公司ID 默认2
}
