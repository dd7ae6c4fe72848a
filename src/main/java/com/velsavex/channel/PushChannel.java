/*
 * Contract for a push backend: it is configured with a PushConfig, given the application hooks,
 * then initialized with a channel-ready callback.
 */
package com.velsavex.channel;

import android.content.Context;

import com.velsavex.configs.PushConfig;

/**
 * 推送渠道，由SdkManager按pushConfig中的path反射创建
 */
public interface PushChannel {

    void setConfig(PushConfig config);

    void doAttachBaseContext(Context context);

    void doApplication(Context context);

    void init(Context context, SdkInitCallback sdkInitCallback);
}
