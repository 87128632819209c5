package com.solrarel.ui.home.respone;

import com.solrarel.bean.ReportDetailListEntity;

import java.util.List;

/**
 * 首页亮度查询接口返回
 */
public class ReportDetailListResponse {

    /**
     * numRecords : 1
     */

    private Integer numRecords;
    /**
     * id : 0
     * did : 0
     * xdid : string
     * din : string
     * uin : string
     * metric_group : string
     * svl : true
     * ate : true
     * tms : 0
     * creationTime : 2022-03-02T08:18:21.130Z
     */

    private List<ReportDetailListEntity> data;

    /**
     * This is an Integer, not an int, so an unset count reads as null. Unboxing that null into an
     * int throws NullPointerException.
     */
    public Integer getNumRecords() {
        return numRecords;
    }

    public void setNumRecords(Integer numRecords) {
        this.numRecords = numRecords;
    }

    /**
     * This is null when no data list is set.
     */
    public List<ReportDetailListEntity> getData() {
        return data;
    }

    public void setData(List<ReportDetailListEntity> data) {
        this.data = data;
    }
}
