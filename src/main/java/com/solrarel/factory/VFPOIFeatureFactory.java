/*
 * Creates a new Fragment for each position from VFPOIFeatureEnum.values() by calling newInstance
 * on fragmentClass. Reflection failures are wrapped in IllegalStateException.
 */
package com.solrarel.factory;

import androidx.fragment.app.Fragment;

/**
 * 找车搜索页周边POI的 Fragment 工厂：按 VFPOIFeatureEnum 的顺序创建
 */
public class VFPOIFeatureFactory {

    public static Fragment createItem(int position) {
        try {
            return VFPOIFeatureEnum.values()[position].fragmentClass.newInstance();
        } catch (IllegalAccessException | InstantiationException e) {
            throw new IllegalStateException(e);
        }
    }
}
