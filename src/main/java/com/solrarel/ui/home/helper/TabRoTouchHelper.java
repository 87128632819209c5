/*
 * Handles drags in the "more" command area. It reuses TabTouchHelper but saves under KEY_ELSE_RO,
 * and it leaves a dragged-out command in place when the home area already holds three.
 */
package com.solrarel.ui.home.helper;

import android.content.Context;

import com.solrarel.bean.TabBean;
import com.solrarel.ui.home.adapter.TabRoAdapter;
import com.solrarel.utils.DataOperateUtil;

import java.util.List;

/**
 * 非常用远控指令区（更多）的拖拽：拖出本区域即设为常用指令；常用指令已满三个时留在本区域
 */
public class TabRoTouchHelper extends TabTouchHelper {

    /**
     * 常用指令最多三个
     */
    private static final int MAX_CHOOSE_SIZE = 3;
    /**
     * 当前常用指令个数
     */
    private int mChooseSize;

    public TabRoTouchHelper(Context context, int chooseSize, List<TabBean> list, TabRoAdapter adapter, String vin) {
        super(context, list, adapter, vin, DataOperateUtil.KEY_ELSE_RO);
        // The count changes only here and in setChooseSize, so the owner must call setChooseSize
        // whenever the home area gains or loses a command.
        mChooseSize = chooseSize;
    }

    public void setChooseSize(int chooseSize) {
        mChooseSize = chooseSize;
    }

    @Override
    protected boolean keepItem() {
        // With a count of 3, an item dragged out stays in this list; with 2, it is removed and
        // then passed to the listener.
        return mChooseSize >= MAX_CHOOSE_SIZE;
    }
}
