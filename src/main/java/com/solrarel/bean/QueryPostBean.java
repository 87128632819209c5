package com.solrarel.bean;

public class QueryPostBean {
}
