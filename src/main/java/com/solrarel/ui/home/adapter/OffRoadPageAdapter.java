/*
 * Shows off-road trip pages as rows with a title and a formatted start time, switching every row
 * between a checkbox and an arrow according to one shared selection mode. checkSelect flips that
 * mode and rebinds every row, and taps on the row root are passed on as child clicks to whatever
 * listener the owner registers.
 */
package com.solrarel.ui.home.adapter;

import android.content.Context;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.solrarel.R;
import com.solrarel.bean.OffRoadPage;
import com.beltatra.utils.DateTimeUtils;

public class OffRoadPageAdapter extends BaseQuickAdapter<OffRoadPage, OffRoadPageAdapter.ViewHolder> {

    /**
     * Shared by all rows: true shows the checkbox and false shows the arrow. It is public, so
     * setting it directly skips the refresh that checkSelect does.
     */
    public boolean canSelect;

    public OffRoadPageAdapter(Context context) {
        super(R.layout.item_off_road, null);
    }

    @Override
    protected void convert(ViewHolder helper, OffRoadPage item) {
        helper.setText(R.id.tv_title, item.getTripName());
        helper.setText(R.id.tv_time, DateTimeUtils.getDateTime(Long.valueOf(item.getStartTime()), "yyyy/MM/dd HH:mm:ss"));

        // The check icon follows item.isSelect() in both modes, so a hidden box still shows its
        // state when selection mode returns.
        helper.select.setBackgroundResource(item.isSelect() ? R.mipmap.icon_agree : R.drawable.checkbox);
        // 非选中的情况显示箭头
        if (canSelect) {
            helper.select.setVisibility(View.VISIBLE);
            // INVISIBLE rather than GONE keeps the space of the hidden view, so the row layout
            // stays the same between modes.
            helper.img_arr.setVisibility(View.INVISIBLE);
        } else {
            helper.select.setVisibility(View.INVISIBLE);
            helper.img_arr.setVisibility(View.VISIBLE);
        }
        helper.topline.setVisibility(item.isShowTopLine() ? View.VISIBLE : View.INVISIBLE);
        helper.bottomline.setVisibility(item.isShowBottomLine() ? View.VISIBLE : View.INVISIBLE);
        helper.addOnClickListener(R.id.rootView);
    }

    public boolean checkSelect() {
        // Toggles the mode, then rebinds every row so all boxes and arrows swap at once, and
        // returns the new mode.
        canSelect = !canSelect;
        notifyDataSetChanged();
        return canSelect;
    }

    /**
     * Looks up the four views once per holder, so convert can set them on every bind without
     * searching again.
     */
    class ViewHolder extends BaseViewHolder {
        private View select;
        private View img_arr;
        private View topline;
        private View bottomline;

        public ViewHolder(View itemView) {
            super(itemView);
            select = itemView.findViewById(R.id.select);
            img_arr = itemView.findViewById(R.id.img_arr);
            topline = itemView.findViewById(R.id.topline);
            bottomline = itemView.findViewById(R.id.bottomline);
        }
    }
}
