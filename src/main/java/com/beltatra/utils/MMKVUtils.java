/*
 * Wraps the default MMKV store in a lazily created singleton with typed write and read helpers.
 * getInstance fills the static MMKV field on first use, so it must be called before any other
 * method, and MMKV itself must already be initialized. Writes pick the MMKV overload by the
 * value's runtime type, and reads return fixed defaults for missing keys.
 */
package com.beltatra.utils;

import android.os.Parcelable;

import com.tencent.mmkv.MMKV;

import java.util.Collections;
import java.util.Set;

/**
 * 使用MMKV进行数据的读取与保存
 * <br></br>
 * 初次进入app初始化，初始化{@link MMKV}
 * <pre><code>
 *                 <Objects>内部默认保存与读取<Objects/>
 *                 <p>存储其他数据需调用{@link #encode(String mKey, Object mValue)} <p/>
 *                 <p>读取其他数据需调用 {@link #decodeInt(String mKey)} <p/>
 * </code></pre>
 */
public class MMKVUtils {
    private static MMKVUtils mmkvUtils;
    private static MMKV mmkv;

    public static MMKVUtils getInstance() {
        if(mmkvUtils == null){
            synchronized (MMKVUtils.class){
                if(mmkvUtils == null){
                    mmkvUtils = new MMKVUtils();
                }
            }
        }
        // Checked outside the lock on each call; once set, the same MMKV instance serves every
        // later call.
        if(mmkv == null){
            mmkv = MMKV.defaultMMKV();
        }
        return mmkvUtils;
    }

    /**
     * <p>保存其他类型数据</p>
     * @param mKey
     * @param mValue
     */
    public void encode(String mKey, Object mValue) {
        // Dispatches on runtime type: boxed Integer, Float, Long, Double and Boolean go to their
        // primitive overloads. Any other object is stored as its toString text and read back with
        // decodeString. A null value passes no instanceof test and throws NullPointerException at
        // toString.
        if(mValue instanceof String){
            mmkv.encode(mKey,(String) mValue);
        }else if(mValue instanceof Integer){
            mmkv.encode(mKey,(int) mValue);
        }else if(mValue instanceof Boolean){
            mmkv.encode(mKey,(Boolean) mValue);
        }else if(mValue instanceof Float){
            mmkv.encode(mKey,(float) mValue);
        }else if(mValue instanceof Long){
            mmkv.encode(mKey,(long) mValue);
        }else if(mValue instanceof Double){
            mmkv.encode(mKey,(double) mValue);
        }else if(mValue instanceof byte[]){
            mmkv.encode(mKey,(byte[]) mValue);
        }else {
            mmkv.encode(mKey,  mValue.toString());
        }
    }

    public Integer decodeInt(String mKey) {
        // A missing key reads as 0. As with the other numeric and boolean decoders, the primitive
        // result is boxed, so the return is never null.
        int value = mmkv.decodeInt(mKey,0);
        return value;
    }

    public Double decodeDouble(String mKey) {
        double value = mmkv.decodeDouble(mKey,0.00);
        return value;
    }


    public Long decodeLong(String mKey) {
        long value = mmkv.decodeLong(mKey,0);
        return value;
    }

    public Boolean decodeBoolean(String mKey) {
        boolean value = mmkv.decodeBool(mKey,false);
        return value;
    }

    public Float decodeFloat(String mKey) {
        float value = mmkv.decodeFloat(mKey,0);
        return value;
    }

    public byte[] decodeBytes(String mKey) {
        // No default is passed, so a missing key gives null.
        byte[] value = mmkv.decodeBytes(mKey);
        return value;
    }

    public String decodeString(String mKey) {
        // A missing key gives the empty string rather than null.
        String value = mmkv.decodeString(mKey, "");
        return value;
    }

    public Set<String> decodeStringSet(String mKey) {
        // A missing key gives the immutable empty set from Collections.emptySet().
        Set<String> value = mmkv.decodeStringSet(mKey, Collections.<String>emptySet());
        return value;
    }
    public Parcelable decodeParcelable(String mKey) {
        Parcelable value = mmkv.decodeParcelable(mKey, null);
        return value;
    }


    /**
     * @param mKey
     * 删除指定的key值
     */
    public void removeValueForKey(String mKey){
        mmkv.removeValueForKey(mKey);
    }
    /**
     * @param mKeys
     * 删除指定的keys值
     */
    public void removeValuesForKeys(String[] mKeys){
        mmkv.removeValuesForKeys(mKeys);
    }
    /**
     * 清除所有key
     */
    public void clearAll(){
        // Removes every key in the default MMKV store, not only those written through encode.
        mmkv.clearAll();
    }
}
