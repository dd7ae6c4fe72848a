// Stand-in for the MSA device-identifier SDK (not the real SDK): derives a stable OAID from the
// device (ANDROID_ID + Build fields) and hands it to the listener.
package com.bun.miitmdid.core;

import android.content.Context;
import android.os.Build;
import android.provider.Settings;
import android.util.Log;

import com.bun.miitmdid.interfaces.IIdentifierListener;
import com.bun.miitmdid.interfaces.IdSupplier;

import java.nio.charset.StandardCharsets;
import java.util.UUID;

public class MdidSdkHelper {
    private static final String TAG = "MdidSdk";

    // 返回码
    public static final int INIT_OK = 0;
    public static final int INIT_ERROR_PARAM = 1;
    public static final int INIT_ERROR_DEVICE = 2;

    /**
     * 读取设备标识并回调listener，返回初始化结果码
     */
    public static int InitSdk(Context context, boolean isLogOn, IIdentifierListener listener) {
        if (context == null || listener == null) {
            if (isLogOn) {
                Log.w(TAG, "InitSdk: context or listener is null");
            }
            return INIT_ERROR_PARAM;
        }
        final String oaid;
        try {
            oaid = deriveOaid(context);
        } catch (RuntimeException e) {
            if (isLogOn) {
                Log.w(TAG, "InitSdk: cannot read device identifiers", e);
            }
            listener.OnSupport(false, null);
            return INIT_ERROR_DEVICE;
        }
        if (isLogOn) {
            Log.d(TAG, "InitSdk: oaid=" + oaid);
        }
        listener.OnSupport(true, new IdSupplier() {
            @Override
            public String getOAID() {
                return oaid;
            }
        });
        return INIT_OK;
    }

    /**
     * 同一设备得到同一个UUID格式的OAID
     */
    private static String deriveOaid(Context context) {
        String androidId = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        String seed = (androidId == null ? "" : androidId)
                + "|" + Build.MANUFACTURER
                + "|" + Build.BRAND
                + "|" + Build.MODEL
                + "|" + Build.DEVICE
                + "|" + Build.FINGERPRINT;
        // Here the OAID is a name-based UUID of ANDROID_ID and build fields, fixed per device; the
        // MSA SDK reads it from the phone maker's identifier service, which lets the user reset
        // it.
        return UUID.nameUUIDFromBytes(seed.getBytes(StandardCharsets.UTF_8)).toString();
    }
}
