/*
 * Builds a fresh Fragment for a page position by indexing DriveReportFeatureEnum.values() and
 * reflectively calling fragmentClass's no-arg constructor. Reflection failures are rethrown as
 * IllegalStateException.
 */
package com.solrarel.factory;

import androidx.fragment.app.Fragment;

/**
 * 驾驶报告页（行程报告/驾驶评分）的 Fragment 工厂：按 DriveReportFeatureEnum 的顺序创建
 */
public class DriveReportFeatureFactory {

    public static Fragment createItem(int position) {
        try {
            return DriveReportFeatureEnum.values()[position].fragmentClass.newInstance();
        } catch (IllegalAccessException | InstantiationException e) {
            throw new IllegalStateException(e);
        }
    }
}
