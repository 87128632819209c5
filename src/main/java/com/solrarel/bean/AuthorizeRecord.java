/*
 * Wraps a list of authorization records so readers never need null checks. The list getter returns
 * an empty list when none is set. Each record getter returns an empty string in place of null, and
 * each record setter turns a null argument into an empty string before storing it.
 */
package com.solrarel.bean;

import java.util.ArrayList;
import java.util.List;

public class AuthorizeRecord {

    private List<AuthorizationRecord> authorizationRecord;

    /**
     * While the field is null, each call returns a new empty list that is not stored. Items added
     * to it are lost, so setAuthorizationRecord must be used to keep a list.
     */
    public List<AuthorizationRecord> getAuthorizationRecord() {
        if (authorizationRecord == null){
            return new ArrayList<>();
        }
        return authorizationRecord;
    }

    public void setAuthorizationRecord(List<AuthorizationRecord> authorizationRecord) {
        this.authorizationRecord = authorizationRecord;
    }

    /**
     * An inner, non-static class, so every instance is bound to an enclosing AuthorizeRecord.
     * Direct construction needs an outer object, as in outer.new AuthorizationRecord().
     */
    public class AuthorizationRecord {
        private String authorizedPersonName;
        private String nation;
        private String phone;
        private String shareStartTime;
        private String shareEndTime;
        private String shareCreadedTime;

        public String getAuthorizedPersonName() {
            // Still needed although the setter guards against null, because each field starts as
            // null until its setter runs. The same holds for every getter below.
            if (authorizedPersonName == null){
                return "";
            }
            return authorizedPersonName;
        }

        public void setAuthorizedPersonName(String authorizedPersonName) {
            // Storing an empty string instead of null means a later getter call never meets null
            // for this field once it has been set.
            this.authorizedPersonName = authorizedPersonName == null ? "" : authorizedPersonName;
        }

        public String getNation() {
            if (nation == null){
                return "";
            }
            return nation;
        }

        public void setNation(String nation) {
            this.nation = nation == null ? "" : nation;
        }

        public String getPhone() {
            if (phone == null){
                return "";
            }
            return phone;
        }

        public void setPhone(String phone) {
            this.phone = phone == null ? "" : phone;
        }

        public String getShareStartTime() {
            if (shareStartTime == null){
                return "";
            }
            return shareStartTime;
        }

        public void setShareStartTime(String shareStartTime) {
            this.shareStartTime = shareStartTime == null ? "" : shareStartTime;
        }

        public String getShareEndTime() {
            if (shareEndTime == null){
                return "";
            }
            return shareEndTime;
        }

        public void setShareEndTime(String shareEndTime) {
            this.shareEndTime = shareEndTime == null ? "" : shareEndTime;
        }

        public String getShareCreadedTime() {
            if (shareCreadedTime == null){
                return "";
            }
            return shareCreadedTime;
        }

        public void setShareCreadedTime(String shareCreadedTime) {
            this.shareCreadedTime = shareCreadedTime == null ? "" : shareCreadedTime;
        }
    }

}
