// Stand-in for the Xiaomi ad SDK (not the real SDK): feed (native) ad loader. It builds
// config.adCount ads from the request itself; a blank slot id fails. Their pictures are served by
// the server stand-in at assets/Configs.json's server_url.
package com.xiaomi.ad.mediation.feedad;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.xiaomi.ad.mediation.MMAdConfig;
import com.xiaomi.ad.mediation.MMAdError;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

public class MMAdFeed {

    public interface FeedAdListener {
        void onFeedAdLoadError(MMAdError error);

        void onFeedAdLoaded(List<MMFeedAd> ads);
    }

    private final Context context;
    private final String slotId;
    private boolean created = false;

    public MMAdFeed(Context context, String slotId) {
        this.context = context;
        this.slotId = slotId;
    }

    public void onCreate() {
        created = true;
    }

    /**
     * Nothing is fetched here: the ads are built on the spot from the slot id, index and config,
     * while Xiaomi's real ad SDK requests feed ads from its ad service.
     */
    public void load(MMAdConfig config, final FeedAdListener listener) {
        final MMAdError error = MMAdError.checkRequest(slotId, created && context != null);
        final List<MMFeedAd> ads = new ArrayList<>();
        if (error == null) {
            String imageServer = readImageServer();
            int count = Math.max(1, config.adCount);
            for (int i = 0; i < count; i++) {
                ads.add(new MMFeedAd(imageServer, slotId, i, config.imageWidth, config.imageHeight));
            }
        }
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (error != null) {
                    listener.onFeedAdLoadError(error);
                } else {
                    listener.onFeedAdLoaded(ads);
                }
            }
        });
    }

    private String readImageServer() {
        try (InputStream in = context.getAssets().open("Configs.json")) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buf = new byte[4096];
            int n;
            while ((n = in.read(buf)) != -1) {
                out.write(buf, 0, n);
            }
            return new JSONObject(new String(out.toByteArray(), StandardCharsets.UTF_8)).optString("server_url", "");
        } catch (IOException | JSONException e) {
            return "";
        }
    }
}
