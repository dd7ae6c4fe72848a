// Stand-in for the Xiaomi game-center SDK (not the real SDK): result of MiCommplatform.init and
// the end of the game center's start splash.
package com.xiaomi.gamecenter.sdk;

public interface OnInitProcessListener {

    void finishInitProcess(int code);

    void onMiSplashEnd();
}
