/*
 * Binds one card per purchased product record, showing the matching vehicle's plate and model, the
 * VIN, the vehicle image, and a marker when the record's VIN equals the "vin" value held in
 * DataRoute. Vehicle details are looked up by VIN in the VehiclelInfoUtils singleton on every
 * bind. Each card hosts a nested list built by BuyFlowFlowRecyclerAdapter from the record's
 * packages. Help taps inside that nested list are forwarded to the listener given to
 * setHelpClickListener, so it must be set before a help icon is tapped.
 */
package com.solrarel.ui.user.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.solrarel.R;
import com.solrarel.bean.CarListResponse;
import com.solrarel.bean.MyProductBean;
import androidx.recyclerview.widget.RecyclerView;
import com.solrarel.utils.VehiclelInfoUtils;
import com.beltatra.route.DataRoute;
import com.beltatra.utils.ImageLoadUtils;

import java.util.List;

public class BuyFlowCarRecyclerAdapter2 extends BaseQuickAdapter<MyProductBean, BaseViewHolder> {

    private Context mContext;
    private HelpClickListener mListener;
    /**
     * Holds only the car found during the current convert call and is reset at the start of each
     * bind.
     */
    private CarListResponse.CarListBean curCar;

    public BuyFlowCarRecyclerAdapter2(Context context) {
        // The item list starts empty until data is supplied to the base adapter.
        super(R.layout.own_flow_item_layout, null);
        this.mContext = context;
    }

    @Override
    protected void convert(BaseViewHolder helper, MyProductBean item) {

        List<CarListResponse.CarListBean> carList = VehiclelInfoUtils.getInstance().getVehicleInfo().getCarList();

        // Find the car matching this item's VIN; cleared first so a previous item's car is not reused
        curCar = null;
        // A null car list leaves curCar null; if several cars share the VIN, the last match wins.
        for (int i = 0; carList != null && i < carList.size(); i++) {
            if (carList.get(i).getVin().equals(item.getVin())) {
                curCar = carList.get(i);
            }
        }

        // Both branches write every field, so a recycled view never keeps another car's plate or
        // model.
        if (curCar != null) {
            ((TextView) helper.getView(R.id.tv_plate)).setText("车牌号：" + (!TextUtils.isEmpty(curCar.getPlateNumber()) ? curCar.getPlateNumber() : ""));
            ((TextView) helper.getView(R.id.tv_name)).setText(!TextUtils.isEmpty(curCar.getCarType()) ? curCar.getCarType() : "");
        } else {
            ((TextView) helper.getView(R.id.tv_plate)).setText("车牌号：");
            ((TextView) helper.getView(R.id.tv_name)).setText("");
        }

        ((TextView) helper.getView(R.id.tv_vin)).setText(item.getVin());
        ImageLoadUtils.loadImageView(mContext, item.getVehicleImageUrl(), (ImageView) helper.getView(R.id.iv_cat_pic));

        // The current-car marker shows only when the stored VIN is non-empty and equals this
        // item's VIN.
        String curCarVin = (String) DataRoute.getInstance().getData("vin");
        if (!TextUtils.isEmpty(curCarVin) && curCarVin.equals(item.getVin())) {
            if (curCarVin.equals(item.getVin())) {
                helper.getView(R.id.iv_cur_car).setVisibility(View.VISIBLE);
            } else {
                helper.getView(R.id.iv_cur_car).setVisibility(View.GONE);
            }
        } else {
            helper.getView(R.id.iv_cur_car).setVisibility(View.GONE);
        }

        List<MyProductBean.Package> packageproductData = item.getPackages();

        RecyclerView rv_list = (RecyclerView) helper.getView(R.id.rv_list);
        // A new layout manager and adapter are built on each bind, so the nested list always shows
        // this item's packages.
        rv_list.setLayoutManager(new LinearLayoutManager(mContext));
        BuyFlowFlowRecyclerAdapter rv_adapter = new BuyFlowFlowRecyclerAdapter(mContext, packageproductData);

        rv_adapter.setHelpClickListener(new BuyFlowFlowRecyclerAdapter.HelpClickListener() {
            @Override
            public void helpClick(View view) {
                mListener.helpClick(view);
            }
        });

        // Set before setAdapter so the first binding of the nested rows already uses this record's
        // flag.
        rv_adapter.setPcrfType(item.isPcrfFlag());
        rv_list.setAdapter(rv_adapter);
        // Clicks on the card root go through the base adapter's child-click mechanism.
        helper.addOnClickListener(R.id.fl_root);
    }

    public interface HelpClickListener {
        void helpClick(View view);
    }

    public void setHelpClickListener(HelpClickListener listener) {
        this.mListener = listener;
    }
}
