// Stand-in for the maker's analytics SDK (not the real SDK): keeps app id, channel and switch,
// and reads the server address ("server_url") from the app's assets/Configs.json.
package com.velsavex.statistics;

import android.content.Context;
import android.util.Log;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;

public class YwStatisticsConfigure {
    static final String TAG = "YwStatistics";

    private static boolean inited = false;
    private static String appId = "";
    private static String channel = "";
    private static boolean enabled = true;
    private static String serverUrl = "";

    public static void init(Context context, String appId, String channel, boolean enabled) {
        YwStatisticsConfigure.appId = appId == null ? "" : appId;
        YwStatisticsConfigure.channel = channel == null ? "" : channel;
        YwStatisticsConfigure.enabled = enabled;
        YwStatisticsConfigure.serverUrl = readServerUrl(context);
        inited = true;
        Log.d(TAG, "init appId=" + YwStatisticsConfigure.appId + " channel=" + YwStatisticsConfigure.channel
                + " enabled=" + enabled + " server_url=" + serverUrl);
    }

    /**
     * 从assets/Configs.json读取server_url，读不到返回""
     */
    private static String readServerUrl(Context context) {
        try (InputStream in = context.getAssets().open("Configs.json")) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buf = new byte[4096];
            int n;
            while ((n = in.read(buf)) != -1) {
                out.write(buf, 0, n);
            }
            JSONObject json = new JSONObject(new String(out.toByteArray(), StandardCharsets.UTF_8));
            return json.optString("server_url", "");
        } catch (IOException | JSONException e) {
            Log.w(TAG, "cannot read server_url from Configs.json: " + e);
            return "";
        }
    }

    public static boolean isInited() {
        return inited;
    }

    public static String getAppId() {
        return appId;
    }

    public static String getChannel() {
        return channel;
    }

    public static boolean isEnabled() {
        return enabled;
    }

    public static String getServerUrl() {
        return serverUrl;
    }
}
