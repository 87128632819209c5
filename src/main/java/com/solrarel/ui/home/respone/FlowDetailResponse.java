/*
 * Holds one checklist detail entry: a description, a tip text and a category code, each a plain
 * string that stays null when not set.
 */
package com.solrarel.ui.home.respone;

/**
 * Rdc检查单详情和每次检查单详情
 */
public class FlowDetailResponse {
    //描述
    private String info;
    //温馨提示
    private String warmPromptCn;
    //分类代码
    private String category;

    public String getInfo() {
        return info;
    }

    public void setInfo(String info) {
        this.info = info;
    }

    public String getWarmPromptCn() {
        return warmPromptCn;
    }

    public void setWarmPromptCn(String warmPromptCn) {
        this.warmPromptCn = warmPromptCn;
    }

    /**
     * The category is a raw code string; nothing here maps it to a label.
     */
    public String getCategory() {
        return category;
    }

    public void setCategory(String category) {
        this.category = category;
    }
}
