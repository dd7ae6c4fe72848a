/*
 * Ad formats, each tagged with a fixed numeric key.
 */
package com.velsavex.configs;

/**
 * 广告类型，key从1开始，与统计SDK的AdType顺序一致
 */
public enum YouZhiAdType {
    BANNER(1),
    INTERSTITIAL(2),
    VIDEO(3),
    SPLASH(4),
    NATIVE(5),
    FULL_SCREEN_VIDEO(6);

    /**
     * Read key, not ordinal(): BANNER has ordinal 0 but key 1.
     */
    public final int key;

    YouZhiAdType(int key) {
        this.key = key;
    }
}
