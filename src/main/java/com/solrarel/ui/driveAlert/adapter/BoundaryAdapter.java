/*
 * Binds each boundary alert entity to one list row: its name, a schedule shown either as the
 * permanent label or through BehaviorTimeUtils, an on/off switch icon chosen by active state and
 * current skin, and a size label for circular or polygon boundaries. Clicks on the edit text and
 * the switch icon are registered as child clicks, so the host handles them through the adapter's
 * child-click listener rather than here.
 */
package com.solrarel.ui.driveAlert.adapter;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.solrarel.R;
import com.solrarel.ui.driveAlert.entity.BehaviorBoundaryEntity;
import com.solrarel.ui.driveAlert.utils.BehaviorMapUtils;
import com.solrarel.ui.driveAlert.utils.BehaviorTimeUtils;
import com.beltatra.manager.QDSkinManager;

import java.math.BigDecimal;
import java.util.List;

/**
 *围栏
 */
public class BoundaryAdapter extends BaseQuickAdapter<BehaviorBoundaryEntity, BaseViewHolder> {

    /**
     * Kept for the skin lookup and for reading the hint string resource on every bind.
     */
    private Context context;
    public BoundaryAdapter(Context mContext ,int layoutResId, List<BehaviorBoundaryEntity> data) {
        super(layoutResId, data);
        this.context = mContext;
    }

    @Override
    protected void convert(BaseViewHolder helper, BehaviorBoundaryEntity mItem) {
        helper.setText(R.id.tvName, mItem.getName());
        TextView week = helper.getView(R.id.tvWeek);
        TextView time = helper.getView(R.id.tvTime);
        // Both views get an explicit visibility in each branch because rows are recycled; a row
        // last used for a timed alert would otherwise keep tvTime visible.
        if (mItem.isRecurringAlert()){
            week.setVisibility(View.VISIBLE);
            time.setVisibility(View.GONE);
            helper.setText(R.id.tvWeek, R.string.speed_content_permanent);
        }else {
            week.setVisibility(View.VISIBLE);
            time.setVisibility(View.VISIBLE);
            BehaviorTimeUtils.setTimeView(mItem.getTimes(), week, time);
        }
        helper.addOnClickListener(R.id.tvEdit);
        helper.addOnClickListener(R.id.ivStatus);
        if (mItem.isActive()){
            helper.setImageResource(R.id.ivStatus,
                    QDSkinManager.getCurrentSkin(context) == 3 ? R.mipmap.icon_switch_open_white : R.mipmap.icon_switch_open);
        }else {

            helper.setImageResource(R.id.ivStatus,QDSkinManager.getCurrentSkin(context) == 3 ? R.mipmap.icon_switch_close_white : R.mipmap.icon_switch_close);
        }
        if ("RADIUS".equals(mItem.getShape())){
            helper.setGone(R.id.tvBoundary,true);
            helper.setText(R.id.tvBoundary, BehaviorMapUtils.getDistance(mItem.getRadius() * 1000.0) + " "+
                    context.getResources().getString(R.string.boundary_map_hint7));
            // Radius rounded half-up to one decimal place, e.g. a radius of 3.26 gives 3.3.
            BigDecimal retDa = new BigDecimal(mItem.getRadius()).setScale(1,BigDecimal.ROUND_HALF_UP);
            // Only the exact string KILOMETERS gets km; any other unit, null included, is labelled
            // mi.
            if ("KILOMETERS".equals(mItem.getRadiusUnits())) {
                helper.setText(R.id.tvBoundary, retDa + "km " + context.getResources().getString(R.string.boundary_map_hint7));
            }else {
                helper.setText(R.id.tvBoundary, retDa + "mi " + context.getResources().getString(R.string.boundary_map_hint7));
            }
        }else if("POLYGON".equals(mItem.getShape())){
            helper.setGone(R.id.tvBoundary,true);
            helper.setText(R.id.tvBoundary, "多边形边界");
        } else {
            helper.setGone(R.id.tvBoundary,false);
        }
    }
}
