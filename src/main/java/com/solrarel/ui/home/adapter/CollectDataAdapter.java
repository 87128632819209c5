/*
 * Fills each row of collect_item_layout from one address entry: the name and address text, a star
 * icon picked by the current skin, and a click hook on the delete view. The base adapter is given
 * null data, so it starts with no rows and entries are added later through its data methods. Taps
 * on the delete view go to the base adapter's child-click listener.
 */
package com.solrarel.ui.home.adapter;

import android.content.Context;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.solrarel.R;
import com.solrarel.ui.home.respone.CollectResponse;
import com.beltatra.manager.QDSkinManager;
import com.tencent.map.geolocation.TencentLocationUtils;
import com.tencent.tencentmap.mapsdk.maps.model.LatLng;

public class CollectDataAdapter extends BaseQuickAdapter<CollectResponse.AddressListBean, BaseViewHolder> {
    private LatLng latLng;

    private Context mContext;

    public CollectDataAdapter(Context context, LatLng latLng) {
        super(R.layout.collect_item_layout, null);
        this.latLng = latLng;
        this.mContext = context;
    }

    @Override
    protected void convert(BaseViewHolder helper, CollectResponse.AddressListBean item) {
        helper.setText(R.id.tv_histroy_name, item.getName());
        // This runs only when a reference position was passed in, and parseDouble throws
        // NumberFormatException if the item's latitude or longitude string isn't numeric.
        if (latLng != null) TencentLocationUtils
                .distanceBetween(latLng.getLatitude(), latLng.getLongitude(), Double.parseDouble(item.getLatitude()), Double.parseDouble(item.getLongitude()));
        TextView textView = (TextView) helper.getView(R.id.tv_histroy_address);
        textView.setText(item.getAddress());
        int currentSkin = QDSkinManager.getCurrentSkin(mContext);
        // Skin id 3 gets the white star icon, and any other skin id gets the default collect icon.
        if(currentSkin==3){
            helper.setBackgroundRes(R.id.iv_pic, R.mipmap.icon_vf_uncollection_star_white);
        }else{
            helper.setBackgroundRes(R.id.iv_pic, R.mipmap.ic_map_near_collect);
        }
        helper.addOnClickListener(R.id.tv_delete);

    }
}
