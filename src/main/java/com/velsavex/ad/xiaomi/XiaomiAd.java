/*
 * Implements AdChannel on the Xiaomi mediation SDK and the game center SDK. doApplication sets up
 * the game center from the application context. init must then receive the game activity, which
 * the other methods use to load feeds, inflate views and show dialogs. Feed formats go through
 * loadFeed and are drawn with the app's own layouts, with clicks and impressions registered back
 * on each MMFeedAd. Every outcome goes through sendEvent to the game's AdEventCallback. State
 * shared across calls: the one preloaded interstitial, the open interstitial and more-games
 * dialogs, the banner container and the list of icon views.
 */
package com.velsavex.ad.xiaomi;

import android.app.Activity;
import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.net.Uri;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.xiaomi.ad.mediation.MMAdConfig;
import com.xiaomi.ad.mediation.MMAdError;
import com.xiaomi.ad.mediation.feedad.MMAdFeed;
import com.xiaomi.ad.mediation.feedad.MMFeedAd;
import com.xiaomi.ad.mediation.fullscreeninterstitial.MMAdFullScreenInterstitial;
import com.xiaomi.ad.mediation.fullscreeninterstitial.MMFullScreenInterstitialAd;
import com.xiaomi.ad.mediation.internal.config.IMediationConfigInitListener;
import com.xiaomi.ad.mediation.mimonew.MIMOAdSdkConfig;
import com.xiaomi.ad.mediation.mimonew.MiMoNewSdk;
import com.xiaomi.ad.mediation.rewardvideoad.MMAdRewardVideo;
import com.xiaomi.ad.mediation.rewardvideoad.MMRewardVideoAd;
import com.xiaomi.gamecenter.sdk.MiCommplatform;
import com.xiaomi.gamecenter.sdk.OnExitListener;
import com.xiaomi.gamecenter.sdk.OnInitProcessListener;
import com.velsavex.channel.AdChannel;
import com.velsavex.channel.AdEventCallback;
import com.velsavex.channel.AdSdkListener;
import com.velsavex.channel.InitCallback;
import com.velsavex.channel.SdkInitCallback;
import com.velsavex.common.AdLog;
import com.velsavex.common.DensityUtil;
import com.velsavex.configs.AdEventConfig;
import com.velsavex.jni.SdkManager;

import org.json.JSONArray;

import java.util.ArrayList;
import java.util.List;

/**
 * 小米广告渠道：原生banner、原生插屏、激励视频、全屏视频、原生icon、更多游戏，以及小米游戏中心的初始化与退出
 */
public class XiaomiAd implements AdChannel {

    // 小米游戏中心自己的启动闪屏已结束（SplashActivity轮询）
    public static boolean miSplashEnd = false;

    /**
     * createBannerContainer creates it on the UI thread, attached to the game activity.
     * showBanner, showBannerByConfigs and hideBanner all treat null as not ready yet.
     */
    public FrameLayout bannerContainerView = null;
    public boolean isShowBanner = false;
    // 游戏端没有传入事件回调时只打日志
    public AdEventCallback adEventCallback = new AdEventCallback() {
        @Override
        public void sendEvent(String key, String value) {
            AdLog.log(SdkManager.getSdkConfig().adName, "event " + key + "=" + value);
        }
    };
    public int nativeBannerAdShowCount = 0, nativeBannerAdTotalShowCount = 0;
    // banner尺寸（dp），Configs.json的banner_width/banner_height
    public int bannerWidth = 320, bannerHeight = 60;
    public long closeBannerTime = 0;

    /**
     * Set by init. While it is null, initNativeInterstitial logs and returns.
     */
    private Activity activity = null;
    private AdSdkListener adSdkListener = null;
    /**
     * Holds at most one preloaded interstitial. A successful load sets it. A failure, an empty
     * result or showInterstitial taking the ad clears it, so one held reference is shown at most
     * once.
     */
    private MMFeedAd interstitialAd = null;
    /**
     * Both dialogs are kept so that a new dialog of the same kind dismisses the old one first, and
     * so doDestroy can dismiss whatever is still open.
     */
    private Dialog interstitialDialog = null;
    private Dialog moreGameDialog = null;
    /**
     * Every icon view added to the activity by showFloatIcon or showNativeIcon. hideFloatIcon
     * detaches and forgets them all at once.
     */
    private final List<View> iconViews = new ArrayList<>();

    /**
     * The tag is read from the SDK config's adName on every call.
     */
    private String tag() {
        return SdkManager.getSdkConfig().adName;
    }

    @Override
    public void doAttachBaseContext(Context context) {
    }

    /**
     * Runs with the application context before init and takes mi_app_id and mi_app_key from the
     * config. The listener only logs, except that onMiSplashEnd also sets the static miSplashEnd
     * flag for code that polls it.
     */
    @Override
    public void doApplication(Context context) {
        MiCommplatform.init(context, SdkManager.getConfigString("mi_app_id"), SdkManager.getConfigString("mi_app_key"), new OnInitProcessListener() {
            @Override
            public void finishInitProcess(int code) {
                AdLog.log(tag(), "小米游戏中心初始化完成 code=" + code);
            }

            @Override
            public void onMiSplashEnd() {
                AdLog.log(tag(), "小米游戏中心启动闪屏结束");
                miSplashEnd = true;
            }
        });
    }

    /**
     * Stores the activity and listener. When adEventCallback is null, it keeps the logging
     * default. It overrides the 320x60 dp banner size only for keys that are present. The
     * container is built through runOnUiThread so views are touched only on the UI thread,
     * whatever thread calls init. The ad SDK reports its outcome to initCallback, which may be
     * null.
     */
    @Override
    public void init(Context context, final InitCallback initCallback, AdSdkListener listener,
                     AdEventCallback adEventCallback, SdkInitCallback sdkInitCallback) {
        // The cast requires an Activity. Any other Context throws ClassCastException here.
        activity = (Activity) context;
        adSdkListener = listener;
        if (adEventCallback != null) {
            this.adEventCallback = adEventCallback;
        }
        if (SdkManager.hasConfig("banner_width")) {
            bannerWidth = SdkManager.getConfigInt("banner_width");
        }
        if (SdkManager.hasConfig("banner_height")) {
            bannerHeight = SdkManager.getConfigInt("banner_height");
        }
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                createBannerContainer();
            }
        });
        // Debug and staging are both off. The app name passed to the SDK comes from the app_name
        // string resource.
        MiMoNewSdk.init(activity.getApplicationContext(), SdkManager.getConfigString("ad_app_id"), activity.getString(R.string.app_name), new MIMOAdSdkConfig.Builder()
                .setDebug(false)
                .setStaging(false)
                .build(), new IMediationConfigInitListener() {
            @Override
            public void onFailed(int code) {
                AdLog.log(tag(), "小米广告SDK初始化失败 code=" + code);
                if (initCallback != null) {
                    initCallback.onInitResult(false, "小米广告SDK初始化失败 code=" + code);
                }
            }

            @Override
            public void onSuccess() {
                AdLog.log(tag(), "小米广告SDK初始化成功");
                if (initCallback != null) {
                    initCallback.onInitResult(true, "小米广告SDK初始化成功");
                }
            }
        });
    }

    // banner容器放在游戏界面底部居中
    private void createBannerContainer() {
        // 游戏界面重建后换到新的界面上
        if (bannerContainerView != null && bannerContainerView.getContext() == activity) {
            // Repeated calls on the same activity change nothing. After the activity changes, a
            // fresh container is added to the new one, and the old container stays with the old
            // activity.
            return;
        }
        // 宽高随banner，容器本身在底部居中
        bannerContainerView = new FrameLayout(activity);
        FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL);
        // addContentView layers the container over the existing content instead of replacing it.
        // WRAP_CONTENT lets the banner decide the container's size.
        activity.addContentView(bannerContainerView, lp);
    }

    /**
     * Every report from this package goes through here, either to the game's callback from init or
     * to the logging default.
     */
    void sendEvent(String key, String value) {
        adEventCallback.sendEvent(key, value);
    }

    /**
     * 加载广告图片（大图，没有则用icon），加载中和失败时保留布局里的默认图
     */
    static void loadAdImage(Context context, MMFeedAd ad, ImageView imageView) {
        String url = null;
        if (ad.getImageList() != null && !ad.getImageList().isEmpty()) {
            url = ad.getImageList().get(0).getUrl();
        } else if (ad.getIcon() != null) {
            url = ad.getIcon().getUrl();
        }
        // url stays null when the ad has no images and no icon, and Glide is still called with it.
        // The view's current drawable is captured as the placeholder before Glide replaces it.
        Glide.with(context).load(url).placeholder(imageView.getDrawable()).into(imageView);
    }

    // 请求一个信息流广告，slotKey为Configs.json里的广告位id字段
    private void loadFeed(String slotKey, int count, MMAdFeed.FeedAdListener listener) {
        // Each request makes a fresh MMAdFeed from the config's slot id. Images are always
        // requested at 640x320. count becomes adCount, which for more games is the number of
        // entries requested.
        MMAdFeed adFeed = new MMAdFeed(activity.getApplication(), SdkManager.getConfigString(slotKey));
        adFeed.onCreate();
        MMAdConfig adConfig = new MMAdConfig();
        adConfig.imageWidth = 640;
        adConfig.imageHeight = 320;
        adConfig.adCount = count;
        adFeed.load(adConfig, listener);
    }

    /**
     * The lifecycle hooks that need nothing from this channel stay empty. Of the lifecycle hooks,
     * only doDestroy does work.
     */
    @Override
    public void doResume() {
    }

    @Override
    public void doPause() {
    }

    @Override
    public void doStop() {
    }

    @Override
    public void doStart() {
    }

    @Override
    public void doRestart() {
    }

    @Override
    public void doNewIntent(Intent intent) {
    }

    @Override
    public void doDestroy() {
        // Removes what this class added to the activity: all icon views and both dialogs.
        hideFloatIcon();
        if (interstitialDialog != null) {
            interstitialDialog.dismiss();
        }
        if (moreGameDialog != null) {
            moreGameDialog.dismiss();
        }
    }

    @Override
    public void doOnTerminate() {
    }

    @Override
    public void doOnLowMemory() {
    }

    @Override
    public void doOnTrimMemory() {
    }

    @Override
    public void doOnConfigurationChanged(Configuration newConfig) {
    }

    /**
     * 服务器配置hidden_banner为false时，不等游戏调用直接展示banner
     */
    @Override
    public void initNativeBanner() {
        // Only an explicit hidden_banner=false shows the banner at once, passing an empty level
        // that showBanner ignores. A missing key or true waits for the game to call showBanner.
        if (SdkManager.hasConfig("hidden_banner") && !SdkManager.getConfigBoolean("hidden_banner")) {
            AdLog.log(tag(), "hidden_banner=false，直接展示原生banner");
            showBanner("");
        } else {
            AdLog.log(tag(), "原生banner等待游戏端调用展示");
        }
    }

    @Override
    public void initNativeInterstitial() {
        if (activity == null) {
            AdLog.log(tag(), "原生插屏：渠道未初始化");
            return;
        }
        // Each outcome overwrites interstitialAd. A failure or an empty result clears it, and a
        // success keeps only the first ad for showInterstitial to use.
        loadFeed("interstitial_pos_id", 1, new MMAdFeed.FeedAdListener() {
            @Override
            public void onFeedAdLoadError(MMAdError error) {
                interstitialAd = null;
                AdLog.log(tag(), "原生插屏加载失败 code=" + error.errorCode + " msg=" + error.errorMessage);
                sendEvent(AdEventConfig.key.native_interstitial_request_fail, AdEventConfig.native_interstitial_request_fail + " code=" + error.errorCode + " msg=" + error.errorMessage);
            }

            @Override
            public void onFeedAdLoaded(List<MMFeedAd> ads) {
                if (ads == null || ads.isEmpty()) {
                    interstitialAd = null;
                    sendEvent(AdEventConfig.key.native_interstitial_no_data, AdEventConfig.native_interstitial_no_data);
                    return;
                }
                interstitialAd = ads.get(0);
                AdLog.log(tag(), "原生插屏加载成功：" + interstitialAd.getTitle());
                sendEvent(AdEventConfig.key.native_interstitial_request_success, AdEventConfig.native_interstitial_request_success);
            }
        });
    }

    @Override
    public void showBanner(String level) {
        // The container exists only after init's UI-thread task has run. Earlier calls log and
        // return.
        if (bannerContainerView == null) {
            AdLog.log(tag(), "showBanner：banner容器未创建");
            return;
        }
        bannerContainerView.setVisibility(View.VISIBLE);
        // Visibility is set back to VISIBLE, and the slot rotation starts again from index 0.
        showBannerByConfigs(0);
    }

    /**
     * 按banner_pos_ids的顺序请求原生banner，第i个失败时NativeBannerAd再调用i+1，全部失败则停止
     */
    public void showBannerByConfigs(int i) {
        JSONArray ids = SdkManager.getConfigJsonArray("banner_pos_ids");
        // Stops when the container is missing, banner_pos_ids is absent or i is past the end. With
        // three ids, i = 0, 1 and 2 each request a banner, and i = 3 only logs.
        if (bannerContainerView == null || ids == null || i >= ids.length()) {
            AdLog.log(tag(), "showBannerByConfigs 所有banner广告位已轮询完毕 index=" + i);
            return;
        }
        new NativeBannerAd(this, activity, ids.optString(i), i).showBanner();
    }

    @Override
    public void hideBanner(String level) {
        // Empties the container but leaves it attached and visible, so showBanner can reuse it.
        isShowBanner = false;
        if (bannerContainerView != null) {
            bannerContainerView.removeAllViews();
        }
    }

    @Override
    public void showInterstitial() {
        // With no preloaded ad, this call shows nothing: it reports no_data and starts a load so a
        // later call can succeed.
        if (interstitialAd == null) {
            AdLog.log(tag(), "原生插屏没有可展示的广告，重新加载");
            sendEvent(AdEventConfig.key.native_interstitial_no_data, AdEventConfig.native_interstitial_no_data);
            initNativeInterstitial();
            return;
        }
        final MMFeedAd ad = interstitialAd;
        // Cleared before display so this ad cannot be shown again, and so the preload at the end
        // can store the next one.
        interstitialAd = null;
        if (interstitialDialog != null) {
            // Only one interstitial dialog is open at a time. An older one that is still open is
            // dismissed.
            interstitialDialog.dismiss();
        }
        final Dialog dialog = new Dialog(activity, android.R.style.Theme_Translucent_NoTitleBar);
        interstitialDialog = dialog;
        View view = LayoutInflater.from(activity).inflate(R.layout.xm_native_interstitial, null);
        ((TextView) view.findViewById(R.id.interstitial_title)).setText(ad.getTitle());
        ((TextView) view.findViewById(R.id.interstitial_desc)).setText(ad.getDescription());
        ImageView image = view.findViewById(R.id.interstitial_image);
        loadAdImage(activity, ad, image);
        view.findViewById(R.id.interstitial_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A close tap raises SdkManager.closeCount before reporting, and an ad click
                // raises clickCount the same way.
                SdkManager.closeCount++;
                sendEvent(AdEventConfig.key.native_interstitial_close, AdEventConfig.native_interstitial_close);
                dialog.dismiss();
            }
        });
        dialog.setContentView(view);
        // Back and outside taps are ignored. The dialog closes only through the close button, an
        // ad error, a newer interstitial or doDestroy.
        dialog.setCancelable(false);
        dialog.show();

        List<View> clickViews = new ArrayList<>();
        clickViews.add(image);
        clickViews.add(view.findViewById(R.id.interstitial_title));
        clickViews.add(view.findViewById(R.id.interstitial_action));
        // The image, title and action views count as ad clicks. The close button is in neither
        // list because its own listener handles it.
        ad.registerView(activity, (ViewGroup) view.findViewById(R.id.interstitial_ad_layout), null, clickViews, new ArrayList<View>(), null, new MMFeedAd.FeedAdInteractionListener() {
            @Override
            public void onAdClicked(MMFeedAd feedAd) {
                SdkManager.clickCount++;
                sendEvent(AdEventConfig.key.native_interstitial_click, AdEventConfig.native_interstitial_click);
            }

            @Override
            public void onAdError(MMFeedAd feedAd, MMAdError error) {
                // A render error dismisses the dialog but reports no close and leaves closeCount
                // unchanged.
                dialog.dismiss();
                sendEvent(AdEventConfig.key.native_interstitial_show_error, AdEventConfig.native_interstitial_show_error + " code=" + error.errorCode + " msg=" + error.errorMessage);
            }

            @Override
            public void onAdShown(MMFeedAd feedAd) {
                sendEvent(AdEventConfig.key.native_interstitial_show_success, AdEventConfig.native_interstitial_show_success);
            }
        }, null);
        // 预加载下一次的插屏
        initNativeInterstitial();
    }

    @Override
    public void showVideo() {
        // Nothing is preloaded. Each call creates and loads a new reward video and shows it as
        // soon as it loads. The game gets false on a load or play error, and on close it gets the
        // value of rewarded.
        MMAdRewardVideo rewardVideo = new MMAdRewardVideo(activity.getApplication(), SdkManager.getConfigString("video_pos_id"));
        rewardVideo.onCreate();
        rewardVideo.load(new MMAdConfig(), new MMAdRewardVideo.RewardVideoAdListener() {
            @Override
            public void onRewardVideoAdLoadError(MMAdError error) {
                AdLog.log(tag(), "激励视频加载失败 code=" + error.errorCode + " msg=" + error.errorMessage);
                sendEvent(AdEventConfig.key.video_fail, AdEventConfig.video_fail + " code=" + error.errorCode + " msg=" + error.errorMessage);
                videoResult(false);
            }

            @Override
            public void onRewardVideoAdLoaded(MMRewardVideoAd ad) {
                sendEvent(AdEventConfig.key.video_request_success, AdEventConfig.video_request_success);
                ad.setInteractionListener(new MMRewardVideoAd.RewardVideoAdInteractionListener() {
                    // Each ad has its own flag, which becomes true only in onAdReward. Closing
                    // before a reward gives false.
                    private boolean rewarded = false;

                    @Override
                    public void onAdShown() {
                        sendEvent(AdEventConfig.key.video_show, AdEventConfig.video_show);
                    }

                    @Override
                    public void onAdClicked() {
                        sendEvent(AdEventConfig.key.video_click, AdEventConfig.video_click);
                    }

                    @Override
                    public void onAdReward() {
                        rewarded = true;
                        sendEvent(AdEventConfig.key.video_reward, AdEventConfig.video_reward);
                    }

                    @Override
                    public void onAdClosed() {
                        sendEvent(AdEventConfig.key.video_close, AdEventConfig.video_close);
                        videoResult(rewarded);
                    }

                    @Override
                    public void onAdError(MMAdError error) {
                        sendEvent(AdEventConfig.key.video_fail, AdEventConfig.video_fail + " code=" + error.errorCode + " msg=" + error.errorMessage);
                        videoResult(false);
                    }
                });
                ad.showAd(activity);
            }
        });
    }

    /**
     * adSdkListener is null when init received none, and then the result is only logged.
     */
    private void videoResult(boolean rewarded) {
        AdLog.log(tag(), "激励视频结果 rewarded=" + rewarded);
        if (adSdkListener != null) {
            adSdkListener.onVideoResult(rewarded);
        }
    }

    @Override
    public void showFullScreenVideo() {
        // Same load-then-show flow as showVideo, but no result goes back to the game. Only events
        // are reported, and completion is just logged.
        MMAdFullScreenInterstitial fullScreen = new MMAdFullScreenInterstitial(activity.getApplication(), SdkManager.getConfigString("fullscreen_video_pos_id"));
        fullScreen.onCreate();
        fullScreen.load(new MMAdConfig(), new MMAdFullScreenInterstitial.FullScreenInterstitialAdListener() {
            @Override
            public void onFullScreenInterstitialAdLoadError(MMAdError error) {
                AdLog.log(tag(), "全屏视频加载失败 code=" + error.errorCode + " msg=" + error.errorMessage);
                sendEvent(AdEventConfig.key.fullscreen_video_fail, AdEventConfig.fullscreen_video_fail + " code=" + error.errorCode + " msg=" + error.errorMessage);
            }

            @Override
            public void onFullScreenInterstitialAdLoaded(MMFullScreenInterstitialAd ad) {
                ad.setInteractionListener(new MMFullScreenInterstitialAd.FullScreenInterstitialAdInteractionListener() {
                    @Override
                    public void onAdShown() {
                        sendEvent(AdEventConfig.key.fullscreen_video_show, AdEventConfig.fullscreen_video_show);
                    }

                    @Override
                    public void onAdClicked() {
                        sendEvent(AdEventConfig.key.fullscreen_video_click, AdEventConfig.fullscreen_video_click);
                    }

                    @Override
                    public void onAdVideoComplete() {
                        AdLog.log(tag(), "全屏视频播放完成");
                    }

                    @Override
                    public void onAdClosed() {
                        sendEvent(AdEventConfig.key.fullscreen_video_close, AdEventConfig.fullscreen_video_close);
                    }

                    @Override
                    public void onAdError(MMAdError error) {
                        sendEvent(AdEventConfig.key.fullscreen_video_fail, AdEventConfig.fullscreen_video_fail + " code=" + error.errorCode + " msg=" + error.errorMessage);
                    }
                });
                ad.showAd(activity);
            }
        });
    }

    /**
     * 在(x, y)（dp，相对游戏界面左上角）处显示一个原生icon广告
     */
    @Override
    public void showFloatIcon(int x, int y) {
        showIcon(x, y, "float");
    }

    @Override
    public void hideFloatIcon() {
        // Only views that are still attached are removed, but the list is cleared either way.
        for (View v : iconViews) {
            if (v.getParent() != null) {
                ((ViewGroup) v.getParent()).removeView(v);
            }
        }
        iconViews.clear();
    }

    /**
     * 在Configs.json的float_x/float_y位置显示原生icon，placement随事件上报
     */
    @Override
    public void showNativeIcon(String placement) {
        // Negative float_x or float_y values are clamped to 0 dp. For example, float_x = -20
        // places the icon at the left edge.
        showIcon(Math.max(0, SdkManager.getConfigInt("float_x")), Math.max(0, SdkManager.getConfigInt("float_y")), placement);
    }

    /**
     * Loads one icon feed ad and, once it arrives, adds a new view at (x, y) dp. Earlier icons are
     * not removed, so repeated calls stack views, each of them tracked in iconViews.
     */
    private void showIcon(final int x, final int y, final String placement) {
        loadFeed("icon_pos_id", 1, new MMAdFeed.FeedAdListener() {
            @Override
            public void onFeedAdLoadError(MMAdError error) {
                AdLog.log(tag(), "原生icon加载失败 placement=" + placement + " code=" + error.errorCode);
                sendEvent(AdEventConfig.key.native_icon_fail, AdEventConfig.native_icon_fail + " placement=" + placement + " code=" + error.errorCode + " msg=" + error.errorMessage);
            }

            @Override
            public void onFeedAdLoaded(List<MMFeedAd> ads) {
                if (ads == null || ads.isEmpty()) {
                    sendEvent(AdEventConfig.key.native_icon_fail, AdEventConfig.native_icon_fail + " placement=" + placement + " 无数据");
                    return;
                }
                MMFeedAd ad = ads.get(0);
                ViewGroup iconView = (ViewGroup) LayoutInflater.from(activity).inflate(R.layout.xm_native_icon, null);
                ImageView image = iconView.findViewById(R.id.native_icon_image);
                // Without an icon, the layout's default picture stays. Unlike loadAdImage, this
                // does not fall back to the image list.
                if (ad.getIcon() != null) {
                    Glide.with(activity).load(ad.getIcon().getUrl()).placeholder(image.getDrawable()).into(image);
                }
                ((TextView) iconView.findViewById(R.id.native_icon_title)).setText(ad.getTitle());
                FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.TOP | Gravity.START);
                // Margins from the top-left corner, with TOP|START gravity, place the view at (x,
                // y). DensityUtil turns the dp values into pixels.
                lp.leftMargin = DensityUtil.dpToPx(activity, x);
                lp.topMargin = DensityUtil.dpToPx(activity, y);
                activity.addContentView(iconView, lp);
                iconViews.add(iconView);

                List<View> clickViews = new ArrayList<>();
                clickViews.add(image);
                // Unlike the other formats, the close view is handed to the SDK as the ad's close
                // control instead of getting its own listener.
                List<View> closeViews = new ArrayList<>();
                closeViews.add(iconView.findViewById(R.id.native_icon_close));
                ad.registerView(activity, iconView, null, clickViews, closeViews, null, new MMFeedAd.FeedAdInteractionListener() {
                    @Override
                    public void onAdClicked(MMFeedAd feedAd) {
                        sendEvent(AdEventConfig.key.native_icon_click, AdEventConfig.native_icon_click + " placement=" + placement);
                    }

                    @Override
                    public void onAdError(MMFeedAd feedAd, MMAdError error) {
                        sendEvent(AdEventConfig.key.native_icon_fail, AdEventConfig.native_icon_fail + " placement=" + placement + " code=" + error.errorCode);
                    }

                    @Override
                    public void onAdShown(MMFeedAd feedAd) {
                        sendEvent(AdEventConfig.key.native_icon_show, AdEventConfig.native_icon_show + " placement=" + placement);
                    }
                }, null);
            }
        });
    }

    /**
     * 更多游戏：弹窗列出more_game_pos_id请求到的多条原生广告
     */
    @Override
    public void showNativeMoreGame() {
        // Uses 4 entries when more_game_count is absent. loadFeed passes the value on as adCount.
        int count = SdkManager.hasConfig("more_game_count") ? SdkManager.getConfigInt("more_game_count") : 4;
        loadFeed("more_game_pos_id", count, new MMAdFeed.FeedAdListener() {
            @Override
            public void onFeedAdLoadError(MMAdError error) {
                AdLog.log(tag(), "更多游戏加载失败 code=" + error.errorCode + " msg=" + error.errorMessage);
                sendEvent(AdEventConfig.key.more_game_fail, AdEventConfig.more_game_fail + " code=" + error.errorCode + " msg=" + error.errorMessage);
            }

            @Override
            public void onFeedAdLoaded(List<MMFeedAd> ads) {
                if (ads == null || ads.isEmpty()) {
                    sendEvent(AdEventConfig.key.more_game_fail, AdEventConfig.more_game_fail + " 无数据");
                    return;
                }
                showMoreGameDialog(ads);
            }
        });
    }

    /**
     * Replaces any open more-games dialog and shows the new one. It then adds one item per loaded
     * ad to the list, and all items share one listener that reports each ad by title. This dialog
     * keeps the default cancelable setting.
     */
    private void showMoreGameDialog(List<MMFeedAd> ads) {
        if (moreGameDialog != null) {
            moreGameDialog.dismiss();
        }
        final Dialog dialog = new Dialog(activity, android.R.style.Theme_Translucent_NoTitleBar);
        moreGameDialog = dialog;
        View view = LayoutInflater.from(activity).inflate(R.layout.xm_more_game, null);
        view.findViewById(R.id.more_game_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        dialog.setContentView(view);
        dialog.show();
        LinearLayout list = view.findViewById(R.id.more_game_list);
        MMFeedAd.FeedAdInteractionListener listener = new MMFeedAd.FeedAdInteractionListener() {
            @Override
            public void onAdClicked(MMFeedAd feedAd) {
                sendEvent(AdEventConfig.key.more_game_click, AdEventConfig.more_game_click + " " + feedAd.getTitle());
            }

            @Override
            public void onAdError(MMFeedAd feedAd, MMAdError error) {
                sendEvent(AdEventConfig.key.more_game_fail, AdEventConfig.more_game_fail + " code=" + error.errorCode);
            }

            @Override
            public void onAdShown(MMFeedAd feedAd) {
                sendEvent(AdEventConfig.key.more_game_show, AdEventConfig.more_game_show + " " + feedAd.getTitle());
            }
        };
        for (MMFeedAd ad : ads) {
            ViewGroup item = (ViewGroup) LayoutInflater.from(activity).inflate(R.layout.xm_more_game_item, list, false);
            loadAdImage(activity, ad, (ImageView) item.findViewById(R.id.more_game_icon));
            ((TextView) item.findViewById(R.id.more_game_title)).setText(ad.getTitle());
            ((TextView) item.findViewById(R.id.more_game_desc)).setText(ad.getDescription());
            list.addView(item);
            List<View> clickViews = new ArrayList<>();
            clickViews.add(item);
            clickViews.add(item.findViewById(R.id.more_game_action));
            // Both the whole item and its action view open the ad. No close views are registered.
            ad.registerView(activity, item, null, clickViews, new ArrayList<View>(), null, listener, null);
        }
    }

    /**
     * 原生互推：打开Configs.json的ys_package在应用商店的详情页
     */
    @Override
    public void gotoYSIntent() {
        String pkg = SdkManager.getConfigString("ys_package");
        // A null or blank ys_package only logs. An ActivityNotFoundException from opening the
        // store is caught and logged.
        if (pkg == null || pkg.trim().isEmpty()) {
            AdLog.log(tag(), "gotoYSIntent：未配置ys_package");
            return;
        }
        try {
            SdkManager.openMarketForPackage(pkg);
        } catch (ActivityNotFoundException e) {
            AdLog.log(tag(), "gotoYSIntent：没有可打开的应用商店 " + e.getMessage());
        }
    }

    /**
     * 小游戏互推：打开Configs.json的mini_game_url（如快游戏的hap://链接）
     */
    @Override
    public void gotoMiniGameIntent() {
        String url = SdkManager.getConfigString("mini_game_url");
        if (url == null || url.trim().isEmpty()) {
            AdLog.log(tag(), "gotoMiniGameIntent：未配置mini_game_url");
            return;
        }
        try {
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
            // Any URI scheme that an installed app accepts works here. When nothing handles it,
            // the ActivityNotFoundException is caught and logged.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            activity.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            AdLog.log(tag(), "gotoMiniGameIntent：没有可打开的应用 " + e.getMessage());
        }
    }

    @Override
    public void showPrivacyAgreement() {
        // No jumpType extra is set, so WebActivity shows the privacy page.
        Intent intent = new Intent(activity, WebActivity.class);
        activity.startActivity(intent);
    }

    @Override
    public void gameExit() {
        MiCommplatform.getInstance().miAppExit(activity, new OnExitListener() {
            @Override
            public void onExit(int code) {
                AdLog.log(tag(), "小米退出游戏 code=" + code);
                // Only EXIT_CONFIRMED finishes the activity. Any other code leaves the game
                // running.
                if (code == MiCommplatform.EXIT_CONFIRMED) {
                    activity.finish();
                }
            }
        });
    }
}
