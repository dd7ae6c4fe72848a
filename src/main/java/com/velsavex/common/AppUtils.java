/*
 * Static helpers that read an asset as text, look up a string resource by name, and trigger a
 * vibration.
 */
package com.velsavex.common;

import android.content.Context;
import android.os.Vibrator;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;

public class AppUtils {

    /**
     * 读取assets中的文件，读取失败返回null
     */
    public static String readFile(Context context, String fileName) {
        try (InputStream in = context.getAssets().open(fileName)) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            int len;
            while ((len = in.read(buffer)) != -1) {
                out.write(buffer, 0, len);
            }
            // Bytes are decoded only after every chunk is collected, so a multi-byte UTF-8
            // character split across two 4096-byte reads still decodes correctly.
            return out.toString("UTF-8");
        } catch (IOException e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * 按名称读取字符串资源，不存在返回空字符串
     */
    public static String getStringByName(Context context, String name) {
        // getIdentifier returns 0 when no string resource has that name, so 0 maps to an empty
        // string instead of a lookup.
        int id = context.getResources().getIdentifier(name, "string", context.getPackageName());
        return id == 0 ? "" : context.getString(id);
    }

    /**
     * 震动提示
     */
    public static void showNotice(Context context, long milliseconds) {
        Vibrator vibrator = (Vibrator) context.getSystemService(Context.VIBRATOR_SERVICE);
        // getSystemService can return null when no vibrator service exists, and the vibration is
        // then skipped.
        if (vibrator != null) {
            vibrator.vibrate(milliseconds);
        }
    }
}
