/*
 * Stores lists as JSON strings in the private SharedPreferences file "RO_LIST_DATA", one entry per
 * key, and reads them back into typed lists. Callers pick the key: getCurrentRoList uses the "din"
 * value from DataRoute, while homeRoList and elseRoList use a VIN plus a suffix. currentHomeRoList
 * instead builds the list from the CarInfoManager remote-operation flags, and defaultHomeRoList
 * supplies a fixed fallback of three entries.
 */
package com.solrarel.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;
import android.util.Log;

import com.solrarel.bean.TabBean;
import com.beltatra.route.DataRoute;
import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonParser;

import java.util.ArrayList;
import java.util.List;

public class DataOperateUtil {

    /**
     * Suffixes appended to a VIN to form the storage keys used by homeRoList and elseRoList.
     */
    public static final String KEY_HOME_RO = "HOME_RO";
    public static final String KEY_ELSE_RO = "ELSE_RO";


    private static final String TAG = "DataOperateUtil";
    /**
     * 保存
     * @param context
     * @param key
     * @param datalist
     */
    public static <T> void saveListData(Context context, String key, List<T> datalist) {
        // Gson serialises the runtime objects in the list, so any element type can be stored under
        // a key.
        SharedPreferences sp=context.getSharedPreferences("RO_LIST_DATA",Context.MODE_PRIVATE);
        SharedPreferences.Editor editor=sp.edit();
        Gson gson = new Gson();
        //转换成json数据，再保存
        String strJson = gson.toJson(datalist);
        editor.putString(key, strJson);
        // apply writes to disk in the background; a getListData call made right after still sees
        // the new value in memory.
        editor.apply();
    }


    /**
     * 获取
     * @param context
     * @param key
     * @return
     */
    public static <T> List<T> getListData(Context context, String key, Class<T> cls) {
        SharedPreferences sp=context.getSharedPreferences("RO_LIST_DATA",Context.MODE_PRIVATE);
        // A new list on every call, so callers may change it without touching what is stored.
        List<T> datalist=new ArrayList<T>();
        String strJson = sp.getString(key, "");
        if (strJson.equals("")) {
            return datalist;
        } else {
            if (strJson.length() > 0) {
                Gson gson = new Gson();
                // Each element is parsed with the given Class because the generic type T is erased
                // at runtime and cannot be recovered from the list.
                JsonArray array = new JsonParser().parse(strJson).getAsJsonArray();
                for (JsonElement element : array) {
                    datalist.add(gson.fromJson(element, cls));
                }
            }
            return datalist;
        }
    }


    public static List<TabBean> getCurrentRoList(Context context) {

        // The bare din is the storage key here, unlike homeRoList and elseRoList, which add a
        // suffix to a VIN.
        String din = (String) DataRoute.getInstance().getData("din");
        Log.i(TAG, "din: " + din);
        if (TextUtils.isEmpty(din)) {
            return defaultHomeRoList();
        } else {
            // A missing or empty stored list falls back to the defaults, so this method never
            // returns an empty list.
            List<TabBean> tabBeanList = getListData(context, din, TabBean.class);
            if (tabBeanList.isEmpty()) {
                return defaultHomeRoList();
            } else {
                return tabBeanList;
            }
        }
    }


    /**
     * 清除此key下的ro数据
     */
    public static void clearData(Context context, String key) {
        SharedPreferences sp = context.getSharedPreferences("RO_LIST_DATA", Context.MODE_PRIVATE);

        SharedPreferences.Editor editor = sp.edit();

        // Removing a missing key does nothing.
        editor.remove(key);

        editor.apply();
    }


   /**
    * Three entries with the same texts and ids as the matching entries in currentHomeRoList (4, 1,
    * 7), but canClick is never set on them.
    */
   public static List<TabBean> defaultHomeRoList() {
       List<TabBean> roList = new ArrayList<>();
       TabBean ro1 = new TabBean();
       ro1.setText("启动");
       ro1.setRoId(4);
       TabBean ro2 = new TabBean();
       ro2.setText("上锁");
       ro2.setRoId(1);
       TabBean ro3= new TabBean();
       ro3.setText("闪灯");
       ro3.setRoId(7);
       roList.add(ro1);
       roList.add(ro2);
       roList.add(ro3);

       return roList;
    }


    public static List<TabBean> currentHomeRoList () {
        List<TabBean> currentRoList = new ArrayList<>();
        // Entries follow the flag order below, and with every flag off the list is empty; e.g.
        // isRES and isRHL with isPARENT give ids [4, 5, 3], id 5 not clickable and id 3 labelled
        // "闪灯". clearAll in CarInfoManager turns all these flags off.
        if (CarInfoManager.isRES) {
            TabBean res1 = new TabBean();
            res1.setText("启动");
            res1.setRoId(4);
            res1.setCanClick(true);
            currentRoList.add(res1);
            TabBean res2 = new TabBean();
            res2.setText("熄火");
            res2.setRoId(5);
            res2.setCanClick(false);
            currentRoList.add(res2);
        }
        if (CarInfoManager.isRDL) {
            TabBean rdl = new TabBean();
            rdl.setText("上锁");
            rdl.setRoId(1);
            rdl.setCanClick(true);
            currentRoList.add(rdl);
            TabBean rdl1 = new TabBean();
            rdl1.setText("解锁");
            rdl1.setRoId(2);
            rdl1.setCanClick(true);
            currentRoList.add(rdl1);
        }
        if (CarInfoManager.isROLIGHTS) {
            TabBean rlffhhhRoList = new TabBean();
            rlffhhhRoList.setText("闪灯");
            rlffhhhRoList.setRoId(7);
            rlffhhhRoList.setCanClick(true);
            currentRoList.add(rlffhhhRoList);
        }

        if (CarInfoManager.isRHL) {
            TabBean rlList = new TabBean();
            rlList.setText(CarInfoManager.isPARENT ? "闪灯" : "闪灯鸣笛");
            rlList.setRoId(3);
            rlList.setCanClick(true);
            currentRoList.add(rlList);
        }

        if (CarInfoManager.isROTRUNKUNLOCK) {
            TabBean rotrunk = new TabBean();
            rotrunk.setText("后备箱解锁");
            rotrunk.setRoId(12);
            rotrunk.setCanClick(true);
            currentRoList.add(rotrunk);
        }

        Log.i(TAG, "currentHomeRoList: " + new Gson().toJson(currentRoList));
        return currentRoList;
    }

   public static List<TabBean> homeRoList (Context context, String vin) {

        // Java string concatenation turns a null vin into the key "nullHOME_RO".
        List<TabBean> tabBeanList = getListData(context, vin + KEY_HOME_RO, TabBean.class);
        return tabBeanList;
    }

    public static List<TabBean> elseRoList (Context context, String vin) {

        List<TabBean> tabBeanList = getListData(context, vin + KEY_ELSE_RO, TabBean.class);
        return tabBeanList;
    }


}
