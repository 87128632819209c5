/*
 * Lists place-search results, each with its name and a line giving the distance from the person's
 * location followed by the address. The location is fixed at construction and reused for every
 * row.
 */
package com.solrarel.ui.home.adapter;

import android.content.Context;
import android.location.Location;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.solrarel.R;
import com.solrarel.ui.driveAlert.utils.BehaviorMapUtils;
import com.solrarel.ui.home.respone.PersonLocation;
import com.tencent.lbssearch.object.result.SearchResultObject;

public class PoiDataAdapter extends BaseQuickAdapter<SearchResultObject.SearchResultData, BaseViewHolder> {
    private PersonLocation mLocation;

    public PoiDataAdapter(Context context, PersonLocation mLocation) {
        super(R.layout.poi_item_layout, null);
        this.mLocation = mLocation;
    }

    @Override
    protected void convert(BaseViewHolder helper, SearchResultObject.SearchResultData item) {
        ((TextView) helper.getView(R.id.tv_poi_name)).setText(item.title);
        float[] results = new float[1];
        // lat and log are strings parsed on every bind, so a non-numeric value throws
        // NumberFormatException. The straight-line distance in metres lands in results[0], which
        // is formatted and joined to the address with " | ".
        Location.distanceBetween(Double.parseDouble(mLocation.getLat()),Double.parseDouble(mLocation.getLog()),item.latLng.latitude, item.latLng.longitude, results);
        ((TextView) helper.getView(R.id.tv_poi_distance_and_address)).setText(BehaviorMapUtils.getDistance(results[0]) + " | " + item.address);
    }
}
