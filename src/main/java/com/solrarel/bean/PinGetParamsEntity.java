package com.solrarel.bean;

public class PinGetParamsEntity {
}
