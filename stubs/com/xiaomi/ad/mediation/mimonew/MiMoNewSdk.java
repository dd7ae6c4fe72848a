// Stand-in for the Xiaomi ad SDK (not the real SDK): SDK init. A blank app id fails; ads can be
// requested only after a successful init.
package com.xiaomi.ad.mediation.mimonew;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.xiaomi.ad.mediation.MMAdError;
import com.xiaomi.ad.mediation.internal.config.IMediationConfigInitListener;

public class MiMoNewSdk {

    private static final String TAG = "MiMoNewSdk";
    private static boolean initialized = false;

    public static void init(Context context, String appId, String appName, MIMOAdSdkConfig config,
                            final IMediationConfigInitListener listener) {
        final boolean ok = appId != null && !appId.trim().isEmpty();
        if (ok) {
            initialized = true;
        }
        if (config != null && config.debug) {
            Log.d(TAG, "init appId=" + appId + " appName=" + appName + " staging=" + config.staging + " ok=" + ok);
        }
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (ok) {
                    listener.onSuccess();
                } else {
                    listener.onFailed(MMAdError.ERROR_INVALID_APP);
                }
            }
        });
    }

    public static boolean isInitialized() {
        return initialized;
    }
}
