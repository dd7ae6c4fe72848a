package com.velsavex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;

import com.velsavex.configs.AdEventConfig;
import com.velsavex.jni.SdkManager;
import com.velsavex.prefs.SdkPreferences;
import com.velsavex.standin.AnalyticsStandIn;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Collections;

@RunWith(RobolectricTestRunner.class)
public class InterstitialTest {
    private Activity game;

    @BeforeClass
    public static void startServer() throws Exception {
        TestSupport.startServer();
    }

    @Before
    public void setUp() throws Exception {
        TestSupport.resetCounters();
        game = TestSupport.startGame();
        AnalyticsStandIn.clearCalls();
    }

    @After
    public void tearDown() throws Exception {
        TestSupport.resetCounters();
    }

    /**
     * Tests that count shows set show_praise and delay_level_interstitial to 0, so neither the
     * praise prompt nor the level delay holds back the count.
     */
    private static void config(String json) throws Exception {
        SdkManager.mergeAbTestConfig(new JSONObject(json));
    }

    /** Calls showInterstitialAd and returns how many interstitials the channel has shown so far. */
    private static int show() {
        SdkManager.showInterstitialAd();
        // Idling runs whatever the show call posted to the main thread before the count is taken.
        shadowOf(Looper.getMainLooper()).idle();
        // The frequency is cumulative over the whole test, which is why the assertions read 0, 0,
        // 1, 2 rather than per-call values.
        return Collections.frequency(TestSupport.received, AdEventConfig.key.native_interstitial_show_success);
    }

    @Test
    public void clickAndCloseGatesLetEveryIntervalThrough() throws Exception {
        config("{\"native_show_insert_ad_interval\":3,\"native_insert_ad_click_count\":2,"
                + "\"native_insert_ad_close_count\":2,\"show_praise\":0,\"delay_level_interstitial\":0}");
        // With clickCount at its threshold of 2, the interval of 3 applies: calls one and two show
        // nothing, the third shows and clickCount drops back to 0.
        SdkManager.clickCount = 2;
        assertEquals(0, show());
        assertEquals(0, show());
        assertEquals(1, show());
        assertEquals(0, SdkManager.clickCount);
        // below both thresholds nothing holds the ad back
        assertEquals(2, show());

        // The same trace for closes: at closeCount 2 the next two calls add nothing, and the third
        // lifts the total from 2 to 3 and resets closeCount.
        SdkManager.closeCount = 2;
        assertEquals(2, show());
        assertEquals(2, show());
        assertEquals(3, show());
        assertEquals(0, SdkManager.closeCount);
    }

    @Test
    public void delayLevelHoldsFirstCallsAndIsRemembered() throws Exception {
        // delay_level_interstitial 3 holds back the first two calls, and delay_level_cache makes
        // the third call store isdelayLevel in SdkPreferences.
        config("{\"delay_level_interstitial\":3,\"delay_level_cache\":true,\"show_praise\":0}");
        assertEquals(0, show());
        assertEquals(0, show());
        assertFalse(SdkPreferences.getBoolean("isdelayLevel"));
        assertEquals(1, show());
        assertTrue(SdkPreferences.getBoolean("isdelayLevel"));
        // next launch: the delay is skipped
        TestSupport.resetCounters();
        // Expecting 2 counts the show from before the reset, so received outlives resetCounters,
        // while the stored flag lets this first call through.
        assertEquals(2, show());
    }

    @Test
    public void praisePromptAtItsLevelWithBothButtons() throws Exception {
        // show_praise 1 puts the praise prompt on the first show.
        config("{\"show_praise\":1,\"delay_level_interstitial\":0}");
        show();
        assertNotNull(game.findViewById(R.id.quxiao_but));
        assertTrue(AnalyticsStandIn.getCalls().contains("doOnEventObject(good_show, {index=1})"));
        // quxiao_but closes the prompt and logs good_quxiao but leaves show_praise_click false.
        game.findViewById(R.id.quxiao_but).performClick();
        assertNull(game.findViewById(R.id.quxiao_but));
        assertTrue(AnalyticsStandIn.getCalls().contains("doOnEventObject(good_quxiao, {index=1})"));
        assertFalse(SdkPreferences.getBoolean("show_praise_click"));

        // showPraiseDialog opens the prompt directly for another package; haopin_but logs
        // good_haopin, stores show_praise_click and opens that package's market page.
        SdkManager.showPraiseDialog("com.other.game");
        game.findViewById(R.id.haopin_but).performClick();
        assertTrue(AnalyticsStandIn.getCalls().contains("doOnEventObject(good_haopin, {index=1})"));
        assertTrue(SdkPreferences.getBoolean("show_praise_click"));
        assertEquals("market://details?id=com.other.game", shadowOf(game).getNextStartedActivity().getDataString());
    }
}
