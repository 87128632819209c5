/*
 * Shows the data packages that can be bought for the car passed in the host activity's intent. On
 * every resume it requests list type "1" for that car's VIN, and the presenter answers through
 * getFlows, which either shows an empty or error image or sorts the entries into three groups.
 * Entries whose pcrfType is not "2" fill a scrollable PCRF grid. When that grid has entries it
 * replaces sv_flow, which holds the add-on and base grids for pcrfType "2" entries, split by
 * flowStatus. Tapping an item records its group in mFlowSelectType and its index in a position
 * field, then opens FlowDetailActivity; on the next load those two fields mark the same index as
 * selected again.
 */
package com.solrarel.ui.home.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;

import com.solrarel.R;
import com.solrarel.bean.CarListResponse;
import com.solrarel.bean.FlowEntity;
import androidx.recyclerview.widget.RecyclerView;
import com.solrarel.ui.home.activity.FlowDetailActivity;
import com.solrarel.ui.home.adapter.AddFlowPackageAdapter;
import com.solrarel.ui.home.adapter.NewBaseFlowAdapter;
import com.solrarel.ui.home.contract.FlowProductContract;
import com.solrarel.ui.home.presenter.FlowProductPresenter;
import com.solrarel.ui.home.widget.GridSpacingItemDecoration;
import com.beltatra.manager.QDSkinManager;
import com.beltatra.net.BaseResponse;
import com.beltatra.ui.BaseActivity;
import com.beltatra.ui.BaseFragment;
import com.beltatra.utils.DisplayUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 功能：流量包列表
 */
public class FlowProductsFragment extends BaseFragment implements FlowProductContract.view{

    private ImageView iv_empty;
    private TextView tv_base_flow, tv_add_on_flow;
    private RecyclerView mFlowListRV, mBaseFlowRV, rv_pcrf_flow_list;
    private CarListResponse.CarListBean carListBean;
    private AddFlowPackageAdapter mAdapter;
    private NewBaseFlowAdapter mBaseAdapter, mPcrfAdapter;

    /**
     * Rebuilt from scratch on every non-empty response, and each one is the exact list given to
     * its adapter, so an adapter position passed to a click handler is a valid index here.
     */
    private List<FlowEntity> mFlowList, mBaseFlowList, mPcrfFlowList;
    private LinearLayout mEmptyLL;
    private String mCurVin;
    /**
     * Stays 0 until the first tap, and 0 matches none of the restore branches or the detailIntent
     * branches.
     */
    private int mFlowSelectType;//流量产品选择种类（1、显示流量产品-加油包，2、基础流量包，3、pcrf分档流量包）
    /**
     * Shared by the add-on and base grids, and mFlowSelectType tells which of the two lists it
     * indexes; -1 means nothing was chosen and matches no index in the restore loops.
     */
    private int mCurFlowPosition = -1;//当前选择流量包索引
    private int mCurPcrfFlowPosition = -1;//当前选中pcrf流量包的下标
    private ScrollView sv_flow;
    /**
     * Read once in initView; the value 3 picks the white variants of the empty and error images in
     * getFlows.
     */
    private int currentSkin;//当前皮肤
    FlowProductPresenter mPresenter;

    @Override
    public BaseActivity getCurrentContext() {
        return (BaseActivity) getActivity();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_flow_products, container, false);
        initView(view);
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }

    @Override
    public void onResume() {
        super.onResume();
        loadData();
    }

    private void initView(View view) {
        currentSkin = QDSkinManager.getCurrentSkin(getActivity());
        // The host activity's intent must carry a CarListBean under "carListBean"; if it does not,
        // carListBean is null and the getVin call on the next line throws.
        carListBean = (CarListResponse.CarListBean) getActivity().getIntent().getSerializableExtra("carListBean");
        mCurVin = carListBean.getVin();
        mPresenter = new FlowProductPresenter(this);

        sv_flow = view.findViewById(R.id.sv_flow);
        tv_add_on_flow = view.findViewById(R.id.tv_add_on_flow);
        tv_base_flow = view.findViewById(R.id.tv_base_flow);
        mFlowListRV = view.findViewById(R.id.rv_flow_list);
        mBaseFlowRV = view.findViewById(R.id.rv_base_flow_list);
        rv_pcrf_flow_list = view.findViewById(R.id.rv_pcrf_flow_list);
        mEmptyLL = view.findViewById(R.id.ll_empty);
        iv_empty = view.findViewById(R.id.iv_empty);

        // Vertical scrolling is turned off for this grid and the base grid below because both sit
        // inside sv_flow, which does the scrolling.
        GridLayoutManager mLayoutManager = new GridLayoutManager(getActivity(), 2, GridLayoutManager.VERTICAL, false) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        };
        mFlowListRV.setLayoutManager(mLayoutManager);
        mFlowListRV.addItemDecoration(new GridSpacingItemDecoration(2, DisplayUtils.dp2px(getActivity(), 12f), false));//设置item显示间隔
        mFlowListRV.setHasFixedSize(true);

        GridLayoutManager mLayoutManager1 = new GridLayoutManager(getActivity(), 2, GridLayoutManager.VERTICAL, false) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        };
        mBaseFlowRV.setLayoutManager(mLayoutManager1);
        mBaseFlowRV.addItemDecoration(new GridSpacingItemDecoration(2, DisplayUtils.dp2px(getActivity(), 12f), false));//设置item显示间隔
        mBaseFlowRV.setHasFixedSize(true);

        // The PCRF grid is shown in place of sv_flow rather than inside it, so it keeps its own
        // vertical scrolling.
        GridLayoutManager mLayoutManager2 = new GridLayoutManager(getActivity(), 2, GridLayoutManager.VERTICAL, false) {
            @Override
            public boolean canScrollVertically() {
                return true;
            }
        };
        rv_pcrf_flow_list.setLayoutManager(mLayoutManager2);
        rv_pcrf_flow_list.addItemDecoration(new GridSpacingItemDecoration(2, DisplayUtils.dp2px(getActivity(), 12f), false));//设置item显示间隔
        rv_pcrf_flow_list.setHasFixedSize(true);
    }

    /**
     * Runs on every onResume, so coming back from the detail screen reloads the list; the
     * showLoading here is paired with the clearLoading at the start of getFlows.
     */
    private void loadData() {
        showLoading();
        mPresenter.getFlows("1", mCurVin);
    }
    @Override
    public void complete() {

    }

    @Override
    public void showError() {

    }
    @Override
    public void getFlows(BaseResponse<List<FlowEntity>> response) {
        // Three outcomes: code 0 with a non-empty list builds the grids; code 0 with a null or
        // empty list shows the no-product image; any other code shows the data-error image.
        clearLoading();
        if(response.getCode() == 0){
            if(response.getData() != null){
                List<FlowEntity> flowEntityList = response.getData();
                if(flowEntityList != null && flowEntityList.size() > 0){
                    mEmptyLL.setVisibility(View.GONE);
                    handleFlowListResponse(flowEntityList);
                }else {
                    mEmptyLL.setVisibility(View.VISIBLE);
                    iv_empty.setImageResource(currentSkin == 3 ? R.mipmap.icon_flow_no_product_white : R.mipmap.icon_flow_no_product);
                }
            }else {
                mEmptyLL.setVisibility(View.VISIBLE);
                iv_empty.setImageResource(currentSkin == 3 ? R.mipmap.icon_flow_no_product_white : R.mipmap.icon_flow_no_product);
            }
        }else{
            mEmptyLL.setVisibility(View.VISIBLE);
            iv_empty.setImageResource(currentSkin == 3 ? R.mipmap.icon_get_product_data_error_white : R.mipmap.icon_get_product_data_error);
        }
    }

    /**
     * Every entity's selected flag is cleared first. Then, for example, pcrfType "2" with
     * flowStatus "1" goes to the base list, "2" with "2" goes to the add-on list, and "2" with an
     * empty or other status is dropped. Any other pcrfType, including null because
     * "2".equals(null) is false, goes to the PCRF list.
     */
    private void handleFlowListResponse(List<FlowEntity> list) {
        mFlowList = new ArrayList<>();
        mBaseFlowList = new ArrayList<>();
        mPcrfFlowList = new ArrayList<>();
        for (FlowEntity entity : list) {
            entity.setSelected(false);
            if("2".equals(entity.getPcrfType())){
                if(!TextUtils.isEmpty(entity.getFlowStatus())){
                    if("1".equals(entity.getFlowStatus())){
                        mBaseFlowList.add(entity);
                    }else if("2".equals(entity.getFlowStatus())){
                        mFlowList.add(entity);
                    }
                }
            }else{
                mPcrfFlowList.add(entity);
            }
        }

        // If there is even one PCRF entry, only the PCRF grid is shown, and the add-on and base
        // lists are not bound to any adapter even when they have entries.
        if (mPcrfFlowList.size() > 0) {
            sv_flow.setVisibility(View.GONE);
            mEmptyLL.setVisibility(View.GONE);
            rv_pcrf_flow_list.setVisibility(View.VISIBLE);

            // Restores the highlight only when the last tap was in this group. For example,
            // mCurPcrfFlowPosition 1 marks the second entry; if the new list is shorter than that
            // index, no entry is marked.
            if (mFlowSelectType == 3) {
                for (int i = 0; i < mPcrfFlowList.size(); i++) {
                    if (i == mCurPcrfFlowPosition) {
                        mPcrfFlowList.get(i).setSelected(true);
                    } else {
                        mPcrfFlowList.get(i).setSelected(false);
                    }
                }
            }

            // A new adapter is created on each response, so the click listener has to be attached
            // again every time.
            mPcrfAdapter = new NewBaseFlowAdapter(getActivity(), mPcrfFlowList);
            rv_pcrf_flow_list.setAdapter(mPcrfAdapter);
            mPcrfAdapter.setItemClick(new NewBaseFlowAdapter.BaseFlowItemClickListener() {
                @Override
                public void itemClick(int pos) {
                    mFlowSelectType = 3;
                    mCurPcrfFlowPosition = pos;
                    detailIntent();
                }
            });
        } else {
            sv_flow.setVisibility(View.VISIBLE);
            mEmptyLL.setVisibility(View.GONE);
            rv_pcrf_flow_list.setVisibility(View.GONE);

            if (mFlowList.size() > 0) {
                tv_add_on_flow.setVisibility(View.VISIBLE);
                mFlowListRV.setVisibility(View.VISIBLE);
                // Only a previous tap in the add-on grid (type 1) restores its highlight here.
                if (mFlowSelectType == 1) {
                    for (int i = 0; i < mFlowList.size(); i++) {
                        if (i == mCurFlowPosition) {
                            mFlowList.get(i).setSelected(true);
                        } else {
                            mFlowList.get(i).setSelected(false);
                        }
                    }
                }
                mAdapter = new AddFlowPackageAdapter(getActivity(), mFlowList);
                mFlowListRV.setAdapter(mAdapter);
                mAdapter.setItemClick(new AddFlowPackageAdapter.BuyFlowItemClickListener() {
                    @Override
                    public void itemClick(int pos) {
                        mFlowSelectType = 1;
                        mCurFlowPosition = pos;
                        detailIntent();
                    }
                });
            } else {
                tv_add_on_flow.setVisibility(View.GONE);
                mFlowListRV.setVisibility(View.GONE);
            }

            if (mBaseFlowList.size() > 0) {
                tv_base_flow.setVisibility(View.VISIBLE);
                mBaseFlowRV.setVisibility(View.VISIBLE);
                // The shared mCurFlowPosition is applied to the base list only when type 2 shows
                // it came from a base-grid tap.
                if (mFlowSelectType == 2) {
                    for (int i = 0; i < mBaseFlowList.size(); i++) {
                        if (i == mCurFlowPosition) {
                            mBaseFlowList.get(i).setSelected(true);
                        } else {
                            mBaseFlowList.get(i).setSelected(false);
                        }
                    }
                }
                mBaseAdapter = new NewBaseFlowAdapter(getActivity(), mBaseFlowList);
                mBaseFlowRV.setAdapter(mBaseAdapter);
                mBaseAdapter.setItemClick(new NewBaseFlowAdapter.BaseFlowItemClickListener() {
                    @Override
                    public void itemClick(int pos) {
                        mFlowSelectType = 2;
                        mCurFlowPosition = pos;
                        detailIntent();
                    }
                });
            } else {
                tv_base_flow.setVisibility(View.GONE);
                mBaseFlowRV.setVisibility(View.GONE);
            }
        }
    }

    /**
     * 详情
     */
    private void detailIntent() {
        // The car goes under "car_bean" and the chosen entity under "flow_bean", looked up in the
        // list that mFlowSelectType names; the PCRF case uses its own position field.
        Intent intent = new Intent(getActivity(), FlowDetailActivity.class);
        Bundle bundle = new Bundle();
        bundle.putSerializable("car_bean", carListBean);
        if (mFlowSelectType == 1) {
            bundle.putSerializable("flow_bean", mFlowList.get(mCurFlowPosition));
        } else if (mFlowSelectType == 2) {
            bundle.putSerializable("flow_bean", mBaseFlowList.get(mCurFlowPosition));
        }else if (mFlowSelectType == 3) {
            bundle.putSerializable("flow_bean", mPcrfFlowList.get(mCurPcrfFlowPosition));
        }
        intent.putExtras(bundle);
        startActivity(intent);
    }
}
