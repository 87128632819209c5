/*
 * Lets the user reorder commands in the home area by dragging, and drop them out of the area. Each
 * move reorders mList, tells mAdapter and saves the list under mVin + mKey. While the finger is
 * down, onChildDraw records whether the item's center lies outside the RecyclerView. When the drag
 * ends, clearView reads that flag, removes the item unless keepItem() says otherwise, saves the
 * list and reports the item to the listener. mList must be the list the adapter shows, since
 * adapter positions index it directly.
 */
package com.solrarel.ui.home.helper;

import android.content.Context;
import android.graphics.Canvas;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;

import com.solrarel.bean.TabBean;
import com.solrarel.ui.home.adapter.TabRoAdapter;
import com.solrarel.utils.DataOperateUtil;

import java.util.List;

/**
 * 常用远控指令区（首页显示）的拖拽：区内拖动调整顺序，拖出本区域即移出常用指令，交给更多区
 */
public class TabTouchHelper extends ItemTouchHelper.Callback {

    protected Context mContext;
    protected List<TabBean> mList;
    protected TabRoAdapter mAdapter;
    protected String mVin;
    /**
     * 保存的key：vin + HOME_RO / ELSE_RO
     */
    protected String mKey;
    private OnRemovedItemViewListener onRemovedItemViewListener;
    /**
     * 松手时是否在本区域之外
     */
    private boolean mOutside;

    public TabTouchHelper(Context context, List<TabBean> list, TabRoAdapter adapter, String vin) {
        // The public constructor uses KEY_HOME_RO; subclasses pass their own key through the
        // protected constructor.
        this(context, list, adapter, vin, DataOperateUtil.KEY_HOME_RO);
    }

    protected TabTouchHelper(Context context, List<TabBean> list, TabRoAdapter adapter, String vin, String key) {
        mContext = context;
        mList = list;
        mAdapter = adapter;
        mVin = vin;
        mKey = key;
    }

    public void setOnRemovedItemViewListener(OnRemovedItemViewListener onRemovedItemViewListener) {
        this.onRemovedItemViewListener = onRemovedItemViewListener;
    }

    @Override
    public int getMovementFlags(@NonNull RecyclerView recyclerView, @NonNull RecyclerView.ViewHolder viewHolder) {
        int dragFlags = ItemTouchHelper.UP | ItemTouchHelper.DOWN | ItemTouchHelper.LEFT | ItemTouchHelper.RIGHT;
        // Drags are allowed in all four directions. Swipe flags are 0, so a swipe never starts and
        // onSwiped can stay empty.
        return makeMovementFlags(dragFlags, 0);
    }

    @Override
    public boolean isLongPressDragEnabled() {
        // Without a listener, a long press always starts a drag; with one, the listener decides.
        return onRemovedItemViewListener == null || onRemovedItemViewListener.isLongPressDragEnabled();
    }

    @Override
    public boolean isItemViewSwipeEnabled() {
        return false;
    }

    @Override
    public boolean onMove(@NonNull RecyclerView recyclerView, @NonNull RecyclerView.ViewHolder viewHolder, @NonNull RecyclerView.ViewHolder target) {
        int from = viewHolder.getAdapterPosition();
        int to = target.getAdapterPosition();
        // getAdapterPosition returns -1 (NO_POSITION) when a holder's position is unknown, so any
        // out-of-range move is refused.
        if (from < 0 || to < 0 || from >= mList.size() || to >= mList.size()) {
            return false;
        }
        // Example: with [A,B,C,D] and a move from 0 to 2, removing A gives [B,C,D] and inserting
        // at 2 gives [B,C,A,D], which matches notifyItemMoved(0, 2).
        mList.add(to, mList.remove(from));
        mAdapter.notifyItemMoved(from, to);
        // The list is saved on every step, so the stored order follows the drag as it happens.
        save();
        return true;
    }

    @Override
    public void onSwiped(@NonNull RecyclerView.ViewHolder viewHolder, int direction) {
    }

    /**
     * 拖出本区域是要移到另一区域，列表不随之滚动
     */
    @Override
    public int interpolateOutOfBoundsScroll(@NonNull RecyclerView recyclerView, int viewSize, int viewSizeOutOfBounds,
                                            int totalSize, long msSinceStartScroll) {
        return 0;
    }

    @Override
    public void onChildDraw(@NonNull Canvas c, @NonNull RecyclerView recyclerView, @NonNull RecyclerView.ViewHolder viewHolder,
                            float dX, float dY, int actionState, boolean isCurrentlyActive) {
        super.onChildDraw(c, recyclerView, viewHolder, dX, dY, actionState, isCurrentlyActive);
        // The flag is updated only while the finger is down; during the release animation the last
        // value is kept for clearView.
        if (isCurrentlyActive) {
            View item = viewHolder.itemView;
            // This is the center in RecyclerView coordinates: left edge plus drag offset plus half
            // the width. Example: left 100, width 80 and dX -200 give 100 - 200 + 40 = -60, which
            // is below 0, so the item counts as outside.
            float centerX = item.getLeft() + dX + item.getWidth() / 2f;
            float centerY = item.getTop() + dY + item.getHeight() / 2f;
            mOutside = centerX < 0 || centerX > recyclerView.getWidth() || centerY < 0 || centerY > recyclerView.getHeight();
        }
    }

    @Override
    public void clearView(@NonNull RecyclerView recyclerView, @NonNull RecyclerView.ViewHolder viewHolder) {
        // super resets the view's translation before the list is changed.
        super.clearView(recyclerView, viewHolder);
        if (!mOutside) {
            return;
        }
        // The flag is reset before the checks below, so the next drag starts inside even if this
        // one returns early.
        mOutside = false;
        int position = viewHolder.getAdapterPosition();
        if (position < 0 || position >= mList.size()) {
            return;
        }
        // The item is read before any removal, so the listener receives it whether it was removed
        // or kept.
        TabBean item = mList.get(position);
        if (!keepItem()) {
            mList.remove(position);
            // notifyDataSetChanged rebinds every row, which also refreshes the positions that
            // follow the removed one.
            mAdapter.notifyDataSetChanged();
            save();
        }
        // The listener is called even when keepItem() kept the item, so it must handle both cases.
        if (onRemovedItemViewListener != null) {
            onRemovedItemViewListener.onRemovedItemView(item);
        }
    }

    /**
     * 拖出本区域的指令是否留在本区域（另一区域已满）
     */
    protected boolean keepItem() {
        // The home area never keeps a dragged-out item.
        return false;
    }

    private void save() {
        // The key is the VIN followed by the area key, so each vehicle and area has its own saved
        // list.
        DataOperateUtil.saveListData(mContext, mVin + mKey, mList);
    }

    public interface OnRemovedItemViewListener {
        /**
         * 指令被拖出本区域
         */
        void onRemovedItemView(TabBean item);

        /**
         * 长按是否开始拖拽
         */
        boolean isLongPressDragEnabled();
    }
}
