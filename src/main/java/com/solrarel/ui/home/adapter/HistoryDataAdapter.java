/*
 * Fills rows of a layout chosen by the caller from search-result entries, showing the title and
 * address and registering click hooks on the row and delete views; no more than the first ten
 * entries are ever shown.
 */
package com.solrarel.ui.home.adapter;

import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.solrarel.R;
import com.tencent.lbssearch.object.result.SearchResultObject;
import com.tencent.map.geolocation.TencentLocationUtils;
import com.tencent.tencentmap.mapsdk.maps.model.LatLng;

import java.util.List;

public class HistoryDataAdapter extends BaseQuickAdapter<SearchResultObject.SearchResultData, BaseViewHolder> {
    private LatLng latLng;



    public HistoryDataAdapter(int layoutResId, List<SearchResultObject.SearchResultData> data, LatLng latLng) {
        super(layoutResId, data);
        this.latLng = latLng;
    }

    @Override
    protected void convert(BaseViewHolder helper, SearchResultObject.SearchResultData item) {
        // This runs only when a reference position was given; the coordinates are turned into
        // strings and then parsed back to double.
        if (latLng != null) TencentLocationUtils
                .distanceBetween(latLng.getLatitude(), latLng.getLongitude(), Double.parseDouble(item.latLng.latitude + ""), Double.parseDouble(item.latLng.longitude + ""));
        TextView textView = (TextView) helper.getView(R.id.tv_histroy_address);
        textView.setText(item.address);
        helper.setText(R.id.tv_histroy_name, item.title);
        // Both views report taps through the base adapter's child-click listener, so the handler
        // has to tell them apart by view id.
        helper.addOnClickListener(R.id.rv_item);
        helper.addOnClickListener(R.id.tv_delete);
    }

    @Override
    public int getItemCount() {
        // The row count is capped at ten: 15 entries show 10 rows, 4 entries show 4 rows.
        return getData().size()<=10?getData().size():10;
    }
}
