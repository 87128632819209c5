/*
 * Lets the user pick between a charging plan and an air-conditioning plan, then moves on to the
 * matching plan editor. initData reads the plan data, edit index, current plan type and the isAdd
 * flag from the intent. Unless a new plan is being added, it preselects the radio button for the
 * current type, using views found in initView. Tapping a radio sets chooseType (1 charging, 2
 * climate) and swaps the selected and unselected backgrounds. The toolbar "next" action finishes
 * when the chosen type equals the existing one, and otherwise opens that type's editor, passing on
 * the received extras with the chosen type.
 */
package com.solrarel.ui.home.activity;

import android.content.Intent;
import android.graphics.Paint;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.solrarel.R;
import com.solrarel.network.GetHostUtils;
import com.solrarel.ui.home.contract.ChoosePlanTypeContract;
import com.solrarel.ui.home.presenter.ChoosePlanTypePresenter;
import com.solrarel.ui.home.respone.ChargingInfoResponse;
import com.solrarel.utils.ToastUtils;
import com.beltatra.manager.QDSkinManager;
import com.beltatra.pagelet.IovToolbar;
import com.beltatra.ui.BaseActivity;
import com.beltatra.ui.BaseMvpActivity;
import com.beltatra.utils.SystemUiUtils;

public class JLChoosePlanTypeActivity extends BaseMvpActivity<ChoosePlanTypePresenter> implements ChoosePlanTypeContract.view, View.OnClickListener {

    private ImageView iv_charge_radio;
    private ImageView iv_air_radio;
    private TextView tv_help;
    /**
     * Received in initData and forwarded unchanged to whichever editor is opened.
     */
    private ChargingInfoResponse allPlan;
    private int edit_plan;
    private int isAdd;
    /**
     * 0 means nothing has been chosen yet; "next" then only shows a toast.
     */
    private int chooseType = 0;
    /**
     * Type of the plan being edited, "CHARGE" or "CLIMATE"; the check against it decides between
     * finishing and opening an editor.
     */
    private String planType;
    private int currentSkin;

    @Override
    protected ChoosePlanTypePresenter bindPresenter() {
        return new ChoosePlanTypePresenter(this);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_jl_choose_plan_type;
    }

    @Override
    public void initView() {
        // Skin 3 selects the white radio icons used throughout this screen.
        currentSkin = QDSkinManager.getCurrentSkin(this);            // 3：黑夜
        //设置标题
        IovToolbar toolbar = SystemUiUtils.showActionBar(this, "");
        //左上角为返回
        toolbar.setHomeAsUpListener(v -> {
            JLChoosePlanTypeActivity.this.finish();
        });
        toolbar.setMenuText("下一步");
        toolbar.setMenuClickListener(view -> {
            //1、充电计划；2、空调计划
            if (chooseType > 0) {
                if (chooseType == 1) {
                    // Choosing the type the plan already has just closes this screen instead of
                    // opening an editor.
                    if ("CHARGE".equals(planType)) {
                        finish();
                    } else {
                        //点击进入编辑充电计划界面
                        startActivity(new Intent(this, JLChargingPlanEditActivity.class)
                                .putExtra("edit_plan", edit_plan)
                                .putExtra("allPlan", allPlan)
                                .putExtra("isAdd", isAdd)
                                .putExtra("plantype", "CHARGE"));
                    }
                } else if (chooseType == 2) {
                    if ("CLIMATE".equals(planType)) {
                        finish();
                    } else {
                        //点击进入编辑空调计划界面
                        startActivity(new Intent(this, JLAirPlanEditActivity.class)
                                .putExtra("edit_plan", edit_plan)
                                .putExtra("allPlan", allPlan)
                                .putExtra("isAdd", isAdd)
                                .putExtra("plantype", "CLIMATE"));
                    }
                }
            } else {
                ToastUtils.showUpdateToastNew(JLChoosePlanTypeActivity.this, "请选择计划类型", 1);
            }
        });
        iv_charge_radio = findViewById(R.id.iv_charge_radio);
        iv_air_radio = findViewById(R.id.iv_air_radio);
        tv_help = findViewById(R.id.tv_help);
        // Underlines the help link; the paint is also anti-aliased.
        tv_help.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
        tv_help.getPaint().setAntiAlias(true);//抗锯齿
        iv_charge_radio.setOnClickListener(this);
        iv_air_radio.setOnClickListener(this);
        tv_help.setOnClickListener(this);
    }

    @Override
    public void initData() {
        allPlan = (ChargingInfoResponse) getIntent().getSerializableExtra("allPlan");
        edit_plan = getIntent().getIntExtra("edit_plan", 0);
        planType = getIntent().getStringExtra("plantype");
        isAdd = getIntent().getIntExtra("isAdd", 0);        //1-新增计划
        // When adding a plan, both radios start unselected and chooseType stays 0, so the user
        // must tap one before "next" works.
        if (isAdd == 1) {
            iv_charge_radio.setBackgroundResource(currentSkin == 3 ? R.mipmap.icon_radio_unselected_white : R.mipmap.icon_radio_unselected);       //3：黑夜
            iv_air_radio.setBackgroundResource(currentSkin == 3 ? R.mipmap.icon_radio_unselected_white : R.mipmap.icon_radio_unselected);
        } else {
            // Any other planType leaves both radio backgrounds as the layout sets them and
            // chooseType at 0.
            if ("CLIMATE".equals(planType)) {
                chooseType = 2;
                iv_charge_radio.setBackgroundResource(currentSkin == 3 ? R.mipmap.icon_radio_unselected_white : R.mipmap.icon_radio_unselected);
                iv_air_radio.setBackgroundResource(currentSkin == 3 ? R.mipmap.icon_radio_selected_white : R.mipmap.icon_radio_selected);
            } else if ("CHARGE".equals(planType)) {
                chooseType = 1;
                iv_charge_radio.setBackgroundResource(currentSkin == 3 ? R.mipmap.icon_radio_selected_white : R.mipmap.icon_radio_selected);
                iv_air_radio.setBackgroundResource(currentSkin == 3 ? R.mipmap.icon_radio_unselected_white : R.mipmap.icon_radio_unselected);
            }
        }

    }

    @Override
    public void onClick(View v) {
        // Each radio tap updates chooseType and the backgrounds together, so the icons always
        // match the value that "next" reads.
        if (v.getId() == R.id.iv_charge_radio) {
            chooseType = 1;
            iv_charge_radio.setBackgroundResource(currentSkin == 3 ? R.mipmap.icon_radio_selected_white : R.mipmap.icon_radio_selected);
            iv_air_radio.setBackgroundResource(currentSkin == 3 ? R.mipmap.icon_radio_unselected_white : R.mipmap.icon_radio_unselected);
        } else if (v.getId() == R.id.iv_air_radio) {
            chooseType = 2;
            iv_charge_radio.setBackgroundResource(currentSkin == 3 ? R.mipmap.icon_radio_unselected_white : R.mipmap.icon_radio_unselected);
            iv_air_radio.setBackgroundResource(currentSkin == 3 ? R.mipmap.icon_radio_selected_white : R.mipmap.icon_radio_selected);
        } else if (v.getId() == R.id.tv_help) {
            // Opens the help centre page in ProtocolActivity with an empty title.
            Intent intent = new Intent(this, ProtocolActivity.class);
            intent.putExtra("title", "");
            intent.putExtra("load_Url", GetHostUtils.getJLHelpCenterUrl());
            startActivity(intent);
        }
    }

    /**
     * The presenter callbacks complete and showError do nothing on this screen.
     */
    @Override
    public void complete() {

    }

    @Override
    public BaseActivity getCurrentContext() {
        // Hands this activity to the presenter as its context.
        return this;
    }

    @Override
    public void showError() {

    }
}
