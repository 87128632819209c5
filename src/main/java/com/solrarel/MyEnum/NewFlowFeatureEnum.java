/*
 * Pairs each flow feature with the Fragment class that displays it, so the fragment for FLOW or
 * SERVICE can be created from the enum constant.
 */
package com.solrarel.MyEnum;

import androidx.fragment.app.Fragment;

import com.solrarel.ui.home.fragment.FlowProductsFragment;
import com.solrarel.ui.home.fragment.FlowServicesFragment;

public enum NewFlowFeatureEnum {
    FLOW(FlowProductsFragment.class),
    SERVICE(FlowServicesFragment.class);
    public final Class<? extends Fragment> fragmentClass;
    NewFlowFeatureEnum(Class<? extends Fragment> fragmentClass) {
        this.fragmentClass = fragmentClass;
    }
}
