/*
 * Pairs the vehicle-condition view and the health-check report with their Fragment classes;
 * fragmentClass is final and set once by the constructor, and ordinals follow declaration order,
 * CONDITION 0 and REPORT 1.
 */
package com.solrarel.factory;

import androidx.fragment.app.Fragment;

import com.solrarel.ui.home.fragment.VehicleConditionInfoFragment;
import com.solrarel.ui.home.fragment.VehicleHealthFragment;

public enum VehicleConditionFeatureEnum {

    /**
     * 车况
     */
    CONDITION(VehicleConditionInfoFragment.class),
    /**
     * 体检报告
     */
    REPORT(VehicleHealthFragment.class),
    ;

    public final Class<? extends Fragment> fragmentClass;

    VehicleConditionFeatureEnum(Class<? extends Fragment> fragmentClass){
        this.fragmentClass = fragmentClass;
    }

}
