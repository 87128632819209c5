/*
 * Holds one page of order items and a total count; both fields have getters only, so nothing here
 * sets them.
 */
package com.solrarel.ui.user.response;

import com.solrarel.bean.MyOrderBean;

import java.util.List;

/**
 * 我的订单分页列表
 */
public class MyOrderListResponse {

    private int total;
    private List<MyOrderBean> list;

    public int getTotal() {
        return total;
    }

    public List<MyOrderBean> getList() {
        return list;
    }
}
