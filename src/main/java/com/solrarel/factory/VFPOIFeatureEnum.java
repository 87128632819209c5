/*
 * Links each nearby-place category (fuel, charging, food, hotel) to the Fragment class that lists
 * it; values() returns them in that order, so OIL has ordinal 0 and HOTEL has 3, and each constant
 * exposes its class through the final fragmentClass field.
 */
package com.solrarel.factory;

import androidx.fragment.app.Fragment;

import com.solrarel.ui.home.fragment.VFPOIBatteryFragment;
import com.solrarel.ui.home.fragment.VFPOIFoodFragment;
import com.solrarel.ui.home.fragment.VFPOIHotelFragment;
import com.solrarel.ui.home.fragment.VFPOIOilFragment;

public enum VFPOIFeatureEnum {

    /**
     * 燃油
     */
    OIL(VFPOIOilFragment.class),

    /**
     * 能源
     */
    BATTERY(VFPOIBatteryFragment.class),
    /**
     * 美食
     */
    FOOD(VFPOIFoodFragment.class),
    /**
     * 酒店
     */
    HOTEL(VFPOIHotelFragment.class),
    ;

    public final Class<? extends Fragment> fragmentClass;

    VFPOIFeatureEnum(Class<? extends Fragment> fragmentClass){
        this.fragmentClass = fragmentClass;
    }

}
