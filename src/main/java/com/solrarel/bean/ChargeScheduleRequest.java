package com.solrarel.bean;

public class ChargeScheduleRequest {
}
