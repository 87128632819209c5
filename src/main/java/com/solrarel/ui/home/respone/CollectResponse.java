/*
 * Read-only holder for one page of favourite addresses. total is the count over all pages, while
 * addressList holds only this page's entries. There are no setters or constructors, so every
 * getter returns null or 0 unless the fields are filled from outside.
 */
package com.solrarel.ui.home.respone;

import java.util.List;

/**
 * 收藏地址列表（分页）
 */
public class CollectResponse {
    /**
     * 收藏总数
     */
    private int total;
    private List<AddressListBean> addressList;

    public int getTotal() {
        return total;
    }

    public List<AddressListBean> getAddressList() {
        return addressList;
    }

    /**
     * Coordinates here are strings, unlike the double fields in HomeCompanyResponse, so callers
     * must parse them before any numeric use.
     */
    public static class AddressListBean {
        private String favoriteAddressId;
        private String name;
        private String address;
        private String latitude;
        private String longitude;

        public String getFavoriteAddressId() {
            return favoriteAddressId;
        }

        public String getName() {
            return name;
        }

        public String getAddress() {
            return address;
        }

        public String getLatitude() {
            return latitude;
        }

        public String getLongitude() {
            return longitude;
        }
    }
}
