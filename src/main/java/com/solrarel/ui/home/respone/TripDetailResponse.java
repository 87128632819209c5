package com.solrarel.ui.home.respone;

public class TripDetailResponse {
}
