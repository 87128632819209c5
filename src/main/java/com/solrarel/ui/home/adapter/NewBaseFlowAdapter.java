/*
 * Binds base FlowEntity packages into item_flow_package rows. Validity comes from the first
 * no-PCRF sub-package, or failing that the first PCRF sub-package, followed by the price scaled by
 * 0.01, the name and a selection marker. The list is given at construction, and a
 * BaseFlowItemClickListener set with setItemClick receives the position captured at bind time when
 * a row is tapped. The marker follows each entity's isSelected flag and changes only on rebind.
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
import com.solrarel.bean.PcrfFlowEntity;

import java.math.BigDecimal;
import java.util.List;

public class NewBaseFlowAdapter extends RecyclerView.Adapter<NewBaseFlowAdapter.MyViewHolder> {
    private Context context;
    /**
     * Held by reference, so the caller's later edits to this list show after a notify call.
     */
    private List<FlowEntity> mBaseFlowList;
    /**
     * Must be set through setItemClick before any tap, since the click handler calls it unchecked.
     */
    private BaseFlowItemClickListener mListener;

    public NewBaseFlowAdapter(Context context, List<FlowEntity> baseflowList) {
        this.context = context;
        this.mBaseFlowList = baseflowList;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_flow_package, viewGroup, false);
        MyViewHolder holder = new MyViewHolder(view);
        return holder;
    }

    @Override
    public void onBindViewHolder(MyViewHolder viewHolder, int position) {
        FlowEntity flowEntity = mBaseFlowList.get(position);
        // A null entry is skipped entirely, and the holder keeps whatever it showed before.
        if (flowEntity!=null){
            // No-PCRF data wins when both lists are present; only index 0 of either list is read.
            if (flowEntity.getNoPcrfFlowPackage() != null && flowEntity.getNoPcrfFlowPackage().size() > 0) {
                NoPcrfFlowEntity noPcrfFlowEntity = flowEntity.getNoPcrfFlowPackage().get(0);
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
                // Unit code 0, 1 or 2 adds the day, month or year suffix, e.g. traffic 10, unit
                // GB, life 30, code 1 gives "10GB 30月"; other codes add nothing.
                viewHolder.tv_validity.setText(noPcrfFlowEntity.getTraffic() + noPcrfFlowEntity.getUnit() + " " + noPcrfFlowEntity.getServiceLife() + unit);
            } else if (flowEntity.getPcrfFlowPackage() != null && flowEntity.getPcrfFlowPackage().size() > 0) {
                PcrfFlowEntity entity = flowEntity.getPcrfFlowPackage().get(0);
                viewHolder.tv_validity.setText(entity.getTraffic()+" "+entity.getServiceLife());
            }

            //价格
            BigDecimal multiple = new BigDecimal(flowEntity.getPrice());
            // BigDecimal scaling keeps exact decimals, e.g. "2500" becomes 25.00; a price that is
            // not a valid decimal string throws NumberFormatException.
            String pcrfFlowPrice = multiple.multiply(new BigDecimal("0.01")).toString();
            viewHolder.tv_price.setText("售价 " + pcrfFlowPrice + " 元");
            if ("1".equals(flowEntity.getPcrfType())){
                viewHolder.tv_title.setText(flowEntity.getChName());
            }else {
                viewHolder.tv_title.setText(flowEntity.getChName());
            }
            // Both branches set visibility so a recycled holder cannot keep a marker from another
            // row.
            if (flowEntity.isSelected()){
                viewHolder.view_select_tag.setVisibility(View.VISIBLE);
            }else {
                viewHolder.view_select_tag.setVisibility(View.GONE);
            }
            viewHolder.rl_flow.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Reports the index from this bind, not one recomputed at click time.
                    mListener.itemClick(position);
                }
            });
        }
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty.
        return mBaseFlowList != null ? mBaseFlowList.size() : 0;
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

    /**
     * Replaces any previous listener; only the latest one receives taps.
     */
    public void setItemClick(BaseFlowItemClickListener listener) {
        mListener = listener;
    }

    public interface BaseFlowItemClickListener {
        void itemClick(int position);
    }
}
