package com.solrarel.bean;

public class NoPcrfFlowEntity {
}
