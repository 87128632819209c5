/*
 * Shows the user's products in one unpaged list, fetched once when the screen starts using the
 * user id held in DataRoute. A successful non-empty response builds a new adapter with the data
 * and wires its help icon to an explanation popup. An empty or failed response shows the empty
 * view with an image chosen by the current skin. The skin value read in initView also sets the
 * popup's colours. Leaving through the action bar can first reopen UserActivity when the launching
 * intent asks for it.
 */
package com.solrarel.ui.user;

import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.text.Html;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.solrarel.R;
import com.solrarel.bean.MyProductBean;
import androidx.recyclerview.widget.RecyclerView;
import com.solrarel.ui.user.adapter.BuyFlowCarRecyclerAdapter2;
import com.solrarel.ui.user.contract.MyProductContract;
import com.solrarel.ui.user.presenter.MyProductPresenter;
import com.solrarel.utils.PopupWindowUtil;
import com.solrarel.utils.ToastUtils;
import com.beltatra.manager.QDSkinManager;
import com.beltatra.net.BaseResponse;
import com.beltatra.route.DataRoute;
import com.beltatra.ui.BaseActivity;
import com.beltatra.ui.BaseMvpActivity;
import com.beltatra.utils.SystemUiUtils;

import java.util.List;

/**
 * @Description: 我的商品
 */
public class MyProductActivity extends BaseMvpActivity<MyProductPresenter> implements MyProductContract.view, BaseQuickAdapter.OnItemChildClickListener {

    private RecyclerView mListRV;
    private LinearLayout mEmptyLL;

    /**
     * A new adapter is built on every non-empty response, so this stays null until the first
     * products arrive.
     */
    private BuyFlowCarRecyclerAdapter2 mAdapter;
    private ImageView iv_empty;
    private PopupWindow mPopupWindow;
    /**
     * The skin is read once in initView. Value 3 selects the light-background images and popup
     * colours, and every other value selects the dark ones.
     */
    private int currentSkin;
    /**
     * Optional launch extra. Only the exact value "needFresh" makes the back button start
     * UserActivity before finishing.
     */
    private String isFresh;

    @Override
    protected MyProductPresenter bindPresenter() {
        return new MyProductPresenter(this);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_my_product;
    }

    @Override
    public void initView() {
        currentSkin = QDSkinManager.getCurrentSkin(MyProductActivity.this);
        isFresh = getIntent().getStringExtra("isFresh");
        SystemUiUtils.showActionBar(this, "我的商品")
                .setHomeAsUpListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // With no extra, or with any other value, the screen simply finishes.
                        if (!TextUtils.isEmpty(isFresh)) {
                            if ("needFresh".equals(isFresh)) {
                                Intent intent = new Intent(MyProductActivity.this, UserActivity.class);
                                startActivity(intent);
                            }
                        }
                        finish();
                    }
                });
        mListRV = findViewById(R.id.rv_list);
        mEmptyLL = findViewById(R.id.ll_empty);
        iv_empty = findViewById(R.id.iv_empty);
        mListRV.setLayoutManager(new LinearLayoutManager(this));
    }

    @Override
    public void initData() {
        showLoading();
        // The user id is read from DataRoute and cast to String. The presenter answers through
        // getMyProducts or notNet.
        mPresenter.getMyProducts((String) DataRoute.getInstance().getData("userid"));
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
    public void getMyProducts(BaseResponse<List<MyProductBean>> response) {
        hideLoading();
        // Code 0 is success, but the list can still be empty, which handleCarListResponse turns
        // into the no-products view.
        if (response.getCode() == 0) {
            handleCarListResponse(response.getData());
        } else {
            /**
             * 获取我的商品数据异常
             */
            mEmptyLL.setVisibility(View.VISIBLE);
            // A failure has its own error image, picked by skin just like the no-products image,
            // and the toast shows the server's message.
            iv_empty.setImageResource(currentSkin == 3 ? R.mipmap.icon_get_product_data_error_white : R.mipmap.icon_no_buy_any_product_data);
            ToastUtils.showUpdateToastNew(this, response.getMsg(), 1);
        }
    }

    @Override
    public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
    }

    /**
     * A network failure only shows a toast and leaves the list and empty view as they were.
     */
    @Override
    public void notNet(String exception) {
        ToastUtils.showUpdateToastNew(this, "网络请求失败,请连接后重试", 1);
    }

    /**
     * A null or empty list counts as no products. Each call builds a fresh adapter, attaches the
     * click and help listeners, fills it, and only then sets it on the RecyclerView.
     */
    private void handleCarListResponse(List<MyProductBean> data) {
        if (data != null && data.size() > 0) {
            mEmptyLL.setVisibility(View.GONE);
            mAdapter = new BuyFlowCarRecyclerAdapter2(this);
            mAdapter.setOnItemChildClickListener(this);
            // The adapter passes back the tapped help icon, which becomes the anchor for
            // positioning the popup.
            mAdapter.setHelpClickListener(new BuyFlowCarRecyclerAdapter2.HelpClickListener() {
                @Override
                public void helpClick(View helpView) {
                    showPopupWindow(helpView);
                }
            });
            mAdapter.setNewData(data);
            // The adapter is set after setNewData, so the list is first drawn with the full data.
            mListRV.setAdapter(mAdapter);
        } else {
            /**
             * 暂无商品
             */
            mEmptyLL.setVisibility(View.VISIBLE);
            iv_empty.setImageResource(currentSkin == 3 ? R.mipmap.icon_no_buy_any_product_white : R.mipmap.icon_no_buy_any_product);
        }
    }

    /**
     * Builds a new popup on each tap and replaces the one held in mPopupWindow. The popup is sized
     * to its content and focusable, so it takes touches and the back key. Only the vertical
     * position from PopupWindowUtil is used, shifted down 20 pixels, while the horizontal offset
     * stays 0.
     */
    private void showPopupWindow(View view) {
        //设置View
        final View mPopWindow = createPopupContentView();

        //根据View指定窗口大小
        mPopupWindow = new PopupWindow(mPopWindow, LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT, true);
        // An empty ColorDrawable background keeps the area around the content transparent and lets
        // outside touches dismiss the popup.
        mPopupWindow.setBackgroundDrawable(new ColorDrawable());

        //计算弹出窗口的位置
        int[] location = PopupWindowUtil.calculatePopWindowPos(view, mPopWindow);
        //显示弹出悬浮窗口
        mPopupWindow.showAtLocation(view, Gravity.TOP, 0, location[1] + 20);
    }

    /**
     * Inflates the help layout without a parent and fills eight lines, each rendered from HTML
     * font tags as a bold label followed by a plain description.
     */
    private View createPopupContentView() {
        View mPopWindow = LayoutInflater.from(this).inflate(R.layout.own_flow_help_dialog, null);
        LinearLayout ll_bg = mPopWindow.findViewById(R.id.ll_bg);
        TextView tv_1 = mPopWindow.findViewById(R.id.tv_1);
        TextView tv_2 = mPopWindow.findViewById(R.id.tv_2);
        TextView tv_3 = mPopWindow.findViewById(R.id.tv_3);
        TextView tv_4 = mPopWindow.findViewById(R.id.tv_4);
        TextView tv_5 = mPopWindow.findViewById(R.id.tv_5);
        TextView tv_6 = mPopWindow.findViewById(R.id.tv_6);
        TextView tv_7 = mPopWindow.findViewById(R.id.tv_7);
        TextView tv_8 = mPopWindow.findViewById(R.id.tv_8);
        // Skin 3 gets dark text on a light background, and every other skin gets white and grey
        // text on a dark background. The wording is the same in both branches; only the colours
        // differ.
        if (currentSkin == 3) {
            ll_bg.setBackgroundResource(R.drawable.shape_rectangle_solid_edf2f1_radius_0);
            tv_1.setText(Html.fromHtml("<font color='#212121'><strong>*赠：</strong></font><font color='#999999'>展示用户购车后赠送的流量包，自动激活，自购包不显示该标识。</font>"));
            tv_2.setText(Html.fromHtml("<font color='#212121'><strong>*套餐总流量：</strong></font><font color='#999999'>套餐包可使用的总流量。</font>"));
            tv_3.setText(Html.fromHtml("<font color='#212121'><strong>*每月使用上限：</strong></font><font color='#999999'>用户购买的【基础套餐包】产品，每月可使用流量上限根据有效期平摊至每个月。用户购买的【流量加项包】产品当月激活当月有效。</font>"));
            tv_4.setText(Html.fromHtml("<font color='#212121'><strong>*本月剩余流量：</strong></font><font color='#999999'>已激活【基础套餐包】和【流量加项包】剩余本月可使用的总流量。</font>"));
            tv_5.setText(Html.fromHtml("<font color='#212121'><strong>*有效期：</strong></font><font color='#999999'>套餐可正常使用总时长。</font>"));
            tv_6.setText(Html.fromHtml("<font color='#212121'><strong>*激活时间：</strong></font><font color='#999999'>指套餐激活开始使用时间。</font>"));
            tv_7.setText(Html.fromHtml("<font color='#212121'><strong>*到期时间：</strong></font><font color='#999999'>指已激活套餐最终的到期时间，非当前月份的到期时间。</font>"));
            tv_8.setText(Html.fromHtml("<font color='#212121'><strong>*服务说明：</strong></font><font color='#999999'>套餐可使用的车联网服务。</font>"));
        } else {
            ll_bg.setBackgroundResource(R.drawable.shape_rectangle_solid_444444_radius_0);
            tv_1.setText(Html.fromHtml("<font color='#ffffff'><strong>*赠：</strong></font><font color='#b6b6b6'>展示用户购车后赠送的流量包，自动激活，自购包不显示该标识。</font>"));
            tv_2.setText(Html.fromHtml("<font color='#ffffff'><strong>*套餐总流量：</strong></font><font color='#b6b6b6'>套餐包可使用的总流量。</font>"));
            tv_3.setText(Html.fromHtml("<font color='#ffffff'><strong>*每月使用上限：</strong></font><font color='#b6b6b6'>用户购买的【基础套餐包】产品，每月可使用流量上限根据有效期平摊至每个月。用户购买的【流量加项包】产品当月激活当月有效。</font>"));
            tv_4.setText(Html.fromHtml("<font color='#ffffff'><strong>*本月剩余流量：</strong></font><font color='#b6b6b6'>已激活【基础套餐包】和【流量加项包】剩余本月可使用的总流量。</font>"));
            tv_5.setText(Html.fromHtml("<font color='#ffffff'><strong>*有效期：</strong></font><font color='#b6b6b6'>套餐可正常使用总时长。</font>"));
            tv_6.setText(Html.fromHtml("<font color='#ffffff'><strong>*激活时间：</strong></font><font color='#b6b6b6'>指套餐激活开始使用时间。</font>"));
            tv_7.setText(Html.fromHtml("<font color='#ffffff'><strong>*到期时间：</strong></font><font color='#b6b6b6'>指已激活套餐最终的到期时间，非当前月份的到期时间。</font>"));
            tv_8.setText(Html.fromHtml("<font color='#ffffff'><strong>*服务说明：</strong></font><font color='#b6b6b6'>套餐可使用的车联网服务。</font>"));
        }
        // PopupWindowUtil measures the returned view to work out where to place the popup.
        return mPopWindow;
    }
}
