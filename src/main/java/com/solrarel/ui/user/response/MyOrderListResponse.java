package com.solrarel.ui.user.response;

public class MyOrderListResponse {
}
