package com.solrarel.ui.home.respone;

import com.solrarel.bean.RoStateResponse;

/**
 * 控车状态轮询返回（ro/status），与RoStateResponse同一应答
 */
public class ControlPollingResponse extends RoStateResponse {
}
