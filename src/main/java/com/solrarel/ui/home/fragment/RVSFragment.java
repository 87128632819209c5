/*
 * Shows the vehicle's door lock, engine and trunk state fetched through RVSPresenter, with
 * pull-to-refresh from a SmartRefreshLayout. The first onResume starts the refresh animation and
 * sends a request; after that, each pull calls getRvsState again. The presenter answers through
 * onRvsStateSuccess or onRvsStateError, and both end the refresh animation.
 */
package com.solrarel.ui.home.fragment;

import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.solrarel.R;
import com.solrarel.bean.RvsStateResponse;
import com.solrarel.ui.home.contract.RVSContract;
import com.solrarel.ui.home.presenter.RVSPresenter;
import com.solrarel.utils.ToastUtils;
import com.beltatra.net.BaseResponse;
import com.beltatra.ui.BaseActivity;
import com.beltatra.ui.BaseFragment;
import com.beltatra.utils.DateTimeUtils;
import com.scwang.smart.refresh.header.ClassicsHeader;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;

public class RVSFragment extends BaseFragment implements RVSContract.view, View.OnClickListener {
    private final String TAG = "RVSFragment";
    private TextView door_state, engine_state, trunk_state;
    private TextView update_text;
    /**
     * Limits the automatic load to the first onResume of this instance; a new instance from
     * getInstance loads again.
     */
    private boolean isFirstLoad = true;
    private SmartRefreshLayout rvs_smartrefresh;
    RVSPresenter mPresenter;

    @Override
    public BaseActivity getCurrentContext() {
        return (BaseActivity) getActivity();
    }
    @Override
    public void onResume() {
        super.onResume();
        if (isFirstLoad) {
            isFirstLoad = false;
            initData();
        }
        Log.i(TAG, "onResume");
    }

    public static RVSFragment getInstance() {
        RVSFragment fragment = new RVSFragment();
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_rvs, container, false);
        initView(view);
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }

    private void initView(View view) {
        mPresenter = new RVSPresenter(this);
        door_state = view.findViewById(R.id.door_state);
        engine_state = view.findViewById(R.id.engine_state);
        trunk_state = view.findViewById(R.id.trunk_state);
        update_text = view.findViewById(R.id.update_text);

        rvs_smartrefresh = view.findViewById(R.id.rvs_smartrefresh);
        ClassicsHeader classicsHeader = new ClassicsHeader(getActivity());
        // The header is told not to show the last refresh time.
        classicsHeader.setEnableLastTime(false);//不显示下拉刷新后的时间
        rvs_smartrefresh.setRefreshHeader(classicsHeader);
        rvs_smartrefresh.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(final RefreshLayout refreshLayout) {
                requestRVSState();
            }
        });
    }

    private void initData() {
        // Plays the header's refresh animation; the request itself is sent by the direct call on
        // the next line.
        rvs_smartrefresh.autoRefresh();
        requestRVSState();
    }

    @Override
    public void onRvsStateSuccess(BaseResponse<RvsStateResponse> rvsStateResponse) {
        // The ClassicsHeader's progress view is found by its library id and hidden before the
        // refresh is finished.
        View progress = rvs_smartrefresh.getRefreshHeader().getView().findViewById(R.id.srl_classics_progress);
        progress.setVisibility(View.GONE);//关闭加载条
        rvs_smartrefresh.finishRefresh();
        try {
            if (rvsStateResponse != null) {
                // Success needs code 0, a non-null data object, and a non-empty inner list whose
                // first element is not null; only that first element is read. Any other response
                // shows a toast with the response message and flag -1, and a null response shows
                // nothing.
                if (rvsStateResponse.getCode() == 0 && rvsStateResponse.getData() != null && rvsStateResponse.getData().getData() != null && !rvsStateResponse.getData().getData().isEmpty()
                        && rvsStateResponse.getData().getData().get(0) != null) {
                    ToastUtils.showUpdateToastNew(getActivity(), "车辆状态更新成功", 0);
                    RvsStateResponse.DataBean1 dataBean1 = rvsStateResponse.getData().getData().get(0);
                    // The update time is formatted with the pattern year, month, day, then
                    // HH:mm:ss.
                    update_text.setText("更新于 " + DateTimeUtils.getDateTime(rvsStateResponse.getData().getUpdateTime(), "yyyy年MM月dd日 HH:mm:ss"));
                    // Door code 0 shows locked, 1 or 2 shows unlocked, and any other value shows
                    // "--".
                    if (dataBean1.getDOORLOCKLASTELSTS() == 0) {
                        door_state.setText("已上锁");
                    } else if(dataBean1.getDOORLOCKLASTELSTS() == 1 || dataBean1.getDOORLOCKLASTELSTS() == 2){
                        door_state.setText("已解锁");
                    }else {
                        door_state.setText("--");
                    }

                    // Engine codes 0, 3 and 6 show off, codes 1, 2, 4 and 5 show on, and any other
                    // value shows "--".
                    if (dataBean1.getENGINESTS() == 0 || dataBean1.getENGINESTS() == 3 || dataBean1.getENGINESTS() == 6) {
                        engine_state.setText("已关闭");
                    } else if (dataBean1.getENGINESTS() == 1 || dataBean1.getENGINESTS() == 2 || dataBean1.getENGINESTS() == 4 || dataBean1.getENGINESTS() == 5) {
                        engine_state.setText("已开启");
                    } else {
                        engine_state.setText("--");
                    }

                    // Trunk code 1 shows unlocked, 0 shows locked, and any other value shows "--".
                    if (dataBean1.getREARTRUNKENABLELASTELSTS() == 1) {
                        trunk_state.setText("已解锁");
                    } else if (dataBean1.getREARTRUNKENABLELASTELSTS() == 0) {
                        trunk_state.setText("已上锁");
                    } else {
                        trunk_state.setText("--");
                    }
                } else {
                    ToastUtils.showUpdateToastNew(getActivity(), rvsStateResponse.getMsg(), -1);
                }
            }
        } catch (Exception e) {
            // Any exception while reading the response or setting text is only logged, so the
            // labels keep whatever values were set before it.
            e.printStackTrace();
            Log.e(TAG, "e: " + e.getMessage());
        }
    }

    @Override
    public void onRvsStateError(String msg) {
        // Ends the refresh without hiding the progress view, then shows a fixed "pull down to
        // retry" toast with flag 1.
        rvs_smartrefresh.finishRefresh();
        Log.i(TAG, "onRvsStateError(): msg: " + msg);
        ToastUtils.showUpdateToastNew(getActivity(), "请求失败,请下拉重试", 1);
    }

    private void requestRVSState() {
        mPresenter.getRvsState();
    }

    @Override
    public void onClick(View v) {
    }

    @Override
    public void complete() {

    }

    @Override
    public void showError() {

    }
}
