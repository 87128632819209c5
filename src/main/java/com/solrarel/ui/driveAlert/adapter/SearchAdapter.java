/*
 * Binds map search results to rows, painting each row with a light or dark palette chosen by the
 * skin id given at construction, and showing the title plus a line with the distance from the
 * user's stored position and the address.
 */
package com.solrarel.ui.driveAlert.adapter;

import android.graphics.Color;
import android.text.TextUtils;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.solrarel.R;
import com.solrarel.constant.BehaviorConstant;
import com.solrarel.ui.driveAlert.utils.BehaviorMapUtils;
import com.tencent.lbssearch.object.result.SearchResultObject;
import com.tencent.map.geolocation.TencentLocationUtils;

import java.util.List;

/**
 * 地图搜索
 */
public class SearchAdapter extends BaseQuickAdapter<SearchResultObject.SearchResultData, BaseViewHolder> {

    /**
     * Set only in the constructor, so a skin change is not picked up by an existing adapter.
     */
    private int currentSkin;

    public SearchAdapter(int layoutResId, List<SearchResultObject.SearchResultData> data, int skin) {
        super(layoutResId, data);
        this.currentSkin = skin;
    }

    @Override
    protected void convert(BaseViewHolder helper, SearchResultObject.SearchResultData mItem) {
        // Skin 3 gets a white row with dark text; every other value gets the dark row with light
        // text.
        if (currentSkin == 3) {
            helper.itemView.setBackgroundResource(R.color.clr_ffffff);
            helper.setTextColor(R.id.tvName, Color.parseColor("#212121"));
            helper.setTextColor(R.id.tvSite, Color.parseColor("#666666"));
            helper.setBackgroundColor(R.id.line, Color.parseColor("#f2f2f2"));
        } else {
            helper.itemView.setBackgroundResource(R.color.clr_242424);
            helper.setTextColor(R.id.tvName, Color.parseColor("#ffffff"));
            helper.setTextColor(R.id.tvSite, Color.parseColor("#999999"));
            helper.setBackgroundColor(R.id.line, Color.parseColor("#2f2f2f"));
        }
        helper.setText(R.id.tvName, mItem.title);

        String city = mItem.address;
        // Missing addresses and the literal text null in three casings are blanked so the row
        // never shows the word null.
        if (TextUtils.isEmpty(mItem.address)|| "null".equals(mItem.address) ||
                "NULL".equals(mItem.address) || "Null".equals(mItem.address)) {
            city = "";
        }
        // Without a stored user position the distance part is the literal 0; e.g. with address
        // "null" the row reads "0  ".
        if (BehaviorConstant.getPeopleLatLng()==null){
            helper.setText(R.id.tvSite, "0" + "  " + city);
        }else {
            double distance = TencentLocationUtils.distanceBetween(BehaviorConstant.getPeopleLatLng().getLatitude(), BehaviorConstant.getPeopleLatLng().getLongitude(),
                    mItem.latLng.getLatitude(), mItem.latLng.getLongitude());
            helper.setText(R.id.tvSite,
                    BehaviorMapUtils.getDistance(distance) + "  " + city);
        }

        helper.setGone(R.id.ivIcon, false);
    }

}
