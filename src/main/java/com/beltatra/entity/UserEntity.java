/*
 * Write-only holder for a user's numeric id, account name, nickname and avatar URL; there are
 * setters but no getters, and the id is 0 until set.
 */
package com.beltatra.entity;

/**
 * 用户信息：id、账号、昵称、头像
 */
public class UserEntity {
    private int useId;
    private String userName;
    private String userNick;
    private String userAvarUrl;

    public void setUseId(int useId) {
        this.useId = useId;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public void setUserNick(String userNick) {
        this.userNick = userNick;
    }

    public void setUserAvarUrl(String userAvarUrl) {
        this.userAvarUrl = userAvarUrl;
    }
}
