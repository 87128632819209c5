/*
 * Holds a single favourite address ID with both a getter and a setter, so the value can be read or
 * replaced after the object is filled.
 */
package com.solrarel.ui.home.respone;

/**
 * 收藏地址（添加收藏、按名称查询收藏的结果）
 */
public class FavoriteAddressResponse {
    /**
     * 收藏地址ID，未收藏时为空
     */
    private String favoriteAddressId;

    public String getFavoriteAddressId() {
        return favoriteAddressId;
    }

    public void setFavoriteAddressId(String favoriteAddressId) {
        this.favoriteAddressId = favoriteAddressId;
    }
}
