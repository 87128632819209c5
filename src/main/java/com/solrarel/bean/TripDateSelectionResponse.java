package com.solrarel.bean;

public class TripDateSelectionResponse {
}
