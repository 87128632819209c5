/*
 * Lists service packages (list type "2") for the car passed in the host activity's intent,
 * reloading on every resume through FlowProductPresenter. getFlows either feeds the response list
 * to a single ServiceFlowAdapter or shows an empty or error image. Tapping an entry stores its
 * position and opens FlowDetailActivity with that entity, and the next load marks the same
 * position as selected if it still exists.
 */
package com.solrarel.ui.home.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.solrarel.R;
import com.solrarel.bean.CarListResponse;
import com.solrarel.bean.FlowEntity;
import androidx.recyclerview.widget.RecyclerView;
import com.solrarel.ui.home.activity.FlowDetailActivity;
import com.solrarel.ui.home.adapter.ServiceFlowAdapter;
import com.solrarel.ui.home.contract.FlowProductContract;
import com.solrarel.ui.home.presenter.FlowProductPresenter;
import com.beltatra.manager.QDSkinManager;
import com.beltatra.net.BaseResponse;
import com.beltatra.ui.BaseActivity;
import com.beltatra.ui.BaseFragment;

import java.util.List;

/**
 *  功能：权益包列表
 */
public class FlowServicesFragment extends BaseFragment implements FlowProductContract.view {

    private androidx.recyclerview.widget.RecyclerView rv_list;
    private CarListResponse.CarListBean carListBean;
private LinearLayout ll_empty;
private ImageView iv_empty;
private int currentSkin;//当前皮肤
    /**
     * Stays -1 until the first tap; getFlows checks it against the new list's bounds before using
     * it.
     */
    private int mCurServiceFlowPosition = -1;
/**
 * Holds the same list object that is handed to setNewData, so adapter positions line up with the
 * indexes detailIntent uses.
 */
private List<FlowEntity> serviceFlows;

    private ServiceFlowAdapter adapter;
    FlowProductPresenter mPresenter;
    private View emptyView;
    private String mCurVin;
    @Override
    public BaseActivity getCurrentContext() {
        return (BaseActivity) getActivity();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_flow_services, container, false);
        initView(view);
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }

    private void initView(View view) {
        currentSkin = QDSkinManager.getCurrentSkin(getActivity());
        // Depends on the host intent carrying "carListBean"; without it, carListBean is null and
        // getVin throws.
        carListBean = (CarListResponse.CarListBean) getActivity().getIntent().getSerializableExtra("carListBean");
        mCurVin = carListBean.getVin();
        mPresenter = new FlowProductPresenter(this);

        rv_list = view.findViewById(R.id.rv_list);
        ll_empty = view.findViewById(R.id.ll_empty);
        iv_empty = view.findViewById(R.id.iv_empty);

        // Created once with null data and filled later through setNewData, unlike the products
        // fragment, which builds new adapters on each response.
        adapter = new ServiceFlowAdapter(R.layout.service_flow_item_layout,null);
        rv_list.setAdapter(adapter);
        rv_list.setLayoutManager(new LinearLayoutManager(getActivity()));

        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                mCurServiceFlowPosition = position;
                detailIntent(position);
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        loadData();
    }
    private void loadData() {
        // Unlike the products fragment, no loading indicator is shown before this request.
        mPresenter.getFlows("2",mCurVin);
    }

    @Override
    public void complete() {

    }

    /**
     * 详情
     */
    private void detailIntent( int pos){
        Intent intent = new Intent(getActivity(), FlowDetailActivity.class);
        Bundle bundle = new Bundle();
        bundle.putSerializable("car_bean", carListBean);
        // The entity goes under "service_flow_bean" rather than "flow_bean"; pos comes from the
        // adapter, whose data is serviceFlows.
        bundle.putSerializable("service_flow_bean", serviceFlows.get(pos));
        intent.putExtras(bundle);
        startActivity(intent);
    }

    @Override
    public void showError() {

    }

    @Override
    public void getFlows(BaseResponse<List<FlowEntity>> response) {
        // Same three outcomes as the products fragment, but the list view is also hidden whenever
        // the empty or error image is shown.
        if(response.getCode() == 0){
            if(response.getData() != null){
                serviceFlows = response.getData();
                if(serviceFlows != null && serviceFlows.size() > 0){
                    rv_list.setVisibility(View.VISIBLE);
                    ll_empty.setVisibility(View.GONE);
                    for (FlowEntity serviceFlow : serviceFlows) {
                        serviceFlow.setSelected(false);
                    }
                    // For example, with a stored position of 5 and only 3 entries, every entry
                    // stays unselected.
                    if (mCurServiceFlowPosition >= 0 && mCurServiceFlowPosition < serviceFlows.size()){
                        serviceFlows.get(mCurServiceFlowPosition).setSelected(true);
                    }
                    adapter.setNewData(serviceFlows);
                }else {
                    rv_list.setVisibility(View.GONE);
                    ll_empty.setVisibility(View.VISIBLE);
                    iv_empty.setImageResource(currentSkin == 3 ? R.mipmap.icon_flow_no_product_white : R.mipmap.icon_flow_no_product);
                }
            }else {
                rv_list.setVisibility(View.GONE);
                ll_empty.setVisibility(View.VISIBLE);
                iv_empty.setImageResource(currentSkin == 3 ? R.mipmap.icon_flow_no_product_white : R.mipmap.icon_flow_no_product);
            }
        }else{
            rv_list.setVisibility(View.GONE);
            ll_empty.setVisibility(View.VISIBLE);
            iv_empty.setImageResource(currentSkin == 3 ? R.mipmap.icon_get_product_data_error_white : R.mipmap.icon_get_product_data_error);
        }
    }

}
