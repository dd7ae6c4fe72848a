/*
 * Drives SdkManager's reporting calls and checks what reaches the two statistics recorders: the
 * call strings kept by AnalyticsStandIn and the events kept by YwStatisticsEventManager. The
 * server is started once for the class, and each test first zeroes SdkManager's process-wide
 * counters and empties both recorders. Because of that, every assertion sees only the calls made
 * by its own test. The checks compare exact formatted strings, so any change in how a call is
 * rendered breaks them. Only the device-info test starts a game activity; the other tests call
 * SdkManager statics directly.
 */
package com.velsavex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.velsavex.configs.AdEventParameter;
import com.velsavex.configs.YouZhiAdType;
import com.velsavex.configs.YouzhiAdStatus;
import com.velsavex.jni.SdkManager;
import com.velsavex.prefs.SdkPreferences;
import com.velsavex.standin.AnalyticsStandIn;
import com.velsavex.statistics.YwStatisticsEventManager;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Collections;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class StatisticsTest {

    @BeforeClass
    public static void startServer() throws Exception {
        // TestSupport keeps the server in a static and creates it only while that static is null,
        // so later classes in the same JVM reuse the bound port.
        TestSupport.startServer();
    }

    @Before
    public void setUp() throws Exception {
        // Counters such as levelStartCount and playLevelCount live for the whole process; without
        // this reset the threshold test would see totals left by earlier tests.
        TestSupport.resetCounters();
        // Both recorders are static lists, and clearing them makes contains() and frequency checks
        // count only this test's calls.
        AnalyticsStandIn.clearCalls();
        YwStatisticsEventManager.clearRecordedEvents();
    }

    @After
    public void tearDown() throws Exception {
        // Zeroing again after the test leaves clean counters for a class that runs next without
        // resetting in its own setup.
        TestSupport.resetCounters();
    }

    /**
     * Counts only exact-string matches, so the same call with other arguments is not counted; used
     * where once versus twice matters.
     */
    private static int count(List<String> calls, String call) {
        return Collections.frequency(calls, call);
    }

    @Test
    public void levelReportsReachStatisticsChannels() {
        // Only start, fail and complete map to START, FAIL and SUCCESS; the status other must
        // produce no eventLevel at all.
        SdkManager.reportLevel("start", 3);
        SdkManager.reportLevelWithName(4, "fail", "boss");
        SdkManager.reportLevel("complete", 5);
        SdkManager.reportLevel("other", 6);
        List<String> calls = AnalyticsStandIn.getCalls();
        assertTrue(calls.contains("eventLevel(3, START)"));
        assertTrue(calls.contains("eventLevel(4, FAIL)"));
        assertTrue(calls.contains("eventLevel(5, SUCCESS)"));
        // Searches the joined list text because the absent call's full form is not known; any
        // eventLevel for level 6 fails the test.
        assertFalse(calls.toString().contains("eventLevel(6"));
    }

    @Test
    public void gameEventThresholdsFireOnce() {
        // Configs.json: play_level_count_active 3, pass_level_count_active 2
        SdkManager.reportGameEvent("level", "level_start", "{\"game_level\":1,\"game_states\":0}");
        // This is the first level_end with game_states 1; the next one has game_states 2 and is
        // reported as FAIL, as the later eventLevel(2, FAIL) check shows.
        SdkManager.reportGameEvent("level", "level_end", "{\"game_level\":1,\"game_states\":1}");
        SdkManager.reportGameEvent("level", "level_end", "{\"game_level\":2,\"game_states\":2}");
        // Only one state-1 end has been seen so far, which is below the pass threshold of 2, so no
        // pass_level event has been sent yet.
        assertEquals(0, count(AnalyticsStandIn.getCalls(), "doOnEventObject(user_active, {event_type=pass_level})"));
        SdkManager.reportGameEvent("level", "level_end", "{\"game_level\":2,\"game_states\":1}");
        SdkManager.reportGameEvent("level", "level_end", "{\"game_level\":3,\"game_states\":1}");
        List<String> calls = AnalyticsStandIn.getCalls();
        // The four level_end reports reach the play threshold of 3 at the third one, and the
        // fourth does not fire again; likewise the third state-1 end does not repeat pass_level,
        // so each event appears exactly once.
        assertEquals(1, count(calls, "doOnEventObject(user_active, {event_type=play_level})"));
        assertEquals(1, count(calls, "doOnEventObject(user_active, {event_type=pass_level})"));
        assertTrue(calls.contains("eventLevel(1, START)"));
        assertTrue(calls.contains("eventLevel(2, FAIL)"));
        // All five level reports count toward levelStartCount, while playLevelCount counts only
        // the four level_end reports; both start from zero because of setUp.
        assertEquals(5, SdkManager.levelStartCount);
        assertEquals(4, SdkManager.playLevelCount);
    }

    @Test
    public void gameEventDataIsForwardedAsKeys() {
        // The data JSON's keys become the event object, as in {item=sword}.
        SdkManager.reportGameEvent("shop", "buy", "{\"item\":\"sword\"}");
        SdkManager.reportGameEvent("shop", "open", "");
        // a malformed level payload is still forwarded
        SdkManager.reportGameEvent("level", "broken", null);
        // An empty or null data string yields a map from the event name to 1, and the level
        // category is forwarded the same way even without level fields.
        List<String> calls = AnalyticsStandIn.getCalls();
        assertTrue(calls.contains("doOnEventObject(buy, {item=sword})"));
        assertTrue(calls.contains("doOnEventObject(open, {open=1})"));
        assertTrue(calls.contains("doOnEventObject(broken, {broken=1})"));
    }

    @Test
    public void namedEventsGoToTheAnalyticsSdk() {
        // Int and string values both render as eventWithNameAndValue; only the map form is also
        // checked on AnalyticsStandIn's calls.
        SdkManager.reportEventName("关卡1");
        SdkManager.reportEventValue("coins", 5);
        SdkManager.reportEventStringValue("mode", "hard");
        SdkManager.reportEventWithMap("shop", Collections.singletonMap("item", "sword"));
        List<String> events = YwStatisticsEventManager.getRecordedEvents();
        assertTrue(events.contains("eventWithName(关卡1)"));
        assertTrue(events.contains("eventWithNameAndValue(coins, 5)"));
        assertTrue(events.contains("eventWithNameAndValue(mode, hard)"));
        assertTrue(events.contains("eventWithNameAndValue(shop, {item=sword})"));
        assertTrue(AnalyticsStandIn.getCalls().contains("eventWithNameAndValue(shop, {item=sword})"));
    }

    @Test
    public void adEventsMapTypeByKeyAndStatusByValue() {
        // The expected strings show the ad type and status by their constant names, VIDEO and
        // CLICK.
        SdkManager.reportAdEvent(YouZhiAdType.VIDEO, YouzhiAdStatus.CLICK);
        SdkManager.reportAdEventWithParam(YouZhiAdType.BANNER, YouzhiAdStatus.LOAD_FAIL,
                new AdEventParameter("pos_1", 3, "no fill", "home"));
        assertTrue(YwStatisticsEventManager.getRecordedEvents().contains("eventAd(VIDEO, CLICK)"));
        // Only a prefix is matched on the recorded event, while AnalyticsStandIn's string spells
        // out all four AdEventParameter fields in order.
        assertTrue(YwStatisticsEventManager.getRecordedEvents().toString().contains("eventAdWithObj(BANNER, LOAD_FAIL"));
        List<String> calls = AnalyticsStandIn.getCalls();
        assertTrue(calls.contains("eventAd(VIDEO, CLICK)"));
        assertTrue(calls.contains("eventAdWithObj(BANNER, LOAD_FAIL, adId=pos_1, code=3, msg=no fill, tag=home)"));
    }

    @Test
    public void deviceInfoCarriesOaidAndCachesIt() throws Exception {
        // The game has to run initSdk first; the device info is then built for
        // SdkManager.currentActivity.
        TestSupport.startGame();
        JSONObject info = new JSONObject(SdkManager.buildDeviceInfo(SdkManager.currentActivity));
        String oaid = info.getString("oaid");
        assertEquals(36, oaid.length());
        // The OAID is also written to SdkPreferences, which the last assertion depends on.
        assertEquals(oaid, SdkPreferences.getString("oaid"));
        assertEquals(SdkManager.currentActivity.getPackageName(), info.getString("PKG"));
        assertTrue(info.getString("WIDTH_HEIGH").contains("*"));
        // Clearing the in-memory value and getting the same OAID back shows that buildDeviceInfo
        // falls back to the saved preference instead of producing a new value.
        SdkManager.oaid = "";
        assertEquals(oaid, new JSONObject(SdkManager.buildDeviceInfo(SdkManager.currentActivity)).getString("oaid"));
    }
}
