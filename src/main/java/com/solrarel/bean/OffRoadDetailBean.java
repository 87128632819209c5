package com.solrarel.bean;

public class OffRoadDetailBean {
}
