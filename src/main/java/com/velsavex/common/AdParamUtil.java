/*
 * Decrypts a parameter string in two stages: CipherHelper first turns the text into raw bytes,
 * then AES in GCM mode decrypts them with the key string's bytes, and the plaintext comes back as
 * a String.
 */
package com.velsavex.common;

import android.os.Build;
import android.util.Log;

import javax.crypto.Cipher;
import javax.crypto.spec.GCMParameterSpec;
import javax.crypto.spec.SecretKeySpec;

public class AdParamUtil {

    private static final String TAG = "AdParamUtil";


    /**
     * A blank content or key returns null and an API level below KITKAT returns an empty string.
     * Decryption or tag-check failures propagate as the declared exception. Key bytes use the
     * platform default charset, and GCM checks a 128-bit authentication tag.
     */
    public static String aesDecrypt(String content, String key) throws Exception {
        if (StringUtil.isBlank(content) || StringUtil.isBlank(key)) {
            return null;
        }

        byte[] encrypted = new byte[0];
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            byte[] sSrc = CipherHelper.getInstance().decrypt(content);
            SecretKeySpec secretKeySpec = new SecretKeySpec(key.getBytes(), "AES");
            Cipher cipher = Cipher.getInstance("AES/GCM/NoPadding");
            cipher.init(Cipher.DECRYPT_MODE, secretKeySpec, new GCMParameterSpec(128, key.getBytes()));
            encrypted = cipher.doFinal(sSrc);
            return new String(encrypted);
        }
        Log.i(TAG, encrypted + "aesDecrypt: " + (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) + "android.os.Build.VERSION.SDK_INT" + Build.VERSION.SDK_INT + "android.os.Build.VERSION_CODES.O" + Build.VERSION_CODES.O);
        return "";
    }
}
