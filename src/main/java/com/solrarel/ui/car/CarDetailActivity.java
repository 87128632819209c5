/*
 * Shows one vehicle's model, VIN, plate and status, and lets the user make it the current vehicle.
 * initData reads the din and a provisional status from the intent, then asks the presenter for
 * details. getCarDetail fills the views and stores vin, which setCurrentCar later writes to
 * DataRoute together with din. The set-current button starts disabled and is enabled only by
 * showCurrent, once details have arrived and the car is not already current.
 */
package com.solrarel.ui.car;

import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.solrarel.R;
import com.solrarel.bean.CarDetailEntity;
import com.solrarel.bean.GetCarDetailPostEntity;
import com.solrarel.ui.car.contract.CarDetailContract;
import com.solrarel.ui.car.presenter.CarDetailPresenter;
import com.solrarel.utils.ToastUtils;
import com.beltatra.net.BaseResponse;
import com.beltatra.route.DataRoute;
import com.beltatra.ui.BaseActivity;
import com.beltatra.ui.BaseMvpActivity;
import com.beltatra.utils.SystemUiUtils;

/**
 * 车辆详情：车型、VIN、车牌、状态，可设为当前车辆
 * 入参：din 车辆din，status 车辆状态（availableStatus）
 */
public class CarDetailActivity extends BaseMvpActivity<CarDetailPresenter> implements CarDetailContract.view {

    //0未认证 1认证中 2已认证 3已绑定 4认证失败 5解绑中
    private static final String[] STATUS_TEXT = {"未认证", "认证中", "已认证", "已绑定", "认证失败", "解绑中"};

    /**
     * Vehicle key from the intent; it is sent in both the detail request and the set-current
     * request.
     */
    private String din;
    /**
     * Filled only by a successful detail response and null before that, which is why the
     * set-current button stays disabled until then.
     */
    private String vin;
    private TextView nameTxt;
    private TextView vinTxt;
    private TextView plateTxt;
    private TextView statusTxt;
    private TextView setCurrentTxt;

    @Override
    protected CarDetailPresenter bindPresenter() {
        return new CarDetailPresenter(this);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_car_detail;
    }

    @Override
    public void initView() {
        SystemUiUtils.showActionBar(this, "车辆详情");
        nameTxt = findViewById(R.id.car_detail_name);
        vinTxt = findViewById(R.id.car_detail_vin);
        plateTxt = findViewById(R.id.car_detail_plate);
        statusTxt = findViewById(R.id.car_detail_status);
        setCurrentTxt = findViewById(R.id.car_detail_set_current);
        setCurrentTxt.setOnClickListener(this);
        // Stays disabled until getCarDetail succeeds, so vin is known before it can be stored as
        // the current vehicle's.
        setCurrentTxt.setEnabled(false);
    }

    @Override
    public void initData() {
        din = getIntent().getStringExtra("din");
        // Shows the caller's status at once, and the response's availableStatus replaces it later.
        // A missing extra defaults to 0, which shows 未认证.
        showStatus(getIntent().getIntExtra("status", 0));
        showLoading();
        mPresenter.getCarDetail(din);
    }

    @Override
    public void onUiClick(View v) {
        if (v == setCurrentTxt) {
            showLoading();
            GetCarDetailPostEntity entity = new GetCarDetailPostEntity();
            entity.setDin(din);
            mPresenter.setCurrentCar(entity);
        }
    }

    private void showStatus(int status) {
        // Indices outside 0..5 show an empty string instead of throwing; for example, 3 shows 已绑定
        // and 7 shows nothing.
        statusTxt.setText(status >= 0 && status < STATUS_TEXT.length ? STATUS_TEXT[status] : "");
    }

    // 当前车辆不可再设置
    private void showCurrent() {
        // Compares against the din stored in DataRoute. TextUtils.equals treats two nulls as
        // equal, so a null din with nothing stored counts as current.
        boolean isCurrent = TextUtils.equals(din, (String) DataRoute.getInstance().getData("din"));
        setCurrentTxt.setText(isCurrent ? "当前车辆" : "设为当前车辆");
        setCurrentTxt.setEnabled(!isCurrent);
    }

    @Override
    public void getCarDetail(BaseResponse<CarDetailEntity> data) {
        hideLoading();
        // A code of 0 with a null body falls to the else branch and shows the server message.
        if (data.getCode() == 0 && data.getData() != null) {
            CarDetailEntity car = data.getData();
            vin = car.getVin();
            nameTxt.setText(car.getCarType());
            vinTxt.setText("VIN：" + car.getVin());
            plateTxt.setText("车牌：" + car.getPlateNumber());
            showStatus(car.getAvailableStatus());
            showCurrent();
        } else {
            ToastUtils.showUpdateToastNew(this, data.getMsg(), 1);
        }
    }

    @Override
    public void getCarDetailFail(String msg) {
        hideLoading();
        // Shows fixed text whatever msg holds.
        ToastUtils.showUpdateToastNew(this, "获取车辆详情失败", 1);
    }

    @Override
    public void setCurrentCar(BaseResponse data) {
        hideLoading();
        if (data.getCode() == 0) {
            // 首页与车辆列表按 din/vin 取当前车辆
            DataRoute.getInstance().insertData("din", din);
            DataRoute.getInstance().insertData("vin", vin);
            // Re-evaluates the button, so it now reads 当前车辆 and disables itself.
            showCurrent();
            ToastUtils.showUpdateToastNew(this, "设置成功", 0);
        } else {
            ToastUtils.showUpdateToastNew(this, data.getMsg(), 1);
        }
    }

    @Override
    public void setCurrentCarFail(String msg) {
        hideLoading();
        ToastUtils.showUpdateToastNew(this, "设置失败，请稍后再试", 1);
    }

    @Override
    public void showError() {

    }

    @Override
    public void complete() {

    }

    @Override
    public BaseActivity getCurrentContext() {
        return this;
    }
}
