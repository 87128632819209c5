/*
 * Shows the four driving-alert categories (overspeed, curfew, geofence, valet parking) with an
 * on/off icon and a short summary each, then opens the chosen category's screen. Each onResume
 * shows loading and asks the presenter for the behavior info, and the presenter answers through
 * getBehaviorInfo. That method stores the data in the BehaviorInfoManager singleton and fills the
 * four rows. A row tap records the chosen type in mCurrentType and runs checkPin. checkPin either
 * opens the PIN screen or goes straight to into(). After the PIN screen returns, into() opens the
 * screen that mCurrentType selects.
 */
package com.solrarel.ui.driveAlert.activity;

import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.solrarel.R;
import com.solrarel.ui.driveAlert.contract.DriveAlterTypeContract;
import com.solrarel.ui.driveAlert.entity.BehaviorBoundaryEntity;
import com.solrarel.ui.driveAlert.entity.BehaviorCurfewEntity;
import com.solrarel.ui.driveAlert.entity.BehaviorSpeedEntity;
import com.solrarel.ui.driveAlert.entity.BehaviorValetEntity;
import com.solrarel.ui.driveAlert.manager.BehaviorInfoManager;
import com.solrarel.ui.driveAlert.presenter.DriveAlterTypePresenter;
import com.solrarel.ui.driveAlert.utils.BehaviorPinUtils;
import com.solrarel.ui.home.respone.BehaviorInfoEntity;
import com.solrarel.ui.user.SetingPinActivity;
import com.solrarel.utils.ToastUtils;
import com.solrarel.utils.UIUtil;
import com.beltatra.manager.QDSkinManager;
import com.beltatra.net.BaseResponse;
import com.beltatra.ui.BaseActivity;
import com.beltatra.ui.BaseMvpActivity;
import com.beltatra.utils.SystemUiUtils;

import java.util.List;

/**
 * Acts as the contract view, so the presenter can hand back the response through getBehaviorInfo.
 * showError and complete are empty, so failures show up only through the response-code branches
 * below.
 */
public class DriveAlterTypeActivity extends BaseMvpActivity<DriveAlterTypePresenter> implements DriveAlterTypeContract.view {
    private LinearLayout llSpeed;
    private LinearLayout llCurfew;
    private LinearLayout llBoundary;
    private LinearLayout llValet;
    private ImageView ivSpeed;
    private ImageView ivCurfew;
    private ImageView ivBoundary;
    private ImageView ivValet;
    private TextView tvSpeed;
    private TextView tvCurfew;
    private TextView tvBoundary;
    private TextView tvValet;
    private int mCurrentType = 1;//当前点击跳转的类型  1.超速 2.宵禁   3.地理围栏  4.代客泊车
    /**
     * Read once in initView and never again here. A value of 3 makes every status icon use its
     * _white variant; any other value uses the plain one.
     */
    private int currentSkin = 0;

    @Override
    protected DriveAlterTypePresenter bindPresenter() {
        return new DriveAlterTypePresenter(this);
    }

    @Override
    public void initData() {

    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_drive_alert_type;
    }

    @Override
    public void initView() {
        SystemUiUtils.showActionBar(this, "驾驶行为提醒").setHomeAsUpListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        // Must run before any setXxxView or showErrorView call, because each of them picks its
        // icon set from this value.
        currentSkin = QDSkinManager.getCurrentSkin(this);

        llSpeed = findViewById(R.id.llSpeed);
        llCurfew = findViewById(R.id.llCurfew);
        llBoundary = findViewById(R.id.llBoundary);
        llValet = findViewById(R.id.llValet);
        ivSpeed = findViewById(R.id.ivSpeed);
        ivCurfew = findViewById(R.id.ivCurfew);
        ivBoundary = findViewById(R.id.ivBoundary);
        ivValet = findViewById(R.id.ivValet);
        tvSpeed = findViewById(R.id.tvSpeed);
        tvCurfew = findViewById(R.id.tvCurfew);
        tvBoundary = findViewById(R.id.tvBoundary);
        tvValet = findViewById(R.id.tvValet);

        // Each row only sets the type code and calls checkPin. The code has to live in a field
        // because into() may run much later, from onActivityResult, after the PIN screen closes.
        llSpeed.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mCurrentType = 1;
                checkPin(1000);
            }
        });
        llCurfew.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mCurrentType = 2;
                checkPin(1000);
            }
        });
        llBoundary.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mCurrentType = 3;
                checkPin(1000);
            }
        });
        llValet.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mCurrentType = 4;
                checkPin(1000);
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs every time the screen comes back to the front, including on return from a detail
        // screen, so the counts and icons show whatever was changed there.
        showLoading();
        mPresenter.getBehaviorInfo();
    }


    /**
     * When UIUtil.isCheckPin() is true, the PIN input screen opens for a result under this request
     * code, and navigation waits for onActivityResult. Otherwise into() runs at once, but only for
     * request code 1000; any other code does nothing.
     */
    private void checkPin(int requestCode) {
        if (UIUtil.isCheckPin()) {
            Intent intent = new Intent(DriveAlterTypeActivity.this, SetingPinActivity.class);
            intent.putExtra(SetingPinActivity.TAG_TYPE, SetingPinActivity.TYPE_INPUT);
            DriveAlterTypeActivity.this.startActivityForResult(intent, requestCode);
        } else {
            if (requestCode == 1000) {
                into();
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only request code 1000 with a RESULT_CANCELED result counts as a passed PIN check. Any
        // other combination leaves the user on this screen.
        if (requestCode == 1000 && resultCode == RESULT_CANCELED) {
            // Records the passed check in the BehaviorPinUtils singleton before opening the detail
            // screen.
            BehaviorPinUtils.getInstance().checkPinSucceed();
            into();
        }
    }

    private void into() {
        Intent intent = null;
        // Maps the code from the row tap to a screen, e.g. 3 → GeofenceActivity. A code outside
        // 1–4 leaves intent null, so nothing starts.
        switch (mCurrentType) {
            case 1:
                intent = new Intent(DriveAlterTypeActivity.this, OverspeedWarningActivity.class);
                break;
            case 2:
                intent = new Intent(DriveAlterTypeActivity.this, CurfewWarningActivity.class);
                break;
            case 3:
                intent = new Intent(DriveAlterTypeActivity.this, GeofenceActivity.class);
                break;
            case 4:
                intent = new Intent(DriveAlterTypeActivity.this, ValetParkingActivity.class);
                break;
        }
        if (intent != null) {
            startActivity(intent);
        }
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

    @Override
    public void getBehaviorInfo(BaseResponse<BehaviorInfoEntity> response) {
        hideLoading();
        // A code other than 0 is treated as a failure, and the server's message is shown as a
        // toast.
        if (response.getCode() == 0) {
            // Success with no data or no config is handled the same way as a failure, but without
            // a toast.
            if (response.getData() == null || response.getData().getConfig() == null) {
                showErrorView();
            } else {
                // The fetched entity is stored in the shared manager so the category screens
                // opened from here can read and edit the same data.
                BehaviorInfoManager.getInstance().setEntity(response.getData());
                setSpeedView(response.getData());
                setBoundaryView(response.getData());
                setCurfewView(response.getData());
                setValetView(response.getData());
            }
        } else {
            showErrorView();
            ToastUtils.showUpdateToastNew(DriveAlterTypeActivity.this, response.getMsg(), 1);
        }
    }


    /**
     * With no speed entries, the off icon and the "none" text are shown. Otherwise the icon is on
     * if at least one entry is active, and the text is the entry count plus a hint. Example: three
     * entries, one of them active, give the on icon and "3 " followed by the behavior_home_hint
     * string.
     */
    private void setSpeedView(BehaviorInfoEntity entity) {
        if (entity.getConfig().getSpeed() == null || entity.getConfig().getSpeed().size() <= 0) {
            ivSpeed.setImageResource(currentSkin == 3 ? R.mipmap.icon_drive_alter_off_white : R.mipmap.icon_drive_alter_off);
            tvSpeed.setText(R.string.behavior_home_no_hint);
        } else {
            List<BehaviorSpeedEntity> speedList = entity.getConfig().getSpeed();
            boolean isActive = false;
            // Stops at the first active entry, since one active entry is enough to show the on
            // icon.
            for (BehaviorSpeedEntity bean : speedList) {
                if (bean.isActive()) {
                    isActive = true;
                    break;
                }
            }
            if (isActive) {
                ivSpeed.setImageResource(currentSkin == 3 ? R.mipmap.icon_drive_alter_on_white : R.mipmap.icon_drive_alter_on);
            } else {
                ivSpeed.setImageResource(currentSkin == 3 ? R.mipmap.icon_drive_alter_off_white : R.mipmap.icon_drive_alter_off);
            }
            tvSpeed.setText(speedList.size() + " " + getResources().getString(R.string.behavior_home_hint));
        }
    }


    /**
     * Same rule as the speed row, applied to the boundary list: the on icon if any entry is
     * active, and the count of entries in the text.
     */
    private void setBoundaryView(BehaviorInfoEntity entity) {
        if (entity.getConfig().getBoundary() == null || entity.getConfig().getBoundary().size() <= 0) {
            ivBoundary.setImageResource(currentSkin == 3 ? R.mipmap.icon_drive_alter_off_white : R.mipmap.icon_drive_alter_off);
            tvBoundary.setText(R.string.behavior_home_no_hint);
        } else {
            List<BehaviorBoundaryEntity> boundaryList = entity.getConfig().getBoundary();
            boolean isActive = false;
            for (BehaviorBoundaryEntity bean : boundaryList) {
                if (bean.isActive()) {
                    isActive = true;
                    break;
                }
            }

            if (isActive) {
                ivBoundary.setImageResource(currentSkin == 3 ? R.mipmap.icon_drive_alter_on_white : R.mipmap.icon_drive_alter_on);
            } else {
                ivBoundary.setImageResource(currentSkin == 3 ? R.mipmap.icon_drive_alter_off_white : R.mipmap.icon_drive_alter_off);
            }
            tvBoundary.setText(boundaryList.size() + " " + getResources().getString(R.string.behavior_home_hint));
        }
    }


    /**
     * Same rule as the speed row, applied to the curfew list.
     */
    private void setCurfewView(BehaviorInfoEntity entity) {
        if (entity.getConfig().getCurfew() == null || entity.getConfig().getCurfew().size() <= 0) {
            ivCurfew.setImageResource(currentSkin == 3 ? R.mipmap.icon_drive_alter_off_white : R.mipmap.icon_drive_alter_off);
            tvCurfew.setText(R.string.behavior_home_no_hint);
        } else {
            List<BehaviorCurfewEntity> curfewList = entity.getConfig().getCurfew();
            boolean isActive = false;
            for (BehaviorCurfewEntity bean : curfewList) {
                if (bean.isActive()) {
                    isActive = true;
                    break;
                }
            }
            if (isActive) {
                ivCurfew.setImageResource(currentSkin == 3 ? R.mipmap.icon_drive_alter_on_white : R.mipmap.icon_drive_alter_on);
            } else {
                ivCurfew.setImageResource(currentSkin == 3 ? R.mipmap.icon_drive_alter_off_white : R.mipmap.icon_drive_alter_off);
            }
            tvCurfew.setText(curfewList.size() + " " + getResources().getString(R.string.behavior_home_hint));
        }
    }


    /**
     * Valet is a single object, not a list, so there is no count. Its own active flag sets the
     * icon, and the text shows its radius. Example: an active entry with radius 5 shows the on
     * icon and "5 km " followed by the behavior_home_4_hint string.
     */
    private void setValetView(BehaviorInfoEntity entity) {
        if (entity.getConfig().getValet() == null) {
            ivValet.setImageResource(currentSkin == 3 ? R.mipmap.icon_drive_alter_off_white : R.mipmap.icon_drive_alter_off);
            // A missing valet config shows a placeholder radius in place of a number.
            tvValet.setText("- - km 半径范围");
        } else {
            BehaviorValetEntity valetEntity = entity.getConfig().getValet();
            if (valetEntity.isActive()) {
                ivValet.setImageResource(currentSkin == 3 ? R.mipmap.icon_drive_alter_on_white : R.mipmap.icon_drive_alter_on);
            } else {
                ivValet.setImageResource(currentSkin == 3 ? R.mipmap.icon_drive_alter_off_white : R.mipmap.icon_drive_alter_off);
            }
            tvValet.setText(valetEntity.getRadius() + " km " + getResources().getString(R.string.behavior_home_4_hint));
        }
    }

    /**
     * Turns all four icons off and resets only the valet text. The speed, curfew and boundary
     * texts keep whatever they last showed. Each view is null-checked, so only views that have
     * already been looked up are touched.
     */
    private void showErrorView() {
        if (ivSpeed != null)
            ivSpeed.setImageResource(currentSkin == 3 ? R.mipmap.icon_drive_alter_off_white : R.mipmap.icon_drive_alter_off);

        if (ivCurfew != null)
            ivCurfew.setImageResource(currentSkin == 3 ? R.mipmap.icon_drive_alter_off_white : R.mipmap.icon_drive_alter_off);

        if (ivBoundary != null)
            ivBoundary.setImageResource(currentSkin == 3 ? R.mipmap.icon_drive_alter_off_white : R.mipmap.icon_drive_alter_off);

        if (ivValet != null)
            ivValet.setImageResource(currentSkin == 3 ? R.mipmap.icon_drive_alter_off_white : R.mipmap.icon_drive_alter_off);

        if (tvValet != null)
            tvValet.setText("-- km " + getResources().getString(R.string.behavior_home_4_hint));
    }
}
