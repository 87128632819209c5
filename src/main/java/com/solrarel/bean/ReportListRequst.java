package com.solrarel.bean;

public class ReportListRequst {
}
