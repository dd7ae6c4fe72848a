/*
 * Checks SdkManager's device helpers against Robolectric shadows: toasts, vibration lengths,
 * market and settings intents, orientation and window flags, network state, the click-interval
 * gate, activity switching, the loading splash, the AdLog debug overlay, the draggable game-box
 * button and lifecycle forwarding to analytics. setUp starts a fresh game activity. tearDown
 * disables the overlay, clears SdkManager.adMediator and tears Glide down, because these live in
 * static state and would otherwise carry into the next test.
 */
package com.velsavex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.os.SystemClock;
import android.os.Vibrator;
import android.provider.Settings;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.gif.GifDrawable;
import com.velsavex.common.AdLog;
import com.velsavex.common.FloatingBoxButton;
import com.velsavex.jni.SdkManager;
import com.velsavex.standin.AnalyticsStandIn;

import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class ScreenHelpersTest {
    private Activity game;

    @BeforeClass
    public static void startServer() throws Exception {
        TestSupport.startServer();
    }

    @Before
    public void setUp() throws Exception {
        TestSupport.resetCounters();
        game = TestSupport.startGame();
    }

    @After
    public void tearDown() throws Exception {
        AdLog.setOverlayEnabled(false);
        SdkManager.adMediator = null;
        Glide.tearDown();
        TestSupport.resetCounters();
    }

    @Test
    public void toastNoticesAndIntents() {
        SdkManager.showToast("你好");
        // Idling lets the toast reach the shadow before it is read.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("你好", ShadowToast.getTextOfLatestToast());

        Vibrator vibrator = (Vibrator) game.getSystemService(Context.VIBRATOR_SERVICE);
        SdkManager.showTopNotice();
        // showTopNotice vibrates for 50 ms and showLongNotice for 400 ms, read from the shadow's
        // last recorded duration.
        assertEquals(50, shadowOf(vibrator).getMilliseconds());
        SdkManager.showLongNotice();
        assertEquals(400, shadowOf(vibrator).getMilliseconds());

        // getNextStartedActivity consumes each intent, so the checks follow the same order as the
        // calls.
        SdkManager.openMarketPage();
        assertEquals("market://details?id=" + game.getPackageName(),
                shadowOf(game).getNextStartedActivity().getDataString());
        SdkManager.openMarketForPackage("com.other.game");
        assertEquals("market://details?id=com.other.game", shadowOf(game).getNextStartedActivity().getDataString());
        SdkManager.openWirelessSettings();
        assertEquals(Settings.ACTION_WIRELESS_SETTINGS, shadowOf(game).getNextStartedActivity().getAction());
    }

    @Test
    public void orientationAndWindowFlags() {
        // setOrientationByDir maps portrait to sensor portrait and any other value, such as any,
        // to sensor landscape; setOrientationLegacy sets the fixed orientations.
        SdkManager.setOrientationByDir("portrait");
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_SENSOR_PORTRAIT, game.getRequestedOrientation());
        SdkManager.setOrientationByDir("any");
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE, game.getRequestedOrientation());
        SdkManager.setOrientationLegacy("portrait");
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT, game.getRequestedOrientation());
        SdkManager.setOrientationLegacy("landscape");
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE, game.getRequestedOrientation());
        // getOrientation returns 1 under the default qualifiers and 0 once +land is applied.
        assertEquals(1, SdkManager.getOrientation(game));
        RuntimeEnvironment.setQualifiers("+land");
        assertEquals(0, SdkManager.getOrientation(game));

        // Starting the game has already set hide-navigation, before any helper call.
        int flags = game.getWindow().getDecorView().getSystemUiVisibility();
        assertTrue((flags & View.SYSTEM_UI_FLAG_HIDE_NAVIGATION) != 0);
        // setNotchScreen lets the window extend into the cutout on the short edges.
        SdkManager.setNotchScreen(game);
        assertEquals(WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES,
                game.getWindow().getAttributes().layoutInDisplayCutoutMode);
    }

    @Test
    public void networkClickIntervalAndActivitySwitch() throws Exception {
        assertTrue(SdkManager.isNetworkConnected());
        // Marking every network disconnected flips isNetworkConnected to false.
        for (NetworkInfo info : ((ConnectivityManager) game.getSystemService(Context.CONNECTIVITY_SERVICE)).getAllNetworkInfo()) {
            shadowOf(info).setConnectionStatus(NetworkInfo.State.DISCONNECTED);
        }
        assertFalse(SdkManager.isNetworkConnected());

        // A click 1500 ms old passes and records a new click, so the immediate second call fails;
        // a click 1000 ms old is too recent.
        TestSupport.lastClickAgo(1500);
        assertTrue(SdkManager.isClickIntervalPassed());
        assertFalse(SdkManager.isClickIntervalPassed());
        TestSupport.lastClickAgo(1000);
        assertFalse(SdkManager.isClickIntervalPassed());
        // the rejected tap restarts the interval
        assertFalse(SdkManager.isClickIntervalPassed());

        // An unknown class name leaves the activity running; a known one starts that activity and
        // finishes the current one.
        SdkManager.startActivityAndFinish(game, "no.such.Activity");
        assertFalse(game.isFinishing());
        SdkManager.startActivityAndFinish(game, "demo.MainActivity");
        Intent started = shadowOf(game).getNextStartedActivity();
        assertEquals("demo.MainActivity", started.getComponent().getClassName());
        assertTrue(game.isFinishing());
    }

    @Test
    public void loadSplashShowsGifUntilHidden() throws Exception {
        // Glide loads the gif asynchronously, so waitFor polls until the ImageView holds a
        // GifDrawable.
        SdkManager.showLoadSplash();
        ImageView gif = game.findViewById(R.id.load_gif);
        TestSupport.waitFor(() -> gif.getDrawable() instanceof GifDrawable);
        // hideSplash makes splashLayout invisible rather than gone.
        SdkManager.hideSplash();
        assertEquals(View.INVISIBLE, TestSupport.<View>field("splashLayout").getVisibility());
    }

    @Test
    public void debugLogOverlayButtons() {
        // With the overlay on, logged lines appear in textShow after the main looper runs.
        AdLog.setOverlayEnabled(true);
        AdLog.log("XiaomiAd", "第一条日志");
        shadowOf(Looper.getMainLooper()).idle();
        TextView text = game.findViewById(R.id.textShow);
        assertTrue(text.getText().toString().contains("第一条日志"));

        View content = game.findViewById(R.id.log_content_view);
        Button hide = game.findViewById(R.id.buttonHide);
        // buttonHide toggles log_content_view between invisible and visible.
        hide.performClick();
        assertEquals(View.INVISIBLE, content.getVisibility());
        hide.performClick();
        assertEquals(View.VISIBLE, content.getVisibility());

        // The scroll buttons are only tapped; no assertion reads their effect.
        game.findViewById(R.id.buttonToTop).performClick();
        game.findViewById(R.id.buttonToDown).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        // buttonCopy puts text containing the logged line on the clipboard, and a posted toast
        // confirms the copy.
        game.findViewById(R.id.buttonCopy).performClick();
        ClipboardManager clipboard = (ClipboardManager) game.getSystemService(Context.CLIPBOARD_SERVICE);
        assertTrue(clipboard.getPrimaryClip().getItemAt(0).getText().toString().contains("第一条日志"));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("复制成功！", ShadowToast.getTextOfLatestToast());

        // buttonClean empties textShow without needing the looper.
        game.findViewById(R.id.buttonClean).performClick();
        assertEquals("", text.getText().toString());
    }

    @Test
    public void gameBoxTapCallsMediatorAndDragMovesIt() throws Exception {
        final int[] clicks = {0};
        // adMediator is replaced by a counter so that a tap on the box can be seen.
        SdkManager.adMediator = () -> clicks[0]++;
        SdkManager.showGameBoxButton("box");
        shadowOf(Looper.getMainLooper()).idle();
        // boxView is private in FloatingBoxButton, so reflection reads it from the private
        // gameBoxView instance.
        Field boxView = FloatingBoxButton.class.getDeclaredField("boxView");
        boxView.setAccessible(true);
        View box = (View) boxView.get(TestSupport.field("gameBoxView"));
        assertEquals(View.VISIBLE, box.getVisibility());

        long t = SystemClock.uptimeMillis();
        // a finger that moves 2 px is still a tap
        box.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 10, 10, 0));
        box.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_MOVE, 12, 11, 0));
        box.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, 12, 11, 0));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, clicks[0]);

        float x = box.getX();
        // A move of 190 by 290 px counts as a drag: the click count stays at 1 and the view's x
        // changes.
        box.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 10, 10, 0));
        box.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_MOVE, 200, 300, 0));
        box.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, 200, 300, 0));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, clicks[0]);
        assertNotEquals(x, box.getX(), 0.01f);

        // hideGameBoxButton sets the box to GONE once the looper runs.
        SdkManager.hideGameBoxButton();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(View.GONE, box.getVisibility());
    }

    @Test
    public void lifecycleReachesStatisticsChannels() {
        AnalyticsStandIn.clearCalls();
        SdkManager.onStartAll();
        SdkManager.onResumeAll();
        SdkManager.onPauseAll();
        SdkManager.onStopAll();
        SdkManager.onRestartAll();
        SdkManager.onDestroyAll();
        SdkManager.onNewIntentAll(new Intent());
        SdkManager.onLowMemoryAll();
        List<String> calls = AnalyticsStandIn.getCalls();
        assertTrue(calls.containsAll(java.util.Arrays.asList("doStart()", "doResume()", "doPause()", "doStop()",
                "doRestart()", "doDestroy()", "doOnLowMemory()")));
    }
}
