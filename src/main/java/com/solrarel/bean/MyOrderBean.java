/*
 * Describes one purchased order together with the goods, traffic package, product and vehicle it
 * belongs to, as a serializable data carrier. Every field except countTime is a string, including
 * price, times and weight, so no arithmetic, formatting or validation happens here. Accessors only
 * read and write their own field, and nothing enforces the links between related fields such as a
 * value and its unit.
 */
package com.solrarel.bean;

import java.io.Serializable;

/**
 * Implementing Serializable lets instances travel through Java serialization; every field is a
 * String or a long, both of which serialize as they are.
 */
public class MyOrderBean implements Serializable {

    /**
     * parentNum, orderNum and outTradeNum are three separate numbers stored side by side; the
     * class never derives one from another.
     */
    private String parentNum;
    private String orderNum;
    private String outTradeNum;
    private String orderType;
    private String orderStatus;
    private String createTime; //下单时间
    /**
     * Kept as a string, so sums or comparisons of prices need parsing by the caller, and a value
     * such as 9.90 keeps its trailing zero.
     */
    private String price;
    private String payTime;     //支付时间
    private String goodsId;     //商品ID
    private String goodsChName; //中文商品名
    private String goodsEnName; //英文商品名
    private String goodsType;   //商品类型
    private String goodsInfo;   //描述信息
    /**
     * Value and unit are stored separately, so a flowValue of 500 reads the same whether
     * flowValueUnit says MB or GB; always read the two together.
     */
    private String flowValue;   //流量值
    private String flowValueUnit;  //流量单位
    private String flowType;    //流量类型
    private String validityDate;   //套餐天数倒计时
    private String validityDateUnit; //有效期单位
    /**
     * The only primitive field, so it reads as 0 rather than null when unset; its unit is decided
     * by whoever fills it.
     */
    private long countTime;        //剩余时间
    private String vehicleImageUrl;//车型图片
    private String vehicleNickName;//车辆昵称
    private String licensePlateNum; //车牌号
    private String vin;     //车辆唯一标识码
    private String din;   //设备唯一标识码
    private String productType; //产品类型
    private String productId;   //产品ID
    /**
     * Chinese and English names sit in separate fields, and nothing here picks one by locale.
     */
    private String productName; //产品名称中文
    private String productNameEng; //产品名称英文
    private String appShow;
    private String modelName;
    private String weight;
    private String subheadingCn;
    private String subheadingEn;

    /**
     * Getters return null for any field never set; there is no null-to-empty mapping in this
     * class.
     */
    public String getSubheadingCn() {
        return subheadingCn;
    }

    public void setSubheadingCn(String subheadingCn) {
        this.subheadingCn = subheadingCn;
    }

    public String getSubheadingEn() {
        return subheadingEn;
    }

    public void setSubheadingEn(String subheadingEn) {
        this.subheadingEn = subheadingEn;
    }

    public String getModelName() {
        return modelName;
    }

    public void setModelName(String modelName) {
        this.modelName = modelName;
    }

    /**
     * Returns the stored count unchanged; the class never decreases it over time.
     */
    public long getCountTime() {
        return countTime;
    }

    public void setCountTime(long countTime) {
        this.countTime = countTime;
    }

    public String getParentNum() {
        return parentNum;
    }

    public void setParentNum(String parentNum) {
        this.parentNum = parentNum;
    }

    public String getOrderNum() {
        return orderNum;
    }

    public void setOrderNum(String orderNum) {
        this.orderNum = orderNum;
    }

    public String getOutTradeNum() {
        return outTradeNum;
    }

    public void setOutTradeNum(String outTradeNum) {
        this.outTradeNum = outTradeNum;
    }

    public String getOrderType() {
        return orderType;
    }

    public void setOrderType(String orderType) {
        this.orderType = orderType;
    }

    public String getOrderStatus() {
        return orderStatus;
    }

    public void setOrderStatus(String orderStatus) {
        this.orderStatus = orderStatus;
    }

    public String getCreateTime() {
        return createTime;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public String getPayTime() {
        return payTime;
    }

    public void setPayTime(String payTime) {
        this.payTime = payTime;
    }

    public String getGoodsId() {
        return goodsId;
    }

    public void setGoodsId(String goodsId) {
        this.goodsId = goodsId;
    }

    public String getGoodsChName() {
        return goodsChName;
    }

    public void setGoodsChName(String goodsChName) {
        this.goodsChName = goodsChName;
    }

    public String getGoodsEnName() {
        return goodsEnName;
    }

    public void setGoodsEnName(String goodsEnName) {
        this.goodsEnName = goodsEnName;
    }

    public String getGoodsType() {
        return goodsType;
    }

    public void setGoodsType(String goodsType) {
        this.goodsType = goodsType;
    }

    public String getGoodsInfo() {
        return goodsInfo;
    }

    public void setGoodsInfo(String goodsInfo) {
        this.goodsInfo = goodsInfo;
    }

    public String getFlowValue() {
        return flowValue;
    }

    public void setFlowValue(String flowValue) {
        this.flowValue = flowValue;
    }

    public String getFlowValueUnit() {
        return flowValueUnit;
    }

    public void setFlowValueUnit(String flowValueUnit) {
        this.flowValueUnit = flowValueUnit;
    }

    public String getFlowType() {
        return flowType;
    }

    public void setFlowType(String flowType) {
        this.flowType = flowType;
    }

    public String getValidityDate() {
        return validityDate;
    }

    public void setValidityDate(String validityDate) {
        this.validityDate = validityDate;
    }

    public String getValidityDateUnit() {
        return validityDateUnit;
    }

    public void setValidityDateUnit(String validityDateUnit) {
        this.validityDateUnit = validityDateUnit;
    }

    public String getVehicleImageUrl() {
        return vehicleImageUrl;
    }

    public void setVehicleImageUrl(String vehicleImageUrl) {
        this.vehicleImageUrl = vehicleImageUrl;
    }

    public String getVehicleNickName() {
        return vehicleNickName;
    }

    public void setVehicleNickName(String vehicleNickName) {
        this.vehicleNickName = vehicleNickName;
    }

    public String getLicensePlateNum() {
        return licensePlateNum;
    }

    public void setLicensePlateNum(String licensePlateNum) {
        this.licensePlateNum = licensePlateNum;
    }

    public String getVin() {
        return vin;
    }

    public void setVin(String vin) {
        this.vin = vin;
    }

    public String getDin() {
        return din;
    }

    public void setDin(String din) {
        this.din = din;
    }

    public String getProductType() {
        return productType;
    }

    public void setProductType(String productType) {
        this.productType = productType;
    }

    public String getProductId() {
        return productId;
    }

    public void setProductId(String productId) {
        this.productId = productId;
    }

    public String getProductName() {
        return productName;
    }

    public void setProductName(String productName) {
        this.productName = productName;
    }

    public String getProductNameEng() {
        return productNameEng;
    }

    public void setProductNameEng(String productNameEng) {
        this.productNameEng = productNameEng;
    }

    /**
     * appShow is a string, not a boolean, so callers must agree on which text values mean the
     * order is shown.
     */
    public String getAppShow() {
        return appShow;
    }

    public void setAppShow(String appShow) {
        this.appShow = appShow;
    }


    /**
     * Weight is stored as text, so sorting orders by it needs parsing first, because string order
     * puts 10 before 9.
     */
    public String getWeight() {
        return weight;
    }

    public void setWeight(String weight) {
        this.weight = weight;
    }
}
