/*
 * Shows the detail of one vehicle health item. Title, hint and state styling come from intent
 * extras written by newInstance, and the detail text is fetched again through the presenter on
 * every resume. State "red" gets the error colour and background, "yellow" the warning ones, and
 * any other value the normal ones. A response code of 0 fills the detail text; any other code
 * shows a retry toast.
 */
package com.solrarel.ui.home.activity;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.solrarel.R;
import com.solrarel.bean.HealthDeatilBean;
import com.solrarel.bean.VehicleConditionResponse;
import com.solrarel.ui.home.contract.HealthContract;
import com.solrarel.ui.home.presenter.HealthPresnter;
import com.solrarel.utils.ToastUtils;
import com.beltatra.net.BaseResponse;
import com.beltatra.ui.BaseActivity;
import com.beltatra.ui.BaseMvpActivity;
import com.beltatra.utils.SystemUiUtils;

public class VehicleHealthDetailActivity extends BaseMvpActivity<HealthPresnter> implements HealthContract.view {
    public static final String EXTR_STATE = "extr_state";
    public static final String EXTR_TYPE_SUB = "extr_type_sub";
    public static final String EXTR_TYPE = "extr_type";
    public static final String EXTR_HINT = "extr_hint";
    private String state;
    private String typeSub;
    private TextView tv_type;
    private TextView tv_type_sub;
    private TextView tv_detail;
    private View fl_state;
    /**
     * Puts the four values under this class's extra keys, so reading them back in initView and
     * initData depends on these constants.
     */
    public static Intent newInstance(Context context,String type, String state, String typeSub, String hint){
        Intent intent = new Intent(context, VehicleHealthDetailActivity.class);
        intent.putExtra(EXTR_STATE,state);
        intent.putExtra(EXTR_TYPE,type);
        intent.putExtra(EXTR_TYPE_SUB,typeSub);
        intent.putExtra(EXTR_HINT,hint);
        return intent;
    }
    @Override
    protected HealthPresnter bindPresenter() {
        return new HealthPresnter(this);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_health_detail;
    }

    @Override
    public void initView() {
        SystemUiUtils.showActionBar(this, "车辆健康详情")
                .setHomeAsUpListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        finish();
                    }
                });
        tv_type = findViewById(R.id.tv_type);
        tv_type_sub = findViewById(R.id.tv_type_sub);
        tv_detail = findViewById(R.id.tv_detail);
        fl_state = findViewById(R.id.fl_state);
        // state and typeSub are kept in fields because onResume passes them to the detail request.
        state = getIntent().getStringExtra(EXTR_STATE);
        typeSub = getIntent().getStringExtra(EXTR_TYPE_SUB);
        tv_type_sub.setText(getIntent().getStringExtra(EXTR_HINT));
        // state must not be null here, since a switch on a null String throws
        // NullPointerException.
        switch (state){
            case "red":
                tv_type.setTextColor(getResources().getColor(R.color.clr_d50000));
                fl_state.setBackground(getDrawable(R.drawable.round_heal_detail_error));
                break;
            case "yellow":
                tv_type.setTextColor(getResources().getColor(R.color.clr_fd6802));
                fl_state.setBackground(getDrawable(R.drawable.round_heal_detail_warn));
                break;
            default:
                tv_type.setTextColor(getResources().getColor(R.color.clr_189106));
                fl_state.setBackground(getDrawable(R.drawable.round_heal_detail_normal));
                break;
        }
    }

    @Override
    public void initData() {
        tv_type.setText(getIntent().getStringExtra(EXTR_TYPE));
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs after initView has read state and typeSub, and again on every return to this
        // screen.
        mPresenter.getHealthDetail(state,typeSub);
    }

    @Override
    public void complete() {

    }

    @Override
    public BaseActivity getCurrentContext() {
        return this;
    }

    @Override
    public void onVehicleHealthDetail(BaseResponse<HealthDeatilBean> response) {
        if(response.getCode() == 0){
            // Only code 0 fills the text, and it reads getSfs from the response data.
            tv_detail.setText(response.getData().getSfs());
        }else {
            ToastUtils.showUpdateToastNew(getCurrentContext(),"车辆健康详情获取失败，请重试", 1);
        }
    }

    @Override
    public void onVehicleHealthInfo(BaseResponse<VehicleConditionResponse> response) {

    }

    @Override
    public void showError() {

    }
}
