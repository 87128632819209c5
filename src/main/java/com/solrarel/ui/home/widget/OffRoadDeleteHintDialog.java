/*
 * Confirmation dialog that reuses GeneralHintDialog and only supplies its texts. Each time the
 * view is created, it builds fresh arguments holding the delete prompt and the cancel and delete
 * labels, then lets the parent build the view.
 */
package com.solrarel.ui.home.widget;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.beltatra.pagelet.GeneralHintDialog;
import com.solrarel.R;

/**
 * 删除越野记录确认弹窗：GeneralHintDialog，左按钮取消，右按钮确认删除
 */
public class OffRoadDeleteHintDialog extends GeneralHintDialog {

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        Bundle bundle = new Bundle();
        bundle.putString("content", getString(R.string.off_road_delete_hint));
        bundle.putString("left", getString(R.string.off_road_cancel));
        bundle.putString("right", getString(R.string.off_road_delete));
        // Set before super.onCreateView so these values are in place when the parent builds its
        // view; any arguments the caller passed are replaced.
        setArguments(bundle);
        return super.onCreateView(inflater, container, savedInstanceState);
    }
}
