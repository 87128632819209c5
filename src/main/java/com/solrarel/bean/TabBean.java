package com.solrarel.bean;

public class TabBean {
}
