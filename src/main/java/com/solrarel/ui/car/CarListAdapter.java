/*
 * Binds one car record to a list row. A row shows the car-type image and name, the VIN, a
 * connected or non-connected attribute, a coloured status label and a marker for the current car.
 * Colours are picked for each row from the current skin. The current car is found by comparing
 * each row's VIN with the "vin" value held in DataRoute, which is read again at every bind, so a
 * change shows on the next refresh. Image loading uses the context passed in through setContext,
 * while the screen-size and skin lookups use the base adapter's mContext.
 */
package com.solrarel.ui.car;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.solrarel.R;
import com.solrarel.bean.CarListResponse;
import com.solrarel.utils.ScreenUtils;
import com.beltatra.manager.QDSkinManager;
import com.beltatra.route.DataRoute;
import com.beltatra.utils.ImageLoadUtils;

import java.util.List;

public class CarListAdapter extends BaseQuickAdapter<CarListResponse.CarListBean, BaseViewHolder> {

    private Context context;
    /**
     * Status colours. convert overwrites all three on every bind according to the skin, so these
     * starting values only match the branch for skins other than 3.
     */
    private int colorRed = Color.parseColor("#D50000");
    private int colorGreen = Color.parseColor("#00B700");
    private int colorYellor = Color.parseColor("#FEBA00");
    private String vin;


    public CarListAdapter(int layoutResId, List<CarListResponse.CarListBean> data) {
        super(layoutResId, data);
        vin = (String) DataRoute.getInstance().getData("vin");
    }

    @Override
    protected void convert(BaseViewHolder helper, CarListResponse.CarListBean item) {
        // 有图片地址时加载车型图
        ImageView imgCar = helper.getView(R.id.user_car_icon);
        // TextUtils.isEmpty treats null and "" alike, so loading is skipped for either.
        if (!TextUtils.isEmpty(item.getCarTypeImageUrl())) {
            ImageLoadUtils.loadImageView(context, item.getCarTypeImageUrl(), imgCar);
        }
        // 车型
        helper.setText(R.id.my_car_name_txt, item.getCarType());

        TextView vinTxt = helper.getView(R.id.my_car_vin_txt);
        int height = ScreenUtils.getScreenHeight(mContext);
        int screenWidth = ScreenUtils.getScreenWidth(mContext);
        // Only a screen measuring exactly 2696 high by 1260 wide gets the smaller size 10; every
        // other size uses 12.
        if (height == 2696 && screenWidth == 1260) {
            vinTxt.setTextSize(10);
        } else {
            vinTxt.setTextSize(12);
        }
        vinTxt.setText("VIN：" + item.getVin());

        // A vehicleType of 1 shows the non-connected label; every other value, including 0 or
        // unknown codes, shows the connected one.
        helper.setText(R.id.my_car_code_txt, "属性：" + (item.getVehicleType() == 1 ? "非智能车联" : "智能车联"));
        //0未认证 1认证中 2已认证 3已绑定 4认证失败 5解绑中
        int status = item.getAvailableStatus();
        TextView statusTxt = helper.getView(R.id.car_status_text);
        int skinValue = QDSkinManager.getCurrentSkin(mContext);
        if (skinValue == 3) { // 颜色
            colorRed = Color.parseColor("#FF4A4A");
            colorGreen = Color.parseColor("#018210");
            colorYellor = Color.parseColor("#FF9A26");
        } else {
            colorRed = Color.parseColor("#D50000");
            colorGreen = Color.parseColor("#00B700");
            colorYellor = Color.parseColor("#FEBA00");
        }
        // Red marks the unverified and failed states, yellow the two in-progress states, and green
        // the verified and bound states. Any other status leaves the label's text and colour
        // unchanged.
        switch (status) {
            case 0:
                statusTxt.setText("未认证");
                statusTxt.setTextColor(colorRed);
                break;
            case 1:
                statusTxt.setText("认证中");
                statusTxt.setTextColor(colorYellor);
                break;
            case 2:
                statusTxt.setText("已认证");
                statusTxt.setTextColor(colorGreen);
                break;
            case 3:
                statusTxt.setText("已绑定");
                statusTxt.setTextColor(colorGreen);
                break;
            case 4:
                statusTxt.setText("认证失败");
                statusTxt.setTextColor(colorRed);
                break;
            case 5:
                statusTxt.setText("解绑中");
                statusTxt.setTextColor(colorYellor);
                break;
            default:
                break;
        }

        vin = (String) DataRoute.getInstance().getData("vin");
        // A null stored VIN marks no row. INVISIBLE rather than GONE keeps the row layout the same
        // whether or not the marker shows.
        boolean isCurrent = vin != null && vin.equals(item.getVin());
        int visible = isCurrent ? View.VISIBLE : View.INVISIBLE;
        helper.getView(R.id.img_current).setVisibility(visible);

    }

    public Context getContext() {
        return context;
    }

    public void setContext(Context context) {
        this.context = context;
    }

}
