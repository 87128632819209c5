/*
 * Binds each overspeed alert entity to a row: name, a schedule shown as the permanent label for
 * recurring alerts or through BehaviorTimeUtils otherwise, a skin-dependent on/off switch icon,
 * and the speed threshold. Edit and switch taps are registered as child clicks for the host to
 * handle.
 */
package com.solrarel.ui.driveAlert.adapter;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.solrarel.R;
import com.solrarel.ui.driveAlert.entity.BehaviorSpeedEntity;
import com.solrarel.ui.driveAlert.utils.BehaviorTimeUtils;
import com.beltatra.manager.QDSkinManager;

import java.util.List;

/**
 *超速
 */
public class SpeedAdapter extends BaseQuickAdapter<BehaviorSpeedEntity, BaseViewHolder> {

    private Context context;
    public SpeedAdapter(Context mContext ,int layoutResId, List<BehaviorSpeedEntity> data) {
        super(layoutResId, data);
        this.context = mContext;
    }

    @Override
    protected void convert(BaseViewHolder helper, BehaviorSpeedEntity mItem) {
        helper.setText(R.id.tvName, mItem.getName());
        TextView week = (TextView) helper.getView(R.id.tvWeek);
        TextView time = (TextView) helper.getView(R.id.tvTime);
        // Visibility is set in both branches because recycled rows may carry the other branch's
        // state.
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
        // Skin id 3 picks the _white variant of the open or closed icon.
        if (mItem.isActive()){
            helper.setImageResource(R.id.ivStatus,
                    QDSkinManager.getCurrentSkin(context) == 3 ? R.mipmap.icon_switch_open_white : R.mipmap.icon_switch_open);
        }else {

            helper.setImageResource(R.id.ivStatus,QDSkinManager.getCurrentSkin(context) == 3 ? R.mipmap.icon_switch_close_white : R.mipmap.icon_switch_close);
        }
        // The threshold is always labelled km/h with no unit conversion here, e.g. 80 shows as "80
        // km/h".
        helper.setText(R.id.tvSpeed, mItem.getThresholdAbsolute() + " km/h");
    }

}
