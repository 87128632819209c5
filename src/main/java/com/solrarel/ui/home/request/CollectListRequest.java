/*
 * Paging parameters for the saved-address list. Example: startPage 2 with pageSize 10 asks for
 * items 11 to 20, since pages start at 1.
 */
package com.solrarel.ui.home.request;

/**
 * 收藏地址列表分页参数
 */
public class CollectListRequest {
    /**
     * 页码，从1开始
     */
    private int startPage;
    /**
     * 每页条数
     */
    private int pageSize;

    public int getStartPage() {
        return startPage;
    }

    public void setStartPage(int startPage) {
        this.startPage = startPage;
    }

    public int getPageSize() {
        return pageSize;
    }

    public void setPageSize(int pageSize) {
        this.pageSize = pageSize;
    }
}
