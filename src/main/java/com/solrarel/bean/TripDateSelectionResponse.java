package com.solrarel.bean;

/**
 * 驾驶评分可选日期（日/周/月的起止时间），字段同 TripDateSelectionEntity
 */
public class TripDateSelectionResponse extends TripDateSelectionEntity {
}
