package com.solrarel.ui.home.activity;

import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.core.content.ContextCompat;
import com.solrarel.R;
import com.solrarel.bean.VehicleConditionResponse;
import com.solrarel.ui.home.contract.HomepageContract;
import com.solrarel.ui.home.presenter.HomepagePresenter;
import com.solrarel.ui.home.widget.ColorArcProgressBar2;
import com.solrarel.utils.CarInfoManager;
import com.beltatra.pagelet.ObservableScrollView;
import com.beltatra.ui.BaseMvpActivity;
import pub.devrel.easypermissions.EasyPermissions;

/**
 * Home screen activity. Refreshes the tire pressure and fuel level displays
 * from vehicle condition data.
 */
public class HomepageActivity extends BaseMvpActivity<HomepagePresenter> implements HomepageContract.view, View.OnClickListener, ObservableScrollView.ScrollViewListener, CarInfoManager.MessageCallbackListener, EasyPermissions.PermissionCallbacks {

    private LinearLayout ll_odometer;
    private LinearLayout tire_info_layout;
    private int currentSkin;
    //油量
    private ColorArcProgressBar2 total_oil_progress;
    private TextView total_oil_range;
    private TextView tv_oil;
    private TextView tire_pressure_default;
    private TextView tire_pressure_state;
    private ImageView tire_left_back_image;
    private ImageView tire_right_back_image;
    private ImageView tire_left_front_image;
    private ImageView tire_right_front_image;
    private TextView tire_left_back_hint;
    private TextView tire_right_back_hint;
    private TextView tire_left_front_hint;
    private TextView tire_right_front_hint;
    private Integer fuelLevel;

    private void setTireView(VehicleConditionResponse dataBean) {
        if (dataBean.getDashboardVehicleData() != null) {
            VehicleConditionResponse.DashboardVehicleDataBean.TirePressureBean tire = dataBean.getDashboardVehicleData().getTirePressure();
            if (tire != null) {
                int status = CarInfoManager.getInstance().get4TireStatus(tire);
                if (status == 0) {
                    tire_info_layout.setVisibility(View.VISIBLE);
                    tire_pressure_state.setText("异常");
                    tire_pressure_default.setVisibility(View.VISIBLE);
                } else if (status == 1) {
                    tire_info_layout.setVisibility(View.VISIBLE);
                    tire_pressure_state.setText("正常");
                    tire_pressure_default.setVisibility(View.GONE);
                } else if (status == 2) {
                    tire_info_layout.setVisibility(View.VISIBLE);
                    tire_pressure_state.setText("异常");
                    tire_pressure_default.setVisibility(View.GONE);
                } else if (status == 3) {
                    tire_info_layout.setVisibility(View.VISIBLE);
                    tire_pressure_state.setText("异常");
                    tire_pressure_default.setVisibility(View.VISIBLE);
                }
                //RL 后左胎压 RR 后右胎压 FL 前左胎压 FR 前右胎压
                if (null != tire.getRlTirePressure()) {
                    tire_left_back_hint.setVisibility(View.INVISIBLE);
                    if (null != tire.getRlTireSts() && tire.getRlTireSts().equals("NORMAL")) {
                        tire_left_back_image.setBackgroundResource(currentSkin == 3 ? R.mipmap.icon_back_tyre_white_white : R.mipmap.icon_back_tyre_white);
                    } else {
                        tire_left_back_image.setBackgroundResource(currentSkin == 3 ? R.mipmap.icon_back_tyre_orange_white : R.mipmap.icon_back_tyre_orange);
                    }
                } else {
                    tire_left_back_image.setBackgroundResource(currentSkin == 3 ? R.mipmap.icon_back_tyre_gray_white : R.mipmap.icon_back_tyre_gray);
                    tire_left_back_hint.setVisibility(View.VISIBLE);
                }
                if (null != tire.getRrTirePressure()) {
                    tire_right_back_hint.setVisibility(View.INVISIBLE);
                    if (null != tire.getRrTireSts() && tire.getRrTireSts().equals("NORMAL")) {
                        tire_right_back_image.setBackgroundResource(currentSkin == 3 ? R.mipmap.icon_back_tyre_white_white : R.mipmap.icon_back_tyre_white);
                    } else {
                        tire_right_back_image.setBackgroundResource(currentSkin == 3 ? R.mipmap.icon_back_tyre_orange_white : R.mipmap.icon_back_tyre_orange);
                    }
                } else {
                    tire_right_back_image.setBackgroundResource(currentSkin == 3 ? R.mipmap.icon_back_tyre_gray_white : R.mipmap.icon_back_tyre_gray);
                    tire_right_back_hint.setVisibility(View.VISIBLE);
                }
                if (null != tire.getFlTirePressure()) {
                    tire_left_front_hint.setVisibility(View.INVISIBLE);
                    if (null != tire.getFlTireSts() && tire.getFlTireSts().equals("NORMAL")) {
                        tire_left_front_image.setBackgroundResource(currentSkin == 3 ? R.mipmap.icon_front_tyre_white_white : R.mipmap.icon_front_tyre_white);
                    } else {
                        tire_left_front_image.setBackgroundResource(currentSkin == 3 ? R.mipmap.icon_front_tyre_orange_white : R.mipmap.icon_front_tyre_orange);
                    }
                } else {
                    tire_left_front_image.setBackgroundResource(currentSkin == 3 ? R.mipmap.icon_front_tyre_gray_white : R.mipmap.icon_front_tyre_gray);
                    tire_left_front_hint.setVisibility(View.VISIBLE);
                }
                if (null != tire.getFrTirePressure()) {
                    tire_right_front_hint.setVisibility(View.INVISIBLE);
                    if (null != tire.getFrTireSts() && tire.getFrTireSts().equals("NORMAL")) {
                        tire_right_front_image.setBackgroundResource(currentSkin == 3 ? R.mipmap.icon_front_tyre_white_white : R.mipmap.icon_front_tyre_white);
                    } else {
                        tire_right_front_image.setBackgroundResource(currentSkin == 3 ? R.mipmap.icon_front_tyre_orange_white : R.mipmap.icon_front_tyre_orange);
                    }
                } else {
                    tire_right_front_image.setBackgroundResource(currentSkin == 3 ? R.mipmap.icon_front_tyre_gray_white : R.mipmap.icon_front_tyre_gray);
                    tire_right_front_hint.setVisibility(View.VISIBLE);
                }
            }
        }
    }

    private void setOilView(VehicleConditionResponse dataBean) {
        try {
            if (dataBean.getDashboardVehicleData() != null) {
                String gasRange = dataBean.getDashboardVehicleData().getGasRange();
                if (TextUtils.isEmpty(gasRange) || "0".equals(gasRange)) {
                    ll_odometer.setVisibility(View.GONE);
                    tv_oil.setVisibility(View.VISIBLE);
                    if (fuelLevel >= 0) {
                        tv_oil.setText(fuelLevel + "%");
                    } else {
                        tv_oil.setText("--%");
                    }
                } else {
                    ll_odometer.setVisibility(View.VISIBLE);
                    tv_oil.setVisibility(View.GONE);
                    total_oil_range.setText(gasRange);
                }
                //油量进度
                total_oil_progress.setProgress(fuelLevel.intValue());
                //油量不超过20%
                if (fuelLevel <= 20) {
                    total_oil_progress.setProgressColor(ContextCompat.getColor(this, currentSkin == 3 ? R.color.clr_cc1400 : R.color.clr_fd6802));
                } else {
                    total_oil_progress.setProgressColor(ContextCompat.getColor(this, currentSkin == 3 ? R.color.clr_018210 : R.color.clr_179103));
                }
            } else {
                ll_odometer.setVisibility(View.GONE);
                tv_oil.setVisibility(View.VISIBLE);
                total_oil_progress.setProgress(0.0F);
                tv_oil.setText("- -%");
            }
        } catch (Exception e) {
            e.printStackTrace();
            Log.i("HomepageActivity", "setOilView(): e: " + e.getMessage());
        }
    }
}
