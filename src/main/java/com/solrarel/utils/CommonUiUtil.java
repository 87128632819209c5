/*
 * Maps a score to a progress ring colour resource, centre label and fill amount; each treats only
 * 1 to 100 as a valid score.
 */
package com.solrarel.utils;

import com.solrarel.R;

public class CommonUiUtil {

    /**
     * 圈圈进度条颜色
     */
    public static int circleProgressBarColor(int score) {
        int color = 0;
        // 1–39 gives clr_d50000, 40–69 clr_ffba00, 70–100 clr_179103; zero, negatives and values
        // above 100 fall back to clr_d1d1d1.
        if (score > 0 && score <= 100) {
            if (score < 40) {
                color = R.color.clr_d50000;
            } else if (score < 70) {
                color = R.color.clr_ffba00;
            } else {
                color = R.color.clr_179103;
            }
        } else {
            color = R.color.clr_d1d1d1;
        }
        return color;
    }

    /**
     * 进度条中间数字展示
     */
    public static String progressNumberText(int score) {
        if (score > 0 && score <= 100) {
            return String.valueOf(score);
        } else {
            return "-";
        }
    }

    /**
     * 进度条进度(0不展示进度）
     */
    public static int progressBarNumber(int score) {
        if (score > 0 && score <= 100) {
            return score;
        } else {
            return 0;
        }
    }
}
