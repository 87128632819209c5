/*
 * Feeds a list of strings to a wheel picker through the WheelAdapter interface. The item count,
 * the lookup by position and the reverse lookup all read the list given to the constructor, which
 * is held by reference and not copied.
 */
package com.beltatra.adapter;

import com.contrarywind.adapter.WheelAdapter;

import java.util.ArrayList;

public class DataAdapter implements WheelAdapter<String> {
    ArrayList<String> list;
    int type;

    public DataAdapter(ArrayList<String> list, int type) {
        this.list=list;
        this.type=type;
    }

    @Override
    public int getItemsCount() {
        return list!=null&&!list.isEmpty() ? list.size() : 0;
    }

    @Override
    public String getItem(int index) {
        return list.get(index);
    }

    @Override
    public int indexOf(String o) {
        // Returns the index of the first element equal to o. If nothing matches it stays 0, which
        // looks the same as a match at the start.
        int count =0;
        for (int i = 0; i < list.size(); i++) {
            String bean = list.get(i);
            if (bean.equals(o)) {
                count = i;
                break;
            }
        }
        return count;
    }
}
