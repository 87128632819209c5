/*
 * Shows the user's saved places: a home slot, a company slot, and a paged, swipe-to-delete list of
 * other favorites, all reloaded through the presenter each time the screen resumes. The presenter
 * answers through collectList, commonlyAddress, addCollect and deleteAddressSuccess. These
 * callbacks read the shared field collectType to learn what the last action was about: 1 home, 2
 * company, 3 a list row, 0 nothing. Tapping a filled slot or a list row opens VFActivity with that
 * destination and closes this screen. Tapping an empty slot, or choosing modify in the bottom
 * sheet, opens DestinationSearchActivity for a result, and a positive launch collectType makes
 * list taps save the row as home or company instead.
 */
package com.solrarel.ui.home.activity;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatDialog;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.solrarel.R;
import com.solrarel.ui.home.adapter.CollectDataAdapter;
import com.solrarel.ui.home.contract.MyCollectContract;
import com.solrarel.ui.home.presenter.MyCollectPresenter;
import com.solrarel.ui.home.request.CollectListRequest;
import com.solrarel.ui.home.request.CollectRequest;
import com.solrarel.ui.home.request.DeleteCollectRequest;
import com.solrarel.ui.home.respone.CollectResponse;
import com.solrarel.ui.home.respone.DestinationLocation;
import com.solrarel.ui.home.respone.FavoriteAddressResponse;
import com.solrarel.ui.home.respone.HomeCompanyResponse;
import com.solrarel.ui.home.respone.PersonLocation;
import com.solrarel.ui.home.widget.SlideRecyclerView;
import com.solrarel.utils.ToastUtils;
import com.beltatra.net.BaseResponse;
import com.beltatra.route.DataRoute;
import com.beltatra.ui.BaseActivity;
import com.beltatra.ui.BaseMvpActivity;
import com.beltatra.utils.SystemUiUtils;
import com.tencent.tencentmap.mapsdk.maps.model.LatLng;

import java.util.List;

public class MyCollectActivity extends BaseMvpActivity<MyCollectPresenter> implements MyCollectContract.view, View.OnClickListener, BaseQuickAdapter.OnItemClickListener, BaseQuickAdapter.OnItemChildClickListener {

    private LinearLayout mHomeLL;
    private LinearLayout mComopanyLL;
    private SlideRecyclerView mCollectRV;
    private CollectDataAdapter mCollectAdapter;
    private ControlDialog mControlDialog;
    private TextView mModifyTV;
    private TextView mDeleteTV;
    private TextView mCancleTV;
    /**
     * What the current or last action targets. It starts as the "collectType" extra, becomes 1 or
     * 2 from the more icons and 3 from a row delete, and returns to 0 after a successful delete.
     * Dialog setup, toasts and delete handling all branch on it.
     */
    private int collectType;
    /**
     * Next page to request, starting at 1. It is reset in onResume and advanced once for each page
     * handed to setCollectResultToView.
     */
    private int mSearchPageIndex = 1;
    private DestinationLocation destinationLocation;
    private PersonLocation mPersonLocation;
    /**
     * Set true when DestinationSearchActivity returns RESULT_COLLECT_SETTING; cleared when the
     * dialog path starts or a save succeeds.
     */
    private boolean mIsCollectSetting;
    private RelativeLayout rl_collect_empty;
    private String userId;
    private String mCurCarDin;
    private TextView tv_set_home_title;
    private TextView tv_home_name;
    private TextView tv_click_set_home;
    private TextView tv_set_company_title;
    private TextView tv_company_name;
    private TextView tv_click_set_company;
    /**
     * Row last tapped. vfIntent(0) builds its destination from this field, so onItemClick must
     * assign it before navigating.
     */
    private CollectResponse.AddressListBean clickItem;
    /**
     * Adapter position of the row whose delete is in flight, or -1 when none. It is set before the
     * request and consumed in deleteAddressSuccess.
     */
    private int mDeleteCollectPosition = -1;
    /**
     * Null until commonlyAddress first succeeds. A null response or a missing slot means that slot
     * is unset, and clicks on it then go to search instead of navigation.
     */
    private HomeCompanyResponse mHomeCompanyResponse;
    private ImageView iv_home_more;
    private ImageView iv_company_more;
    /**
     * Name of the address being saved; it is inserted into the success toast's format string.
     */
    private String mCommonString;
    private int mStautsBarHeight = 0;
    @Override
    protected MyCollectPresenter bindPresenter() {
        return new MyCollectPresenter(this);
    }

    @Override
    public int getLayoutId() {
        return R.layout.my_collect_activity;
    }

    @Override
    protected void onResume() {
        super.onResume();
        mSearchPageIndex = 1;
        if (mCollectAdapter != null) {
            mCollectAdapter.setNewData(null);
        }
        getCollectRequest();
        userId = (String) DataRoute.getInstance().getData("userid");
        mPresenter.commonlyAddress();
    }

    @Override
    public void initView() {
        SystemUiUtils.showActionBar(this, "收藏夹").setHomeAsUpListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        mHomeLL = (LinearLayout) findViewById(R.id.ll_home);
        iv_home_more = (ImageView) findViewById(R.id.iv_home_more);
        iv_company_more = (ImageView) findViewById(R.id.iv_company_more);
        tv_set_home_title = (TextView) findViewById(R.id.tv_set_home_title);//设置家
        tv_home_name = (TextView) findViewById(R.id.tv_home_name);//家地址
        tv_click_set_home = (TextView) findViewById(R.id.tv_click_set_home);//点击设置家

        mComopanyLL = (LinearLayout) findViewById(R.id.ll_company);
        tv_set_company_title = (TextView) findViewById(R.id.tv_set_company_title);//设置公司
        tv_company_name = (TextView) findViewById(R.id.tv_company_name);//公司地址
        tv_click_set_company = (TextView) findViewById(R.id.tv_click_set_company);//点击设置公司

        mCollectRV = (SlideRecyclerView) findViewById(R.id.rv_collect_list);
        rl_collect_empty = (RelativeLayout) findViewById(R.id.rl_collect_empty);

        mHomeLL.setOnClickListener(this);
        mComopanyLL.setOnClickListener(this);
        iv_home_more.setOnClickListener(this);
        iv_company_more.setOnClickListener(this);
        mCollectRV.setLayoutManager(new LinearLayoutManager(this));
        mCurCarDin = getIntent().getStringExtra("mCurCarDin");
    }



    @Override
    public void initData() {
        mPersonLocation = (PersonLocation) getIntent().getSerializableExtra("personal_location");

        // The default 0 makes list taps navigate rather than save a common address.
        collectType = getIntent().getIntExtra("collectType", 0);
    }



    /**
     * Asks for the page at mSearchPageIndex with a page size of 10. This size must match the 10
     * that setCollectResultToView checks to decide whether more pages exist.
     */
    private void getCollectRequest() {
        CollectListRequest request = new CollectListRequest();
        request.setStartPage(mSearchPageIndex);
        request.setPageSize(10);
        mPresenter.collectList(request);
    }

    /**
     * listview item click callback
     */
    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        clickItem = mCollectAdapter.getItem(position);
        // A positive collectType means the screen was opened to choose a home or company address,
        // so the tapped row is saved as that type. The later addCollect callback reports it as
        // home when the type is 1 and as company otherwise.
        if (collectType > 0) {
            mCommonString = clickItem.getName();
            CollectRequest request = new CollectRequest();
            request.setAddress(clickItem.getAddress());
            request.setName(clickItem.getName());
            request.setType(collectType);
            request.setLatitude(clickItem.getLatitude());
            request.setLongitude(clickItem.getLongitude());
            mPresenter.addCollect(request);
        } else {
            // intent search result  activity
            vfIntent(0);
        }
    }

    @Override
    public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
        // Only the delete button inside a slid row is handled. The open menu is closed first, and
        // collectType 3 sends deleteAddressSuccess to its list branch, which removes the row at
        // mDeleteCollectPosition.
        if (view.getId() == R.id.tv_delete) {
            mCollectRV.closeMenu();
            collectType = 3;
            mDeleteCollectPosition = position;
            DeleteCollectRequest request = new DeleteCollectRequest(mCollectAdapter.getItem(position).getFavoriteAddressId());

            mPresenter.deleteAddressCollect(request);
        }
    }


    @Override
    public void onClick(View v) {
        // Serves both the header views and the three dialog buttons. The more icons set
        // collectType before showControlDialog because the dialog's init reads it to pick its icon
        // and label, and modify and delete read it later.
        int id = v.getId();
        if (id == R.id.iv_home_more) {
            collectType = 1;
            showControlDialog(1);
        } else if (id == R.id.iv_company_more) {
            collectType = 2;
            showControlDialog(2);
        } else if (id == R.id.ll_home) {
            // An unset home opens search to set it; a set home navigates there. The company branch
            // below follows the same rule.
            if (mHomeCompanyResponse == null || mHomeCompanyResponse.getHomeAddress() == null) {
                destinationIntent(1);
            } else {
                vfIntent(1);
            }
        } else if (id == R.id.ll_company) {
            if (mHomeCompanyResponse == null || mHomeCompanyResponse.getCompanyAddress() == null) {
                destinationIntent(2);
            } else {
                vfIntent(2);
            }
        } else if (id == R.id.tv_cancle) {
            mControlDialog.cancel();
            // Cancel restores collectType from the launching intent, so a later list tap behaves
            // as it did at launch.
            collectType = getIntent().getIntExtra("collectType", 0);
        } else if (id == R.id.tv_modify) {
            mControlDialog.cancel();
            // collectType is still 1 or 2 here, so the search screen learns which slot to modify.
            destinationIntent(collectType);
        } else if (id == R.id.tv_delete) {
            handleDeleteClick();
        }
    }

    /**
     * Builds a DestinationLocation from home (1), company (2) or the clicked row (0) and passes it
     * as "destination_guide" together with "from" 16 and "intentionType", then finishes. Home and
     * company coordinates are turned into strings by concatenation with "", while the row's values
     * are passed as they come. Callers reach types 1 and 2 only when that slot exists.
     */
    private void vfIntent(int type) {
        Intent intent = new Intent(this,VFActivity.class);
        intent.putExtra("from", 16);
        if (type == 1){
            destinationLocation = new DestinationLocation(mHomeCompanyResponse.getHomeAddress().getLatitude()+"", mHomeCompanyResponse.getHomeAddress().getLongitude()+"", mHomeCompanyResponse.getHomeAddress().getName(),mHomeCompanyResponse.getHomeAddress().getAddress());
        }else if (type == 2){
            destinationLocation = new DestinationLocation(mHomeCompanyResponse.getCompanyAddress().getLatitude()+"", mHomeCompanyResponse.getCompanyAddress().getLongitude()+"", mHomeCompanyResponse.getCompanyAddress().getName(),mHomeCompanyResponse.getCompanyAddress().getAddress());
        }else if (type == 0){
            destinationLocation = new DestinationLocation(clickItem.getLatitude(), clickItem.getLongitude(), clickItem.getName(), clickItem.getAddress());
        }

        intent.putExtra("intentionType", type);
        Bundle bundle = new Bundle();
        bundle.putSerializable("destination_guide",destinationLocation);
        intent.putExtras(bundle);
        startActivity(intent);
        finish();
    }

    /**
     * If the slot is unset there is nothing to modify or delete, so it goes straight to search.
     * Otherwise a new bottom sheet is built each time, and its init reads the collectType already
     * set by onClick.
     */
    private void showControlDialog(int type) {
        mIsCollectSetting = false;
            if (type == 1) {
                if (mHomeCompanyResponse == null || mHomeCompanyResponse.getHomeAddress() == null) {
                    destinationIntent(type);
                } else {
                    mControlDialog = new ControlDialog(this);
                    mControlDialog.show();
                }
            } else {
                if (mHomeCompanyResponse == null || mHomeCompanyResponse.getCompanyAddress() == null) {
                    destinationIntent(type);
                } else {
                    mControlDialog = new ControlDialog(this);
                    mControlDialog.show();
                }
            }
    }

    /**
     * Passes the slot type and, when available, the current location and the home and company
     * data. It uses request code 0, so onActivityResult receives the outcome.
     */
    private void destinationIntent(int type) {
        Intent intent = new Intent(MyCollectActivity.this, DestinationSearchActivity.class);
        intent.putExtra("collectType", type);
        Bundle bundle = new Bundle();
        if (mPersonLocation != null) {
            bundle.putSerializable("personal_location", mPersonLocation);
        }
        if (mHomeCompanyResponse != null) {
            bundle.putSerializable("home_company", mHomeCompanyResponse);
        }
        intent.putExtras(bundle);
        startActivityForResult(intent, 0);
    }

    /**
     * 接收在 startActivityForResult()中启动的activity返回的结果，
     * 结果码为 1002 时标记已设置常用地址
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only the result code is checked; the request code and the returned data are ignored.
        if (resultCode == DestinationSearchActivity.RESULT_COLLECT_SETTING) {
            mIsCollectSetting = true;
        }
    }

    /**
     * Reached only from the dialog, which is shown only when the chosen slot exists, so the getter
     * chain has a value on this path. collectType 1 deletes home and any other value deletes
     * company. deleteAddressSuccess later uses the same collectType to reset that slot's views.
     */
    private void handleDeleteClick() {
        mControlDialog.cancel();
        String favoriteAddressId = "";
        if (collectType == 1) {
            favoriteAddressId = mHomeCompanyResponse.getHomeAddress().getFavoriteAddressId();
        } else {
            favoriteAddressId = mHomeCompanyResponse.getCompanyAddress().getFavoriteAddressId();
        }
        DeleteCollectRequest request = new DeleteCollectRequest(favoriteAddressId);

        mPresenter.deleteAddressCollect(request);
    }

    /**
     * Builds the same save request as the save branch of onItemClick, but from an adapter
     * position. The position must lie inside the current data list.
     */
    private void settingCommonAddress(int position) {
        CollectResponse.AddressListBean item = (CollectResponse.AddressListBean) mCollectAdapter.getData().get(position);
        mCommonString = item.getName();
        CollectRequest request = new CollectRequest();
        // 设置常用地址
        request.setAddress(item.getAddress());
        request.setName(item.getName());
        request.setType(collectType);
        request.setLatitude(item.getLatitude());
        request.setLongitude(item.getLongitude());
        mPresenter.addCollect(request);
    }

    @Override
    public void collectList(BaseResponse<CollectResponse> collectResponseBaseResponse) {
        // Code 0 is success. A total of 0 shows the empty state only when nothing is listed yet,
        // so an empty later page does not hide rows already loaded. On failure the empty view and
        // the server message are shown.
        if (collectResponseBaseResponse.getCode() == 0) {
            if (collectResponseBaseResponse.getData().getTotal() > 0) {
                mCollectRV.setVisibility(View.VISIBLE);
                rl_collect_empty.setVisibility(View.GONE);
                setCollectResultToView(collectResponseBaseResponse.getData().getAddressList());
            } else if (mCollectAdapter == null || mCollectAdapter.getData().isEmpty()) {
                mCollectRV.setVisibility(View.GONE);
                rl_collect_empty.setVisibility(View.VISIBLE);
            }
        } else {
            mCollectRV.setVisibility(View.GONE);
            rl_collect_empty.setVisibility(View.VISIBLE);
            ToastUtils.showUpdateToastNew(this, collectResponseBaseResponse.getMsg(), 1);
        }
    }

    /**
     * update collect result to View
     *
     * @param resultData
     */
    private void setCollectResultToView(List<CollectResponse.AddressListBean> resultData) {

        if (mCollectAdapter == null) {
            // The adapter is created on the first page with data. It receives the user's location
            // as a LatLng parsed from the stored strings, or null when no location was passed;
            // Double.parseDouble throws on text that is not numeric.
            mCollectAdapter = new CollectDataAdapter(this, mPersonLocation == null ? null : new LatLng(Double.parseDouble(mPersonLocation.getLat()), Double.parseDouble(mPersonLocation.getLog())));
            mCollectAdapter.setOnItemClickListener(this);
            mCollectAdapter.setOnItemChildClickListener(this);
            mCollectRV.setAdapter(mCollectAdapter);
        }

        // The listener is registered again for every page. It calls getCollectRequest, which uses
        // the index already advanced below.
        mCollectAdapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                getCollectRequest();
            }
        }, mCollectRV);

        // For example, after page 1 is shown the index becomes 2, so the next load-more asks for
        // page 2.
        mSearchPageIndex++;
        if (mCollectAdapter.getData().isEmpty()) {
            mCollectAdapter.setNewData(resultData);
        } else {
            mCollectAdapter.addData(resultData);
        }

        // A full page of 10 means more rows may follow; a shorter page ends load-more, and the
        // true argument hides the end view. With 23 favorites the pages hold 10, 10 and 3 rows,
        // and the third triggers loadMoreEnd. With exactly 20, page 3 comes back empty but total
        // is still above 0, so this branch ends loading.
        if (resultData.size() == 10) {
            mCollectAdapter.loadMoreComplete();
        } else {
            mCollectAdapter.loadMoreEnd(true);
        }

        // getFooterLayout stays null until the first addFooterView, so the footer is added only
        // once.
        if (mCollectAdapter.getFooterLayout() == null) {
            View footerView = getLayoutInflater().inflate(R.layout.bottom_no_data_layout, null);
            mCollectAdapter.addFooterView(footerView);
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
    public void addCollect(BaseResponse<FavoriteAddressResponse> collectResponseBaseResponse) {
        // On success the toast reads home when collectType is 1 and company otherwise, using
        // mCommonString. The slots are then reloaded so the header shows the new address.
        if (collectResponseBaseResponse.getCode() == 0) {
            mIsCollectSetting = false;
            if (collectType == 1) {
                ToastUtils.showUpdateToastNew(this, String.format(getResources().getString(R.string.setting_home) , mCommonString), 0);
            } else {
                ToastUtils.showUpdateToastNew(this, String.format(getResources().getString(R.string.setting_compony) , mCommonString), 0);
            }
            mPresenter.commonlyAddress();
        } else {
            ToastUtils.showUpdateToastNew(this, collectResponseBaseResponse.getMsg(), 1);
        }
    }

    @Override
    public void commonlyAddress(BaseResponse<HomeCompanyResponse> homeCompanyResponseBaseResponse) {
        // Caches the response that later click handling checks. Each slot shows its title and
        // address when present, and the set prompt when absent. A null or empty name or address is
        // shown as empty text.
        if (homeCompanyResponseBaseResponse.getCode() == 0) {
            mHomeCompanyResponse = homeCompanyResponseBaseResponse.getData();
            if (mHomeCompanyResponse.getHomeAddress() != null) {
                tv_set_home_title.setVisibility(View.VISIBLE);
                tv_home_name.setVisibility(View.VISIBLE);
                tv_click_set_home.setVisibility(View.GONE);
                tv_set_home_title.setText("家 "+(TextUtils.isEmpty(mHomeCompanyResponse.getHomeAddress().getName()) ? "" : mHomeCompanyResponse.getHomeAddress().getName()));
                tv_home_name.setText(TextUtils.isEmpty(mHomeCompanyResponse.getHomeAddress().getAddress()) ? "" : mHomeCompanyResponse.getHomeAddress().getAddress());
            } else {
                tv_set_home_title.setVisibility(View.GONE);
                tv_home_name.setVisibility(View.GONE);
                tv_click_set_home.setVisibility(View.VISIBLE);
            }

            if (mHomeCompanyResponse.getCompanyAddress() != null) {
                tv_set_company_title.setVisibility(View.VISIBLE);
                tv_company_name.setVisibility(View.VISIBLE);
                tv_click_set_company.setVisibility(View.GONE);
                tv_set_company_title.setText("公司 "+(TextUtils.isEmpty(mHomeCompanyResponse.getCompanyAddress().getName()) ? "" : mHomeCompanyResponse.getCompanyAddress().getName()));
                tv_company_name.setText(TextUtils.isEmpty(mHomeCompanyResponse.getCompanyAddress().getAddress()) ? "" : mHomeCompanyResponse.getCompanyAddress().getAddress());
            } else {
                tv_set_company_title.setVisibility(View.GONE);
                tv_company_name.setVisibility(View.GONE);
                tv_click_set_company.setVisibility(View.VISIBLE);
            }
        } else {
            ToastUtils.showUpdateToastNew(this, homeCompanyResponseBaseResponse.getMsg(), 1);
        }
    }

    @Override
    public void deleteAddressSuccess(BaseResponse baseResponse) {
        // Branches on the collectType set before the request. For 1 or 2 the slot's views are
        // hidden at once; for any other value the pending row is removed. collectType then returns
        // to 0, and reloading refreshes mHomeCompanyResponse so later clicks see the slot as
        // unset. A non-zero code changes nothing.
        if (baseResponse.getCode() == 0) {
            if (collectType == 1) {
                tv_set_home_title.setVisibility(View.GONE);
                tv_home_name.setVisibility(View.GONE);
                tv_click_set_home.setVisibility(View.VISIBLE);
            } else if (collectType == 2) {
                tv_set_company_title.setVisibility(View.GONE);
                tv_company_name.setVisibility(View.GONE);
                tv_click_set_company.setVisibility(View.VISIBLE);
            } else {
                // The -1 guard skips removal when no row delete is pending, and the reset that
                // follows keeps a stale position from being used again.
                if (mDeleteCollectPosition != -1) {
                    mCollectAdapter.remove(mDeleteCollectPosition);
                }
                mDeleteCollectPosition = -1;
                ToastUtils.showUpdateToastNew(this, "删除地址成功", 0);
                if (mCollectAdapter != null && mCollectAdapter.getData().isEmpty()) {
                    mCollectRV.setVisibility(View.GONE);
                    rl_collect_empty.setVisibility(View.VISIBLE);
                }
            }
            collectType = 0;
            mPresenter.commonlyAddress();
        }
    }

    /**
     * Bottom sheet for a filled home or company slot. Its modify, delete and cancel buttons route
     * to the activity's onClick and are stored in the activity's own fields.
     */
    private class ControlDialog extends AppCompatDialog {

        public ControlDialog(Context context) {
            this(context, R.style.ActionSheetDialogStyle);
            init(context);
        }

        public ControlDialog(Context context, int resId) {
            super(context, resId);
            init(context);
        }


        protected ControlDialog(Context context, boolean cancelable, DialogInterface.OnCancelListener cancelListener) {
            super(context, cancelable, cancelListener);
            init(context);
        }

        /**
         * Reads collectType to choose the home or company icon and label, so it must be set before
         * construction. The content is stretched to the full screen width and anchored to the
         * bottom.
         */
        private void init(Context context) {


            View v = LayoutInflater.from(context).inflate(R.layout.common_location_layout, null);

            mModifyTV = (TextView) v.findViewById(R.id.tv_modify);
            mDeleteTV = (TextView) v.findViewById(R.id.tv_delete);
            mCancleTV = (TextView) v.findViewById(R.id.tv_cancle);
            TextView tv_common_address = (TextView) v.findViewById(R.id.tv_type);
            ImageView iv_home_or_company = (ImageView) v.findViewById(R.id.iv_home_or_company);
            if (collectType == 1) {
                iv_home_or_company.setImageResource(R.mipmap.icon_search_home);
            } else {
                iv_home_or_company.setImageResource(R.mipmap.icon_search_company);
            }
            tv_common_address.setText(collectType == 1 ? "家" : "公司");

            mModifyTV.setOnClickListener(MyCollectActivity.this);
            mDeleteTV.setOnClickListener(MyCollectActivity.this);
            mCancleTV.setOnClickListener(MyCollectActivity.this);

            setContentView(v);

            Window dialogWindow = getWindow();

            // Without a window the sizing and gravity steps are skipped, and the content stays as
            // set.
            if (null == dialogWindow) {
                return;
            }
            ViewGroup.LayoutParams vg = v.getLayoutParams();
            vg.width = getResources().getDisplayMetrics().widthPixels;
            v.setLayoutParams(vg);
            dialogWindow.setGravity(Gravity.BOTTOM);

            // Assigns the window's own attributes back to it so the changes are applied.
            dialogWindow.setAttributes(dialogWindow.getAttributes());
        }
    }
}
