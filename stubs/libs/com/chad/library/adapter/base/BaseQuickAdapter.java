// Stand-in for BaseRecyclerViewAdapterHelper 2.x (not served by Maven Central): only the members this project calls.
package com.chad.library.adapter.base;

import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.loadmore.LoadMoreView;

import java.lang.reflect.Constructor;
import java.lang.reflect.Modifier;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

/**
 * RecyclerView adapter over a list of items, each bound by {@link #convert}. Rows are laid out as:
 * the data items, then one footer row (a LinearLayout holding the footer views, if any), then one
 * "load more" row (only while load-more is enabled, a listener is set and the data is non-empty).
 */
public abstract class BaseQuickAdapter<T, K extends BaseViewHolder> extends RecyclerView.Adapter<K> {
    private static final int FOOTER_VIEW = 1;
    private static final int LOADING_VIEW = 2;
    protected static final String TAG = BaseQuickAdapter.class.getSimpleName();

    protected Context mContext;
    protected List<T> mData;
    private final int layoutResId;

    private LinearLayout footerLayout;

    private OnItemClickListener onItemClickListener;
    OnItemChildClickListener onItemChildClickListener;

    private RequestLoadMoreListener loadMoreListener;
    private RecyclerView loadMoreRecyclerView;
    private boolean loadMoreEnabled;
    private boolean loadMoreEndGone;
    private LoadMoreView loadMoreView = new DefaultLoadMoreView();

    public BaseQuickAdapter(int layoutResId, List<T> data) {
        this.layoutResId = layoutResId;
        this.mData = data == null ? new ArrayList<>() : data;
    }

    public BaseQuickAdapter(int layoutResId) {
        this(layoutResId, null);
    }

    protected abstract void convert(K helper, T item);

    // ---- data ----

    public List<T> getData() {
        return mData;
    }

    /** Replaces the data (keeping the given list object) and restarts paging if a load-more listener is set. */
    public void setNewData(List<T> data) {
        mData = data == null ? new ArrayList<>() : data;
        if (loadMoreListener != null) {
            loadMoreEnabled = true;
            loadMoreView.setLoadMoreStatus(LoadMoreView.STATUS_DEFAULT);
        }
        notifyDataSetChanged();
    }

    public void addData(Collection<? extends T> newData) {
        int start = mData.size();
        mData.addAll(newData);
        if (start == 0) {
            notifyDataSetChanged(); // the load-more row may appear too
        } else {
            notifyItemRangeInserted(start, newData.size());
        }
    }

    public void remove(int position) {
        mData.remove(position);
        if (mData.isEmpty()) {
            notifyDataSetChanged(); // the load-more row disappears too
        } else {
            notifyItemRemoved(position);
            notifyItemRangeChanged(position, mData.size() - position);
        }
    }

    public T getItem(int position) {
        return position >= 0 && position < mData.size() ? mData.get(position) : null;
    }

    @Override
    public int getItemCount() {
        // Unlike the library's adapter, this stub counts no header or empty-view rows, so each
        // data row's adapter position equals its data index.
        return mData.size() + footerCount() + loadMoreCount();
    }

    @Override
    public int getItemViewType(int position) {
        int size = mData.size();
        if (position < size) return super.getItemViewType(position);
        return position == size && footerCount() == 1 ? FOOTER_VIEW : LOADING_VIEW;
    }

    // ---- footer ----

    public LinearLayout getFooterLayout() {
        return footerLayout;
    }

    public void addFooterView(View footer) {
        if (footerLayout == null) {
            footerLayout = new LinearLayout(footer.getContext());
            footerLayout.setOrientation(LinearLayout.VERTICAL);
            footerLayout.setLayoutParams(new RecyclerView.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        }
        footerLayout.addView(footer);
        // Whole-list refresh: a per-item change animation would need a second holder for the single footer view.
        notifyDataSetChanged();
    }

    /** Replaces the first footer view, or adds it if there is none. */
    public void setFooterView(View footer) {
        if (footerCount() == 0) {
            addFooterView(footer);
            return;
        }
        footerLayout.removeViewAt(0);
        footerLayout.addView(footer, 0);
        notifyDataSetChanged();
    }

    public void removeAllFooterView() {
        if (footerCount() == 0) return;
        footerLayout.removeAllViews();
        notifyDataSetChanged();
    }

    private int footerCount() {
        return footerLayout != null && footerLayout.getChildCount() > 0 ? 1 : 0;
    }

    /** Item animations are not implemented, so there is nothing to switch off. */
    public void closeLoadAnimation() {
    }

    // ---- listeners ----

    public void setOnItemClickListener(OnItemClickListener listener) {
        onItemClickListener = listener;
    }

    public void setOnItemChildClickListener(OnItemChildClickListener listener) {
        onItemChildClickListener = listener;
    }

    // ---- load more ----

    public void setOnLoadMoreListener(RequestLoadMoreListener listener, RecyclerView recyclerView) {
        updateLoadMore(() -> {
            loadMoreListener = listener;
            loadMoreRecyclerView = recyclerView;
            loadMoreEnabled = true;
            loadMoreView.setLoadMoreStatus(LoadMoreView.STATUS_DEFAULT);
        });
    }

    public void setEnableLoadMore(boolean enable) {
        updateLoadMore(() -> {
            if (enable && !loadMoreEnabled) loadMoreView.setLoadMoreStatus(LoadMoreView.STATUS_DEFAULT);
            loadMoreEnabled = enable;
        });
    }

    public void setLoadMoreView(LoadMoreView view) {
        loadMoreView = view;
    }

    /** The requested page has arrived; the next page may be requested. */
    public void loadMoreComplete() {
        updateLoadMore(() -> loadMoreView.setLoadMoreStatus(LoadMoreView.STATUS_DEFAULT));
    }

    public void loadMoreEnd() {
        loadMoreEnd(false);
    }

    /** No more pages: show the end view, or hide the load-more row when {@code gone}. */
    public void loadMoreEnd(boolean gone) {
        updateLoadMore(() -> {
            loadMoreEndGone = gone;
            loadMoreView.setLoadMoreStatus(LoadMoreView.STATUS_END);
        });
    }

    /** The request failed: show the fail view; tapping the row requests again. */
    public void loadMoreFail() {
        updateLoadMore(() -> loadMoreView.setLoadMoreStatus(LoadMoreView.STATUS_FAIL));
    }

    private int loadMoreCount() {
        if (loadMoreListener == null || !loadMoreEnabled || mData.isEmpty()) return 0;
        boolean hidden = loadMoreView.getLoadMoreStatus() == LoadMoreView.STATUS_END && loadMoreEndGone;
        return hidden ? 0 : 1;
    }

    private int loadMorePosition() {
        return mData.size() + footerCount();
    }

    /** Applies a load-more state change and tells RecyclerView whether the row appeared, vanished or changed. */
    private void updateLoadMore(Runnable change) {
        int before = loadMoreCount();
        change.run();
        int after = loadMoreCount();
        if (before > after) {
            notifyItemRemoved(loadMorePosition());
        } else if (before < after) {
            notifyItemInserted(loadMorePosition());
        } else if (after == 1) {
            notifyItemChanged(loadMorePosition());
        }
    }

    private void bindLoadMore(K holder) {
        if (loadMoreView.getLoadMoreStatus() == LoadMoreView.STATUS_DEFAULT && loadMoreEnabled && loadMoreListener != null) {
            loadMoreView.setLoadMoreStatus(LoadMoreView.STATUS_LOADING); // one request until complete/fail/end
            RequestLoadMoreListener listener = loadMoreListener;
            if (loadMoreRecyclerView != null && loadMoreRecyclerView.isComputingLayout()) {
                loadMoreRecyclerView.post(listener::onLoadMoreRequested); // the listener may notify the adapter
            } else {
                listener.onLoadMoreRequested();
            }
        }
        loadMoreView.convert(holder);
    }

    // ---- view holders ----

    @Override
    @SuppressWarnings("unchecked")
    public K onCreateViewHolder(ViewGroup parent, int viewType) {
        mContext = parent.getContext();
        K holder;
        if (viewType == FOOTER_VIEW) {
            holder = (K) new BaseViewHolder(footerLayout);
        } else if (viewType == LOADING_VIEW) {
            holder = (K) new BaseViewHolder(loadMoreView.createView(parent));
            holder.itemView.setOnClickListener(v -> {
                if (loadMoreView.getLoadMoreStatus() == LoadMoreView.STATUS_FAIL) {
                    loadMoreView.setLoadMoreStatus(LoadMoreView.STATUS_DEFAULT);
                    notifyItemChanged(loadMorePosition());
                }
            });
        } else {
            holder = createBaseViewHolder(LayoutInflater.from(mContext).inflate(layoutResId, parent, false));
        }
        holder.adapter = this;
        return holder;
    }

    @Override
    public void onBindViewHolder(K holder, int position) {
        holder.adapter = this;
        int viewType = getItemViewType(position);
        if (viewType == LOADING_VIEW) {
            bindLoadMore(holder);
        } else if (viewType != FOOTER_VIEW) {
            if (onItemClickListener != null) {
                holder.itemView.setOnClickListener(v -> {
                    int dataPosition = holder.dataPosition();
                    if (onItemClickListener != null && dataPosition >= 0) {
                        onItemClickListener.onItemClick(this, v, dataPosition);
                    }
                });
            }
            convert(holder, getItem(position));
        }
    }

    /** Builds K, the holder type named in the subclass's {@code extends BaseQuickAdapter<T, K>}. */
    @SuppressWarnings("unchecked")
    private K createBaseViewHolder(View view) {
        Class<?> holderClass = holderClass();
        if (holderClass == null || holderClass == BaseViewHolder.class) return (K) new BaseViewHolder(view);
        try {
            Constructor<?> constructor;
            Object holder;
            if (holderClass.isMemberClass() && !Modifier.isStatic(holderClass.getModifiers())) {
                // inner class: the hidden first parameter is the enclosing instance, i.e. this adapter
                constructor = holderClass.getDeclaredConstructor(holderClass.getDeclaringClass(), View.class);
                constructor.setAccessible(true);
                holder = constructor.newInstance(this, view);
            } else {
                constructor = holderClass.getDeclaredConstructor(View.class);
                constructor.setAccessible(true);
                holder = constructor.newInstance(view);
            }
            return (K) holder;
        } catch (ReflectiveOperationException | IllegalArgumentException e) {
            throw new IllegalStateException("Cannot create " + holderClass.getName() + " for " + getClass().getName(), e);
        }
    }

    private Class<?> holderClass() {
        for (Class<?> c = getClass(); c != BaseQuickAdapter.class; c = c.getSuperclass()) {
            Type type = c.getGenericSuperclass();
            if (type instanceof ParameterizedType p && p.getRawType() == BaseQuickAdapter.class) {
                Type k = p.getActualTypeArguments()[1];
                if (k instanceof ParameterizedType pk) k = pk.getRawType();
                return k instanceof Class<?> kc && BaseViewHolder.class.isAssignableFrom(kc) ? kc : null;
            }
        }
        return null;
    }

    // ---- callbacks ----

    public interface OnItemClickListener {
        void onItemClick(BaseQuickAdapter adapter, View view, int position);
    }

    public interface OnItemChildClickListener {
        void onItemChildClick(BaseQuickAdapter adapter, View view, int position);
    }

    public interface RequestLoadMoreListener {
        void onLoadMoreRequested();
    }

    /** Load-more row used when none is set: three centred labels built in code (no layout resources). */
    private static final class DefaultLoadMoreView extends LoadMoreView {
        private final int loadingId = View.generateViewId();
        private final int failId = View.generateViewId();
        private final int endId = View.generateViewId();

        @Override
        public View createView(ViewGroup parent) {
            Context context = parent.getContext();
            int padding = Math.round(12 * context.getResources().getDisplayMetrics().density);
            LinearLayout row = new LinearLayout(context);
            row.setOrientation(LinearLayout.VERTICAL);
            row.setLayoutParams(new RecyclerView.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            // The library's default load-more row inflates a layout with a progress spinner; this
            // stub shows fixed English text labels only.
            row.addView(label(context, loadingId, "Loading…", padding));
            row.addView(label(context, failId, "Load failed, tap to retry", padding));
            row.addView(label(context, endId, "No more data", padding));
            return row;
        }

        private static TextView label(Context context, int id, String text, int padding) {
            TextView label = new TextView(context);
            label.setId(id);
            label.setText(text);
            label.setGravity(Gravity.CENTER);
            label.setPadding(0, padding, 0, padding);
            return label;
        }

        @Override
        public int getLayoutId() {
            return 0; // createView builds the row in code
        }

        @Override
        protected int getLoadingViewId() {
            return loadingId;
        }

        @Override
        protected int getLoadFailViewId() {
            return failId;
        }

        @Override
        protected int getLoadEndViewId() {
            return endId;
        }
    }
}
