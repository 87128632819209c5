package com.solrarel.bean;

public class RvsStateResponse {
}
