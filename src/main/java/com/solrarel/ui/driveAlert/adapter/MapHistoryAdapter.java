/*
 * Shows each search history entry as a row with its title and address, read straight from the
 * result's public fields, hides the icon, and reports row and delete taps as child clicks for the
 * host.
 */
package com.solrarel.ui.driveAlert.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.solrarel.R;
import com.tencent.lbssearch.object.result.SearchResultObject;

import java.util.List;

/**
 *地图选点搜索历史
 */
public class MapHistoryAdapter extends BaseQuickAdapter<SearchResultObject.SearchResultData, BaseViewHolder> {


    public MapHistoryAdapter(int layoutResId, List<SearchResultObject.SearchResultData> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, SearchResultObject.SearchResultData mItem) {
        helper.setText(R.id.tvName, mItem.title);
        helper.setText(R.id.tvSite, mItem.address );
        helper.setGone(R.id.ivIcon,false);
        helper.addOnClickListener(R.id.rv_item);
        helper.addOnClickListener(R.id.tv_delete);
    }

}
