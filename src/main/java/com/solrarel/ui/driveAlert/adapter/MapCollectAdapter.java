/*
 * Shows each saved address from the collect response as a row with its name and address, hides the
 * icon, and reports taps on the row and on its delete button as child clicks for the host.
 */
package com.solrarel.ui.driveAlert.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.solrarel.R;
import com.solrarel.ui.home.respone.CollectResponse;

import java.util.List;

/**
 *地图选点收藏地址
 */
public class MapCollectAdapter extends BaseQuickAdapter<CollectResponse.AddressListBean, BaseViewHolder> {

    public MapCollectAdapter(int layoutResId, List<CollectResponse.AddressListBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, CollectResponse.AddressListBean mItem) {
        helper.setText(R.id.tvName, mItem.getName());
        helper.setText(R.id.tvSite, mItem.getAddress());
        helper.setGone(R.id.ivIcon,false);
        helper.addOnClickListener(R.id.rv_item);
        helper.addOnClickListener(R.id.tv_delete);
    }

}
