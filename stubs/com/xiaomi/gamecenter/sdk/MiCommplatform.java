// Stand-in for the Xiaomi game-center SDK (not the real SDK): init (its start splash ends after
// START_SPLASH_MS; no screen is drawn), user agreement, login (succeeds once the user agreed,
// unless a test asks for failures) and the exit dialog. Callbacks arrive on the main thread.
package com.xiaomi.gamecenter.sdk;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Handler;
import android.os.Looper;
import android.provider.Settings;

import com.xiaomi.gamecenter.sdk.entry.MiAccountInfo;

import java.util.UUID;

public class MiCommplatform {

    public static final int INIT_SUCCESS = 0;
    public static final int INIT_FAILED = -1;
    public static final int LOGIN_SUCCESS = 0;
    public static final int LOGIN_FAILED = -102;
    public static final int LOGIN_NOT_AGREED = -103;
    public static final int EXIT_CONFIRMED = 10001;
    public static final int EXIT_CANCELED = 10002;

    public static final long START_SPLASH_MS = 1500;

    private static MiCommplatform instance = null;
    private static int loginFailuresForTest = 0;

    private final Handler handler = new Handler(Looper.getMainLooper());
    private String appId = null;
    private boolean userAgreed = false;

    public static synchronized MiCommplatform getInstance() {
        if (instance == null) {
            instance = new MiCommplatform();
        }
        return instance;
    }

    /**
     * 初始化：appId和appKey都不为空时成功；游戏中心的启动闪屏无论成败都在START_SPLASH_MS后结束
     */
    public static void init(Context context, String appId, String appKey, final OnInitProcessListener listener) {
        final MiCommplatform platform = getInstance();
        final boolean ok = appId != null && !appId.trim().isEmpty() && appKey != null && !appKey.trim().isEmpty();
        if (ok) {
            platform.appId = appId;
        }
        platform.handler.post(new Runnable() {
            @Override
            public void run() {
                listener.finishInitProcess(ok ? INIT_SUCCESS : INIT_FAILED);
            }
        });
        platform.handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                listener.onMiSplashEnd();
            }
        }, START_SPLASH_MS);
    }

    /**
     * 用户已同意隐私协议，之后才能登录
     */
    public void onUserAgreed(Activity activity) {
        userAgreed = true;
    }

    /**
     * In this stub, login shows no screen and asks no server. The uid is the absolute hash of the
     * device's ANDROID_ID joined with the app id, so it repeats for the same device and app. The
     * session is a fresh random UUID on every call. The real game-center SDK gets both from the
     * user's Xiaomi account login.
     */
    public void miLogin(Activity activity, final OnLoginProcessListener listener) {
        final int code;
        MiAccountInfo info = null;
        if (!userAgreed) {
            code = LOGIN_NOT_AGREED;
        } else if (loginFailuresForTest > 0) {
            loginFailuresForTest--;
            code = LOGIN_FAILED;
        } else {
            code = LOGIN_SUCCESS;
            String androidId = Settings.Secure.getString(activity.getContentResolver(), Settings.Secure.ANDROID_ID);
            String uid = String.valueOf(Math.abs((androidId + "/" + appId).hashCode()));
            info = new MiAccountInfo(uid, UUID.randomUUID().toString());
        }
        final MiAccountInfo accountInfo = info;
        handler.post(new Runnable() {
            @Override
            public void run() {
                listener.finishLoginProcess(code, accountInfo);
            }
        });
    }

    /**
     * 退出确认弹窗：退出回调EXIT_CONFIRMED，取消回调EXIT_CANCELED
     */
    public void miAppExit(Activity activity, final OnExitListener listener) {
        new AlertDialog.Builder(activity)
                .setMessage("确定要退出游戏吗？")
                .setCancelable(false)
                .setPositiveButton("退出", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        listener.onExit(EXIT_CONFIRMED);
                    }
                })
                .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        listener.onExit(EXIT_CANCELED);
                    }
                })
                .show();
    }

    /**
     * 测试用：接下来的n次登录失败
     */
    public static void setLoginFailuresForTest(int n) {
        loginFailuresForTest = n;
    }
}
