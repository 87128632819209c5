/*
 * Carries driving advice as two lists: per-index entries in SubSummaryBean and overall entries in
 * SummaryBean, each with a type code and text in cn. Both lists and their items have getters only.
 * Either list is null until something assigns it, so callers should check it before iterating.
 */
package com.solrarel.bean;

import java.util.List;

/**
 * 驾驶建议（eco tips）
 */
public class TripSuggestResponse {
    private List<SubSummaryBean> subSummary;
    private List<SummaryBean> summary;

    public List<SubSummaryBean> getSubSummary() {
        return subSummary;
    }

    public List<SummaryBean> getSummary() {
        return summary;
    }

    /**
     * 分项指数建议：type 为 SUB（评价）/ SUBTITLE（标题）/ SUBOTHER（其他建议），subIndex 为 Acceleration/Deceleration/Speed/Regeneration/Gear
     */
    public static class SubSummaryBean {
        private String type;
        private String subIndex;
        private String cn;

        public String getType() {
            return type;
        }

        public String getSubIndex() {
            return subIndex;
        }

        public String getCn() {
            return cn;
        }
    }

    /**
     * 综合建议：type 为 SUMOTHER 时是其他建议，engineType 为适用的动力类型（ALL 为全部）
     */
    public static class SummaryBean {
        private String type;
        /**
         * A list, so one overall entry can apply to several power types at once.
         */
        private List<String> engineType;
        /**
         * Paired with cn in the same entry; the SubSummaryBean entries have no separate title
         * field.
         */
        private String cnTitle;
        private String cn;

        public String getType() {
            return type;
        }

        public List<String> getEngineType() {
            return engineType;
        }

        public String getCnTitle() {
            return cnTitle;
        }

        public String getCn() {
            return cn;
        }
    }
}
