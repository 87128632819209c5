/*
 * Read-only holder of one average score as a double, 0.0 until filled.
 */
package com.solrarel.bean;

/**
 * 报告期内的驾驶评分
 */
public class EcoScoreEntity {
    private double averageScore;

    public double getAverageScore() {
        return averageScore;
    }
}
