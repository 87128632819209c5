/*
 * Holds report settings: favourite and business-use flags, fuel and energy unit costs, and an ISO
 * 4217 currency code.
 */
package com.solrarel.ui.home.respone;

/**
 * 报告设置
 */
public class ReportSettingResponse {
    /**
     * isFavorite : true
     * isBusiness : true
     * costPerLiter : 100
     * costPerEnergy : 100
     * currency : CNY
     */
    //是否收藏
    private Boolean isFavorite;
    //是否业务用车
    private Boolean isBusiness;
    //燃油每升的每单位
    private Double costPerLiter;
    //每单位能源费用
    private Double costPerEnergy;
    //支持货币，需遵循ISO 4217规范，例如人民币CNY
    private String currency;


    /**
     * The boxed Boolean and Double fields stay null when unset, and unboxing a null result from a
     * getter such as getIsFavorite or getCostPerLiter into boolean or double throws
     * NullPointerException, so check for null first.
     */
    public Boolean getIsFavorite() {
        return isFavorite;
    }

    public void setIsFavorite(Boolean isFavorite) {
        this.isFavorite = isFavorite;
    }

    public Boolean getIsBusiness() {
        return isBusiness;
    }

    public void setIsBusiness(Boolean isBusiness) {
        this.isBusiness = isBusiness;
    }

    public Double getCostPerLiter() {
        return costPerLiter;
    }

    public void setCostPerLiter(Double costPerLiter) {
        this.costPerLiter = costPerLiter;
    }

    public Double getCostPerEnergy() {
        return costPerEnergy;
    }

    public void setCostPerEnergy(Double costPerEnergy) {
        this.costPerEnergy = costPerEnergy;
    }

    /**
     * The currency is stored as given; nothing here checks that it is a valid three-letter code
     * such as CNY.
     */
    public String getCurrency() {
        return currency;
    }

    public void setCurrency(String currency) {
        this.currency = currency;
    }
}
