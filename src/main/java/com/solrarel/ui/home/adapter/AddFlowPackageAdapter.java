/*
 * Binds a list of FlowEntity packages into item_flow_package rows, showing each package's name,
 * its price scaled by 0.01, traffic and validity from its first no-PCRF sub-package, and a
 * selection marker. The caller supplies the list at construction and registers a
 * BuyFlowItemClickListener through setItemClick. Tapping a row reports the position captured at
 * bind time to that listener. The marker follows each entity's isSelected flag, so it moves only
 * when the data changes and the rows are rebound.
 */
package com.solrarel.ui.home.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.solrarel.R;
import com.solrarel.bean.FlowEntity;
import com.solrarel.bean.NoPcrfFlowEntity;

import java.math.BigDecimal;
import java.util.List;

public class AddFlowPackageAdapter extends RecyclerView.Adapter<AddFlowPackageAdapter.MyViewHolder> {
    private Context context;
    /**
     * Held by reference, not copied, so changes the caller makes to this list appear after a
     * notify call.
     */
    private List<FlowEntity> mFlowList;
    /**
     * Must be set through setItemClick before any row is tapped, because the click handler calls
     * it without a check.
     */
    private BuyFlowItemClickListener mListener;

    public AddFlowPackageAdapter(Context context, List<FlowEntity> mFlowList) {
        this.context = context;
        this.mFlowList = mFlowList;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_flow_package, viewGroup, false);
        MyViewHolder holder = new MyViewHolder(view);
        return holder;
    }

    @Override
    public void onBindViewHolder(MyViewHolder viewHolder, int position) {
        FlowEntity flowEntity = mFlowList.get(position);
        // Only index 0 of the no-PCRF list is shown; when that list is null or empty, nothing in
        // the holder is set for this position.
        if (flowEntity.getNoPcrfFlowPackage()!=null && flowEntity.getNoPcrfFlowPackage().size()>0){
            NoPcrfFlowEntity noPcrfFlowEntity = flowEntity.getNoPcrfFlowPackage().get(0);
            if ("1".equals(flowEntity.getPcrfType())){
                viewHolder.tv_title.setText(flowEntity.getChName());
            }else {
                viewHolder.tv_title.setText(flowEntity.getChName());
            }
            //价格
            BigDecimal multiple = new BigDecimal(flowEntity.getPrice());
            // Price is scaled with BigDecimal so no binary rounding appears, e.g. "1990" times
            // 0.01 gives 19.90; the string must be a valid decimal, or the constructor throws
            // NumberFormatException.
            String pcrfFlowPrice = multiple.multiply(new BigDecimal("0.01")).toString();

            viewHolder.tv_price.setText("售价 "+pcrfFlowPrice+" 元");
            // Unit code 0, 1 or 2 maps to the day, month or year suffix; an empty or any other
            // code leaves the suffix empty.
            String serviceLifeUnit = noPcrfFlowEntity.getServiceLifeUnit();
            String unit = "";
            if (!TextUtils.isEmpty(serviceLifeUnit)) {
                if ("0".equals(serviceLifeUnit)) {
                    unit = "天";
                } else if ("1".equals(serviceLifeUnit)) {
                    unit = "月";
                } else if ("2".equals(serviceLifeUnit)) {
                    unit = "年";
                }
            }
            // Traffic, its unit, a space, then service life plus suffix; e.g. traffic 10, unit GB,
            // life 30, code 0 yields "10GB 30天".
            viewHolder.tv_validity.setText(noPcrfFlowEntity.getTraffic()+noPcrfFlowEntity.getUnit()+" "+noPcrfFlowEntity.getServiceLife()+unit);
            // Visibility is set in both branches because holders are recycled and would otherwise
            // keep a previous row's marker.
            if (flowEntity.isSelected()){
                viewHolder.view_select_tag.setVisibility(View.VISIBLE);
            }else {
                viewHolder.view_select_tag.setVisibility(View.GONE);
            }
            viewHolder.rl_flow.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // position is the index as of this bind, not looked up again at click time.
                    mListener.itemClick(position);
                }
            });
        }
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty rather than failing.
        return mFlowList != null ? mFlowList.size() : 0;
    }

    public class MyViewHolder extends RecyclerView.ViewHolder {
        private RelativeLayout rl_flow;
        private TextView tv_title, tv_price, tv_validity;
        private View view_select_tag;

        public MyViewHolder(View view) {
            super(view);
            rl_flow = view.findViewById(R.id.rl_flow);
            tv_title = view.findViewById(R.id.tv_title);
            tv_price = view.findViewById(R.id.tv_price);
            tv_validity = view.findViewById(R.id.tv_validity);
            view_select_tag = view.findViewById(R.id.view_select_tag);
        }
    }

    public void setItemClick(BuyFlowItemClickListener listener) {
        mListener = listener;
    }

    public interface BuyFlowItemClickListener {
        void itemClick(int position);
    }
}
