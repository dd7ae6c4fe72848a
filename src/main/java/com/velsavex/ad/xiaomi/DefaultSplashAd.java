/*
 * Builds a self-rendered splash from one feed ad. show requests a single ad sized to the screen.
 * render inflates the layout into splash_container, binds the ad's fields, registers clicks and
 * starts the countdown. The ended flag and the tick runnable are shared state. end and the
 * ad-error handler both set ended, cancel pending ticks and remove the view, so whichever comes
 * first wins and the other does nothing. Every load or render failure goes through fail, which
 * reports it and moves to slot index + 1.
 */
package com.velsavex.ad.xiaomi;

import android.os.Handler;
import android.os.Looper;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.xiaomi.ad.mediation.MMAdConfig;
import com.xiaomi.ad.mediation.MMAdError;
import com.xiaomi.ad.mediation.feedad.MMAdFeed;
import com.xiaomi.ad.mediation.feedad.MMFeedAd;
import com.velsavex.common.AdLog;
import com.velsavex.configs.AdEventConfig;
import com.velsavex.jni.SdkManager;

import java.util.ArrayList;
import java.util.List;

/**
 * 自渲染开屏：用信息流广告铺满splash_container，带跳过按钮和倒计时；失败时轮到下一个开屏广告位
 */
public class DefaultSplashAd {

    // 倒计时秒数
    private static final int SHOW_SECONDS = 5;

    private final SplashActivity activity;
    private final String slotId;
    private final int index;
    /**
     * The handler is bound to the main looper, so tick runs on the UI thread and can update
     * skipView.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());
    private ViewGroup container = null;
    private View splashView = null;
    private TextView skipView = null;
    /**
     * tick shows this value first and then decrements it.
     */
    private int secondsLeft = SHOW_SECONDS;
    /**
     * Set once the splash has left the screen. end and onAdError check it, so only one of the
     * close and fail paths runs for a rendered ad.
     */
    private boolean ended = false;

    public DefaultSplashAd(SplashActivity activity, String slotId, int index) {
        this.activity = activity;
        this.slotId = slotId;
        this.index = index;
    }

    public void show() {
        AdLog.log(SdkManager.getSdkConfig().adName, "自渲染开屏请求 index=" + index + " id=" + slotId);
        MMAdFeed adFeed = new MMAdFeed(activity.getApplication(), slotId);
        adFeed.onCreate();
        MMAdConfig adConfig = new MMAdConfig();
        DisplayMetrics dm = activity.getResources().getDisplayMetrics();
        // The full display size is requested because the image fills the splash.
        adConfig.imageWidth = dm.widthPixels;
        adConfig.imageHeight = dm.heightPixels;
        // Only the first ad is used in onFeedAdLoaded, so one is requested.
        adConfig.adCount = 1;
        adFeed.load(adConfig, new MMAdFeed.FeedAdListener() {
            @Override
            public void onFeedAdLoadError(MMAdError error) {
                fail("code=" + error.errorCode + " msg=" + error.errorMessage);
            }

            @Override
            public void onFeedAdLoaded(List<MMFeedAd> ads) {
                // A null or empty list counts as a failure and moves to the next slot, the same as
                // a load error.
                if (ads == null || ads.isEmpty()) {
                    fail("无数据");
                    return;
                }
                // Reported before render, so it counts a loaded ad even if showing it fails later.
                activity.reportEvent(AdEventConfig.key.splash_request_success, AdEventConfig.splash_request_success);
                render(ads.get(0));
            }
        });
    }

    private void render(MMFeedAd ad) {
        container = activity.findViewById(R.id.splash_container);
        // The container is passed only for layout params, with attachToRoot false. addView below
        // attaches the view.
        splashView = LayoutInflater.from(activity).inflate(R.layout.xm_default_splash, container, false);
        ImageView image = splashView.findViewById(R.id.default_splash_image);
        XiaomiAd.loadAdImage(activity, ad, image);
        TextView title = splashView.findViewById(R.id.default_splash_title);
        title.setText(ad.getTitle());
        ((TextView) splashView.findViewById(R.id.default_splash_desc)).setText(ad.getDescription());
        skipView = splashView.findViewById(R.id.default_splash_skip);
        skipView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                end();
            }
        });
        container.addView(splashView);

        // Only the image and title are registered as ad clicks. The skip button stays out of both
        // lists and keeps its own listener, which ends the splash.
        List<View> clickViews = new ArrayList<>();
        clickViews.add(image);
        clickViews.add(title);
        ad.registerView(activity, (ViewGroup) splashView, null, clickViews, new ArrayList<View>(), null, new MMFeedAd.FeedAdInteractionListener() {
            @Override
            public void onAdClicked(MMFeedAd feedAd) {
                activity.reportEvent(AdEventConfig.key.splash_click, AdEventConfig.splash_click);
            }

            @Override
            public void onAdError(MMFeedAd feedAd, MMAdError error) {
                // Unlike end, this path reports no close and does not call finishAdStage. fail
                // hands control to the next slot instead.
                if (!ended) {
                    ended = true;
                    handler.removeCallbacks(tick);
                    container.removeView(splashView);
                    fail("code=" + error.errorCode + " msg=" + error.errorMessage);
                }
            }

            @Override
            public void onAdShown(MMFeedAd feedAd) {
                activity.reportEvent(AdEventConfig.key.splash_show, AdEventConfig.splash_show);
            }
        }, null);
        // Called directly instead of posted, so the first label appears at once and the first
        // decrement happens now.
        tick.run();
    }

    // 每秒刷新跳过按钮上的倒计时，到0结束开屏
    private final Runnable tick = new Runnable() {
        @Override
        public void run() {
            if (secondsLeft <= 0) {
                end();
                return;
            }
            skipView.setText(activity.getString(R.string.xm_splash_skip, secondsLeft));
            secondsLeft--;
            handler.postDelayed(this, 1000);
        }
    };

    private void end() {
        if (ended) {
            return;
        }
        ended = true;
        // Cancelling the pending tick stops the countdown loop. Without it, a tick with seconds
        // left would keep updating and reposting after the view is gone.
        handler.removeCallbacks(tick);
        container.removeView(splashView);
        activity.reportEvent(AdEventConfig.key.splash_close, AdEventConfig.splash_close);
        activity.finishAdStage();
    }

    /**
     * Reports the failure and moves to the next slot. It touches neither ended nor the view, so a
     * caller that has already rendered must clean up first, as onAdError does.
     */
    private void fail(String reason) {
        AdLog.log(SdkManager.getSdkConfig().adName, "自渲染开屏失败 index=" + index + " " + reason);
        activity.reportEvent(AdEventConfig.key.splash_fail, AdEventConfig.splash_fail + " id=" + slotId + " " + reason);
        activity.showSplashAd(index + 1);
    }
}
