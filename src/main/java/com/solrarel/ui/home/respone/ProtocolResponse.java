/*
 * Holds the address of the privacy agreement document returned by the server, as a plain string.
 */
package com.solrarel.ui.home.respone;

/**
 * 隐私协议返回参数
 */
public class ProtocolResponse {
    /**
     * cosUrl : https://files.example/protocol.pdf
     */

    private String cosUrl;

    public String getCosUrl() {
        return cosUrl;
    }

    public void setCosUrl(String cosUrl) {
        this.cosUrl = cosUrl;
    }
}
