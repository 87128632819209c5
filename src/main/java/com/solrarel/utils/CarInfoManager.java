/*
 * Holds process-wide vehicle capability flags and model strings in public static fields that other
 * code sets and reads directly, plus a lazily created shared instance that relays message strings
 * to two optional listeners. engineStatus derives isOli, isElect and SQDFStatus from an
 * engine-type letter, the SQDF switches and the PHEV flags, so those must be set before it runs.
 * clearAll resets most of the static state between vehicles. The two tire methods map a tire
 * pressure bean to a 0–3 code, and isVP2/isNotVP2 combine isPHEVR2 with HU_MODEL.
 */
package com.solrarel.utils;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.solrarel.bean.VehicleConditionResponse;
import com.solrarel.ui.user.response.MonthlyHealthReportResponse;

/**
 * 车子的情况
 */
public class CarInfoManager {

    /**
     * Compared with "VP2" and "VP2R" by isVP2 and isNotVP2; with the empty default both of them
     * return false.
     */
    public static String HU_MODEL = "";//VP2
    public static boolean isPHEV = false;
    public static boolean isPHEVR2 = false;
    public static boolean isPHEV2 = false;

    public static boolean isPHEV3 = false;
    public static boolean isVHR = false;
    public static boolean isRVS = false;

    public static boolean isPARENT2 = false;

    public static boolean isJTMODEL = false;

    public static boolean isJLHIDDENPHEV = false;

    /**
     * These boxed switches, from isSQDF down to isVF, are not reset by clearAll; engineStatus
     * unboxes isSQDF and isADA_SQDF.
     */
    public static Boolean isSQDF = false;// sqdf 是否开启
    public static Boolean isADA_SQDF = false;// ada sqdf 是否开启
    public static Boolean isTRIPREPORT = false;// triprepot 是否开启
    public static Boolean isECOCOACHING20 = false;// ECOCOACHING20 是否开启
    public static Boolean isOFFROAD = false;//越野数据
    public static Boolean isVF = false;
    public static Boolean isK8 = false;

    public static String SQDF = "";
    /**
     * isSVL is true only when this holds exactly "SVL".
     */
    public static String SVL = "";//SVL
    public static String ADA_SQDF = "";

    public static boolean isOli = false;
    public static boolean isElect = false;
    /**
     * Written by engineStatus and reset by clearAll.
     */
    public static int SQDFStatus = 0; //0:不开启，1:油电 2:仅油
    public static boolean healthEnable = false;

    public static boolean hasShowChargePlan = false;
    /**
     * The single shared instance built on first call to getInstance.
     */
    private static CarInfoManager mCarInfoManager;
    /**
     * Set from outside and returned as is by getCurrentContext; it stays null until assigned, and
     * clearAll leaves it untouched.
     */
    public static Context mContext;//当前整车服务的Context
    private final String TAG = "CarInfoManager";

	public static boolean isRES = false;//远程启动
	public static boolean isRDL = false;//远程上下锁
	public static boolean isRHL = false;//远程鸣笛闪灯
	public static boolean isROLIGHTS = false;//远程闪灯
	public static boolean isROTRUNKUNLOCK = false;//解锁后备箱

    public static boolean isPARENT = false;


    public interface MessageCallbackListener {
        void onMessageData(String msg);
    }

    public interface MessageVFCallbackListener {
        void onMessageVFData(String msg);
    }

    /**
     * The listeners are instance fields, so a listener registered on the getInstance object is
     * only reached through setMessageData on that same object.
     */
    private MessageCallbackListener callbackListener;
    private MessageVFCallbackListener vfcallbackListener;

    public MessageCallbackListener getCallbackListener() {
        return callbackListener;
    }

    public void setCallbackListener(MessageCallbackListener callbackListener) {
        this.callbackListener = callbackListener;
    }

    public MessageVFCallbackListener getVfcallbackListener() {
        return vfcallbackListener;
    }

    public void setVFCallbackListener(MessageVFCallbackListener callbackListener) {
        this.vfcallbackListener = callbackListener;
    }

    public static CarInfoManager getInstance() {
        // The outer check avoids locking once the instance exists; the inner check stops two
        // threads that both passed the first check from creating two instances.
        if (mCarInfoManager == null) {
            synchronized (CarInfoManager.class) {
                if (mCarInfoManager == null) {
                    mCarInfoManager = new CarInfoManager();
                }
            }
        }
        return mCarInfoManager;
    }

    public CarInfoManager() {

    }

    /**
     * Passes the same string to the general listener first, then to the VF listener; a null
     * listener is skipped, so with neither set the message is dropped.
     */
    public void setMessageData(String msg) {
        if (callbackListener != null) {
            callbackListener.onMessageData(msg);
        }
        if (vfcallbackListener != null) {
            vfcallbackListener.onMessageVFData(msg);
        }


    }

    public static Context getCurrentContext(){
        return mContext;
    }

    /**
     * Resets the model flags, strings, SQDF state and remote-operation flags to their defaults;
     * the boxed switches, mContext and the listeners keep their values.
     */
    public static void clearAll(){
        isPHEV = false;
        isPHEVR2 = false;
        isPHEV2 = false;
        isPHEV3 = false;
        isPARENT2 = false;
        isJTMODEL = false;
        isJLHIDDENPHEV = false;

        SQDF = "";
        SVL = "";
        ADA_SQDF = "";
        HU_MODEL = "";

        isOli = false;
        isElect = false;
        SQDFStatus = 0; //0:不开启，1:油电 2:仅油
        healthEnable = false;
	
	    hasShowChargePlan = false;
        isRES = false;
        isRDL = false;
        isRHL = false;
        isROLIGHTS = false;
        isROTRUNKUNLOCK = false;
        
        isPARENT = false;
        isVHR = false;
        isRVS = false;
        isK8 = false;

    }

	/**
	* 显示 模式状态
	*/
	public void engineStatus(String status) {
		Log.i(TAG, "engineStatus(): engineType: " + status);
		// Both outputs are cleared first so a value from an earlier call cannot carry over.
		isOli = false;
		isElect = false;
		// With both SQDF switches off, the status letter is ignored and the result is always 0.
		if (!CarInfoManager.isSQDF && !CarInfoManager.isADA_SQDF) {
			SQDFStatus = 0;
		} else {
			// "H" sets isOli here and isElect below, so it alone yields both.
			if (TextUtils.equals(status, "G") || TextUtils.equals(status, "D") || TextUtils.equals(status, "H"))
				isOli = true;
			// Any PHEV flag makes isElect true whatever the letter; e.g. isPHEV with status "G"
			// gives isOli and isElect, so SQDFStatus becomes 1.
			if (isPHEVR2 || isPHEV || isPHEV2 || isPHEV3 || TextUtils.equals(status, "E") || TextUtils.equals(status, "H"))
				isElect = true;
			// When isOli is false (e.g. status "E" or null), neither branch runs and SQDFStatus
			// keeps the value it had before this call.
			if (isOli && !isElect) {
				SQDFStatus = 2;
			} else if (isOli && isElect) {
				SQDFStatus = 1;
			}
		}
		Log.i(TAG, "engineStatus(): isOli: " + isOli);
		Log.i(TAG, "engineStatus(): isElect: " + isElect);
		Log.i(TAG, "engineStatus(): SQDFStatus: " + SQDFStatus);
	}

    public static boolean isSVL(){
        return TextUtils.equals(SVL, "SVL");
    }

    public static boolean isVP2() {
        // True only with isPHEVR2 set and HU_MODEL exactly "VP2" or "VP2R".
        return isPHEVR2 && (TextUtils.equals(CarInfoManager.HU_MODEL,"VP2R")|| TextUtils.equals(CarInfoManager.HU_MODEL,"VP2"));
    }

    public static boolean isNotVP2() {
        // Not the plain negation of isVP2: both are false when isPHEVR2 is off or HU_MODEL is
        // empty; e.g. isPHEVR2 with HU_MODEL "X1" gives true here.
        return isPHEVR2 && !TextUtils.isEmpty(CarInfoManager.HU_MODEL) && ( !TextUtils.equals(CarInfoManager.HU_MODEL,"VP2R") && !TextUtils.equals(CarInfoManager.HU_MODEL,"VP2"));
    }

    /**
     * 获取胎压状态
     * @param tirePressureBean
     * @return 0是无数据 1是正常 2是数据异常 3是无所需值
     */
    public int get4TireStatus(VehicleConditionResponse.DashboardVehicleDataBean.TirePressureBean tirePressureBean) {
        // A null bean and a bean with all four pressures null both give 0.
        if(tirePressureBean != null) {
            if(tirePressureBean.getRrTirePressure() == null && tirePressureBean.getRlTirePressure() == null && tirePressureBean.getFrTirePressure() == null && tirePressureBean.getFlTirePressure() == null) {
                return 0;
            }
            else
            {
                // 1 needs all four pressures non-null and each wheel's status exactly "NORMAL".
                if(tirePressureBean.getFlTirePressure() != null && !TextUtils.isEmpty(tirePressureBean.getFlTireSts()) && "NORMAL".equals(tirePressureBean.getFlTireSts())
                    && tirePressureBean.getFrTirePressure() != null && !TextUtils.isEmpty(tirePressureBean.getFrTireSts()) && "NORMAL".equals(tirePressureBean.getFrTireSts())
                    && tirePressureBean.getRlTirePressure() != null && !TextUtils.isEmpty(tirePressureBean.getRlTireSts()) && "NORMAL".equals(tirePressureBean.getRlTireSts())
                    && tirePressureBean.getRrTirePressure() != null && !TextUtils.isEmpty(tirePressureBean.getRrTireSts()) && "NORMAL".equals(tirePressureBean.getRrTireSts()))
                {
                    return 1;
                }
                else
                {
                    // Reached when at least one status is not "NORMAL": 2 if all four pressures
                    // exist, otherwise 3; e.g. only the front-left pressure missing gives 3.
                    if(tirePressureBean.getFlTirePressure() != null && tirePressureBean.getFrTirePressure() != null && tirePressureBean.getRlTirePressure() != null && tirePressureBean.getRrTirePressure() != null )
                    {
                        return 2;
                    } else {
                        return 3;
                    }
                }
            }
        }
        return 0;
    }

    /**
     * 获取胎压状态
     * @param tirePressureBean
     * @return 0是无数据 1是正常 2是数据异常 3是无所需值
     */
    public int get4TireStatus2(MonthlyHealthReportResponse.TirePressure tirePressureBean) {
        // Same rules and codes as get4TireStatus, applied to the monthly health report's tire
        // pressure type.
        if(tirePressureBean != null) {
            if(tirePressureBean.getRrTirePressure() == null && tirePressureBean.getRlTirePressure() == null && tirePressureBean.getFrTirePressure() == null && tirePressureBean.getFlTirePressure() == null) {
                return 0;
            }
            else
            {
                if(tirePressureBean.getFlTirePressure() != null && !TextUtils.isEmpty(tirePressureBean.getFlTireSts()) && "NORMAL".equals(tirePressureBean.getFlTireSts())
                        && tirePressureBean.getFrTirePressure() != null && !TextUtils.isEmpty(tirePressureBean.getFrTireSts()) && "NORMAL".equals(tirePressureBean.getFrTireSts())
                        && tirePressureBean.getRlTirePressure() != null && !TextUtils.isEmpty(tirePressureBean.getRlTireSts()) && "NORMAL".equals(tirePressureBean.getRlTireSts())
                        && tirePressureBean.getRrTirePressure() != null && !TextUtils.isEmpty(tirePressureBean.getRrTireSts()) && "NORMAL".equals(tirePressureBean.getRrTireSts()))
                {
                    return 1;
                }
                else
                {
                    if(tirePressureBean.getFlTirePressure() != null && tirePressureBean.getFrTirePressure() != null && tirePressureBean.getRlTirePressure() != null && tirePressureBean.getRrTirePressure() != null )
                    {
                        return 2;
                    } else {
                        return 3;
                    }
                }
            }
        }
        return 0;
    }

}
