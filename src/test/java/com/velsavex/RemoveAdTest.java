package com.velsavex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.os.Looper;
import android.widget.RelativeLayout;

import com.velsavex.jni.SdkManager;
import com.velsavex.prefs.SdkPreferences;
import com.velsavex.standin.BillingStandIn;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;


@RunWith(RobolectricTestRunner.class)
public class RemoveAdTest {
    private Activity game;
    private int width;
    private int height;

    @BeforeClass
    public static void startServer() throws Exception {
        TestSupport.startServer();
    }

    @Before
    public void setUp() throws Exception {
        TestSupport.resetCounters();
        BillingStandIn.clearPayRequests();
        game = TestSupport.startGame();
        SdkManager.mergeAbTestConfig(new JSONObject("{\"is_remove_ad\":true,\"remove_ad_price\":3}"));
        width = game.getResources().getDisplayMetrics().widthPixels;
        height = game.getResources().getDisplayMetrics().heightPixels;
    }

    @After
    public void tearDown() throws Exception {
        BillingStandIn.setPaidForTest(false);
        TestSupport.resetCounters();
    }

    /**
     * Shows the widget, idles so it is attached, then reads the private removeAdLayout through
     * TestSupport.field. Null means a missing or empty container, so the widget was refused;
     * otherwise the first child's layout params are returned.
     */
    private RelativeLayout.LayoutParams showWidget(String winInfo) throws Exception {
        SdkManager.showRemoveAdWidget(winInfo);
        shadowOf(Looper.getMainLooper()).idle();
        RelativeLayout container = TestSupport.field("removeAdLayout");
        if (container == null || container.getChildCount() == 0) {
            return null;
        }
        return (RelativeLayout.LayoutParams) container.getChildAt(0).getLayoutParams();
    }

    @Test
    public void widgetPlacementScalesFromGameWindow() throws Exception {
        RelativeLayout.LayoutParams lp = showWidget("{\"winSizeWidth\":720,\"winSizeHeight\":1280,\"left\":36,\"top\":64}");
        // Margins scale from the game window to the display. On a 1080-pixel-wide display, left 36
        // of 720 becomes 1080 * 36 / 720 = 54; the expected value multiplies before the integer
        // division.
        assertEquals(width * 36 / 720, lp.leftMargin);
        assertEquals(height * 64 / 1280, lp.topMargin);
        assertEquals(RelativeLayout.TRUE, lp.getRules()[RelativeLayout.ALIGN_PARENT_LEFT]);

        // With left at -1 and right and bottom given, the widget is anchored to the right and
        // bottom edges instead of the left and top.
        lp = showWidget("{\"winSizeWidth\":720,\"winSizeHeight\":1280,\"left\":-1,\"right\":72,\"bottom\":128}");
        assertEquals(width * 72 / 720, lp.rightMargin);
        assertEquals(height * 128 / 1280, lp.bottomMargin);
        assertEquals(RelativeLayout.TRUE, lp.getRules()[RelativeLayout.ALIGN_PARENT_BOTTOM]);
        RelativeLayout container = TestSupport.field("removeAdLayout");
        // The second show replaces the first widget, leaving a single child.
        assertEquals(1, container.getChildCount());
    }

    @Test
    public void widgetNeedsServerSwitchFullPositionAndNoPurchase() throws Exception {
        // neither left nor right: dropped
        assertNull(showWidget("{\"winSizeWidth\":720,\"winSizeHeight\":1280,\"top\":64}"));
        // Next the server switch turned off, and then a stored purchase flag, each keep the widget
        // from appearing.
        SdkManager.mergeAbTestConfig(new JSONObject("{\"is_remove_ad\":false}"));
        assertNull(showWidget("{\"winSizeWidth\":720,\"winSizeHeight\":1280,\"left\":36,\"top\":64}"));
        SdkManager.mergeAbTestConfig(new JSONObject("{\"is_remove_ad\":true}"));
        SdkPreferences.putBoolean("is_remove_ad", true);
        assertNull(showWidget("{\"winSizeWidth\":720,\"winSizeHeight\":1280,\"left\":36,\"top\":64}"));
    }

    @Test
    public void widgetTapOpensDialogAndPayStaysUnpaid() throws Exception {
        showWidget("{\"winSizeWidth\":720,\"winSizeHeight\":1280,\"left\":36,\"top\":64}");
        RelativeLayout container = TestSupport.field("removeAdLayout");
        container.getChildAt(0).performClick();
        assertTrue(SdkManager.removeAdDialog.isShowing());
        // The dialog text carries the configured price with a dollar sign.
        assertTrue(SdkManager.removeAdDialog.contentText.getText().toString().contains("$3"));
        TestSupport.lastClickAgo(2000);
        SdkManager.removeAdDialog.okButton.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(SdkManager.removeAdDialog.isShowing());
        assertFalse(((Dialog) TestSupport.field("loadingDialog")).isShowing());
        // The first pay request is JSON with pay_type remove_ad, the price from remove_ad_price
        // and pid remove_ad_1. The unpaid answer toasts, keeps the flag false and leaves the
        // widget in place.
        JSONObject request = new JSONObject(BillingStandIn.getPayRequests().get(0));
        assertEquals("remove_ad", request.getString("pay_type"));
        assertEquals(3, request.getInt("price"));
        assertEquals("remove_ad_1", request.getString("pid"));
        assertEquals("支付未完成", ShadowToast.getTextOfLatestToast());
        assertFalse(SdkPreferences.getBoolean("is_remove_ad"));
        assertEquals(1, container.getChildCount());
    }

    @Test
    public void gameCallsPayRemoveAdWithNoDialogShown() throws Exception {
        // payRemoveAd goes straight to the pay request with the configured price, with no dialog
        // in between.
        SdkManager.payRemoveAd();
        shadowOf(Looper.getMainLooper()).idle();
        JSONObject request = new JSONObject(BillingStandIn.getPayRequests().get(0));
        assertEquals("remove_ad", request.getString("pay_type"));
        assertEquals(3, request.getInt("price"));
        assertEquals("支付未完成", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void paidPurchaseHidesWidgetAndBanner() throws Exception {
        showWidget("{\"winSizeWidth\":720,\"winSizeHeight\":1280,\"left\":36,\"top\":64}");
        BillingStandIn.setPaidForTest(true);
        SdkManager.startPay("{\"pay_type\":\"remove_ad\",\"price\":3}");
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(SdkPreferences.getBoolean("is_remove_ad"));
        RelativeLayout container = TestSupport.field("removeAdLayout");
        assertEquals(0, container.getChildCount());
    }

    @Test
    public void cancelClosesDialogWithoutPaying() {
        SdkManager.showRemoveAdDialog();
        SdkManager.removeAdDialog.cancelButton.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(SdkManager.removeAdDialog.isShowing());
        assertTrue(BillingStandIn.getPayRequests().isEmpty());
    }
}
