/*
 * Keeps the account's vehicle list in a lazily created singleton, held in memory and stored as
 * JSON in shared preferences under KEY. saveVehicleInfo moves the current vehicle to the front and
 * saves the result, or reloads from storage when given null. getVehicleInfo checks memory first
 * and then storage, and deleteVehicleInfo clears both.
 */
package com.solrarel.utils;

import android.text.TextUtils;

import com.solrarel.bean.CarListResponse;
import com.beltatra.network.TXSharedPreferencesUtils;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;

public class VehiclelInfoUtils {

    private static volatile VehiclelInfoUtils sInstance;
    private String KEY = "VehicleListResponse";
    private CarListResponse response;

    public static VehiclelInfoUtils getInstance() {

        // This is double-checked locking. Because the field is volatile, other threads see the
        // fully constructed instance when they skip the lock.
        if (sInstance == null) {
            synchronized (VehiclelInfoUtils.class) {
                if (sInstance == null) {
                    sInstance = new VehiclelInfoUtils();
                }
            }
        }

        return sInstance;
    }

    public void saveVehicleInfo(CarListResponse carListResponse) {
        if (carListResponse != null) {
            response = carListResponse;
            // 把当前D2C车辆排到车辆列表集合首部
            if (response.getCarList() != null && response.getCarList().size() > 0) {
                response.setCarList(sortCarList(response.getIovCurrentVehicle(), response.getCarList()));
            }
            // response and carListResponse are the same object, so the stored JSON already
            // contains the reordered list.
            TXSharedPreferencesUtils.setValue(KEY, new Gson().toJson(carListResponse));
        } else {
            // With null input the stored JSON is reloaded. If nothing is stored, the current
            // in-memory response is kept unchanged.
            String vehicleListResponse = TXSharedPreferencesUtils.getValue(KEY);
            if (!TextUtils.isEmpty(vehicleListResponse)) {
                response = new Gson().fromJson(vehicleListResponse, CarListResponse.class);
            }
        }
    }

    /**
     * 当前D2C车辆排到车辆列表集合首部
     *
     * @param iovCurrentVehicle 当前车辆
     * @param carListBeans      车辆列表
     * @return List 当前车辆为首的列表
     */
    private List<CarListResponse.CarListBean> sortCarList(String iovCurrentVehicle, List<CarListResponse.CarListBean> carListBeans) {
        if (TextUtils.isEmpty(iovCurrentVehicle)) {
            return carListBeans;
        }

        // Only the first car whose din matches is moved to the front, and the rest keep their
        // order, so [A, B, C] with current B gives [B, A, C]. If nothing matches, d stays -1 and
        // the result is a copy in the original order.
        int d = -1;
        List<CarListResponse.CarListBean> list = new ArrayList<>();
        for (int i = 0; i < carListBeans.size(); i++) {
            CarListResponse.CarListBean carListBean = carListBeans.get(i);
            if (carListBean.getDin().equals(iovCurrentVehicle)) {
                list.add(carListBean);
                d = i;
                break;
            }
        }

        if (d >= 0) {
            carListBeans.remove(d);
        }
        list.addAll(carListBeans);

        return list;
    }

    public void deleteVehicleInfo() {
        response = null;
        TXSharedPreferencesUtils.remove(KEY);
    }

    public CarListResponse getVehicleInfo() {
        if (response != null) {
            return response;
        }

        String vehicleListResponse = TXSharedPreferencesUtils.getValue(KEY);
        if (TextUtils.isEmpty(vehicleListResponse)) {
            // This empty CarListResponse is not cached, so every call made while nothing is stored
            // creates a new one.
            return new CarListResponse();
        }

        response = new Gson().fromJson(vehicleListResponse, CarListResponse.class);
        return response;
    }

}
