/*
 * Read-only vehicle state: a millisecond update time and a list of entries, each with door lock,
 * engine and trunk codes as ints. The fields and their getters share the same upper-case names.
 */
package com.solrarel.bean;

import java.util.List;

/**
 * 英车RVS车辆状态
 */
public class RvsStateResponse {
    /**
     * 状态更新时间（毫秒）
     */
    private long updateTime;
    private List<DataBean1> data;

    public long getUpdateTime() {
        return updateTime;
    }

    /**
     * Can return null, so check it before reading an entry.
     */
    public List<DataBean1> getData() {
        return data;
    }

    public static class DataBean1 {
        /**
         * 门锁状态 0已上锁 1、2已解锁
         */
        private int DOORLOCKLASTELSTS;
        /**
         * 发动机状态 0、3、6已关闭 1、2、4、5已开启
         */
        private int ENGINESTS;
        /**
         * 后备箱状态 0已上锁 1已解锁
         */
        private int REARTRUNKENABLELASTELSTS;

        public int getDOORLOCKLASTELSTS() {
            return DOORLOCKLASTELSTS;
        }

        public int getENGINESTS() {
            return ENGINESTS;
        }

        public int getREARTRUNKENABLELASTELSTS() {
            return REARTRUNKENABLELASTELSTS;
        }
    }
}
