/*
 * Shows search results in destination_item_layout rows with the title and a subtitle joining the
 * formatted distance from a reference point to the address. Unlike DestinationDataAdapter it
 * registers no child views, so taps reach the base adapter's item-click listener.
 */
package com.solrarel.ui.home.adapter;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.solrarel.R;
import com.solrarel.ui.driveAlert.utils.BehaviorMapUtils;
import com.tencent.lbssearch.object.result.SearchResultObject;
import com.tencent.map.geolocation.TencentLocationUtils;
import com.tencent.tencentmap.mapsdk.maps.model.LatLng;

public class DestinationSearchAdapter extends BaseQuickAdapter<SearchResultObject.SearchResultData, BaseViewHolder> {
    private LatLng latLng;

    public DestinationSearchAdapter(Context context, LatLng latLng) {
        super(R.layout.destination_item_layout, null);
        this.latLng = latLng;

    }

    @Override
    protected void convert(BaseViewHolder helper, SearchResultObject.SearchResultData item) {
        View line = helper.getView(R.id.line);
        // Only the row at layout position getItemCount() - 1 hides its divider; for 3 results that
        // is position 2.
        line.setVisibility(getItemCount() - 1 == helper.getLayoutPosition() ? View.GONE : View.VISIBLE);
        TextView textView = (TextView) helper.getView(R.id.tv_destination_name);
        String name = item.title;

        textView.setText(name);
        // Distance from the stored reference point to the result; latLng and item.latLng must both
        // be non-null.
        double distanceBetween = TencentLocationUtils
                .distanceBetween(latLng.getLatitude(), latLng.getLongitude(), item.latLng.getLatitude(), item.latLng.getLongitude());

        TextView descView = (TextView) helper.getView(R.id.tv_destination_address);
        String find = item.address;
        // The text is BehaviorMapUtils.getDistance output, then " | ", then the address.
        descView.setText(BehaviorMapUtils.getDistance(distanceBetween) + " | " + find);
    }


}
