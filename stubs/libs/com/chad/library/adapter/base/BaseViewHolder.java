// Stand-in for BaseRecyclerViewAdapterHelper 2.x (not served by Maven Central): only the members this project calls.
package com.chad.library.adapter.base;

import android.util.SparseArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

/** ViewHolder with cached child-view lookup and chainable setters. */
public class BaseViewHolder extends RecyclerView.ViewHolder {
    private final SparseArray<View> views = new SparseArray<>();
    /** The adapter that created this holder; needed to report child clicks. */
    BaseQuickAdapter<?, ?> adapter;

    public BaseViewHolder(View view) {
        super(view);
    }

    @SuppressWarnings("unchecked")
    public <T extends View> T getView(int viewId) {
        View view = views.get(viewId);
        if (view == null) {
            view = itemView.findViewById(viewId);
            if (view != null) views.put(viewId, view);
        }
        return (T) view;
    }

    public BaseViewHolder setText(int viewId, CharSequence value) {
        TextView view = getView(viewId);
        view.setText(value);
        return this;
    }

    public BaseViewHolder setText(int viewId, int strId) {
        TextView view = getView(viewId);
        view.setText(strId);
        return this;
    }

    public BaseViewHolder setTextColor(int viewId, int textColor) {
        TextView view = getView(viewId);
        view.setTextColor(textColor);
        return this;
    }

    public BaseViewHolder setGone(int viewId, boolean visible) {
        getView(viewId).setVisibility(visible ? View.VISIBLE : View.GONE);
        return this;
    }

    public BaseViewHolder setImageResource(int viewId, int imageResId) {
        ImageView view = getView(viewId);
        view.setImageResource(imageResId);
        return this;
    }

    public BaseViewHolder setBackgroundColor(int viewId, int color) {
        getView(viewId).setBackgroundColor(color);
        return this;
    }

    public BaseViewHolder setBackgroundRes(int viewId, int backgroundRes) {
        getView(viewId).setBackgroundResource(backgroundRes);
        return this;
    }

    public BaseViewHolder setOnClickListener(int viewId, View.OnClickListener listener) {
        getView(viewId).setOnClickListener(listener);
        return this;
    }

    /** Clicks on these children are reported to the adapter's OnItemChildClickListener with the data position. */
    public BaseViewHolder addOnClickListener(int... viewIds) {
        for (int id : viewIds) {
            View child = getView(id);
            if (child == null) continue;
            child.setOnClickListener(v -> {
                BaseQuickAdapter.OnItemChildClickListener listener = adapter == null ? null : adapter.onItemChildClickListener;
                int position = dataPosition();
                if (listener != null && position >= 0) listener.onItemChildClick(adapter, v, position);
            });
        }
        return this;
    }

    /** Position of this row's item in the adapter's data (data rows come first: there are no header rows), or -1. */
    int dataPosition() {
        int position = getBindingAdapterPosition();
        // When the adapter position is unknown, this stub falls back to the layout position; the
        // library drops the click instead.
        return position != RecyclerView.NO_POSITION ? position : getLayoutPosition();
    }
}
