package com.solrarel.ui.home.activity;
import android.content.Intent;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;
import com.solrarel.R;
import com.solrarel.bean.LastTripResponse;
import com.solrarel.bean.ReportListBean;
import com.solrarel.ui.home.contract.HomepageContract;
import com.solrarel.ui.home.presenter.HomepagePresenter;
import com.solrarel.ui.home.respone.SvlPhoneResponse;
import com.solrarel.utils.CarInfoManager;
import com.solrarel.utils.ToastUtils;
import com.beltatra.net.BaseResponse;
import com.beltatra.network.TXSharedPreferencesUtils;
import com.beltatra.pagelet.ColorArcProgressBar;
import com.beltatra.pagelet.ObservableScrollView;
import com.beltatra.route.DataRoute;
import com.beltatra.ui.BaseMvpActivity;
import com.beltatra.utils.DateTimeUtils;
import com.beltatra.utils.ImageLoadUtils;
import com.tencent.lbssearch.TencentSearch;
import com.tencent.tencentmap.mapsdk.maps.MapView;
import com.tencent.tencentmap.mapsdk.maps.TencentMap;
import com.tencent.tencentmap.mapsdk.maps.model.BitmapDescriptorFactory;
import com.tencent.tencentmap.mapsdk.maps.model.LatLng;
import com.tencent.tencentmap.mapsdk.maps.model.Marker;
import com.tencent.tencentmap.mapsdk.maps.model.MyLocationStyle;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;
import pub.devrel.easypermissions.EasyPermissions;

/**
 * 首页
 */

public class HomepageActivity extends BaseMvpActivity<HomepagePresenter>
                                    implements HomepageContract.view,
                                                View.OnClickListener,
                                                ObservableScrollView.ScrollViewListener,
                                                CarInfoManager.MessageCallbackListener,
                                                EasyPermissions.PermissionCallbacks{

    private LastTripResponse lastTripScoreResponse;
    private int curScore;

    private TencentMap mTencentMap;


    private MapView mMapView;
    private ImageView iv_trip_report;
    private boolean mHomeControlComplete;



    private TextView tv_trip_date;
    private TextView tv_trip_distance;
    private TextView tv_trip_report_time_1;
    private TextView tv_trip_report_time_2;

    private ColorArcProgressBar progress_trip_score;
    private TextView tv_score;
    private ConstraintLayout cl_trip_score;
    private TextView tv_report_hint;
    private ConstraintLayout cl_trip_view;
    private View trip_report_line2;

    private String currentCarVin;
    private String carCenterPhone;
    private String d2ctoken, vin, userid, token, mCurCarDin, curTripId;

    private int currentSkin;

    private TencentSearch mTencentSearch;


    private void getAllData() {
        showLoading();
        d2ctoken = (String) DataRoute.getInstance().getData("d2ctoken");
        if (!TextUtils.isEmpty(d2ctoken)) TXSharedPreferencesUtils.setValue("d2ctoken", d2ctoken);
        vin = (String) DataRoute.getInstance().getData("vin");
        if (!TextUtils.isEmpty(vin)) {
            TXSharedPreferencesUtils.setValue("vin", vin);
            currentCarVin = vin;
        } else {
            if (!TextUtils.isEmpty(TXSharedPreferencesUtils.getValue("vin"))) {
                vin = TXSharedPreferencesUtils.getValue("vin");
                currentCarVin = vin;
            } else {
                finish();
            }
        }
        token = (String) DataRoute.getInstance().getData("token");
        userid = (String) DataRoute.getInstance().getData("userid");
        Log.w("MyLog-info", "userid: " + userid);
        Log.w("MyLog-info", "token: " + (TextUtils.isEmpty(token) ? "empty" : "***"));
        Log.w("MyLog-info", "d2ctoken: " + (TextUtils.isEmpty(d2ctoken) ? "empty" : "***"));
        if (!TextUtils.isEmpty(token) && !TextUtils.isEmpty(userid)) {
            getCommonData(userid);
        } else {
            mPresenter.getToken();
            CarInfoManager.clearAll();
        }
    }



    public void getCommonData(String userId) {

        Log.i("MyLog-info:"," userid:  " + String.valueOf(DataRoute.getInstance().getData("userid")) + "  vin : " + vin);

        //查询详情信息中的车控

        Map<String, String> map = new HashMap<>();
        map.put("vin", vin);
        mPresenter.getUserInfo();

        mPresenter.getCarInfo(map);

        mPresenter.curCarIsK8(vin);

        mPresenter.getMsgCount(userId);

    }

    protected void initMap() {
        mTencentSearch = new TencentSearch(this);

        mTencentMap = mMapView.getMap();
        mTencentMap.getUiSettings().setZoomControlsEnabled(false);//隐藏地图缩放控件按钮
        PersonLocationSource personLocationSource = new PersonLocationSource(this);
        mTencentMap.setLocationSource(personLocationSource);//设置需要自定义定位

        MyLocationStyle myLocationStyle = new MyLocationStyle();
        //定位图标锚点，按图标宽高的比例指定
        myLocationStyle.anchor(0.5f, 0.5f);
        //设置定位类型
        myLocationStyle.myLocationType(1);
        //用于指定定位marker点的图标
        myLocationStyle.icon(BitmapDescriptorFactory.fromResource(currentSkin == 3? R.mipmap.ic_map_location_white : R.mipmap.ic_map_location));

        mTencentMap.getUiSettings().setRotateGesturesEnabled(false);
        mTencentMap.setMyLocationStyle(myLocationStyle);
        mTencentMap.setMyLocationEnabled(true);


        mTencentMap.setInfoWindowAdapter(new TencentMap.InfoWindowAdapter() {
            @Override
            public View getInfoWindow(Marker marker) {
                LinearLayout infoWindowView = (LinearLayout) View.inflate(HomepageActivity.this,
                        R.layout.custome_marker_info_layout, null);

                return infoWindowView;
            }

            @Override
            public View getInfoContents(Marker marker) {
                return null;
            }
        });

        mTencentMap.setOnMapClickListener(new TencentMap.OnMapClickListener() {
            @Override
            public void onMapClick(LatLng latLng) {
                if (!mHomeControlComplete) {
                    ToastUtils.showUpdateToastNew(HomepageActivity.this , getResources().getString(R.string.title_error_controling), 1);
                }else {
                    findCarIntent();
                }

            }
        });
    }

    @Override
    public void getTokenSuc(String userId) {
        getCommonData(userId);
    }

    @Override
    public void getTokenErr(String error) {
        Log.e("MyLog-info:", "重新获取token失败: " + error);
        ToastUtils.showUpdateToastNew(this, "获取token失败,请稍后再试", 1);
        hideLoading();
    }

    /**
     * 舒心成就报告扣分数
     */
    @Override
    public void getReportScoreInfo(BaseResponse<LastTripResponse> response) {
        if (response.getCode() == 0) {
            lastTripScoreResponse = response.getData();
            if (lastTripScoreResponse != null) {
                curScore = lastTripScoreResponse.getEcoScore();
                if (curScore > 100) {
                    curScore = 0;
                    tv_score.setText("-");
                } else {
                    tv_score.setText(curScore + "");
                }
                progress_trip_score.setProgress(curScore);
                if (curScore > 0) {
                        if (curScore < 40) {
                            progress_trip_score.setProgressColor(ContextCompat.getColor(this,R.color.clr_d50000));
                        } else if (40 <= curScore && curScore < 70) {
                            progress_trip_score.setProgressColor(ContextCompat.getColor(this,R.color.clr_ffba00));
                        } else {
                            progress_trip_score.setProgressColor(ContextCompat.getColor(this,R.color.clr_179103 ));
                        }

                } else {
                    progress_trip_score.setProgressColor(ContextCompat.getColor(this,R.color.clr_dddddd));
                }
            } else {
                tv_score.setText("-");
                progress_trip_score.setProgressColor(ContextCompat.getColor(this,R.color.clr_dddddd));
                tripScoreIsShow();
            }
        } else {
            tv_score.setText("-");
            progress_trip_score.setProgressColor(ContextCompat.getColor(this,R.color.clr_dddddd));
        }
    }

    private void tripScoreIsShow() {
        if (tv_report_hint.getVisibility() == View.VISIBLE && lastTripScoreResponse == null) {
            cl_trip_score.setVisibility(View.GONE);
            trip_report_line2.setVisibility(View.GONE);
        }
    }

    @Override
    public void onReportInfo(BaseResponse<ReportListBean> response) {
        if (response.getCode() == 0) {
            ReportListBean data = response.getData();
            if (data != null) {
                curTripId = data.getTripId();
                if (data.getStartTime() != 0) {
                    cl_trip_view.setVisibility(View.VISIBLE);
                    tv_report_hint.setVisibility(View.GONE);
                    boolean theDay = DateTimeUtils.isToday(data.getStartTime());
                    tv_trip_date.setText(theDay ? "今天" : DateTimeUtils.getDateTime(data.getStartTime(), "yyyy/MM/dd HH:mm"));
                    tv_trip_report_time_1.setText(DateTimeUtils.getDateTime(data.getStartTime(), "hh:mm") + " " + DateTimeUtils.amOrPm(data.getStartTime()).toLowerCase());
                    tv_trip_report_time_2.setText(DateTimeUtils.getDateTime(data.getEndTime(), "hh:mm") + " " + DateTimeUtils.amOrPm(data.getEndTime()).toLowerCase());
                    tv_trip_distance.setText(String.format("%.1f", data.getDistance()));
                    ImageLoadUtils.loadImageView(this, data.getMapUrl(), iv_trip_report);
                } else {
                    tv_report_hint.setVisibility(View.VISIBLE);
                    tv_report_hint.setText("还没新的旅程记录，快和Jeep一起开启新的旅程吧。");
                    cl_trip_view.setVisibility(View.GONE);
                    tripScoreIsShow();
                }
            } else {
                tv_report_hint.setVisibility(View.VISIBLE);
                tv_report_hint.setText("还没新的旅程记录，快和Jeep一起开启新的旅程吧。");
                cl_trip_view.setVisibility(View.GONE);
                tripScoreIsShow();
            }
        } else {
            cl_trip_view.setVisibility(View.VISIBLE);
            tv_trip_date.setText("- -");
            tv_trip_distance.setText("- -");
            tv_trip_report_time_1.setText("- -");
            tv_trip_report_time_2.setText("- -");
        }
    }

    @Override
    public void onReportInfoError(String error) {
        tv_report_hint.setVisibility(View.VISIBLE);
        tv_report_hint.setText("暂时未获取到旅程数据，请稍后再试。");
        cl_trip_view.setVisibility(View.GONE);
    }

    @Override
    public void getSvlPhone(BaseResponse<SvlPhoneResponse> baseResponse) {
        if (baseResponse.getCode() == 0 && baseResponse.getData() != null)
            carCenterPhone = baseResponse.getData().getNumber();
    }

    public String getDateString(long longTime) {
        Date now = new Date();
        Date date = new Date(longTime);
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy/MM/dd");
        String nowStr = simpleDateFormat.format(now);
        String dateStr = simpleDateFormat.format(date);
        return TextUtils.equals(nowStr, dateStr) ? "今天" : dateStr;
    }


    @Override
    public void onGetTokenSuc() {
        super.onGetTokenSuc();
    }


    private void findCarIntent() {
        Intent intent=new Intent(this, VFActivity.class);
        intent.putExtra("mCurCarDin",mCurCarDin);
        startActivity(intent);
    }

    @Override
    public void showMsgList() {
        super.showMsgList();
    }

}
