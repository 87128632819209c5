/*
 * Holds two optional frequent addresses, home and company, each a nested bean with an ID, name,
 * address and double coordinates. CompanyAddressBean adds nothing to HomeAddressBean, so code that
 * takes a HomeAddressBean can accept either one.
 */
package com.solrarel.ui.home.respone;

import java.io.Serializable;

/**
 * 常用地址：家和公司（未设置时为 null）
 */
public class HomeCompanyResponse implements Serializable {
    private HomeAddressBean homeAddress;
    private CompanyAddressBean companyAddress;

    public HomeAddressBean getHomeAddress() {
        return homeAddress;
    }

    public CompanyAddressBean getCompanyAddress() {
        return companyAddress;
    }

    /**
     * 家
     */
    public static class HomeAddressBean implements Serializable {
        private String favoriteAddressId;
        private String name;
        private String address;
        /**
         * Coordinates are doubles here and default to 0.0 when absent, which cannot be told apart
         * from a real zero value.
         */
        private double latitude;
        private double longitude;

        public String getFavoriteAddressId() {
            return favoriteAddressId;
        }

        public String getName() {
            return name;
        }

        public String getAddress() {
            return address;
        }

        public double getLatitude() {
            return latitude;
        }

        public double getLongitude() {
            return longitude;
        }
    }

    /**
     * 公司，与 HomeAddressBean 字段相同
     */
    public static class CompanyAddressBean extends HomeAddressBean {
    }
}
