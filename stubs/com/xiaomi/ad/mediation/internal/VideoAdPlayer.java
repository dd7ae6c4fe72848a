// Stand-in for the Xiaomi ad SDK (not the real SDK): plays a video ad as a full-screen dialog with
// a countdown in place of the video and a close button.
package com.xiaomi.ad.mediation.internal;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

public class VideoAdPlayer {

    public interface Listener {
        void onShown();

        void onClicked();

        /**
         * 倒计时走完，视频看完
         */
        void onComplete();

        void onClosed();
    }

    public static final int PLAY_SECONDS = 5;

    public static void play(Activity activity, String title, final Listener listener) {
        final Handler handler = new Handler(Looper.getMainLooper());
        final Dialog dialog = new Dialog(activity, android.R.style.Theme_Black_NoTitleBar_Fullscreen);
        FrameLayout root = new FrameLayout(activity);
        root.setBackgroundColor(Color.BLACK);

        TextView video = new TextView(activity);
        video.setText(title);
        video.setTextColor(Color.WHITE);
        video.setTextSize(24);
        video.setGravity(Gravity.CENTER);
        video.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onClicked();
            }
        });
        root.addView(video, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));

        final TextView countdown = new TextView(activity);
        countdown.setTextColor(Color.WHITE);
        countdown.setPadding(24, 12, 24, 12);
        root.addView(countdown, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.TOP | Gravity.START));

        TextView close = new TextView(activity);
        close.setText("关闭");
        close.setTextColor(Color.WHITE);
        close.setPadding(24, 12, 24, 12);
        root.addView(close, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.TOP | Gravity.END));

        final Runnable tick = new Runnable() {
            private int left = PLAY_SECONDS;

            @Override
            public void run() {
                if (left <= 0) {
                    countdown.setText("已看完");
                    listener.onComplete();
                    return;
                }
                countdown.setText(left + " 秒");
                left--;
                handler.postDelayed(this, 1000);
            }
        };
        close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                handler.removeCallbacks(tick);
                dialog.dismiss();
                listener.onClosed();
            }
        });
        dialog.setContentView(root);
        dialog.setCancelable(false);
        dialog.show();
        listener.onShown();
        tick.run();
    }
}
