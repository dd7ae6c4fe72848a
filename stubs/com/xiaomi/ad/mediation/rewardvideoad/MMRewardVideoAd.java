// Stand-in for the Xiaomi ad SDK (not the real SDK): a loaded reward video; the reward is given
// when the countdown has run out, closing earlier gives none.
package com.xiaomi.ad.mediation.rewardvideoad;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import com.xiaomi.ad.mediation.MMAdError;
import com.xiaomi.ad.mediation.internal.VideoAdPlayer;

public class MMRewardVideoAd {

    public interface RewardVideoAdInteractionListener {
        void onAdShown();

        void onAdClicked();

        void onAdReward();

        void onAdClosed();

        void onAdError(MMAdError error);
    }

    private final String slotId;
    private RewardVideoAdInteractionListener listener = null;

    MMRewardVideoAd(String slotId) {
        this.slotId = slotId;
    }

    public void setInteractionListener(RewardVideoAdInteractionListener listener) {
        this.listener = listener;
    }

    public void showAd(Activity activity) {
        if (listener == null) {
            throw new IllegalStateException("setInteractionListener() before showAd()");
        }
        final RewardVideoAdInteractionListener l = listener;
        if (activity == null || activity.isFinishing()) {
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    l.onAdError(new MMAdError(MMAdError.ERROR_INVALID_VIEW, "activity is not showing"));
                }
            });
            return;
        }
        VideoAdPlayer.play(activity, "激励视频\n" + slotId, new VideoAdPlayer.Listener() {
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
                l.onAdReward();
            }

            @Override
            public void onClosed() {
                l.onAdClosed();
            }
        });
    }
}
