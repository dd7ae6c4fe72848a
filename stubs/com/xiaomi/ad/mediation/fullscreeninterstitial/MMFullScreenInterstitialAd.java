// Stand-in for the Xiaomi ad SDK (not the real SDK): a loaded full-screen video.
package com.xiaomi.ad.mediation.fullscreeninterstitial;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import com.xiaomi.ad.mediation.MMAdError;
import com.xiaomi.ad.mediation.internal.VideoAdPlayer;

public class MMFullScreenInterstitialAd {

    public interface FullScreenInterstitialAdInteractionListener {
        void onAdShown();

        void onAdClicked();

        void onAdVideoComplete();

        void onAdClosed();

        void onAdError(MMAdError error);
    }

    private final String slotId;
    private FullScreenInterstitialAdInteractionListener listener = null;

    MMFullScreenInterstitialAd(String slotId) {
        this.slotId = slotId;
    }

    public void setInteractionListener(FullScreenInterstitialAdInteractionListener listener) {
        this.listener = listener;
    }

    public void showAd(Activity activity) {
        if (listener == null) {
            throw new IllegalStateException("setInteractionListener() before showAd()");
        }
        final FullScreenInterstitialAdInteractionListener l = listener;
        if (activity == null || activity.isFinishing()) {
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    l.onAdError(new MMAdError(MMAdError.ERROR_INVALID_VIEW, "activity is not showing"));
                }
            });
            return;
        }
        VideoAdPlayer.play(activity, "全屏视频\n" + slotId, new VideoAdPlayer.Listener() {
            @Override
            public void onShown() {
                l.onAdShown();
            }

            @Override
            public void onClicked() {
                l.onAdClicked();
            }

            @Override
            public void onComplete() {
                l.onAdVideoComplete();
            }

            @Override
            public void onClosed() {
                l.onAdClosed();
            }
        });
    }
}
