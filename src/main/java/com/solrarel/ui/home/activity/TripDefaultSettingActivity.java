/*
 * Lets the user edit per-unit fuel and electricity prices, either as defaults for new trips or,
 * when the intent type is 3, for one trip, which also shows a favourite switch. initView binds the
 * views, shows the fuel and electric rows according to the CarInfoManager flags and sets the input
 * filter. initData then reads vin, userid, trip id and type, fills the tips text and asks the
 * presenter for the current settings. getReportSettingData fills the fields from the reply. A save
 * click validates the prices and sends them, and updateReportSetting closes the screen on success.
 * oilPrice, elcPrice and mIsFavorite are written both by the loaded reply and by user actions, and
 * whatever they hold at save time is sent.
 */
package com.solrarel.ui.home.activity;

import android.text.Editable;
import android.text.InputFilter;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.solrarel.R;
import com.solrarel.ui.home.contract.TripDefaultSettingContract;
import com.solrarel.ui.home.presenter.TripDefaultSettingPresenter;
import com.solrarel.ui.home.respone.ReportSettingResponse;
import com.solrarel.utils.CarInfoManager;
import com.solrarel.utils.CashierInputFilter;
import com.solrarel.utils.CursorColorUtil;
import com.solrarel.utils.ToastUtils;
import com.beltatra.manager.QDSkinManager;
import com.beltatra.net.BaseResponse;
import com.beltatra.route.DataRoute;
import com.beltatra.ui.BaseActivity;
import com.beltatra.ui.BaseMvpActivity;

import java.text.DecimalFormat;

/**
 * 行程默认设置
 */
public class TripDefaultSettingActivity extends BaseMvpActivity<TripDefaultSettingPresenter> implements TripDefaultSettingContract.view {
    private final String TAG = "TripDefaultSetting";

    private ImageView cancel_image;
    private TextView title_text;
    private TextView update_text;
    private TextView tv_tips;
    private EditText oil_edit;
    private EditText ecl_edit;
    private RelativeLayout oil_layout;
    private RelativeLayout ecl_layout;
    private RelativeLayout favorite_layout;
    private ImageView favorite_image;
    /**
     * Read once in initView and reused for cursor colours and switch icons. The text watchers and
     * response handlers instead query the skin each time. Skin 3 picks the alternate colour set.
     */
    private int currentSkin;
    /**
     * Comes from the intent extra "type" and defaults to 0. Only 3 selects per-trip mode, which
     * sends mTripId and shows the favourite switch; any other value sends an empty trip id.
     */
    private int mType;
    /**
     * Both prices start at 0. A price is only re-validated on save when its CarInfoManager flag is
     * set, so an unflagged price is sent with whatever the load left in it, or 0.
     */
    private double oilPrice;
    private double elcPrice;
    private String vin;
    private String userid;
    private String mTripId;
    /**
     * Flipped locally by the switch and overwritten by the loaded value; it reaches the server
     * only through the save request.
     */
    private boolean mIsFavorite;

    @Override
    protected TripDefaultSettingPresenter bindPresenter() {
        // The presenter receives this activity as its view and reports back through the contract
        // callbacks below.
        return new TripDefaultSettingPresenter(this);
    }

    @Override
    public BaseActivity getCurrentContext() {
        return this;
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_trip_default_setting;
    }

    @Override
    public boolean fullScreen() {
        return true;
    }

    @Override
    public void initView() {
        currentSkin = QDSkinManager.getCurrentSkin(this);
        cancel_image = findViewById(R.id.cancel_image);
        title_text = findViewById(R.id.title_text);
        update_text = findViewById(R.id.update_text);
        tv_tips = findViewById(R.id.tv_tips);
        ecl_edit = findViewById(R.id.ecl_edit);
        oil_edit = findViewById(R.id.oil_edit);
        // Both cursors take the skin-3 colour or the default colour, so they match the save
        // button's enabled background.
        if (currentSkin == 3) {
            CursorColorUtil.setCursorColor(ecl_edit, getResources().getColor(R.color.clr_487f70));
            CursorColorUtil.setCursorColor(oil_edit, getResources().getColor(R.color.clr_487f70));
        }else{
            CursorColorUtil.setCursorColor(ecl_edit, getResources().getColor(R.color.clr_ffba00));
            CursorColorUtil.setCursorColor(oil_edit, getResources().getColor(R.color.clr_ffba00));
        }
        oil_layout = findViewById(R.id.oil_layout);
        ecl_layout = findViewById(R.id.ecl_layout);
        favorite_layout = findViewById(R.id.favorite_layout);
        favorite_image = findViewById(R.id.favorite_image);
        favorite_image.setOnClickListener(this);
        cancel_image.setOnClickListener(this);
        update_text.setOnClickListener(this);
        // These rows are only ever made visible here; when a flag is false, the row keeps the
        // visibility the layout gives it.
        if (CarInfoManager.isOli) {
            oil_layout.setVisibility(View.VISIBLE);
        }
        if (CarInfoManager.isElect) {
            ecl_layout.setVisibility(View.VISIBLE);
        }

        // Each watcher looks only at its own field: emptying this field disables save even if the
        // other field still has text. Programmatic setText calls also fire it.
        ecl_edit.addTextChangedListener(new TextWatcher() {
            public void afterTextChanged(Editable editable) {
                if (!TextUtils.isEmpty(editable.toString())) {
                    update_text.setEnabled(true);
                    update_text.setBackground(QDSkinManager.getCurrentSkin(TripDefaultSettingActivity.this) == 3 ? getResources().getDrawable(R.drawable.shape_rectangle_solid_1e4544_radius_0) : getResources().getDrawable(R.drawable.shape_rectangle_solid_ffba00_radius_0));
                } else {
                    update_text.setEnabled(false);
                    update_text.setBackground(QDSkinManager.getCurrentSkin(TripDefaultSettingActivity.this) == 3 ? getResources().getDrawable(R.drawable.shape_rectangle_solid_bbc7c7_radius0) : getResources().getDrawable(R.drawable.shape_rectangle_solid_999999_radius0));
                }
            }

            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }
        });
        oil_edit.addTextChangedListener(new TextWatcher() {
            public void afterTextChanged(Editable editable) {
                if (!TextUtils.isEmpty(editable.toString())) {
                    update_text.setEnabled(true);
                    update_text.setBackground(QDSkinManager.getCurrentSkin(TripDefaultSettingActivity.this) == 3 ? getResources().getDrawable(R.drawable.shape_rectangle_solid_1e4544_radius_0) : getResources().getDrawable(R.drawable.shape_rectangle_solid_ffba00_radius_0));
                } else {
                    update_text.setEnabled(false);
                    update_text.setBackground(QDSkinManager.getCurrentSkin(TripDefaultSettingActivity.this) == 3 ? getResources().getDrawable(R.drawable.shape_rectangle_solid_bbc7c7_radius0) : getResources().getDrawable(R.drawable.shape_rectangle_solid_999999_radius0));
                }
            }

            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }
        });
        // One filter array is shared by both fields. setFilters replaces any filters declared in
        // the layout.
        InputFilter[] filters = {new CashierInputFilter()};
        oil_edit.setFilters(filters);
        ecl_edit.setFilters(filters);
    }

    @Override
    public void initData() {
        // The route values are cast to String, so a value of another type would throw
        // ClassCastException here.
        vin = (String) DataRoute.getInstance().getData("vin");
        userid = (String) DataRoute.getInstance().getData("userid");
        mTripId = getIntent().getStringExtra("tripId");
        mType = getIntent().getIntExtra("type", 0);
        // The tips text depends on mode and on which energy flags are set; with neither flag set,
        // the tips keep their layout text.
        if (mType == 3) {
            if (CarInfoManager.isOli && CarInfoManager.isElect) {
                tv_tips.setText("行程详情的电价和油价仅会生效于当前选定的行程，不会影响其他行程。\n\n单位油价：每升燃油的价格（CNY/L）。\n单位电价：每度电的价格（CNY/kWh）。");
            } else if (CarInfoManager.isElect) {
                tv_tips.setText("行程详情的电价仅会生效于当前选定的行程，不会影响其他行程。\n\n单位电价：每度电的价格（CNY/kWh）。");
            } else if (CarInfoManager.isOli) {
                tv_tips.setText("行程详情的油价仅会生效于当前选定的行程，不会影响其他行程。\n\n单位油价：每升燃油的价格（CNY/L）。");
            }

            favorite_layout.setVisibility(View.VISIBLE);
        } else {
            if (CarInfoManager.isOli && CarInfoManager.isElect) {
                tv_tips.setText("行程默认设置将在保存后对新的行程生效，不会影响历史行程的统计。\n\n单位油价：每升燃油的价格（CNY/L）。\n单位电价：每度电的价格（CNY/kWh）。");
            } else if (CarInfoManager.isElect) {
                tv_tips.setText("行程默认设置将在保存后对新的行程生效，不会影响历史行程的统计。\n\n单位电价：每度电的价格（CNY/kWh）。");
            } else if (CarInfoManager.isOli) {
                tv_tips.setText("行程默认设置将在保存后对新的行程生效，不会影响历史行程的统计。\n\n单位油价：每升燃油的价格（CNY/L）。");
            }

            favorite_layout.setVisibility(View.GONE);
        }

        // Default mode loads with an empty trip id, matching what requestReportSettingData sends
        // on save.
        mPresenter.getReportSettingData(mType == 3 ? mTripId : "", vin, userid);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.cancel_image) {
            finish();
        } else if (v.getId() == R.id.update_text) {
            // An empty field, or one that parses to zero or less, shows a toast and aborts the
            // save before any request. For example, "0.00" is rejected, while "7.85" is stored as
            // 7.85.
            if (CarInfoManager.isOli) {
                if (!TextUtils.isEmpty(oil_edit.getText().toString().trim()) && Double.parseDouble(oil_edit.getText().toString().trim()) > 0) {
                    oilPrice = Double.parseDouble(oil_edit.getText().toString().trim());
                } else {
                    ToastUtils.showUpdateToastNew(this, "油价一栏格式填写有误，请填入有效的数字", 1);
                    return;
                }
            }
            if (CarInfoManager.isElect) {
                if (!TextUtils.isEmpty(ecl_edit.getText().toString().trim()) && Double.parseDouble(ecl_edit.getText().toString().trim()) > 0) {
                    elcPrice = Double.parseDouble(ecl_edit.getText().toString().trim());
                } else {
                    ToastUtils.showUpdateToastNew(this, "电价一栏格式填写有误，请填入有效的数字", 1);
                    return;
                }
            }
            Log.i(TAG, "oilPrice: " + oilPrice + "  elcPrice: " + elcPrice);
            // With either flag set, reaching this point means that price is positive. With neither
            // flag set, the outcome depends on values left by loading, and a 0 and 0 pair shows
            // the prompt instead.
            if (oilPrice > 0 || elcPrice > 0) {
                requestReportSettingData();
            } else {
                ToastUtils.showUpdateToastNew(this, "请设置价格", -1);
            }
        } else if (v.getId() == R.id.favorite_image) {
            // Only the local flag and icon change here; nothing is sent until save.
            mIsFavorite = !mIsFavorite;
            if (currentSkin == 3) {
                favorite_image.setImageDrawable(mIsFavorite ? getResources().getDrawable(R.mipmap.icon_switch_open_white) : getResources().getDrawable(R.mipmap.icon_switch_close_white));
            } else {
                favorite_image.setImageDrawable(mIsFavorite ? getResources().getDrawable(R.mipmap.icon_switch_open) : getResources().getDrawable(R.mipmap.icon_switch_close));
            }
        }
    }

    private void requestReportSettingData() {
        // mType is passed unchanged, and the trip id only in type 3, mirroring the load request in
        // initData.
        mPresenter.updateReportSetting(mType, mType == 3 ? mTripId : "", mIsFavorite, oilPrice, elcPrice, vin, userid);
    }


    @Override
    public void getReportSettingData(BaseResponse<ReportSettingResponse> response) {
        // Code 0 is success. A null payload or both prices being null leaves save disabled until
        // the user types, since the watchers re-enable it.
        if (response.getCode() == 0) {//请求成功
            if (response.getData() != null) {
                ReportSettingResponse reportSettingResponse = response.getData();
                // Loaded prices are shown with two decimals: 7.5 becomes "7.50". Each field is
                // filled only when its own value is non-null, so a field for a missing price keeps
                // its previous text.
                DecimalFormat dfs = new DecimalFormat("0.00");
                if (reportSettingResponse.getCostPerLiter() == null && reportSettingResponse.getCostPerEnergy() == null) {
                    update_text.setEnabled(false);
                    update_text.setBackground(QDSkinManager.getCurrentSkin(this) == 3 ? getResources().getDrawable(R.drawable.shape_rectangle_solid_bbc7c7_radius0) : getResources().getDrawable(R.drawable.shape_rectangle_solid_999999_radius0));
                } else {
                    update_text.setEnabled(true);
                    update_text.setBackground(QDSkinManager.getCurrentSkin(this) == 3 ? getResources().getDrawable(R.drawable.shape_rectangle_solid_1e4544_radius_0) : getResources().getDrawable(R.drawable.shape_rectangle_solid_ffba00_radius_0));
                    if (reportSettingResponse.getCostPerLiter() != null) {
                        oilPrice = response.getData().getCostPerLiter();
                        oil_edit.setText(dfs.format(oilPrice));
                        // Moves the cursor to the end of the filled text so further typing
                        // appends.
                        if (!TextUtils.isEmpty(oil_edit.getText().toString())) {
                            oil_edit.setSelection(oil_edit.getText().toString().length());
                        }
                    }
                    if (reportSettingResponse.getCostPerEnergy() != null) {
                        elcPrice = response.getData().getCostPerEnergy();
                        ecl_edit.setText(dfs.format(elcPrice));
                        if (!TextUtils.isEmpty(ecl_edit.getText().toString())) {
                            ecl_edit.setSelection(ecl_edit.getText().toString().length());
                        }
                    }
                }

                // The favourite state is applied whether or not any price was returned.
                if (reportSettingResponse.getIsFavorite() != null) {
                    mIsFavorite = response.getData().getIsFavorite();
                    if (currentSkin == 3) {
                        favorite_image.setImageDrawable(mIsFavorite ? getResources().getDrawable(R.mipmap.icon_switch_open_white) : getResources().getDrawable(R.mipmap.icon_switch_close_white));
                    } else {
                        favorite_image.setImageDrawable(mIsFavorite ? getResources().getDrawable(R.mipmap.icon_switch_open) : getResources().getDrawable(R.mipmap.icon_switch_close));
                    }
                }
            } else {
                update_text.setEnabled(false);
                update_text.setBackground(QDSkinManager.getCurrentSkin(this) == 3 ? getResources().getDrawable(R.drawable.shape_rectangle_solid_bbc7c7_radius0) : getResources().getDrawable(R.drawable.shape_rectangle_solid_999999_radius0));
            }
        } else {
            // On a non-zero code the save button is disabled and the server message is shown; the
            // fields keep their previous text.
            update_text.setEnabled(false);
            update_text.setBackground(QDSkinManager.getCurrentSkin(TripDefaultSettingActivity.this) == 3 ? getResources().getDrawable(R.drawable.shape_rectangle_solid_bbc7c7_radius0) : getResources().getDrawable(R.drawable.shape_rectangle_solid_999999_radius0));
            ToastUtils.showUpdateToastNew(this, response.getMsg(), 1);
        }
    }

    @Override
    public void updateReportSetting(BaseResponse response) {
        // On success, result code 100 tells the caller that a save happened before this screen
        // closes. A non-zero code shows the server message and keeps the screen open for another
        // try. A null response does nothing at all.
        if (response != null && response.getCode() == 0) {
            ToastUtils.showUpdateToastNew(this, "行程默认设置更新成功", 0);
            setResult(100);
            finish();
        } else if (response != null) {
            ToastUtils.showUpdateToastNew(this, response.getMsg(), 1);
        }
    }

    /**
     * No loading indicator is managed here, so the presenter's completion callback has no effect.
     */
    @Override
    public void complete() {

    }

    /**
     * Errors reported through this callback are ignored; only response codes in the two handlers
     * above produce messages.
     */
    @Override
    public void showError() {

    }
}
