/*
 * Application subclass that forwards process-level events to SdkManager, and it runs only when
 * declared as the application class in the manifest. Channel loading runs in attachBaseContext,
 * before onCreate. onCreate then forwards the create event and calls initAdSdk, in that order.
 */
package com.velsavex.jni;

import android.app.Application;
import android.content.Context;
import android.content.res.Configuration;

/**
 * 应用入口：加载渠道与配置，转发应用级回调
 */
public class SdkApplication extends Application {

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        SdkManager.loadChannelsFromConfig(base);
    }

    @Override
    public void onCreate() {
        super.onCreate();
        SdkManager.onApplicationCreate(this);
        SdkManager.initAdSdk(this);
    }

    @Override
    public void onTerminate() {
        super.onTerminate();
        SdkManager.onTerminateAll();
    }

    @Override
    public void onLowMemory() {
        super.onLowMemory();
        SdkManager.onLowMemoryAll();
    }

    @Override
    public void onTrimMemory(int level) {
        super.onTrimMemory(level);
        // The trim level is dropped, because the callee takes no arguments.
        SdkManager.onTrimMemoryAll();
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        SdkManager.onConfigChangedAll(newConfig);
    }
}
