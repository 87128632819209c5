/*
 * Vertical list in which each item is a group of trips shown through its own horizontal
 * TripScoreChildAdapter. Binding a group first removes, from that same list, every trip scoring
 * above 100, so the shared data is changed in place. A child tap is passed on to
 * OnItemClickListener. The bean whose id matches is then marked selected, and the select flag of
 * every other bean in every group is cleared.
 */
package com.solrarel.ui.home.adapter;

import android.content.Context;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.solrarel.R;
import com.solrarel.bean.DrivingScoreDayResponse;

import java.util.Iterator;
import java.util.List;

public class TripScoreParentAdapter extends BaseQuickAdapter<List<DrivingScoreDayResponse.EcoTripScoreListBean>, BaseViewHolder> {
    /**
     * Holds only the child adapter built by the most recent convert call.
     */
    private TripScoreChildAdapter tripScoreChildAdapter;
    /**
     * The same outer list given to super. The click handler walks all of it so that selection
     * spans every group.
     */
    private List<List<DrivingScoreDayResponse.EcoTripScoreListBean>> data;
    private boolean isDefault;

    private OnItemClickListener mOnItemClickListener;
    private Context mContext;

    public TripScoreParentAdapter(Context context, int layoutResId, List<List<DrivingScoreDayResponse.EcoTripScoreListBean>> data) {
        super(layoutResId, data);
        this.data = data;
        mContext = context;
    }


    @Override
    protected void convert(BaseViewHolder holder, List<DrivingScoreDayResponse.EcoTripScoreListBean> s) {
        RecyclerView recyclerView = holder.getView(R.id.recyclerview);

        // Removes through the iterator so the list can shrink while it is being walked. Because
        // the group itself is changed, a later rebind finds it already filtered.
        for (Iterator<DrivingScoreDayResponse.EcoTripScoreListBean> iterator = s.iterator(); iterator.hasNext(); ) {
            DrivingScoreDayResponse.EcoTripScoreListBean itemBean = iterator.next();
            if (itemBean.getEcoScore() > 100) {
                iterator.remove();
            }
        }
        // The child gets the isDefault value current at bind time; changing it later affects only
        // groups bound afterwards.
        tripScoreChildAdapter = new TripScoreChildAdapter(mContext, R.layout.item_trip_score_child_layout, s, isDefault);
        // Selection is matched by trip id, not by position, because a child position only counts
        // within one group.
        tripScoreChildAdapter.setOnSubItemClickListener((v, position, id, score, date) -> {
            if (mOnItemClickListener != null) {
                mOnItemClickListener.onItemClick(v, position, score, date);

                // Runs only when an item listener is set. Tapping the trip with id 7 sets select
                // to true on that bean and false on every other bean in all groups.
                for (List<DrivingScoreDayResponse.EcoTripScoreListBean> listBeans : data) {
                    for (DrivingScoreDayResponse.EcoTripScoreListBean bean : listBeans) {
                        if (bean.getId() == id) {
                            bean.setSelect(true);
                        } else {
                            bean.setSelect(false);
                        }
                    }
                }
            }
        });
        // Each bind gives the nested RecyclerView a new horizontal LinearLayoutManager and a new
        // child adapter.
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(mContext);
        linearLayoutManager.setOrientation(RecyclerView.HORIZONTAL);
        recyclerView.setLayoutManager(linearLayoutManager);
        recyclerView.setAdapter(tripScoreChildAdapter);
    }


    /**
     * Call only after at least one item has been bound, because tripScoreChildAdapter stays null
     * until convert runs.
     */
    public void isDefault() {
        isDefault = true;
        tripScoreChildAdapter.notifyDataSetChanged();
    }


    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.mOnItemClickListener = onItemClickListener;
    }

    public interface OnItemClickListener {
        void onItemClick(View v, int position, int score, long date);
    }
}
