package com.solrarel.bean;

public class ReportListBean {
}
