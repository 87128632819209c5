/*
 * Shows the car details cached under "carQuery" for the user to confirm, and submits them once the
 * terms box is ticked. initView wires the terms link, checkbox and submit trigger to onUiClick,
 * and initData fills the labels from the cached SubmitCarInfoResponse. Before submitting, the
 * screen checks that a user id and token are cached in DataRoute. If either is missing, the
 * presenter fetches a token and submission resumes in getTokenSuc. Both presenter outcomes,
 * success and error, show a toast and close the screen.
 */
package com.solrarel.ui.user;

import android.content.Intent;
import android.net.Uri;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.solrarel.R;
import com.solrarel.bean.AuthDataBean;
import com.solrarel.network.GetHostUtils;
import com.solrarel.ui.home.contract.CarConfirmContract;
import com.solrarel.ui.home.presenter.CarConfirmPresenter;
import com.solrarel.ui.user.response.SubmitCarInfoResponse;
import com.solrarel.utils.ToastUtils;
import com.beltatra.manager.QDSkinManager;
import com.beltatra.route.DataRoute;
import com.beltatra.ui.BaseActivity;
import com.beltatra.ui.BaseMvpActivity;
import com.beltatra.utils.DateTimeUtils;

public class CarConfirmActivity extends BaseMvpActivity<CarConfirmPresenter> implements CarConfirmContract.view {
    private View checkBox;
    /**
     * Starts false, so submission is refused until the checkbox has been clicked once.
     */
    private boolean isCheckBoxSelect;
    private View questView;
    private TextView tiaokuanView;
    private SubmitCarInfoResponse carInfo;

    @Override
    public int getLayoutId() {
        return R.layout.activity_car_confirm;
    }

    /**
     * Read once in initView; skin 3 gets a different link colour and a white check icon.
     */
    private int currentSkin;
    @Override
    public void initView() {
        currentSkin = QDSkinManager.getCurrentSkin(this);
        tiaokuanView = findViewById(R.id.car_confirm_tiaokuan);
        questView = findViewById(R.id.car_confirm_quest);
        checkBox = findViewById(R.id.car_confirm_checkbox);
        // The text is HTML so that only the bracketed terms title takes the skin colour.
        if(currentSkin == 3){
            tiaokuanView.setText(Html.fromHtml("同意用户隐私条款<font color='#487F70'> 《隐私条款》</font>"));
        }else{
            tiaokuanView.setText(Html.fromHtml("同意用户隐私条款<font color='#FFBA00'> 《隐私条款》</font>"));
        }

        checkBox.setOnClickListener(this);
        questView.setOnClickListener(this);
        tiaokuanView.setOnClickListener(this);
    }

    @Override
    public void onUiClick(View v) {
        if (v == tiaokuanView) {
            Intent intent = new Intent();
            intent.setAction(Intent.ACTION_VIEW);
            // Opens the URL from GetHostUtils.getSicritUrl in whichever app handles ACTION_VIEW.
            intent.setData(Uri.parse(GetHostUtils.getSicritUrl()));
            startActivity(intent);
        } else if (v == checkBox) {
            updateCheckBox();
        } else if (v == questView) {
            if (!isCheckBoxSelect) {
                // Submission is blocked with a toast until the box is ticked.
                ToastUtils.showUpdateToastNew(this, "必须勾选隐私条款", 1);
            } else {
                String s = (String) DataRoute.getInstance().getData("userid");
                String s2 = (String) DataRoute.getInstance().getData("token");
                // Without a cached user id and token, fetch them first; submission follows in getTokenSuc
                if (TextUtils.isEmpty(s2) || TextUtils.isEmpty(s)) {
                    mPresenter.getToken();
                } else {
                    submit();
                }
            }
        }
    }

    private void submit() {
        // Does nothing when no car was cached; the numeric vehicle and bind types are sent as
        // strings through concatenation, for example 2 becomes "2".
        if (carInfo != null) {
            mPresenter.summitCarInfo(carInfo.getVin(), carInfo.getVehicleType() + "", carInfo.getBindType() + "",
                    carInfo.getCarNick(), carInfo.getEngineId(), carInfo.getPlateNumber(),
                    carInfo.getDrivingLicenseRegTime(), carInfo.getReseller());
        }
    }

    public void updateCheckBox() {
        if(currentSkin == 3){
            // The icon is chosen from the state before the flip: a ticked box gets the unticked
            // icon and an unticked box the ticked one. The flag is then inverted, so two clicks
            // return to the start.
            checkBox.setBackgroundResource(isCheckBoxSelect?R.mipmap.icon_cb_uncheck:R.mipmap.icon_cb_check_white);
        }else{
            checkBox.setBackgroundResource(isCheckBoxSelect?R.mipmap.icon_cb_uncheck:R.mipmap.icon_cb_check);
        }


        isCheckBoxSelect = !isCheckBoxSelect;
    }

    @Override
    public void initData() {
        // If nothing is cached under "carQuery", every label keeps its layout value and submit
        // later does nothing.
        carInfo = (SubmitCarInfoResponse) DataRoute.getInstance().getData("carQuery");
        if (carInfo != null) {
            setText(R.id.my_car_name_txt, carInfo.getCarType());
            setText(R.id.my_car_vin_txt, "VIN：" + carInfo.getVin());
            // Vehicle type 1 gets the first label, and any other value gets the second.
            setText(R.id.my_car_code_txt, "属性：" + (carInfo.getVehicleType() == 1 ? "非智能车联" : "智能车联"));
            setText(R.id.user_name, carInfo.getCarOwnerName());
            // Province, city and reseller name are filled only when a reseller is present.
            if (carInfo.getReseller() != null) {
                setText(R.id.user_position, carInfo.getReseller().getResellerProvince() + "/" + carInfo.getReseller().getResellerCity());
                setText(R.id.resell_detail, carInfo.getReseller().getResellerName());
            }
            // 分割车牌号为两部分
            String carId = carInfo.getPlateNumber();
            // Plates of five characters or fewer, or none at all, blank both fields. Longer plates
            // split after two characters, so a seven-character plate gives a 2-character start and
            // a 5-character end.
            if (carId == null || carId.length() <= 5) {
                setText(R.id.car_id_start, "");
                setText(R.id.car_id_end, "");
            } else {
                String start = carId.substring(0, 2);
                String end = carId.substring(2);
                setText(R.id.car_id_start, start);
                setText(R.id.car_id_end, end);
            }
            if (!TextUtils.isEmpty(carInfo.getDrivingLicenseRegTime())) {
                // A non-empty registration time must be a numeric string, or Long.parseLong throws
                // NumberFormatException; empty or null values are skipped.
                setText(R.id.create_time, DateTimeUtils.getDateTime2(Long.parseLong(carInfo.getDrivingLicenseRegTime())));
            }
            setText(R.id.fadongji_id, carInfo.getEngineId());
            setImage(R.id.user_car_icon, carInfo.getCarTypeImageUrl());
        }
    }

    @Override
    public void submitCarInfoSuc(AuthDataBean data) {
        ToastUtils.showUpdateToastNew(CarConfirmActivity.this, "提交成功", -1);
        finish();
    }

    @Override
    public void submitCarInfoError(String errorMsg) {
        ToastUtils.showUpdateToastNew(CarConfirmActivity.this, errorMsg, -1);

        // An error closes the screen after the toast just as success does, so the user cannot
        // retry from here.
        finish();
    }

    @Override
    public void getTokenErr(String msg) {

    }

    @Override
    public void getTokenSuc(String userId) {
        // Resumes the submission that onUiClick deferred while the token was being fetched.
        submit();
    }

    @Override
    public void showError() {

    }

    @Override
    public void complete() {

    }

    @Override
    protected CarConfirmPresenter bindPresenter() {
        return new CarConfirmPresenter(this);
    }

    @Override
    public BaseActivity getCurrentContext() {
        return this;
    }

    @Override
    public boolean fullScreen() {
        return true;
    }

}
