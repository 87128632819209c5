package com.solrarel.ui.home.respone;

public class CarPositionUpdateResponse {
}
