/*
 * Wraps the id of a saved favourite address to delete; the id is given at construction, can be
 * replaced through the setter, and gets no null handling.
 */
package com.solrarel.ui.home.request;

/**
 * 删除收藏的地址参数
 */
public class DeleteCollectRequest {
    /**
     * 地址ID
     */
    private String favoriteAddressId;

    public DeleteCollectRequest(String favoriteAddressId){
        this.favoriteAddressId = favoriteAddressId;
    }

    public String getFavoriteAddressId() {
        return favoriteAddressId;
    }

    public void setFavoriteAddressId(String favoriteAddressId) {
        this.favoriteAddressId = favoriteAddressId;
    }
}
