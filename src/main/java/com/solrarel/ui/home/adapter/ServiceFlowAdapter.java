/*
 * Binds data-plan entries, showing name, subtitle, validity text, price and a selection marker.
 */
package com.solrarel.ui.home.adapter;

import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.solrarel.R;
import com.solrarel.bean.FlowEntity;

import java.math.BigDecimal;
import java.util.List;

public class ServiceFlowAdapter extends BaseQuickAdapter<FlowEntity, BaseViewHolder> {

    public ServiceFlowAdapter(int layoutResId, List<FlowEntity> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder baseViewHolder, FlowEntity item) {
        baseViewHolder.setText(R.id.tv_title, item.getChName());
        baseViewHolder.setText(R.id.tv_subtitle, item.getSubheadingCn());
        // Units "0", "1" and "2" add a day, month or year suffix after the validity count. Any
        // other unit leaves the text view as it was.
        if ("0".equals(item.getValidityDateUnit())) {
            baseViewHolder.setText(R.id.tv_validity_date, item.getValidityDate() + "天有效期");
        } else if ("1".equals(item.getValidityDateUnit())) {
            baseViewHolder.setText(R.id.tv_validity_date, item.getValidityDate() + "月有效期");
        } else if ("2".equals(item.getValidityDateUnit())) {
            baseViewHolder.setText(R.id.tv_validity_date, item.getValidityDate() + "年有效期");
        }
        // The price is held in hundredths, so 1999 times 0.01 gives "19.99". BigDecimal keeps the
        // product exact and avoids binary floating-point error.
        String price = new BigDecimal(item.getPrice()).multiply(new BigDecimal("0.01")).toString();
        baseViewHolder.setText(R.id.tv_price, price);

        if (item.isSelected()) {
            // GONE rather than INVISIBLE, so unselected rows keep no space for the marker.
            baseViewHolder.getView(R.id.view_select_tag).setVisibility(View.VISIBLE);
        } else {
            baseViewHolder.getView(R.id.view_select_tag).setVisibility(View.GONE);
        }
    }
}
