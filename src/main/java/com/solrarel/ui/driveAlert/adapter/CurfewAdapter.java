/*
 * Binds each curfew alert entity to a list row showing its name, its schedule and a skin-dependent
 * on/off switch icon, with edit and switch taps passed to the host as child clicks.
 */
package com.solrarel.ui.driveAlert.adapter;

import android.content.Context;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.solrarel.R;
import com.solrarel.ui.driveAlert.entity.BehaviorCurfewEntity;
import com.solrarel.ui.driveAlert.utils.BehaviorTimeUtils;
import com.beltatra.manager.QDSkinManager;

import java.util.List;

/**
 * 禁行
 */
public class CurfewAdapter extends BaseQuickAdapter<BehaviorCurfewEntity, BaseViewHolder> {

    private Context context;
    public CurfewAdapter(Context mContext ,int layoutResId, List<BehaviorCurfewEntity> data) {
        super(layoutResId, data);
        this.context = mContext;
    }

    @Override
    protected void convert(BaseViewHolder helper, BehaviorCurfewEntity mItem) {
        helper.setText(R.id.tvName, mItem.getName());
        TextView week = (TextView) helper.getView(R.id.tvWeek);
        TextView time = (TextView) helper.getView(R.id.tvTime);

        // Unlike the boundary and speed rows there is no permanent case here: the schedule always
        // goes through BehaviorTimeUtils, which is handed both the week and time views.
        BehaviorTimeUtils.setTimeView(mItem.getTimes(),week,time);
        helper.addOnClickListener(R.id.tvEdit);
        helper.addOnClickListener(R.id.ivStatus);
        if (mItem.isActive()){
            // Skin id 3 selects the _white icon variant; any other skin uses the default icon.
            helper.setImageResource(R.id.ivStatus,QDSkinManager.getCurrentSkin(context) == 3 ? R.mipmap.icon_switch_open_white : R.mipmap.icon_switch_open);
        }else {

            helper.setImageResource(R.id.ivStatus,QDSkinManager.getCurrentSkin(context) == 3 ? R.mipmap.icon_switch_close_white : R.mipmap.icon_switch_close);
        }
    }
}
