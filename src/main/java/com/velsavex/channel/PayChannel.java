/*
 * Contract for a payment backend. It is handed its PayConfig, follows only application-level
 * hooks, initializes with an InitCallback, and takes purchase requests as a JSON string.
 */
package com.velsavex.channel;

import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;

import com.velsavex.configs.PayConfig;

/**
 * 支付渠道，由SdkManager按payConfig中的path反射创建
 */
public interface PayChannel {

    void setConfig(PayConfig config);

    void doAttachBaseContext(Context context);

    void doApplication(Context context);

    void init(Context context, InitCallback initCallback);

    void doOnTerminate();

    void doOnLowMemory();

    void doOnTrimMemory();

    void doOnConfigurationChanged(Configuration newConfig);

    /**
     * Receives forwarded activity results with Android's request code, result code and data
     * intent.
     */
    void onActivityResult(int requestCode, int resultCode, Intent data);

    /**
     * @param productInfo JSON：pay_type、price、pid
     */
    void pay(String productInfo);
}
