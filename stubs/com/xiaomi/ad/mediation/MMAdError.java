// Stand-in for the Xiaomi ad SDK (not the real SDK): the error a failed load or show reports, and
// the checks every ad request goes through.
package com.xiaomi.ad.mediation;

import com.xiaomi.ad.mediation.mimonew.MiMoNewSdk;

public class MMAdError {

    public static final int ERROR_NOT_INITIALIZED = -100;
    public static final int ERROR_NOT_CREATED = -101;
    public static final int ERROR_INVALID_SLOT = -200;
    public static final int ERROR_INVALID_VIEW = -300;
    public static final int ERROR_INVALID_APP = -400;

    public int errorCode;
    public String errorMessage;

    public MMAdError(int errorCode, String errorMessage) {
        this.errorCode = errorCode;
        this.errorMessage = errorMessage;
    }

    /**
     * 请求前的校验：SDK未初始化、未调用onCreate或广告位id为空时返回错误，否则返回null
     */
    public static MMAdError checkRequest(String slotId, boolean created) {
        if (!MiMoNewSdk.isInitialized()) {
            return new MMAdError(ERROR_NOT_INITIALIZED, "MiMoNewSdk is not initialized");
        }
        if (!created) {
            return new MMAdError(ERROR_NOT_CREATED, "onCreate() was not called");
        }
        if (slotId == null || slotId.trim().isEmpty()) {
            return new MMAdError(ERROR_INVALID_SLOT, "slot id is blank");
        }
        return null;
    }

    @Override
    public String toString() {
        return "MMAdError{code=" + errorCode + ", msg=" + errorMessage + "}";
    }
}
