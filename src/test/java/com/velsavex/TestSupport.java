/*
 * Gives the test classes one process-wide server and access to SdkManager's static state, which
 * outlives Robolectric's per-test Application. startGame builds a real activity and runs initSdk
 * with callbacks that append to received. It then waits until the config flag is set and no
 * yw-sdk-config thread is alive, using waitFor, which alternately drains the main looper and
 * sleeps. resetCounters and lastClickAgo write private SdkManager fields by reflection, so a
 * renamed field fails only at runtime with NoSuchFieldException.
 */
package com.velsavex;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.os.Looper;

import com.velsavex.jni.SdkManager;
import com.velsavex.standin.ServerStandIn;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlertDialog;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

/**
 * Shared test helpers: the server stand-in on the address Configs.json names, waiting for
 * background work, and resetting SdkManager's per-process counters between tests.
 */
public final class TestSupport {
    /**
     * Set once; startServer creates it only while it is null.
     */
    private static ServerStandIn server;
    /** What the game's callbacks received, e.g. an ad event key or "video:true". */
    public static final List<String> received = new ArrayList<>();

    /** A game activity that calls initSdk with recording callbacks, as a game does. */
    public static Activity startGame() throws Exception {
        // the Application's remote-config request lands while the game starts
        SdkManager.configLoaded = false;
        // setup() takes the activity through create, start and resume before initSdk receives it.
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // Cleared before initSdk so that the init callback of this game is kept while entries from
        // earlier games are not.
        received.clear();
        SdkManager.initSdk(activity, rewarded -> received.add("video:" + rewarded),
                (success, msg) -> received.add("init:" + success), name -> received.add("sdk:" + name),
                (key, value) -> received.add(key));
        // every config request, also one left from an earlier test, lands before the test sets its own values
        waitFor(() -> SdkManager.configLoaded && Thread.getAllStackTraces().keySet().stream()
                .noneMatch(thread -> "yw-sdk-config".equals(thread.getName())));
        // Runs main-thread work queued after waitFor's last drain, for example results the config
        // thread posted just before it ended.
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    public static void startServer() throws Exception {
        if (server == null) {
            // The port is read from the app's own Configs.json, so the SDK's requests reach this
            // server without a config change.
            server = ServerStandIn.start(ServerStandIn.portFromConfig("src/main/assets/Configs.json"));
        }
    }

    /** Runs the main looper until the condition holds; fails after 5 s. */
    public static void waitFor(BooleanSupplier condition) throws InterruptedException {
        // The deadline uses nanoTime, which is monotonic, so wall-clock changes cannot shorten or
        // stretch the 5 s.
        long end = System.nanoTime() + 5_000_000_000L;
        // Draining once before the first check lets a condition that pending main-thread work
        // satisfies pass without any sleep.
        shadowOf(Looper.getMainLooper()).idle();
        while (!condition.getAsBoolean()) {
            if (System.nanoTime() > end) {
                throw new AssertionError("condition not reached in 5 s");
            }
            // The sleep gives background threads time to post their results before the looper is
            // drained again.
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    /** A private static of SdkManager, e.g. the remove-ad container. */
    @SuppressWarnings("unchecked")
    public static <T> T field(String name) throws Exception {
        // Works only for static fields, because get(null) on an instance field throws
        // NullPointerException; the unchecked cast moves any type mismatch to the caller's
        // assignment.
        Field field = SdkManager.class.getDeclaredField(name);
        field.setAccessible(true);
        return (T) field.get(null);
    }

    /** SdkManager keeps its counters for the whole process; each test starts them at 0. */
    public static void resetCounters() throws Exception {
        // Every name must be a declared static SdkManager field that accepts an int; one wrong
        // name throws before the fields after it are zeroed.
        for (String name : new String[]{"levelCounter", "interstitialCounter", "delayLevelInterstitial",
                "praiseLevel", "clickCount", "closeCount", "clickThreshold", "closeThreshold", "insertAdInterval",
                "levelStartCount", "levelPassCount", "playLevelCount"}) {
            Field field = SdkManager.class.getDeclaredField(name);
            field.setAccessible(true);
            field.setInt(null, 0);
        }
        // Drops views, dialogs and the merged AB-test config, so a test never touches an earlier
        // activity's views or config values merged in an earlier test.
        for (String name : new String[]{"praiseLayout", "praiseView", "removeAdLayout", "gameBoxView", "abTestConfig", "loadingDialog"}) {
            Field field = SdkManager.class.getDeclaredField(name);
            field.setAccessible(true);
            field.set(null, null);
        }
        Field showing = SdkManager.class.getDeclaredField("realNameShowing");
        showing.setAccessible(true);
        showing.setBoolean(null, false);
        // Puts the previous tap 2000 ms in the past, so a tap right after the reset is judged
        // against that gap.
        lastClickAgo(2000);
        SdkManager.realNameInputDialog = null;
        SdkManager.realNameAuthDialog = null;
    }

    /** The last tap that isClickIntervalPassed saw was msAgo ms ago (it reads the wall clock). */
    public static void lastClickAgo(long msAgo) throws Exception {
        Field lastClick = SdkManager.class.getDeclaredField("lastClickTime");
        lastClick.setAccessible(true);
        // The time is relative to now, so tapping right after this call gives an interval of about
        // msAgo.
        lastClick.setLong(null, System.currentTimeMillis() - msAgo);
    }

    /** Confirms the game-center exit dialog that exitGame opens. */
    public static void confirmExit() {
        // Drains first so the dialog that exitGame posts exists before getLatestAlertDialog reads
        // it.
        shadowOf(Looper.getMainLooper()).idle();
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // Lets work queued by the confirm handler run before the caller checks isFinishing.
        shadowOf(Looper.getMainLooper()).idle();
    }
}
