/*
 * Routes SDK log messages to two independent outputs: the Android log, under a fixed tag, when
 * logEnabled is set, and the on-screen DebugLogView overlay when overlayEnabled is set. Each
 * switch is a static flag with its own setter, so callers can turn on either, both or neither
 * before calling log.
 */
package com.velsavex.common;

import android.util.Log;

import com.velsavex.jni.SdkManager;

/**
 * 管理广告日志输出
 */
public class AdLog
{

    private static Boolean logEnabled = false;
    private static boolean overlayEnabled = false;

    /**
     * Builds the message as the format text, a separator, then every argument appended in order
     * with no spacing; format is never treated as a pattern. Any exception is caught and printed,
     * so log never throws to the caller.
     */
    public static void log(String format, Object... args)
    {
        try {
            if (AdLog.logEnabled) {
                StringBuilder sb = new StringBuilder();
                sb.append(format).append("：");
                for (Object arg : args) {
                    sb.append(arg);
                }
                Log.w("[AcmeAdvertiseSDK]", sb.toString());
            }
            logToOverlay(format, args);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    public static void setLogEnabled(Boolean enabled)
    {
        try {
            logEnabled = enabled;
            if (enabled) {
                Log.w("[AcmeAdvertiseSDK]",  "debug: 日志开启....");
            } else {
                Log.w("[AcmeAdvertiseSDK]",  "release: 日志关闭....");
            }
        }catch (Exception ex){
            ex.printStackTrace();
        }
    }

    public static void setOverlayEnabled(boolean enabled)
    {
        overlayEnabled = enabled;
    }

    /**
     * The overlay is given SdkManager.currentActivity; DebugLogView drops the message while it has
     * no activity stored.
     */
    private static void logToOverlay(String format, Object... args)
    {
        if (overlayEnabled) {
            DebugLogView.getInstance(SdkManager.currentActivity).log(format, args);
        }
    }
}
