/*
 * Contract for a share backend; unlike the other channels it gets no config object, and its init
 * also takes the ad event sink.
 */
package com.velsavex.channel;

import android.content.Context;

/**
 * 分享渠道，由SdkManager按shareConfig中的path反射创建
 */
public interface ShareChannel {

    void doAttachBaseContext(Context context);

    void doApplication(Context context);

    void init(Context context, SdkInitCallback sdkInitCallback, AdEventCallback adEventCallback);
}
