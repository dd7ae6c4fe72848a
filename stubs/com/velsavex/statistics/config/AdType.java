// Stand-in for the maker's analytics SDK (not the real SDK): ad types, in the order of
// com.velsavex.configs.YouZhiAdType keys 1..6.
package com.velsavex.statistics.config;

public enum AdType {
    BANNER,
    INTERSTITIAL,
    VIDEO,
    SPLASH,
    NATIVE,
    FULL_SCREEN_VIDEO
}
