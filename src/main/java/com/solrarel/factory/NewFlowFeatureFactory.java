/*
 * Maps a tab position to a new Fragment by indexing NewFlowFeatureEnum.values() and reflectively
 * instantiating that entry's fragmentClass. Reflection errors surface as IllegalStateException.
 */
package com.solrarel.factory;

import androidx.fragment.app.Fragment;

import com.solrarel.MyEnum.NewFlowFeatureEnum;

/**
 * 商品页（流量/权益）的 Fragment 工厂：按 NewFlowFeatureEnum 的顺序创建
 */
public class NewFlowFeatureFactory {

    public static Fragment createItem(int position) {
        try {
            return NewFlowFeatureEnum.values()[position].fragmentClass.newInstance();
        } catch (IllegalAccessException | InstantiationException e) {
            throw new IllegalStateException(e);
        }
    }
}
