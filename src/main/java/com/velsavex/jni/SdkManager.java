/*
 * Connects a game to pay, statistics, push, ad and share channels, a JSON configuration, and a set
 * of overlay views and dialogs. loadChannelsFromConfig must run first. It parses the bundled
 * config into configJson, maps it into sdkConfig, and builds each channel by reflection. Nearly
 * every other method reads getSdkConfig() or configJson and fails before that has happened.
 * Server, AB-test and backup values are later merged into the same configJson that every
 * getConfig* accessor reads, so the latest merge wins. Game-facing calls usually move onto the UI
 * thread of the stored Activity and fan out to every channel in the matching map, while the
 * real-name and remove-ads flows share loadingDialog and the click-interval guard.
 */
package com.velsavex.jni;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.ScaleAnimation;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bun.miitmdid.core.MdidSdkHelper;
import com.bun.miitmdid.interfaces.IIdentifierListener;
import com.bun.miitmdid.interfaces.IdSupplier;
import com.google.gson.Gson;
import com.velsavex.R;
import com.velsavex.prefs.SdkPreferences;
import com.velsavex.channel.AdChannel;
import com.velsavex.channel.AdEventCallback;
import com.velsavex.channel.AdMediator;
import com.velsavex.channel.AdSdkListener;
import com.velsavex.channel.InitCallback;
import com.velsavex.channel.PayChannel;
import com.velsavex.channel.PushChannel;
import com.velsavex.channel.SdkInitCallback;
import com.velsavex.channel.ShareChannel;
import com.velsavex.channel.StatisticsChannel;
import com.velsavex.common.AppInfo;
import com.velsavex.common.AppUtils;
import com.velsavex.common.AdLog;
import com.velsavex.common.BlankDialog;
import com.velsavex.common.CenterEditDialog;
import com.velsavex.common.DensityUtil;
import com.velsavex.common.FloatingBoxButton;
import com.velsavex.common.JsonCallback;
import com.velsavex.common.RemoveAdDialog;
import com.velsavex.common.StringUtil;
import com.velsavex.common.TopEditDialog;
import com.velsavex.configs.AdEventParameter;
import com.velsavex.configs.LevelStatus;
import com.velsavex.configs.PayConfig;
import com.velsavex.configs.PushConfig;
import com.velsavex.configs.SdkConfig;
import com.velsavex.configs.ShareConfig;
import com.velsavex.configs.StatisticsConfig;
import com.velsavex.configs.YouZhiAdType;
import com.velsavex.configs.YouzhiAdStatus;
import com.velsavex.statistics.Callback;
import com.velsavex.statistics.YwAnalyticsManager;
import com.velsavex.statistics.YwCrashExceptionManager;
import com.velsavex.statistics.YwStatisticsConfigure;
import com.velsavex.statistics.YwStatisticsEventManager;
import com.velsavex.statistics.config.AdStatus;
import com.velsavex.statistics.config.AdType;
import com.velsavex.statistics.utils.YwStatisticsUtils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SdkManager {
    /**
     * Full-screen container for the remove-ads widget. showRemoveAdWidget creates it once,
     * attaches it to the Activity and then reuses it. Its children are cleared before each new
     * widget and by hideAdContainer, so at most one widget is shown.
     */
    private static RelativeLayout removeAdLayout;
    /**
     * Channel registries keyed by the name in each config entry. A second entry with the same name
     * replaces the first instance in its map. Every fan-out method walks the values in HashMap
     * order, so no calling order between channels is guaranteed.
     */
    private static HashMap<String, PayChannel> payChannels = new HashMap<>();
    private static HashMap<String, StatisticsChannel> statisticsChannels = new HashMap<>();
    private static HashMap<String, PushChannel> pushChannels = new HashMap<>();
    private static HashMap<String, AdChannel> adChannels = new HashMap<>();
    private static HashMap<String, ShareChannel> shareChannels = new HashMap<>();
    /**
     * Configs collected from sdkConfig, skipping entries that equal one already present. Because
     * the lists are static, calling loadChannelsFromConfig again does not add the same entry
     * twice.
     */
    private static List<StatisticsConfig> statisticsConfigs = new ArrayList<>();
    private static List<PayConfig> payConfigs = new ArrayList<>();
    private static List<PushConfig> pushConfigs = new ArrayList<>();
    private static List<ShareConfig> shareConfigs = new ArrayList<>();
    /**
     * Set by initSdk to the same object as appContext; nothing else in this class assigns it.
     */
    public static Activity currentActivity = null;
    /**
     * Holds the Context given to initSdk. Almost every UI method casts it to Activity, so initSdk
     * must receive an Activity and run before them, or the cast or a null dereference fails.
     */
    private static Context appContext = null;
    private static AppInfo appInfo = null;
    /**
     * Filled from the default display in initSdk; buildDeviceInfo measures its own local copy
     * instead.
     */
    private static DisplayMetrics displayMetrics = null;
    public static String sdkVersion = "2.0.0";

    /**
     * Live configuration: the parsed bundled file plus local defaults, later overwritten by
     * server, AB-test and backup values through mergeJsonConfig. hasConfig and every getConfig*
     * accessor read this object, so a value set by the latest merge is the one callers see.
     */
    private static JSONObject configJson = null;
    /**
     * Gson snapshot of configJson taken once in loadChannelsFromConfig. Later merges into
     * configJson do not update it; only its version field is rewritten, in initSdk. Code that
     * reads getSdkConfig() therefore sees load-time values.
     */
    private static SdkConfig sdkConfig = null;
    /**
     * Compared with closeThreshold and clickThreshold by showInterstitialAd, which resets a count
     * to 0 whenever the interval lets an interstitial through.
     */
    public static int closeCount = 0;
    public static int clickCount = 0;
    /**
     * Zero means not yet read. insertAdInterval and clickThreshold are loaded only when their key
     * exists, so with no key they stay 0 and are looked up again on each call. closeThreshold is
     * loaded without a key check and becomes -1 when its key is missing, after which it is never
     * looked up again.
     */
    public static int clickThreshold = 0;
    public static int closeThreshold = 0;
    public static int insertAdInterval = 0;
    /**
     * Set by buildDeviceInfo, either from the value saved in SdkPreferences or from the identifier
     * SDK callback.
     */
    public static String oaid = "";
    public static String umOaid = "";
    /**
     * A non-blank value makes the server-config success path in initAdSdk also merge
     * back_up_configs.
     */
    public static String gaid = "";
    public static String phoneCountry = "";
    public static String displayCountry = "";
    public static String country = "";

    public static boolean isFlagB = false;
    public static boolean isSomeFlag = false;

    private static FloatingBoxButton gameBoxView = null;

    public static AdMediator adMediator = null;

    // 是否使用最新SDK
    public static boolean useLatestSdk = true;
    // ABTest配置
    public static JSONObject abTestConfig = null;

    // 原生广告是否尚未加载
    private static boolean nativeLoaded = true;

    /**
     * Set by onNativeConfigReceived when the client config string equals the local one. initSdk
     * then clears nativeLoaded and starts the native loads itself.
     */
    private static boolean requestError = false;

    //展示好评相关
    private static RelativeLayout praiseLayout = null; //好评布局
    /**
     * Inflated rating panel inside praiseLayout. showPraiseDialog rebuilds both views whenever
     * either one is null.
     */
    private static RelativeLayout praiseView = null; //好评布局
    //延迟关卡数字
    private static int delayLevelInterstitial = 0;
    //插屏计数器
    private static int interstitialCounter = 0;
    //好评关卡
    private static int praiseLevel = 0;
    //延迟缓存
    private static boolean delayLevelCache = true;
    //关卡计数器
    private static int levelCounter = 0;

    // 开启实名认证的渠道
    public static String[] realNameChannels = {"toutiao", "xiaomi_mig", "douyin", "taptap", "m4399", "toutiao1", "mtg",
            "m233w",
            "m233n"};

    // 实名认证顶部对话框
    public static TopEditDialog realNameAuthDialog = null;
    // 实名认证中心对话框
    public static CenterEditDialog realNameInputDialog = null;

    /**
     * Guard that keeps showRealNameDialog from opening a second dialog. It is cleared by
     * handleRealNameResult and by the cancel buttons of both dialogs.
     */
    private static boolean realNameShowing = false;
    // 加载进度框
    private static BlankDialog loadingDialog = null;

    //统计的次数
    public static int levelStartCount = 0, levelPassCount = 0, playLevelCount = 0;


    // 实名认证状态存储
    static SharedPreferences prefs = null;
    // 实名认证状态存储
    static SharedPreferences.Editor prefsEditor = null;

    // 去除广告的对话框
    public static RemoveAdDialog removeAdDialog = null;

    private static RelativeLayout bannerLayout = null;

    private static RelativeLayout splashLayout = null;
    private static RelativeLayout welcomeLayout = null;

    /**
     * Created with no Looper argument when the class initialises, so messages run on the looper of
     * that thread. postRealNameCheck sends to it after a delay, and each message submits the name
     * and ID from whichever dialog is present.
     */
    static Handler realNameHandler = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // Both values start empty, so a message that arrives while neither dialog exists
            // submits empty strings.
            String userName = "";
            String userId = "";
            // The portrait input dialog takes precedence when both dialog fields are set; the
            // landscape dialog is read only when the portrait one is null.
            if (realNameInputDialog != null) {
                userId = realNameInputDialog.getUserId();
                userName = realNameInputDialog.getUserName();
            } else {
                if (realNameAuthDialog != null) {
                    userId = realNameAuthDialog.getUserId();
                    userName = realNameAuthDialog.getUserName();
                }
            }
            RealNameService.submitRealName(appContext, userId, userName, new RealNameService.ConfigListener() {
                @Override
                public void onFail(int i) {
                    // An empty string is not valid JSON, so handleRealNameResult lands in its
                    // catch, shows the generic failure toast and has already dismissed the loading
                    // dialog.
                    handleRealNameResult("");
                    AdLog.log(getSdkConfig().adName, "realNameAuthRequest  onFail >>>> " + i);
                }

                @Override
                public void onSuccess(String result) {
                    AdLog.log(getSdkConfig().adName, "realNameAuthRequest  onSuccess >>>> " + result);
                    handleRealNameResult(result);
                }
            });
        }
    };

    //加载初始化广告
    public static boolean configLoaded = false;
    /**
     * Wall-clock start of the server config request in milliseconds; the success handler turns the
     * elapsed time into whole seconds in the event name.
     */
    public static long configRequestTime = 0;

    // 优玩配置是否获取成功
    public static boolean configFetched = false;
    /**
     * Passed to YwStatisticsConfigure.init; it also decides, together with two channel values,
     * whether initSdk initialises the statistics channels.
     */
    public static boolean statisticsEnabled = true;
    /**
     * Copied into YwStatisticsUtils by initAdSdk just before the statistics configure call.
     */
    public static boolean isGetOaid = true;
    public static boolean isGetGaid = true;

    /**
     * Builds every channel from the bundled config. It reads application meta-data, loads
     * configJson and sdkConfig, fills the config lists, creates channel instances by reflection
     * and finally hands each one the base context. Running it again keeps existing configs and the
     * existing ad channel.
     */
    public static void loadChannelsFromConfig(Context context) {
        List<Integer> payIds = new ArrayList<>();
        List<Integer> shareIds = new ArrayList<>();
        appInfo = new AppInfo();
        try {
            ApplicationInfo applicationInfo = context.getPackageManager()
                    .getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            Object payIdsValue = applicationInfo.metaData.get("PayIds");
            if (payIdsValue != null) {
                String[] payIdsStr = String.valueOf(payIdsValue).split("-");
                for (String item : payIdsStr) {
                    Integer v = Integer.parseInt(item);
                    if (!payIds.contains(v)) {
                        payIds.add(v);
                    }
                }
            }
            // Meta-data values are dash-separated integer ids; for example "2-5-5" yields [2, 5]
            // because duplicates are skipped. A non-numeric piece throws NumberFormatException,
            // which the catch below, limited to NameNotFoundException, does not handle.
            Object shareIdsValue = applicationInfo.metaData.get("Shares");
            if (shareIdsValue != null) {
                String[] shareIdsStr = String.valueOf(shareIdsValue).split("-");
                for (String item : shareIdsStr) {
                    Integer v = Integer.parseInt(item);
                    if (!shareIds.contains(v)) {
                        shareIds.add(v);
                    }
                }
            }
            // Fills appInfo with the installed versionName and the app_name string resource; a
            // missing package only skips these values.
            appInfo.versionName = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
            appInfo.appName = AppUtils.getStringByName(context, "app_name");
        } catch (PackageManager.NameNotFoundException e) {
            e.getLocalizedMessage();
        }

        // loadSdkConfig also assigns configJson as a side effect, which is why
        // getConfigString("adName") further down can work.
        sdkConfig = loadSdkConfig(context);
        // Pay, push and statistics configs are taken whole; only share configs are filtered by the
        // meta-data ids.
        if (sdkConfig.payConfig != null) {
            for (PayConfig item : sdkConfig.payConfig) {
                if (!payConfigs.contains(item)) {
                    payConfigs.add(item);
                }
            }
        }
        if (sdkConfig.pushConfig != null) {
            for (PushConfig item : sdkConfig.pushConfig) {
                if (!pushConfigs.contains(item)) {
                    pushConfigs.add(item);
                }
            }
        }

        if (sdkConfig.statisticsConfig != null) {
            for (StatisticsConfig item : sdkConfig.statisticsConfig) {
                if (!statisticsConfigs.contains(item)) {
                    statisticsConfigs.add(item);
                }
            }
        }
        if (sdkConfig.shareConfig != null) {
            for (ShareConfig item : sdkConfig.shareConfig) {
                // A share config is kept only when its id appears in the Shares meta-data; with
                // ids [2], only the entry whose id is 2 survives.
                if (shareIds.contains(item.id) && !shareConfigs.contains(item)) {
                    shareConfigs.add(item);
                }
            }
        }
        if (payConfigs != null) {
            for (PayConfig payConfig : payConfigs) {
                try {
                    AdLog.log(getSdkConfig().adName, "payConfig.name " + payConfig.name);
                    // path must name a class with an accessible no-arg constructor. A missing
                    // class or a failing constructor is logged and that channel is skipped. A
                    // class that is not a PayChannel throws ClassCastException, which is not
                    // caught.
                    Class<?> channelClass = Class.forName(payConfig.path);
                    PayChannel channel = (PayChannel) channelClass.newInstance();
                    channel.setConfig(payConfig);
                    payChannels.put(payConfig.name, channel);
                } catch (ClassNotFoundException e) {
                    e.printStackTrace();
                } catch (IllegalAccessException e) {
                    e.printStackTrace();
                } catch (InstantiationException e) {
                    e.printStackTrace();
                }
            }
        }

        if (statisticsConfigs != null) {
            for (StatisticsConfig statisticsConfig : statisticsConfigs) {
                try {
                    Log.d(getSdkConfig().adName, "statisticsConfig.name " + statisticsConfig.name);
                    Class<?> channelClass = Class.forName(statisticsConfig.path);
                    StatisticsChannel channel = (StatisticsChannel) channelClass.newInstance();
                    channel.setConfig(statisticsConfig);
                    statisticsChannels.put(statisticsConfig.name, channel);
                } catch (ClassNotFoundException e) {
                    e.printStackTrace();
                } catch (IllegalAccessException e) {
                    e.printStackTrace();
                } catch (InstantiationException e) {
                    e.printStackTrace();
                }
            }
        }

        if (pushConfigs != null) {
            for (PushConfig pushConfig : pushConfigs) {
                try {
                    AdLog.log(getSdkConfig().adName, "PushConfig.name " + pushConfig.name);
                    Class<?> channelClass = Class.forName(pushConfig.path);
                    PushChannel channel = (PushChannel) channelClass.newInstance();
                    channel.setConfig(pushConfig);
                    pushChannels.put(pushConfig.name, channel);
                } catch (ClassNotFoundException e) {
                    e.printStackTrace();
                } catch (IllegalAccessException e) {
                    e.printStackTrace();
                } catch (InstantiationException e) {
                    e.printStackTrace();
                }
            }
        }

        // At most one ad channel is created: only while the map is empty, from ad_class_path, and
        // keyed by the adName config value. Later calls keep the first instance.
        if (adChannels.isEmpty()) {
            try {
                Class<?> channelClass = Class.forName(sdkConfig.ad_class_path);
                AdChannel channel = (AdChannel) channelClass.newInstance();
                adChannels.put(SdkManager.getConfigString("adName"), channel);
            } catch (ClassNotFoundException e) {
                e.printStackTrace();
            } catch (IllegalAccessException e) {
                e.printStackTrace();
            } catch (InstantiationException e) {
                e.printStackTrace();
            }
        }

        if (shareConfigs != null) {
            for (ShareConfig shareConfig : shareConfigs) {
                try {
                    Class<?> channelClass = Class.forName(shareConfig.path);
                    ShareChannel channel = (ShareChannel) channelClass.newInstance();
                    // Share channels get no setConfig call, unlike pay, statistics and push
                    // channels.
                    shareChannels.put(shareConfig.name, channel);
                } catch (ClassNotFoundException e) {
                    e.printStackTrace();
                } catch (IllegalAccessException e) {
                    e.printStackTrace();
                } catch (InstantiationException e) {
                    e.printStackTrace();
                }
            }
        }
        // The base-context hook runs only after every map is filled, in the order pay, statistics,
        // push, ad, share.
        if (payChannels != null) {
            for (PayChannel payChannel : payChannels.values()) {
                payChannel.doAttachBaseContext(context);
            }
        }
        if (statisticsChannels != null) {
            for (StatisticsChannel sta : statisticsChannels.values()) {
                sta.doAttachBaseContext(context);
            }
        }
        if (pushChannels != null) {
            for (PushChannel push : pushChannels.values()) {
                push.doAttachBaseContext(context);
            }
        }
        if (adChannels != null) {
            for (AdChannel ad : adChannels.values()) {
                ad.doAttachBaseContext(context);
            }
        }
        if (shareChannels != null) {
            for (ShareChannel share : shareChannels.values()) {
                share.doAttachBaseContext(context);
            }
        }
    }

    /**
     * Does nothing unless useLatestSdk is true. Otherwise it configures statistics, then fetches
     * server config asynchronously and merges it into configJson. configLoaded is set on both
     * failure and success, so a caller polling it knows the fetch has ended, but only
     * configFetched tells which outcome happened.
     */
    public static void initAdSdk(Context context) {
        AdLog.log(getSdkConfig().adName, "初始化优玩SDK！" + "当前游戏是否使用最新SDK：" + (useLatestSdk ? "是" : "否"));
        if (useLatestSdk) {
            // hasConfig is checked first because getConfigBoolean returns false and prints a stack
            // trace for a missing key.
            if (hasConfig("yz_debug_log") && getConfigBoolean("yz_debug_log")) {
                YwAnalyticsManager.setDebug(true);
            }
            YwStatisticsUtils.isGetOaid = isGetOaid;
            YwStatisticsUtils.isGetGaid = isGetGaid;
            YwStatisticsConfigure.init(context, getSdkConfig().yw_app_id, getSdkConfig().channel, statisticsEnabled);

            // Start time for the elapsed-seconds suffix: a request sent at 1000 ms that succeeds
            // at 3500 ms reports (3500 - 1000) / 1000 = 2.
            configRequestTime = System.currentTimeMillis();
            YwAnalyticsManager.getSDKConfig(new Callback() {
                @Override
                public void onFail(String msg) {
                    // On failure configJson keeps its local values and configFetched stays false.
                    trackConfigResult("优玩配置获取失败");
                    configLoaded = true;
                    AdLog.log(getSdkConfig().adName, "优玩配置获取失败！ msg=" + msg);
                    AdLog.log(getSdkConfig().adName, "优玩配置:" + configJson.toString());
                }


                @Override
                public void onSuccess(JSONObject data) {
                    configFetched = true;
                    trackConfigResult("优玩配置获取成功-" + ((System.currentTimeMillis() - configRequestTime) / 1000));
                    AdLog.log(getSdkConfig().adName, "优玩配置获取成功！");
                    AdLog.log(getSdkConfig().adName, "优玩配置:" + data.toString());
                    try {
                        // Server values overwrite local ones in place; keys whose server value is
                        // blank are skipped.
                        configJson = mergeJsonConfig(configJson, data);
                        // 如果gaid不为空，使用打底配置
                        if (!StringUtil.isBlank(gaid)) {
                            trackConfigResult("使用打底配置");
                            // back_up_configs is merged after the server values, so its entries
                            // override both local and server values, and the object itself can
                            // come from the server response.
                            mergeBackupConfig();
                        }
                        // The overlay flag is read again here because the server merge may have
                        // changed it since loadSdkConfig.
                        if (configJson.has("show_ad_log_view")) {
                            AdLog.setOverlayEnabled(configJson.getBoolean("show_ad_log_view"));
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    // Set only after the merges, so a caller that sees true reads merged values. A
                    // JSONException part-way through still reaches this line, with only the steps
                    // before it applied.
                    configLoaded = true;
                }
            });
        }
    }

    /**
     * 上报配置获取结果
     */
    private static void trackConfigResult(String result) {
        YwStatisticsEventManager.eventWithName(result);
    }

    /**
     * Initialises every statistics channel with a null callback. Unlike initSdk, this path applies
     * no statisticsEnabled or channel check.
     */
    public static void initStaticChannels(Context context) {
        AdLog.log(getSdkConfig().adName, "initStatics");
        for (StatisticsChannel ad : statisticsChannels.values()) {
            ad.init(context, null);
        }
    }

    /**
     * Must receive an Activity, because it is cast and stored as both appContext and
     * currentActivity. It merges AB-test config, records display metrics, initialises preferences
     * and immersive mode, then initialises pay, statistics, push, ad and share channels in that
     * order. Native ad loads are queued from inside the ad-channel loop.
     */
    public static void initSdk(Context context, AdSdkListener listener, InitCallback ic,
                               SdkInitCallback sic, AdEventCallback adEventCallback) {
        appContext = context;
        currentActivity = (Activity) context;
        //先初始化欢迎界面
        if (SdkManager.hasConfig("show_welcome_page")) {
            SdkManager.showWelcomePage((Activity) context, SdkManager.getConfigInt("show_welcome_page"), null);
        }

        // Merged before the channels initialise, so they read AB-test values through the config
        // accessors.
        if (abTestConfig != null) {
            SdkManager.mergeAbTestConfig(abTestConfig);
        }

        WindowManager windowManager = (WindowManager) appContext.getSystemService(Context.WINDOW_SERVICE);
        displayMetrics = new DisplayMetrics();
        windowManager.getDefaultDisplay().getMetrics(displayMetrics);
        // Initialised before hideSystemUi and all channel init, so preference reads made during
        // init work.
        SdkPreferences.init(context);
        hideSystemUi((Activity) context);
        try {
            String p = appContext.getPackageName();
            // The installed versionName replaces whatever version the config mapping produced; a
            // lookup failure is only logged.
            sdkConfig.version = appContext.getPackageManager().getPackageInfo(p, 0).versionName;
        } catch (Exception e) {
            e.printStackTrace();
        }
        for (PayChannel payChannel : payChannels.values()) {
            payChannel.init(context, ic);
        }
        // Statistics channels start when statisticsEnabled is true or the channel is one of the
        // two listed values. Push channels start unconditionally.
        if (statisticsEnabled || getSdkConfig().channel.equals("googleplay") || getSdkConfig().channel.equals("huaweihy")) {
            for (StatisticsChannel sta : statisticsChannels.values()) {
                sta.init(context, sic);
            }
        }
        for (PushChannel sta : pushChannels.values()) {
            sta.init(context, sic);
        }
        // After each ad channel initialises, both native loads are posted to the UI thread. The
        // branches below may queue them again: for requestError, or for the listed package names.
        for (AdChannel ad : adChannels.values()) {
            ad.init(context, ic, listener, adEventCallback, sic);
            ((Activity) appContext).runOnUiThread(
                    new Runnable() {
                        @Override
                        public void run() {
                            SdkManager.loadNativeBanner();
                            SdkManager.loadNativeInterstitial();
                        }
                    });
            // requestError can be true only if onNativeConfigReceived ran earlier. Clearing
            // nativeLoaded stops a later client config from starting these loads again.
            if (requestError) {
                nativeLoaded = false;
                loadNativeInterstitial();
                loadNativeBanner();
            } else {
                // 指定游戏直接加载原生广告
                if (context.getPackageName().equals("com.example.alpha") ||
                        context.getPackageName().equals("com.example.bravo") ||
                        context.getPackageName().equals("com.example.charlie")) {
                    try {
                        loadNativeInterstitial();
                        loadNativeBanner();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        }
        for (ShareChannel sha : shareChannels.values()) {
            sha.init(context, sic, adEventCallback);
        }

        // configFetched is read at this moment. The fetch started by initAdSdk is asynchronous, so
        // a fetch that succeeds later is still reported here as a failure.
        trackConfigResult("广告初始化-优玩配置获取-" + (configFetched ? "成功" : "失败"));
    }

    /**
     * 启动指定的Activity并关闭当前Activity
     */
    public static void startActivityAndFinish(Activity activity, String className) {
        // finish is reached only after startActivity returns, so an unknown class name leaves the
        // current Activity running.
        try {
            Class<?> target = Class.forName(className);
            activity.startActivity(new Intent(activity, target));
            activity.finish();
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
        }
    }

    /**
     * Forwards the application-create hook to all five channel maps, then starts the crash manager
     * with the application context. With empty maps, because loadChannelsFromConfig has not run,
     * only the crash manager starts.
     */
    public static void onApplicationCreate(Context context) {
        for (PayChannel payChannel : payChannels.values()) {
            payChannel.doApplication(context);
        }
        for (StatisticsChannel sta : statisticsChannels.values()) {
            sta.doApplication(context);
        }
        for (PushChannel push : pushChannels.values()) {
            push.doApplication(context);
        }
        for (AdChannel ad : adChannels.values()) {
            ad.doApplication(context);
        }
        for (ShareChannel share : shareChannels.values()) {
            share.doApplication(context);
        }
        YwCrashExceptionManager.getIntance().init(context.getApplicationContext());
    }

    /**
     * Only ad and statistics channels receive resume; pay, push and share channels are not called.
     */
    public static void onResumeAll() {
        for (AdChannel ad : adChannels.values()) {
            ad.doResume();
        }
        for (StatisticsChannel sta : statisticsChannels.values()) {
            sta.doResume();
        }
    }

    /**
     * Pause reaches ad channels first, then statistics channels; pay, push and share channels are
     * not called.
     */
    public static void onPauseAll() {
        for (AdChannel ad : adChannels.values()) {
            ad.doPause();
        }
        for (StatisticsChannel sta : statisticsChannels.values()) {
            sta.doPause();
        }
    }

    /**
     * Stop reaches ad and statistics channels only, in that order.
     */
    public static void onStopAll() {
        for (AdChannel ad : adChannels.values()) {
            ad.doStop();
        }
        for (StatisticsChannel sta : statisticsChannels.values()) {
            sta.doStop();
        }
    }

    /**
     * Start reaches ad and statistics channels only, in that order.
     */
    public static void onStartAll() {
        for (AdChannel ad : adChannels.values()) {
            ad.doStart();
        }
        for (StatisticsChannel sta : statisticsChannels.values()) {
            sta.doStart();
        }
    }

    /**
     * Restart reaches ad and statistics channels only, in that order.
     */
    public static void onRestartAll() {
        for (AdChannel ad : adChannels.values()) {
            ad.doRestart();
        }
        for (StatisticsChannel sta : statisticsChannels.values()) {
            sta.doRestart();
        }
    }

    /**
     * The same Intent object is passed to every ad channel and then every statistics channel.
     */
    public static void onNewIntentAll(Intent intent) {
        for (AdChannel ad : adChannels.values()) {
            ad.doNewIntent(intent);
        }
        for (StatisticsChannel sta : statisticsChannels.values()) {
            sta.doNewIntent(intent);
        }
    }

    /**
     * Destroy reaches ad and statistics channels only; the maps themselves are not cleared, so the
     * instances remain registered.
     */
    public static void onDestroyAll() {
        for (AdChannel ad : adChannels.values()) {
            ad.doDestroy();
        }
        for (StatisticsChannel sta : statisticsChannels.values()) {
            sta.doDestroy();
        }
    }

    /**
     * Terminate reaches pay, statistics and ad channels; push and share channels are not called.
     */
    public static void onTerminateAll() {
        for (PayChannel payChannel : payChannels.values()) {
            payChannel.doOnTerminate();
        }
        for (StatisticsChannel sta : statisticsChannels.values()) {
            sta.doOnTerminate();
        }
        for (AdChannel ad : adChannels.values()) {
            ad.doOnTerminate();
        }
    }

    /**
     * Low-memory reaches pay, statistics and ad channels, in that order.
     */
    public static void onLowMemoryAll() {
        for (PayChannel payChannel : payChannels.values()) {
            payChannel.doOnLowMemory();
        }
        for (StatisticsChannel sta : statisticsChannels.values()) {
            sta.doOnLowMemory();
        }
        for (AdChannel ad : adChannels.values()) {
            ad.doOnLowMemory();
        }
    }

    /**
     * Trim-memory reaches pay, statistics and ad channels, in that order.
     */
    public static void onTrimMemoryAll() {
        for (PayChannel payChannel : payChannels.values()) {
            payChannel.doOnTrimMemory();
        }
        for (StatisticsChannel sta : statisticsChannels.values()) {
            sta.doOnTrimMemory();
        }
        for (AdChannel ad : adChannels.values()) {
            ad.doOnTrimMemory();
        }
    }

    /**
     * The new Configuration goes to pay, statistics and ad channels only.
     */
    public static void onConfigChangedAll(Configuration newConfig) {
        for (PayChannel payChannel : payChannels.values()) {
            payChannel.doOnConfigurationChanged(newConfig);
        }
        for (StatisticsChannel sta : statisticsChannels.values()) {
            sta.doOnConfigurationChanged(newConfig);
        }
        for (AdChannel ad : adChannels.values()) {
            ad.doOnConfigurationChanged(newConfig);
        }
    }

    /**
     * Activity results go only to pay channels, each receiving every request code.
     */
    public static void onActivityResultAll(int reqCode, int resCode,
                                           Intent data) {
        AdLog.log(getSdkConfig().adName, "onActivityResult requestCode=" + reqCode);
        for (PayChannel payChannel : payChannels.values()) {
            payChannel.onActivityResult(reqCode, resCode, data);
        }
    }

    /**
     * Parses the bundled config into configJson, applies log flags and local defaults, adds the
     * installed version and any channel override, then maps the whole object into an SdkConfig
     * with Gson.
     */
    private static SdkConfig loadSdkConfig(Context context) {
        Gson gson = new Gson();
        // Content comes from AppUtils.readFile under the name Configs.json; a parse failure is
        // printed and skips every step up to the Gson mapping.
        String configsStr = AppUtils.readFile(context, "Configs.json");
        try {
            configJson = new JSONObject(configsStr);
            // Log output and the log overlay are switched off unless the file explicitly enables
            // them.
            if (configJson.has("yz_debug_log")) {
                AdLog.setLogEnabled(configJson.getBoolean("yz_debug_log"));
            } else {
                AdLog.setLogEnabled(false);
            }
            if (configJson.has("show_ad_log_view")) {
                AdLog.setOverlayEnabled(configJson.getBoolean("show_ad_log_view"));
            } else {
                AdLog.setOverlayEnabled(false);
            }

            // Defaults are written after the file is parsed, so they overwrite the same keys from
            // the file. For example, a banner_refresh_time of 30 in the file becomes 18.
            initDefaultConfig();
            configJson.put("version",
                    context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName);
            // channel_change is applied after initDefaultConfig, so adName and ad_class_path were
            // already chosen from the original channel value; only the channel field changes here.
            if (configJson.has("channel_change") && !StringUtil.isBlank(configJson.getString("channel_change"))) {
                configJson.put("channel", configJson.getString("channel_change"));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Every key in configJson is offered to SdkConfig; keys that match a field fill it, and
        // the rest are kept only in configJson.
        return gson.fromJson(configJson.toString(), SdkConfig.class);
    }

    /**
     * 初始化默认字段
     */
    private static void initDefaultConfig() {
        try {
            // A missing channel key throws here, so none of the defaults below are written.
            String channel = configJson.getString("channel");
            AdLog.log(channel, "初始化本地默认字段！");
            configJson.put("app_list", "");
            configJson.put("is_privacy", "true");
            configJson.put("is_show_log_view", false);
            configJson.put("default_banner_refresh_time", 18);
            configJson.put("banner_refresh_time", 18);
            // 默认插屏延迟
            configJson.put("intersititia_delay_time", 0);
            configJson.put("show_game_exit_dialog", 0);

            // 默认悬浮广告位图标位置
            configJson.put("float_x", 20);
            configJson.put("float_y", 50);

            // 默认banner刷新时间
            configJson.put("refresh_banner_ad_time", 50);

            // 默认分享配置
            configJson.put("shareConfig", new JSONArray());

            configJson.put("over_ban_time", 0);

            // 默认原生刷新轮询时间
            configJson.put("polling_interval_time", 0);

            configJson.put("intersititia_delay_show_time", 1);

            configJson.put("is_more_game", false);

            configJson.put("is_Over_Ban", 0);

            configJson.put("isSceneRefresh", false);

            // 默认原生插屏是否隐藏banner
            configJson.put("isInterstitalhideBanner", false);

            configJson.put("isSplash", false);

            configJson.put("isLogin", false);
            configJson.put("more_game_type", 1);
            configJson.put("is_native_refresh", false);
            // 默认隐藏Banner
            configJson.put("hidden_banner", true);
            configJson.put("float_ad", false);

            // A missing yw_app_id throws here, so the engine and channel choices below are skipped
            // and adName and ad_class_path keep their file values.
            configJson.put("app_id", configJson.getString("yw_app_id"));

            // 根据引擎类型设置主Activity
            if (configJson.has("engineType") && configJson.getString("engineType").contains("laya")) {
                configJson.put("main_activity_class_path", "demo.MainActivity");
            } else if (configJson.has("engineType") && configJson.getString("engineType").contains("unity")) {
                if (configJson.getString("engineType").contains("2017")) {
                    configJson.put("main_activity_class_path", "com.unity3d.players.UnityGameActivity");
                } else {
                    if (configJson.getString("engineType").contains("2019")) {
                        configJson.put("main_activity_class_path", "com.unity3d.player.UnityPlayerActivity");
                    } else {
                        configJson.put("main_activity_class_path", "com.unity3d.player.UnityGameActivity");
                    }
                }
            }
            // A channel not listed keeps adName and ad_class_path from Configs.json. Fall-through
            // cases let several channel values share one ad implementation.
            switch (channel) {
                case "oppo":
                    AdLog.log(configJson.getString("channel"), "初始化本地默认字段！ oppo");
                    configJson.put("adName", "OppoAd");
                    configJson.put("ad_class_path", "com.velsavex.ad.oppo.OppoAd");

                    // One JSONArray instance is stored under both sort keys, so editing one
                    // through configJson edits the other.
                    JSONArray arr = new JSONArray();
                    arr.put(0, "mod");
                    arr.put(1, "diy");

                    configJson.put("interstitial_ad_sort", arr);
                    configJson.put("banner_ad_sort", arr);

                    configJson.put("delay_level_interstitial", 0);
                    configJson.put("native_style_level", 3);
                    configJson.put("show_praise", 0);
                    configJson.put("delay_level_cache", true);
                    JSONArray mod = new JSONArray();
                    mod.put(0, 2);
                    mod.put(1, 0);
                    mod.put(2, 1);
                    configJson.put("native_style_mod", mod);
                    configJson.put("regLevel", 5);
                    configJson.put("show_default_interval", 0);
                    configJson.put("show_insert_interval", 0);
                    configJson.put("request_interstitial_count", 0);
                    JSONArray mod1 = new JSONArray();
                    mod1.put(0, 3);
                    mod1.put(1, 4);
                    configJson.put("native_style_mod2", mod1);
                    configJson.put("wai_interval_time", 5555);

                    configJson.put("isInterval_receive", false);
                    break;
                case "vivo":
                    configJson.put("adName", "VivoAd");
                    configJson.put("ad_class_path", "com.velsavex.ad.vivo.VivoAd");
                    break;
                case "huawei":
                    configJson.put("adName", "HuaweiAd");
                    configJson.put("ad_class_path", "com.velsavex.ad.huawei.HuaweiAd");
                    break;
                case "huaweihy":
                case "huaweigp":
                    configJson.put("adName", "ToPonAd");
                    configJson.put("ad_class_path", "com.velsavex.ad.topon.ToPonAd");
                    break;
                case "xiaomi":
                case "xiaomi_mig":
                    configJson.put("adName", "XiaomiAd");
                    configJson.put("ad_class_path", "com.velsavex.ad.xiaomi.XiaomiAd");
                    break;
                case "oppohw":
                case "googleplay":
                case "transsion":
                case "samsung":
                case "vivohw":
                case "xiaomihw":
                case "honor":
                    configJson.put("adName", "ApplovinAd");
                    configJson.put("ad_class_path", "com.velsavex.ad.applovin.ApplovinAd");
                    // is_privacy is stored as the string "false", matching the string "true"
                    // written as the default above.
                    configJson.put("is_privacy", "false");
                    break;
                case "admob":
                    configJson.put("adName", "AdMob");
                    configJson.put("ad_class_path", "com.velsavex.ad.admob.AdMob");
                    configJson.put("is_privacy", "false");
                    break;
                case "toutiao":
                    configJson.put("adName", "ToPonAd");
                    configJson.put("ad_class_path", "com.velsavex.ad.topon.ToPonAd");
                    break;
                case "m233":
                case "m233ly":
                    configJson.put("adName", "LeYuanAd");
                    configJson.put("ad_class_path", "com.velsavex.ad.leyuan.LeYuanAd");
                    break;
                case "m233n":
                case "m233w":
                    configJson.put("adName", "ToPonAd");
                    configJson.put("ad_class_path", "com.velsavex.ad.topon.ToPonAd");
                    break;
                case "ohayoo":
                    configJson.put("adName", "OhayooAd");
                    configJson.put("ad_class_path", "com.velsavex.ad.ohayoo.OhayooAd");
                    break;
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Returns at once while useLatestSdk is true, which is its default. Otherwise it merges a
     * config string sent by the client and starts the native ad loads once.
     */
    public static void onNativeConfigReceived(String config) {
        if (useLatestSdk) {
            return;
        }
        AdLog.log(getSdkConfig().adName + "：接收到Native客户端数据>>>>" + config, " localConfig.toString().equals(data)==",
                configJson.toString().equals(config));
        // 客户端数据与本地配置相同，视为请求失败
        try {
            // A client string identical to the serialized local config is treated as a failed
            // request. requestError is set and a request_error event goes to the statistics
            // channels.
            if (configJson.toString().equals(config)) {
                requestError = true;
                Map<String, Object> param = new HashMap<String, Object>();
                param.put("index", 1);
                dispatchUserEvent("request_error", param);
                // nativeLoaded starts true and both branches clear it, so only the first accepted
                // config, or initSdk's requestError path, starts the native loads.
                if (nativeLoaded) {
                    nativeLoaded = false;
                    loadNativeInterstitial();
                    loadNativeBanner();
                }
            } else {
                requestError = false;
                JSONObject infoJson = new JSONObject(config);
                // Only a differing, parseable string reaches here; its non-blank values overwrite
                // local ones.
                configJson = mergeJsonConfig(configJson, infoJson);
                if (nativeLoaded) {
                    nativeLoaded = false;
                    loadNativeInterstitial();
                    loadNativeBanner();
                }
            }
        } catch (Exception e) {
            // When parsing fails, getConfigForClient still merges any AB-test config into
            // configJson; its returned string is not used.
            getConfigForClient();
            e.printStackTrace();
        }
    }

    /**
     * Copies every key from server into local, skipping values whose string form is blank. For
     * example, local {"a":1} merged with {"a":"","b":3} becomes {"a":1,"b":3}. local is modified
     * in place and returned; a null server returns it unchanged.
     */
    public static JSONObject mergeJsonConfig(JSONObject local, JSONObject server) throws JSONException {
        if (server != null) {
            Iterator<String> iterator = server.keys();
            while (iterator.hasNext()) {
                String key = iterator.next();// 获得key
                if (!StringUtil.isBlank(server.getString(key))) {
                    local.put(key, server.get(key));
                }
            }
        }
        return local;
    }

    /**
     * Null until loadChannelsFromConfig has run, and most logging calls here dereference it.
     */
    public static SdkConfig getSdkConfig() {
        return sdkConfig;
    }

    /**
     * Toast显示
     */
    public static void showToast(final String content) {
        ((Activity) appContext).runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Built inside runOnUiThread so callers on any thread can use it; the toast is
                // long and centered.
                Toast toast = Toast.makeText(appContext, content, Toast.LENGTH_LONG);
                toast.setGravity(Gravity.CENTER, 0, 0);
                toast.show();
            }
        });
    }

    public static void showTopNotice() {
        AppUtils.showNotice(appContext, 50);
    }

    public static void showLongNotice() {
        AppUtils.showNotice(appContext, 400);
    }

    /**
     * 打开应用市场详情页
     */
    public static void openMarketPage() {
        // FLAG_ACTIVITY_NEW_TASK lets the start succeed from a non-Activity context. Without an
        // app that handles market URIs, ActivityNotFoundException reaches the caller.
        Uri uri = Uri.parse("market://details?id=" + appContext.getPackageName());
        Intent intent = new Intent(Intent.ACTION_VIEW, uri);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        appContext.startActivity(intent);
    }


    /**
     * 打开指定包名的应用市场详情页
     */
    public static void openMarketForPackage(String packages) {
        // packages is put into the URI unchanged, so it must be a single package name.
        Uri uri = Uri.parse("market://details?id=" + packages);
        Intent intent = new Intent(Intent.ACTION_VIEW, uri);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        appContext.startActivity(intent);
    }

    /**
     * 打开无线设置页面
     */
    public static void openWirelessSettings() {
        Intent intent = null;
        // Releases above API 10 use the public settings action; older ones target the settings
        // component directly.
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.GINGERBREAD_MR1) {
            intent = new Intent(android.provider.Settings.ACTION_WIRELESS_SETTINGS);
        } else {
            intent = new Intent();
            ComponentName component = new ComponentName("com.android.settings",
                    "com.android.settings.WirelessSettings");
            intent.setComponent(component);
            intent.setAction("android.intent.action.VIEW");
        }
        appContext.startActivity(intent);
    }

    /**
     * 设置屏幕方向
     */

    public static void setOrientationByDir(String dir) {
        // Any value other than "portrait" gives landscape. The sensor variants let the device flip
        // 180 degrees within that orientation, and a null dir throws.
        AdLog.log(getSdkConfig().adName, "setOrientation: #dir=" + dir);
        if (dir.equals("portrait")) {
            ((Activity) appContext).setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_PORTRAIT);
        } else {
            ((Activity) appContext).setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE);
        }
    }

    public static void setOrientationLegacy(String argMsg) {
        Log.d("jswrapper", "oratation " + argMsg);
        // Same choice as setOrientationByDir but with fixed orientations, which do not follow a
        // 180-degree flip.
        if (argMsg.equals("portrait")) {
            ((Activity) appContext).setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        } else {
            ((Activity) appContext).setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        }
    }


    /**
     * 获取当前屏幕方向
     */
    public static int getOrientation(Context context) {
        // Portrait, square and undefined configurations all return 1; only landscape returns 0.
        if (context.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
            return 0; // 横屏
        }
        return 1; // 竖屏
    }

    /**
     * 隐藏系统栏（沉浸式全屏）
     */
    public static void hideSystemUi(Activity activity) {
        // IMMERSIVE with HIDE_NAVIGATION keeps the navigation bar hidden until the user swipes.
        // The LAYOUT flags lay content out as if the bars were absent, so hiding them does not
        // resize the view.
        activity.getWindow().getDecorView()
                .setSystemUiVisibility(View.SYSTEM_UI_FLAG_IMMERSIVE |
                        View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN |
                        View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION |
                        View.SYSTEM_UI_FLAG_LAYOUT_STABLE |
                        View.SYSTEM_UI_FLAG_HIDE_NAVIGATION);
        activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
    }

    /**
     * 适配刘海屏
     */
    public static void setNotchScreen(Activity activity) {
        // Below API 28 this does nothing. From API 28 content may extend into the display cutout
        // on the short edges.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            WindowManager.LayoutParams lp = activity.getWindow().getAttributes();
            lp.layoutInDisplayCutoutMode = WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES;
            activity.getWindow().setAttributes(lp);
        }
    }

    /**
     * 隐私政策
     */
    public static void showPrivacyAgreement() {
        AdLog.log(getSdkConfig().adName, "游戏端调用:隐私政策");
        ((Activity) appContext).runOnUiThread(
                new Runnable() {
                    @Override
                    public void run() {
                        for (AdChannel ad : adChannels.values()) {
                            ad.showPrivacyAgreement();
                        }
                    }
                });
    }

    /**
     * 展示开屏欢迎页面
     */
    public static void showLoadSplash() {
        // Shown only when show_load_splash exists and is true; otherwise splashLayout keeps its
        // previous value.
        if (hasConfig("show_load_splash") && getConfigBoolean("show_load_splash")) {
            AdLog.log(getSdkConfig().adName, "展示开屏欢迎页面！");
            // Inflated without a parent and then added on top of the existing content. A second
            // call adds another overlay and keeps only the newest in splashLayout.
            splashLayout = (RelativeLayout) LayoutInflater.from(appContext).inflate(R.layout.load_splash, null);
            RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            // Glide decodes the GIF and caches it on disk with DiskCacheStrategy.RESOURCE.
            Glide.with(appContext).asGif().load(R.drawable.load_splash)
                    .diskCacheStrategy(DiskCacheStrategy.RESOURCE)
                    .into((ImageView) splashLayout.findViewById(R.id.load_gif));
            ((Activity) appContext).addContentView(splashLayout, layoutParams);
        }
    }

    /**
     * 隐藏开屏欢迎页面
     */
    public static void hideSplash() {
        AdLog.log(getSdkConfig().adName, "隐藏开屏欢迎页面！");
        // The overlay is only made invisible; it stays attached, so a later showLoadSplash stacks
        // a new one.
        if (splashLayout != null) {
            splashLayout.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * 欢迎页面
     */
    public static void showWelcomePage(final Activity activity, long timeOut, final JsonCallback jsonCallback) {
        // A null Activity or a timeout of zero or less shows nothing and never calls jsonCallback.
        if (activity == null || timeOut <= 0) {
            return;
        }
        welcomeLayout = (RelativeLayout) LayoutInflater.from(activity).inflate(R.layout.welcome_layout_en, null);
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        activity.addContentView(welcomeLayout, layoutParams);
        ImageView gifImageView = welcomeLayout.findViewById(R.id.unity_gif_view);
        final View imgView = welcomeLayout.findViewById(R.id.imgView);
        // An engineType containing that substring gets a static image; any other value gets the
        // logo with the fade-in and fade-out sequence.
        if (SdkManager.getSdkConfig().engineType.toLowerCase().contains("yang")) {
            Glide.with(activity).load(R.drawable.load_img).into(gifImageView);
        } else {
            imgView.setAlpha(0);
            Glide.with(activity).load(R.drawable.yz_logo_new).into(gifImageView);
            fadeInView(imgView);
        }
        // new Handler() binds to the calling thread's looper, so this must be called on a looper
        // thread. timeOut is in seconds: 3 gives 3000 ms. When a callback is given, the layout is
        // not removed here and the callback must handle it.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                if (jsonCallback != null) {
                    jsonCallback.onResult(null);
                } else {
                    ((ViewGroup) welcomeLayout.getParent()).removeView(welcomeLayout);
                }
            }
        }, timeOut * 1000);
    }


    /**
     * 检查是否显示去除广告按钮
     * 通过获取手机实际尺寸来定位按钮位置
     */
    public static void showRemoveAdWidget(String winInfo) {
        // Shows a pulsing remove-ads button placed by the game's own coordinates. The position is
        // scaled from the game's reported window size to the real screen. Any parsing or
        // arithmetic exception is caught, and no button is shown.
        AdLog.log(getSdkConfig().adName, "showRemoveAdWiget cache:" + SdkPreferences.getBoolean("is_remove_ad") + " info:" + winInfo);
        try {
            JSONObject winJson = new JSONObject(winInfo);
            // A stored purchase wins over the server flag, so a buyer never sees the widget again.
            if (SdkPreferences.getBoolean("is_remove_ad")) {
                AdLog.log(getSdkConfig().adName, "已经支付过去除广告了，不再显示挂件！");
                return;
            }

            // 服务器控制是否显示挂件
            if (!hasConfig("is_remove_ad") || !getConfigBoolean("is_remove_ad")) {
                AdLog.log(getSdkConfig().adName, "服务器未配置显示挂件！");
                return;
            }

            // Real pixel size of the screen, used to scale the coordinates the game reports in its
            // own window units.
            final int realWidth = appContext.getResources().getDisplayMetrics().widthPixels;
            final int realHeight = appContext.getResources().getDisplayMetrics().heightPixels;
            RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(DensityUtil.dpToPx(appContext, 50),
                    DensityUtil.dpToPx(appContext, 50));
            final int width, height;
            // A missing size defaults to 0. The integer division below then throws
            // ArithmeticException, which is caught, so no widget appears.
            if (winJson.has("winSizeWidth")) {
                width = winJson.getInt("winSizeWidth");
            } else {
                width = 0;
            }
            if (winJson.has("winSizeHeight")) {
                height = winJson.getInt("winSizeHeight");
            } else {
                height = 0;
            }

            // Scaling example: realWidth 1080, winSizeWidth 720 and left 36 give a left margin of
            // 1080 * 36 / 720 = 54 pixels. A negative or missing left falls back to right.
            if (winJson.has("left") && winJson.getInt("left") > -1) {
                int left = winJson.getInt("left");
                left = realWidth * left / width;
                layoutParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
                layoutParams.leftMargin = left;
            } else {
                // When left is not usable, right must be present, or getInt throws and the widget
                // is skipped.
                int right = winJson.getInt("right");
                right = realWidth * right / width;
                layoutParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
                layoutParams.rightMargin = right;
            }

            if (winJson.has("top") && winJson.getInt("top") > -1) {
                int top = winJson.getInt("top");
                top = realHeight * top / height;
                layoutParams.addRule(RelativeLayout.ALIGN_PARENT_TOP);
                layoutParams.topMargin = top;
            } else {
                int bottom = winJson.getInt("bottom");
                bottom = realHeight * bottom / height;
                layoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
                layoutParams.bottomMargin = bottom;
            }

            // The view is created on the calling thread but attached inside runOnUiThread below;
            // clicking it opens the purchase dialog.
            final ImageView adView = new ImageView(appContext);
            adView.setImageResource(R.drawable.btn_remove_ad);
            // 缩放动画
            adView.setAnimation(createScaleAnimation());
            adView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    showRemoveAdDialog();
                }
            });
            ((Activity) appContext).runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // The container is created and attached once. Later calls empty it first, so
                    // only the newest widget remains.
                    if (removeAdLayout == null) {
                        removeAdLayout = new RelativeLayout(appContext);
                        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT,
                                RelativeLayout.LayoutParams.MATCH_PARENT);
                        ((Activity) appContext).addContentView(removeAdLayout, layoutParams);
                    } else {
                        if (removeAdLayout.getChildCount() > 0) {
                            removeAdLayout.removeAllViews();
                        }
                    }

                    removeAdLayout.addView(adView, layoutParams);
                    AdLog.log(getSdkConfig().adName, "layoutParams left:" + layoutParams.leftMargin + " right:" + layoutParams.rightMargin +
                            " top:" + layoutParams.topMargin + " bottom:" + layoutParams.bottomMargin);
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 显示原生icon
     */
    public static void showNativeIcon(final String placement) {
        ((Activity) appContext).runOnUiThread(new Runnable() {
            @Override
            public void run() {
                for (AdChannel ad : adChannels.values()) {
                    ad.showNativeIcon(placement);
                }
            }
        });
    }

    /**
     * Fades the view to fully opaque over 1000 ms, waits 300 ms, then fades it to 0.15 alpha over
     * another 1000 ms. The logo stays faint rather than disappearing.
     */
    private static void fadeInView(final View view) {
        AdLog.log(getSdkConfig().adName, "淡入");
        view.animate().alpha(1f).setDuration(1000).setListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                AdLog.log(getSdkConfig().adName, "淡入完成");
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        fadeOutView(view);
                    }
                }, 300);
            }
        });
    }

    private static void fadeOutView(View view) {
        if (view != null) {
            view.animate().alpha(0.15f).setDuration(1000).setListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationEnd(Animator animation) {
                    super.onAnimationEnd(animation);
                    AdLog.log(getSdkConfig().adName, "淡出完成");
                }
            });
        }
    }

    /**
     * 缩小和放大的动画
     */
    public static ScaleAnimation createScaleAnimation() {
        // Shrinks to 80% around the view's center over 500 ms, then reverses. Infinite repeats
        // make it pulse until the view is removed.
        ScaleAnimation beat = new ScaleAnimation(1.0f, 0.8f, 1.0f, 0.8f, Animation.RELATIVE_TO_SELF, 0.5f,
                Animation.RELATIVE_TO_SELF, 0.5f);
        beat.setDuration(500);
        beat.setRepeatCount(Animation.INFINITE);
        beat.setRepeatMode(Animation.REVERSE);
        return beat;
    }

    /**
     * Builds the rating panel once, or again after either button cleared it, and wires both
     * buttons each time. Cancel records a decline; confirm records acceptance and opens the store
     * page for packages.
     */
    public static void showPraiseDialog(final String packages) {
        // The layout is centered, added on top of the Activity content, and holds the inflated
        // panel.
        if (praiseLayout == null || praiseView == null) {
            praiseLayout = new RelativeLayout(appContext);
            RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT,
                    RelativeLayout.LayoutParams.MATCH_PARENT);
            layoutParams.addRule(RelativeLayout.CENTER_IN_PARENT);
            praiseLayout.setGravity(Gravity.CENTER);
            Activity mainActivity = (Activity) appContext;
            mainActivity.addContentView(praiseLayout, layoutParams);
            praiseView = (RelativeLayout) LayoutInflater.from(appContext).inflate(R.layout.good_layout, null);
            praiseView.setGravity(Gravity.CENTER);
            layoutParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
            praiseView.setLayoutParams(layoutParams);
            praiseLayout.addView(praiseView);
        }
        // 取消按钮
        praiseLayout.findViewById(R.id.quxiao_but).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (praiseView != null) {
                    praiseView.setVisibility(View.INVISIBLE);
                }
                // Setting praiseLayout to null makes the next call build a fresh panel instead of
                // reusing the emptied one.
                if (praiseLayout != null) {
                    praiseLayout.removeAllViews();
                    praiseLayout = null;
                }
                try {
                    Map<String, Object> param = new HashMap<String, Object>();
                    param.put("index", 1);
                    dispatchUserEvent("good_quxiao", param);
                } catch (Exception e) {
                    e.printStackTrace();
                }

                // Storing false keeps the praise prompt eligible when showInterstitialAd reaches
                // the configured level again.
                SdkPreferences.putBoolean("show_praise_click", false);


            }
        });
        // 确定按钮
        praiseLayout.findViewById(R.id.haopin_but).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (praiseView != null) {
                    praiseView.setVisibility(View.INVISIBLE);
                }
                if (praiseLayout != null) {
                    praiseLayout.removeAllViews();
                    praiseLayout = null;
                }
                try {
                    Map<String, Object> param = new HashMap<String, Object>();
                    param.put("index", 1);
                    dispatchUserEvent("good_haopin", param);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // Storing true blocks future praise prompts, because showInterstitialAd requires
                // this preference to be false.
                SdkPreferences.putBoolean("show_praise_click", true);
                openMarketForPackage(packages);
            }
        });

    }

    /**
     * 显示插屏
     */
    public static void showInterstitialAd() {
        // Runs on the UI thread and counts every call in levelCounter. Config values are re-read
        // for each ad channel. Click and close limits, the praise prompt and a start delay decide
        // whether showInterstitial is reached; any return skips the remaining channels for this
        // call.
        AdLog.log(getSdkConfig().adName, "游戏端调用:显示插屏");
        ((Activity) appContext).runOnUiThread(
                new Runnable() {
                    @Override
                    public void run() {
                        // Incremented once per call, before any check, so returned calls still
                        // count toward the praise and delay levels.
                        levelCounter++;
                        for (AdChannel ad : adChannels.values()) {
                            if (SdkManager.hasConfig("delay_level_interstitial")) {
                                delayLevelInterstitial = SdkManager.getConfigInt("delay_level_interstitial");
                            }
                            //获取好评触发关卡数
                            if (SdkManager.hasConfig("show_praise")) {
                                praiseLevel = SdkManager.getConfigInt("show_praise");
                            }
                            //是否缓存
                            if (SdkManager.hasConfig("delay_level_cache")) {
                                delayLevelCache = SdkManager.getConfigBoolean("delay_level_cache");
                            }
                            try {
                                // A missing or zero interval disables the click and close limits
                                // below; only the praise and delay checks remain.
                                if (insertAdInterval == 0 && SdkManager.hasConfig("native_show_insert_ad_interval")) {
                                    insertAdInterval = SdkManager.getConfigInt("native_show_insert_ad_interval");
                                }
                                if (insertAdInterval > 0) {
                                    if (clickThreshold == 0 && SdkManager.hasConfig("native_insert_ad_click_count")) {
                                        clickThreshold = SdkManager.getConfigInt("native_insert_ad_click_count");
                                    }
                                    AdLog.log(getSdkConfig().adName, "服务器控制插屏点击:" + clickThreshold + "次后，开启间隔：" + insertAdInterval + "次，才能显示插屏！ 当前点击次数：" + clickCount);
                                    // Example: interval 3, threshold 2 and clickCount 2. The
                                    // counter becomes 1, then 2, and both calls return. The third
                                    // call makes it 3; 3 % 3 == 0, so clickCount resets and the ad
                                    // may show.
                                    if (clickThreshold > 0 && clickCount >= clickThreshold) {
                                        interstitialCounter++;
                                        if (interstitialCounter % insertAdInterval != 0) {
                                            AdLog.log(getSdkConfig().adName, "服务器控制插屏点击:" + clickThreshold + "次后，开启间隔：" + insertAdInterval + "次，才能显示插屏！");
                                            return;
                                        } else {
                                            clickCount = 0;
                                        }
                                    }
                                    // Read without a key check, so a missing key stores -1 and the
                                    // close limit stays off for the rest of the session.
                                    if (closeThreshold == 0) {
                                        closeThreshold = SdkManager.getConfigInt("native_insert_ad_close_count");
                                    }
                                    AdLog.log(getSdkConfig().adName, "服务器控制插屏关闭:" + closeThreshold + "次后，开启间隔：" + insertAdInterval + "次，才能显示插屏！ 当前关闭次数：" + closeCount);
                                    if (closeThreshold > 0 && closeCount >= closeThreshold) {
                                        interstitialCounter++;
                                        if (interstitialCounter % insertAdInterval != 0) {
                                            AdLog.log(getSdkConfig().adName, "服务器控制插屏关闭:" + closeThreshold + "次后，开启间隔：" + insertAdInterval + "次，才能显示插屏！");
                                            return;
                                        } else {
                                            closeCount = 0;
                                        }
                                    }
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }

                            // The counter is advanced here only when both thresholds are still 0.
                            // It is not advanced after closeThreshold has become -1.
                            if (closeThreshold == 0 && clickThreshold == 0) {
                                interstitialCounter++;
                            }
                            // 服务器控制显示好评
                            if (praiseLevel == levelCounter
                                    && (!SdkPreferences.getBoolean("show_praise_click"))
                                    && (!SdkPreferences.getBoolean("isdelayLevel"))) {
                                // Fires only when levelCounter equals show_praise exactly, for
                                // example on the fifth call for a value of 5. Neither stored flag
                                // may be set. It is posted again, so the dialog appears after this
                                // runnable ends.
                                try {
                                    ((Activity) appContext).runOnUiThread(
                                            new Runnable() {
                                                @Override
                                                public void run() {
                                                    showPraiseDialog(appContext.getPackageName());
                                                    try {
                                                        Map<String, Object> param = new HashMap<String, Object>();
                                                        param.put("index", 1);
                                                        dispatchUserEvent("good_show", param);
                                                    } catch (Exception e) {
                                                        e.printStackTrace();
                                                    }
                                                }
                                            });
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }

                            }

                            //原生延迟控制
                            if (delayLevelInterstitial > levelCounter &&
                                    (!SdkPreferences.getBoolean("isdelayLevel"))) {
                                // With delay_level_interstitial 3, calls 1 and 2 return here and
                                // call 3 passes. With caching on, isdelayLevel is then stored, so
                                // later sessions skip both this delay and the praise prompt.
                                AdLog.log(getSdkConfig().adName, "服务器控制请求:" + delayLevelInterstitial + "次后，才能显示插屏！");
                                return;
                            } else {
                                //缓存标记
                                if (delayLevelCache) {
                                    // The flag survives restarts; without caching, the delay
                                    // applies again in every session.
                                    SdkPreferences.putBoolean("isdelayLevel", true);
                                }
                            }

                            // Reached only after every check above has let the call through.
                            ad.showInterstitial();
                        }
                    }
                });
    }

    /**
     * 显示视频广告
     */
    public static void showVideoAd() {

        // Each ad channel's video is started on the UI thread; no removed-ads or count checks
        // apply here.
        AdLog.log(getSdkConfig().adName, "游戏端调用:11视频广告" + appContext);

        ((Activity) appContext).runOnUiThread(new Runnable() {
            @Override
            public void run() {
                for (AdChannel ad : adChannels.values()) {
                    Log.i("ceshi", "run: " + ad);
                    ad.showVideo();
                }
            }
        });


    }

    /**
     * 显示全屏视频
     */
    public static void showFullScreenVideo() {
        // Forwarded to every ad channel on the UI thread without any gating.
        AdLog.log(getSdkConfig().adName, "游戏端调用:显示全屏视频");
        ((Activity) appContext).runOnUiThread(new Runnable() {
            @Override
            public void run() {
                for (AdChannel ad : adChannels.values()) {
                    ad.showFullScreenVideo();
                }
            }
        });
    }

    /**
     * 显示Banner
     */
    public static void showBanner(final String level) {
        AdLog.log(getSdkConfig().adName, "游戏端调用:调用banner");
        // A stored remove-ads purchase stops every banner request before any channel is asked.
        if (SdkPreferences.getBoolean("is_remove_ad")) {
            AdLog.log(getSdkConfig().adName, "已经支付过去除广告了，不再显示Banner！");
            return;
        }
        ((Activity) appContext).runOnUiThread(new Runnable() {
            @Override
            public void run() {
                for (AdChannel ad : adChannels.values()) {
                    ad.showBanner(level);
                }
            }
        });
    }

    /**
     * 隐藏Banner
     */
    public static void hideBanner(String level) {
        // Hiding is not gated by the purchase flag, so it always reaches every ad channel.
        AdLog.log(getSdkConfig().adName, "游戏端调用:隐藏banner");
        ((Activity) appContext).runOnUiThread(new Runnable() {
            @Override
            public void run() {
                for (AdChannel ad : adChannels.values()) {
                    ad.hideBanner(level);
                }
            }
        });
    }

    /**
     * 实名认证
     */
    public static void showRealNameAuthPanel(String type) {
        // Opens the real-name dialog only when the channel is in realNameChannels, the device has
        // not stored a successful verification, and the server has not set show_real_name_auth to
        // -1.
        AdLog.log(getSdkConfig().adName, "showRealNameAuthPanel ======== isReal=" + isRealNameAuthed());
        // 判断当前渠道是否开启实名认证
        if (!Arrays.asList(realNameChannels).contains(getSdkConfig().channel)) {
            AdLog.log(getSdkConfig().adName, " #channel=" + getSdkConfig().channel + " 不开启实名认证！");
            return;
        }
        // 判断是否已经实名认证
        if (isRealNameAuthed()) {
            return;
        }

        // 服务器控制不开启实名认证
        if (hasConfig("show_real_name_auth") && getConfigInt("show_real_name_auth") == -1) {
            // getConfigInt also returns -1 for a value that is not an int, so such a value
            // disables the panel as well.
            AdLog.log(getSdkConfig().adName, " 服务器配置不开启实名认证！");
            return;
        }

        ((Activity) appContext).runOnUiThread(new Runnable() {
            @Override
            public void run() {
                showRealNameDialog();
            }
        });
    }

    /**
     * 显示实名认证弹窗
     */
    private static void showRealNameDialog() {
        // Stops a second dialog from stacking while the first is open; the flag is cleared by a
        // result or by the cancel buttons.
        if (realNameShowing) {
            AdLog.log("Toponad", "当前窗口已经显示了>>>>");
            return;
        }
        realNameShowing = true;
        // Landscape gets the top dialog; portrait and any other orientation get the centered one.
        int orientation = appContext.getResources().getConfiguration().orientation;
        if (orientation == Configuration.ORIENTATION_LANDSCAPE) {
            showRealNameDialogLandscape();
        } else {
            showRealNameDialogPortrait();
        }
    }

    /**
     * Dismisses whichever dialogs exist, on the UI thread, because it is called from the network
     * callback path.
     */
    private static void dismissRealNameDialogs() {
        ((Activity) appContext).runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (realNameInputDialog != null) {
                    AdLog.log("Toponad", "认证成功，关闭弹窗");
                    realNameInputDialog.dismiss();
                }
                if (realNameAuthDialog != null) {
                    AdLog.log("Toponad", "认证成功，关闭弹窗");
                    realNameAuthDialog.dismiss();
                }
            }
        });
    }

    /**
     * Interprets the verification response. It always dismisses the loading dialog and clears
     * realNameShowing before parsing. Code 0 stores success and closes the dialogs; code 2 closes
     * them, shows the offline dialog and stores failure. Any other code, a missing code or
     * unparseable input only shows a toast, leaving the dialog open for another attempt.
     */
    public static void handleRealNameResult(String result) {
        AdLog.log("Toponad", "realNameAuthResult>>>>" + result);
        try {
            if (loadingDialog != null) {
                loadingDialog.dismiss();
            }
            // Cleared before parsing, so even a failed parse lets the dialog be shown again.
            realNameShowing = false;
            JSONObject data = new JSONObject(result);

            if (data.has("code")) {
                int code = data.getInt("code");
                // When code is present, msg must be too, or getString throws and the generic
                // failure toast is shown.
                String msg = data.getString("msg");
                // The user_active event is sent only when user_real_name_active is configured
                // true.
                if (code == 0) {
                    // 实名认证用户激活统计
                    if (hasConfig("user_real_name_active") && getConfigBoolean("user_real_name_active")) {
                        Map<String, Object> param = new HashMap<String, Object>();
                        param.put("event_type", "real_name_auth");
                        dispatchUserEvent("user_active", param);
                    }
                    dismissRealNameDialogs();
                    showToast(StringUtil.isBlank(msg) ? "认证成功！" : msg);
                    //保存认证信息到设备
                    saveRealNameState(true);
                } else if (code == 2) {
                    // Storing false keeps isRealNameAuthed false, so showRealNameAuthPanel will
                    // offer the dialog again later.
                    AdLog.log("Toponad", "未成年直接下线");
                    dismissRealNameDialogs();
                    showOfflineDialog();
                    //保存认证信息到设备
                    saveRealNameState(false);
                } else {
                    // Codes other than 0 and 2 keep the dialog open, so the user can retry.
                    showToast(data.has("msg") ? data.getString("msg") : "认证失败，请重试！");
                }
            } else {
                showToast(data.has("msg") ? data.getString("msg") : "认证失败，请重试！");
            }

        } catch (Exception e) {
            e.printStackTrace();
            showToast("认证失败，请重试！");
        }

    }

    /**
     * 保存实名认证状态
     */
    public static void saveRealNameState(boolean b) {
        // commit writes synchronously, so isRealNameAuthed reads the new value immediately
        // afterwards.
        prefs = appContext.getSharedPreferences("real_name_config", Context.MODE_PRIVATE);
        prefsEditor = prefs.edit();
        prefsEditor.putBoolean("isRealName", b);
        prefsEditor.commit();
    }

    /**
     * 实名认证结果判断
     */
    public static boolean isRealNameAuthed() {
        // Without a context set by initSdk, verification is treated as not done.
        if (appContext == null) {
            return false;
        }
        prefs = appContext.getSharedPreferences("real_name_config", Context.MODE_PRIVATE);
        return prefs.getBoolean("isRealName", false);
    }

    private static long lastClickTime;

    // 两次点击间隔是否不少于1500ms
    public static boolean isClickIntervalPassed() {
        // Every call updates lastClickTime, passed or not. Clicks at 10000, 11000 and 12400 ms
        // give true, false (1000 ms gap) and false (1400 ms gap). Waiting 1500 ms from the last
        // tap is what counts.
        long currentTime = System.currentTimeMillis();
        boolean isPassed = (currentTime - lastClickTime) >= 1500;
        lastClickTime = currentTime;
        return isPassed;
    }

    /**
     * Switches the window to full screen, then shows the top dialog. It cannot be cancelled by
     * back or by touching outside, so only its buttons close it.
     */
    private static void showRealNameDialogLandscape() {
        setFullScreenFlags();
        realNameAuthDialog = new TopEditDialog(appContext);
        realNameAuthDialog.setCancelable(false);
        realNameAuthDialog.setCanceledOnTouchOutside(false);
        realNameAuthDialog.setCommitButton("快速认证", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (isClickIntervalPassed()) {
                    // Checks run in this order: a name longer than 8 characters, an empty name, an
                    // empty ID, then an ID length other than 15 or 18. The first failure shows its
                    // toast and stops.
                    if (realNameAuthDialog.getUserName().length() > 8) {
                        Toast.makeText(appContext, "真实姓名不能超过四个字", Toast.LENGTH_LONG).show();
                        return;
                    }
                    if (TextUtils.isEmpty(realNameAuthDialog.getUserName())) {
                        Toast.makeText(appContext, "真实姓名不能为空", Toast.LENGTH_LONG).show();
                        return;
                    }
                    if (TextUtils.isEmpty(realNameAuthDialog.getUserId())) {
                        Toast.makeText(appContext, "身份证号不能为空", Toast.LENGTH_LONG).show();
                        return;
                    }
                    if (realNameAuthDialog.getUserId().length() != 15 && realNameAuthDialog.getUserId().length() != 18) {
                        Toast.makeText(appContext, "校验失败,请重新输入姓名和身份证", Toast.LENGTH_LONG).show();
                        return;
                    }
                    // The loading dialog stays up until handleRealNameResult dismisses it.
                    loadingDialog = new BlankDialog(appContext);
                    loadingDialog.show();
                    postRealNameCheck();
                }
            }
        });
        realNameAuthDialog.setCancelButton("退出游戏", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Cancelling closes the dialog and clears the guard before asking for
                // confirmation, so confirming can open it again.
                realNameAuthDialog.dismiss();
                realNameShowing = false;
                final Dialog dialog = new Dialog(appContext, R.style.Dialog);
                dialog.setCancelable(false);
                dialog.setCanceledOnTouchOutside(false);
                dialog.setContentView(R.layout.layout_cancel_identification_dialog_ll);
                TextView tv_cancel = dialog.findViewById(R.id.tv_cancel);
                TextView tv_ok = dialog.findViewById(R.id.tv_ok);

                tv_cancel.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Choosing to leave hands off to exitGame, which asks the ad channels to
                        // handle the exit.
                        exitGame();
                    }
                });

                tv_ok.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // showRealNameDialog chooses the dialog by the orientation at that moment,
                        // which may differ from the one just closed.
                        showRealNameDialog();
                        dialog.dismiss();
                    }
                });
                dialog.show();
            }
        });
        realNameAuthDialog.show();
    }

    /**
     * Same validation and cancel flow as the landscape dialog, using the centered dialog and a
     * loading dialog that cannot be cancelled.
     */
    private static void showRealNameDialogPortrait() {
        realNameInputDialog = new CenterEditDialog(appContext);
        realNameInputDialog.setCancelable(false);
        realNameInputDialog.setCanceledOnTouchOutside(false);
        realNameInputDialog.setCommitButton("确认", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (isClickIntervalPassed()) {
                    if (realNameInputDialog.getUserName().length() > 8) {
                        Toast.makeText(appContext, "真实姓名不能超过四个字", Toast.LENGTH_LONG).show();
                        return;
                    }
                    if (TextUtils.isEmpty(realNameInputDialog.getUserName())) {
                        Toast.makeText(appContext, "真实姓名不能为空", Toast.LENGTH_LONG).show();
                        return;
                    }
                    if (TextUtils.isEmpty(realNameInputDialog.getUserId())) {
                        Toast.makeText(appContext, "身份证号不能为空", Toast.LENGTH_LONG).show();
                        return;
                    }
                    if (realNameInputDialog.getUserId().length() != 15 && realNameInputDialog.getUserId().length() != 18) {
                        Toast.makeText(appContext, "校验失败,请重新输入姓名和身份证", Toast.LENGTH_LONG).show();
                        return;
                    }

                    loadingDialog = new BlankDialog(appContext);
                    loadingDialog.setCancelable(false);
                    loadingDialog.show();
                    postRealNameCheck();
                }
            }
        });
        realNameInputDialog.setCancelButton("退出游戏", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                realNameInputDialog.dismiss();
                realNameShowing = false;
                final Dialog dialog = new Dialog(appContext, R.style.Dialog);
                dialog.setCancelable(false);
                dialog.setCanceledOnTouchOutside(false);
                dialog.setContentView(R.layout.layout_cancel_identification_dialog_ll);
                TextView tv_cancel = dialog.findViewById(R.id.tv_cancel);
                TextView tv_ok = dialog.findViewById(R.id.tv_ok);

                tv_cancel.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        exitGame();
                    }
                });

                tv_ok.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        showRealNameDialog();
                        dialog.dismiss();
                    }
                });
                dialog.show();
            }
        });
        realNameInputDialog.show();
    }

    /**
     * Sends message 0 after 500 ms; the handler ignores the message code and reads the dialog
     * fields when it runs.
     */
    private static void postRealNameCheck() {
        // 延迟500ms发起实名认证请求
        realNameHandler.sendEmptyMessageDelayed(0, 500);
    }

    /**
     * 展示去除广告对话框
     */
    public static void showRemoveAdDialog() {
        // Builds a confirmation showing the configured price, defaulting to 1. Confirming opens a
        // loading dialog and calls payRemoveAd, guarded against taps closer than 1500 ms apart.
        removeAdDialog = new RemoveAdDialog(appContext);
        removeAdDialog.setCancelable(false);
        removeAdDialog.setCanceledOnTouchOutside(false);
        int price = 1;
        if (hasConfig("remove_ad_price")) {
            price = getConfigInt("remove_ad_price");
        }
        removeAdDialog.setContent("Are you sure you want to spend $" + price + " to purchase the function of remove advertising?");
        removeAdDialog.setOkButton("ClickSure", new View.OnClickListener() {
            @Override
            public void onClick(final View v) {
                if (isClickIntervalPassed()) {
                    loadingDialog = new BlankDialog(appContext);
                    loadingDialog.setCancelable(false);
                    loadingDialog.show();
                    removeAdDialog.dismiss();
                    payRemoveAd();
                }
            }
        });
        removeAdDialog.setCancelButton("ClickCancel", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                removeAdDialog.dismiss();
            }
        });
        removeAdDialog.show();
    }

    /**
     * 支付去除广告
     */
    public static void payRemoveAd() {
        // Builds the remove_ad request with price and product id and hands it to every pay
        // channel.
        JSONObject jsonObject = new JSONObject();
        int price = 1;
        if (hasConfig("remove_ad_price")) {
            price = getConfigInt("remove_ad_price");
        }
        try {
            jsonObject.put("pay_type", "remove_ad");
            jsonObject.put("price", price);
            // getConfigString returns null for a missing remove_ad_pid, and JSONObject.put with a
            // null value removes the key, so pid is then omitted.
            jsonObject.put("pid", getConfigString("remove_ad_pid"));
        } catch (JSONException e) {
            showToast("支付参数错误！请查验配置！");
            loadingDialog.dismiss();
            return;
        }
        String info = jsonObject.toString();
        AdLog.log(getSdkConfig().adName, "客户端发起支付 productInfo:" + info);
        // Every registered pay channel receives the same request string.
        for (PayChannel payChannel : payChannels.values()) {
            payChannel.pay(info);
        }
        // The request is handed on, so a loading dialog that ClickSure opened no longer blocks the game.
        if (loadingDialog != null) {
            loadingDialog.dismiss();
        }
    }

    /**
     * productInfo is passed unchanged to every pay channel; no loading dialog is involved here.
     */
    public static void startPay(String productInfo) {
        AdLog.log(getSdkConfig().adName, "发起支付 productInfo:" + productInfo);
        for (PayChannel payChannel : payChannels.values()) {
            payChannel.pay(productInfo);
        }
    }

    /**
     * 退出游戏
     */
    public static void exitGame() {
        AdLog.log(getSdkConfig().adName, "游戏端调用:退出游戏");
        // Each ad channel's own exit handling runs; nothing here ends the process.
        for (AdChannel ad : adChannels.values()) {
            ad.gameExit();
        }

    }

    /**
     * 显示互推游戏
     */
    public static void showMutualGame() {
        AdLog.log(getSdkConfig().adName, "游戏端调用:showMutualGame");
        try {
            // "native" and "mini" each call a different method on every ad channel. Other values
            // do nothing, and a missing mutual key is only logged.
            String type = configJson.getString("mutual");
            if (type.equals("native")) {
                for (AdChannel ad : adChannels.values()) {
                    ad.gotoYSIntent();
                }
            } else if (type.equals("mini")) {
                for (AdChannel ad : adChannels.values()) {
                    ad.gotoMiniGameIntent();
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

    }

    /**
     * 上报游戏内部事件
     */

    public static void reportEventName(String eventName) {

        // For one particular adName, names containing that marker also show a native icon, and
        // every event name gets a fixed prefix and a dash before reporting.
        if (getSdkConfig().adName.equals("ApplovinAd")) {
            if (eventName.contains("选择卡片")) {
                showNativeIcon(eventName);
            }
            eventName = "0810" + "-" + eventName;
        }
        AdLog.log(getSdkConfig().adName, "EventWithName:" + eventName);
        YwStatisticsEventManager.eventWithName(eventName);
    }

    /**
     * 上报游戏内部事件,带上整形数据
     */
    public static void reportEventValue(String eventName, int value) {
        // Goes only to YwStatisticsEventManager, not to the statistics channels.
        YwStatisticsEventManager.eventWithNameAndValue(eventName, value);
    }

    /**
     * 上报游戏内部事件,带上字符串数据
     */
    public static void reportEventStringValue(String eventName, String value) {
        // The string overload of the same call; the statistics channels are not called.
        YwStatisticsEventManager.eventWithNameAndValue(eventName, value);
    }

    /**
     * 上报游戏内部事件,带上Map
     */
    public static void reportEventWithMap(String eventName, Map<String, Object> value) {
        // Sent to every statistics channel and then to YwStatisticsEventManager with the same map
        // object.
        for (StatisticsChannel sta : statisticsChannels.values()) {
            sta.eventWithNameAndValue(eventName, value);
        }
        YwStatisticsEventManager.eventWithNameAndValue(eventName, value);
    }

    /**
     * 关卡事件上报
     *
     * @param type  上报类型(start,complete,fail)
     * @param level 等级
     */
    public static void reportLevel(String type, int level) {
        // Types other than start, complete and fail are logged and ignored.
        AdLog.log(getSdkConfig().adName, "reportLevel #levelStatus=" + type + " #level=" + level);
        switch (type) {
            case "start":
                onLevelStatus(level, LevelStatus.START);
                break;
            case "complete":
                onLevelStatus(level, LevelStatus.SUCCESS);
                break;
            case "fail":
                onLevelStatus(level, LevelStatus.FAIL);
                break;
        }
    }

    /**
     * 关卡事件上报
     */
    public static void reportLevelWithName(int level, String type, String levelName) {
        // levelName appears only in the log; the channels receive just the level and the status.
        AdLog.log(getSdkConfig().adName, "reportLevel #levelStatus=" + type + " #level=" + level + " #levelName=" + levelName);
        switch (type) {
            case "start":
                onLevelStatus(level, LevelStatus.START);
                break;
            case "complete":
                onLevelStatus(level, LevelStatus.SUCCESS);
                break;
            case "fail":
                onLevelStatus(level, LevelStatus.FAIL);
                break;
        }
    }

    /**
     * 上报游戏事件，level类型会额外统计关卡数据
     */
    public static void reportGameEvent(String type, String eventName, String data) {
        // For type "level", data must be JSON with game_states and game_level. It reports the
        // level status and may send one-time user_active events. Then any non-empty data, for
        // every type, is turned into a map and sent to the statistics channels under eventName.
        try {
            if (type.equals("level")) {
                // Counts every level event, whatever its game_states value.
                levelStartCount++;
                try {
                    JSONObject levelJson = new JSONObject(data);
                    int gameStates = levelJson.getInt("game_states");
                    // game_states 0 means start, 1 means success, and any other number means fail.
                    if (gameStates == 0) {
                        onLevelStatus(levelJson.getInt("game_level"), LevelStatus.START);
                    } else if (levelJson.getInt("game_states") == 1) {
                        onLevelStatus(levelJson.getInt("game_level"), LevelStatus.SUCCESS);
                    } else {
                        onLevelStatus(levelJson.getInt("game_level"), LevelStatus.FAIL);
                    }
                    // Equality makes the event fire once: with play_level_count_active 3, only the
                    // third finished level sends it.
                    if (levelJson.getInt("game_states") != 0) {
                        playLevelCount++;
                        if (hasConfig("play_level_count_active")) {
                            int activeCount = getConfigInt("play_level_count_active");
                            if (playLevelCount == activeCount) {
                                Map<String, Object> param = new HashMap<String, Object>();
                                param.put("event_type", "play_level");
                                dispatchUserEvent("user_active", param);
                            }
                        }
                    }
                    // Only successes count toward pass_level_count_active, again firing once when
                    // the count equals it.
                    if (levelJson.getInt("game_states") == 1) {
                        levelPassCount++;
                        if (hasConfig("pass_level_count_active")) {
                            int activeCount = getConfigInt("pass_level_count_active");
                            if (levelPassCount == activeCount) {
                                Map<String, Object> param = new HashMap<String, Object>();
                                param.put("event_type", "pass_level");
                                dispatchUserEvent("user_active", param);
                            }
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            return;
        }
        try {
            // Each key of data becomes an entry of the map, for example {"score":5} becomes
            // score=5; invalid JSON is logged and nothing is sent.
            if (data != null && !data.equals("")) {
                JSONObject dataJson = new JSONObject(data);
                Map<String, Object> param = new HashMap<String, Object>();
                Iterator<String> keys = dataJson.keys();
                while (keys.hasNext()) {
                    String key = keys.next();
                    param.put(key, dataJson.get(key));
                }
                dispatchStatisticsEvent(eventName, param);
                return;
            }
            // With null or empty data, the event carries a single entry mapping eventName to "1".
            Map<String, Object> param = new HashMap<String, Object>();
            param.put(eventName, "1");
            dispatchStatisticsEvent(eventName, param);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void reportLevelStatus(int level, com.velsavex.statistics.config.LevelStatus status) {
        // Uses the statistics module's own LevelStatus type and reaches only
        // YwStatisticsEventManager, unlike onLevelStatus, which reaches the channels.
        YwStatisticsEventManager.eventLevel(level, status);

    }

    public static void reportLevelStatusWithMsg(int level, com.velsavex.statistics.config.LevelStatus status, String msg) {
        YwStatisticsEventManager.eventLevel(level, status, msg);

    }

    public static void reportAdEventWithParam(YouZhiAdType adType, YouzhiAdStatus adStatus, AdEventParameter adParam) {
        // Ad type keys are treated as 1-based positions: key 1 maps to the first AdType constant.
        // A key of 0, or one above the number of constants, throws.
        AdType statisticsAdType = AdType.values()[adType.key - 1];
        // Defaults to the first AdStatus constant and takes the last one whose key matches; with
        // no match the default is reported.
        AdStatus statisticsAdStatus = AdStatus.values()[0];
        for (int i = 0; i < AdStatus.values().length; i++) {
            if (AdStatus.values()[i].key == adStatus.key) {
                statisticsAdStatus = AdStatus.values()[i];
            }
        }
        // The parameter is copied field by field into the statistics module's own parameter type,
        // while channels receive the original.
        YwStatisticsEventManager.eventAdWithObj(statisticsAdType, statisticsAdStatus, new com.velsavex.statistics.model.AdEventParameter(adParam.getAdId(),
                adParam.getCode(), adParam.getMsg(), adParam.getTag()));
        for (StatisticsChannel statistics : statisticsChannels.values()) {
            statistics.eventAdWithObj(adType, adStatus, adParam);
        }
    }

    /**
     * 广告事件上报
     */
    public static void reportAdEvent(YouZhiAdType adType, YouzhiAdStatus adStatus) {
        AdType statisticsAdType = AdType.values()[adType.key - 1];
        AdStatus statisticsAdStatus = AdStatus.values()[0];
        for (int i = 0; i < AdStatus.values().length; i++) {
            if (AdStatus.values()[i].key == adStatus.key) {
                statisticsAdStatus = AdStatus.values()[i];
            }
        }
        // The statistics module gets the converted enums; each channel below gets the original
        // values.
        YwStatisticsEventManager.eventAd(statisticsAdType, statisticsAdStatus);

        for (StatisticsChannel statistics : statisticsChannels.values()) {
            statistics.eventAd(adType, adStatus);
        }
    }

    /**
     * 调用原生样式的更多游戏
     */
    public static void showNativeMoreGame() {
        // Forwarded to every ad channel on the UI thread.
        AdLog.log(getSdkConfig().adName, "游戏端调用:更多游戏");
        ((Activity) appContext).runOnUiThread(
                new Runnable() {
                    @Override
                    public void run() {
                        for (AdChannel ad : adChannels.values()) {
                            ad.showNativeMoreGame();
                        }
                    }
                });
    }

    /**
     * 网络是否已经连接
     */
    public static boolean isNetworkConnected() {
        // Returns true as soon as any network reports CONNECTED; no service or no network info
        // gives false.
        ConnectivityManager connManager = (ConnectivityManager) appContext
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        if (null != connManager) {
            NetworkInfo[] connInfos = connManager.getAllNetworkInfo();
            if (null != connInfos) {
                for (int i = 0; i < connInfos.length; i++) {
                    if (NetworkInfo.State.CONNECTED == connInfos[i]
                            .getState()) {
                        return true;
                    }
                }
            }
        }
        return false;
    }

    /**
     * Sends to every statistics channel; YwStatisticsEventManager is not called.
     */
    public static void dispatchStatisticsEvent(String eventName, Map<String, Object> params) {
        for (StatisticsChannel sta : statisticsChannels.values()) {
            sta.doOnEventObject(eventName, params);
        }
    }

    /**
     * Same delivery as dispatchStatisticsEvent; the user-activity events above use this name.
     */
    public static void dispatchUserEvent(String eventName, Map<String, Object> params) {
        for (StatisticsChannel sta : statisticsChannels.values()) {
            sta.doOnEventObject(eventName, params);
        }
    }

    /**
     * 返回合并ABTest配置后的全部配置
     */
    public static String getConfigForClient() {
        // Merges any AB-test config into configJson itself, so the merge persists, then returns
        // the serialized config. Returns "{}" if anything throws.
        try {
            if (abTestConfig != null) {
                configJson = mergeJsonConfig(configJson, abTestConfig);
            }
            AdLog.log(getSdkConfig().adName+ ":返回给到客户端数据>>>>" + configJson);
            return configJson.toString();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "{}";
    }

    /**
     * 获取设备信息
     */
    @SuppressLint({"HardwareIds", "MissingPermission"})
    public static String buildDeviceInfo(Context context) {
        // Collects build, locale, screen, advertising-id and, for most ad names, telephony values
        // into a JSON string. Each step can fail independently, leaving the fields gathered before
        // it.
        JSONObject jsonObject = new JSONObject();
        AdLog.log(getSdkConfig().adName, "上报设备信息:" + getSdkConfig().channel + ":" + Locale.getDefault().getLanguage());
        try {
            jsonObject.put("PKG", context.getPackageName());
            jsonObject.put("MODEL", Build.MODEL);
            jsonObject.put("MANUFACTURER", Build.MANUFACTURER);
            jsonObject.put("BRAND", Build.BRAND);
            jsonObject.put("PRODUCT", Build.PRODUCT);
            jsonObject.put("CPU_ABI", Build.CPU_ABI);
            jsonObject.put("VERSION_RELEASE", Build.VERSION.RELEASE);
            // A fixed value sent with every report.
            jsonObject.put("req_sdk_version", 102);

            jsonObject.put("gaid", gaid);
            // 优先使用本地保存的oaid，没有则获取后保存
            if (SdkPreferences.getString("oaid").equals("false")) {
                if (getSdkConfig().channel.equals("oppo")) {
                    try {
                        // The listener stores the OAID in preferences when it is delivered,
                        // keeping the previous value if the supplied one is blank.
                        MdidSdkHelper.InitSdk(appContext, true, new IIdentifierListener() {
                            @Override
                            public void OnSupport(boolean b, IdSupplier idSupplier) {
                                if (idSupplier == null) {
                                    return;
                                }

                                if (!StringUtil.isBlank(idSupplier.getOAID())) {
                                    oaid = idSupplier.getOAID();
                                }

                                SdkPreferences.putString("oaid", oaid);
                                AdLog.log(getSdkConfig().adName, "yz oaid:" + oaid);
                            }
                        });
                        // On this one channel the thread sleeps 1000 ms so the callback may fill
                        // oaid before it is written below. Other channels do not wait and may
                        // report the earlier value.
                        Thread.sleep(1000);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                } else {
                    try {
                        MdidSdkHelper.InitSdk(appContext, true, new IIdentifierListener() {
                            @Override
                            public void OnSupport(boolean b, IdSupplier idSupplier) {
                                if (idSupplier == null) {
                                    return;
                                }

                                if (!StringUtil.isBlank(idSupplier.getOAID())) {
                                    oaid = idSupplier.getOAID();
                                }

                                SdkPreferences.putString("oaid", oaid);
                                AdLog.log(getSdkConfig().adName, "yz oaid:" + oaid);
                            }
                        });
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            } else {
                // The saved value is reused, so the identifier SDK is not started again.
                oaid = SdkPreferences.getString("oaid");
            }

            jsonObject.put("oaid", oaid);
            jsonObject.put("um_oaid", umOaid);

            jsonObject.put("country", country);
            jsonObject.put("phone_country", phoneCountry);
            jsonObject.put("display_country", displayCountry);
            jsonObject.put("Language", Locale.getDefault().getLanguage());

            // Telephony fields are skipped for the two listed ad names. For others, a missing
            // permission or other exception is logged and the remaining telephony fields are not
            // added.
            List<String> noDeviceInfoAdNames = Arrays.asList("ApplovinAd", "ChuanYinAd");
            if (!noDeviceInfoAdNames.contains(getSdkConfig().adName)) {
                try {
                    TelephonyManager telManager = (TelephonyManager) appContext
                            .getSystemService(Context.TELEPHONY_SERVICE);
                    jsonObject.put("NETWORK_OPERATOR", telManager.getNetworkOperatorName());
                    jsonObject.put("NET_TYPE", telManager.getNetworkType());
                    String simSerial = telManager.getSimSerialNumber();
                    // A null result is stored as an empty string so the key is always present once
                    // reached.
                    simSerial = simSerial != null ? simSerial : "";
                    jsonObject.put("SIM_SERIAL", simSerial);
                    String imei = telManager.getDeviceId();
                    String imsi = telManager.getSubscriberId();
                    imei = imei == null ? "" : imei;
                    jsonObject.put("IMEI", imei);
                    imsi = imsi != null ? imsi : "";
                    jsonObject.put("IMSI", imsi);
                } catch (Exception e) {
                    AdLog.log(getSdkConfig().adName, "获取手机信息异常");
                    e.printStackTrace();
                }
            }

            WindowManager windowManager = (WindowManager) appContext.getSystemService(Context.WINDOW_SERVICE);
            DisplayMetrics displayMetrics = new DisplayMetrics();
            windowManager.getDefaultDisplay().getMetrics(displayMetrics);
            // Written as width*height in pixels, for example "1080*2340".
            jsonObject.put("WIDTH_HEIGH", displayMetrics.widthPixels + "*" + displayMetrics.heightPixels);
            jsonObject.put("DISPALY_DENSITY", displayMetrics.density);

        } catch (Exception e) {
            e.printStackTrace();
            AdLog.log(getSdkConfig().adName, "获取手机信息异常:" + e.getMessage());
        }
        return jsonObject.toString();
    }

    /**
     * 合并ABTest配置
     */
    public static void mergeAbTestConfig(JSONObject config) {
        // Overwrites configJson with the non-blank values of config; errors are only logged.
        AdLog.log(getSdkConfig().adName, "ABTest 配置填充");
        try {
            configJson = mergeJsonConfig(configJson, config);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 更新备用配置
     */
    public static void mergeBackupConfig() {
        AdLog.log(getSdkConfig().adName, "更新备用ID！");
        try {
            // Without back_up_configs nothing changes; when present, its values overwrite the
            // current ones.
            if (configJson.has("back_up_configs")) {
                configJson = mergeJsonConfig(configJson, configJson.getJSONObject("back_up_configs"));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Missing keys and values that cannot be read as boolean both give false, so callers cannot
     * tell the two apart without hasConfig.
     */
    public static boolean getConfigBoolean(String key) {
        boolean result = false;
        try {
            result = configJson.getBoolean(key);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }

    public static int getConfigInt(String key) {
        // -1 covers both a missing key and a non-numeric value, which real-name and praise checks
        // rely on.
        int result = -1;
        try {
            result = configJson.getInt(key);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }

    /**
     * Null means missing or unreadable; unboxing the result without a check throws.
     */
    public static Double getConfigDouble(String key) {
        Double result = null;
        try {
            result = configJson.getDouble(key);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }

    /**
     * Null means missing; org.json turns non-string values into their text form.
     */
    public static String getConfigString(String key) {
        String result = null;
        try {
            result = configJson.getString(key);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }

    /**
     * Returns null for a missing or non-array value, because getJSONArray throws and the empty
     * catch swallows it.
     */
    public static JSONArray getConfigJsonArray(String key) {
        JSONArray result = null;
        try {
            result = configJson.getJSONArray(key);
            if (result == null) {
                String tmp = configJson.getString(key);
                if (tmp != null) {
                    result = new JSONArray().put(tmp);
                }
            }
        } catch (Exception e) {
        }
        return result;
    }

    public static boolean hasConfig(String key) {
        // False until loadSdkConfig has parsed the file, so feature checks are off before loading.
        if (configJson == null) return false;
        return configJson.has(key);
    }

    public static boolean isConfigNull(String key) {
        // org.json reports true both for a missing key and for an explicit JSON null.
        return configJson.isNull(key);
    }

    /**
     * 显示下线对话框
     */
    public static void showOfflineDialog() {
        // Cannot be dismissed by back or by touching outside; its ok button calls exitGame.
        AdLog.log(getSdkConfig().adName, "游戏端调用:showOffLineDialog");
        ((Activity) appContext).runOnUiThread(
                new Runnable() {
                    @Override
                    public void run() {
                        final Dialog dialog = new Dialog(appContext, R.style.Dialog);
                        dialog.setContentView(R.layout.layout_rest_dialog_ll);
                        TextView tv_cancel = dialog.findViewById(R.id.tv_cancel);
                        TextView tv_ok = dialog.findViewById(R.id.tv_ok);
                        dialog.setCancelable(false);
                        dialog.setCanceledOnTouchOutside(false);
                        tv_ok.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                exitGame();
                            }
                        });
                        dialog.show();
                    }
                });
    }

    /**
     * Sets FLAG_FULLSCREEN on the Activity window so the landscape dialog opens over a full-screen
     * game.
     */
    private static void setFullScreenFlags() {
        ((Activity) appContext).getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
    }

    /**
     * Asks every ad channel to hide its floating icon, on the UI thread.
     */
    public static void hideFloatIcons() {
        ((Activity) appContext).runOnUiThread(
                new Runnable() {
                    @Override
                    public void run() {
                        for (AdChannel ad : adChannels.values()) {
                            ad.hideFloatIcon();
                        }
                    }
                });
    }

    /**
     * Same per-channel hide call as hideFloatIcons.
     */
    public static void hideAllFloatIcons() {
        ((Activity) appContext).runOnUiThread(
                new Runnable() {
                    @Override
                    public void run() {
                        for (AdChannel ad : adChannels.values()) {
                            ad.hideFloatIcon();
                        }
                    }
                });
    }

    /**
     * Casting truncates toward zero: 12.9 becomes 12 and -0.5 becomes 0.
     */
    public static void showFloatIconAtDouble(final double x, final double y) {
        ((Activity) appContext).runOnUiThread(
                new Runnable() {
                    @Override
                    public void run() {
                        for (AdChannel ad : adChannels.values()) {
                            ad.showFloatIcon((int) x, (int) y);
                        }
                    }
                });
    }

    /**
     * Float coordinates are truncated the same way before reaching the channels.
     */
    public static void showFloatIconAtFloat(final float x, final float y) {
        ((Activity) appContext).runOnUiThread(
                new Runnable() {
                    @Override
                    public void run() {
                        for (AdChannel ad : adChannels.values()) {
                            ad.showFloatIcon((int) x, (int) y);
                        }
                    }
                });
    }

    /**
     * The floating box is created once with the stored Activity and reused; widgets is passed on
     * unchanged.
     */
    public static void showGameBoxButton(final String widgets) {
        Log.d("jswrapper", "showGameBoxBtn ========= " + widgets);
        if (gameBoxView == null) {
            gameBoxView = new FloatingBoxButton((Activity) appContext);
        }
        gameBoxView.showBox(widgets);
    }

    public static void hideGameBoxButton() {
        Log.d("jswrapper", "hideGameBoxBtn ========= ");
        if (gameBoxView != null) {
            gameBoxView.hideBox();
        }
    }

    /**
     * Goes only to the statistics channels, not to YwStatisticsEventManager.
     */
    public static void onLevelStatus(int level, LevelStatus status) {
        for (StatisticsChannel sta : statisticsChannels.values()) {
            sta.eventLevel(level, status);
        }
    }

    /**
     * Hides bannerLayout if set and removes the remove-ads widget. The empty container stays
     * attached, so showRemoveAdWidget can reuse it.
     */
    public static void hideAdContainer() {
        AdLog.log(getSdkConfig().adName, "隐藏去除广告挂件！");
        ((Activity) appContext).runOnUiThread(
                new Runnable() {
                    @Override
                    public void run() {
                        if (bannerLayout != null) {
                            bannerLayout.setVisibility(View.INVISIBLE);
                        }
                        if (removeAdLayout != null) {
                            if (removeAdLayout.getChildCount() > 0) {
                                removeAdLayout.removeAllViews();
                            }
                        }
                    }
                });
    }

    /**
     * Runs the native interstitial load on every ad channel on the UI thread, so it can be called
     * from any thread.
     */
    private static void loadNativeInterstitial() {
        AdLog.log(getSdkConfig().adName, "游戏端调用:加载原生插屏");
        ((Activity) appContext).runOnUiThread(
                new Runnable() {
                    @Override
                    public void run() {
                        for (AdChannel ad : adChannels.values()) {
                            ad.initNativeInterstitial();
                        }
                    }
                });
    }

    /**
     * Same as loadNativeInterstitial but for the native banner; both are called as a pair.
     */
    private static void loadNativeBanner() {
        AdLog.log(getSdkConfig().adName, "游戏端调用:加载原生banner");
        ((Activity) appContext).runOnUiThread(
                new Runnable() {
                    @Override
                    public void run() {
                        for (AdChannel ad : adChannels.values()) {
                            ad.initNativeBanner();
                        }
                    }
                });
    }

}
