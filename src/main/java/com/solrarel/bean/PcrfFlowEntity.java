package com.solrarel.bean;

public class PcrfFlowEntity {
}
