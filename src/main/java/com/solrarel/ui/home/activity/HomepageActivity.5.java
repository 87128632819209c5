package com.solrarel.ui.home.activity;

import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import com.solrarel.R;
import com.solrarel.bean.TabBean;
import com.solrarel.ui.home.contract.HomepageContract;
import com.solrarel.ui.home.presenter.HomepagePresenter;
import com.solrarel.utils.CarInfoManager;
import com.solrarel.utils.DataOperateUtil;
import com.solrarel.utils.UIUtil;
import com.beltatra.network.TXSharedPreferencesUtils;
import com.beltatra.pagelet.ObservableScrollView;
import com.beltatra.ui.BaseMvpActivity;
import java.util.ArrayList;
import java.util.List;
import pub.devrel.easypermissions.EasyPermissions;

public class HomepageActivity extends BaseMvpActivity<HomepagePresenter> implements HomepageContract.view, View.OnClickListener, ObservableScrollView.ScrollViewListener, CarInfoManager.MessageCallbackListener, EasyPermissions.PermissionCallbacks {

    private int currentSkin;//当前的皮肤种类
    private String currentCarVin;//当前的vin
    private List<TabBean> mTabBeanList;//创建集合 储存数据

    private ImageView iv_ro_tab1;
    private ImageView iv_ro_tab2;
    private ImageView iv_ro_tab3;
    private ImageView iv_ro_tab4;
    private ImageView iv_ro_tab5;
    private ImageView iv_ro_tab6;
    private ImageView iv_ro_tab7;
    private LinearLayout ll_ro_more;
    private LinearLayout ll_ro_tab1;
    private LinearLayout ll_ro_tab2;
    private LinearLayout ll_ro_tab3;
    private LinearLayout ll_ro_tab4;
    private LinearLayout ll_ro_tab5;
    private LinearLayout ll_ro_tab6;
    private LinearLayout ll_ro_tab7;
    private TextView tv_ro_tab1;
    private TextView tv_ro_tab2;
    private TextView tv_ro_tab3;
    private TextView tv_ro_tab4;
    private TextView tv_ro_tab5;
    private TextView tv_ro_tab6;
    private TextView tv_ro_tab7;

    private boolean canClick;//关闭引擎 是否能点击
    private String vin;

    private void setRoView(boolean parent) {
        // ro tab
        ll_ro_more.setVisibility(CarInfoManager.isPARENT || CarInfoManager.isPARENT2 || CarInfoManager.isJTMODEL ? View.VISIBLE : View.GONE);

        if (mTabBeanList == null) {
            mTabBeanList = new ArrayList<>();
        }
        mTabBeanList.clear();
        Log.i("currentCarVin:", "  -  " + currentCarVin);
        List<TabBean> currentTabBeen = DataOperateUtil.currentHomeRoList();//当前首页显示的ro数据

        List<TabBean> tabBeen = DataOperateUtil.getListData(this, currentCarVin + "HOME_RO", TabBean.class); //展示的home tab
        List<TabBean> elseTabBeen = DataOperateUtil.getListData(this, currentCarVin + "ELSE_RO", TabBean.class);//更多的tabs

        String oldGearCarType = TXSharedPreferencesUtils.getValue(vin + "isParent");//记录下之前是否为parent车型

        if (tabBeen != null && tabBeen.size() > 0 && elseTabBeen != null && elseTabBeen.size() > 0) {
            if (compareRoIds(tabBeen, elseTabBeen, currentTabBeen) && oldGearCarType.equals(CarInfoManager.isPARENT ? "true" : "false")) {//tab和ro都没有变化 直接加载数据
                mTabBeanList.addAll(tabBeen);
            } else {//有变化 同步数据
                updateLocaltabs(parent, currentTabBeen);
            }
        } else {
            updateLocaltabs(parent, currentTabBeen);
        }


        if (!mTabBeanList.isEmpty()) {
            //启动引擎后15分钟内可关闭引擎 否则显示不可点击样式
            for (int i = 0; i < mTabBeanList.size(); i++) {
                if (mTabBeanList.get(i).getRoId() == 5) {
                    String lastStartEngineTimeAndState = TXSharedPreferencesUtils.getValue(currentCarVin + "-lastStartEngineTime");

                    if (TextUtils.isEmpty(lastStartEngineTimeAndState) || !lastStartEngineTimeAndState.contains("-")) {
                        mTabBeanList.get(i).setImgId(currentSkin == 3 ? R.mipmap.icon_ro_cannot_close_engine_white : R.mipmap.icon_ro_cannot_close_engine);
                        mTabBeanList.get(i).setCanClick(false);
                        continue;
                    }
                    String[] lastStartEngineTimeAndStates = lastStartEngineTimeAndState.split("-");
                    long parseLong = Long.parseLong(lastStartEngineTimeAndStates[0]);
                    String engineVaue = lastStartEngineTimeAndStates[1];

                    canClick = System.currentTimeMillis() - parseLong < 15 * 60 * 1000;
                    if (canClick) {
                        startTimeTask(parseLong);
                        mTabBeanList.get(i).setImgId(currentSkin == 3 ? R.mipmap.icon_ro_close_engine_white : R.mipmap.icon_ro_close_engine);
                        mTabBeanList.get(i).setCanClick(true);
                    } else {
                        mTabBeanList.get(i).setImgId(currentSkin == 3 ? R.mipmap.icon_ro_cannot_close_engine_white : R.mipmap.icon_ro_cannot_close_engine);
                        mTabBeanList.get(i).setCanClick(false);
                    }
                }
            }

            if (mTabBeanList.size() == 1) { // 只有1个tab
                iv_ro_tab1.setImageResource(UIUtil.setRoImageResource(this, mTabBeanList.get(0).getRoId(), true));
                tv_ro_tab1.setText(mTabBeanList.get(0).getText());
                tv_ro_tab1.setTextColor(getResources().getColor(currentSkin == 3 ? R.color.clr_212121 : R.color.clr_ffffffff));
                tv_ro_tab1.setTextSize(12);
                ll_ro_tab2.setVisibility(View.GONE);
                ll_ro_tab3.setVisibility(View.GONE);
                ll_ro_tab4.setVisibility(View.GONE);
                ll_ro_tab5.setVisibility(View.GONE);
                ll_ro_tab6.setVisibility(View.GONE);
                ll_ro_tab7.setVisibility(View.GONE);
                if (mTabBeanList.get(0).getRoId() == 5) {//关闭引擎tab特殊处理
                    setSpecialRoTab(ll_ro_tab1, iv_ro_tab1, tv_ro_tab1, canClick);
                }
            } else if (mTabBeanList.size() == 2) { //只有2个tab
                iv_ro_tab1.setImageResource(UIUtil.setRoImageResource(this, mTabBeanList.get(0).getRoId(), true));
                tv_ro_tab1.setText(mTabBeanList.get(0).getText());
                tv_ro_tab1.setTextColor(getResources().getColor(currentSkin == 3 ? R.color.clr_212121 : R.color.clr_ffffffff));
                tv_ro_tab1.setTextSize(12);
                iv_ro_tab2.setImageResource(UIUtil.setRoImageResource(this, mTabBeanList.get(1).getRoId(), true));
                tv_ro_tab2.setText(mTabBeanList.get(1).getText());
                tv_ro_tab2.setTextColor(getResources().getColor(currentSkin == 3 ? R.color.clr_212121 : R.color.clr_ffffffff));
                tv_ro_tab2.setTextSize(12);
                ll_ro_tab2.setVisibility(View.VISIBLE);
                ll_ro_tab3.setVisibility(View.GONE);
                ll_ro_tab4.setVisibility(View.GONE);
                ll_ro_tab5.setVisibility(View.GONE);
                ll_ro_tab6.setVisibility(View.GONE);
                ll_ro_tab7.setVisibility(View.GONE);
                if (mTabBeanList.get(0).getRoId() == 5) {//关闭引擎tab特殊处理
                    setSpecialRoTab(ll_ro_tab1, iv_ro_tab1, tv_ro_tab1, canClick);
                } else if (mTabBeanList.get(1).getRoId() == 5) {
                    setSpecialRoTab(ll_ro_tab2, iv_ro_tab2, tv_ro_tab2, canClick);
                }
            } else if (mTabBeanList.size() == 3) { //只有3个tab
                iv_ro_tab1.setImageResource(UIUtil.setRoImageResource(this, mTabBeanList.get(0).getRoId(), true));
                tv_ro_tab1.setText(mTabBeanList.get(0).getText());
                tv_ro_tab1.setTextColor(getResources().getColor(currentSkin == 3 ? R.color.clr_212121 : R.color.clr_ffffffff));
                tv_ro_tab1.setTextSize(12);
                iv_ro_tab2.setImageResource(UIUtil.setRoImageResource(this, mTabBeanList.get(1).getRoId(), true));
                tv_ro_tab2.setText(mTabBeanList.get(1).getText());
                tv_ro_tab2.setTextColor(getResources().getColor(currentSkin == 3 ? R.color.clr_212121 : R.color.clr_ffffffff));
                tv_ro_tab2.setTextSize(12);
                iv_ro_tab3.setImageResource(UIUtil.setRoImageResource(this, mTabBeanList.get(2).getRoId(), true));
                tv_ro_tab3.setText(mTabBeanList.get(2).getText());
                tv_ro_tab3.setTextColor(getResources().getColor(currentSkin == 3 ? R.color.clr_212121 : R.color.clr_ffffffff));
                tv_ro_tab3.setTextSize(12);
                ll_ro_tab2.setVisibility(View.VISIBLE);
                ll_ro_tab3.setVisibility(View.VISIBLE);
                ll_ro_tab4.setVisibility(View.GONE);
                ll_ro_tab5.setVisibility(View.GONE);
                ll_ro_tab6.setVisibility(View.GONE);
                ll_ro_tab7.setVisibility(View.GONE);
                if (mTabBeanList.get(0).getRoId() == 5) {//关闭引擎tab特殊处理
                    setSpecialRoTab(ll_ro_tab1, iv_ro_tab1, tv_ro_tab1, canClick);
                } else if (mTabBeanList.get(1).getRoId() == 5) {
                    setSpecialRoTab(ll_ro_tab2, iv_ro_tab2, tv_ro_tab2, canClick);
                } else if (mTabBeanList.get(2).getRoId() == 5) {
                    setSpecialRoTab(ll_ro_tab3, iv_ro_tab3, tv_ro_tab3, canClick);
                }
            } else if (mTabBeanList.size() == 4) { //只有4个tab
                iv_ro_tab1.setImageResource(UIUtil.setRoImageResource(this, mTabBeanList.get(0).getRoId(), true));
                tv_ro_tab1.setText(mTabBeanList.get(0).getText());
                tv_ro_tab1.setTextColor(getResources().getColor(currentSkin == 3 ? R.color.clr_212121 : R.color.clr_ffffffff));
                tv_ro_tab1.setTextSize(12);
                iv_ro_tab2.setImageResource(UIUtil.setRoImageResource(this, mTabBeanList.get(1).getRoId(), true));
                tv_ro_tab2.setText(mTabBeanList.get(1).getText());
                tv_ro_tab2.setTextColor(getResources().getColor(currentSkin == 3 ? R.color.clr_212121 : R.color.clr_ffffffff));
                tv_ro_tab2.setTextSize(12);
                iv_ro_tab3.setImageResource(UIUtil.setRoImageResource(this, mTabBeanList.get(2).getRoId(), true));
                tv_ro_tab3.setText(mTabBeanList.get(2).getText());
                tv_ro_tab3.setTextColor(getResources().getColor(currentSkin == 3 ? R.color.clr_212121 : R.color.clr_ffffffff));
                tv_ro_tab3.setTextSize(12);
                iv_ro_tab4.setImageResource(UIUtil.setRoImageResource(this, mTabBeanList.get(3).getRoId(), true));
                tv_ro_tab4.setText(mTabBeanList.get(3).getText());
                tv_ro_tab4.setTextColor(getResources().getColor(currentSkin == 3 ? R.color.clr_212121 : R.color.clr_ffffffff));
                tv_ro_tab4.setTextSize(12);
                ll_ro_tab2.setVisibility(View.VISIBLE);
                ll_ro_tab3.setVisibility(View.VISIBLE);
                ll_ro_tab4.setVisibility(View.VISIBLE);
                ll_ro_tab5.setVisibility(View.GONE);
                ll_ro_tab6.setVisibility(View.GONE);
                ll_ro_tab7.setVisibility(View.GONE);
                if (mTabBeanList.get(0).getRoId() == 5) {//关闭引擎tab特殊处理
                    setSpecialRoTab(ll_ro_tab1, iv_ro_tab1, tv_ro_tab1, canClick);
                } else if (mTabBeanList.get(1).getRoId() == 5) {
                    setSpecialRoTab(ll_ro_tab2, iv_ro_tab2, tv_ro_tab2, canClick);
                } else if (mTabBeanList.get(2).getRoId() == 5) {
                    setSpecialRoTab(ll_ro_tab3, iv_ro_tab3, tv_ro_tab3, canClick);
                } else if (mTabBeanList.get(3).getRoId() == 5) {
                    setSpecialRoTab(ll_ro_tab4, iv_ro_tab4, tv_ro_tab4, canClick);
                }
            } else if (mTabBeanList.size() == 5) { //只有5个tab
                iv_ro_tab1.setImageResource(UIUtil.setRoImageResource(this, mTabBeanList.get(0).getRoId(), true));
                tv_ro_tab1.setText(mTabBeanList.get(0).getText());
                tv_ro_tab1.setTextColor(getResources().getColor(currentSkin == 3 ? R.color.clr_212121 : R.color.clr_ffffffff));
                tv_ro_tab1.setTextSize(12);
                iv_ro_tab2.setImageResource(UIUtil.setRoImageResource(this, mTabBeanList.get(1).getRoId(), true));
                tv_ro_tab2.setText(mTabBeanList.get(1).getText());
                tv_ro_tab2.setTextColor(getResources().getColor(currentSkin == 3 ? R.color.clr_212121 : R.color.clr_ffffffff));
                tv_ro_tab2.setTextSize(12);
                iv_ro_tab3.setImageResource(UIUtil.setRoImageResource(this, mTabBeanList.get(2).getRoId(), true));
                tv_ro_tab3.setText(mTabBeanList.get(2).getText());
                tv_ro_tab3.setTextColor(getResources().getColor(currentSkin == 3 ? R.color.clr_212121 : R.color.clr_ffffffff));
                tv_ro_tab3.setTextSize(12);
                iv_ro_tab4.setImageResource(UIUtil.setRoImageResource(this, mTabBeanList.get(3).getRoId(), true));
                tv_ro_tab4.setText(mTabBeanList.get(3).getText());
                tv_ro_tab4.setTextColor(getResources().getColor(currentSkin == 3 ? R.color.clr_212121 : R.color.clr_ffffffff));
                tv_ro_tab4.setTextSize(12);
                iv_ro_tab5.setImageResource(UIUtil.setRoImageResource(this, mTabBeanList.get(4).getRoId(), true));
                tv_ro_tab5.setText(mTabBeanList.get(4).getText());
                tv_ro_tab5.setTextColor(getResources().getColor(currentSkin == 3 ? R.color.clr_212121 : R.color.clr_ffffffff));
                tv_ro_tab5.setTextSize(12);
                ll_ro_tab2.setVisibility(View.VISIBLE);
                ll_ro_tab3.setVisibility(View.VISIBLE);
                ll_ro_tab4.setVisibility(View.VISIBLE);
                ll_ro_tab5.setVisibility(View.VISIBLE);
                ll_ro_tab6.setVisibility(View.GONE);
                ll_ro_tab7.setVisibility(View.GONE);
                if (mTabBeanList.get(0).getRoId() == 5) {//关闭引擎tab特殊处理
                    setSpecialRoTab(ll_ro_tab1, iv_ro_tab1, tv_ro_tab1, canClick);
                } else if (mTabBeanList.get(1).getRoId() == 5) {
                    setSpecialRoTab(ll_ro_tab2, iv_ro_tab2, tv_ro_tab2, canClick);
                } else if (mTabBeanList.get(2).getRoId() == 5) {
                    setSpecialRoTab(ll_ro_tab3, iv_ro_tab3, tv_ro_tab3, canClick);
                } else if (mTabBeanList.get(3).getRoId() == 5) {
                    setSpecialRoTab(ll_ro_tab4, iv_ro_tab4, tv_ro_tab4, canClick);
                } else if (mTabBeanList.get(4).getRoId() == 5) {
                    setSpecialRoTab(ll_ro_tab5, iv_ro_tab5, tv_ro_tab5, canClick);
                }
            } else if (mTabBeanList.size() == 6) { //只有6个tab
                iv_ro_tab1.setImageResource(UIUtil.setRoImageResource(this, mTabBeanList.get(0).getRoId(), true));
                tv_ro_tab1.setText(mTabBeanList.get(0).getText());
                tv_ro_tab1.setTextSize(10);
                tv_ro_tab1.setTextColor(getResources().getColor(currentSkin == 3 ? R.color.clr_212121 : R.color.clr_ffffffff));
                iv_ro_tab2.setImageResource(UIUtil.setRoImageResource(this, mTabBeanList.get(1).getRoId(), true));
                tv_ro_tab2.setText(mTabBeanList.get(1).getText());
                tv_ro_tab2.setTextSize(10);
                tv_ro_tab2.setTextColor(getResources().getColor(currentSkin == 3 ? R.color.clr_212121 : R.color.clr_ffffffff));
                iv_ro_tab3.setImageResource(UIUtil.setRoImageResource(this, mTabBeanList.get(2).getRoId(), true));
                tv_ro_tab3.setText(mTabBeanList.get(2).getText());
                tv_ro_tab3.setTextSize(10);
                tv_ro_tab3.setTextColor(getResources().getColor(currentSkin == 3 ? R.color.clr_212121 : R.color.clr_ffffffff));
                iv_ro_tab4.setImageResource(UIUtil.setRoImageResource(this, mTabBeanList.get(3).getRoId(), true));
                tv_ro_tab4.setText(mTabBeanList.get(3).getText());
                tv_ro_tab4.setTextSize(10);
                tv_ro_tab4.setTextColor(getResources().getColor(currentSkin == 3 ? R.color.clr_212121 : R.color.clr_ffffffff));
                iv_ro_tab5.setImageResource(UIUtil.setRoImageResource(this, mTabBeanList.get(4).getRoId(), true));
                tv_ro_tab5.setText(mTabBeanList.get(4).getText());
                tv_ro_tab5.setTextSize(10);
                tv_ro_tab5.setTextColor(getResources().getColor(currentSkin == 3 ? R.color.clr_212121 : R.color.clr_ffffffff));
                iv_ro_tab6.setImageResource(UIUtil.setRoImageResource(this, mTabBeanList.get(5).getRoId(), true));
                tv_ro_tab6.setText(mTabBeanList.get(5).getText());
                tv_ro_tab6.setTextSize(10);
                tv_ro_tab6.setTextColor(getResources().getColor(currentSkin == 3 ? R.color.clr_212121 : R.color.clr_ffffffff));
                ll_ro_tab2.setVisibility(View.VISIBLE);
                ll_ro_tab3.setVisibility(View.VISIBLE);
                ll_ro_tab4.setVisibility(View.VISIBLE);
                ll_ro_tab5.setVisibility(View.VISIBLE);
                ll_ro_tab6.setVisibility(View.VISIBLE);
                ll_ro_tab7.setVisibility(View.GONE);
                if (mTabBeanList.get(1).getRoId() == 5) {
                    setSpecialRoTab(ll_ro_tab2, iv_ro_tab2, tv_ro_tab2, canClick);
                }
            } else if (mTabBeanList.size() == 7) { //只有7个tab
                iv_ro_tab1.setImageResource(UIUtil.setRoImageResource(this, mTabBeanList.get(0).getRoId(), true));
                tv_ro_tab1.setText(mTabBeanList.get(0).getText());
                tv_ro_tab1.setTextSize(8);
                tv_ro_tab1.setTextColor(getResources().getColor(currentSkin == 3 ? R.color.clr_212121 : R.color.clr_ffffffff));
                iv_ro_tab2.setImageResource(UIUtil.setRoImageResource(this, mTabBeanList.get(1).getRoId(), true));
                tv_ro_tab2.setText(mTabBeanList.get(1).getText());
                tv_ro_tab2.setTextSize(8);
                tv_ro_tab2.setTextColor(getResources().getColor(currentSkin == 3 ? R.color.clr_212121 : R.color.clr_ffffffff));
                iv_ro_tab3.setImageResource(UIUtil.setRoImageResource(this, mTabBeanList.get(2).getRoId(), true));
                tv_ro_tab3.setText(mTabBeanList.get(2).getText());
                tv_ro_tab3.setTextSize(8);
                tv_ro_tab3.setTextColor(getResources().getColor(currentSkin == 3 ? R.color.clr_212121 : R.color.clr_ffffffff));
                iv_ro_tab4.setImageResource(UIUtil.setRoImageResource(this, mTabBeanList.get(3).getRoId(), true));
                tv_ro_tab4.setText(mTabBeanList.get(3).getText());
                tv_ro_tab4.setTextSize(8);
                tv_ro_tab4.setTextColor(getResources().getColor(currentSkin == 3 ? R.color.clr_212121 : R.color.clr_ffffffff));
                iv_ro_tab5.setImageResource(UIUtil.setRoImageResource(this, mTabBeanList.get(4).getRoId(), true));
                tv_ro_tab5.setText(mTabBeanList.get(4).getText());
                tv_ro_tab5.setTextSize(8);
                tv_ro_tab5.setTextColor(getResources().getColor(currentSkin == 3 ? R.color.clr_212121 : R.color.clr_ffffffff));
                iv_ro_tab6.setImageResource(UIUtil.setRoImageResource(this, mTabBeanList.get(5).getRoId(), true));
                tv_ro_tab6.setText(mTabBeanList.get(5).getText());
                tv_ro_tab6.setTextSize(8);
                tv_ro_tab6.setTextColor(getResources().getColor(currentSkin == 3 ? R.color.clr_212121 : R.color.clr_ffffffff));
                iv_ro_tab7.setImageResource(UIUtil.setRoImageResource(this, mTabBeanList.get(6).getRoId(), true));
                tv_ro_tab7.setText(mTabBeanList.get(6).getText());
                tv_ro_tab7.setTextSize(8);
                tv_ro_tab7.setTextColor(getResources().getColor(currentSkin == 3 ? R.color.clr_212121 : R.color.clr_ffffffff));
                ll_ro_tab2.setVisibility(View.VISIBLE);
                ll_ro_tab3.setVisibility(View.VISIBLE);
                ll_ro_tab4.setVisibility(View.VISIBLE);
                ll_ro_tab5.setVisibility(View.VISIBLE);
                ll_ro_tab6.setVisibility(View.VISIBLE);
                ll_ro_tab7.setVisibility(View.VISIBLE);
                if (mTabBeanList.get(1).getRoId() == 5) {
                    setSpecialRoTab(ll_ro_tab2, iv_ro_tab2, tv_ro_tab2, canClick);
                }
            }
        }
    }
}
