/*
 * Opens turn-by-turn navigation in an external map app through its URI scheme and shows a toast
 * when that fails. Also checks whether a package is installed, and converts a coordinate with a
 * fixed formula, rounding to six decimal places.
 */
package com.solrarel.utils;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.widget.Toast;

import com.tencent.tencentmap.mapsdk.maps.model.LatLng;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

public class Jump2MapUtils {
    /**
     * 判断是否安装目标应用
     *
     * @param context
     * @param packageName 目标应用安装后的包名
     * @return 是否已安装目标应用
     */
    public static boolean isAvilible(Context context, String packageName) {
        //获取packagemanager
        final PackageManager packageManager = context.getPackageManager();
        //获取所有已安装程序的包信息
        List<PackageInfo> packageInfos = packageManager.getInstalledPackages(0);
        //用于存储所有已安装程序的包名
        List<String> packageNames = new ArrayList<String>();
        //从pinfo中将包名字逐一取出，压入pName list中
        if (packageInfos != null) {
            // Copies every installed package name into a list, then tests membership with an exact
            // string match.
            for (int i = 0; i < packageInfos.size(); i++) {
                String packName = packageInfos.get(i).packageName;
                packageNames.add(packName);
            }
        }
        //判断packageNames中是否有目标程序的包名，有TRUE，没有FALSE
        return packageNames.contains(packageName);
    }

    //跳转高德地图导航
    public static void jump2GaoDeMap(Context mContext, double latitude, double longitude, String mPoiAddress) {
        try {
            //dev: 0表示使用wgs84坐标  1表示使用gcj02坐标
            StringBuilder stringBuilder = new StringBuilder().append("amapuri://route/plan/?").
                    append("dlat=").append(latitude).
                    append("&dlon=").append(longitude).
                    append("&dname=").append(mPoiAddress).
                    append("&dev=").append(0).append("&t=").append(0);
            // The parameters are appended as raw text with no URL encoding.
            Uri uri = Uri.parse(stringBuilder.toString());

            // 调用高德地图
            Intent intent = new Intent(Intent.ACTION_VIEW, uri);

            // 隐式意图跳转
            intent.addCategory(Intent.CATEGORY_DEFAULT);
            // 开始导航
            mContext.startActivity(intent);
        } catch (Exception e) {
            // startActivity throws when no app handles the URI; that and any other exception lead
            // to this toast.
            ToastUtils.showUpdateToastNew(mContext, "您尚未安装高德地图", Toast.LENGTH_SHORT);
        }
    }

    //跳转腾讯地图导航
    public static void jump2TXMap(Context context, double latitude, double longitude, String address) {
        try {
            // The target is passed both as a name and as "lat,lon" coordinates, in that order.
            Uri uri = Uri.parse("qqmap://map/routeplan?type=drive&to=" + address +
                    "&tocoord=" + latitude + "," + longitude + "&referer=test");
            Intent intent = new Intent();
            intent.setData(uri);
            context.startActivity(intent);
        } catch (Exception e) {
            ToastUtils.showUpdateToastNew(context, "请安装腾讯地图", Toast.LENGTH_SHORT);
        }

    }

    //百度地图经纬度转换为高德地图经纬度
    public static LatLng baidu_to_gaode(LatLng b) {

        double pi = (Math.PI * 3000.0) / 180.0;
        // Removes fixed offsets, moves to polar form with small sine and cosine corrections to
        // radius and angle, then converts back to longitude and latitude.
        double x = b.longitude - 0.0065;
        double y = b.latitude - 0.006;
        double z = Math.sqrt(x * x + y * y) - 0.00002 * Math.sin(y * pi);
        double theta = Math.atan2(y, x) - 0.000003 * Math.cos(x * pi);
        double lon = z * Math.cos(theta);
        double lat = z * Math.sin(theta);
        // LatLng takes latitude first, so lat and lon are passed in that order.
        LatLng ll = new LatLng(dataDigit(6, lat), dataDigit(6, lon));

        return ll;
    }

    static double dataDigit(int index, double f) {
        // Rounds half up to six places from the exact binary value of f; e.g. 39.9087654 becomes
        // 39.908765.
        double d = new java.math.BigDecimal(f).setScale(6, BigDecimal.ROUND_HALF_UP).doubleValue();
        return d;
    }

}
