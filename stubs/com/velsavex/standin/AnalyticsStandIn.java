// Stand-in for an analytics-service SDK (not the real SDK): records every call it
// receives, with its arguments, so tests and the log show what the game reported.
package com.velsavex.standin;

import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;

import com.velsavex.channel.SdkInitCallback;
import com.velsavex.channel.StatisticsChannel;
import com.velsavex.common.AdLog;
import com.velsavex.configs.AdEventParameter;
import com.velsavex.configs.LevelStatus;
import com.velsavex.configs.StatisticsConfig;
import com.velsavex.configs.YouZhiAdType;
import com.velsavex.configs.YouzhiAdStatus;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class AnalyticsStandIn implements StatisticsChannel {
    private static final List<String> calls = new ArrayList<>();

    private StatisticsConfig config;

    /**
     * 收到的调用，格式 "方法名(参数1, 参数2)"，如 "eventAd(BANNER, SHOW)"
     */
    public static synchronized List<String> getCalls() {
        return new ArrayList<>(calls);
    }

    public static synchronized void clearCalls() {
        calls.clear();
    }

    private String name() {
        return config != null && config.name != null ? config.name : "analytics";
    }

    private void record(String method, Object... args) {
        StringBuilder sb = new StringBuilder(method).append('(');
        for (int i = 0; i < args.length; i++) {
            if (i > 0) {
                sb.append(", ");
            }
            sb.append(args[i]);
        }
        String call = sb.append(')').toString();
        synchronized (AnalyticsStandIn.class) {
            calls.add(call);
        }
        AdLog.log(name(), call);
    }

    @Override
    public void setConfig(StatisticsConfig config) {
        this.config = config;
        record("setConfig", config == null ? null : config.name);
    }

    @Override
    public void doAttachBaseContext(Context context) {
        record("doAttachBaseContext");
    }

    @Override
    public void doApplication(Context context) {
        record("doApplication");
    }

    @Override
    public void init(Context context, SdkInitCallback sdkInitCallback) {
        record("init");
        if (sdkInitCallback != null) {
            sdkInitCallback.onSdkInit(name());
        }
    }

    @Override
    public void doResume() {
        record("doResume");
    }

    @Override
    public void doPause() {
        record("doPause");
    }

    @Override
    public void doStop() {
        record("doStop");
    }

    @Override
    public void doStart() {
        record("doStart");
    }

    @Override
    public void doRestart() {
        record("doRestart");
    }

    @Override
    public void doNewIntent(Intent intent) {
        record("doNewIntent", intent);
    }

    @Override
    public void doDestroy() {
        record("doDestroy");
    }

    @Override
    public void doOnTerminate() {
        record("doOnTerminate");
    }

    @Override
    public void doOnLowMemory() {
        record("doOnLowMemory");
    }

    @Override
    public void doOnTrimMemory() {
        record("doOnTrimMemory");
    }

    @Override
    public void doOnConfigurationChanged(Configuration newConfig) {
        record("doOnConfigurationChanged", newConfig == null ? null : newConfig.orientation);
    }

    @Override
    public void eventWithNameAndValue(String eventName, Map<String, Object> value) {
        record("eventWithNameAndValue", eventName, value);
    }

    @Override
    public void eventLevel(int level, LevelStatus status) {
        record("eventLevel", level, status);
    }

    @Override
    public void eventAd(YouZhiAdType adType, YouzhiAdStatus adStatus) {
        record("eventAd", adType, adStatus);
    }

    @Override
    public void eventAdWithObj(YouZhiAdType adType, YouzhiAdStatus adStatus, AdEventParameter adParam) {
        record("eventAdWithObj", adType, adStatus, adParam == null ? null
                : "adId=" + adParam.getAdId() + ", code=" + adParam.getCode() + ", msg=" + adParam.getMsg() + ", tag=" + adParam.getTag());
    }

    @Override
    public void doOnEventObject(String eventName, Map<String, Object> params) {
        record("doOnEventObject", eventName, params);
    }
}
