/*
 * Maps each drive-report feature to the Fragment class that shows it, trip report first and eco
 * score second; declaration order sets ordinal() and the order of values().
 */
package com.solrarel.factory;

import androidx.fragment.app.Fragment;

import com.solrarel.ui.home.fragment.DriveScoreFragment;
import com.solrarel.ui.home.fragment.TripReportFragment;

public enum DriveReportFeatureEnum {
    TRIP_REPORT(TripReportFragment.class),
    ECO_SCORE(DriveScoreFragment.class),
    ;

    public final Class<? extends Fragment> fragmentClass;

    DriveReportFeatureEnum(Class<? extends Fragment> fragmentClass) {
        this.fragmentClass = fragmentClass;
    }
}
