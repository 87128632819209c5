/*
 * Wraps one payload of type T with two int totals. Both ints start at 0 and are stored as given,
 * with no check against each other or the payload.
 */
package com.solrarel.bean;

public class PageBean< T> {
    private int totalPage;
    private int totalSie;
    private T data;

    public int getTotalPage() {
        return totalPage;
    }

    public void setTotalPage(int totalPage) {
        this.totalPage = totalPage;
    }

    public int getTotalSie() {
        return totalSie;
    }

    public void setTotalSie(int totalSie) {
        this.totalSie = totalSie;
    }

    public T getData() {
        return data;
    }

    public void setData(T data) {
        this.data = data;
    }
}
