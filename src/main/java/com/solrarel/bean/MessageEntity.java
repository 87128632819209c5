/*
 * Write-only message item: title, content and time as text plus int type and status, all set
 * through setters with no getters, and the ints are 0 until set.
 */
package com.solrarel.bean;

/**
 * 消息列表项
 */
public class MessageEntity {
    private String title;
    private String content;
    private String time;
    private int type;
    private int status;

    public void setTitle(String title) {
        this.title = title;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public void setType(int type) {
        this.type = type;
    }

    public void setStatus(int status) {
        this.status = status;
    }
}
