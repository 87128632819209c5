/*
 * Holds a favorite address id for a request; the value is stored and returned exactly as given,
 * null included.
 */
package com.solrarel.ui.driveAlert.request;

public class DeleteCollectRequest {
    private String favoriteAddressId;

    public DeleteCollectRequest(String favoriteAddressId) {
        this.favoriteAddressId = favoriteAddressId;
    }

    public String getFavoriteAddressId() {
        return favoriteAddressId;
    }

    public void setFavoriteAddressId(String favoriteAddressId) {
        this.favoriteAddressId = favoriteAddressId;
    }
}
