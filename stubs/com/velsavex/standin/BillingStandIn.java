// Stand-in for a billing SDK (not the real SDK): records each pay request and answers
// "unpaid"; only a test's setPaidForTest(true) makes it answer "paid".
package com.velsavex.standin;

import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;

import com.velsavex.channel.InitCallback;
import com.velsavex.channel.PayChannel;
import com.velsavex.common.AdLog;
import com.velsavex.configs.PayConfig;
import com.velsavex.jni.SdkManager;
import com.velsavex.prefs.SdkPreferences;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

public class BillingStandIn implements PayChannel {
    private static final List<String> payRequests = new ArrayList<>();
    private static boolean paidForTest = false;

    private PayConfig config;

    /**
     * 仅供测试：让后续支付请求返回已支付
     */
    public static synchronized void setPaidForTest(boolean paid) {
        paidForTest = paid;
    }

    /**
     * 收到的支付请求（productInfo原文）
     */
    public static synchronized List<String> getPayRequests() {
        return new ArrayList<>(payRequests);
    }

    public static synchronized void clearPayRequests() {
        payRequests.clear();
    }

    private String tag() {
        return config != null && config.name != null ? config.name : "billing";
    }

    @Override
    public void setConfig(PayConfig config) {
        this.config = config;
    }

    @Override
    public void doAttachBaseContext(Context context) {
        AdLog.log(tag(), "doAttachBaseContext");
    }

    @Override
    public void doApplication(Context context) {
        AdLog.log(tag(), "doApplication");
    }

    @Override
    public void init(Context context, InitCallback initCallback) {
        AdLog.log(tag(), "支付替身初始化完成");
        if (initCallback != null) {
            initCallback.onInitResult(true, tag() + " ready");
        }
    }

    @Override
    public void doOnTerminate() {
        AdLog.log(tag(), "doOnTerminate");
    }

    @Override
    public void doOnLowMemory() {
        AdLog.log(tag(), "doOnLowMemory");
    }

    @Override
    public void doOnTrimMemory() {
        AdLog.log(tag(), "doOnTrimMemory");
    }

    @Override
    public void doOnConfigurationChanged(Configuration newConfig) {
        AdLog.log(tag(), "doOnConfigurationChanged orientation=", newConfig == null ? "" : newConfig.orientation);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        AdLog.log(tag(), "onActivityResult requestCode=" + requestCode + " resultCode=" + resultCode);
    }

    @Override
    public void pay(String productInfo) {
        boolean paid;
        synchronized (BillingStandIn.class) {
            payRequests.add(productInfo);
            paid = paidForTest;
        }
        AdLog.log(tag(), "收到支付请求 productInfo:" + productInfo + " 结果:" + (paid ? "已支付" : "未支付"));
        if (!paid) {
            SdkManager.showToast("支付未完成");
            return;
        }
        String payType = "";
        try {
            payType = new JSONObject(productInfo).optString("pay_type", "");
        } catch (JSONException e) {
            AdLog.log(tag(), "支付参数解析失败:" + e.getMessage());
        }
        if ("remove_ad".equals(payType)) {
            SdkPreferences.putBoolean("is_remove_ad", true);
        }
        SdkManager.hideAdContainer();
        SdkManager.showToast("支付成功！");
    }
}
