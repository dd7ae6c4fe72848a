// Stand-in for the Xiaomi ad SDK (not the real SDK): result of MiMoNewSdk.init.
package com.xiaomi.ad.mediation.internal.config;

public interface IMediationConfigInitListener {

    void onFailed(int code);

    void onSuccess();
}
