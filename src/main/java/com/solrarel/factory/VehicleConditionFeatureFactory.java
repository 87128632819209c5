/*
 * Turns a page index into a new Fragment by indexing VehicleConditionFeatureEnum.values() and
 * reflectively instantiating its fragmentClass. Reflection failures become IllegalStateException.
 */
package com.solrarel.factory;

import androidx.fragment.app.Fragment;

/**
 * 车况详情页（车况/体检报告）的 Fragment 工厂：按 VehicleConditionFeatureEnum 的顺序创建
 */
public class VehicleConditionFeatureFactory {

    public static Fragment createItem(int position) {
        try {
            return VehicleConditionFeatureEnum.values()[position].fragmentClass.newInstance();
        } catch (IllegalAccessException | InstantiationException e) {
            throw new IllegalStateException(e);
        }
    }
}
