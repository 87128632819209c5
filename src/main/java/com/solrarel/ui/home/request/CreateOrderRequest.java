/*
 * Order creation parameters: vehicle, goods id, type, Chinese and English names, price and pay
 * channel, all as strings.
 */
package com.solrarel.ui.home.request;

/**
 * 创建订单请求
 */
public class CreateOrderRequest {

    private String vin;
    private String goodId;
    private String type;
    private String chName;
    private String enName;
    private String price;
    private String payChannel;

    /**
     * Only setters exist, so fields are written here and cannot be read back through this class. A
     * caller must fill every field it needs before sending.
     */
    public void setVin(String vin) {
        this.vin = vin;
    }

    public void setGoodId(String goodId) {
        this.goodId = goodId;
    }

    public void setType(String type) {
        this.type = type;
    }

    public void setChName(String chName) {
        this.chName = chName;
    }

    public void setEnName(String enName) {
        this.enName = enName;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public void setPayChannel(String payChannel) {
        this.payChannel = payChannel;
    }
}
