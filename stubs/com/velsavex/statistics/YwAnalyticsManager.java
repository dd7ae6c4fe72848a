// Stand-in for the maker's analytics SDK (not the real SDK): fetches the remote config from
// {server_url}/config (the server stand-in) on a background thread.
package com.velsavex.statistics;

import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;

public class YwAnalyticsManager {
    private static final int TIMEOUT_MS = 5000;
    private static boolean debug = false;

    public static void setDebug(boolean debug) {
        YwAnalyticsManager.debug = debug;
    }

    /**
     * GET {server_url}/config?app_id=..&channel=..，结果在主线程回调
     */
    public static void getSDKConfig(final Callback callback) {
        final Handler mainHandler = new Handler(Looper.getMainLooper());
        if (!YwStatisticsConfigure.isInited()) {
            postFail(mainHandler, callback, "统计SDK未初始化");
            return;
        }
        String base = YwStatisticsConfigure.getServerUrl();
        if (base.isEmpty()) {
            postFail(mainHandler, callback, "server_url未配置");
            return;
        }
        while (base.endsWith("/")) {
            base = base.substring(0, base.length() - 1);
        }
        final String address;
        try {
            address = base + "/config?app_id=" + URLEncoder.encode(YwStatisticsConfigure.getAppId(), "UTF-8")
                    + "&channel=" + URLEncoder.encode(YwStatisticsConfigure.getChannel(), "UTF-8");
        } catch (IOException e) {
            postFail(mainHandler, callback, e.toString());
            return;
        }
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    if (debug) {
                        Log.d(YwStatisticsConfigure.TAG, "getSDKConfig GET " + address);
                    }
                    final JSONObject data = new JSONObject(httpGet(address));
                    if (debug) {
                        Log.d(YwStatisticsConfigure.TAG, "getSDKConfig result " + data);
                    }
                    mainHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            callback.onSuccess(data);
                        }
                    });
                } catch (Exception e) {
                    Log.w(YwStatisticsConfigure.TAG, "getSDKConfig failed: " + e);
                    postFail(mainHandler, callback, e.getMessage() != null ? e.getMessage() : e.toString());
                }
            }
        }, "yw-sdk-config").start();
    }

    private static String httpGet(String address) throws IOException {
        HttpURLConnection conn = (HttpURLConnection) new URL(address).openConnection();
        try {
            conn.setRequestMethod("GET");
            conn.setConnectTimeout(TIMEOUT_MS);
            conn.setReadTimeout(TIMEOUT_MS);
            int code = conn.getResponseCode();
            if (code != HttpURLConnection.HTTP_OK) {
                throw new IOException("HTTP " + code);
            }
            try (InputStream in = conn.getInputStream()) {
                ByteArrayOutputStream out = new ByteArrayOutputStream();
                byte[] buf = new byte[4096];
                int n;
                while ((n = in.read(buf)) != -1) {
                    out.write(buf, 0, n);
                }
                return new String(out.toByteArray(), StandardCharsets.UTF_8);
            }
        } finally {
            conn.disconnect();
        }
    }

    private static void postFail(Handler handler, final Callback callback, final String msg) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                callback.onFail(msg);
            }
        });
    }
}
