/*
 * Write-only paging request: page number, page size and query type as ints plus uin and vin
 * strings. Ints never set stay 0.
 */
package com.solrarel.bean;

/**
 * 行程报告分页查询
 */
public class ReportListRequst {
    private int pageNum;
    private int pageSize;
    private int queryType;
    private String uin;
    private String vin;

    public void setPageNum(int pageNum) {
        this.pageNum = pageNum;
    }

    public void setPageSize(int pageSize) {
        this.pageSize = pageSize;
    }

    public void setQueryType(int queryType) {
        this.queryType = queryType;
    }

    public void setUin(String uin) {
        this.uin = uin;
    }

    public void setVin(String vin) {
        this.vin = vin;
    }
}
