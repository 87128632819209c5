package com.solrarel.pagelet;

import android.content.Context;
import android.util.AttributeSet;

/**
 * 列表控件（布局中使用的 RecyclerView）
 */
public class RecyclerView extends androidx.recyclerview.widget.RecyclerView {

    public RecyclerView(Context context) {
        super(context);
    }

    public RecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
