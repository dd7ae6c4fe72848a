/*
 * Acts as a static hub between a game engine's native bridge and plugins loaded by reflection: ad
 * platforms, statistics plugins and share plugins, each kept in a map keyed by name. loadPlugins
 * reads the Configs.json asset into configJson, overlays channel defaults, converts the result to
 * SdkConfig and instantiates plugins from the class paths it names. init then starts them with the
 * Activity context, and onNativeConfigReceived merges a server copy of the config and triggers the
 * first native interstitial and banner loads. Game ad calls are posted to the UI thread and fanned
 * out to every ad platform, with showInterstitial gating them on server-set counters. Lifecycle
 * callbacks and statistics events go to the plugin maps, and a real-name check flow runs dialogs,
 * a remote submit and a stored result.
 */
package com.velsavex.jni;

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
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.bun.miitmdid.core.MdidSdkHelper;
import com.bun.miitmdid.interfaces.IIdentifierListener;
import com.bun.miitmdid.interfaces.IdSupplier;
import com.velsavex.R;
import com.velsavex.prefs.PrefsHelper;
import com.velsavex.common.AdLogger;
import com.velsavex.common.AppInfo;
import com.velsavex.common.AssetUtils;
import com.velsavex.common.GameBoxView;
import com.velsavex.common.LoadingDialog;
import com.velsavex.common.RealNameDialog;
import com.velsavex.common.RealNameDialogAlt;
import com.velsavex.common.StringUtils;
import com.velsavex.configs.AdEventParameter;
import com.velsavex.configs.LevelStatus;
import com.velsavex.configs.PayConfig;
import com.velsavex.configs.SdkConfig;
import com.velsavex.configs.ShareConfig;
import com.velsavex.configs.StatisticsConfig;
import com.velsavex.configs.YouZhiAdType;
import com.velsavex.configs.YouzhiAdStatus;
import com.velsavex.plugin.AdEventCallback;
import com.velsavex.plugin.AdLifecycleListener;
import com.velsavex.plugin.AdLoadListener;
import com.velsavex.plugin.AdPlatform;
import com.velsavex.plugin.AdPlatformOptions;
import com.velsavex.plugin.AdSettingsProvider;
import com.velsavex.plugin.SharePlugin;
import com.velsavex.plugin.StatisticsPlugin;
import com.velsavex.plugin.YouzhiAdHandler;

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

/**
 * All state is static, so every caller shares one configuration, one plugin set and one Activity
 * context for the whole process.
 */
public class AdSdkManager {
    /**
     * Listeners that receive only low-memory, configuration, trim-memory and terminate callbacks,
     * plus doAttachBaseContext, unlike the ad and statistics maps that get every lifecycle step.
     */
    private static HashMap<String, AdLifecycleListener> lifecycleHandlers = new HashMap<>();
    /**
     * Statistics plugins keyed by StatisticsConfig.name; every dispatch*Event method loops over
     * these values, so a duplicate name keeps only the last instance put.
     */
    private static HashMap<String, StatisticsPlugin> pluginHandlers = new HashMap<>();
    /**
     * Ad platforms keyed by the configJson adName value; loadPlugins fills this only while it is
     * empty, so in practice it holds the one platform chosen by ad_class_path.
     */
    private static HashMap<String, AdPlatform> adHandlers = new HashMap<>();
    private static HashMap<String, SharePlugin> shareHandlers = new HashMap<>();
    private static List<StatisticsConfig> statisticsConfigs = new ArrayList<>();
    private static List<PayConfig> payConfigs = new ArrayList<>();
    private static List<ShareConfig> shareConfigs = new ArrayList<>();
    private static Context context = null;
    private static AppInfo appInfo = null;
    private static DisplayMetrics displayMetrics = null;
    /**
     * Live merged configuration: the asset defaults, then initLocalDefaults overrides, then server
     * values merged by mergeJson. Every get*Config reader and hasConfigKey reads from here.
     */
    private static JSONObject configJson = null;
    private static SdkConfig sdkConfig = null;
    /**
     * Interstitial gating state. The limits and the interval are read lazily from configJson
     * inside showInterstitial while they are still 0, and clickCount and closeCount are reset to 0
     * there when an interval slot lets an ad through.
     */
    public static int clickCount = 0, closeCount = 0, clickLimit = 0, closeLimit = 0, insertAdInterval = 0;
    public static String gaid = "";
    public static String oaid = "";
    public static String umOaid = "";
    public static String country = "";
    public static String phoneCountry = "";
    public static String displayCountry = "";
    public static YouzhiAdHandler youzhiAdHandler = null;
    /**
     * True until the first config-driven load of native ads, so onNativeConfigReceived starts
     * those loads only once per process.
     */
    private static boolean firstLoad = true;
    /**
     * Set when the server config equals the local one; init then loads native ads right away
     * instead of waiting for a merge.
     */
    private static boolean useLocalConfig = false;
    /**
     * Overlay root for the praise dialog. It is set to null when either dialog button is pressed,
     * which makes the next showPraiseDialog call rebuild it.
     */
    private static RelativeLayout bannerContainer = null;
    private static RelativeLayout praiseView = null;
    /**
     * Number of showInterstitial calls that must pass before an interstitial is shown, taken from
     * delay_level_interstitial.
     */
    private static int delayInterstitialLevel = 0;
    /**
     * Counts interval ticks; an interstitial passes the click or close gate only when this value
     * is a multiple of insertAdInterval.
     */
    private static int interstitialCounter = 0;
    /**
     * Counts every showInterstitial call in this process, including the ones that are skipped. It
     * is compared with praiseShowLevel and delayInterstitialLevel.
     */
    private static int showInterstitialCount = 0;
    private static int praiseShowLevel = 0;
    /**
     * When true, the first interstitial that reaches a plugin writes the isdelayLevel flag, so
     * later sessions skip the delay gate.
     */
    private static boolean delayLevelCache = true;


    /**
     * Builds the JSON string that getConfigJson attaches as device_info. It blocks the calling
     * thread for about one second while it waits for the identifier callback, so it should not run
     * on the UI thread.
     */
    @SuppressLint({"HardwareIds", "MissingPermission"})
    public static String buildDeviceInfo(Context context) {
        org.json.JSONObject deviceObj = new org.json.JSONObject();
        // Reads getSdkConfig(), so loadPlugins must already have run.
        AdLogger.log(getSdkConfig().adName, "上报设备信息:" + getSdkConfig().channel + ":" + Locale.getDefault().getLanguage());
        try {
            deviceObj.put("PKG", context.getPackageName());
            deviceObj.put("MODEL", Build.MODEL);
            deviceObj.put("MANUFACTURER", Build.MANUFACTURER);
            deviceObj.put("BRAND", Build.BRAND);
            deviceObj.put("PRODUCT", Build.PRODUCT);
            deviceObj.put("CPU_ABI", Build.CPU_ABI);
            deviceObj.put("VERSION_RELEASE", Build.VERSION.RELEASE);
            // Fixed protocol value sent to the receiver as is.
            deviceObj.put("req_sdk_version", 102);
            deviceObj.put("gaid", gaid);
            try {
                // The callback only updates the static oaid field. If it fires after the sleep
                // below, this JSON keeps the previous oaid value (the empty string on a first
                // call), and the new value only appears in later calls.
                MdidSdkHelper.InitSdk(AdSdkManager.context, true, new IIdentifierListener() {
                    public void OnSupport(boolean isSupport, IdSupplier idSupplier) {

                        // A null supplier leaves oaid unchanged.
                        if (idSupplier == null) {
                            return;
                        }

                        // Keeps the previous OAID when the supplier reports an empty one, so a
                        // known value is never blanked.
                        if (!StringUtils.isEmpty(idSupplier.getOAID()))
                        {
                            oaid = idSupplier.getOAID();
                        }
                        String idMsg = "support: "+(idSupplier.isSupported() ? "true" : "false") + "\n" +
                                "OAID: " + oaid + "\n";
                        AdLogger.log(AdSdkManager.getSdkConfig().adName,idMsg);
                    }
                });

                // 等待OAID回调
                Thread.sleep(1000);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }

            // These static values are filled elsewhere, by loadLocaleInfo or external setters; any
            // of them not yet set is sent as the empty string.
            deviceObj.put("oaid", oaid);
            deviceObj.put("um_oaid", umOaid);
            deviceObj.put("country", country);
            deviceObj.put("phone_country", phoneCountry);
            deviceObj.put("display_country", displayCountry);
            deviceObj.put("Language", Locale.getDefault().getLanguage());


            // Ad platforms named in this list skip the telephony block entirely, so their payload
            // has no operator, network type, SIM or subscriber fields.
            List<String> ads = Arrays.asList(new String[]{
                    "ApplovinAd",
                    "ChuanYinAd",
            });
            // A separate try means a telephony failure (missing permission, no telephony service)
            // still lets the display metrics below be added.
            try {
                if (!ads.contains(getSdkConfig().adName)) {
                    String imsi = "";
                    String imei = "";
                    String sim_serial = "";
                    String networkOperator = "";
                    int networkType = 0;
                    TelephonyManager mTelephonyManager = (TelephonyManager) AdSdkManager.context.getSystemService(Context.TELEPHONY_SERVICE);
                    networkOperator = mTelephonyManager.getNetworkOperatorName();
                    deviceObj.put("NETWORK_OPERATOR", networkOperator);
                    networkType = mTelephonyManager.getNetworkType();
                    deviceObj.put("NET_TYPE", networkType);

                    String sim1 = mTelephonyManager.getSimSerialNumber();
                    if (sim1 != null) {
                        sim_serial = mTelephonyManager.getSimSerialNumber();
                    }
                    deviceObj.put("SIM_SERIAL", sim_serial);
                    String imei1 = mTelephonyManager.getDeviceId();
                    // Null identifiers become empty strings, so the keys are always present once
                    // this block runs.
                    imei = imei1 == null ? "" : imei1;
                    String imsi1 = mTelephonyManager.getSubscriberId();
                    imsi = imsi1 == null ? "" : imsi1;
                    deviceObj.put("IMEI", imei);
                    deviceObj.put("IMSI", imsi);
                }
            } catch (Exception e) {
                AdLogger.log(getSdkConfig().adName, "获取手机信息异常");
                e.printStackTrace();
            }

            // Uses the static context rather than the parameter, so init must have set it. Key
            // spellings such as WIDTH_HEIGH and DISPALY_DENSITY are exactly what appear in the
            // JSON.
            WindowManager wm = (WindowManager) AdSdkManager.context.getSystemService(Context.WINDOW_SERVICE);
            DisplayMetrics metric = new DisplayMetrics();
            Display disp = wm.getDefaultDisplay();
            disp.getMetrics(metric);
            deviceObj.put("WIDTH_HEIGH", metric.widthPixels + "*" + metric.heightPixels);
            deviceObj.put("DISPALY_DENSITY", metric.density);


        } catch (Exception e) {
            e.printStackTrace();
            AdLogger.log(getSdkConfig().adName, "获取手机信息异常:" + e.getMessage());
        }

        return deviceObj.toString();
    }

    /**
     * Refreshes device_info inside configJson itself, then returns the whole config. The device
     * info therefore becomes part of the string that onNativeConfigReceived later compares for
     * equality.
     */
    public static String getConfigJson() {
        try {
            configJson.put("device_info", buildDeviceInfo(context));
            AdLogger.log(getSdkConfig().adName + ":返回给到客户端数据>>>>" + configJson);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return configJson.toString();
    }

    /**
     * Safe before loadSdkConfig runs: it returns false while configJson is null. Callers use it to
     * guard the other readers.
     */
    public static boolean hasConfigKey(String key) {
        if (configJson == null) {
            return false;
        }
        return configJson.has(key);
    }

    /**
     * True both for a missing key and for an explicit JSON null.
     */
    public static boolean isConfigNull(String key) {
        return configJson.isNull(key);
    }

    /**
     * Returns the stored array, or null when the key is missing or not an array, because
     * getJSONArray throws in those cases and the catch returns null.
     */
    public static JSONArray getJsonArrayConfig(String key) {
        try {
            JSONArray array = configJson.getJSONArray(key);
            if (array == null) {
                String val = configJson.getString(key);
                if (val != null) {
                    array = new JSONArray();
                    array.put(val);
                }
            }
            return array;
        } catch (Exception e) {
            return null;
        }

    }

    /**
     * Returns null on a missing key. Values that are not strings come back in string form.
     */
    public static String getStringConfig(String key) {
        try {
            return configJson.getString(key);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Returns -1 when the key is missing or not numeric; org.json also coerces numeric strings, so
     * a stored "5" reads as 5.
     */
    public static int getIntConfig(String key) {
        try {
            return configJson.getInt(key);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return -1;
    }

    /**
     * Returns false on failure. org.json accepts the strings "true" and "false", so is_privacy,
     * which initLocalDefaults stores as the string "true", reads as true.
     */
    public static boolean getBooleanConfig(String key) {
        try {
            return configJson.getBoolean(key);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    public static SdkConfig getSdkConfig() {
        return sdkConfig;
    }

    /**
     * True as soon as any network reports CONNECTED. It returns false when the service or the list
     * is unavailable.
     */
    public static boolean isNetworkConnected() {

        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        if (cm != null) {
            NetworkInfo[] networks = cm.getAllNetworkInfo();
            if (networks != null) {
                for (int i = 0; i < networks.length; i++) {
                    if (networks[i].getState() == NetworkInfo.State.CONNECTED) {
                        return true;
                    }
                }
            }
        }
        return false;
    }


    // 限制快速点击
    private static long lastClickTime;

    /**
     * Returns true when at least 1500 ms have passed since the previous call, and always records
     * the current time. Example: calls at 0, 1000 and 2000 ms give true, false, false, because
     * each refused call moves the reference time forward; a call at 3600 ms then gives true.
     * Callers go ahead only on true.
     */
    public static boolean isFastClick() {
        long time = System.currentTimeMillis();
        long timeD = time - lastClickTime;
        if (timeD >= 1500) {
            lastClickTime = time;
            return true;
        }
        lastClickTime = time;
        return false;
    }

    /**
     * Called with the config string from the native client. An exact string match with configJson
     * means nothing changed; otherwise the server JSON is merged in. Only the first call in a
     * process starts the native interstitial and banner loads.
     */
    public static void onNativeConfigReceived(String config) {
        AdLogger.log(getSdkConfig().adName + "：接收到Native客户端数据>>>>" + config, " localConfig.toString().equals(data)==", configJson.toString().equals(config));
        try {
            // The comparison is on the full serialized JSON, including the device_info that
            // getConfigJson inserted, so any key-order or value difference counts as a change.
            if (configJson.toString().equals(config)) {
                useLocalConfig = true;
                RealNameService.markConfigUnchanged(AdSdkManager.context);
                // The unchanged case is reported to statistics plugins as a request_error event
                // with index 1.
                Map<String, Object> maps = new HashMap<>();
                maps.put("index", 1);
                dispatchEvent("request_error", maps);
                // Later calls return here, so loadNativeBanner below runs only after a first-time
                // load.
                if (!firstLoad) {
                    return;
                }
                firstLoad = false;
                AdSdkManager.loadNativeInterstitial();
            } else {
                useLocalConfig = false;
                JSONObject serverConfig = new org.json.JSONObject(config);
                org.json.JSONObject mergedConfig = configJson;
                // Server values overwrite local ones key by key, except keys whose values
                // mergeJson treats as empty.
                mergedConfig = AdSdkManager.mergeJson(mergedConfig, serverConfig);
                configJson = mergedConfig;
                if (!firstLoad) {
                    return;
                }
                firstLoad = false;
                AdSdkManager.loadNativeInterstitial();
            }
            AdSdkManager.loadNativeBanner();
        } catch (Exception e) {
            // On a parse or merge failure, the device_info inside configJson is refreshed and the
            // existing config is kept.
            AdSdkManager.getConfigJson();
            e.printStackTrace();
        }

    }

    /**
     * Copies each key of the second object into the first one in place, and returns the first one.
     * A key is skipped when TextCheck.isEmpty reports its string form as empty, so a server cannot
     * blank a local value with an empty string.
     */
    public static JSONObject mergeJson(JSONObject json, JSONObject jsonn) throws JSONException {
        if (jsonn != null) {
            Iterator<String> it = jsonn.keys();
            while (it.hasNext()) {
                String key = it.next();
                if (ext.text.util.check.TextCheck.isEmpty(jsonn.getString(key))) {
                    continue;
                }
                json.put(key, jsonn.get(key));
            }
        }
        return json;
    }

    /**
     * Reads the bundled Configs.json, turns on debug logging only when yz_debug_log is present and
     * true, lets initLocalDefaults overwrite keys, and adds the app versionName. Gson then maps
     * the final JSON onto SdkConfig, so SdkConfig fields reflect the overrides.
     */
    private static SdkConfig loadSdkConfig(Context context) {
        com.google.gson.Gson gson = new com.google.gson.Gson();
        String configStr = AssetUtils.readAsset(context, "Configs.json");
        try {
            configJson = new JSONObject(configStr);
            //如果有yz_debug_log字段，程序使用这个字段开关日志打印，如果没有则直接关闭日志打印
            AdLogger.setDebugEnabled(configJson.has("yz_debug_log") ? configJson.getBoolean("yz_debug_log") : false);
            // Runs after the asset parse, so every key it puts replaces the asset value for that
            // key.
            initLocalDefaults();
            configJson.put("version", context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return gson.fromJson(configJson.toString(), SdkConfig.class);
    }

    /**
     * 初始化本地默认字段
     */
    private static void initLocalDefaults() {
        try {
            // Requires a channel key. Without it, getString throws, the catch below runs, and none
            // of the defaults are written.
            AdLogger.log(configJson.getString("channel"), "初始化本地默认字段！");

            configJson.put("app_list", "");
            configJson.put("is_privacy", "true");
            configJson.put("is_show_log_view", false);
            configJson.put("default_banner_refresh_time", 18);
            configJson.put("refresh_ad_time", 18);
            configJson.put("intersititia_delay_time", 0);
            configJson.put("show_game_exit_dialog", 0);

            configJson.put("float_x", 20);
            configJson.put("float_y", 50);
            configJson.put("refresh_banner_ad_time", 50);
            configJson.put("shareConfig", new JSONArray());
            configJson.put("over_ban_time", 0);
            configJson.put("polling_interval_time", 0);
            configJson.put("intersititia_delay_show_time", 1);
            configJson.put("is_more_game", false);
            configJson.put("is_Over_Ban", 0);
            configJson.put("isSceneRefresh", false);
            configJson.put("isInterstitalhideBanner", false);
            configJson.put("isSplash", false);
            configJson.put("isLogin", false);
            configJson.put("more_game_type", 1);
            configJson.put("is_native_refresh", false);
            configJson.put("hidden_banner", false);
            configJson.put("float_ad", false);
            // engineType selects the main Activity class path; for other engine types the asset
            // value, if any, is kept.
            if (configJson.has("engineType") && configJson.getString("engineType").contains("laya")) {
                configJson.put("main_activity_class_path", "demo.MainActivity");
            } else if (configJson.has("engineType") && configJson.getString("engineType").contains("unity")) {
                configJson.put("main_activity_class_path", "com.unity3d.player.UnityGameActivity");
            }
            // The channel picks adName and ad_class_path. loadPlugins instantiates ad_class_path
            // by reflection and stores it under adName. Channels sharing a case get the same
            // platform, and any other channel keeps the asset values.
            switch (configJson.getString("channel")) {
                // Only this channel also gets the interstitial gating and praise defaults that
                // showInterstitial reads, such as delay_level_interstitial 0 and show_praise 0.
                case "oppo":
                    AdLogger.log(configJson.getString("channel"), "初始化本地默认字段！ oppo");

                    configJson.put("adName", "OppoAd");
                    configJson.put("ad_class_path", "com.velsavex.ad.oppo.OppoAd");

                    configJson.put("interstitial_ad_sort", new String[]{"mod", "diy"});
                    configJson.put("banner_ad_sort", new String[]{"mod", "diy"});
                    configJson.put("delay_level_interstitial", 0);
                    configJson.put("native_style_level", 3);
                    configJson.put("show_praise", 0);
                    configJson.put("delay_level_cache", true);
                    configJson.put("native_style_mod", new int[]{2, 0, 1});
                    configJson.put("regLevel", 5);
                    configJson.put("show_default_interval", 0);
                    configJson.put("show_insert_interval", 0);
                    configJson.put("request_interstitial_count", 0);
                    configJson.put("native_style_mod2", new int[]{3, 4});
                    configJson.put("wai_interval_time", 5555);
                    configJson.put("isInterval_receive", false);
                    break;
                case "huaweihy":
                    configJson.put("adName", "ToPonAd");
                    configJson.put("ad_class_path", "com.velsavex.ad.topon.ToPonAd");
                    break;
                case "vivo":
                    configJson.put("adName", "VivoAd");
                    configJson.put("ad_class_path", "com.velsavex.ad.vivo.VivoAd");
                    break;
                case "xiaomi_mig":
                case "xiaomi":
                    configJson.put("adName", "XiaomiAd");
                    configJson.put("ad_class_path", "com.velsavex.ad.xm.XiaomiAd");
                    break;
                case "huawei":
                    configJson.put("adName", "HuaweiAd");
                    configJson.put("ad_class_path", "com.velsavex.ad.huawei.HuaweiAd");
                    break;
                case "m233":
                case "m233ly":
                    configJson.put("adName", "LeYuanAd");
                    configJson.put("ad_class_path", "com.velsavex.ad.leyuan.LeYuanAd");
                    break;
                case "m233w":
                case "m233n":
                    configJson.put("adName", "ToPonAd");
                    configJson.put("ad_class_path", "com.velsavex.ad.topon.ToPonAd");
                    break;
                case "googleplay":
                    configJson.put("adName", "ApplovinAd");
                    configJson.put("ad_class_path", "com.velsavex.ad.applovin.ApplovinAd");
                    break;
                case "admob":
                    configJson.put("adName", "AdMob");
                    configJson.put("ad_class_path", "com.velsavex.ad.admob.AdMob");
                    break;
                default:
                    break;
            }


        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Adds a full-screen overlay holding the praise layout to the Activity, and wires its two
     * buttons on every call. Either button removes the overlay, sends a statistics event and
     * stores the show_praise_click flag. Only the praise button also opens the store page.
     */
    public static void showPraiseDialog(final String packageName) {


        // The overlay is built only when missing. The buttons null bannerContainer, so the next
        // call builds a new one.
        if (bannerContainer == null || praiseView == null) {

            bannerContainer = new RelativeLayout(context);
            RelativeLayout.LayoutParams w = new RelativeLayout.LayoutParams(-1, -1);
            w.addRule(13);
            bannerContainer.setGravity(17);
            ((Activity) context).addContentView(bannerContainer, w);

            praiseView = (RelativeLayout) LayoutInflater.from((Activity) context).inflate(R.layout.good_layout, null);
            praiseView.setGravity(17);
            w.addRule(14);
            praiseView.setLayoutParams(w);
            bannerContainer.addView(praiseView);
        }
        bannerContainer.findViewById(R.id.quxiao_but).setOnClickListener(new View.OnClickListener() {

            public void onClick(View v) {
                if (praiseView != null) {
                    praiseView.setVisibility(View.INVISIBLE);
                }
                if (bannerContainer != null) {
                    bannerContainer.removeAllViews();
                    bannerContainer = null;
                }
                try {
                    HashMap<String, Object> params = new HashMap<String, Object>();
                    params.put("index", 1);
                    AdSdkManager.dispatchEvent("good_quxiao", params);

                } catch (Exception e) {
                    e.printStackTrace();
                }
                // Stored as false here, so showInterstitial may offer the dialog again in a later
                // session.
                PrefsHelper.putFlag("show_praise_click", false);
            }
        });


        bannerContainer.findViewById(R.id.haopin_but).setOnClickListener(new View.OnClickListener() {

            public void onClick(View v) {
                if (praiseView != null) {
                    praiseView.setVisibility(View.INVISIBLE);
                }
                if (bannerContainer != null) {
                    bannerContainer.removeAllViews();
                    bannerContainer = null;
                }
                try {
                    HashMap<String, Object> params = new HashMap<String, Object>();
                    params.put("index", 1);
                    AdSdkManager.dispatchEvent("good_haopin", params);

                } catch (Exception e) {
                    e.printStackTrace();
                }
                // Stored as true, which keeps showInterstitial from offering the dialog again.
                PrefsHelper.putFlag("show_praise_click", true);
                openMarket(packageName);

            }
        });

    }


    /**
     * Opens the store details page for the package through a market URI. FLAG_ACTIVITY_NEW_TASK
     * lets this start from the stored context.
     */
    public static void openMarket(String packageName) {
        String mAddress = "market://details?id=" + packageName;
        Intent marketIntent = new Intent("android.intent.action.VIEW");
        marketIntent.setData(Uri.parse(mAddress));
        marketIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        AdSdkManager.context.startActivity(marketIntent);
    }

    private static GameBoxView gameBox = null;

    /**
     * Creates the game-box view lazily on first use and reuses it afterwards. The context must be
     * an Activity.
     */
    public static void showGameBoxBtn(String box_icon) {
        Log.d("jswrapper", "showGameBoxBtn ========= " + box_icon);
        if (gameBox == null) {
            gameBox = new GameBoxView((Activity) context);
        }
        gameBox.show(box_icon);
    }

    public static void hideGameBoxBtn() {
        Log.d("jswrapper", "hideGameBoxBtn ========= ");
        if (gameBox != null) {
            gameBox.hide();
        }
    }

    /**
     * Shows the real-name dialog only for channels in realNameChannels, and only when no
     * successful check is stored. The argument is used only in the log line.
     */
    public static void showRealNameAuthPanel(String isReal) {
        AdLogger.log(getSdkConfig().adName, "showRealNameAuthPanel ======== isReal=" + AdSdkManager.isRealName());
        if (!Arrays.asList(realNameChannels).contains(getSdkConfig().channel)) {
            AdLogger.log(getSdkConfig().adName, " #channel=" + getSdkConfig().channel + " 不开启实名认证！");
            return;
        }
        if (AdSdkManager.isRealName()) {
            return;
        }

        ((Activity) context).runOnUiThread(new Runnable() {


            public void run() {

                showRealNameAuth();
            }
        });
    }

    /**
     * From Android P on, lets content extend into the display cutout on the short edges.
     */
    public static void applyDisplayCutout(Activity activity) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            final WindowManager.LayoutParams attributes = activity.getWindow().getAttributes();
            attributes.layoutInDisplayCutoutMode = WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES;
            activity.getWindow().setAttributes(attributes);
        }
    }

    /**
     * Applies fixed system-UI visibility and window flag values. init calls this before any plugin
     * starts.
     */
    public static void setFullScreenFlags(Activity activity) {
        activity.getWindow().getDecorView().setSystemUiVisibility(3842);
        activity.getWindow().addFlags(134217728);
    }

    /**
     * Requires an Activity context (it is cast for full-screen flags and all later UI work) and
     * requires loadPlugins to have set sdkConfig. It then inits statistics plugins, ad platforms
     * and share plugins in that order.
     */
    public static void init(Context context, AdEventCallback adEventCallback, AdLoadListener adLoadListener, AdPlatformOptions adPlatformOptions, AdSettingsProvider adSettingsProvider) {
        AdSdkManager.context = context;
        WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        displayMetrics = new DisplayMetrics();
        Display disp = wm.getDefaultDisplay();
        disp.getMetrics(displayMetrics);

        // Must run before anything reads PrefsHelper flags, such as showInterstitial.
        PrefsHelper.init(context);

        setFullScreenFlags((Activity) context);

        try {
            String pkgName = context.getPackageName();
            sdkConfig.version = context.getPackageManager().getPackageInfo(pkgName, 0).versionName;
        } catch (Exception e) {
            e.printStackTrace();
        }
        for (AdLifecycleListener plugin : lifecycleHandlers.values()) {

        }
        for (StatisticsPlugin plugin : pluginHandlers.values()) {
            plugin.init(context, adPlatformOptions);
        }


        // For each ad platform, once it is initialized, native ads are loaded now if the server
        // config already matched. For the Unity engine or three hard-coded packages, the server
        // config is fetched here instead.
        for (AdPlatform plugin : adHandlers.values()) {
            plugin.init(context, adLoadListener, adEventCallback, adSettingsProvider, adPlatformOptions);
            if (useLocalConfig) {
                firstLoad = false;
                loadNativeInterstitial();
                loadNativeBanner();
            } else if (hasConfigKey("engineType") && getStringConfig("engineType").contains("unity")
                    || context.getPackageName().equals("com.hoko.twerk.race.games")
                    || context.getPackageName().equals("com.hoko.draw.rest.games")
                    || context.getPackageName().equals("com.qhxx.draw.weapon.beat")
            ) {
                try {
                    // Sleeps one second and then fetches the config synchronously on the calling
                    // thread. firstLoad stays true on this path, so a later onNativeConfigReceived
                    // still runs its first-load step.
                    Thread.sleep(1000L);
                    JSONObject serverConfig = RealNameService.fetchConfig(AdSdkManager.context);
                    JSONObject mergedConfig = configJson;
                    configJson = AdSdkManager.mergeJson(mergedConfig, serverConfig);
                    loadNativeInterstitial();
                    loadNativeBanner();
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
            }
        }
        for (SharePlugin plugin : shareHandlers.values()) {
            plugin.init(context, adPlatformOptions, adSettingsProvider);
        }
    }

    /**
     * Captures the locale country, its display name and the upper-cased network country ISO into
     * the static fields that buildDeviceInfo sends. Any failure is swallowed, leaving the previous
     * values (empty strings by default).
     */
    public static void loadLocaleInfo(Context context) {
        try {
            country = context.getResources().getConfiguration().locale.getCountry();
            AdLogger.log(getSdkConfig().adName, "country--->>>" + country);
            displayCountry = context.getResources().getConfiguration().locale.getDisplayCountry();
            AdLogger.log(getSdkConfig().adName, "display_country--->>>" + displayCountry);
            TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
            phoneCountry = tm.getNetworkCountryIso().toUpperCase();
            AdLogger.log(getSdkConfig().adName, "phone_country--->>>" + phoneCountry);
        } catch (Exception e) {
        }
    }

    /**
     * Forwards the application context to every plugin map, then loads locale info, so plugins
     * from loadPlugins must already be registered.
     */
    public static void attachApplication(Context context) {
        for (AdLifecycleListener plugin : lifecycleHandlers.values()) {
            plugin.doApplication(context);
        }
        for (StatisticsPlugin plugin : pluginHandlers.values()) {
            plugin.doApplication(context);
        }
        for (AdPlatform plugin : adHandlers.values()) {
            plugin.doApplication(context);
        }
        for (SharePlugin plugin : shareHandlers.values()) {
            plugin.doApplication(context);
        }
        loadLocaleInfo(context);
    }

    /**
     * Forwards a game event to statistics plugins. For type "level", it also parses game_states
     * and game_level, dispatches a level event and updates the activity counters.
     */
    public static void reportAllianceEvent(String type, String name, String parmes) {
        try {
            AdLogger.log(getSdkConfig().adName, ">>>>:友盟事件上报: #eventType=" + type + " #eventId=" + name + " #parmes" + parmes);
            if (type.equals("level")) {
                levelPlayCount++;
                try {
                    org.json.JSONObject jsonObject = new org.json.JSONObject(parmes);

                    // game_states 0 means start, 1 means success, and any other value means fail.
                    int level_status = jsonObject.getInt("game_states");
                    LevelStatus levelStatus;
                    int level;
                    if (level_status == 0) {
                        levelStatus = LevelStatus.START;
                        level = jsonObject.getInt("game_level");
                    } else if (jsonObject.getInt("game_states") == 1) {
                        levelStatus = LevelStatus.SUCCESS;
                        level = jsonObject.getInt("game_level");
                    } else {
                        levelStatus = LevelStatus.FAIL;
                        level = jsonObject.getInt("game_level");
                    }
                    dispatchLevelEvent(level, levelStatus);
                    // Only finished levels (success or fail) count. With play_level_count_active
                    // 3, the third finished level sends user_active play_level once; the exact ==
                    // test never fires again after the count passes.
                    if (jsonObject.getInt("game_states") != 0) {
                        gameStartCount++;
                        if (hasConfigKey("play_level_count_active")) {
                            int count = getIntConfig("play_level_count_active");
                            if (gameStartCount == count) {
                                Map<String, Object> params = new HashMap<>();
                                params.put("event_type", "play_level");
                                dispatchEvent("user_active", params);
                            }
                        }
                    }

                    // Same single-shot rule for successes, compared with pass_level_count_active.
                    if (jsonObject.getInt("game_states") == 1) {
                        passLevelCount++;
                        if (hasConfigKey("pass_level_count_active")) {
                            int count = getIntConfig("pass_level_count_active");
                            if (passLevelCount == count) {
                                Map<String, Object> params = new HashMap<>();
                                params.put("event_type", "pass_level");
                                dispatchEvent("user_active", params);
                            }
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }

            // Every JSON field becomes an event parameter. With no parameters, the event is sent
            // as {name: "1"}; for example, reportAllianceEvent("x", "open", "") sends open with
            // {open: "1"}.
            if (parmes != null && !parmes.equals("")) {
                org.json.JSONObject json = new org.json.JSONObject(parmes);
                Map<String, Object> params = new HashMap<String, Object>();
                Iterator<String> iterator = json.keys();
                while (iterator.hasNext()) {
                    String key = iterator.next();
                    Object value = json.get(key);
                    params.put(key, value);
                }
                AdSdkManager.dispatchEventParams(name, params);
            } else {
                Map<String, Object> params = new HashMap<String, Object>();
                params.put(name, "1");
                AdSdkManager.dispatchEventParams(name, params);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Maps start, complete and fail to LevelStatus; any other status returns without dispatching.
     * levelName is only logged.
     */
    public static void reportLevel(int level, String status, String levelName) {
        AdLogger.log(getSdkConfig().adName, "reportLevel #levelStatus=" + status + " #level=" + level + " #levelName=" + levelName);
        LevelStatus levelStatus = LevelStatus.START;
        switch (status) {
            case "start":
                levelStatus = LevelStatus.START;
                break;
            case "complete":
                levelStatus = LevelStatus.SUCCESS;
                break;
            case "fail":
                levelStatus = LevelStatus.FAIL;
                break;
            default:
                return;
        }
        AdSdkManager.dispatchLevelEvent(level, levelStatus);
    }

    /**
     * Same mapping as reportLevel, with the argument order reversed and no level name.
     */
    public static void reportLevelStatus(String status, int level) {
        AdLogger.log(getSdkConfig().adName, "reportLevel #levelStatus=" + status + " #level=" + level);
        LevelStatus levelStatus = LevelStatus.START;
        switch (status) {
            case "start":
                levelStatus = LevelStatus.START;
                break;
            case "complete":
                levelStatus = LevelStatus.SUCCESS;
                break;
            case "fail":
                levelStatus = LevelStatus.FAIL;
                break;
            default:
                return;
        }
        AdSdkManager.dispatchLevelEvent(level, levelStatus);
    }

    /**
     * Passes a fixed level to AssetUtils.setVolume; setVolumeLow passes a lower one.
     */
    public static void setVolumeHigh() {
        AssetUtils.setVolume(context, 400);
    }

    public static void setVolumeLow() {
        AssetUtils.setVolume(context, 50);
    }

    /**
     * 设置横竖屏方向
     */
    public static void setOrientation(String oratation) {
        Log.d("jswrapper", "oratation " + oratation);
        // Any value other than "portrait" requests landscape.
        if (oratation.equals("portrait")) {
            ((Activity) context).setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        } else {
            ((Activity) context).setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        }
    }

    /**
     * Returns 0 for landscape and 1 for every other orientation, including undefined.
     */
    public static int getOrientation(Context context) {
        int orientation = context.getResources().getConfiguration().orientation;

        return orientation == Configuration.ORIENTATION_LANDSCAPE ? 0 : 1;
    }

    /**
     * 加载原生banner
     */
    private static void loadNativeBanner() {
        AdLogger.log(getSdkConfig().adName, ">>>>:加载原生banner");
        ((Activity) context).runOnUiThread(new Runnable() {
                    @Override
                    public void run() {

                        for (AdPlatform plugin : adHandlers.values()) {

                            plugin.initNativeBanner();
                        }

                    }
                }
        );

    }

    /**
     * Posts to the UI thread and asks every ad platform to show its banner at the given location.
     */
    public static void showBanner(final String location) {
        AdLogger.log(getSdkConfig().adName, ">>>>:调用banner");
        ((Activity) context).runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        AdLogger.log(getSdkConfig().adName, ">>>>:调用banner:" + adHandlers.size());
                        for (AdPlatform plugin : adHandlers.values()) {
                            plugin.showBanner(location);
                        }
                    }
                }
        );
    }

    public static void hideBanner(final String location) {
        AdLogger.log(getSdkConfig().adName, ">>>>:隐藏banner");
        ((Activity) context).runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        for (AdPlatform plugin : adHandlers.values()) {
                            plugin.hideBanner(location);
                        }
                    }
                }
        );
    }

    /**
     * Asks each platform to prepare its native interstitial on the UI thread; the same
     * config-settled callers apply as for loadNativeBanner.
     */
    private static void loadNativeInterstitial() {
        AdLogger.log(getSdkConfig().adName, ">>>>:加载原生插屏");
        ((Activity) context).runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        for (AdPlatform plugin : adHandlers.values()) {
                            plugin.initNativeInterstitial();
                        }
                    }
                }
        );
    }

    /**
     * Runs each request through several gates before asking the platform to show an interstitial:
     * the click/close interval, the praise-dialog trigger and the delay level. A gate return exits
     * the whole runnable, so no later platform in the loop is asked either.
     */
    public static void showInterstitial() {
        AdLogger.log(getSdkConfig().adName, ">>>>:显示插屏");
        ((Activity) context).runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // Counted before any gate, so skipped calls still advance the praise and
                        // delay checks.
                        showInterstitialCount++;
                        for (AdPlatform plugin : adHandlers.values()) {
                            // Re-read on every call, so a config merge takes effect on the next
                            // request.
                            if (hasConfigKey("delay_level_interstitial")) {
                                delayInterstitialLevel = getIntConfig("delay_level_interstitial");
                            }
                            if (hasConfigKey("show_praise")) {
                                praiseShowLevel = getIntConfig("show_praise");
                            }
                            if (hasConfigKey("delay_level_cache")) {
                                delayLevelCache = getBooleanConfig("delay_level_cache");
                            }
                            // 达到服务器配置的点击/关闭次数后，按间隔跳过插屏
                            try {
                                // 0 means not read yet; a missing key keeps it at 0 and disables
                                // the click/close gate.
                                if (insertAdInterval == 0 && hasConfigKey("native_show_insert_ad_interval")) {
                                    insertAdInterval = getIntConfig("native_show_insert_ad_interval");
                                }
                                if (insertAdInterval > 0) {
                                    if (clickLimit == 0 && hasConfigKey("native_insert_ad_click_count")) {
                                        clickLimit = getIntConfig("native_insert_ad_click_count");
                                    }
                                    AdLogger.log(getSdkConfig().adName, "服务器控制插屏点击:" + clickLimit + "次后，开启间隔：" + insertAdInterval + "次，才能显示插屏！ 当前点击次数：" + clickCount);
                                    // Once clicks reach the limit, only every insertAdInterval-th
                                    // request passes. Example: interval 3, limit 2, clickCount 2:
                                    // the counter goes 1 then 2 (both skipped), then 3, which is
                                    // divisible, so clickCount resets to 0 and this request goes
                                    // on.
                                    if (clickLimit > 0 && clickCount >= clickLimit) {
                                        interstitialCounter++;
                                        if ((interstitialCounter % insertAdInterval) == 0) {
                                            clickCount = 0;
                                        } else {
                                            AdLogger.log(getSdkConfig().adName, "服务器控制插屏点击:" + clickLimit + "次后，开启间隔：" + insertAdInterval + "次，才能显示插屏！");
                                            return;
                                        }
                                    }
                                    if (closeLimit == 0) {
                                        // Read without a hasConfigKey guard, so a missing key
                                        // gives -1. That value is not 0, so it is not re-read, and
                                        // it fails the > 0 test below.
                                        closeLimit = getIntConfig("native_insert_ad_close_count");
                                    }
                                    AdLogger.log(getSdkConfig().adName, "服务器控制插屏关闭:" + closeLimit + "次后，开启间隔：" + insertAdInterval + "次，才能显示插屏！ 当前关闭次数：" + closeCount);
                                    // Same interval rule as for clicks, sharing
                                    // interstitialCounter, so one request can tick the counter
                                    // twice when both limits are reached.
                                    if (closeLimit > 0 && closeCount >= closeLimit) {
                                        interstitialCounter++;
                                        if ((interstitialCounter % insertAdInterval) == 0) {
                                            closeCount = 0;
                                        } else {
                                            AdLogger.log(getSdkConfig().adName, "服务器控制插屏关闭:" + closeLimit + "次后，开启间隔：" + insertAdInterval + "次，才能显示插屏！");
                                            return;
                                        }
                                    }
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                            // With no limits configured, the counter still advances once per
                            // request.
                            if (closeLimit == 0 && clickLimit == 0) {
                                interstitialCounter++;
                            }

                            // Checked before the delay gate, so the praise dialog can appear on a
                            // request that is then skipped. Example: show_praise 2 shows it on the
                            // second call if neither flag is set.
                            if (praiseShowLevel == showInterstitialCount && !PrefsHelper.getFlag("show_praise_click") && !PrefsHelper.getFlag("isdelayLevel")) {
                                try {
                                    ((android.app.Activity) context).runOnUiThread(new Runnable() {
                                                public void run() {
                                                    AdSdkManager.showPraiseDialog(context.getPackageName());
                                                    try {
                                                        HashMap<String, Object> params = new HashMap<String, Object>();
                                                        params.put("index", 1);
                                                        AdSdkManager.dispatchEvent("good_show", params);

                                                    } catch (Exception e) {
                                                        e.printStackTrace();
                                                    }
                                                }
                                            }
                                    );
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }
                            // Skips requests until the call count reaches the delay. With delay 3,
                            // calls 1 and 2 return here and call 3 goes on. A stored isdelayLevel
                            // flag bypasses the gate in later sessions.
                            if (delayInterstitialLevel > showInterstitialCount && !PrefsHelper.getFlag("isdelayLevel")) {
                                AdLogger.log(getSdkConfig().adName, "服务器控制请求:" + delayInterstitialLevel + "次后，才能显示插屏！");
                                return;
                            }

                            // Written only when a request reaches the plugin, which makes the
                            // delay a first-run-only gate when delay_level_cache is true.
                            if (delayLevelCache) {
                                PrefsHelper.putFlag("isdelayLevel", true);
                            }
                            plugin.showInterstitial();
                        }
                    }
                }
        );
    }

    /**
     * Asks every ad platform on the UI thread to show a rewarded video. Results come back through
     * the callbacks passed to init, not through this method.
     */
    public static void showVideoAd() {
        AdLogger.log(getSdkConfig().adName, ">>>>:11视频广告" + context);
        ((Activity) context).runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        for (AdPlatform plugin : adHandlers.values()) {
                            Log.i("ceshi","run: "+plugin);
                            plugin.showVideo();
                        }
                    }
                }
        );
    }


    public static void showFullScreenVideo() {
        AdLogger.log(getSdkConfig().adName, ">>>>:显示全屏视频");
        ((Activity) context).runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        for (AdPlatform plugin : adHandlers.values()) {
                            plugin.showFullScreenVideo();
                        }
                    }
                }
        );
    }

    /**
     * Casting to int truncates, so 12.9 becomes 12.
     */
    public static void showFloatIcon(final double w, final double h) {
        ((Activity) context).runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        for (AdPlatform plugin : adHandlers.values()) {
                            plugin.showFloatIcon((int) w, (int) h);
                        }
                    }
                }
        );
    }

    /**
     * Does the same as showFloatIcon for float coordinates.
     */
    public static void showFloatIconAtPosition(final float w, final float h) {
        ((Activity) context).runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        for (AdPlatform plugin : adHandlers.values()) {
                            plugin.showFloatIcon((int) w, (int) h);
                        }
                    }
                }
        );
    }

    public static void hideFloatIcon() {
        ((Activity) context).runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        for (AdPlatform plugin : adHandlers.values()) {
                            plugin.hideFloatIcon();
                        }
                    }
                }
        );
    }

    public static void hideFloatIconOnUi() {
        ((Activity) context).runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        for (AdPlatform plugin : adHandlers.values()) {
                            plugin.hideFloatIcon();
                        }
                    }
                }
        );
    }

    public static void showPrivacyAgreement() {
        AdLogger.log(getSdkConfig().adName, ">>>>:隐私政策");
        ((Activity) context).runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        for (AdPlatform plugin : adHandlers.values()) {
                            plugin.showPrivacyAgreement();
                        }
                    }
                }
        );
    }

    /**
     * Passes the rectangle string unchanged; each platform parses it.
     */
    public static void showNativeIcon(final String showRectInfo) {
        ((Activity) context).runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        for (AdPlatform plugin : adHandlers.values()) {
                            plugin.showNativeIcon(showRectInfo);
                        }


                    }
                }
        );
    }

    public static void showNativeMoreGame() {
        AdLogger.log(getSdkConfig().adName, ">>>>:更多游戏");
        ((Activity) context).runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        for (AdPlatform plugin : adHandlers.values()) {
                            plugin.showNativeMoreGame();
                        }


                    }
                }
        );
    }

    /**
     * Runs on the calling thread, not the UI thread. A mutual value of "native" or "mini" picks
     * the jump; any other value does nothing, and a missing key is caught and logged.
     */
    public static void showMutualGame() {
        AdLogger.log(getSdkConfig().adName, ">>>>:showMutualGame");
        String mCode;
        try {
            mCode = configJson.getString("mutual");
            if (mCode.equals("native")) {
                for (AdPlatform plugin : adHandlers.values()) {
                    plugin.gotoYSIntent();
                }
            } else if (mCode.equals("mini")) {
                for (AdPlatform plugin : adHandlers.values()) {
                    plugin.gotoMiniGameIntent();
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Shows a dialog that cannot be dismissed by back or outside touch. Only the OK button is
     * wired, and it exits the game, so the player cannot get past it.
     */
    public static void showOfflineDialog() {
        AdLogger.log(getSdkConfig().adName, ">>>>:showOffLineDialog");
        ((android.app.Activity) context).runOnUiThread(new Runnable() {
            @Override
            public void run() {
                final Dialog dialog = new Dialog(context, R.style.Dialog);
                dialog.setContentView(R.layout.layout_rest_dialog_ll);
                TextView tv_cancel = dialog.findViewById(R.id.tv_cancel);
                TextView tv_ok = dialog.findViewById(R.id.tv_ok);

                dialog.setCancelable(false);
                dialog.setCanceledOnTouchOutside(false);
                tv_ok.setOnClickListener(new
                                                 View.OnClickListener() {

                                                     public void onClick(View v) {
                                                         AdSdkManager.exitGame();
                                                     }
                                                 }
                );


                dialog.show();
            }
        });

    }

    /**
     * Shows a long toast centered on screen, posted to the UI thread so worker threads can call
     * it.
     */
    public static void showToast(final String content) {
        ((android.app.Activity) context).runOnUiThread(new Runnable() {
                    public void run() {
                        Toast toast = Toast.makeText(context, content, Toast.LENGTH_LONG);
                        toast.setGravity(Gravity.CENTER, 0, 0);
                        TextView v = toast.getView() == null ? null : (TextView) toast.getView().findViewById(android.R.id.message);
                        toast.show();
                    }
                }
        );
    }

    /**
     * Initializes statistics plugins with null options, for use without the full init.
     */
    public static void initStatics(Context context) {
        AdLogger.log(getSdkConfig().adName, "initStatics");
        for (StatisticsPlugin plugin : pluginHandlers.values()) {
            plugin.init(context, null);
        }
    }


    /**
     * Sends a named event with a parameter map to every statistics plugin; dispatchEventParams
     * makes the same call.
     */
    public static void dispatchEvent(String event, Map params) {
        for (StatisticsPlugin plugin : pluginHandlers.values()) {
            plugin.doOnEventObject(event, params);
        }
    }


    public static void dispatchEventName(String eventName) {
        for (StatisticsPlugin plugin : pluginHandlers.values()) {
            plugin.eventWithName(eventName);
        }
    }

    public static void dispatchAdEvent(YouZhiAdType youZhiAdType, YouzhiAdStatus status) {
        for (StatisticsPlugin plugin : pluginHandlers.values()) {

            plugin.eventAd(youZhiAdType, status);
        }
    }

    public static void dispatchAdEventWithObj(YouZhiAdType youZhiAdType, YouzhiAdStatus status, AdEventParameter obj) {
        for (StatisticsPlugin plugin : pluginHandlers.values()) {

            plugin.eventAdWithObj(youZhiAdType, status, obj);
        }
    }

    public static void dispatchLevelEvent(int index, LevelStatus levelStatus) {
        for (StatisticsPlugin plugin : pluginHandlers.values()) {

            plugin.eventLevel(index, levelStatus);
        }
    }

    public static void dispatchEventParams(String event, Map params) {
        for (StatisticsPlugin plugin : pluginHandlers.values()) {
            plugin.doOnEventObject(event, params);
        }
    }

    /**
     * Pause and the other Activity lifecycle dispatchers reach ad platforms first and statistics
     * plugins second. Share plugins and lifecycle listeners do not receive them.
     */
    public static void dispatchPause() {
        for (AdPlatform plugin : adHandlers.values()) {
            plugin.doPause();
        }
        for (StatisticsPlugin plugin : pluginHandlers.values()) {
            plugin.doPause();
        }

    }

    public static void dispatchResume() {

        for (AdPlatform plugin : adHandlers.values()) {
            plugin.doResume();
        }
        for (StatisticsPlugin plugin : pluginHandlers.values()) {
            plugin.doResume();
        }
    }

    public static void dispatchStart() {
        for (AdPlatform plugin : adHandlers.values()) {
            plugin.doStart();
        }
        for (StatisticsPlugin plugin : pluginHandlers.values()) {
            plugin.doStart();
        }
    }

    public static void dispatchStop() {
        for (AdPlatform plugin : adHandlers.values()) {
            plugin.doStop();
        }
        for (StatisticsPlugin plugin : pluginHandlers.values()) {
            plugin.doStop();
        }
    }

    public static void dispatchDestroy() {
        for (AdPlatform plugin : adHandlers.values()) {
            plugin.doDestroy();
        }
        for (StatisticsPlugin plugin : pluginHandlers.values()) {
            plugin.doDestroy();
        }
    }

    public static void dispatchRestart() {
        for (AdPlatform plugin : adHandlers.values()) {
            plugin.doRestart();
        }
        for (StatisticsPlugin plugin : pluginHandlers.values()) {
            plugin.doRestart();
        }
    }

    public static void dispatchNewIntent(Intent intent) {
        for (AdPlatform plugin : adHandlers.values()) {
            plugin.doNewIntent(intent);
        }
        for (StatisticsPlugin plugin : pluginHandlers.values()) {
            plugin.doNewIntent(intent);
        }
    }

    /**
     * Memory, configuration and terminate callbacks reach lifecycle listeners, then statistics
     * plugins, then ad platforms.
     */
    public static void dispatchLowMemory() {
        for (AdLifecycleListener listener : lifecycleHandlers.values()) {
            listener.doOnLowMemory();
        }
        for (StatisticsPlugin plugin : pluginHandlers.values()) {
            plugin.doOnLowMemory();
        }
        for (AdPlatform plugin : adHandlers.values()) {
            plugin.doOnLowMemory();
        }
    }

    public static void dispatchConfigurationChanged(Configuration newConfig) {
        for (AdLifecycleListener listener : lifecycleHandlers.values()) {
            listener.doOnConfigurationChanged(newConfig);
        }
        for (StatisticsPlugin plugin : pluginHandlers.values()) {
            plugin.doOnConfigurationChanged(newConfig);
        }
        for (AdPlatform plugin : adHandlers.values()) {
            plugin.doOnConfigurationChanged(newConfig);
        }
    }

    public static void dispatchTrimMemory() {
        for (AdLifecycleListener listener : lifecycleHandlers.values()) {
            listener.doOnTrimMemory();
        }
        for (StatisticsPlugin plugin : pluginHandlers.values()) {
            plugin.doOnTrimMemory();
        }
        for (AdPlatform plugin : adHandlers.values()) {
            plugin.doOnTrimMemory();
        }
    }

    /**
     * Starts the named Activity class and finishes the current one. An unknown class name is only
     * logged, and the current Activity stays open.
     */
    public static void startActivityByName(Activity activity, String name) {
        try {
            final Class cls = Class.forName(name);
            final Intent intent = new Intent(activity, cls);
            activity.startActivity(intent);
            activity.finish();
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
        }
    }

    public static void dispatchTerminate() {
        for (AdLifecycleListener listener : lifecycleHandlers.values()) {
            listener.doOnTerminate();
        }
        for (StatisticsPlugin plugin : pluginHandlers.values()) {
            plugin.doOnTerminate();
        }
        for (AdPlatform plugin : adHandlers.values()) {
            plugin.doOnTerminate();
        }
    }

    /**
     * Must run before init, attachApplication and every dispatcher, because it creates sdkConfig,
     * configJson and every plugin instance those methods loop over.
     */
    public static void loadPlugins(Context context) {

        List<Integer> ids = new ArrayList<>();
        List<Integer> shareIds = new ArrayList<>();
        appInfo = new AppInfo();
        try {
            ApplicationInfo appInfo = context.getPackageManager().getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            // The PayIds and Shares meta-data hold dash-separated integers with duplicates
            // dropped; for example, "3-5-3" gives [3, 5].
            Object pids = appInfo.metaData.get("PayIds");
            if (pids != null) {
                String[] centent = String.valueOf(pids).split("-");
                for (String split : centent) {
                    Integer id = Integer.parseInt(split);
                    if (!ids.contains(id)) {
                        ids.add(id);
                    }
                }
            }
            Object shares = appInfo.metaData.get("Shares");
            if (shares != null) {
                String[] centent = String.valueOf(shares).split("-");
                for (String split : centent) {
                    Integer id = Integer.parseInt(split);
                    if (!shareIds.contains(id)) {
                        shareIds.add(id);
                    }
                }
            }
            AdSdkManager.appInfo.versionName = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
            AdSdkManager.appInfo.appName = AssetUtils.getString(context, "app_name");

        } catch (PackageManager.NameNotFoundException e) {
            e.getLocalizedMessage();
        }
        // From here on, getSdkConfig() is non-null, as long as the asset parsed.
        sdkConfig = loadSdkConfig(context);
        if (sdkConfig.payConfig != null) {
            for (PayConfig payConfig : sdkConfig.payConfig) {
                // Keeps pay configs whose id is absent from PayIds; share configs below are kept
                // only when their id is present in Shares.
                if (!ids.contains(payConfig.id)) {
                    if (payConfigs.contains(payConfig)) {

                    } else {
                        payConfigs.add(payConfig);
                    }
                }
            }
        }
        if (sdkConfig.statisticsConfig != null) {
            for (StatisticsConfig statisticsConfig : sdkConfig.statisticsConfig) {
                // Deduplication relies on StatisticsConfig equality.
                if (statisticsConfigs.contains(statisticsConfig)) {

                } else {
                    statisticsConfigs.add(statisticsConfig);
                }
            }
        }
        if (sdkConfig.shareConfig != null) {
            for (ShareConfig shareConfig : sdkConfig.shareConfig) {
                if (shareIds.contains(shareConfig.id)) {
                    if (shareConfigs.contains(shareConfig)) {

                    } else {
                        shareConfigs.add(shareConfig);
                    }
                }
            }
        }
        if (payConfigs != null) {
            for (PayConfig payConfig : payConfigs) {

            }
        }
        if (statisticsConfigs != null) {
            for (StatisticsConfig statisticsConfig : statisticsConfigs) {
                try {
                    AdLogger.log(getSdkConfig().adName, "statisticsConfig.name " + statisticsConfig.name);
                    // Each statistics plugin is built from its class path with a no-arg
                    // constructor and given its config. Reflection failures skip just that plugin.
                    StatisticsPlugin plugin = (StatisticsPlugin) Class.forName(statisticsConfig.path).newInstance();
                    plugin.setConfig(statisticsConfig);
                    pluginHandlers.put(statisticsConfig.name, plugin);
                } catch (ClassNotFoundException e) {
                    e.printStackTrace();
                } catch (IllegalAccessException e) {
                    e.printStackTrace();
                } catch (InstantiationException e) {
                    e.printStackTrace();
                }
            }
        }

        // Only the first call registers a platform, so calling loadPlugins again keeps the
        // existing instance.
        if (adHandlers.isEmpty()) {

            try {
                AdPlatform plugin = (AdPlatform) Class.forName(sdkConfig.ad_class_path).newInstance();
                // Keyed by the adName chosen in initLocalDefaults or the asset; getStringConfig
                // returns null if the key is absent.
                adHandlers.put(getStringConfig("adName"),plugin);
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
                    SharePlugin plugin = (SharePlugin) Class.forName(shareConfig.path).newInstance();
                    shareHandlers.put(shareConfig.name, plugin);
                } catch (ClassNotFoundException e) {
                    e.printStackTrace();
                } catch (IllegalAccessException e) {
                    e.printStackTrace();
                } catch (InstantiationException e) {
                    e.printStackTrace();
                }
            }
        }

        // Every registered plugin receives the base context once, after all of them have been
        // created.
        if (lifecycleHandlers != null) {
            for (AdLifecycleListener listener : lifecycleHandlers.values()) {
                listener.doAttachBaseContext(context);
            }
        }
        if (pluginHandlers != null) {
            for (StatisticsPlugin plugin : pluginHandlers.values()) {
                plugin.doAttachBaseContext(context);
            }
        }
        if (adHandlers != null) {
            for (AdPlatform plugin : adHandlers.values()) {
                plugin.doAttachBaseContext(context);
            }
        }
        if (shareHandlers != null) {
            for (SharePlugin plugin : shareHandlers.values()) {

                plugin.doAttachBaseContext(context);
            }
        }


    }

    /**
     * Per-process counters, not persisted, that reportAllianceEvent compares with the
     * *_count_active thresholds.
     */
    public static int levelPlayCount = 0;
    public static int passLevelCount = 0;
    public static int gameStartCount = 0;

    /**
     * Opens at most one real-name dialog at a time: landscape uses RealNameDialog, and any other
     * orientation uses RealNameDialogAlt. The flag is cleared by onRealNameResult or by a cancel
     * button.
     */
    private static void showRealNameAuth() {
        if (real_name_dialog_showing) {
            AdLogger.log("Toponad", "当前窗口已经显示了>>>>");
            return;
        }
        real_name_dialog_showing = true;
        int orientation = context.getResources().getConfiguration().orientation;
        if (orientation == Configuration.ORIENTATION_LANDSCAPE) {
            showRealNameDialog();
        } else {
            showIdentificationDialog();
        }

    }

    /**
     * Hands exit handling to each ad platform.
     */
    public static void exitGame() {
        AdLogger.log(getSdkConfig().adName, ">>>>:退出游戏");
        for (AdPlatform plugin : adHandlers.values()) {
            plugin.gameExit();
        }
    }

    static SharedPreferences sp = null;
    static SharedPreferences.Editor editor = null;

    /**
     * Reads the stored check result; returns false before init sets the context.
     */
    public static boolean isRealName() {
        if (context == null) {
            return false;
        }
        sp = context.getSharedPreferences("real_name_config", Context.MODE_PRIVATE);
        return sp.getBoolean("isRealName", false);
    }

    /**
     * commit writes synchronously, so the next isRealName call sees the new value.
     */
    public static void saveRealNameState(boolean isReal) {
        sp = context.getSharedPreferences("real_name_config", Context.MODE_PRIVATE);
        editor = sp.edit();
        editor.putBoolean("isRealName", isReal);
        editor.commit();
    }

    /**
     * 打开网络设置界面
     */
    public static void openWirelessSettings() {
        Intent intent = null;
        // Uses the public settings action on API levels above 10, and an explicit component on
        // older ones.
        if (Build.VERSION.SDK_INT > 10) {
            intent = new Intent(
                    android.provider.Settings.ACTION_WIRELESS_SETTINGS);
        } else {
            intent = new Intent();
            ComponentName component = new ComponentName(
                    "com.android.settings",
                    "com.android.settings.WirelessSettings");
            intent.setComponent(component);
            intent.setAction("android.intent.action.VIEW");
        }
        context.startActivity(intent);

    }

    // 开启实名认证的渠道
    static String[] realNameChannels = {"toutiao", "xiaomi_mig", "douyin", "taptap", "m4399", "toutiao1", "mtg", "m233w"};
    /**
     * The dialog fields stay set after dismissal; handler reads them to get the entered values.
     */
    public static RealNameDialog realNameDialog = null;
    public static RealNameDialogAlt realNameDialogAlt = null;
    private static boolean real_name_dialog_showing = false;
    private static LoadingDialog loadingDialog = null;

    /**
     * 横屏时的实名认证弹窗
     */
    private static void showRealNameDialog() {
        setFullScreenFlag();
        realNameDialog = new RealNameDialog(context);
        realNameDialog.setCancelable(false);
        realNameDialog.setCanceledOnTouchOutside(false);
        realNameDialog.setConfirmButton("快速认证", new View.OnClickListener() {

            public void onClick(View btn) {
                if (!AdSdkManager.isFastClick()) {
                    return;
                }
                if (realNameDialog.getRealName().toString().length() > 8) {
                    Toast.makeText(context, "真实姓名不能超过四个字", Toast.LENGTH_LONG).show();
                    return;
                }
                if (TextUtils.isEmpty(realNameDialog.getRealName())) {
                    Toast.makeText(context, "真实姓名不能为空", Toast.LENGTH_LONG).show();
                    return;
                }
                if (TextUtils.isEmpty(realNameDialog.getIdCard())) {
                    Toast.makeText(context, "身份证号不能为空", Toast.LENGTH_LONG).show();
                    return;
                }
                if (realNameDialog.getIdCard().toString().length() != 15 && realNameDialog.getIdCard().toString().length() != 18) {
                    Toast.makeText(context, "校验失败,请重新输入姓名和身份证", Toast.LENGTH_LONG).show();
                    return;
                }

                loadingDialog = new LoadingDialog(context);
                loadingDialog.show();
                sendRealNameDelayed();
            }
        });

        // Cancel asks for confirmation: one button exits the game, and the other reopens the
        // check. That works because the showing flag was cleared here.
        realNameDialog.setCancelButton("退出游戏", new View.OnClickListener() {

            public void onClick(View btn) {
                realNameDialog.dismiss();
                real_name_dialog_showing = false;
                final Dialog dialog = new Dialog(context, R.style.Dialog);
                dialog.setCancelable(false);
                dialog.setCanceledOnTouchOutside(false);
                dialog.setContentView(R.layout.layout_cancel_identification_dialog_ll);
                TextView tv_cancel = dialog.findViewById(R.id.tv_cancel);
                TextView tv_ok = dialog.findViewById(R.id.tv_ok);
                tv_cancel.setOnClickListener(new View.OnClickListener() {

                    public void onClick(View v) {
                        exitGame();
                    }
                });

                tv_ok.setOnClickListener(new View.OnClickListener() {

                    public void onClick(View v) {
                        showRealNameAuth();
                        dialog.dismiss();
                    }
                });
                dialog.show();
            }
        });
        realNameDialog.show();
    }

    /**
     * 竖屏时的实名认证弹窗，输入真实姓名和身份证
     */
    private static void showIdentificationDialog() {
        realNameDialogAlt = new RealNameDialogAlt(context);
        realNameDialogAlt.setCancelable(false);
        realNameDialogAlt.setCanceledOnTouchOutside(false);
        realNameDialogAlt.setConfirmButton("确认", new View.OnClickListener() {

            public void onClick(View btn) {
                if (!AdSdkManager.isFastClick()) {
                    return;
                }
                if (realNameDialogAlt.getRealName().toString().length() > 8) {
                    Toast.makeText(context, "真实姓名不能超过四个字", Toast.LENGTH_LONG).show();
                    return;
                }
                if (TextUtils.isEmpty(realNameDialogAlt.getRealName())) {
                    Toast.makeText(context, "真实姓名不能为空", Toast.LENGTH_LONG).show();
                    return;
                }
                if (TextUtils.isEmpty(realNameDialogAlt.getIdCard())) {
                    Toast.makeText(context, "身份证号不能为空", Toast.LENGTH_LONG).show();
                    return;
                }
                if (realNameDialogAlt.getIdCard().toString().length() != 15 && realNameDialogAlt.getIdCard().toString().length() != 18) {
                    Toast.makeText(context, "校验失败,请重新输入姓名和身份证", Toast.LENGTH_LONG).show();
                    return;
                }


                loadingDialog = new LoadingDialog(context);
                loadingDialog.setCancelable(false);
                loadingDialog.show();
                sendRealNameDelayed();
            }
        });

        realNameDialogAlt.setCancelButton("退出游戏", new View.OnClickListener() {

            public void onClick(View btn) {
                realNameDialogAlt.dismiss();
                real_name_dialog_showing = false;
                final Dialog dialog = new Dialog(context, R.style.Dialog);
                dialog.setCancelable(false);
                dialog.setCanceledOnTouchOutside(false);
                dialog.setContentView(R.layout.layout_cancel_identification_dialog_ll);
                TextView tv_cancel = dialog.findViewById(R.id.tv_cancel);
                TextView tv_ok = dialog.findViewById(R.id.tv_ok);
                tv_cancel.setOnClickListener(new View.OnClickListener() {

                    public void onClick(View v) {
                        exitGame();
                    }
                });

                tv_ok.setOnClickListener(new View.OnClickListener() {

                    public void onClick(View v) {
                        showRealNameAuth();
                        dialog.dismiss();
                    }
                });
                dialog.show();
            }
        });
        realNameDialogAlt.show();
    }

    private static void setFullScreenFlag() {
        ((Activity) context).getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
    }

    /**
     * Posts message 0 to handler after 500 ms; handler then reads the inputs and submits them.
     */
    private static void sendRealNameDelayed() {
        handler.sendEmptyMessageDelayed(0, 500);
    }

    /**
     * Created without a Looper argument, so it binds to the Looper of the thread that loads this
     * class. It reads RealNameDialogAlt first whenever that has been created, otherwise
     * RealNameDialog.
     */
    static Handler handler = new Handler() {


        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            String cardId = "";
            String realName = "";
            if (realNameDialogAlt != null) {
                cardId = realNameDialogAlt.getIdCard();
                realName = realNameDialogAlt.getRealName();
            } else if (realNameDialog != null) {
                cardId = realNameDialog.getIdCard();
                realName = realNameDialog.getRealName();
            }
            RealNameService.submitRealName(context, cardId, realName, new RealNameService.ConfigListener() {

                // A failure passes the empty string, which fails JSON parsing in onRealNameResult
                // and leads to the generic failure toast.
                public void onFail(int errorCode) {
                    onRealNameResult("");
                    AdLogger.log(getSdkConfig().adName, "realNameAuthRequest  onFail >>>> " + errorCode);
                }

                public void onSuccess(String response) {
                    AdLogger.log(getSdkConfig().adName, "realNameAuthRequest  onSuccess >>>> " + response);
                    onRealNameResult(response);
                }
            });
        }
    };

    /**
     * Always dismisses the loading dialog and clears the showing flag. Code 2 dismisses the
     * dialogs, shows the offline dialog and stores false. Code 0 optionally reports user_active,
     * dismisses the dialogs, toasts and stores true. Any other or missing code only toasts the msg
     * or a default, leaving the dialog open for another try.
     */
    public static void onRealNameResult(final String result) {
        AdLogger.log("Toponad", "realNameAuthResult>>>>" + result);
        try {
            if (loadingDialog != null) {
                loadingDialog.dismiss();
            }
            real_name_dialog_showing = false;
            org.json.JSONObject resultJson = new org.json.JSONObject(result);
            String msg = "";
            if (resultJson.has("code")) {
                int status = resultJson.getInt("code");
                // Throws when msg is missing alongside code, which ends in the catch and its
                // default failure toast.
                msg = resultJson.getString("msg");
                if (status == 2) {
                    AdLogger.log("Toponad", "未成年直接下线");
                    dismissRealNameDialogs();
                    showOfflineDialog();
                    saveRealNameState(false);
                    return;
                } else if (status == 0) {
                    if (hasConfigKey("user_real_name_active") && getBooleanConfig("user_real_name_active")) {
                        Map<String, Object> params = new HashMap<>();
                        params.put("event_type", "real_name_auth");
                        dispatchEvent("user_active", params);
                    }
                    dismissRealNameDialogs();
                    // An empty msg is replaced with the default success text.
                    msg = ext.text.util.check.TextCheck.isEmpty(msg) ? "认证成功！" : msg;
                    showToast(msg);
                    saveRealNameState(true);
                    return;
                } else {
                    msg = resultJson.has("msg") ? resultJson.getString("msg") : "认证失败，请重试！";
                }
            } else {
                msg = resultJson.has("msg") ? resultJson.getString("msg") : "认证失败，请重试！";
            }
            showToast(msg);
        } catch (Exception e) {
            e.printStackTrace();
            showToast("认证失败，请重试！");
        }
    }

    /**
     * 关闭实名认证弹窗
     */
    private static void dismissRealNameDialogs() {
        ((android.app.Activity) context).runOnUiThread(new Runnable() {
                                                            // Runs on the UI thread because onRealNameResult can
                                                            // be reached from the network callback; each dialog
                                                            // is dismissed only if it was created.
                                                            public void run() {
                                                                if (realNameDialogAlt != null) {
                                                                    AdLogger.log("Toponad", "认证成功，关闭弹窗");
                                                                    realNameDialogAlt.dismiss();
                                                                }
                                                                if (realNameDialog != null) {
                                                                    AdLogger.log("Toponad", "认证成功，关闭弹窗");
                                                                    realNameDialog.dismiss();
                                                                }
                                                            }
                                                        }
        );
    }
}
