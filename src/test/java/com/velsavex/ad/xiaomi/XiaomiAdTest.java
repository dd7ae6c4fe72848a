/*
 * Runs each ad format through SdkManager's public calls on a game started with
 * TestSupport.startGame. It then checks views on the game activity, the dialogs shown and the keys
 * that the game's ad-event callback appended to TestSupport.received. The ad channel is taken from
 * SdkManager's private adChannels map so tests can reset its banner counters and read
 * isShowBanner. Config changes go through mergeAbTestConfig and are cleared by resetCounters
 * around each test. Timed behavior such as video watch time is advanced with the main looper's
 * idleFor, and Glide.tearDown drops Glide's singleton after each test.
 */
package com.velsavex.ad.xiaomi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.velsavex.TestSupport;
import com.velsavex.channel.AdChannel;
import com.velsavex.configs.AdEventConfig;
import com.velsavex.jni.SdkManager;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

/** The Xiaomi ad channel as the game reaches it: SdkManager's calls on a game that ran initSdk. */
@RunWith(RobolectricTestRunner.class)
public class XiaomiAdTest {
    private Activity game;
    private XiaomiAd channel;

    @BeforeClass
    public static void server() throws Exception {
        TestSupport.startServer();
    }

    @Before
    public void setUp() throws Exception {
        // Reset before startGame so counters and config merged by earlier tests do not shape this
        // game's init.
        TestSupport.resetCounters();
        game = TestSupport.startGame();
        idle();
        Map<String, AdChannel> channels = TestSupport.field("adChannels");
        // The first map value is assumed to be the channel class under test; any other type fails
        // the cast with ClassCastException.
        channel = (XiaomiAd) channels.values().iterator().next();
        // the one channel instance lives for the whole JVM
        channel.nativeBannerAdShowCount = 0;
        channel.nativeBannerAdTotalShowCount = 0;
    }

    @After
    public void tearDown() throws Exception {
        TestSupport.resetCounters();
        Glide.tearDown();
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static void config(String json) throws Exception {
        SdkManager.mergeAbTestConfig(new JSONObject(json));
    }

    /**
     * Counts the exact key among the entries the game's callbacks appended.
     */
    private static int count(String key) {
        return Collections.frequency(TestSupport.received, key);
    }

    /**
     * Returns null when no view with id background is on the game activity, which the past-the-end
     * test relies on.
     */
    private View showBanner() {
        SdkManager.showBanner("1");
        idle();
        return game.findViewById(R.id.background);
    }

    private int closeWidth() {
        // The close button's width in pixels is how the test tells the small and big buttons
        // apart.
        return game.findViewById(R.id.native_banner_close1).getLayoutParams().width;
    }

    private static View findText(View v, String text) {
        // contentEquals compares the CharSequence directly, so styled or builder text still
        // matches.
        if (v instanceof TextView && text.contentEquals(((TextView) v).getText())) {
            return v;
        }
        // Searches depth-first and returns the first match in child order.
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                View found = findText(((ViewGroup) v).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** Closes the video player showing now, after watching it for the given seconds. */
    private static void watchAndClose(int seconds) {
        idle();
        // The dialog is taken before time passes, so it is the player shown by the preceding call.
        Dialog player = ShadowDialog.getLatestDialog();
        // Advancing looper time is the watching: 6 s earns the reward and 2 s does not.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(seconds));
        // The close control is found by its label anywhere in the decor view; a missing label
        // makes this line throw NullPointerException.
        findText(player.getWindow().getDecorView(), "关闭").performClick();
        assertFalse(player.isShowing());
    }

    private List<View> icons() {
        List<View> icons = new ArrayList<>();
        ViewGroup content = game.findViewById(android.R.id.content);
        for (int i = 0; i < content.getChildCount(); i++) {
            // A child counts as an icon only if it holds native_icon_image, so the game's own
            // content is skipped.
            if (content.getChildAt(i).findViewById(R.id.native_icon_image) != null) {
                icons.add(content.getChildAt(i));
            }
        }
        return icons;
    }

    @Test
    public void bannerShowsOnGameAndClickCloseHideEndIt() throws Exception {
        View banner = showBanner();
        assertEquals("推荐游戏 1", ((TextView) banner.findViewById(R.id.ad_title)).getText().toString());
        // the layout's default picture gives way to the ad's own, as Glide loads it
        ImageView media = banner.findViewById(R.id.ad_media);
        Drawable layoutDefault = game.getDrawable(R.drawable.xm_ad_image);
        // Polls because Glide loads off the main thread; comparing bitmap identity separates the
        // ad's image from the layout default.
        TestSupport.waitFor(() -> media.getDrawable() instanceof BitmapDrawable && ((BitmapDrawable) media.getDrawable())
                .getBitmap() != ((BitmapDrawable) layoutDefault).getBitmap());
        assertEquals(1, count(AdEventConfig.key.native_banner_show_success));
        assertTrue(channel.isShowBanner);

        // The call-to-action click both records a click and hides the banner, which clears
        // isShowBanner.
        game.findViewById(R.id.ad_call_to_action).performClick();
        assertEquals(View.INVISIBLE, banner.getVisibility());
        assertEquals(1, count(AdEventConfig.key.native_banner_click_success));
        assertFalse(channel.isShowBanner);

        banner = showBanner();
        // The close button also hides the banner and records native_banner_close once.
        banner.findViewById(R.id.native_banner_close1).performClick();
        assertEquals(View.INVISIBLE, banner.getVisibility());
        assertEquals(1, count(AdEventConfig.key.native_banner_close));

        showBanner();
        SdkManager.hideBanner("1");
        idle();
        // hideBanner removes the view instead of hiding it, so the lookup by id finds nothing.
        assertNull(game.findViewById(R.id.background));
    }

    @Test
    public void bannerFallsToNextSlotAndStopsPastTheEnd() throws Exception {
        config("{\"banner_pos_ids\":[\"\",\"banner_pos_2\"]}");
        View banner = showBanner();
        // The empty first slot fails with one show_error, and the banner falls back to
        // banner_pos_2, whose id appears in ad_source.
        assertEquals("广告位 banner_pos_2", ((TextView) banner.findViewById(R.id.ad_source)).getText().toString());
        assertEquals(1, count(AdEventConfig.key.native_banner_show_error));

        SdkManager.hideBanner("1");
        config("{\"banner_pos_ids\":[\"\",\" \"]}");
        // Both slots fail now, so two more errors bring the count to 3, no banner view exists and
        // isShowBanner stays false.
        assertNull(showBanner());
        assertEquals(3, count(AdEventConfig.key.native_banner_show_error));
        assertFalse(channel.isShowBanner);
    }

    @Test
    public void closeButtonGrowsOnItsIntervalAfterFirstDelay() throws Exception {
        config("{\"first_native_banner_delayed_count_close\":1,\"native_banner_delayed_count_close\":1,"
                + "\"banner_close_but_size\":\"30\"}");
        // dpToPx uses the game's display density, so both widths are compared in pixels.
        int small = NativeBannerAd.dpToPx(game, 15);
        int big = NativeBannerAd.dpToPx(game, 30);
        // show 1 is not counted; then every second counted show has the big button
        int[] expected = {small, small, small, big, small, big};
        for (int i = 0; i < expected.length; i++) {
            showBanner();
            // With a first delay of 1, an interval of 1 and size 30, counted shows 3 and 5, which
            // are shows 4 and 6, get the 30 dp button.
            assertEquals("show " + (i + 1), expected[i], closeWidth());
        }
        config("{\"native_banner_delayed_count_close\":-1}");
        showBanner();
        showBanner();
        // Under the old interval of 1 this second show after the change, counted show 7, would be
        // big; with -1 it is small.
        assertEquals(small, closeWidth());
    }

    @Test
    public void interstitialCountsClickAndClose() {
        SdkManager.showInterstitialAd();
        // a second call before the next ad has loaded finds nothing to show
        SdkManager.showInterstitialAd();
        // After one idle the first call's ad shows, and the second call is counted once as
        // native_interstitial_no_data.
        idle();
        assertEquals(1, count(AdEventConfig.key.native_interstitial_no_data));
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertEquals(1, count(AdEventConfig.key.native_interstitial_show_success));
        dialog.findViewById(R.id.interstitial_action).performClick();
        // Click and close update SdkManager's clickCount and closeCount, which resetCounters
        // zeroes before each test.
        assertEquals(1, SdkManager.clickCount);
        dialog.findViewById(R.id.interstitial_close).performClick();
        assertEquals(1, SdkManager.closeCount);
        assertFalse(dialog.isShowing());
    }

    @Test
    public void rewardVideoRewardsOnlyWhenWatchedAndFullScreenVideoPlays() {
        SdkManager.showVideoAd();
        watchAndClose(6);
        // The reward is read from the last callback entry, so only the outcome of the most recent
        // video counts.
        assertEquals("video:true", TestSupport.received.get(TestSupport.received.size() - 1));

        SdkManager.showVideoAd();
        watchAndClose(2);
        assertEquals("video:false", TestSupport.received.get(TestSupport.received.size() - 1));

        SdkManager.showFullScreenVideo();
        watchAndClose(1);
        // The full-screen video reports both show and close keys once, and no reward entry is
        // checked.
        assertEquals(1, count(AdEventConfig.key.fullscreen_video_show));
        assertEquals(1, count(AdEventConfig.key.fullscreen_video_close));
    }

    @Test
    public void floatAndNativeIconsShowWhereAskedAndHide() throws Exception {
        SdkManager.showFloatIconAtDouble(20.9, 30);
        config("{\"float_x\":5,\"float_y\":6}");
        SdkManager.showNativeIcon("home");
        idle();
        List<View> icons = icons();
        assertEquals(2, icons.size());
        FrameLayout.LayoutParams lp = (FrameLayout.LayoutParams) icons.get(0).getLayoutParams();
        // The float icon was asked for at 20.9, yet its left margin is dpToPx(20), so the fraction
        // is dropped.
        assertEquals(NativeBannerAd.dpToPx(game, 20), lp.leftMargin);
        assertEquals(NativeBannerAd.dpToPx(game, 30), lp.topMargin);
        lp = (FrameLayout.LayoutParams) icons.get(1).getLayoutParams();
        // The native icon takes its position from the float_x and float_y config keys, giving a
        // left margin of dpToPx(5).
        assertEquals(NativeBannerAd.dpToPx(game, 5), lp.leftMargin);
        // Both icons report native_icon_show, and only the tapped native icon reports a click.
        assertEquals(2, count(AdEventConfig.key.native_icon_show));
        icons.get(1).findViewById(R.id.native_icon_image).performClick();
        assertEquals(1, count(AdEventConfig.key.native_icon_click));

        SdkManager.hideFloatIcons();
        idle();
        // hideFloatIcons removes both the float icon and the native icon from the content frame.
        assertTrue(icons().isEmpty());
    }

    @Test
    public void moreGameListsAdsAndCloses() {
        SdkManager.showNativeMoreGame();
        idle();
        Dialog dialog = ShadowDialog.getLatestDialog();
        LinearLayout list = dialog.findViewById(R.id.more_game_list);
        // The list holds four rows, and a tap on the third row's action records one
        // more_game_click.
        assertEquals(4, list.getChildCount());
        list.getChildAt(2).findViewById(R.id.more_game_action).performClick();
        assertEquals(1, count(AdEventConfig.key.more_game_click));
        dialog.findViewById(R.id.more_game_close).performClick();
        assertFalse(dialog.isShowing());
    }

    @Test
    public void mutualGameOpensStorePageOrMiniGame() throws Exception {
        SdkManager.showMutualGame();
        // Without config the mutual game opens a market store page; with mutual set to mini it
        // opens a hap link instead.
        assertEquals("market://details?id=com.example.othergame", shadowOf(game).getNextStartedActivity().getDataString());
        config("{\"mutual\":\"mini\"}");
        SdkManager.showMutualGame();
        assertEquals("hap://app/com.example.minigame", shadowOf(game).getNextStartedActivity().getDataString());
    }

    @Test
    public void privacyAgreementOpensPolicyPage() {
        SdkManager.showPrivacyAgreement();
        idle();
        Intent page = shadowOf(game).getNextStartedActivity();
        assertEquals(WebActivity.class.getName(), page.getComponent().getClassName());
        // This is the same policy page that the launcher's privacy dialog opens, with no jumpType.
        assertNull(page.getStringExtra("jumpType"));
    }

    @Test
    public void exitAsksAndFinishesOnlyOnConfirm() {
        SdkManager.exitGame();
        idle();
        AlertDialog ask = ShadowAlertDialog.getLatestAlertDialog();
        assertNotNull(ask);
        // Cancelling leaves the game running; a second exitGame confirmed through confirmExit
        // finishes it.
        ask.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        assertFalse(game.isFinishing());
        SdkManager.exitGame();
        TestSupport.confirmExit();
        assertTrue(game.isFinishing());
    }
}
