/*
 * Called with a channel's name once that channel finishes initializing.
 */
package com.velsavex.channel;

/**
 * 统计渠道初始化完成回调，由游戏端传入initSdk
 */
public interface SdkInitCallback {

    void onSdkInit(String channelName);
}
