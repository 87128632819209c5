package com.solrarel.bean;

/**
 * 报告日期滚轮的一项：显示内容与类型
 */
public class DateWheelBean {
    private String content;
    private int type;

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }
}
