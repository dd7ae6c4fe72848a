/*
 * Exercises real-name verification: the panel opened by SdkManager.showRealNameAuthPanel, the
 * local checks on the name and ID fields, the server's answer for adult, minor and refused IDs,
 * and the exit paths. setUp switches the channel to xiaomi_mig so the check is active. The
 * portrait dialog lands in SdkManager.realNameInputDialog and the landscape one in
 * realNameAuthDialog. Each submission backdates the last click so the commit tap is accepted, then
 * waits for the delayed request and its answer.
 */
package com.velsavex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.os.Looper;
import android.widget.TextView;

import com.velsavex.common.CenterEditDialog;
import com.velsavex.common.TopEditDialog;
import com.velsavex.jni.SdkManager;

import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class RealNameTest {
    private static final String ADULT_ID = "110105199003070017";
    private static final String MINOR_ID = "110105201501010017";

    @BeforeClass
    public static void startServer() throws Exception {
        TestSupport.startServer();
    }

    @Before
    public void setUp() throws Exception {
        TestSupport.resetCounters();
        TestSupport.startGame();
        // real-name checks run on the channels that list it, e.g. xiaomi_mig
        SdkManager.getSdkConfig().channel = "xiaomi_mig";
    }

    @After
    public void tearDown() throws Exception {
        TestSupport.resetCounters();
    }

    private CenterEditDialog openPortraitDialog() {
        // Idling lets the posted dialog show; the returned field stays null when the panel is
        // skipped.
        SdkManager.showRealNameAuthPanel("");
        shadowOf(Looper.getMainLooper()).idle();
        return SdkManager.realNameInputDialog;
    }

    private static void submit(Dialog dialog, TextView commit, String name, String id) throws Exception {
        ((TextView) dialog.findViewById(R.id.dialog_user_name)).setText(name);
        ((TextView) dialog.findViewById(R.id.dialog_user_id)).setText(id);
        // Backdating the last click by 2000 ms clears the 1.5 s interval; without it the tap would
        // be ignored.
        TestSupport.lastClickAgo(2000);
        commit.performClick();
    }

    private static void awaitServerAnswer() throws InterruptedException {
        // the request leaves 500 ms after the tap
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
        // waitFor polls until either a toast or a dialog holding tv_ok appears, whichever the
        // server's answer produces.
        TestSupport.waitFor(() -> ShadowToast.getLatestToast() != null
                || ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().findViewById(R.id.tv_ok) != null);
    }

    @Test
    public void adultPassesAndIsRemembered() throws Exception {
        CenterEditDialog dialog = openPortraitDialog();
        assertTrue(dialog.isShowing());
        submit(dialog, dialog.commitButton, "张三", ADULT_ID);
        awaitServerAnswer();
        // A pass is stored, closes the dialog and logs user_active with event_type real_name_auth.
        assertTrue(SdkManager.isRealNameAuthed());
        assertFalse(dialog.isShowing());
        assertTrue(com.velsavex.standin.AnalyticsStandIn.getCalls().contains("doOnEventObject(user_active, {event_type=real_name_auth})"));
        // once passed, the panel stays closed
        SdkManager.realNameInputDialog = null;
        SdkManager.showRealNameAuthPanel("");
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(SdkManager.realNameInputDialog);
    }

    @Test
    public void minorGetsOfflineDialogThatExits() throws Exception {
        CenterEditDialog dialog = openPortraitDialog();
        submit(dialog, dialog.commitButton, "李四", MINOR_ID);
        awaitServerAnswer();
        assertFalse(SdkManager.isRealNameAuthed());
        Dialog offline = ShadowDialog.getLatestDialog();
        assertTrue(offline.isShowing());
        // tv_ok on the offline dialog leads to the exit confirmation; confirmExit accepts it and
        // the activity finishes.
        offline.findViewById(R.id.tv_ok).performClick();
        TestSupport.confirmExit();
        assertTrue(SdkManager.currentActivity.isFinishing());
    }

    @Test
    public void invalidIdIsRefusedByServerAndDialogStays() throws Exception {
        CenterEditDialog dialog = openPortraitDialog();
        // This ID differs from ADULT_ID only in its last digit. The refusal comes from the server,
        // so the dialog stays open under the server's toast.
        submit(dialog, dialog.commitButton, "王五", "110105199003070018");
        awaitServerAnswer();
        assertFalse(SdkManager.isRealNameAuthed());
        assertTrue(dialog.isShowing());
        assertEquals("身份证号校验失败", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void fieldChecksToastBeforeAnyRequest() throws Exception {
        CenterEditDialog dialog = openPortraitDialog();
        // Each bad field toasts right on the tap with no looper idling, because these checks run
        // before the delayed request.
        submit(dialog, dialog.commitButton, "一二三四五六七八九", ADULT_ID);
        assertEquals("真实姓名不能超过四个字", ShadowToast.getTextOfLatestToast());
        submit(dialog, dialog.commitButton, "", ADULT_ID);
        assertEquals("真实姓名不能为空", ShadowToast.getTextOfLatestToast());
        submit(dialog, dialog.commitButton, "张三", "");
        assertEquals("身份证号不能为空", ShadowToast.getTextOfLatestToast());
        submit(dialog, dialog.commitButton, "张三", "12345");
        assertEquals("校验失败,请重新输入姓名和身份证", ShadowToast.getTextOfLatestToast());
        // a second tap within 1.5 s is ignored
        ShadowToast.reset();
        TestSupport.lastClickAgo(2000);
        // The fields still hold the short ID from the previous submit, so the first tap toasts
        // again.
        dialog.commitButton.performClick();
        dialog.commitButton.performClick();
        assertEquals(1, ShadowToast.shownToastCount());
    }

    @Test
    public void landscapeDialogCancelAsksBeforeExit() {
        // The +land qualifier makes showRealNameAuthPanel build the landscape dialog in
        // realNameAuthDialog instead of the portrait one.
        RuntimeEnvironment.setQualifiers("+land");
        SdkManager.showRealNameAuthPanel("");
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(SdkManager.realNameAuthDialog.isShowing());
        // Cancel hides the dialog and shows a confirmation dialog in its place.
        SdkManager.realNameAuthDialog.cancelButton.performClick();
        assertFalse(SdkManager.realNameAuthDialog.isShowing());
        Dialog confirm = ShadowDialog.getLatestDialog();
        // back to the check: a new landscape dialog
        confirm.findViewById(R.id.tv_ok).performClick();
        assertFalse(confirm.isShowing());
        assertTrue(SdkManager.realNameAuthDialog.isShowing());
        // Cancelling again and taking tv_cancel on the confirmation moves on to the exit prompt
        // that confirmExit accepts.
        SdkManager.realNameAuthDialog.cancelButton.performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_cancel).performClick();
        TestSupport.confirmExit();
        assertTrue(SdkManager.currentActivity.isFinishing());
    }

    @Test
    public void editDialogDefaultsConfirmLabelAndCancelCloses() {
        // An empty commit label and a null cancel label and listener fall back to defaults: the
        // commit button reads 确定 and cancel still dismisses.
        TopEditDialog dialog = new TopEditDialog(SdkManager.currentActivity).setCommitButton("", null).setCancelButton(null, null);
        dialog.show();
        assertEquals("确定", dialog.commitButton.getText().toString());
        dialog.cancelButton.performClick();
        assertFalse(dialog.isShowing());
    }

    @Test
    public void otherChannelsAndServerSwitchSkipThePanel() throws Exception {
        // Two skip paths are covered: a channel without the check, then xiaomi_mig with
        // show_real_name_auth set to -1. One idle afterwards flushes anything either call posted,
        // and the null field shows that no input dialog was made.
        SdkManager.getSdkConfig().channel = "xiaomi";
        SdkManager.showRealNameAuthPanel("");
        SdkManager.getSdkConfig().channel = "xiaomi_mig";
        SdkManager.mergeAbTestConfig(new org.json.JSONObject("{\"show_real_name_auth\":-1}"));
        SdkManager.showRealNameAuthPanel("");
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(SdkManager.realNameInputDialog);
    }
}
