/*
 * Talks to a game server over HttpURLConnection. fetchConfig sends a GET to server_url plus
 * /config, with app id, channel and package as query parameters. submitRealName POSTs an ID-card
 * number, a name and the package as JSON to /realname. Both go through request, which runs each
 * call on a new thread and posts the outcome to the main looper, so listeners hear back on the
 * main thread.
 */
package com.velsavex.jni;

import android.content.Context;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;

import com.velsavex.common.AdLog;

import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * 服务器接口：获取游戏配置、实名认证。服务器地址为Configs.json中的server_url
 */
public class RealNameService {

    public interface ConfigListener {
        void onSuccess(String data);

        /**
         * @param code HTTP状态码，网络异常为-1
         */
        void onFail(int code);
    }

    /**
     * Bound to the main looper when the class loads, so it works from any thread and its posts run
     * on the UI thread.
     */
    private static final Handler mainHandler = new Handler(Looper.getMainLooper());

    public static void fetchConfig(Context context, ConfigListener listener) {
        // Uri.Builder percent-encodes each appended query value, so channel or package values
        // containing spaces or ampersands arrive intact.
        String url = Uri.parse(SdkManager.getConfigString("server_url") + "/config").buildUpon()
                .appendQueryParameter("app_id", SdkManager.getSdkConfig().yw_app_id)
                .appendQueryParameter("channel", SdkManager.getSdkConfig().channel)
                .appendQueryParameter("pkg", context.getPackageName())
                .build().toString();
        request(url, null, listener);
    }

    public static void submitRealName(Context context, String id, String name, ConfigListener listener) {
        try {
            JSONObject body = new JSONObject();
            body.put("id_card", id);
            body.put("name", name);
            body.put("pkg", context.getPackageName());
            request(SdkManager.getConfigString("server_url") + "/realname", body.toString(), listener);
        } catch (Exception e) {
            e.printStackTrace();
            // This failure is reported synchronously on the caller's thread, unlike network
            // outcomes, which are posted to the main thread.
            listener.onFail(-1);
        }
    }

    /**
     * 在后台线程请求，结果回到主线程；body为null时GET，否则POST JSON
     */
    private static void request(final String url, final String body, final ConfigListener listener) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                // code stays -1 if the connection throws before any status arrives, which matches
                // the -1 network-error meaning of onFail.
                int code = -1;
                String result = null;
                try {
                    HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
                    conn.setConnectTimeout(5000);
                    conn.setReadTimeout(5000);
                    // A null body means GET; any body, even an empty one, switches to POST with a
                    // JSON content type.
                    if (body != null) {
                        conn.setRequestMethod("POST");
                        conn.setDoOutput(true);
                        conn.setRequestProperty("Content-Type", "application/json; charset=utf-8");
                        try (OutputStream out = conn.getOutputStream()) {
                            out.write(body.getBytes("UTF-8"));
                        }
                    }
                    code = conn.getResponseCode();
                    // The body is read only on a 200 response; any other status leaves result
                    // null, so the listener receives that status.
                    if (code == HttpURLConnection.HTTP_OK) {
                        try (InputStream in = conn.getInputStream()) {
                            ByteArrayOutputStream out = new ByteArrayOutputStream();
                            byte[] buffer = new byte[4096];
                            int len;
                            while ((len = in.read(buffer)) != -1) {
                                out.write(buffer, 0, len);
                            }
                            result = out.toString("UTF-8");
                        }
                    }
                    conn.disconnect();
                } catch (Exception e) {
                    AdLog.log("RealNameService", "请求失败：" + url + " " + e);
                }
                // A 200 whose body read then threw also ends with null data and is reported as -1,
                // not 200; a 404, for example, gives onFail(404).
                final int failCode = code == HttpURLConnection.HTTP_OK ? -1 : code;
                final String data = result;
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (data != null) {
                            listener.onSuccess(data);
                        } else {
                            listener.onFail(failCode);
                        }
                    }
                });
            }
        }).start();
    }
}
