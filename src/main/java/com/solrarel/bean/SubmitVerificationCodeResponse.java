/*
 * Holds two int values and four strings. Each string getter turns null or empty into "", while the
 * setters store exactly what they are given.
 */
package com.solrarel.bean;

import android.text.TextUtils;

public class SubmitVerificationCodeResponse {

    /**
     * The int fields default to 0 when never set, so 0 cannot be told apart from a missing value.
     */
    private int appid;
    private String identifier;
    private String usersig;
    private int acctype;
    private String salt;
    private String group;

    public int getAppid() {
        return appid;
    }

    public void setAppid(int appid) {
        this.appid = appid;
    }

    /**
     * TextUtils.isEmpty is true for both null and a zero-length string, so the result is never
     * null.
     */
    public String getIdentifier() {
        return TextUtils.isEmpty(identifier) ? "" : identifier;
    }

    public void setIdentifier(String identifier) {
        this.identifier = identifier;
    }

    public String getUsersig() {
        return TextUtils.isEmpty(usersig) ? "" : usersig;
    }

    public void setUsersig(String usersig) {
        this.usersig = usersig;
    }

    public int getAcctype() {
        return acctype;
    }

    public void setAcctype(int acctype) {
        this.acctype = acctype;
    }

    public String getSalt() {
        return TextUtils.isEmpty(salt) ? "" : salt;
    }

    public void setSalt(String salt) {
        this.salt = salt;
    }

    public String getGroup() {
        return TextUtils.isEmpty(group) ? "" : group;
    }

    public void setGroup(String group) {
        this.group = group;
    }
}
