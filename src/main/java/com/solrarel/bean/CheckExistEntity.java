/*
 * Read-only result whose single flag stays false until filled.
 */
package com.solrarel.bean;

/**
 * 是否已设置PIN码
 */
public class CheckExistEntity {
    private boolean exist;

    public boolean getExist() {
        return exist;
    }
}
