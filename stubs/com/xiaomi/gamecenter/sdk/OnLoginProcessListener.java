// Stand-in for the Xiaomi game-center SDK (not the real SDK): result of MiCommplatform.miLogin.
package com.xiaomi.gamecenter.sdk;

import com.xiaomi.gamecenter.sdk.entry.MiAccountInfo;

public interface OnLoginProcessListener {

    /**
     * @param code MiCommplatform.LOGIN_SUCCESS（0）为成功，失败时accountInfo为null
     */
    void finishLoginProcess(int code, MiAccountInfo accountInfo);
}
