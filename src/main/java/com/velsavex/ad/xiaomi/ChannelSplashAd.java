/*
 * Loads one channel splash ad into SplashActivity's splash_container and turns its listener
 * callbacks into activity calls. Show and click are only reported. Skip and dismiss both report a
 * close and end the ad stage. An error reports the failure with the slot id, code and message,
 * then hands over to showSplashAd(index + 1). No state is kept beyond the constructor values, so
 * each attempt creates its own MMAdSplash.
 */
package com.velsavex.ad.xiaomi;

import android.view.ViewGroup;

import com.xiaomi.ad.mediation.MMAdConfig;
import com.xiaomi.ad.mediation.MMAdError;
import com.xiaomi.ad.mediation.splash.MMAdSplash;
import com.velsavex.common.AdLog;
import com.velsavex.configs.AdEventConfig;
import com.velsavex.jni.SdkManager;

/**
 * 小米开屏广告，展示在SplashActivity的splash_container里；失败时轮到下一个开屏广告位
 */
public class ChannelSplashAd {

    private final SplashActivity activity;
    private final String slotId;
    private final int index;

    public ChannelSplashAd(SplashActivity activity, String slotId, int index) {
        this.activity = activity;
        this.slotId = slotId;
        this.index = index;
    }

    public void show() {
        AdLog.log(SdkManager.getSdkConfig().adName, "小米开屏广告请求 index=" + index + " id=" + slotId);
        MMAdSplash splash = new MMAdSplash(activity, slotId);
        // onCreate runs on the new MMAdSplash before load. The config points rendering at
        // splash_container.
        splash.onCreate();
        MMAdConfig config = new MMAdConfig();
        config.setSplashContainer((ViewGroup) activity.findViewById(R.id.splash_container));
        splash.load(config, new MMAdSplash.SplashAdInteractionListener() {
            @Override
            public void onAdShow() {
                activity.reportEvent(AdEventConfig.key.splash_show, AdEventConfig.splash_show);
            }

            @Override
            public void onAdClicked() {
                activity.reportEvent(AdEventConfig.key.splash_click, AdEventConfig.splash_click);
            }

            @Override
            public void onAdSkip() {
                activity.reportEvent(AdEventConfig.key.splash_close, AdEventConfig.splash_close);
                // Skip and dismiss take the same path: report close, then leave the ad stage.
                activity.finishAdStage();
            }

            @Override
            public void onAdDismissed() {
                activity.reportEvent(AdEventConfig.key.splash_close, AdEventConfig.splash_close);
                activity.finishAdStage();
            }

            @Override
            public void onError(MMAdError error) {
                AdLog.log(SdkManager.getSdkConfig().adName, "小米开屏广告失败 index=" + index + " " + error);
                activity.reportEvent(AdEventConfig.key.splash_fail, AdEventConfig.splash_fail + " id=" + slotId + " code=" + error.errorCode + " msg=" + error.errorMessage);
                // Failure moves on to the next slot in order. What happens past the last slot is
                // decided by showSplashAd.
                activity.showSplashAd(index + 1);
            }
        });
    }
}
