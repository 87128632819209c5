package com.solrarel.ui.home.activity;

import android.content.res.ColorStateList;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;
import com.solrarel.R;
import com.solrarel.ui.home.contract.HomepageContract;
import com.solrarel.ui.home.presenter.HomepagePresenter;
import com.solrarel.ui.home.respone.ChargingInfoResponse;
import com.solrarel.utils.CarInfoManager;
import com.beltatra.pagelet.ObservableScrollView;
import com.beltatra.ui.BaseMvpActivity;
import java.math.BigDecimal;
import pub.devrel.easypermissions.EasyPermissions;

public class HomepageActivity extends BaseMvpActivity<HomepagePresenter> implements HomepageContract.view, View.OnClickListener, ObservableScrollView.ScrollViewListener
        , CarInfoManager.MessageCallbackListener
        , EasyPermissions.PermissionCallbacks {


    TextView tv_zonghe;

    private TextView elc_rang, total_h_range, tv_unit;

    private ImageView elc_image, oil_image;

    private ProgressBar elc_progress, oil_progress;

    private int batteryLevel;

    private int currentSkin;

    private Integer fuelLevel;

    private boolean elcOilIsNormal;


    private void setEleHView(ChargingInfoResponse engineStatusResponse, boolean isSuccess) {
        if (isSuccess) {
            //电量
            if (!TextUtils.isEmpty(engineStatusResponse.getBatteryLevel())) {
                int batteryLevel = new BigDecimal(engineStatusResponse.getBatteryLevel()).intValue();
                if (batteryLevel < 5) {
                    this.batteryLevel = 5;
                } else {
                    this.batteryLevel = batteryLevel;
                }

            } else {
                this.batteryLevel = 5;
            }

            //(燃油+电量)数据无
            if (this.batteryLevel <= 0 && fuelLevel == null && engineStatusResponse.getTotalRange() == null) {
                total_h_range.setText("--");
                elc_image.setImageResource(R.mipmap.icon_electric_quantity_gray);
                oil_image.setImageResource(R.mipmap.icon_oilquantity_gray);
                elc_rang.setText("无数据");
                elc_progress.setProgress(0);//电量
                oil_progress.setProgress(0);
                elc_progress.setProgressTintList(ColorStateList.valueOf(getResources().getColor(currentSkin == 3 ? R.color.clr_ebebeb : R.color.clr_dddddd)));
                oil_progress.setProgressTintList(ColorStateList.valueOf(getResources().getColor(currentSkin == 3 ? R.color.clr_ebebeb : R.color.clr_dddddd)));//燃油
            } else {
                if (engineStatusResponse.getTotalRange() != null) {
                    if (CarInfoManager.isK8) {
                        tv_zonghe.setText("KM");
                        tv_unit.setVisibility(View.GONE);
                        total_h_range.setText("" + engineStatusResponse.getEstimatedElectRange());
                    } else {
                        tv_zonghe.setText("综合续航");
                        tv_unit.setVisibility(View.VISIBLE);
                        total_h_range.setText(String.valueOf(engineStatusResponse.getTotalRange()));
                    }

                } else {
                    total_h_range.setText("--");
                }

                //燃油和电量均不低于20时视为正常
                if (fuelLevel != null && batteryLevel > 0) {
                    if (fuelLevel >= 20 && batteryLevel >= 20) {
                        elcOilIsNormal = true;
                    } else {
                        elcOilIsNormal = false;
                    }
                } else {
                    elcOilIsNormal = false;
                }


                if (CarInfoManager.isK8) {//K8
                    if (engineStatusResponse.getPluggedIn()) {//插枪
                        if (TextUtils.equals(engineStatusResponse.getChargeStatus(), "NOT_CHARGING")) {//充电未启动
                            elc_image.setImageResource(R.mipmap.icon_oilquantity_round_gray);//无数据
                            elc_rang.setText("已插充电枪");
                            elc_rang.setTextColor(getResources().getColor(R.color.clr_179103));
                            if (batteryLevel < 20) {
                                elc_progress.setProgressTintList(ColorStateList.valueOf(getResources().getColor(currentSkin == 3 ? R.color.clr_ff9a26 : R.color.clr_fd6802)));
                            } else {
                                elc_progress.setProgressTintList(ColorStateList.valueOf(getResources().getColor(currentSkin == 3 ? R.color.clr_018210 : R.color.clr_179103)));
                            }
                        } else if (TextUtils.equals(engineStatusResponse.getChargeStatus(), "CHARGING")) {//充电中
                            elc_image.setImageResource(R.mipmap.icon_oilquantity_round_green);//正常
                            elc_rang.setText(engineStatusResponse.getEstTimeToCharge() != null ? getChargingTime(engineStatusResponse.getEstTimeToCharge()) : "电量获取失败");
                            elc_rang.setTextColor(getResources().getColor(R.color.clr_179103));
                            if (batteryLevel < 20) {
                                elc_progress.setProgressTintList(ColorStateList.valueOf(getResources().getColor(currentSkin == 3 ? R.color.clr_ff9a26 : R.color.clr_fd6802)));
                            } else {
                                elc_progress.setProgressTintList(ColorStateList.valueOf(getResources().getColor(currentSkin == 3 ? R.color.clr_018210 : R.color.clr_179103)));
                            }
                        } else if (TextUtils.equals(engineStatusResponse.getChargeStatus(), "CHARGE_COMPLETE")) {//充电完成
                            elc_image.setImageResource(R.mipmap.icon_oilquantity_round_green);//正常
                            elc_rang.setText("充电完成");
                            elc_rang.setTextColor(getResources().getColor(R.color.clr_179103));
                            if (batteryLevel < 20) {
                                elc_progress.setProgressTintList(ColorStateList.valueOf(getResources().getColor(currentSkin == 3 ? R.color.clr_ff9a26 : R.color.clr_fd6802)));
                            } else {
                                elc_progress.setProgressTintList(ColorStateList.valueOf(getResources().getColor(currentSkin == 3 ? R.color.clr_018210 : R.color.clr_179103)));
                            }
                        } else if (TextUtils.equals(engineStatusResponse.getChargeStatus(), "CHARGE_INTERRUPT")) {//充电中断
                            elc_image.setImageResource(R.mipmap.icon_plugged_charging_error);
                            elc_rang.setText("充电中断");
                            elc_rang.setTextColor(getResources().getColor(R.color.clr_d50000));
                            elc_progress.setProgressTintList(ColorStateList.valueOf(getResources().getColor(currentSkin == 3 ? R.color.clr_cc1400 : R.color.clr_d50000)));
                        } else if (TextUtils.equals(engineStatusResponse.getChargeStatus(), "CHARGE_FAULT")) {//充电异常
                            elc_image.setImageResource(R.mipmap.icon_plugged_charging_error);
                            elc_rang.setText("充电异常");
                            elc_rang.setTextColor(getResources().getColor(R.color.clr_d50000));
                            elc_progress.setProgressTintList(ColorStateList.valueOf(getResources().getColor(currentSkin == 3 ? R.color.clr_cc1400 : R.color.clr_d50000)));
                        } else {//未知
                            elc_image.setImageResource(R.mipmap.icon_oilquantity_round_gray);//正常
                            elc_rang.setText("已插充电枪");
                            elc_rang.setTextColor(getResources().getColor(currentSkin == 3 ? R.color.clr_018210 : R.color.clr_179103));
                        }
                    } else {//拔枪
                        elc_image.setImageResource(R.mipmap.icon_electric_quantity); //正常
                        elc_rang.setText("纯电续航 " + engineStatusResponse.getEstimatedElectRange() + "KM");
                        elc_rang.setTextColor(getResources().getColor(currentSkin == 3 ? R.color.clr_666666 : R.color.clr_999999));
                        if (batteryLevel < 20) {
                            elc_progress.setProgressTintList(ColorStateList.valueOf(getResources().getColor(currentSkin == 3 ? R.color.clr_ff9a26 : R.color.clr_fd6802)));
                        } else {
                            elc_progress.setProgressTintList(ColorStateList.valueOf(getResources().getColor(currentSkin == 3 ? R.color.clr_018210 : R.color.clr_179103)));
                        }
                    }

                } else {//非K8
                    if (engineStatusResponse.getPluggedIn()) {//充电连接
                        if (TextUtils.equals(engineStatusResponse.getChargeStatus(), "CHARGING")) {//充电中
                            elc_image.setImageResource(R.mipmap.icon_oilquantity_round_green);//正常
                            elc_rang.setText(engineStatusResponse.getEstTimeToCharge() != null ? getChargingTime(engineStatusResponse.getEstTimeToCharge()) : "电量获取失败");
                            elc_rang.setTextColor(getResources().getColor(engineStatusResponse.getEstTimeToCharge() != null ? R.color.clr_179103 : R.color.clr_999999));
                            if (batteryLevel < 20) {
                                elc_progress.setProgressTintList(ColorStateList.valueOf(getResources().getColor(currentSkin == 3 ? R.color.clr_ff9a26 : R.color.clr_fd6802)));
                            } else {
                                elc_progress.setProgressTintList(ColorStateList.valueOf(getResources().getColor(currentSkin == 3 ? R.color.clr_018210 : R.color.clr_179103)));
                            }
                        } else if (TextUtils.equals(engineStatusResponse.getChargeStatus(), "NOT_CHARGING")) {//充电未启动
                            elc_image.setImageResource(R.mipmap.icon_oilquantity_round_gray);//无数据
                            elc_rang.setText("已插充电枪");
                            elc_rang.setTextColor(getResources().getColor(R.color.clr_179103));
                            if (batteryLevel < 20) {
                                elc_progress.setProgressTintList(ColorStateList.valueOf(getResources().getColor(currentSkin == 3 ? R.color.clr_ff9a26 : R.color.clr_fd6802)));
                            } else {
                                elc_progress.setProgressTintList(ColorStateList.valueOf(getResources().getColor(currentSkin == 3 ? R.color.clr_018210 : R.color.clr_179103)));
                            }
                        } else if (TextUtils.equals(engineStatusResponse.getChargeStatus(), "CHARGE_INTERRUPT")) {//充电中断
                            elc_image.setImageResource(R.mipmap.icon_plugged_charging_error);
                            elc_rang.setText("充电中断");
                            elc_rang.setTextColor(getResources().getColor(R.color.clr_d50000));
                            elc_progress.setProgressTintList(ColorStateList.valueOf(getResources().getColor(currentSkin == 3 ? R.color.clr_cc1400 : R.color.clr_d50000)));
                        } else if (TextUtils.equals(engineStatusResponse.getChargeStatus(), "CHARGE_FAULT")) {//充电异常
                            elc_image.setImageResource(R.mipmap.icon_plugged_charging_error);
                            elc_rang.setText("充电异常");
                            elc_rang.setTextColor(getResources().getColor(R.color.clr_d50000));
                            elc_progress.setProgressTintList(ColorStateList.valueOf(getResources().getColor(currentSkin == 3 ? R.color.clr_cc1400 : R.color.clr_d50000)));
                        } else if (TextUtils.equals(engineStatusResponse.getChargeStatus(), "CHARGE_COMPLETE")) {//充电完成
                            elc_image.setImageResource(R.mipmap.icon_plugged_charging);//正常
                            elc_rang.setText("充电完成");
                            elc_rang.setTextColor(getResources().getColor(R.color.clr_179103));
                            if (batteryLevel < 20) {
                                elc_progress.setProgressTintList(ColorStateList.valueOf(getResources().getColor(currentSkin == 3 ? R.color.clr_ff9a26 : R.color.clr_fd6802)));
                            } else {
                                elc_progress.setProgressTintList(ColorStateList.valueOf(getResources().getColor(currentSkin == 3 ? R.color.clr_018210 : R.color.clr_179103)));
                            }
                        } else {
                            elc_image.setImageResource(R.mipmap.icon_oilquantity_round_gray);//无数据
                            elc_rang.setText("已插充电枪");
                            elc_rang.setTextColor(getResources().getColor(currentSkin == 3 ? R.color.clr_018210 : R.color.clr_179103));
                        }
                    } else {//拔枪
                        elc_rang.setTextColor(getResources().getColor(R.color.clr_999999));
                        if (elcOilIsNormal) {//正常
                            elc_image.setImageResource(R.mipmap.icon_electric_quantity);
                            elc_rang.setText("纯电续航 " + engineStatusResponse.getEstimatedElectRange() + "KM");
                            elc_progress.setProgressTintList(ColorStateList.valueOf(getResources().getColor(currentSkin == 3 ? R.color.clr_018210: R.color.clr_179103)));
                        } else {
                            if (batteryLevel >= 0) {
                                if (batteryLevel <= 20) {
                                    //电量低
                                    elc_image.setImageResource(R.mipmap.icon_electric_quantity);
                                    elc_progress.setProgressTintList(ColorStateList.valueOf(getResources().getColor(currentSkin == 3 ? R.color.clr_ff9a26 : R.color.clr_fd6802)));
                                } else {
                                    //正常
                                    elc_image.setImageResource(R.mipmap.icon_electric_quantity);
                                    elc_progress.setProgressTintList(ColorStateList.valueOf(getResources().getColor(currentSkin == 3 ? R.color.clr_018210 : R.color.clr_179103)));
                                }
                                elc_rang.setText("纯电续航 " + engineStatusResponse.getEstimatedElectRange() + "KM");
                            }
                        }
                    }
                }

                if (fuelLevel != null) {
                    oil_image.setImageResource(R.mipmap.icon_oilquantity);
                } else {
                    oil_image.setImageResource(R.mipmap.icon_oilquantity_gray);//无数据
                }

                elc_progress.setProgress(batteryLevel);//电量
            }

        } else {
            if (CarInfoManager.isK8) {
                total_h_range.setText("--");
                elc_image.setImageResource(R.mipmap.icon_electric_quantity_gray);
                elc_rang.setText("电量获取失败");
                elc_progress.setProgress(0);//电量
                elc_progress.setProgressTintList(ColorStateList.valueOf(getResources().getColor(R.color.clr_dddddd)));

            } else {
                total_h_range.setText("--");
                elc_image.setImageResource(R.mipmap.icon_electric_quantity_gray);//无图
                oil_image.setImageResource(R.mipmap.icon_oilquantity_gray);//无图
                elc_rang.setText("无数据");
                elc_progress.setProgress(0);//电量
                oil_progress.setProgress(0);
                elc_progress.setProgressTintList(ColorStateList.valueOf(getResources().getColor(currentSkin == 3 ? R.color.clr_ebebeb : R.color.clr_dddddd)));
                oil_progress.setProgressTintList(ColorStateList.valueOf(getResources().getColor(currentSkin == 3 ? R.color.clr_ebebeb : R.color.clr_dddddd)));//燃油
            }

        }


    }
}
