/*
 * Maps remote vehicle operation types to icon resources and to user messages for success, failure
 * and timeout. It also holds helpers that format timestamps and decide whether a PIN check is due.
 * The three message methods share the type codes 1 to 13 plus 1001, and return "" for any other
 * code. Icon choice depends on the current skin, where skin 3 selects the white images.
 * CarInfoManager.isPARENT swaps the horn image and text of type 3 for the lights-only version.
 */
package com.solrarel.utils;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.solrarel.R;
import com.beltatra.manager.QDSkinManager;
import com.beltatra.route.DataRoute;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class UIUtil {

    /**
     * Always returns a mipmap resource id, because roLockID is assigned before the switch runs.
     */
    public static int setRoImageResource(Context context, int type, boolean canClose) {
        int roLockID;
        // The skin is read once and used by every case. The lock icon set here is what gets
        // returned for types that have no case body of their own.
        int skin = QDSkinManager.getCurrentSkin(context);
        if (skin == 3) {
            roLockID = R.mipmap.icon_ro_lock_white;
        } else {
            roLockID = R.mipmap.icon_ro_lock;
        }

        // Types 6, 8, 9, 10, 11 and 13 leave the default lock icon in place, and so does any code
        // not listed, such as 1001.
        switch (type) {
            case 1:// 0x01	关闭门锁
                if (skin == 3) {
                    roLockID = R.mipmap.icon_ro_lock_white;
                } else {
                    roLockID = R.mipmap.icon_ro_lock;
                } break;
            case 2:// 0x02	打开门锁
                if (skin == 3) {
                    roLockID = R.mipmap.icon_ro_unlock_white;
                } else {
                    roLockID = R.mipmap.icon_ro_unlock;
                } break;
            case 3:// 0x03	鸣笛闪灯
                if (skin == 3) {
                    // When isPARENT is set, the flash-light icon is used instead of the horn,
                    // which is the same image type 7 shows.
                    roLockID = CarInfoManager.isPARENT ? R.mipmap.icon_ro_flash_light_white : R.mipmap.icon_ro_horn_white;
                } else {
                    roLockID = CarInfoManager.isPARENT ? R.mipmap.icon_ro_flash_light : R.mipmap.icon_ro_horn;
                } break;
            case 4:// 0x04	远程启动
                if (skin == 3) {
                    roLockID = R.mipmap.icon_ro_startup_white;
                } else {
                    roLockID = R.mipmap.icon_ro_startup;
                } break;
            case 5:// 0x05	远程熄火
                if (skin == 3) {
                    // canClose is read only in this case. On skin 3, type 5 with canClose false
                    // gives icon_ro_cannot_close_engine_white.
                    roLockID = canClose ? R.mipmap.icon_ro_close_engine_white : R.mipmap.icon_ro_cannot_close_engine_white;
                } else {
                    roLockID = canClose ? R.mipmap.icon_ro_close_engine : R.mipmap.icon_ro_cannot_close_engine;
                } break;
            case 6:// 0x06	查找车辆
                break;
            case 7:// 0x07	立即灯光闪烁
                if (skin == 3) {
                    roLockID = R.mipmap.icon_ro_flash_light_white;
                } else {
                    roLockID = R.mipmap.icon_ro_flash_light;
                } break;
            case 8:// 0x08	打开空调
                break;
            case 9:// 0x09	关闭空调
                break;
            case 10:// 0x0A	打开座椅加热
                break;
            case 11:// 0x0B	关闭座椅加热
                break;
            case 12:// 0x0C	关闭后备箱
                if (skin == 3) {
                    roLockID = R.mipmap.icon_ro_trunk_white;
                } else {
                    roLockID = R.mipmap.icon_ro_trunk;
                } break;
            case 13:// 0x0D	打开后备箱
                break;
        }

        return roLockID;
    }

    /**
     * Every case reads a string resource except 1001, whose text is a fixed literal and so does
     * not change with locale.
     */
    public static String roStateSuccessContent(int type, Context ctx) {
        String content = "";
        switch (type) {
            case 1:// 0x01	关闭门锁 SUCCESS
                content = ctx.getString(R.string.success_door_locked);
                break;
            case 2:// 0x02	打开门锁 SUCCESS
                content = ctx.getString(R.string.success_door_unlocked);
                break;
            case 3:// 0x03	鸣笛闪灯 SUCCESS
                // Type 3 uses the lights-only text when isPARENT is set, which matches the icon
                // chosen in setRoImageResource.
                content = ctx.getString(CarInfoManager.isPARENT ? R.string.success_lights : R.string.success_horn_lights);
                break;
            case 4:// 0x04	远程启动 SUCCESS
                content = ctx.getString(R.string.success_engine_start);
                break;
            case 5:// 0x05	远程熄火 SUCCESS
                content = ctx.getString(R.string.success_engine_stop);
                break;
            case 6:// 0x06	查找车辆 SUCCESS
                content = ctx.getString(R.string.success_location);
                break;
            case 7:// 0x07	立即灯光闪烁 SUCCESS
                content = ctx.getString(R.string.success_lights);
                break;
            case 8:// 0x08	打开空调 SUCCESS
                content = ctx.getString(R.string.success_air_on);
                break;
            case 9:// 0x09	关闭空调 SUCCESS
                content = ctx.getString(R.string.success_air_off);
                break;
            case 10:// 0x0A	打开座椅加热 SUCCESS
                content = ctx.getString(R.string.success_seat_on);
                break;
            case 11:// 0x0B	关闭座椅加热 SUCCESS
                content = ctx.getString(R.string.success_seat_off);
                break;
            case 12:// 0x0C	关闭后备箱 SUCCESS
                content = ctx.getString(R.string.success_trunk_off);
                break;
            case 13:// 0x0D	打开后备箱 SUCCESS
                content = ctx.getString(R.string.success_trunk_on);
                break;
            case 1001:
                content = "立即充电操作成功";
                break;
        }

        return content;
    }

    /**
     * Mirrors roStateSuccessContent case for case, using the fail2_ resources. ctx is used only
     * when a case matches, so an unknown type returns "" even when ctx is null.
     */
    public static String roStateFailContent(int type, Context ctx) {
        String content = "";
        switch (type) {
            case 1:// 0x01	关闭门锁 FAIL
                content = ctx.getString(R.string.fail2_door_locked);
                break;
            case 2:// 0x02	打开门锁 FAIL
                content = ctx.getString(R.string.fail2_door_unlocked);
                break;
            case 3:// 0x03	鸣笛闪灯 FAIL
                content = ctx.getString(CarInfoManager.isPARENT ? R.string.fail2_lights : R.string.fail2_horn_lights);
                break;
            case 4:// 0x04	远程启动 FAIL
                content = ctx.getString(R.string.fail2_engine_start);
                break;
            case 5:// 0x05	远程熄火 FAIL
                content = ctx.getString(R.string.fail2_engine_stop);
                break;
            case 6:// 0x06	查找车辆 FAIL
                content = ctx.getString(R.string.fail2_location);
                break;
            case 7:// 0x07	立即灯光闪烁 FAIL
                content = ctx.getString(R.string.fail2_lights);
                break;
            case 8:// 0x08	打开空调 FAIL
                content = ctx.getString(R.string.fail2_air_on);
                break;
            case 9:// 0x09	关闭空调 FAIL
                content = ctx.getString(R.string.fail2_air_off);
                break;
            case 10:// 0x0A	打开座椅加热 FAIL
                content = ctx.getString(R.string.fail2_seat_on);
                break;
            case 11:// 0x0B	关闭座椅加热 FAIL
                content = ctx.getString(R.string.fail2_seat_off);
                break;
            case 12:// 0x0C	关闭后备箱 FAIL
                content = ctx.getString(R.string.fail2_trunk_off);
                break;
            case 13:// 0x0D	打开后备箱 FAIL
                content = ctx.getString(R.string.fail2_trunk_on);
                break;
            case 1001:
                content = "立即充电未执行成功，请重试";
                break;
        }

        return content;
    }

    /**
     * Follows the same case layout again with the time_out_ resources. Callers get success, fail
     * or timeout text by calling the matching method with the same type code.
     */
    public static String roStateTimeOutContent(int type, Context ctx) {
        String content = "";
        switch (type) {
            case 1:// 0x01	关闭门锁 TIME_OUT
                content = ctx.getString(R.string.time_out_door_locked);
                break;
            case 2:// 0x02	打开门锁 TIME_OUT
                content = ctx.getString(R.string.time_out_door_unlocked);
                break;
            case 3:// 0x03	鸣笛闪灯 TIME_OUT
                content = ctx.getString(CarInfoManager.isPARENT ? R.string.time_out_lights : R.string.time_out_horn_lights);
                break;
            case 4:// 0x04	远程启动 TIME_OUT
                content = ctx.getString(R.string.time_out_engine_start);
                break;
            case 5:// 0x05	远程熄火 TIME_OUT
                content = ctx.getString(R.string.time_out_engine_stop);
                break;
            case 6:// 0x06	查找车辆 TIME_OUT
                content = ctx.getString(R.string.time_out_location);
                break;
            case 7:// 0x07	立即灯光闪烁 TIME_OUT
                content = ctx.getString(R.string.time_out_lights);
                break;
            case 8:// 0x08	打开空调 TIME_OUT
                content = ctx.getString(R.string.time_out_air_on);
                break;
            case 9:// 0x09	关闭空调 TIME_OUT
                content = ctx.getString(R.string.time_out_air_off);
                break;
            case 10:// 0x0A	打开座椅加热 TIME_OUT
                content = ctx.getString(R.string.time_out_seat_on);
                break;
            case 11:// 0x0B	关闭座椅加热 TIME_OUT
                content = ctx.getString(R.string.time_out_seat_off);
                break;
            case 12:// 0x0C	关闭后备箱 TIME_OUT
                content = ctx.getString(R.string.time_out_trunk_off);
                break;
            case 13:// 0x0D	打开后备箱 TIME_OUT
                content = ctx.getString(R.string.time_out_trunk_on);
                break;
            case 1001:
                content = "立即充电请求超时，请重试";
                break;
        }

        return content;
    }

    public static String getDateToString(long time) {
        // time is in milliseconds since the epoch and is formatted in the device's default time
        // zone, so 0 prints 1970-01-01 08:00:00 in a UTC+8 zone.
        Date d = new Date(time);
        SimpleDateFormat sf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA);
        return sf.format(d);
    }

    public static boolean isCheckPin(){
        // CHECK_DATE is read as a String of epoch milliseconds. A missing or empty value means no
        // check has been recorded, so a check is required.
        String checkDate = (String) DataRoute.getInstance().getData("CHECK_DATE");
        if (TextUtils.isEmpty(checkDate)){
            return true;
        }

        // Long.parseLong throws NumberFormatException when the stored text is not a number, and
        // nothing here catches it.
        long l = System.currentTimeMillis() - Long.parseLong(checkDate);
        Log.i("isCheckPin(): ", "checkDate: " + checkDate + "  l: " + l);
        // A check is due once more than 300000 ms (five minutes) have passed. With a stored
        // 1000000 and a current 1300001, l is 300001 and the result is true; a gap of exactly
        // 300000 gives false.
        return l > 300000L;
    }
}
