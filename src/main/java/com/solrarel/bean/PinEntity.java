/*
 * Holds four PIN parts and persists the whole object as JSON through PreUtil under the key "pin",
 * reading it back with Gson. savePin and getSavedPin must use the same key for a saved PIN to be
 * found. The class also turns a Class into its name and back.
 */
package com.solrarel.bean;

import android.content.Context;
import android.text.TextUtils;

import com.beltatra.utils.PreUtil;
import com.google.gson.Gson;

public class PinEntity {

    private String pinNumber1;
    private String pinNumber2;
    private String pinNumber3;
    private String pinNumber4;

    public String getPinNumber1() {
        return pinNumber1;
    }

    public void setPinNumber1(String pinNumber1) {
        this.pinNumber1 = pinNumber1;
    }

    public String getPinNumber2() {
        return pinNumber2;
    }

    public void setPinNumber2(String pinNumber2) {
        this.pinNumber2 = pinNumber2;
    }

    public String getPinNumber3() {
        return pinNumber3;
    }

    public void setPinNumber3(String pinNumber3) {
        this.pinNumber3 = pinNumber3;
    }

    public String getPinNumber4() {
        return pinNumber4;
    }

    public void setPinNumber4(String pinNumber4) {
        this.pinNumber4 = pinNumber4;
    }

    public static PinEntity getSavedPin(Context context){
        Gson gson = new Gson();
        String pin  = PreUtil.getString(context,"pin","");
        // An empty stored value, including the "" default used when nothing was saved, returns
        // null without parsing.
        if(TextUtils.isEmpty(pin)) {
            return null;
        }
        PinEntity pinT = null;
        // Malformed JSON is caught and its stack trace printed, so a parse failure also returns
        // null, the same result as no saved PIN.
        try {
            pinT = gson.fromJson(pin,PinEntity.class);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return pinT;
    }

    public static void savePin(Context context,PinEntity pin){
        Gson gson = new Gson();
        String pintT = gson.toJson(pin);
        PreUtil.putString(context,"pin",pintT);
    }

    public static String getIntentClassName(Class e) {
        return e.getName();
    }

    /**
     * Reverses getIntentClassName via Class.forName. An unknown name is caught and printed, and
     * null is returned.
     */
    public static Class getClassFromString(String e) {
        Class clazz = null;
        try {
            clazz = Class.forName(e);
        } catch (ClassNotFoundException ex) {
            ex.printStackTrace();
        }
        return clazz;
    }
}
