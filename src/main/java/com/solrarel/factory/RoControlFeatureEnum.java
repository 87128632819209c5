/*
 * Pairs each remote-control feature with its Fragment class; a caller holding a constant reads
 * fragmentClass to know which Fragment to create, with COMMAND at ordinal 0 and RVS at 1.
 */
package com.solrarel.factory;

import androidx.fragment.app.Fragment;

import com.solrarel.ui.home.fragment.ROCommandFragment;
import com.solrarel.ui.home.fragment.RVSFragment;

public enum RoControlFeatureEnum {

    /**
     * 远程控制
     */
    COMMAND(ROCommandFragment.class),
    /**
     * 英车RVS
     */
    RVS(RVSFragment.class),
    ;

    public final Class<? extends Fragment> fragmentClass;

    RoControlFeatureEnum(Class<? extends Fragment> fragmentClass){
        this.fragmentClass = fragmentClass;
    }

}
