/*
 * Supplies a list of strings to a wheel picker. A null list counts as zero items.
 */
package com.solrarel.ui.driveAlert.adapter;

import com.contrarywind.adapter.WheelAdapter;

import java.util.List;

/**
 * 滚轮选择器的文字数据
 */
public class BindCarAdapter implements WheelAdapter<String> {

    private List<String> list;

    public BindCarAdapter(List<String> list) {
        this.list = list;
    }

    @Override
    public int getItemsCount() {
        return list == null ? 0 : list.size();
    }

    @Override
    public String getItem(int index) {
        return list.get(index);
    }

    @Override
    public int indexOf(String o) {
        // Returns -1 when the string is absent, as List.indexOf does.
        return list.indexOf(o);
    }
}
