/*
 * Shows the user's profile screen: nickname, avatar, the bound car and a menu of rows that open
 * other screens. Each onResume shows the loading indicator and starts a presenter chain whose
 * callbacks land back here. A stored din first goes to setCurrentCar, a missing token or user id
 * first goes to getToken, and both paths end in getUserInfo. getUserInfoSuc stores userInfo and
 * renders it, and a car with a din then drives getCarByDin and checkVHRStatus, which decide
 * whether the health report row and its divider are shown.
 */
package com.solrarel.ui.user;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.solrarel.R;
import com.solrarel.bean.GetCarDetailPostEntity;
import com.solrarel.ui.car.CarListActivity;
import com.solrarel.ui.home.respone.CarCapacityResponse;
import com.solrarel.ui.home.respone.VHRStatusResponse;
import com.solrarel.ui.user.contract.MyUserContract;
import com.solrarel.ui.user.presenter.MyUserPresenter;
import com.solrarel.utils.CarInfoManager;
import com.solrarel.utils.ToastUtils;
import com.beltatra.entity.UserPostBean;
import com.beltatra.net.BaseResponse;
import com.beltatra.route.DataRoute;
import com.beltatra.ui.BaseActivity;
import com.beltatra.ui.BaseMvpActivity;
import com.beltatra.utils.ImageLoadUtils;
import com.beltatra.utils.StatusBarUtils;

public class UserActivity extends BaseMvpActivity<MyUserPresenter> implements MyUserContract.view {

    private static final String TAG = "UserActivity";
    private DataRoute dataRoute;

    private TextView userNick;
    private ImageView userAvar;

    private UserPostBean userInfo;

    private TextView carName;
    private TextView carCode;
    private TextView carVin;
    private ImageView carIcon;

    private LinearLayout ll_help;

    private View shangpin;
    private View order;
    private View vin;
    private View message;
    private View line_help;
    private View line_vhr;
    private LinearLayout ll_vhr_report;

    @Override
    protected MyUserPresenter bindPresenter() {
        return new MyUserPresenter(this);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_user;
    }

    /**
     * Runs on every return to this screen, so profile and car data are reloaded each time rather
     * than only once in initView.
     */
    @Override
    protected void onResume() {
        super.onResume();
        // hideLoading is called only in getUserInfoSuc or in the setCurrentCar failure branch, so
        // the indicator stays up until one of those callbacks arrives.
        showLoading();
        String din = (String) DataRoute.getInstance().getData("din");
        // A din stored in DataRoute is first sent to the server as the current car, and user info
        // is fetched only after setCurrentCar reports code 0.
        if (!TextUtils.isEmpty(din)) {
            GetCarDetailPostEntity postEntity = new GetCarDetailPostEntity();
            postEntity.setDin(din);
            mPresenter.setCurrentCar(postEntity);
        } else {
            String token = (String) DataRoute.getInstance().getData("token");
            String userid = (String) DataRoute.getInstance().getData("userid");
            // Either credential missing triggers a token request; getTokenSuc then loads both the
            // user info and the car list.
            if (TextUtils.isEmpty(token) || TextUtils.isEmpty(userid)) {
                mPresenter.getToken();
            } else {
                mPresenter.getUserInfo();
            }
        }
    }

    @Override
    public void initData() {

    }

    /**
     * Each menu row gets both setOnClickListener(this) and setClick, while the report row gets
     * only the listener; onUiClick dispatches all of them by view id.
     */
    @Override
    public void initView() {
        StatusBarUtils.setTransparentStatusBarTextColorLight(this);
        dataRoute = DataRoute.getInstance();

        userNick = findViewById(R.id.user_name_txt);
        userAvar = findViewById(R.id.user_avtor_img);
        line_vhr = findViewById(R.id.line_vhr);
        ll_vhr_report = findViewById(R.id.ll_vhr_report);
        carName = findViewById(R.id.my_car_name_txt);
        carCode = findViewById(R.id.my_car_code_txt);
        carVin = findViewById(R.id.my_car_vin_txt);
        carIcon = findViewById(R.id.user_car_icon);

        shangpin = findViewById(R.id.user_my_shangpin_ly);
        order = findViewById(R.id.user_my_order_ly);
        vin = findViewById(R.id.user_my_vin_ly);
        message = findViewById(R.id.user_my_message_ly);

        shangpin.setOnClickListener(this);
        order.setOnClickListener(this);
        vin.setOnClickListener(this);
        message.setOnClickListener(this);
        ll_vhr_report.setOnClickListener(this);

        ll_help = findViewById(R.id.ll_help);
        line_help = findViewById(R.id.line_help);
        // The help row and its divider are forced visible here regardless of the layout's initial
        // state.
        ll_help.setVisibility(View.VISIBLE);
        line_help.setVisibility(View.VISIBLE);

        setClick(R.id.user_my_vin_ly);
        setClick(R.id.user_my_message_ly);
        setClick(R.id.user_my_order_ly);
        setClick(R.id.user_my_shangpin_ly);
        setClick(R.id.ll_help);
    }

    /**
     * Must run after userInfo is set and non-null; with no car info every car view keeps its
     * layout text.
     */
    private void initCarData() {
        if (null != userInfo.getCarInfo()) {
            UserPostBean.CarInfo info = userInfo.getCarInfo();
            carName.setText(info.getCarType());
            carCode.setText("车牌号：" + info.getPlateNumber());
            carVin.setText("VIN：" + info.getVin());
            // Publishes the VIN through DataRoute under the key "vin" for other screens that read
            // the shared route.
            DataRoute.getInstance().insertData("vin", info.getVin());
            if (!TextUtils.isEmpty(info.getCarTypeImageUrl())) {
                ImageLoadUtils.loadImageView(this, info.getCarTypeImageUrl(), carIcon);
            }
            // The din check gates the capability lookup, so the report row's visibility is decided
            // only for cars with a din.
            if (!TextUtils.isEmpty(info.getDin())) {
                mPresenter.getCarByDin();
            }
        }
    }

    public void initUserData() {
        userNick.setText(userInfo.getNick());
        if (!TextUtils.isEmpty(userInfo.getIconUrl()))
            ImageLoadUtils.loadImageView1(this, userInfo.getIconUrl(), userAvar);
    }

    @Override
    public void showError() {

    }

    @Override
    public void complete() {

    }

    @Override
    public void getTokenSuc() {
        mPresenter.getUserInfo();
        mPresenter.getCarList();
    }

    /**
     * Sets userInfo, which later callbacks and the report row click read; a null result leaves the
     * screen unrendered.
     */
    @Override
    public void getUserInfoSuc(UserPostBean userPostBean) {
        hideLoading();
        userInfo = userPostBean;
        if (userInfo != null) {
            initUserData();
            initCarData();
        }
    }

    @Override
    public void setCurrentCar(BaseResponse response) {
        if (response.getCode() == 0) {
            mPresenter.getUserInfo();
        } else {
            hideLoading();
            ToastUtils.showUpdateToastNew(this, response.getMsg(), 1);
        }
    }

    /**
     * The row is shown only after two steps: VHR is enabled here, and checkVHRStatus then confirms
     * it for the car's VIN. A non-zero code or null services leaves visibility unchanged.
     */
    @Override
    public void getCarByDinSuccess(BaseResponse<CarCapacityResponse> baseBean) {
        if (baseBean.getCode() == 0 && baseBean.getData() != null) {
            if (baseBean.getData().getVehicleModelServices() != null) {
                if (baseBean.getData().getVehicleModelServices().getVHR().getEnable()) {
                    // Records in the shared CarInfoManager flag that this car supports VHR.
                    CarInfoManager.isVHR = true;
                    mPresenter.checkVHRStatus(userInfo.getCarInfo().getVin());
                } else {
                    ll_vhr_report.setVisibility(View.GONE);
                    line_vhr.setVisibility(View.GONE);
                }
            }
        }
    }

    @Override
    public void getCarByDinError(String msg) {
        ll_vhr_report.setVisibility(View.GONE);
        line_vhr.setVisibility(View.GONE);
    }

    /**
     * Every outcome except code 0 with isVhr true hides the row and divider, so an empty or failed
     * status never leaves them shown.
     */
    @Override
    public void checkVHRStatus(BaseResponse<VHRStatusResponse> baseBean) {
        if (baseBean.getCode() == 0) {
            if (baseBean.getData() != null && baseBean.getData().isVhr()) {
                ll_vhr_report.setVisibility(View.VISIBLE);
                line_vhr.setVisibility(View.VISIBLE);
            } else {
                ll_vhr_report.setVisibility(View.GONE);
                line_vhr.setVisibility(View.GONE);
            }
        } else {
            ll_vhr_report.setVisibility(View.GONE);
            line_vhr.setVisibility(View.GONE);
        }
    }

    @Override
    public void onUiClick(View view) {
        super.onUiClick(view);
        // These are independent ifs rather than else-if, but each compares against a distinct id,
        // so at most one branch runs per click.
        if (view.getId() == R.id.user_my_vin_ly) {
            Intent intent = new Intent(UserActivity.this, SetingPinActivity.class);
            intent.putExtra(SetingPinActivity.TAG_TYPE, SetingPinActivity.TYPE_UPDATE);
            startActivity(intent);
        }
        if (view.getId() == R.id.user_my_message_ly) {
            startActivity(new Intent(UserActivity.this, MessageSettingActivity.class));
        }
        if (view.getId() == R.id.ll_help) {
            startActivity(new Intent(UserActivity.this, HelpActivity.class));
        }
        if (view.getId() == R.id.user_my_order_ly) {
            startActivity(new Intent(UserActivity.this, MyOrderActivity.class));
        }
        if (view.getId() == R.id.user_my_shangpin_ly) {
            startActivity(new Intent(UserActivity.this, MyProductActivity.class));
        }
        if (view.getId() == R.id.ll_vhr_report) {
            // Passes the VIN from userInfo, so this row depends on getUserInfoSuc having stored a
            // user with car info.
            startActivity(new Intent(UserActivity.this, MonthlyHealthReportActivity.class)
                    .putExtra("vin", userInfo.getCarInfo().getVin()));
        }
    }

    @Override
    public BaseActivity getCurrentContext() {
        return this;
    }

    /**
     * Opens CarListActivity; the View parameter matches the signature of a click handler.
     */
    public void toList(View view) {
        startActivity(new Intent(this, CarListActivity.class));
    }

    @Override
    public boolean fullScreen() {
        return true;
    }
}
