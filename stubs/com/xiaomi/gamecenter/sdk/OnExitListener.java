// Stand-in for the Xiaomi game-center SDK (not the real SDK): answer of the exit dialog.
package com.xiaomi.gamecenter.sdk;

public interface OnExitListener {

    /**
     * @param code MiCommplatform.EXIT_CONFIRMED 或 MiCommplatform.EXIT_CANCELED
     */
    void onExit(int code);
}
