/*
 * Pairs each ad event's identifier with a human-readable Chinese description. The outer class
 * holds the descriptions, the nested key class holds the identifiers, and both use a field of the
 * same name. Nothing but that matching field name links a description to its identifier, so adding
 * or renaming an event means editing both lists. Each identifier string is spelled like its field
 * name: AdEventConfig.key.video_show is "video_show", while AdEventConfig.video_show is its
 * description.
 */
package com.velsavex.configs;

/**
 * 广告事件：key类为事件名，外层常量为事件说明
 */
public class AdEventConfig {

    /**
     * Two catch-all events come first, covering any splash request and any banner display; they
     * are separate from the per-format native banner set that follows.
     */
    public static final String splash_request_all = "开屏广告请求";
    public static final String banner_show_all = "banner展示";
    public static final String native_banner_request_success = "原生banner请求成功";
    public static final String native_banner_no_data = "原生banner无数据";
    public static final String native_banner_show_success = "原生banner展示成功";
    public static final String native_banner_show_error = "原生banner展示失败";
    public static final String native_banner_click_success = "原生banner点击";
    public static final String native_banner_close = "原生banner关闭";
    /**
     * Splash outcomes are request success, show, click, close and failure; the request itself is
     * counted by splash_request_all above.
     */
    public static final String splash_request_success = "开屏广告请求成功";
    public static final String splash_show = "开屏广告展示";
    public static final String splash_click = "开屏广告点击";
    public static final String splash_close = "开屏广告关闭";
    public static final String splash_fail = "开屏广告失败";
    /**
     * Native interstitial is the only format with both a request-fail event and a no-data event,
     * so a failed request is told apart from an empty fill.
     */
    public static final String native_interstitial_request_success = "原生插屏请求成功";
    public static final String native_interstitial_request_fail = "原生插屏请求失败";
    public static final String native_interstitial_no_data = "原生插屏无数据";
    public static final String native_interstitial_show_success = "原生插屏展示成功";
    public static final String native_interstitial_show_error = "原生插屏展示失败";
    public static final String native_interstitial_click = "原生插屏点击";
    public static final String native_interstitial_close = "原生插屏关闭";
    /**
     * In the rewarded video set, video_reward marks the grant of the reward and is separate from
     * video_close.
     */
    public static final String video_request_success = "激励视频请求成功";
    public static final String video_show = "激励视频展示";
    public static final String video_click = "激励视频点击";
    public static final String video_reward = "激励视频发放奖励";
    public static final String video_close = "激励视频关闭";
    public static final String video_fail = "激励视频失败";
    /**
     * Full-screen video has no request or reward event, only show, click, close and fail.
     */
    public static final String fullscreen_video_show = "全屏视频展示";
    public static final String fullscreen_video_click = "全屏视频点击";
    public static final String fullscreen_video_close = "全屏视频关闭";
    public static final String fullscreen_video_fail = "全屏视频失败";
    /**
     * Native icon and the more-game panel each record show, click and failure.
     */
    public static final String native_icon_show = "原生icon展示";
    public static final String native_icon_click = "原生icon点击";
    public static final String native_icon_fail = "原生icon失败";
    public static final String more_game_show = "更多游戏展示";
    public static final String more_game_click = "更多游戏点击";
    public static final String more_game_fail = "更多游戏失败";

    /**
     * Holds one identifier string for each description field above, in the same order.
     */
    public static class key {
        public static final String splash_request_all = "splash_request_all";
        public static final String banner_show_all = "banner_show_all";
        public static final String native_banner_request_success = "native_banner_request_success";
        public static final String native_banner_no_data = "native_banner_no_data";
        public static final String native_banner_show_success = "native_banner_show_success";
        public static final String native_banner_show_error = "native_banner_show_error";
        public static final String native_banner_click_success = "native_banner_click_success";
        public static final String native_banner_close = "native_banner_close";
        public static final String splash_request_success = "splash_request_success";
        public static final String splash_show = "splash_show";
        public static final String splash_click = "splash_click";
        public static final String splash_close = "splash_close";
        public static final String splash_fail = "splash_fail";
        public static final String native_interstitial_request_success = "native_interstitial_request_success";
        public static final String native_interstitial_request_fail = "native_interstitial_request_fail";
        public static final String native_interstitial_no_data = "native_interstitial_no_data";
        public static final String native_interstitial_show_success = "native_interstitial_show_success";
        public static final String native_interstitial_show_error = "native_interstitial_show_error";
        public static final String native_interstitial_click = "native_interstitial_click";
        public static final String native_interstitial_close = "native_interstitial_close";
        public static final String video_request_success = "video_request_success";
        public static final String video_show = "video_show";
        public static final String video_click = "video_click";
        public static final String video_reward = "video_reward";
        public static final String video_close = "video_close";
        public static final String video_fail = "video_fail";
        public static final String fullscreen_video_show = "fullscreen_video_show";
        public static final String fullscreen_video_click = "fullscreen_video_click";
        public static final String fullscreen_video_close = "fullscreen_video_close";
        public static final String fullscreen_video_fail = "fullscreen_video_fail";
        public static final String native_icon_show = "native_icon_show";
        public static final String native_icon_click = "native_icon_click";
        public static final String native_icon_fail = "native_icon_fail";
        public static final String more_game_show = "more_game_show";
        public static final String more_game_click = "more_game_click";
        public static final String more_game_fail = "more_game_fail";
    }
}
