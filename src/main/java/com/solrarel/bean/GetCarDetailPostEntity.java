/*
 * Request body with one din string, set through its only setter.
 */
package com.solrarel.bean;

//查询车辆详情/设置当前车辆的请求实体类
public class GetCarDetailPostEntity {
    private String din;

    public void setDin(String din) {
        this.din = din;
    }
}
