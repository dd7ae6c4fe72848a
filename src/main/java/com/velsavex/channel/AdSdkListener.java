package com.velsavex.channel;

/**
 * 视频广告结果回调，由游戏端传入initSdk
 */
public interface AdSdkListener {

    /**
     * @param rewarded 是否看完视频，可以发放奖励
     */
    void onVideoResult(boolean rewarded);
}
