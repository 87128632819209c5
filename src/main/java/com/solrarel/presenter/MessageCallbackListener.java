/*
 * Callback that receives one message as a String through onMessageData.
 */
package com.solrarel.presenter;

public interface MessageCallbackListener {
    void onMessageData(String messageBean);
}
