/*
 * Lists cars in a RecyclerView with VIN, plate number, type name and image, marking the car whose
 * din equals the current one. The list and the current din are set through setters after
 * construction. A ViewClickListener registered with setViewClickListener receives the tapped row's
 * position through the inner OnViewClick handler. setmCarList must be called before the adapter is
 * attached, since getItemCount reads the list without a null check.
 */
package com.solrarel.ui.home.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.solrarel.R;
import com.solrarel.bean.CarListResponse;
import com.solrarel.utils.ScreenUtils;
import com.beltatra.utils.ImageLoadUtils;

import java.util.List;

public class BuyFlowCarRecyclerAdapter extends RecyclerView.Adapter<BuyFlowCarRecyclerAdapter.MyViewHolder> {

    private ViewClickListener mListener;
    private Context mContext;
    private List<CarListResponse.CarListBean> mCarList;
    /**
     * Compared with each car's getDin to decide which row shows the current-car marker.
     */
    private String mCurDin;

    public BuyFlowCarRecyclerAdapter(Context context) {
        mContext = context;
    }

    /**
     * Stores the reference only; the adapter does not notify itself, so the caller must call a
     * notify method after changing the list.
     */
    public void setmCarList(List<CarListResponse.CarListBean> list) {
        mCarList = list;
    }

    public void setmCurDin(String mCurDin) {
        this.mCurDin = mCurDin;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.buy_flow_car_item_layout, viewGroup, false);
        MyViewHolder holder = new MyViewHolder(view);
        return holder;
    }

    @Override
    public void onBindViewHolder(MyViewHolder viewHolder, final int position) {
        final CarListResponse.CarListBean carBean = mCarList.get(position);
        int screenHeight = ScreenUtils.getScreenHeight(mContext);
        int screenWidth = ScreenUtils.getScreenWidth(mContext);

        // Only a screen of exactly 1260 by 2696 pixels gets VIN text of 10 sp, all others 12; both
        // branches set a size so recycled holders do not keep the other value.
        if (screenHeight == 2696 && screenWidth ==1260){
            viewHolder.mVinTV.setTextSize(10);
        }else {
            viewHolder.mVinTV.setTextSize(12);
        }

        viewHolder.mVinTV.setText("VIN：" + carBean.getVin());
        viewHolder.mPlateTV.setText("车牌号：" + carBean.getPlateNumber());
        viewHolder.mNameTV.setText(carBean.getCarType());
        ImageLoadUtils.loadImageView(mContext, carBean.getCarTypeImageUrl(), viewHolder.mCarPicIV);
        // A null or empty current din hides the marker on every row; otherwise each row whose din
        // is equal shows it, so duplicate dins would mark more than one row.
        if (!TextUtils.isEmpty(mCurDin)) {
            if (mCurDin.equals(carBean.getDin())) {
                viewHolder.mPicIV.setVisibility(View.VISIBLE);
            } else {
                viewHolder.mPicIV.setVisibility(View.GONE);
            }
        } else {
            viewHolder.mPicIV.setVisibility(View.GONE);
        }
        // A new handler is made on every bind, capturing that bind's position.
        OnViewClick onViewClick = new OnViewClick(position);
        viewHolder.mItemLL.setOnClickListener(onViewClick);
    }

    @Override
    public int getItemCount() {
        // Throws if setmCarList has not been called, since the list is read directly.
        return mCarList.size();
    }
    public void setViewClickListener(ViewClickListener mListener) {
        this.mListener = mListener;
    }
    public class MyViewHolder extends RecyclerView.ViewHolder {
        private ImageView mPicIV, mCarPicIV;
        private TextView mNameTV, mVinTV, mPlateTV;
        private LinearLayout mItemLL;

        public MyViewHolder(View view) {
            super(view);
            mPicIV = view.findViewById(R.id.iv_cur_car);
            mCarPicIV = view.findViewById(R.id.iv_cat_pic);
            mNameTV = view.findViewById(R.id.tv_name);
            mVinTV = view.findViewById(R.id.tv_vin);
            mPlateTV = view.findViewById(R.id.tv_plate);
            mItemLL = view.findViewById(R.id.ll_item);

        }
    }

    /**
     * 处理点击事件
     */
    private class OnViewClick implements View.OnClickListener {
        private int position;

        public OnViewClick(int position) {
            this.position = position;
        }

        @Override
        public void onClick(View v) {
            // Only clicks whose view id is ll_item are forwarded, matching the single view this
            // handler is attached to.
            if (v.getId() == R.id.ll_item) {
                mListener.carItemAction(position);
            }
        }
    }

    /**
     * Receives the adapter position of a tapped car row; it must be registered before any tap.
     */
    public interface ViewClickListener {
        void carItemAction(int position);
    }


}
