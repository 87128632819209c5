/*
 * Shows the vehicle's location-service search page. It has home and company shortcuts, a
 * swipe-to-delete list of past searches cached in shared preferences, and a row of POI category
 * tabs backed by a ViewPager of fragments. On each resume the presenter is asked for the saved
 * home and company addresses, which arrive in commonlyAddress, and the history list is rebuilt
 * from the cache key "search_result" plus the user id. Choosing a tab hides the history and shows
 * the pager. Choosing a history item or a saved address hands off to VFActivity and closes this
 * screen.
 */
package com.solrarel.ui.home.activity;

import android.Manifest;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.viewpager.widget.ViewPager;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.solrarel.R;
import com.solrarel.factory.VFPOIFeatureEnum;
import com.solrarel.factory.VFPOIFeatureFactory;
import com.solrarel.ui.home.adapter.HistoryDataAdapter;
import com.solrarel.ui.home.contract.HistorySearchContract;
import com.solrarel.ui.home.presenter.HistorySearchPresenter;
import com.solrarel.ui.home.respone.DestinationLocation;
import com.solrarel.ui.home.respone.HomeCompanyResponse;
import com.solrarel.ui.home.respone.PersonLocation;
import com.solrarel.ui.home.widget.SlideRecyclerView;
import com.solrarel.utils.CarInfoManager;
import com.solrarel.utils.GsonHelper;
import com.solrarel.utils.ToastUtils;
import com.beltatra.manager.QDSkinManager;
import com.beltatra.net.BaseResponse;
import com.beltatra.network.TXSharedPreferencesUtils;
import com.beltatra.pagelet.GeneralHintDialog;
import com.beltatra.pagelet.NonSwipeViewPager;
import com.beltatra.route.DataRoute;
import com.beltatra.ui.BaseActivity;
import com.beltatra.ui.BaseMvpActivity;
import com.beltatra.utils.CustomeDialogUtils;
import com.beltatra.utils.SystemUiUtils;
import com.google.gson.reflect.TypeToken;
import com.tencent.lbssearch.object.result.SearchResultObject;
import com.tencent.tencentmap.mapsdk.maps.model.LatLng;

import java.lang.reflect.Type;
import java.util.Collections;
import java.util.List;

import pub.devrel.easypermissions.AppSettingsDialog;

public class HistorySearchActivity extends BaseMvpActivity<HistorySearchPresenter> implements HistorySearchContract.view, View.OnClickListener, BaseQuickAdapter.OnItemChildClickListener {
    private TextView mSearchTV;//目的地
    private TextView mHomeTV;//家庭地址
    private TextView mCompanyTV;//公司地址
    private TextView mClearTV;//清除历史搜索记录
    private LinearLayout mBackLL, ll_home, ll_company;//返回按钮
    private String mCurCarDin;

    private RadioGroup rg_poi_tab;
    private RadioButton rb_food, rb_oil, rb_battery, rb_hotel, rb_collect;
    /**
     * Index of the tab and page that currently carries the checked underline drawable;
     * onPageSelected reads it to clear the old underline before replacing it with the new
     * position.
     */
    private int mCurPos = 0;
    /**
     * Skin id read once in initView; the value 3 selects the white variant of the checked tab
     * underline.
     */
    private int currentSkin;

    /**
     * 权限相关
     */
    private static final int PERMISSION_REQUEST_CODE = 0x01;
    /**
     * Coarse and fine location permissions grouped with the request code above; the permission
     * helper below only opens the system settings dialog and does not use this array.
     */
    private static final String[] PERMISSION_READ_LOCATION = {
            Manifest.permission.ACCESS_COARSE_LOCATION,
            Manifest.permission.ACCESS_FINE_LOCATION
    };
    private LinearLayout mBarLL;
    private LinearLayout mCommonlyLL;
    private RelativeLayout mEmptyRL;
    private SlideRecyclerView mHistoryRV;
    private HistoryDataAdapter mHistroyAdapter;
    /**
     * Set from the "personal_location" intent extra; it may be null, and every consumer checks for
     * null before using it.
     */
    public PersonLocation mPersonLocation;

    //查询缓存
    private String userId;
    /**
     * The history list as shown, in reversed cache order; delete actions mutate it and write it
     * back to the cache.
     */
    private List<SearchResultObject.SearchResultData> addSearchList;
    private TextView tv_collect;

    private DestinationLocation destinationLocation;

    @Override
    protected HistorySearchPresenter bindPresenter() {
        return new HistorySearchPresenter(this);
    }

    @Override
    public int getLayoutId() {
        return R.layout.history_search_activity;
    }

    /**
     * Stays null until the presenter delivers a response with code 0; the home and company clicks
     * check it to choose between navigating and opening the address picker.
     */
    private HomeCompanyResponse mHomeCompanyResponse;


    @Override
    public void initView() {
        currentSkin = QDSkinManager.getCurrentSkin(this);
        SystemUiUtils.showActionBar(this, "位置服务").setHomeAsUpListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        mBackLL = (LinearLayout) findViewById(R.id.ll_back);
        ll_home = (LinearLayout) findViewById(R.id.ll_home);
        ll_company = (LinearLayout) findViewById(R.id.ll_company);
        mEmptyRL = (RelativeLayout) findViewById(R.id.rl_history_empty);
        sv_history = (ScrollView) findViewById(R.id.sv_history);
        mSearchTV = (TextView) findViewById(R.id.tv_search);
        mHomeTV = (TextView) findViewById(R.id.tv_home_name);
        mCompanyTV = (TextView) findViewById(R.id.tv_company_name);
        rg_poi_tab = (RadioGroup) findViewById(R.id.rg_poi_tab);
        rb_oil = (RadioButton) findViewById(R.id.rb_oil);
        rb_battery = (RadioButton) findViewById(R.id.rb_battery);
        rb_food = (RadioButton) findViewById(R.id.rb_food);
        rb_hotel = (RadioButton) findViewById(R.id.rb_hotel);
        tv_collect = (TextView) findViewById(R.id.tv_collect);
        mHistoryRV = (SlideRecyclerView) findViewById(R.id.rv_history_list);
        mCommonlyLL = (LinearLayout) findViewById(R.id.ll_home_company);
        mBarLL = (LinearLayout) findViewById(R.id.ll_search_bar);
        mClearTV = (TextView) findViewById(R.id.tv_clear_history);
        vp_poi = (NonSwipeViewPager) findViewById(R.id.vp_poi);

        // With SQDFStatus 2 the charging tab is hidden but stays a child of the RadioGroup, so
        // child indices still line up with pages 0 to 3; one fewer offscreen page is kept in that
        // case.
        if (CarInfoManager.SQDFStatus == 2) {
            rb_battery.setVisibility(View.GONE);
            vp_poi.setOffscreenPageLimit(3);
        } else {
            rb_battery.setVisibility(View.VISIBLE);
            vp_poi.setOffscreenPageLimit(4);
        }
        vp_poi.setAdapter(new VFPoiPagerAdapter(getSupportFragmentManager()));
        // Fires when setCurrentItem in the tab listener moves to a different page, and strips the
        // underline from the previously selected tab before mCurPos moves on; the tab listener
        // then draws the new underline, so this must run first.
        vp_poi.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                if (position != mCurPos) {
                    final RadioButton prevRb = (RadioButton) rg_poi_tab.getChildAt(mCurPos);
                    final Drawable drawable = getResources().getDrawable(R.drawable.vf_search_tab_uncheck);
                    drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                    prevRb.setCompoundDrawables(null, null, null, drawable);
                    mCurPos = position;
                }
            }
        });
        // Any tab selection leaves the history views and shows the pager. Each tab id maps to a
        // fixed page: oil 0, battery 1, food 2, hotel 3. An id matching none of them leaves
        // position at 0 without moving the pager.
        rg_poi_tab.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                mEmptyRL.setVisibility(View.GONE);
                vp_poi.setVisibility(View.VISIBLE);
                sv_history.setVisibility(View.GONE);
                mHistoryRV.setVisibility(View.GONE);

                int position = 0;
                if (checkedId == R.id.rb_oil) {
                    vp_poi.setCurrentItem(0, false);
                    position = 0;
                } else if (checkedId == R.id.rb_battery) {
                    vp_poi.setCurrentItem(1, false);
                    position = 1;
                } else if (checkedId == R.id.rb_food) {
                    vp_poi.setCurrentItem(2, false);
                    position = 2;
                } else if (checkedId == R.id.rb_hotel) {
                    vp_poi.setCurrentItem(3, false);
                    position = 3;
                }
                setSeatchContent(position);
                final Drawable drawable = getResources().getDrawable(
                        currentSkin == 3 ? R.drawable.vf_search_tab_check_white : R.drawable.vf_search_tab_check);
                drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                // Assumes the RadioGroup's child order matches the page order, because the child
                // at the page index receives the checked underline.
                RadioButton currentRb = (RadioButton) rg_poi_tab.getChildAt(position);
                currentRb.setCompoundDrawables(null, null, null, drawable);
                currentRb.setChecked(true);
            }
        });
        mBackLL.setOnClickListener(this);
        ll_home.setOnClickListener(this);
        ll_company.setOnClickListener(this);
        mSearchTV.setOnClickListener(this);
        tv_collect.setOnClickListener(this);
        mClearTV.setOnClickListener(this);
        mHistoryRV.setLayoutManager(new LinearLayoutManager(this));
        // initData runs at the end of initView, so userId and the intent extras are read here.
        initData();
    }

    /**
     * Fills the search box with the chosen category's label. When SQDFStatus is 2 there is no
     * charging page, so position 1 leaves the text unchanged; otherwise position 1 shows the
     * charging label.
     */
    private void setSeatchContent(int position) {
        if (CarInfoManager.SQDFStatus == 2) {//无充电桩页
            if (position == 0) {//加油站
                mSearchTV.setText("加油站");
            } else if (position == 2) {//餐厅
                mSearchTV.setText("美食");
            } else if (position == 3) {//酒店
                mSearchTV.setText("酒店");
            }
        } else {
            if (position == 0) {//加油站
                mSearchTV.setText("加油站");
            } else if (position == 1) {//充电

                mSearchTV.setText("充电桩");
            } else if (position == 2) {//餐厅
                mSearchTV.setText("美食");
            } else if (position == 3) {//酒店
                mSearchTV.setText("酒店");
            }
        }

    }


    @Override
    public void onResume() {
        super.onResume();
        // Both refreshes run on every resume, so returning from the address picker or the
        // collection page reloads the shortcuts and history; the history reload also hides the POI
        // pager again.
        mPresenter.commonlyAddress();
        getHistorySearchResult();
    }

    @Override
    public void onPause() {
        super.onPause();
    }


    @Override
    public void initData() {
        mPersonLocation = (PersonLocation) this.getIntent().getSerializableExtra("personal_location");
        mCurCarDin = this.getIntent().getStringExtra("mCurCarDin");
        userId = (String) DataRoute.getInstance().getData("userid");
    }


    /**
     * Each navigation branch unchecks the current tab and clears the search text, so no category
     * stays selected when the user comes back.
     */
    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.tv_search) {
            destinationIntent();
            RadioButton prevRb = (RadioButton) rg_poi_tab.getChildAt(mCurPos);
            prevRb.setChecked(false);
            mSearchTV.setText("");
        } else if (id == R.id.tv_collect) {
            collectIntent();
            RadioButton prevRbs = (RadioButton) rg_poi_tab.getChildAt(mCurPos);
            prevRbs.setChecked(false);
            mSearchTV.setText("");
        } else if (id == R.id.ll_home) {
            // A saved home address goes straight to navigation through vfIntent(1); without one,
            // the destination search opens with collectType 1 so the user can set it.
            if (mHomeCompanyResponse != null && mHomeCompanyResponse.getHomeAddress() != null) {
                vfIntent(1);
            } else {
                destinationIntent(1);
            }
            RadioButton prevRbh = (RadioButton) rg_poi_tab.getChildAt(mCurPos);
            prevRbh.setChecked(false);
            mSearchTV.setText("");
        } else if (id == R.id.ll_company) {
            if (mHomeCompanyResponse != null && mHomeCompanyResponse.getCompanyAddress() != null) {
                vfIntent(2);
            } else {
                destinationIntent(2);
            }
            RadioButton prevRbc = (RadioButton) rg_poi_tab.getChildAt(mCurPos);
            prevRbc.setChecked(false);
            mSearchTV.setText("");
        } else if (id == R.id.ll_back) {
            finish();
        } else if (id == R.id.tv_clear_history) {
            handleClearClick();
        }
    }

    /**
     * 目的地搜索跳转
     */
    private void destinationIntent() {
        Intent intent = new Intent(this, DestinationSearchActivity.class);
        Bundle bundle = new Bundle();
        if (mPersonLocation != null) {
            bundle.putSerializable("personal_location", mPersonLocation);
        }
        intent.putExtras(bundle);
        startActivity(intent);
    }

    /**
     * 目的地搜索跳转
     */
    private void destinationIntent(int collectType) {
        Intent intent = new Intent(this, DestinationSearchActivity.class);
        intent.putExtra("collectType", collectType);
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
     * 收藏跳转
     */
    private void collectIntent() {
        Intent collectIntent = new Intent(this, MyCollectActivity.class);
        if (mPersonLocation != null) {
            Bundle bundle = new Bundle();
            bundle.putSerializable("personal_location", mPersonLocation);
            collectIntent.putExtras(bundle);
        }
        collectIntent.putExtra("mCurCarDin", mCurCarDin);
        startActivity(collectIntent);
    }

    private GeneralHintDialog dialog;

    /**
     * 请求所有权限
     */
    private void requestAllPermissions() {
        showAppSettingsDialog();
    }

    private void showAppSettingsDialog() {
        new AppSettingsDialog.Builder(this)
                .setTitle(R.string.location_header)
                .setRationale(R.string.permission_rationale_location)
                .setPositiveButton(R.string.setup)
                .build()
                .show();
    }

    /**
     * 点击清除历史记录按钮
     */
    private void handleClearClick() {
        // After confirmation through the right listener, the history key is set to an empty
        // string, which getHistorySearchResult treats as no history and answers by showing the
        // empty-state view.
        dialog = CustomeDialogUtils.showDialog(null, getResources().getString(R.string.history_clear),
                getResources().getString(R.string.history_sure), getResources().getString(R.string.history_cancle),
                new GeneralHintDialog.OnClickRightListener() {
                    @Override
                    public void onClickRightListener() {
                        TXSharedPreferencesUtils.setValue("search_result" + userId, "");
                        getHistorySearchResult();
                        dialog.dismiss();
                    }
                },
                new GeneralHintDialog.OnClickLeftListener() {
                    @Override
                    public void onClickLeftListener() {
                        dialog.dismiss();
                    }
                });
        dialog.show(getFragmentManager(), "1");
    }

    /**
     * 点击删除历史记录按钮
     */
    private void showDeleteDialog(final int position) {
        // The roles are the reverse of handleClearClick: the message strings are passed in swapped
        // order, the left listener removes the entry at position and rewrites the cache, and the
        // right listener only dismisses.
        dialog = CustomeDialogUtils.showDialog(null, getResources().getString(R.string.history_delete),
                getResources().getString(R.string.history_cancle), getResources().getString(R.string.history_sure),
                new GeneralHintDialog.OnClickRightListener() {
                    @Override
                    public void onClickRightListener() {
                        dialog.dismiss();
                    }
                },
                new GeneralHintDialog.OnClickLeftListener() {
                    @Override
                    public void onClickLeftListener() {
                        addSearchList.remove(position);
                        TXSharedPreferencesUtils.setValue("search_result" + userId, GsonHelper.getGson().toJson(addSearchList));
                        getHistorySearchResult();
                        dialog.dismiss();
                    }
                });
        dialog.show(getFragmentManager(), "1");
    }

    /**
     * 查询历史结果缓存
     */
    private void getHistorySearchResult() {
        String aa = TXSharedPreferencesUtils.getValue("search_result" + userId);
        if (TextUtils.isEmpty(aa) || aa.equals("[]")) {
            mClearTV.setVisibility(View.GONE);
            mHistoryRV.setVisibility(View.GONE);
            vp_poi.setVisibility(View.GONE);
            sv_history.setVisibility(View.GONE);
            mEmptyRL.setVisibility(View.VISIBLE);
        } else {
            mClearTV.setVisibility(View.VISIBLE);
            mEmptyRL.setVisibility(View.GONE);
            vp_poi.setVisibility(View.GONE);
            sv_history.setVisibility(View.VISIBLE);
            mHistoryRV.setVisibility(View.VISIBLE);
            Type type = new TypeToken<List<SearchResultObject.SearchResultData>>() {
            }.getType();
            addSearchList = GsonHelper.getGson().fromJson(aa, type);
            Collections.reverse(addSearchList);
            // The adapter gets the user's position as a LatLng built from the location's lat and
            // log strings, or null when no location was passed in.
            mHistroyAdapter = new HistoryDataAdapter(R.layout.history_item_layout, null, mPersonLocation == null ? null : new LatLng(Double.parseDouble(mPersonLocation.getLat()), Double.parseDouble(mPersonLocation.getLog())));
            mHistroyAdapter.setOnItemChildClickListener(this);
            mHistroyAdapter.setNewData(addSearchList);
            mHistoryRV.setAdapter(mHistroyAdapter);
        }
    }

    @Override
    public void onItemChildClick(BaseQuickAdapter adapter, View view, final int position) {
        if (view.getId() == R.id.rv_item) {
            List<SearchResultObject.SearchResultData> data = mHistroyAdapter.getData();
            Intent mIntetn = new Intent(this, VFActivity.class);
            mIntetn.putExtra("from", 12);
            SearchResultObject.SearchResultData item = data.get(position);
            mIntetn.putExtra("poi_title", item.title);
            mIntetn.putExtra("poi_address", item.address);
            mIntetn.putExtra("poi_latitude", item.latLng.latitude + "");
            mIntetn.putExtra("poi_longitude", item.latLng.longitude + "");
            startActivity(mIntetn);
            finish();
        } else if (view.getId() == R.id.tv_delete) {
            adapter.getData().remove(position);
            removeFormCache();
            mHistoryRV.closeMenu();
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * Serialises the adapter's current list, which is in displayed order, back under the same
     * per-user key the history is read from.
     */
    private void removeFormCache() {
        List data = mHistroyAdapter.getData();
        TXSharedPreferencesUtils.setValue("search_result" + userId, GsonHelper.getGson().toJson(data));
    }

    @Override
    public void showError() {
    }

    @Override
    public BaseActivity getCurrentContext() {
        return this;
    }

    @Override
    public void complete() {

    }

    @Override
    public void commonlyAddress(BaseResponse<HomeCompanyResponse> response) {
        if (response.getCode() == 0) {
            mHomeCompanyResponse = response.getData();
            if (mHomeCompanyResponse.getHomeAddress() != null) {
                ll_home.setVisibility(View.VISIBLE);
                mHomeTV.setText(mHomeCompanyResponse.getHomeAddress().getName());
            } else {
                mHomeTV.setText("点击设置");
            }
            if (mHomeCompanyResponse.getCompanyAddress() != null) {
                ll_company.setVisibility(View.VISIBLE);
                mCompanyTV.setText(mHomeCompanyResponse.getCompanyAddress().getName());
            } else {
                mCompanyTV.setText("点击设置");
            }

            if (mHomeCompanyResponse.getHomeAddress() == null) {
                mHomeCompanyResponse.getCompanyAddress();
            }
        } else {
            ToastUtils.showUpdateToastNew(this, response.getMsg(), Toast.LENGTH_LONG);
        }
    }

    /**
     * Starts navigation to the saved address with from 16. Type 1 uses the home address and any
     * other value uses the company address, and that address must be non-null, which onClick
     * checks before calling. Coordinates are passed as strings inside the DestinationLocation,
     * together with intentionType, and this screen then finishes.
     */
    private void vfIntent(int type) {
        Intent mIntetn = new Intent(this, VFActivity.class);
        mIntetn.putExtra("from", 16);
        if (type == 1) {
            destinationLocation = new DestinationLocation(mHomeCompanyResponse.getHomeAddress().getLatitude() + "", mHomeCompanyResponse.getHomeAddress().getLongitude() + "",
                    mHomeCompanyResponse.getHomeAddress().getName(), mHomeCompanyResponse.getHomeAddress().getAddress());
        } else {
            destinationLocation = new DestinationLocation(mHomeCompanyResponse.getCompanyAddress().getLatitude() + "", mHomeCompanyResponse.getCompanyAddress().getLongitude() + "",
                    mHomeCompanyResponse.getCompanyAddress().getName(), mHomeCompanyResponse.getCompanyAddress().getAddress());
        }
        mIntetn.putExtra("intentionType", type);
        Bundle bundle = new Bundle();
        bundle.putSerializable("destination_guide", destinationLocation);
        mIntetn.putExtras(bundle);
        startActivity(mIntetn);
        finish();
    }

    /**
     * Provides one fragment per VFPOIFeatureEnum value, built by VFPOIFeatureFactory from its page
     * index; the tab listener's fixed indices 0 to 3 require at least four values.
     */
    private class VFPoiPagerAdapter extends FragmentPagerAdapter {

        public VFPoiPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {

            return VFPOIFeatureFactory.createItem(position);
        }

        @Override
        public int getCount() {
            return VFPOIFeatureEnum.values().length;
        }
    }

    /**
     * The POI pager and the scroll container that holds the history list; the tab listener and
     * getHistorySearchResult switch their visibility against each other.
     */
    private NonSwipeViewPager vp_poi;
    private ScrollView sv_history;
}
