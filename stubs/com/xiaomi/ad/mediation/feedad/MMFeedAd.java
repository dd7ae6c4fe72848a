// Stand-in for the Xiaomi ad SDK (not the real SDK): one feed ad, its texts and images built from
// the slot id and index (image URLs on the server stand-in at Configs.json's server_url), and its
// binding to the app's own views.
package com.xiaomi.ad.mediation.feedad;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.xiaomi.ad.mediation.MMAdError;
import com.xiaomi.ad.mediation.MMAdImage;

import java.util.ArrayList;
import java.util.List;

public class MMFeedAd {

    public interface FeedAdInteractionListener {
        void onAdClicked(MMFeedAd ad);

        void onAdError(MMFeedAd ad, MMAdError error);

        void onAdShown(MMFeedAd ad);
    }

    private final String title;
    private final String description;
    private final List<MMAdImage> images = new ArrayList<>();
    private final MMAdImage icon;

    MMFeedAd(String imageServer, String slotId, int index, int width, int height) {
        title = "推荐游戏 " + (index + 1);
        description = "广告位 " + slotId;
        String base = imageServer + "/mimo/" + slotId + "/" + index;
        images.add(new MMAdImage(base + "/image_" + width + "x" + height + ".png"));
        icon = new MMAdImage(base + "/icon.png");
    }

    public String getTitle() {
        return title;
    }

    public String getDescription() {
        return description;
    }

    public List<MMAdImage> getImageList() {
        return images;
    }

    public MMAdImage getIcon() {
        return icon;
    }

    /**
     * 绑定广告视图：点击clickViews回调onAdClicked，点击closeViews隐藏container（同时在两个列表里的View先回调点击），
     * container显示到窗口上时回调onAdShown；markParams非空时在container里加上广告标识（adMarkText，默认"广告"）
     */
    public void registerView(Context context, final ViewGroup container, View customView,
                             final List<View> clickViews, final List<View> closeViews,
                             FrameLayout.LayoutParams markParams,
                             final FeedAdInteractionListener listener, String adMarkText) {
        final Handler handler = new Handler(Looper.getMainLooper());
        if (container == null) {
            handler.post(new Runnable() {
                @Override
                public void run() {
                    listener.onAdError(MMFeedAd.this, new MMAdError(MMAdError.ERROR_INVALID_VIEW, "container is null"));
                }
            });
            return;
        }
        View.OnClickListener onClick = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (clickViews != null && clickViews.contains(v)) {
                    listener.onAdClicked(MMFeedAd.this);
                }
                if (closeViews != null && closeViews.contains(v)) {
                    container.setVisibility(View.GONE);
                }
            }
        };
        List<View> views = new ArrayList<>();
        if (clickViews != null) {
            views.addAll(clickViews);
        }
        if (closeViews != null) {
            views.addAll(closeViews);
        }
        for (View v : views) {
            if (v != null) {
                v.setOnClickListener(onClick);
            }
        }
        if (markParams != null) {
            TextView mark = new TextView(context);
            mark.setText(adMarkText == null ? "广告" : adMarkText);
            mark.setTextSize(9);
            mark.setTextColor(Color.WHITE);
            mark.setBackgroundColor(0x66000000);
            container.addView(mark, markParams);
        }
        // View.post在container显示到窗口上之后才执行
        container.post(new Runnable() {
            @Override
            public void run() {
                listener.onAdShown(MMFeedAd.this);
            }
        });
    }
}
