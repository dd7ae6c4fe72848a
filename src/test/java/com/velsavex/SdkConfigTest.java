/*
 * Tests how SdkManager builds its configuration: the local file and defaults loaded at application
 * start, the server reply merged over them, backup and A/B-test overrides, typed getters, and the
 * legacy native-config path. There is no per-test setup, so the tests rely on the state
 * SdkApplication builds at start. tearDown restores useLatestSdk to true and resets the
 * TestSupport counters.
 */
package com.velsavex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;

import com.velsavex.jni.SdkManager;
import com.velsavex.standin.AnalyticsStandIn;
import com.velsavex.statistics.YwStatisticsEventManager;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import java.time.Duration;

import demo.MainActivity;

@RunWith(RobolectricTestRunner.class)
public class SdkConfigTest {

    @BeforeClass
    public static void startServer() throws Exception {
        TestSupport.startServer();
    }

    @After
    public void tearDown() throws Exception {
        SdkManager.useLatestSdk = true;
        TestSupport.resetCounters();
    }

    @Test
    public void applicationLoadsChannelsAndMergesRemoteConfig() throws Exception {
        // SdkApplication, as the manifest starts it, loaded Configs.json and asked the server stand-in
        TestSupport.waitFor(() -> SdkManager.hasConfig("ysxy_show_checkbox"));
        assertEquals("XiaomiAd", SdkManager.getSdkConfig().adName);
        assertEquals(2, SdkManager.getConfigInt("native_show_insert_ad_interval"));
        assertTrue(AnalyticsStandIn.getCalls().toString().contains("doApplication"));
        // the config result is reported with the whole seconds the request took
        assertTrue(YwStatisticsEventManager.getRecordedEvents().contains("eventWithName(优玩配置获取成功-0)"));
        // local keys stay beside the server's
        assertEquals("native", SdkManager.getConfigString("mutual"));
    }

    @Test
    public void defaultsOverwriteFileAndChannelChoosesAdClass() throws Exception {
        // The test expects these values from the defaults rather than the file, with the ad class
        // chosen by channel.
        assertEquals("com.velsavex.ad.xiaomi.XiaomiAd", SdkManager.getConfigString("ad_class_path"));
        assertEquals("demo.MainActivity", SdkManager.getConfigString("main_activity_class_path"));
        assertEquals("10001", SdkManager.getConfigString("app_id"));
        assertEquals(0, SdkManager.getConfigJsonArray("shareConfig").length());
        assertEquals(20, SdkManager.getConfigInt("float_x"));
    }

    @Test
    public void mergeWritesNonBlankKeysInPlace() throws Exception {
        // Trace: a is overwritten to 2, the blank b is skipped so x stays, c is added, and n is
        // replaced whole so j disappears. The merge writes into local and returns it, and a null
        // server returns local unchanged.
        JSONObject local = new JSONObject("{\"a\":1,\"b\":\"x\",\"n\":{\"k\":1,\"j\":2}}");
        JSONObject server = new JSONObject("{\"a\":2,\"b\":\"  \",\"c\":true,\"n\":{\"k\":3}}");
        assertSame(local, SdkManager.mergeJsonConfig(local, server));
        assertEquals(2, local.getInt("a"));
        assertEquals("x", local.getString("b"));
        assertTrue(local.getBoolean("c"));
        assertFalse(local.getJSONObject("n").has("j"));
        assertSame(local, SdkManager.mergeJsonConfig(local, null));
    }

    @Test
    public void gettersFallBackOnMissingOrWrongType() throws Exception {
        // A missing key or a value of the wrong type gives -1, false or null rather than an error,
        // while hasConfig checks only presence.
        SdkManager.mergeAbTestConfig(new JSONObject("{\"word\":\"abc\",\"nothing\":null}"));
        assertEquals(-1, SdkManager.getConfigInt("missing_key"));
        assertEquals(-1, SdkManager.getConfigInt("word"));
        assertFalse(SdkManager.getConfigBoolean("missing_key"));
        assertNull(SdkManager.getConfigString("missing_key"));
        assertNull(SdkManager.getConfigDouble("word"));
        assertNull(SdkManager.getConfigJsonArray("word"));
        assertTrue(SdkManager.isConfigNull("missing_key"));
        assertFalse(SdkManager.hasConfig("missing_key"));
        assertTrue(SdkManager.hasConfig("word"));
    }

    @Test
    public void backupAndAbTestValuesOverrideTopLevel() throws Exception {
        // mergeBackupConfig copies keys from back_up_configs to the top level and keeps the
        // back_up_configs object itself.
        SdkManager.mergeAbTestConfig(new JSONObject("{\"back_up_configs\":{\"splash_pos_id\":\"backup_splash\"}}"));
        SdkManager.mergeBackupConfig();
        assertEquals("backup_splash", SdkManager.getConfigString("splash_pos_id"));
        assertTrue(SdkManager.hasConfig("back_up_configs"));

        // Assigning abTestConfig directly is enough for both getConfigForClient and getConfigInt
        // to report its value over the merged config.
        SdkManager.abTestConfig = new JSONObject("{\"show_praise\":7}");
        JSONObject forClient = new JSONObject(SdkManager.getConfigForClient());
        assertEquals(7, forClient.getInt("show_praise"));
        assertEquals(7, SdkManager.getConfigInt("show_praise"));
    }

    @Test
    public void nativeConfigOnlyOnLegacyPath() throws Exception {
        // While useLatestSdk is true, a native config is ignored.
        SdkManager.onNativeConfigReceived("{\"legacy\":1}");
        assertFalse(SdkManager.hasConfig("legacy"));

        Activity game = Robolectric.buildActivity(MainActivity.class).setup().get();
        // On the legacy path, feeding back the client config logs a request_error event, while a
        // plain object is merged.
        SdkManager.useLatestSdk = false;
        AnalyticsStandIn.clearCalls();
        SdkManager.onNativeConfigReceived(SdkManager.getConfigForClient());
        assertTrue(AnalyticsStandIn.getCalls().toString().contains("request_error"));
        SdkManager.onNativeConfigReceived("{\"legacy\":1}");
        assertEquals(1, SdkManager.getConfigInt("legacy"));
        assertTrue(game != null);
    }

    @Test
    public void initSdkShowsWelcomePageAndMergesAbTest() throws Exception {
        // abTestConfig is set before the activity exists, so its startup merges ab_group; startup
        // also makes the activity current and shows the welcome view.
        SdkManager.abTestConfig = new JSONObject("{\"ab_group\":\"B\"}");
        Activity game = Robolectric.buildActivity(MainActivity.class).setup().get();
        assertEquals("B", SdkManager.getConfigString("ab_group"));
        assertSame(game, SdkManager.currentActivity);
        View welcome = game.findViewById(R.id.unity_gif_view);
        assertTrue(welcome != null);
        // show_welcome_page is 2 s
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        // After the idle, the welcome view is removed from the layout rather than just hidden.
        assertNull(game.findViewById(R.id.unity_gif_view));
        assertEquals(JSONArray.class, SdkManager.getConfigJsonArray("shareConfig").getClass());
    }
}
