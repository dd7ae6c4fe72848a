/*
 * Single-method sink the game implements to receive ad events as a key and value string pair.
 */
package com.velsavex.channel;

/**
 * 广告事件回调，由游戏端传入initSdk
 */
public interface AdEventCallback {

    void sendEvent(String key, String value);
}
