/*
 * Reports whether channel initialization succeeded, with a message describing the outcome.
 */
package com.velsavex.channel;

/**
 * 广告与支付渠道初始化结果回调，由游戏端传入initSdk
 */
public interface InitCallback {

    void onInitResult(boolean success, String msg);
}
