/*
 * Keeps one shared key/value store and a list of open activities behind a singleton that the
 * nested holder class creates on first use. Callers store values with insertData, read them
 * through getData's unchecked cast and wipe them with clearData. addActivity and removeActivity
 * track screens so that closeAllActivity can finish them all at once. getCurrentUser and
 * getUserCar build new fixed sample entities on each call.
 */
package com.beltatra.route;

import android.app.Activity;
import android.os.Bundle;
import android.util.Log;

import com.beltatra.entity.CarEntity;
import com.beltatra.entity.UserEntity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class DataRoute {
    /**
     * The store is shared by every caller. The two-argument overloads skip null keys and values,
     * but the Bundle overload copies whatever each key maps to, null included.
     */
    private volatile Map<String, Object> datas;

    private DataRoute() {
        datas = new HashMap<>();
    }

    public static DataRoute getInstance() {
        return DataRouteHelper.dataRoute;
    }

    public void insertData(String key, String value) {
        if (key != null && value != null) {
            datas.put(key, value);
        }
    }

    public void insertData(String key, Object data) {
        if (key != null && data != null) {
            datas.put(key, data);
        }
    }

    public void insertData(Bundle data) {
        if (data == null) return;
        for (String key : data.keySet()) {
            datas.put(key, data.get(key));
        }
    }

    /**
     * The cast is unchecked and its type is inferred at the call site, so a wrong type throws
     * ClassCastException where the caller uses the result, not here. A missing key yields null.
     */
    public <T> T getData(String key) {
        return (T) datas.get(key);
    }

    public void clearData() {
        Log.w("DataRoute ---> ", "登出时清空本地数据");
        datas.clear();
    }

    /**
     * The JVM initialises this holder only when getInstance first reads it, which gives lazy,
     * thread-safe creation without locking.
     */
    private static final class DataRouteHelper {
            public static final DataRoute dataRoute = new DataRoute();
    }
    //模拟获取用户登录信息  如昵称 用户头像
    public UserEntity getCurrentUser(){
        UserEntity user = new UserEntity();
        user.setUseId(1);
        user.setUserName("13800000000");
        user.setUserNick("测试用户");
        user.setUserAvarUrl("");
        return user;
    }
    //模拟获取车辆信息  车牌号 车辆车型 车辆VIN码 车辆图片地址
    public CarEntity getUserCar(){
        CarEntity carEntity = new CarEntity();
        carEntity.setCarCode("沪A888888");
        carEntity.setCarName("大指挥官PHEV");
        carEntity.setCarImage("");
        carEntity.setCarVin("LSGX8355HD12345");
        return carEntity;
    }

    private List<Activity> activities = new ArrayList<>();

    public void addActivity(Activity activity){
        activities.add(activity);
    }

    public void removeActivity(Activity activity){
        activities.remove(activity);
    }

    /**
     * Each tracked activity is asked to finish, then the list is emptied, so screens opened
     * afterwards start a fresh list.
     */
    public void closeAllActivity(){
        for (Activity a:activities) {
            a.finish();
        }
        activities.clear();
    }

}
