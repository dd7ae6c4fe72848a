/*
 * Loads one feed ad from Xiaomi's mediation SDK and shows it as a native banner inside the
 * container view that XiaomiAd owns. showBanner sizes the container and starts loadFeedAd. The
 * load listener keeps the first ad and calls renderAd, which on the UI thread inflates a new
 * banner layout, loads its picture with Glide and registers the click and close views with the
 * SDK. Every failure path (load error, empty result, render exception, SDK show error) asks
 * XiaomiAd to try the next configured banner at bannerIndex + 1 and clears its isShowBanner flag.
 * Show counters kept on XiaomiAd, together with three config values read in the constructor,
 * decide when the close button is drawn at a configured size.
 */
package com.velsavex.ad.xiaomi;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.xiaomi.ad.mediation.MMAdConfig;
import com.xiaomi.ad.mediation.MMAdError;
import com.xiaomi.ad.mediation.MMAdImage;
import com.xiaomi.ad.mediation.feedad.MMAdFeed;
import com.xiaomi.ad.mediation.feedad.MMFeedAd;
import com.velsavex.common.AdLog;
import com.velsavex.common.DensityUtil;
import com.velsavex.configs.AdEventConfig;
import com.velsavex.jni.SdkManager;

import java.util.ArrayList;
import java.util.List;

/**
 * Holds one ad slot id and its position in XiaomiAd's fallback chain; the container, show
 * counters, close time and isShowBanner flag it writes all belong to XiaomiAd.
 */
public class NativeBannerAd {

    /**
     * Values in dp; these 180 defaults are replaced by XiaomiAd's sizes each time showBanner runs,
     * before any view is built.
     */
    private int bannerHeight = 180;
    private int bannerWidth = 180;
    private ViewGroup bannerView;
    private MMFeedAd feedAd = null;
    private Activity activity;
    private ImageView imageView;
    private int bannerIndex = 0;
    /**
     * Static, so every instance shares it; createBannerView overwrites it with XiaomiAd's
     * container on each render.
     */
    private static FrameLayout containerView = null;
    /**
     * Set true only in onAdShown and false on load error, click or show error; in this class it is
     * read only by a log line.
     */
    private boolean adShowing = false;
    private XiaomiAd xiaomiAd = null;
    private int firstDelayedCountClose = 0;//首次展示后延迟多少次显示原生Banner广告关闭按钮

    /**
     * The default -1 turns resizing off in shouldResizeCloseButton; showBanner applies its own
     * resize only when the value is above 0.
     */
    private int delayedCountClose = -1;//原生Banner广告关闭按钮多少次显示一次关闭按钮
    /**
     * Taken as dp and converted with dpToPx when applied.
     */
    private float closeButtonSize = 0;//原生Banner广告关闭按钮大小

    /**
     * Slot id passed to MMAdFeed and quoted in error events.
     */
    String adId;
    public NativeBannerAd(XiaomiAd xiaomiAd, Activity activity, String id, int index) {
        this.activity = activity;
        bannerIndex = index;
        this.xiaomiAd = xiaomiAd;
        adId = id;

        // Each key is optional and a missing key keeps the field default; a non-numeric
        // banner_close_but_size makes Float.parseFloat throw NumberFormatException out of the
        // constructor.
        if(SdkManager.hasConfig("first_native_banner_delayed_count_close")){
            firstDelayedCountClose = SdkManager.getConfigInt("first_native_banner_delayed_count_close");
        }
        if(SdkManager.hasConfig("native_banner_delayed_count_close")){
            delayedCountClose = SdkManager.getConfigInt("native_banner_delayed_count_close");
        }
        if(SdkManager.hasConfig("banner_close_but_size")){
            closeButtonSize = Float.parseFloat(SdkManager.getConfigString("banner_close_but_size"));
        }

    }

    /**
     * 密度转换为像素值
     *
     * @param context   -应用上下文
     * @param dpValue   -dp数值
     * @return 像素值
     */
    public static int dpToPx(Context context, float dpValue) {
        final float scale = context.getResources().getDisplayMetrics().density;
        // Adding 0.5 before the int cast rounds to nearest: 15 dp at density 2.75 gives 41.25 +
        // 0.5 = 41.75, stored as 41.
        return (int) (dpValue * scale + 0.5f);
    }

    /**
     * Called on every render, so each successful load calls hideBanner on XiaomiAd and then
     * inflates and appends a further banner layout to its container.
     */
    private void createBannerView() {
        containerView = xiaomiAd.bannerContainerView;
        xiaomiAd.hideBanner("");
        // Size is bannerWidth by bannerHeight in dp, so showBanner must already have copied the
        // current sizes.
        ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(DensityUtil.dpToPx(activity, bannerWidth), DensityUtil.dpToPx(activity, bannerHeight));
        // Inflated with no parent, so the params set on the next line are the ones the container
        // uses.
        bannerView = (ViewGroup) LayoutInflater.from(activity).inflate(R.layout.native_banner_new, null);
        bannerView.setLayoutParams(layoutParams);

        xiaomiAd.bannerContainerView.addView(bannerView);

    }

    private void loadFeedAd() {

        // A new MMAdFeed is built on the Application context for each load, and onCreate is called
        // on it before load.
        MMAdFeed adFeed = new MMAdFeed(activity.getApplication(), adId);
        adFeed.onCreate();
        //创建广告请求参数MMAdConfig
        MMAdConfig adConfig = new MMAdConfig();
        //流广告尺寸设置为240*240
        adConfig.imageWidth = 240;
        adConfig.imageHeight = 240;
        //广告请求数量为1
        adConfig.adCount = 1;
        //调用信息流广告load方法加载广告
        adFeed.load(adConfig, new MMAdFeed.FeedAdListener() {

            @Override
            public void onFeedAdLoadError(MMAdError error) {
                // On a load failure the next configured banner (bannerIndex + 1) is requested
                // before the flags are cleared, and the SDK code and message go into the error
                // event.
                AdLog.log(SdkManager.getSdkConfig().adName, bannerIndex +  "渲染原生Banner广告报错：code" + error.errorCode + "msg=" + error.errorMessage+" #cHeightValue="+ bannerHeight +" #cwidthValue="+ bannerWidth);
                xiaomiAd.showBannerByConfigs(bannerIndex + 1);
                xiaomiAd.isShowBanner = false;
                adShowing = false;
                xiaomiAd.adEventCallback.sendEvent(AdEventConfig.key.native_banner_show_error, AdEventConfig.native_banner_show_error + "adId="+adId + "code"+error.errorCode+"msg="+ error.errorMessage);

            }

            @Override
            public void onFeedAdLoaded(List<MMFeedAd> ads) {
                int count = 0;
                if(ads != null)
                    count = ads.size();
                AdLog.log(SdkManager.getSdkConfig().adName, "onFeedAdLoaded 当前广告数据List.size=" + count);
                // A null or empty list takes the same fallback as a load error but reports
                // native_banner_no_data instead.
                if (ads == null || ads.size() == 0) {
                    AdLog.log(SdkManager.getSdkConfig().adName, "onFeedAdLoaded 渲染原生Banner广告无数据");
                    xiaomiAd.showBannerByConfigs(bannerIndex + 1);
                    xiaomiAd.isShowBanner = false;
                    xiaomiAd.adEventCallback.sendEvent(AdEventConfig.key.native_banner_no_data, AdEventConfig.native_banner_no_data);
                } else {
                    xiaomiAd.adEventCallback.sendEvent(AdEventConfig.key.native_banner_request_success, AdEventConfig.native_banner_request_success);
                    //拿到广告对象ads就说明广告填充成功
                    feedAd = ads.get(0);
                    AdLog.log(SdkManager.getSdkConfig().adName, "onFeedAdLoaded  渲染原生Banner广告:" + feedAd.getTitle());
                    renderAd();
                }
            }
        });
    }

    private void renderAd() {
        // runOnUiThread runs the block at once when already on the UI thread and posts it
        // otherwise, so every view change below happens on the UI thread.
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Any exception inside, such as get(0) on an empty image list, reaches the catch
                // below and falls back to the next banner.
                try {

                    //找到广告容器，然后在广告容器里恰当的位置渲染广告内容
                    //viewGroup：广告容器
                    //FrameLayout.LayoutParams ：广告第一个View的布局尺寸
                    // ADInteractionListener 监听广告展示或点击回调
                    Thread.sleep(120);
                    // Thread.sleep above runs on the UI thread, pausing it for 120 ms before the
                    // view is built.
                    createBannerView();
                    AdLog.log(SdkManager.getSdkConfig().adName, "initNewNativeBannerView:  cHeightValue="+ bannerHeight+" #cWidthValue="+ bannerWidth+" #first_native_banner_delayed_count_close="+firstDelayedCountClose+" #checkChangeButSize()="+ shouldResizeCloseButton());
                    // Bind the Ad information to the Ad View
                    if(bannerView != null){
                        // Evaluated before onAdShown increments the counter, so it tests the count
                        // left by earlier shows: with delayedCountClose 2, counts 3, 6 and 9 get
                        // the configured size.
                        if(shouldResizeCloseButton()){
                            AdLog.log(SdkManager.getSdkConfig().adName, "banner_close_but_size >>>"+ closeButtonSize);
                            bannerView.findViewById(R.id.native_banner_close1).getLayoutParams().width = dpToPx(activity, closeButtonSize);
                            bannerView.findViewById(R.id.native_banner_close1).getLayoutParams().height = dpToPx(activity, closeButtonSize);
                        }
                        // The layout's own close button uses closeClickListener, separately from
                        // the close views passed to registerView below.
                        bannerView.findViewById(R.id.native_banner_close1).setOnClickListener(closeClickListener);
                        bannerView.setVisibility(View.VISIBLE);
                    }

                    //加载广告图片
                    MMAdImage image = feedAd.getImageList().get(0);
                    String urlImage = image.getUrl();
                    // 如果imgurl为null,获取图标icon
                    if (urlImage==null || urlImage.equals("")||(urlImage.indexOf("http")<= -1)) {
                        MMAdImage iconImage = feedAd.getIcon();
                        if (iconImage == null) {
                            try {
                                Glide.with(activity)
                                        .load("")
                                        .into((ImageView)bannerView.findViewById(R.id.ad_media));
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        } else {
                            String urlIcon = iconImage.getUrl(); //获取icon的url
                            if (urlIcon==null || urlIcon.equals("") || (urlIcon.indexOf("http")<= -1)) {
                                //icon的url也为null或者非法
                            } else {
                                Glide.with(activity)
                                        .load(urlIcon)
                                        .into((ImageView)bannerView.findViewById(R.id.ad_media));
                            }
                        }
                    } else {
                        AdLog.log(SdkManager.getSdkConfig().adName, "原生Banner广告显示单图");
                        Glide.with(activity)
                                .load(urlImage)
                                .into((ImageView)bannerView.findViewById(R.id.ad_media));
                    }

                    //开始渲染广告布局
                    List<View> clickViews = new ArrayList<>();
                    // Background, picture, call-to-action and right_view are registered as
                    // clickable, and right_view is also passed as the close view; all are looked
                    // up through the container rather than bannerView.
                    clickViews.add(xiaomiAd.bannerContainerView.findViewById(R.id.background));//广告主体内容
                    clickViews.add(xiaomiAd.bannerContainerView.findViewById(R.id.ad_media));//广告大图
                    clickViews.add(xiaomiAd.bannerContainerView.findViewById(R.id.ad_call_to_action));//下载按钮
                    AdLog.log(SdkManager.getSdkConfig().adName, "initNewNativeBannerView ad_call_to_action:"+ xiaomiAd.bannerContainerView.findViewById(R.id.ad_call_to_action));
                    clickViews.add(xiaomiAd.bannerContainerView.findViewById(R.id.right_view));
                    List<View> closeViews = new ArrayList<>();
                    closeViews.add(xiaomiAd.bannerContainerView.findViewById(R.id.right_view));
                    FrameLayout.LayoutParams assets = new FrameLayout.LayoutParams(0, 0);
                    // Binds the ad to bannerView with native_small_view as its ad view; the
                    // listener updates the shared flags and counters on click, error and show.
                    feedAd.registerView(activity,bannerView,bannerView.findViewById(R.id.native_small_view), clickViews, closeViews, assets, new MMFeedAd.FeedAdInteractionListener() {
                        @Override
                        public void onAdClicked(MMFeedAd ad) {

                            // A click ends the display: both flags are cleared and the banner is
                            // hidden, which also records closeBannerTime.
                            xiaomiAd.isShowBanner = false;
                            adShowing = false;

                            hideBannerView();

                            xiaomiAd.adEventCallback.sendEvent(AdEventConfig.key.native_banner_click_success, AdEventConfig.native_banner_click_success);
                        }

                        @Override
                        public void onAdError(MMFeedAd ad, MMAdError error) {
                            // A show error falls back to bannerIndex + 1 in the same way as a load
                            // error.
                            xiaomiAd.showBannerByConfigs(bannerIndex + 1);
                            xiaomiAd.isShowBanner = false;
                            adShowing = false;
                            xiaomiAd.adEventCallback.sendEvent(AdEventConfig.key.native_banner_show_error, AdEventConfig.native_banner_show_error + " adId="+adId + " code+"+error.errorCode+" msg=" + error.errorMessage);
                        }

                        @Override
                        public void onAdShown(MMFeedAd ad) {

                            AdLog.log(SdkManager.getSdkConfig().adName, "Native Banner onAdShown >>>>>>>");
                            // The total counts every show, but nativeBannerAdShowCount, which
                            // drives close-button sizing, only grows after firstDelayedCountClose
                            // shows: with 2, shows one and two leave it at 0 and show three makes
                            // it 1.
                            xiaomiAd.nativeBannerAdTotalShowCount++;
                            if(xiaomiAd.nativeBannerAdTotalShowCount > firstDelayedCountClose){ //比一定次数多才计数
                                xiaomiAd.nativeBannerAdShowCount++;
                            }
                            xiaomiAd.isShowBanner = true;
                            adShowing = true;

                            xiaomiAd.adEventCallback.sendEvent(AdEventConfig.key.banner_show_all, AdEventConfig.banner_show_all);
                            xiaomiAd.adEventCallback.sendEvent(AdEventConfig.key.native_banner_show_success, AdEventConfig.native_banner_show_success);
                        }
                    }, null);

                    ((TextView)xiaomiAd.bannerContainerView.findViewById(R.id.ad_source)).setText(feedAd.getDescription() == null?"":feedAd.getDescription());
                    ((TextView)xiaomiAd.bannerContainerView.findViewById(R.id.ad_title)).setText(feedAd.getTitle() == null?"":feedAd.getTitle());

                } catch (Exception e) {
                    e.printStackTrace();
                    // A render failure falls back to the next configured banner, as a load error
                    // does.
                    xiaomiAd.showBannerByConfigs(bannerIndex + 1);
                    xiaomiAd.isShowBanner = false;
                    xiaomiAd.adEventCallback.sendEvent(AdEventConfig.key.native_banner_show_error, AdEventConfig.native_banner_show_error + "内部代码抛出异常：" + e.getMessage());
                    AdLog.log(SdkManager.getSdkConfig().adName, "原生Banner广告加载异常:  error=" + e);

                }
            }
        });


    }

    /**
     * 判断本次展示是否需要改变关闭按钮大小
     *
     * @return 是否在此次展示时变更按钮大小
     */
    public boolean shouldResizeCloseButton() {
        AdLog.log(SdkManager.getSdkConfig().adName, "关闭按钮间隔：" + delayedCountClose + "次，改变一次大小,,当前展示次数："+xiaomiAd.nativeBannerAdShowCount);
        // Otherwise true on every (delayedCountClose + 1)th counted show: with 2, counts 3, 6 and
        // 9 pass; with 0 every count above 0 passes; a count of 0 never passes.
        if (delayedCountClose == -1) {
            return false;
        }
        if(xiaomiAd.nativeBannerAdShowCount > 0 && xiaomiAd.nativeBannerAdShowCount % (delayedCountClose + 1) == 0) {
            return true;

        } else {
            return false;
        }
    }


    public void hideBannerView(){
        // closeBannerTime is recorded even when bannerView is null; INVISIBLE hides the banner but
        // keeps its layout space, unlike GONE.
        xiaomiAd.closeBannerTime = System.currentTimeMillis();
        try {
            if (bannerView != null) {
                bannerView.setVisibility(View.INVISIBLE);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void showBanner() {
        // Sizes are refreshed from XiaomiAd on every call, so the next createBannerView builds the
        // layout at the current size.
        bannerHeight = xiaomiAd.bannerHeight;
        bannerWidth = xiaomiAd.bannerWidth;
        AdLog.log(SdkManager.getSdkConfig().adName, "loadImageNativeAd：" + containerView + ";_adstate=" + adShowing+";高度="+ bannerHeight+ " 宽度="+ bannerWidth + " _feead="+feedAd);
        ViewGroup.LayoutParams containerParams = xiaomiAd.bannerContainerView.getLayoutParams();
        // Height always follows bannerHeight; width is set only when getOrientation does not
        // return 1, and otherwise the container keeps its existing width.
        containerParams.height = DensityUtil.dpToPx(activity, bannerHeight);
        if(SdkManager.getOrientation(activity)!=1){
            containerParams.width = DensityUtil.dpToPx(activity, bannerWidth);
        }
        xiaomiAd.bannerContainerView.setLayoutParams(containerParams);

        if (imageView != null)
            imageView.setVisibility(View.VISIBLE);

        // loadFeedAd only starts the request; the block below acts on feedAd and bannerView as
        // they are when it returns, such as the ad and view left by an earlier successful load.
        loadFeedAd();
        if(feedAd != null && bannerView != null){

            if(delayedCountClose > 0){

                // 按配置的间隔次数改变关闭按钮大小
                if (xiaomiAd.nativeBannerAdShowCount > 0 && (xiaomiAd.nativeBannerAdShowCount + 1) % (delayedCountClose + 1) == 0) {

                    bannerView.findViewById(R.id.native_banner_close1).getLayoutParams().width = dpToPx(activity, closeButtonSize);
                    bannerView.findViewById(R.id.native_banner_close1).getLayoutParams().height = dpToPx(activity, closeButtonSize);
                } else {
                    bannerView.findViewById(R.id.native_banner_close1).getLayoutParams().width = dpToPx(activity, 15);
                    bannerView.findViewById(R.id.native_banner_close1).getLayoutParams().height = dpToPx(activity, 15);
                }
            }
            bannerView.setVisibility(View.VISIBLE);
        }

    }

    /**
     * The close button records closeBannerTime, clears XiaomiAd's isShowBanner, reports
     * native_banner_close and hides the view; it does not request another ad.
     */
    View.OnClickListener closeClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            xiaomiAd.closeBannerTime = System.currentTimeMillis();
            xiaomiAd.isShowBanner = false;
            xiaomiAd.adEventCallback.sendEvent(AdEventConfig.key.native_banner_close, AdEventConfig.native_banner_close);
            hideBannerView();
        }
    };
}
