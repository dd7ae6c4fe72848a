/*
 * Launches SplashActivity under Robolectric and steps the main looper's clock with idleFor to
 * check the order of the privacy dialog, permission request, splash slots and the start of
 * demo.MainActivity. Saved state picks the path: the ysxy_config flag isMarried marks earlier
 * consent, and request_permissions_count holds the number of earlier prompts. Both are written
 * through SharedPreferences before launch. A data extra marks a relaunch, which the tests expect
 * to skip the privacy dialog. Statics that outlive each test, such as the splash-end flag and the
 * forced login failure count, are reset in setUp, while the server is started once per JVM.
 */
package com.velsavex.ad.xiaomi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.AlertDialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.CheckBox;
import android.widget.TextView;

import com.velsavex.TestSupport;
import com.velsavex.jni.SdkManager;
import com.velsavex.standin.AnalyticsStandIn;
import com.xiaomi.gamecenter.sdk.MiCommplatform;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** The launcher screen driven like a user: server config, privacy, login, permissions, splash ads, jump. */
@RunWith(RobolectricTestRunner.class)
public class SplashActivityTest {
    /**
     * The activity is expected to request these two permissions in this order, and the result
     * arrays passed by hand must follow the same order.
     */
    private static final String[] PERMISSIONS = {Manifest.permission.READ_PHONE_STATE, Manifest.permission.WRITE_EXTERNAL_STORAGE};

    @BeforeClass
    public static void server() throws Exception {
        TestSupport.startServer();
    }

    @Before
    public void setUp() {
        // statics outlive the per-test Application: the game-center splash end comes anew each launch
        XiaomiAd.miSplashEnd = false;
        // With no forced login failures, login does not hold up the flow; only the login test sets
        // a count.
        MiCommplatform.setLoginFailuresForTest(0);
        // Cleared so that splashEvents returns only this test's splash events.
        AnalyticsStandIn.clearCalls();
    }

    private static void run(long ms) {
        // Advances the main looper's clock by ms and runs everything due by then, which is how the
        // timed permission and splash delays are crossed.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    private static SplashActivity launch(String data) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SplashActivity.class);
        // Without the extra the activity takes the first-launch path; tests pass "resume" to take
        // the relaunch path.
        if (data != null) {
            intent.putExtra("data", data);
        }
        return Robolectric.buildActivity(SplashActivity.class, intent).setup().get();
    }

    private static void grantPermissions() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(PERMISSIONS);
    }

    private static void agreedEarlier() {
        // commit() writes synchronously, so the activity launched next already reads the saved
        // consent.
        RuntimeEnvironment.getApplication().getSharedPreferences("ysxy_config", 0).edit().putBoolean("isMarried", true).commit();
    }

    /** What earlier permission prompts left saved (the flow may run as soon as the activity starts). */
    private static void promptsSoFar(int count) {
        // The saved count is compared against the server's request_permissions_count of 2.
        RuntimeEnvironment.getApplication().getSharedPreferences("request_permissions_count", 0).edit().putInt("count", count).commit();
    }

    private static boolean agreedStored() {
        // Defaults to false, so a missing key counts as not agreed.
        return RuntimeEnvironment.getApplication().getSharedPreferences("ysxy_config", 0).getBoolean("isMarried", false);
    }

    /** Waits for the showing dialog holding viewId (privacy: select_all, exit: close_check_out). */
    private static AlertDialog dialogWith(int viewId) throws InterruptedException {
        // Polls instead of checking once because the privacy dialog depends on the server config,
        // which arrives off the main thread.
        TestSupport.waitFor(() -> {
            AlertDialog d = ShadowAlertDialog.getLatestAlertDialog();
            // The view lookup tells the privacy and exit dialogs apart, since both are
            // AlertDialogs and the latest one may be either.
            return d != null && d.isShowing() && d.findViewById(viewId) != null;
        });
        return ShadowAlertDialog.getLatestAlertDialog();
    }

    private static String startedClass(SplashActivity a) {
        // getNextStartedActivity removes the intent from the queue, so only the first call after a
        // launch sees it.
        Intent next = shadowOf(a).getNextStartedActivity();
        return next == null ? null : next.getComponent().getClassName();
    }

    /** The splash events reported to statistics, in order. */
    private static List<String> splashEvents() {
        List<String> names = new ArrayList<>();
        for (String call : AnalyticsStandIn.getCalls()) {
            // Keeps only splash_ events; the name is the text between the prefix and the first
            // comma, so doOnEventObject(splash_show, {...}) gives splash_show.
            if (call.startsWith("doOnEventObject(splash_")) {
                names.add(call.substring("doOnEventObject(".length(), call.indexOf(',')));
            }
        }
        return names;
    }

    private static ViewGroup splashContainer(SplashActivity a) {
        return a.findViewById(R.id.splash_container);
    }

    @Test
    public void firstLaunchGoesFromPrivacyToSplashAdToGame() throws Exception {
        SplashActivity a = launch(null);
        AlertDialog privacy = dialogWith(R.id.select_all);
        // server config ysxy_show_checkbox=true shows the box
        assertEquals(View.VISIBLE, privacy.findViewById(R.id.select_all).getVisibility());
        // Tapping text6 checks the box; the agree button refuses while the box is unchecked, as
        // the last test shows.
        privacy.findViewById(R.id.text6).performClick();
        privacy.findViewById(R.id.dialog_yes).performClick();
        assertFalse(privacy.isShowing());
        assertTrue(agreedStored());

        // permissions wait for the game-center start splash (1.5 s after start)
        run(1000);
        // Nothing has been requested at 1000 ms; by 2000 ms the 1.5 s wait has passed and both
        // permissions have been asked for in one request.
        assertNull(shadowOf(a).getLastRequestedPermission());
        run(1000);
        assertEquals(Arrays.asList(PERMISSIONS), Arrays.asList(shadowOf(a).getLastRequestedPermission().requestedPermissions));
        grantPermissions();
        // The result is delivered by hand with request code 1024 and both permissions granted.
        a.onRequestPermissionsResult(1024, PERMISSIONS, new int[]{PackageManager.PERMISSION_GRANTED, PackageManager.PERMISSION_GRANTED});
        run(100);
        // first slot: the channel splash
        assertEquals(1, splashContainer(a).getChildCount());
        assertNull(a.findViewById(R.id.default_splash_skip));
        assertFalse(a.isFinishing());

        run(3500);
        // There is no splash_fail, so the first slot served the ad; the close leads to the jump to
        // the game.
        assertEquals(Arrays.asList("splash_request_all", "splash_show", "splash_close"), splashEvents());
        assertTrue(a.isFinishing());
        assertEquals("demo.MainActivity", startedClass(a));
    }

    @Test
    public void declineOpensExitDialogToQuitOrGoOn() throws Exception {
        SplashActivity quitting = launch(null);
        dialogWith(R.id.select_all).findViewById(R.id.dialog_no).performClick();
        dialogWith(R.id.close_check_out).findViewById(R.id.dialog_no).performClick();
        // Refusing in the exit dialog quits: the activity finishes without starting the game or
        // saving consent.
        assertTrue(quitting.isFinishing());
        assertNull(startedClass(quitting));
        assertFalse(agreedStored());

        // Granting before the second launch lets the flow after agreement reach the splash without
        // a permission result.
        grantPermissions();
        SplashActivity a = launch(null);
        dialogWith(R.id.select_all).findViewById(R.id.dialog_no).performClick();
        // closing the exit dialog brings the privacy dialog back
        dialogWith(R.id.close_check_out).findViewById(R.id.close_check_out).performClick();
        dialogWith(R.id.select_all).findViewById(R.id.dialog_no).performClick();
        AlertDialog exit = dialogWith(R.id.close_check_out);
        // Agreeing from the exit dialog counts as consent, and 6000 ms covers the permission wait
        // and the splash before the jump.
        exit.findViewById(R.id.dialog_yes).performClick();
        assertFalse(exit.isShowing());
        assertTrue(agreedStored());
        run(6000);
        assertTrue(a.isFinishing());
        assertEquals("demo.MainActivity", startedClass(a));
    }

    @Test
    public void policyAndAgreementOpenTheirPages() throws Exception {
        SplashActivity a = launch(null);
        AlertDialog privacy = dialogWith(R.id.select_all);
        privacy.findViewById(R.id.text5).performClick();
        // Each intent is read right after its click, because a later call would no longer find it.
        Intent policy = shadowOf(a).getNextStartedActivity();
        privacy.findViewById(R.id.userText).performClick();
        Intent agreement = shadowOf(a).getNextStartedActivity();
        assertEquals(WebActivity.class.getName(), policy.getComponent().getClassName());
        // The policy page is opened without jumpType, while the agreement carries jumpType
        // userText; WebActivity picks its title and asset page from that extra.
        assertNull(policy.getStringExtra("jumpType"));
        assertEquals("userText", agreement.getStringExtra("jumpType"));

        // Each pair holds the expected title and asset file, in the same order as intents.
        String[][] pages = {{"隐私政策", "privacy.html"}, {"用户协议", "user_agreement.html"}};
        Intent[] intents = {policy, agreement};
        for (int i = 0; i < 2; i++) {
            WebActivity web = Robolectric.buildActivity(WebActivity.class, intents[i]).setup().get();
            assertEquals(pages[i][0], ((TextView) web.findViewById(R.id.web_title)).getText().toString());
            String url = shadowOf((WebView) web.findViewById(R.id.web_view)).getLastLoadedUrl();
            assertEquals("file:///android_asset/" + pages[i][1], url);
            // Opening the asset proves that the page file exists, not only that the URL names it,
            // because open throws IOException for a missing file.
            web.getAssets().open(pages[i][1]).close();
            // The back control finishes WebActivity.
            web.findViewById(R.id.web_back).performClick();
            assertTrue(web.isFinishing());
        }
    }

    @Test
    public void ageBadgeOpensRatingDialogThatTapCloses() {
        SplashActivity a = launch(null);
        a.findViewById(R.id.year).performClick();
        // The test reads the dialog from the activity's ageDialog field.
        AlertDialog age = a.ageDialog;
        assertTrue(age.isShowing());
        ViewGroup custom = age.findViewById(android.R.id.custom);
        // The first child of the custom view is the tap target that dismisses the dialog.
        custom.getChildAt(0).performClick();
        assertFalse(age.isShowing());
    }

    @Test
    public void relaunchWithDataGoesStraightToSplashAd() throws Exception {
        // the game ran before in this process (its initSdk started the ad SDK)
        TestSupport.startGame();
        // The data extra skips the privacy and permission steps, so no dialog is shown and the
        // channel splash is added on the first idle.
        SplashActivity a = launch("resume");
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(ShadowAlertDialog.getLatestAlertDialog());
        assertEquals(1, splashContainer(a).getChildCount());
        run(3500);
        assertTrue(a.isFinishing());
        assertEquals("demo.MainActivity", startedClass(a));
    }

    @Test
    public void failingSplashSlotFallsToNextAndAllFailingJumps() throws Exception {
        TestSupport.startGame();
        // Slot one has an empty id and slot two is of the default type, so the channel slot fails
        // and the default splash shows with its own skip view, recorded as fail followed by
        // request_success and show.
        SdkManager.mergeAbTestConfig(new JSONObject("{\"splash_configs\":[{\"type\":\"channel\",\"id\":\"\"},"
                + "{\"type\":\"default\",\"id\":\"feed_pos_splash\"}]}"));
        SplashActivity a = launch("resume");
        shadowOf(Looper.getMainLooper()).idle();
        TextView skip = a.findViewById(R.id.default_splash_skip);
        assertNotNull(skip);
        assertEquals(Arrays.asList("splash_request_all", "splash_fail", "splash_request_success", "splash_show"), splashEvents());
        skip.performClick();
        // Skipping and waiting 1100 ms removes the splash view and starts the game.
        run(1100);
        assertEquals(0, splashContainer(a).getChildCount());
        assertEquals("demo.MainActivity", startedClass(a));

        AnalyticsStandIn.clearCalls();
        // With the default id set to a single space both slots fail, giving two splash_fail
        // events, and the activity still jumps after 1100 ms with no ad.
        SdkManager.mergeAbTestConfig(new JSONObject("{\"splash_configs\":[{\"type\":\"channel\",\"id\":\"\"},"
                + "{\"type\":\"default\",\"id\":\" \"}]}"));
        SplashActivity b = launch("resume");
        run(1100);
        assertEquals(Arrays.asList("splash_request_all", "splash_fail", "splash_fail"), splashEvents());
        assertTrue(b.isFinishing());
        assertEquals("demo.MainActivity", startedClass(b));
    }

    @Test
    public void permissionPromptSkippedOnceCountReachedAndDenialStillJumps() throws Exception {
        // server config request_permissions_count=2
        agreedEarlier();
        // Two earlier prompts equal the server limit of 2, so there is no prompt and the splash
        // shows after 2000 ms.
        promptsSoFar(2);
        SplashActivity a = launch(null);
        TestSupport.waitFor(() -> a.config != null);
        run(2000);
        assertNull(shadowOf(a).getLastRequestedPermission());
        assertEquals(1, splashContainer(a).getChildCount());

        // relaunched in the same process: the game-center splash has ended already
        promptsSoFar(1);
        SplashActivity b = launch(null);
        TestSupport.waitFor(() -> b.config != null);
        run(2000);
        assertNotNull(shadowOf(b).getLastRequestedPermission());
        // Denying the first permission shows the toast and raises the saved count from 1 to 2; the
        // flow still jumps to the game after 1100 ms, with an empty splash container.
        b.onRequestPermissionsResult(1024, PERMISSIONS, new int[]{PackageManager.PERMISSION_DENIED, PackageManager.PERMISSION_GRANTED});
        assertEquals("应用缺少必要的权限！请点击\"权限\"，打开所需要的权限。", ShadowToast.getTextOfLatestToast());
        assertEquals(2, b.getRequestCount());
        run(1100);
        assertTrue(b.isFinishing());
        assertEquals("demo.MainActivity", startedClass(b));
        assertEquals(0, splashContainer(b).getChildCount());
    }

    @Test
    public void loginRetriesFiveTimesThenAsksUser() throws Exception {
        // Consent and permissions are set up front so that login is the only step left to observe.
        agreedEarlier();
        grantPermissions();
        // Five forced failures are absorbed by retries: after 6000 ms no dialog has appeared and
        // the game has started.
        MiCommplatform.setLoginFailuresForTest(5);
        SplashActivity a = launch(null);
        TestSupport.waitFor(() -> a.config != null);
        run(6000);
        assertNull(ShadowAlertDialog.getLatestAlertDialog());
        assertEquals("demo.MainActivity", startedClass(a));

        // Seven failures outlast the retries, so the user is asked.
        MiCommplatform.setLoginFailuresForTest(7);
        SplashActivity b = launch(null);
        TestSupport.waitFor(() -> b.config != null);
        // The login dialog's views are looked up with com.velsavex.R ids rather than this
        // package's R.
        AlertDialog ask = dialogWith(com.velsavex.R.id.tv_content);
        assertEquals("您没有登录成功，是否重新登录？", ((TextView) ask.findViewById(com.velsavex.R.id.tv_content)).getText().toString());
        // retry fails once more: asked again; then the user quits
        ask.findViewById(com.velsavex.R.id.dialog_yes).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        AlertDialog again = dialogWith(com.velsavex.R.id.tv_content);
        // Reference inequality shows that the retry's failure created a new dialog instead of
        // showing the first one again.
        assertTrue(again != ask);
        run(6000);
        // Six seconds with the dialog open do not finish the activity, because it waits for the
        // user.
        assertFalse(b.isFinishing());
        again.findViewById(com.velsavex.R.id.dialog_close).performClick();
        // The close control quits without starting the game.
        assertTrue(b.isFinishing());
        assertNull(startedClass(b));
    }

    @Test
    public void agreeNeedsCheckedBoxWhichText6Checks() throws Exception {
        launch(null);
        AlertDialog privacy = dialogWith(R.id.select_all);
        CheckBox box = privacy.findViewById(R.id.select_all);
        assertFalse(box.isChecked());
        // Agreeing while the box is unchecked only shows the toast; the dialog stays and nothing
        // is saved.
        privacy.findViewById(R.id.dialog_yes).performClick();
        assertEquals("请先阅读隐私协议并勾选", ShadowToast.getTextOfLatestToast());
        assertTrue(privacy.isShowing());
        assertFalse(agreedStored());
        privacy.findViewById(R.id.text6).performClick();
        assertTrue(box.isChecked());
        privacy.findViewById(R.id.dialog_yes).performClick();
        assertFalse(privacy.isShowing());
        assertTrue(agreedStored());
    }
}
