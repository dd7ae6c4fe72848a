// Stand-in for the Xiaomi ad SDK (not the real SDK): the request parameters of a feed, splash or
// video ad.
package com.xiaomi.ad.mediation;

import android.view.ViewGroup;

public class MMAdConfig {

    public int imageWidth = 0;
    public int imageHeight = 0;
    public int adCount = 1;

    private ViewGroup splashContainer = null;

    /**
     * 开屏广告展示的容器
     */
    public void setSplashContainer(ViewGroup container) {
        splashContainer = container;
    }

    public ViewGroup getSplashContainer() {
        return splashContainer;
    }
}
