/*
 * Shows a paged, pull-to-refresh list of off-road trips, lets the user open one trip or pick
 * several for deletion, and marks which neighbouring rows share a calendar day. The presenter
 * fetches pages by number, and onOffRoadPageInfo either replaces or appends adapter data depending
 * on the shared page counter, then recomputes the connector lines of every row. A toolbar menu
 * toggles edit mode. In edit mode, child clicks flip an item's selection and keep selecId in step.
 * The delete button sends selecId to the presenter after a confirmation dialog, and delete()
 * removes the selected rows locally when the server reports success.
 */
package com.solrarel.ui.home.activity;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.solrarel.R;
import com.solrarel.bean.OffRoadDetailBean;
import com.solrarel.bean.OffRoadPage;
import com.solrarel.bean.PageBean;
import com.solrarel.ui.home.adapter.OffRoadPageAdapter;
import com.solrarel.ui.home.contract.OffRoadPageContract;
import com.solrarel.ui.home.presenter.OffRoadPagePresenter;
import com.solrarel.ui.home.widget.OffRoadDeleteHintDialog;
import com.solrarel.utils.ToastUtils;
import com.beltatra.net.BaseResponse;
import com.beltatra.pagelet.IovToolbar;
import com.beltatra.ui.BaseActivity;
import com.beltatra.ui.BaseMvpActivity;
import com.beltatra.utils.DateTimeUtils;
import com.beltatra.utils.SystemUiUtils;
import com.scwang.smart.refresh.footer.ClassicsFooter;
import com.scwang.smart.refresh.header.ClassicsHeader;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener;

import java.util.ArrayList;
import java.util.List;

public class OffRoadPagesListActivity extends BaseMvpActivity<OffRoadPagePresenter> implements OffRoadPageContract.view {

    private RecyclerView mRecyclerView;
    private OffRoadPageAdapter mOffRoadPageAdapter;
    private ImageView img_data_state;
    private SmartRefreshLayout mRefreshLayout;
    /**
     * 1-based page counter shared by refresh, load-more and the response handler;
     * onOffRoadPageInfo reads it to choose between replacing and appending, so it must hold the
     * number of the page just requested.
     */
    private int page=1;
    private View tv_delete;
    private OffRoadDeleteHintDialog dialog;
    /**
     * Trip ids of the rows currently selected, in the order they were picked; it sets the delete
     * button's colour and is the list handed to the presenter's delete.
     */
    private List<String> selecId=new ArrayList<>();


    @Override
    protected OffRoadPagePresenter bindPresenter() {
        return new OffRoadPagePresenter(this);
    }

    @Override
    public int getLayoutId() {
        return R.layout.off_road_page_list_activity;
    }

    @Override
    public void initView() {
        IovToolbar iovToolbar = SystemUiUtils.showActionBar(this, "Off Road Pages");
        iovToolbar.setHomeAsUpListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        iovToolbar.setMenuIcon(getDrawable(R.mipmap.icon_edit));
        iovToolbar.setMenuText(getString(R.string.common_edit));
        iovToolbar.setMenuClickListener(o -> {
            // The adapter's checkSelect() result decides whether the delete button shows; the menu
            // icon and text then follow that visibility, so a visible button pairs with the close
            // icon and cancel text, and a hidden one with edit.
            tv_delete.setVisibility(mOffRoadPageAdapter.checkSelect()? View.VISIBLE:View.INVISIBLE);
            iovToolbar.setMenuIcon(getDrawable(tv_delete.getVisibility()==View.VISIBLE?R.mipmap.icon_vf_close:R.mipmap.icon_edit));
            iovToolbar.setMenuText(getString(tv_delete.getVisibility()==View.VISIBLE?R.string.off_road_cancel:R.string.common_edit));
        });
        // The menu listener above reads tv_delete only when clicked, by which time this assignment
        // has run.
        tv_delete=findViewById(R.id.tv_delete);
        mRecyclerView = findViewById(R.id.recyclerview);
        mRefreshLayout = findViewById(R.id.refreshlayout);
        ClassicsHeader mClassicsHeader=new ClassicsHeader(this);
        mClassicsHeader.setEnableLastTime(false);
        mRefreshLayout.setRefreshHeader(mClassicsHeader);
        mRefreshLayout.setRefreshFooter(new ClassicsFooter(this));
        mRefreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                // Pre-increment so the request and the later response check both see the new
                // number: after page 1 is shown, load-more sets page to 2 and asks for 2.
                mPresenter.getPageList(++page);
            }

            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // Reset before requesting so the response handler treats the result as a fresh
                // first page and replaces the adapter data.
                page=1;
                mPresenter.getPageList(page);
            }
        });
        mOffRoadPageAdapter=new OffRoadPageAdapter(this);
        mRecyclerView.setAdapter(mOffRoadPageAdapter);
        mOffRoadPageAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                OffRoadPage item=(OffRoadPage)adapter.getItem(position);
                // The adapter's canSelect flag decides whether a tap toggles selection or opens
                // the trip's detail screen.
                if(mOffRoadPageAdapter.canSelect){
                    item.setSelect(!item.isSelect());
                    mOffRoadPageAdapter.notifyItemChanged(position);
                    if(item.isSelect()){
                        selecId.add(item.getTripId());
                    }else{
                        // Removes the first id equal to this trip's id.
                        selecId.remove(item.getTripId());
                    }
                    // Highlighted background while at least one trip is selected, grey when none
                    // is.
                    tv_delete.setBackgroundResource(selecId.size()>0? R.drawable.round8_colorffba00:R.drawable.round8_color999);
                }else{
                    startActivity(OffRoadPageActivity.newInstance(getCurrentContext(),item.getTripId()));
                }

            }
        });
        tv_delete.setOnClickListener(v -> {
            if(selecId.size()>0){
                // The dialog is built once and reused; its confirm listener reads the selecId
                // field, so each later show deletes whatever is selected at that moment.
                if(dialog==null){
                    dialog=new OffRoadDeleteHintDialog();
                    dialog.setOnClickLeftListener(()->{
                        dialog.dismissDialog();
                    });
                    dialog.setOnClickRightListener(()->{
                        showLoading();
                        mPresenter.delete(selecId);
                        dialog.dismiss();
                    });
                }
                dialog.show(getFragmentManager(),"aaaccc");

            }
        });
        img_data_state=findViewById(R.id.img_data_state);
    }

    @Override
    public void editInfo(BaseResponse response) {

    }

    @Override
    public void initData() {

    }

    @Override
    protected void onResume() {
        super.onResume();
        // Each time the screen comes to the front, autoRefresh fires onRefresh, which reloads from
        // page 1.
        mRefreshLayout.autoRefresh();
    }

    @Override
    public void onOffRoadPageInfo(BaseResponse<PageBean<List<OffRoadPage>>> response) {
        // Both finish calls run first so the header and footer stop animating whatever the
        // outcome.
        mRefreshLayout.finishRefresh();
        mRefreshLayout.finishLoadMore();
        if(response.getCode()==0){
            if(page==1){
                // An empty or missing first page shows the no-data image and disables further
                // load-more.
                if(response.getData()==null||response.getData().getData()==null||response.getData().getData().size()==0){
                    mRefreshLayout.finishLoadMoreWithNoMoreData();
                    img_data_state.setVisibility(View.VISIBLE);
                    img_data_state.setImageResource(R.mipmap.no_offroad_data);
                }else{
                    img_data_state.setVisibility(View.INVISIBLE);
                }

                mOffRoadPageAdapter.setNewData(response.getData()==null?null:response.getData().getData());
                // When the first page is also the last, for example totalPage 1, the end-of-list
                // footer is added straight away.
                if(response.getData()!=null&&response.getData().getTotalPage()==page){
                    final View view=LayoutInflater.from(this).inflate(R.layout.layout_trip_list_footer,null);
                    mOffRoadPageAdapter.setFooterView(view);
                }
            }else if((response.getData()!=null)&&(response.getData().getData() != null)){
                mOffRoadPageAdapter.addData(response.getData().getData());
                if(response.getData().getTotalPage()==page){
                    mRefreshLayout.finishLoadMoreWithNoMoreData();
                    final View view=LayoutInflater.from(this).inflate(R.layout.layout_trip_list_footer,null);
                    mOffRoadPageAdapter.setFooterView(view);
                }
            }else{
                // A later page that comes back without data is treated as the end of the list.
                mRefreshLayout.finishLoadMoreWithNoMoreData();
                final View view=LayoutInflater.from(this).inflate(R.layout.layout_trip_list_footer,null);
                mOffRoadPageAdapter.setFooterView(view);
            }
        }else{
            // A non-zero code shows the error image and a toast with the server message, leaving
            // the adapter data as it was.
            img_data_state.setVisibility(View.VISIBLE);
            img_data_state.setImageResource(R.mipmap.error_offroad_data);
            ToastUtils.showUpdateToastNew(this,response.getMsg(),1);
        }
        // Runs only with two or more rows, so nextTrip at index 0 and preTrip at the last index
        // are always set. A row's top line shows when it shares a day with the row before it, and
        // its bottom line when it shares a day with the row after it. Start days A, A, B give row0
        // top off and bottom on, row1 top on and bottom off, and row2 both off.
        if(!mOffRoadPageAdapter.getData().isEmpty()&&mOffRoadPageAdapter.getData().size()>1){
            OffRoadPage preTrip=null;
            for (int i = 0; i < mOffRoadPageAdapter.getData().size(); i++) {
                OffRoadPage currentTrip=mOffRoadPageAdapter.getData().get(i);
                OffRoadPage nextTrip=null;
                if(i+1<mOffRoadPageAdapter.getData().size()){
                    nextTrip=mOffRoadPageAdapter.getData().get(i+1);
                }
                if(i==0){
                    currentTrip.setShowTopLine(false);
                    currentTrip.setShowBottomLine(sameDay(nextTrip.getStartTime(),currentTrip.getStartTime()));
                }else if(i==mOffRoadPageAdapter.getData().size()-1){
                    currentTrip.setShowTopLine(sameDay(preTrip.getStartTime(),currentTrip.getStartTime()));
                    currentTrip.setShowBottomLine(false);
                }else{
                    currentTrip.setShowTopLine(sameDay(preTrip.getStartTime(),currentTrip.getStartTime()));
                    currentTrip.setShowBottomLine(sameDay(nextTrip.getStartTime(),currentTrip.getStartTime()));
                }
                preTrip=currentTrip;
            }
        }
        // A full redraw so the recomputed lines appear on every row, not only on rows that were
        // added.
        mOffRoadPageAdapter.notifyDataSetChanged();
    }
    /**
     * Start times are decimal strings parsed to long; two trips count as the same day when
     * DateTimeUtils.getDateTime2 gives equal strings, and a non-numeric time throws
     * NumberFormatException.
     */
    private boolean sameDay(String str1,String str2){
        return DateTimeUtils.getDateTime2(Long.parseLong(str1)).equals(DateTimeUtils.getDateTime2(Long.parseLong(str2)));
    }
    @Override
    public void delete(BaseResponse response) {
        hideLoading();
        if(response.getCode()==0){
            ToastUtils.showUpdateToastNew(this,response.getMsg(),0);
            // Walks backwards so removing index i does not shift the indices still to be visited.
            for (int i = mOffRoadPageAdapter.getData().size()-1; i>=0 ; i--) {
                if(mOffRoadPageAdapter.getData().get(i).isSelect()){
                    mOffRoadPageAdapter.remove(i);
                }
            }
            // After removal the id list is emptied and the button goes back to grey, matching the
            // no-selection state.
            selecId.clear();
            tv_delete.setBackgroundResource(R.drawable.round8_color999);

        }else{
            ToastUtils.showUpdateToastNew(this,response.getMsg(),1);
        }
    }

    @Override
    public void complete() {

    }

    @Override
    public BaseActivity getCurrentContext() {
        return this;
    }


    @Override
    public void showError() {

    }

    @Override
    public void offRoadDetail(BaseResponse<OffRoadDetailBean> response) {

    }
}
