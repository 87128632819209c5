/*
 * Wraps a list of per-trip eco score entries, each with a trip id, a travel date and a score.
 */
package com.solrarel.bean;

import java.util.List;

public class TripReportScoreBean {


    /**
     * Null until set; the getter returns the stored list itself, not a copy.
     */
    private List<EcoTripScoreListBean> ecoTripScoreList;

    public List<EcoTripScoreListBean> getEcoTripScoreList() {
        return ecoTripScoreList;
    }

    public void setEcoTripScoreList(List<EcoTripScoreListBean> ecoTripScoreList) {
        this.ecoTripScoreList = ecoTripScoreList;
    }

    public static class EcoTripScoreListBean {

        private String tripId;
        private Long travelDate;
        /**
         * Boxed Integer, so a missing score reads as null, and unboxing it throws
         * NullPointerException.
         */
        private Integer ecoScore;

        public String getTripId() {
            return tripId;
        }

        public void setTripId(String tripId) {
            this.tripId = tripId;
        }

        public Long getTravelDate() {
            return travelDate;
        }

        public void setTravelDate(Long travelDate) {
            this.travelDate = travelDate;
        }

        public Integer getEcoScore() {
            return ecoScore;
        }

        public void setEcoScore(Integer ecoScore) {
            this.ecoScore = ecoScore;
        }
    }
}
