// Stand-in for the Xiaomi ad SDK (not the real SDK): splash ad. It draws a plain ad built from the
// slot id into config's splash container with a skip button and a short countdown.
package com.xiaomi.ad.mediation.splash;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.xiaomi.ad.mediation.MMAdConfig;
import com.xiaomi.ad.mediation.MMAdError;

public class MMAdSplash {

    public interface SplashAdInteractionListener {
        void onAdShow();

        void onAdClicked();

        void onAdSkip();

        void onAdDismissed();

        void onError(MMAdError error);
    }

    /**
     * 开屏展示秒数，倒计时结束回调onAdDismissed
     */
    public static final int SHOW_SECONDS = 3;

    private final Context context;
    private final String slotId;
    private boolean created = false;
    private final Handler handler = new Handler(Looper.getMainLooper());

    public MMAdSplash(Context context, String slotId) {
        this.context = context;
        this.slotId = slotId;
    }

    public void onCreate() {
        created = true;
    }

    /**
     * No ad is downloaded in this stub. It only checks the request and the container, then draws
     * its own view, while the real SDK loads a splash ad from Xiaomi's ad service before showing
     * it.
     */
    public void load(final MMAdConfig config, final SplashAdInteractionListener listener) {
        MMAdError error = MMAdError.checkRequest(slotId, created);
        if (error == null && config.getSplashContainer() == null) {
            error = new MMAdError(MMAdError.ERROR_INVALID_VIEW, "splash container is not set");
        }
        final MMAdError loadError = error;
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (loadError != null) {
                    listener.onError(loadError);
                } else {
                    show(config.getSplashContainer(), listener);
                }
            }
        });
    }

    private FrameLayout adView;
    private TextView skip;
    private int secondsLeft = SHOW_SECONDS;

    private void show(final ViewGroup container, final SplashAdInteractionListener listener) {
        adView = new FrameLayout(context);
        adView.setBackgroundColor(0xFF000000 | (slotId.hashCode() & 0x7F7F7F));
        TextView title = new TextView(context);
        title.setText("开屏广告\n" + slotId);
        title.setTextColor(Color.WHITE);
        title.setTextSize(28);
        title.setGravity(Gravity.CENTER);
        adView.addView(title, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        skip = new TextView(context);
        skip.setTextColor(Color.WHITE);
        skip.setBackgroundColor(0x66000000);
        skip.setPadding(24, 12, 24, 12);
        adView.addView(skip, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.TOP | Gravity.END));

        final Runnable tick = new Runnable() {
            @Override
            public void run() {
                if (secondsLeft <= 0) {
                    container.removeView(adView);
                    listener.onAdDismissed();
                    return;
                }
                skip.setText("跳过 " + secondsLeft);
                secondsLeft--;
                handler.postDelayed(this, 1000);
            }
        };
        title.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onAdClicked();
            }
        });
        skip.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                handler.removeCallbacks(tick);
                container.removeView(adView);
                listener.onAdSkip();
            }
        });
        container.addView(adView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        listener.onAdShow();
        tick.run();
    }
}
