package com.solrarel.bean;

public class TripSuggestResponse {
}
