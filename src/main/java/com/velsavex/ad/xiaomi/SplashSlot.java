/*
 * A slot holds at most one ad. show prefers channelAd when both are set and does nothing when
 * neither is.
 */
package com.velsavex.ad.xiaomi;

/**
 * 一个开屏广告位：自渲染（default）或小米开屏，二者只设置其一
 */
public class SplashSlot {

    DefaultSplashAd defaultAd = null;
    ChannelSplashAd channelAd = null;

    public void show() {
        if (channelAd != null) {
            channelAd.show();
        } else if (defaultAd != null) {
            defaultAd.show();
        }
    }
}
