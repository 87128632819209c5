package com.solrarel.bean;

public class TripDateSelectionEntity {
}
