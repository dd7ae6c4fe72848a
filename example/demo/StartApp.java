/*
 * Runs a first launch from start to finish under Robolectric and prints the visible text of each
 * screen. A class-level setup starts ServerStandIn before the test. run then finds the launcher
 * activity from the package manager and builds it. It waits for the privacy dialog, clicks through
 * it and grants whatever permissions the activity asks for. Last, it builds the activity that the
 * launcher started. Every wait advances the main looper's clock through idle instead of sleeping.
 */
package demo;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.velsavex.R;
import com.velsavex.standin.ServerStandIn;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;

import java.time.Duration;

/**
 * Starts the program under Robolectric as a first-time user: the Application, the launcher
 * SplashActivity (agree, grant), then the game. Run it with `mvn -B test -Dtest=demo.StartApp`.
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {

    @BeforeClass
    public static void startServer() throws Exception {
        // Sends android.util.Log output to stdout, so SDK logs appear between the === lines.
        ShadowLog.stream = System.out;
        // ServerStandIn listens on the port that portFromConfig reads from the Configs.json asset
        // path.
        ServerStandIn.start(ServerStandIn.portFromConfig("src/main/assets/Configs.json"));
    }

    @Test
    public void run() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        say("Application: " + app.getClass().getName());
        // The launcher is looked up at runtime instead of named, so the test follows whatever
        // activity the manifest marks as launcher.
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        say("launcher: " + launch.getComponent().getClassName());
        // setup() takes the activity through create, start and resume before the test looks at its
        // window.
        Activity splash = Robolectric.buildActivity(Class.forName(launch.getComponent().getClassName())
                .asSubclass(Activity.class), launch).setup().get();
        screen("launcher", splash.getWindow().getDecorView());

        Dialog privacy = null;
        // Polls up to 50 times at 100 ms, which is up to 5 s of looper time, for the latest
        // dialog. If none appears, privacy stays null and the test fails on the next line.
        for (int i = 0; i < 50 && privacy == null; i++) {
            idle(100);
            privacy = ShadowDialog.getLatestDialog();
        }
        screen("privacy dialog", privacy.getWindow().getDecorView());
        say("user ticks the box and agrees");
        // The clicks happen in the order the printed line gives: text6 first, then dialog_yes.
        privacy.findViewById(R.id.text6).performClick();
        privacy.findViewById(R.id.dialog_yes).performClick();

        boolean granted = false;
        // Loops until the splash is finishing or 60 rounds of 500 ms (30 s of looper time) have
        // passed. The granted flag makes the grant happen once, on the first round that sees a
        // permission request. Later rounds only idle.
        for (int i = 0; i < 60 && !splash.isFinishing(); i++) {
            idle(500);
            String[] asked = shadowOf(splash).getLastRequestedPermission() == null ? null
                    : shadowOf(splash).getLastRequestedPermission().requestedPermissions;
            if (asked != null && !granted) {
                granted = true;
                say("permissions asked: " + String.join(", ", asked) + "; user grants");
                // No system prompt runs here. The grant is recorded on the shadow application, and
                // the activity learns the result only through the direct
                // onRequestPermissionsResult call that follows, which passes all-GRANTED results.
                shadowOf(app).grantPermissions(asked);
                int[] results = new int[asked.length];
                java.util.Arrays.fill(results, PackageManager.PERMISSION_GRANTED);
                splash.onRequestPermissionsResult(shadowOf(splash).getLastRequestedPermission().requestCode, asked, results);
                idle(300);
                screen("splash ad", splash.getWindow().getDecorView());
            }
        }
        // This is the intent the splash fired before finishing. If it started nothing, next is
        // null and the test fails here.
        Intent next = shadowOf(splash).getNextStartedActivity();
        say("launcher finished, starts " + next.getComponent().getClassName());
        Activity game = Robolectric.buildActivity(Class.forName(next.getComponent().getClassName())
                .asSubclass(Activity.class), next).setup().get();
        idle(500);
        screen("game", game.getWindow().getDecorView());
    }

    private static void idle(long ms) {
        // Moves the main looper's clock forward by ms and runs every task that falls due,
        // including delayed posts.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    private static void say(String line) {
        System.out.println("=== " + line);
    }

    /** Prints the texts a user sees on a screen. */
    private static void screen(String name, View root) {
        StringBuilder texts = new StringBuilder();
        collect(root, texts);
        say(name + " shows: " + texts);
    }

    /**
     * Walks the view tree depth first. A view that is not VISIBLE is skipped together with its
     * whole subtree, so only text a user could see is collected, and TextViews with empty text add
     * nothing.
     */
    private static void collect(View view, StringBuilder texts) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            texts.append('[').append(((TextView) view).getText()).append("] ");
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), texts);
            }
        }
    }
}
