/*
 * Shows a draggable button over the activity that forwards taps to SdkManager.adMediator. The
 * constructor creates a full-screen container and the button through runOnUiThread and starts the
 * button hidden. showBox anchors it near the top-right and reveals it; hideBox hides it. Because
 * every view change goes through runOnUiThread, calls made from any thread run after the button
 * exists. handleTouch turns movement beyond a third of the touch slop into a drag, and treats a
 * release without a drag as a click.
 */
package com.velsavex.common;

import android.app.Activity;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.RelativeLayout;

import com.velsavex.R;
import com.velsavex.jni.SdkManager;
import com.velsavex.channel.AdMediator;

//可拖动的悬浮按钮
public class FloatingBoxButton {

    /**
     * Set only by showBox; before that both are 0, so a drag adds no vertical offset.
     */
    private int screenWidth, screenHeight;

    /**
     * Static, so every constructor call overwrites it with the container it just attached.
     */
    private static RelativeLayout container;
    View boxView = null;
    Activity activity = null;
    /**
     * downX and downY are the touch point inside the button at ACTION_DOWN; rawX and rawY are the
     * latest screen coordinates of the finger.
     */
    private float downX, downY, rawX, rawY;
    private boolean dragging;
    /**
     * The system touch-slop distance in pixels, read once at construction.
     */
    private int slop;
    public FloatingBoxButton(Activity activity) {
        this.activity = activity;
        slop = ViewConfiguration.get(activity).getScaledTouchSlop();
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                container = new RelativeLayout(activity);
                RelativeLayout.LayoutParams params =
                        new RelativeLayout.LayoutParams
                                (RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
                activity.addContentView(container, params);
                boxView = LayoutInflater.from(activity).inflate(R.layout.view_box_btn, null);
                // boxSize is declared further down, but field initializers run before the
                // constructor body, so it is already 50 here.
                RelativeLayout.LayoutParams boxParams =
                        new RelativeLayout.LayoutParams(DensityUtil.dpToPx(activity, boxSize), DensityUtil.dpToPx(activity, boxSize));
                container.addView(boxView, boxParams);
                boxView.setOnTouchListener(new View.OnTouchListener() {
                    @Override
                    public boolean onTouch(View view, MotionEvent motionEvent) {
                        FloatingBoxButton.this.handleTouch(motionEvent);
                        // Returning true consumes the whole gesture, so MOVE and UP events keep
                        // coming to this button.
                        return true;
                    }
                });
                // The button starts hidden; showBox must be called to display it.
                hideBox();
            }
        });
    }

    /**
     * Subtracting the grab offset keeps the finger on the same spot of the button. Y also
     * subtracts screenHeight / 25 (integer division). For example, rawY 800, downY 20 and
     * screenHeight 1920 give 800 - 20 - 76 = 704.
     */
    private void updatePosition() {
        boxView.setX((int) (rawX - downX));
        boxView.setY(rawY - downY - screenHeight / 25);
    }

    public void hideBox() {
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                boxView.setVisibility(View.GONE);
            }
        });
    }

    public void handleTouch(MotionEvent event) {
        // Raw coordinates are stored for every event before the switch, so updatePosition always
        // uses the latest finger position.
        rawX = event.getRawX();
        rawY = event.getRawY();

        AdLog.log("xiaomiad", "action:" + event.getAction() + " #x=" + rawX + " #y=" + rawY);

        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN://按下
                downX = event.getX();
                downY = event.getY();
                break;
            case MotionEvent.ACTION_MOVE://移动
                if (dragging) {
                    updatePosition();
                } else if (Math.abs(downX - event.getX()) > slop / 3 || Math.abs(downY - event.getY()) > slop / 3) {
                    updatePosition();
                } else {
                    break;
                }
                dragging = true;
                break;
            case MotionEvent.ACTION_UP://抬起
                AdLog.log("xiaomiad", "action: ACTION_UP isScroll=" + dragging + " #SdkManager.adMediator" +SdkManager.adMediator);
                // A release without a drag counts as a click and goes to the current mediator on
                // the UI thread, if one is set. The state reset below prepares the next gesture.
                if (dragging) {
                    updatePosition();
                } else {
                    activity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            AdMediator mediator = SdkManager.adMediator;
                            if(mediator != null)
                                mediator.onClick();
                        }
                    });
                }
                dragging = false;
                downX = 0;
                downY = 0;
                break;
        }
    }


    /**
     * Layout is scaled against a 1080x1920 reference screen; boxSize is in dp.
     */
    private int boxSize = 50;
    private int designWidth = 1080;
    private int designHeight = 1920;

    public void showBox(String tag) {

        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {

                try {
                    DisplayMetrics dm = new DisplayMetrics();
                    activity.getWindowManager().getDefaultDisplay().getMetrics(dm);
                    screenWidth = dm.widthPixels;
                    screenHeight = dm.heightPixels;

                    RelativeLayout.LayoutParams params =
                            new RelativeLayout.LayoutParams(
                                    DensityUtil.dpToPx(activity, boxSize), DensityUtil.dpToPx(activity, boxSize)
                            );
                    // Multiplying before dividing keeps integer precision. A 2400-pixel-high
                    // screen gives 2400 * 100 / 1920 = 125 px top margin, and a 1080-pixel-wide
                    // one gives a 60 px right margin.
                    params.topMargin = screenHeight * 100 / designHeight;
                    params.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
                    params.rightMargin = screenWidth * 60 / designWidth;
                    AdLog.log(SdkManager.getSdkConfig().adName, "#leftMargin=" + params.leftMargin +
                            "#rightMargin==" + params.rightMargin +
                            " #topMargin=" + params.topMargin + "#bottom=" + params.bottomMargin);
                    boxView.setLayoutParams(params);
                } catch (Exception e) {
                    e.printStackTrace();
                }

                // The margins are reapplied on every call; only the visibility change is skipped
                // when the button is already shown.
                if (boxView.getVisibility() == View.VISIBLE)
                    return;

                boxView.setVisibility(View.VISIBLE);
            }
        });
    }

}
