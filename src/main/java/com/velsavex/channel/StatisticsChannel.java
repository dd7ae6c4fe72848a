/*
 * Contract for an analytics backend. It is configured with a StatisticsConfig and fed the same
 * application and activity lifecycle events as ad channels. It then records custom events as
 * Object-valued maps, level progress as a LevelStatus, and ad activity as a YouZhiAdType and
 * YouzhiAdStatus pair.
 */
package com.velsavex.channel;

import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;

import com.velsavex.configs.AdEventParameter;
import com.velsavex.configs.LevelStatus;
import com.velsavex.configs.StatisticsConfig;
import com.velsavex.configs.YouZhiAdType;
import com.velsavex.configs.YouzhiAdStatus;

import java.util.Map;

/**
 * 统计渠道，由SdkManager按statisticsConfig中的path反射创建
 */
public interface StatisticsChannel {

    void setConfig(StatisticsConfig config);

    void doAttachBaseContext(Context context);

    void doApplication(Context context);

    void init(Context context, SdkInitCallback sdkInitCallback);

    void doResume();

    void doPause();

    void doStop();

    void doStart();

    void doRestart();

    void doNewIntent(Intent intent);

    void doDestroy();

    void doOnTerminate();

    void doOnLowMemory();

    void doOnTrimMemory();

    void doOnConfigurationChanged(Configuration newConfig);

    void eventWithNameAndValue(String eventName, Map<String, Object> value);

    void eventLevel(int level, LevelStatus status);

    void eventAd(YouZhiAdType adType, YouzhiAdStatus adStatus);

    /**
     * Same as eventAd, plus an AdEventParameter carrying the ad id, a numeric code, a message and
     * a tag.
     */
    void eventAdWithObj(YouZhiAdType adType, YouzhiAdStatus adStatus, AdEventParameter adParam);

    void doOnEventObject(String eventName, Map<String, Object> params);
}
