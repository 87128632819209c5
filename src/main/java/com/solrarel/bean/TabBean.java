/*
 * Remote-control button model: a label, a type code, an image id and a clickable flag.
 */
package com.solrarel.bean;

/**
 * 远控按钮（首页常用区 / 更多区）
 */
public class TabBean {
    /**
     * 按钮文字，如 启动、上锁、闪灯
     */
    private String text;
    /**
     * 远控类型 1上锁 2解锁 3闪灯鸣笛 4启动 5熄火 7闪灯 12后备箱解锁
     */
    private int roId;
    /**
     * Int image reference, 0 until set.
     */
    private int imgId;
    /**
     * Has a setter but no getter here, and stays false until set.
     */
    private boolean canClick;

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }

    public int getRoId() {
        return roId;
    }

    public void setRoId(int roId) {
        this.roId = roId;
    }

    public int getImgId() {
        return imgId;
    }

    public void setImgId(int imgId) {
        this.imgId = imgId;
    }

    public void setCanClick(boolean canClick) {
        this.canClick = canClick;
    }
}
