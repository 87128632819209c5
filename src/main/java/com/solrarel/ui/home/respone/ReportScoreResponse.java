/*
 * Holds one eco score as an int, which reads 0 until a value is set.
 */
package com.solrarel.ui.home.respone;

/**
 * 久化数据服务
 */
public class ReportScoreResponse {
    /**
     * ecoScore : 70
     */
    private int ecoScore;

    public int getEcoScore() {
        return ecoScore;
    }

    public void setEcoScore(int ecoScore) {
        this.ecoScore = ecoScore;
    }
}
