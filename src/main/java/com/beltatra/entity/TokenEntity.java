/*
 * Carries the login data for instant messaging: an app id, the business system's user id, a user
 * signature fetched through the backend, and a registration flag. Each field has a plain setter
 * and getter with no checks. Unset fields read as 0, null or false.
 */
package com.beltatra.entity;

/**
 * im登录实体类
 */
public class TokenEntity {
    private long appid;//分配给腾讯云通信的appid
    private String identifier;//当前业务系统的用户id
    /**
     * Stored exactly as received; this class neither creates nor checks the signature.
     */
    private String usersig;//用户通过业务系统后台向腾讯云后台请求的usersig
    private boolean isReg;//用户是否注册了腾讯通信

    public void setAppid(long appid){
        this.appid=appid;
    }
    public long getAppid(){
        return appid;
    }

    public void setIdentifier(String identifier){
        this.identifier=identifier;
    }
    public String getIdentifier(){
        return identifier;
    }

    public void setUsersig(String usersig){
        this.usersig=usersig;
    }
    public String getUsersig(){
        return usersig;
    }

    public void setIsReg(boolean isReg){
        this.isReg=isReg;
    }
    public boolean getIsReg(){
        return isReg;
    }
}
