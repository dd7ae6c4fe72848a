/*
 * Contract for a pluggable ad backend. It receives the application attach and create hooks,
 * activity lifecycle and memory events, and one init call carrying every game-side callback. After
 * that it takes per-format commands for banners, interstitials, videos, float and native icons and
 * the more-game panel. Banner and native-icon calls take a string that selects the slot, and
 * float-icon calls take an x,y position.
 */
package com.velsavex.channel;

import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;

/**
 * 广告渠道，由SdkManager按Configs.json中的ad_class_path反射创建
 */
public interface AdChannel {

    void doAttachBaseContext(Context context);

    void doApplication(Context context);

    /**
     * All four game callbacks arrive together here, so results, rewards, event reports and
     * channel-ready notices return through the instances the game passed.
     */
    void init(Context context, InitCallback initCallback, AdSdkListener listener,
              AdEventCallback adEventCallback, SdkInitCallback sdkInitCallback);

    void doResume();

    void doPause();

    void doStop();

    void doStart();

    void doRestart();

    void doNewIntent(Intent intent);

    void doDestroy();

    void doOnTerminate();

    void doOnLowMemory();

    void doOnTrimMemory();

    void doOnConfigurationChanged(Configuration newConfig);

    void initNativeBanner();

    void initNativeInterstitial();

    void showBanner(String level);

    void hideBanner(String level);

    void showInterstitial();

    void showVideo();

    void showFullScreenVideo();

    void showFloatIcon(int x, int y);

    void hideFloatIcon();

    void showNativeIcon(String placement);

    void showNativeMoreGame();

    void gotoYSIntent();

    void gotoMiniGameIntent();

    void showPrivacyAgreement();

    void gameExit();
}
