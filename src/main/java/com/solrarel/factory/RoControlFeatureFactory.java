/*
 * Creates a new Fragment per position from RoControlFeatureEnum.values() through
 * fragmentClass.newInstance(). Reflection errors become IllegalStateException.
 */
package com.solrarel.factory;

import androidx.fragment.app.Fragment;

/**
 * 远程控制页的分页：按RoControlFeatureEnum的顺序创建
 */
public class RoControlFeatureFactory {

    public static Fragment createItem(int position) {
        try {
            return RoControlFeatureEnum.values()[position].fragmentClass.newInstance();
        } catch (IllegalAccessException | InstantiationException e) {
            throw new IllegalStateException(e);
        }
    }
}
