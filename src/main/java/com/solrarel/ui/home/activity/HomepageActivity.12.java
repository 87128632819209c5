package com.solrarel.ui.home.activity;

import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.solrarel.MyEnum.OperationStatusEnum;
import com.solrarel.R;
import com.solrarel.bean.RoOperateResponse;
import com.solrarel.bean.RoStateResponse;
import com.solrarel.bean.TabBean;
import com.solrarel.ui.home.contract.HomepageContract;
import com.solrarel.ui.home.presenter.HomepagePresenter;
import com.solrarel.utils.CarInfoManager;
import com.solrarel.utils.ToastUtils;
import com.beltatra.net.BaseResponse;
import com.beltatra.network.TXSharedPreferencesUtils;
import com.beltatra.pagelet.ObservableScrollView;
import com.beltatra.ui.BaseMvpActivity;
import io.reactivex.disposables.CompositeDisposable;
import java.util.List;
import pub.devrel.easypermissions.EasyPermissions;

public class HomepageActivity extends BaseMvpActivity<HomepagePresenter>
        implements HomepageContract.view, View.OnClickListener,
        ObservableScrollView.ScrollViewListener, CarInfoManager.MessageCallbackListener, EasyPermissions.PermissionCallbacks {

    private List<TabBean> mTabBeanList;
    private int currentSkin;
    private int mControlType; //控车操作命令
    private Long curALong;

    private CompositeDisposable mControlPollingDisposable; //用于控车轮询的事件管理器

    private String currentCarVin;//当前车辆的vin码
    private String roErrorMsg;
    private LinearLayout ll_ro_tab1, ll_ro_tab2, ll_ro_tab3, ll_ro_tab4, ll_ro_tab5, ll_ro_tab6, ll_ro_tab7;
    private ImageView iv_ro_tab1, iv_ro_tab2, iv_ro_tab3, iv_ro_tab4, iv_ro_tab5, iv_ro_tab6, iv_ro_tab7;
    private TextView tv_ro_tab1, tv_ro_tab2, tv_ro_tab3, tv_ro_tab5, tv_ro_tab6, tv_ro_tab7;
    private boolean canClick;
    private String mPlatformResponseId;

    private String getChargingTime(int minute) {
        StringBuilder chargingTime = new StringBuilder();
        chargingTime.append("预计 ");
        int hour = minute / 60;
        int mime = minute % 60;
        if (hour > 0) {
            chargingTime.append(hour).append("h");
        }
        chargingTime.append(mime).append("min").append(" 充满");
        return chargingTime.toString();
    }


    /**
     * 控车指令响应
     */
    public void controlCarResponse(BaseResponse<RoOperateResponse> results) {
        if (results.getCode() >= 100000 && results.getCode() <= 110000) {
            results.setCode(0);
        }
        roErrorMsg = results.getData() == null ? "" : results.getData().getCn();
        if (results.getCode() == 0) {
            mPlatformResponseId = results.getData().getPlatformResponseId();
            if (results.getData().getStatus().equals(OperationStatusEnum.ONGOING.getStatus())) {
                roPollingCountDown();
            } else if (results.getData().getStatus().equals(OperationStatusEnum.SUCCESS.getStatus())) {
                if (mControlType == 5) {
                    setFlameoutBtn(false);
                    canClick = false;
                    TXSharedPreferencesUtils.setValue(currentCarVin + "-lastStartEngineTime", "0-" + currentCarVin);
                } else if (mControlType == 4) {
                    setFlameoutBtn(true);
                    canClick = true;
                    TXSharedPreferencesUtils.setValue(currentCarVin + "-lastStartEngineTime", System.currentTimeMillis() + "-" + currentCarVin);
                    startTimeTask(System.currentTimeMillis());
                }
                handelControlComplete(OperationStatusEnum.SUCCESS.getStatus());
            } else {
                handelControlComplete(results.getData().getStatus());
            }
        } else if (results.getCode() == 29016) {
            if (mControlType == 4) {
                handelControlComplete(results.getData().getStatus());
            } else {
                handelControlComplete(OperationStatusEnum.ERROR.getStatus());
            }

        } else {
            resetState();
            ToastUtils.showUpdateToastNew(HomepageActivity.this, results.getMsg(), 1);
            if (results.getCode() == 11027) {
                if (mControlType == 1001) {
                    requestChargingNow();
                } else {
                    requestRoOperate();
                }
            }
        }
    }

    private void setFlameoutBtn(boolean isEnable) {
        for (int i = 0; i < mTabBeanList.size(); i++) {
            if (mTabBeanList.get(i).getRoId() == 5) {
                mTabBeanList.get(i).setCanClick(isEnable);
                if (i == 0) {
                    ll_ro_tab1.setEnabled(isEnable);
                    iv_ro_tab1.setImageResource(isEnable ? currentSkin == 3 ? R.mipmap.icon_ro_close_engine_white : R.mipmap.icon_ro_close_engine : currentSkin == 3 ? R.mipmap.icon_ro_cannot_close_engine_white : R.mipmap.icon_ro_cannot_close_engine);
                    tv_ro_tab1.setTextColor(isEnable ? currentSkin == 3 ? getResources().getColor(R.color.clr_212121) : getResources().getColor(R.color.clr_ffffffff) : currentSkin == 3 ? getResources().getColor(R.color.clr_212121) : getResources().getColor(R.color.clr_666666));
                } else if (i == 1) {
                    ll_ro_tab2.setEnabled(isEnable);
                    iv_ro_tab2.setImageResource(isEnable ? currentSkin == 3 ? R.mipmap.icon_ro_close_engine_white : R.mipmap.icon_ro_close_engine : currentSkin == 3 ? R.mipmap.icon_ro_cannot_close_engine_white : R.mipmap.icon_ro_cannot_close_engine);
                    tv_ro_tab2.setTextColor(isEnable ? currentSkin == 3 ? getResources().getColor(R.color.clr_212121) : getResources().getColor(R.color.clr_ffffffff) : currentSkin == 3 ? getResources().getColor(R.color.clr_212121) : getResources().getColor(R.color.clr_666666));
                } else if (i == 2) {
                    ll_ro_tab3.setEnabled(isEnable);
                    iv_ro_tab3.setImageResource(isEnable ? currentSkin == 3 ? R.mipmap.icon_ro_close_engine_white : R.mipmap.icon_ro_close_engine : currentSkin == 3 ? R.mipmap.icon_ro_cannot_close_engine_white : R.mipmap.icon_ro_cannot_close_engine);
                    tv_ro_tab3.setTextColor(isEnable ? currentSkin == 3 ? getResources().getColor(R.color.clr_212121) : getResources().getColor(R.color.clr_ffffffff) : currentSkin == 3 ? getResources().getColor(R.color.clr_212121) : getResources().getColor(R.color.clr_666666));
                } else if (i == 3) {
                    ll_ro_tab4.setEnabled(isEnable);
                    iv_ro_tab4.setImageResource(isEnable ? currentSkin == 3 ? R.mipmap.icon_ro_close_engine_white : R.mipmap.icon_ro_close_engine : currentSkin == 3 ? R.mipmap.icon_ro_cannot_close_engine_white : R.mipmap.icon_ro_cannot_close_engine);
                    tv_ro_tab3.setTextColor(isEnable ? currentSkin == 3 ? getResources().getColor(R.color.clr_212121) : getResources().getColor(R.color.clr_ffffffff) : currentSkin == 3 ? getResources().getColor(R.color.clr_212121) : getResources().getColor(R.color.clr_666666));
                } else if (i == 4) {
                    ll_ro_tab5.setEnabled(isEnable);
                    iv_ro_tab5.setImageResource(isEnable ? currentSkin == 3 ? R.mipmap.icon_ro_close_engine_white : R.mipmap.icon_ro_close_engine : currentSkin == 3 ? R.mipmap.icon_ro_cannot_close_engine_white : R.mipmap.icon_ro_cannot_close_engine);
                    tv_ro_tab5.setTextColor(isEnable ? currentSkin == 3 ? getResources().getColor(R.color.clr_212121) : getResources().getColor(R.color.clr_ffffffff) : currentSkin == 3 ? getResources().getColor(R.color.clr_212121) : getResources().getColor(R.color.clr_666666));
                } else if (i == 5) {
                    ll_ro_tab6.setEnabled(isEnable);
                    iv_ro_tab6.setImageResource(isEnable ? currentSkin == 3 ? R.mipmap.icon_ro_close_engine_white : R.mipmap.icon_ro_close_engine : currentSkin == 3 ? R.mipmap.icon_ro_cannot_close_engine_white : R.mipmap.icon_ro_cannot_close_engine);
                    tv_ro_tab6.setTextColor(isEnable ? currentSkin == 3 ? getResources().getColor(R.color.clr_212121) : getResources().getColor(R.color.clr_ffffffff) : currentSkin == 3 ? getResources().getColor(R.color.clr_212121) : getResources().getColor(R.color.clr_666666));
                } else if (i == 6) {
                    ll_ro_tab7.setEnabled(isEnable);
                    iv_ro_tab7.setImageResource(isEnable ? currentSkin == 3 ? R.mipmap.icon_ro_close_engine_white : R.mipmap.icon_ro_close_engine : currentSkin == 3 ? R.mipmap.icon_ro_cannot_close_engine_white : R.mipmap.icon_ro_cannot_close_engine);
                    tv_ro_tab7.setTextColor(isEnable ? currentSkin == 3 ? getResources().getColor(R.color.clr_212121) : getResources().getColor(R.color.clr_ffffffff) : currentSkin == 3 ? getResources().getColor(R.color.clr_212121) : getResources().getColor(R.color.clr_666666));
                }
            }
        }
    }

    public void controlPollingResponse(BaseResponse<RoStateResponse> results) {
        if (results.getCode() >= 100000 && results.getCode() <= 110000) {
            results.setCode(0);
        }
        roErrorMsg = results.getData() == null ? "" : results.getData().getCn();

        if (results.getCode() == 0) {
            if (results.getData().getStatus().equals(OperationStatusEnum.ONGOING.getStatus())) {
                //仍在进行中，继续轮询
            } else if (results.getData().getStatus().equals(OperationStatusEnum.SUCCESS.getStatus())) {
                if (null != mControlPollingDisposable) {
                    //关闭轮询
                    mControlPollingDisposable.clear();
                }
                if (mControlType == 5) {
                    canClick = false;
                    setFlameoutBtn(false);
                    TXSharedPreferencesUtils.setValue(currentCarVin + "-lastStartEngineTime", "0-" + currentCarVin);
                } else if (mControlType == 4) {
                    setFlameoutBtn(true);
                    canClick = true;
                    TXSharedPreferencesUtils.setValue(currentCarVin + "-lastStartEngineTime", System.currentTimeMillis() + "-" + currentCarVin);
                    startTimeTask(System.currentTimeMillis());
                }
                //成功
                handelControlComplete(OperationStatusEnum.SUCCESS.getStatus());
            } else if (results.getData().getStatus().equals(OperationStatusEnum.TIMEOUT.getStatus())) {
                if (null != mControlPollingDisposable) {
                    //关闭轮询
                    mControlPollingDisposable.clear();
                }
                handelControlComplete(OperationStatusEnum.TIMEOUT.getStatus());
            } else if (results.getData().getStatus().equals(OperationStatusEnum.FAIL_VEHICLE_NOT_CONNECTED.getStatus())) {
                //轮询计数达到上限后才报告失败
                if (curALong >= 73) {
                    handelControlComplete(OperationStatusEnum.FAIL_VEHICLE_NOT_CONNECTED.getStatus());
                }
            } else {
                if (null != mControlPollingDisposable) {
                    //关闭轮询
                    mControlPollingDisposable.clear();
                }
                handelControlComplete(results.getData().getStatus());


            }

        } else if (results.getCode() == 29900) {
            if (null != mControlPollingDisposable) {
                //关闭轮询
                mControlPollingDisposable.clear();
            }
            resetState();
            if (TextUtils.isEmpty(results.getMsg())) {
                ToastUtils.showUpdateToastNew(HomepageActivity.this, "错误码" + results.getCode() + ",没有文案提示", 1);
            } else {
                ToastUtils.showUpdateToastNew(HomepageActivity.this, results.getMsg(), 1);
            }
        } else if (results.getCode() == 10) {
            if (null != mControlPollingDisposable) {
                //关闭轮询
                mControlPollingDisposable.clear();
                handelControlComplete(OperationStatusEnum.ERROR.getStatus());
                ToastUtils.showUpdateToastNew(HomepageActivity.this, "网络请求失败，请连接后重试", 1);
            }
        } else if (results.getCode() == 29016) {
            if (null != mControlPollingDisposable) {
                //关闭轮询
                mControlPollingDisposable.clear();
            }
            if (mControlType == 4) {
                handelControlComplete(results.getData().getStatus());
            } else {
                handelControlComplete(OperationStatusEnum.ERROR.getStatus());
            }

        } else {
            if (results.getData() != null && !TextUtils.isEmpty(results.getData().getStatus())) {
                if (results.getData().getStatus().equals(OperationStatusEnum.SUCCESS.getStatus())) {
                    if (null != mControlPollingDisposable) {
                        //关闭轮询
                        mControlPollingDisposable.clear();
                    }
                    handelControlComplete(OperationStatusEnum.SUCCESS.getStatus());
                } else if (results.getData().getStatus().equals(OperationStatusEnum.TIMEOUT.getStatus())) {
                    if (null != mControlPollingDisposable) {
                        //关闭轮询
                        mControlPollingDisposable.clear();
                    }
                    handelControlComplete(OperationStatusEnum.TIMEOUT.getStatus());
                } else if (results.getData().getStatus().equals(OperationStatusEnum.ERROR.getStatus())) {
                    if (null != mControlPollingDisposable) {
                        //关闭轮询
                        mControlPollingDisposable.clear();
                    }
                    handelControlComplete(OperationStatusEnum.ERROR.getStatus());
                } else if (results.getData().getStatus().equals(OperationStatusEnum.FAIL_VEHICLE_NOT_CONNECTED.getStatus())) {
                    //车机未连接时继续轮询
                } else {
                    if (null != mControlPollingDisposable) {
                        //关闭轮询
                        mControlPollingDisposable.clear();
                    }
                    handelControlComplete(results.getData().getStatus());
                }
            } else {
                if (null != mControlPollingDisposable) {
                    //关闭轮询
                    mControlPollingDisposable.clear();
                }
                resetState();
                ToastUtils.showUpdateToastNew(HomepageActivity.this, results.getCode() + ": " + results.getMsg(), 1);
            }
        }

    }

    private void handelControlComplete(String status) {
        Log.i("HomepageActivity", "mControlType: " + mControlType);
        resetState();
        showRoResultPop(mControlType, status);
    }


}
