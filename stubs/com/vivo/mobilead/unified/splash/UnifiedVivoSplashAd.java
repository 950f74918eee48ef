/* Stand-in for the vivo ad SDK (not served by any registry): serves a plain placeholder ad. */
package com.vivo.mobilead.unified.splash;

import android.app.Activity;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.view.Gravity;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.vivo.mobilead.unified.base.AdParams;

/** A placeholder splash ad: ready once loaded, clickable, skippable, over after five seconds. */
public class UnifiedVivoSplashAd {
    private final Activity activity;
    private final UnifiedVivoSplashAdListener listener;
    private final AdParams params;
    private final Handler handler = new Handler(Looper.getMainLooper());

    public UnifiedVivoSplashAd(Activity activity, UnifiedVivoSplashAdListener listener, AdParams params) {
        this.activity = activity;
        this.listener = listener;
        this.params = params;
    }

    /**
     * Builds a local view, not a fetched ad, so onAdFailed never fires; onAdTimeOver comes five
     * seconds later unless Skip or destroy clears it.
     */
    public void loadAd() {
        handler.post(() -> {
            FrameLayout view = new FrameLayout(activity);
            TextView ad = new TextView(activity);
            ad.setText("Splash ad " + params.positionId);
            ad.setGravity(Gravity.CENTER);
            ad.setTextColor(Color.WHITE);
            ad.setBackgroundColor(0xFF1565C0);
            ad.setOnClickListener(v -> listener.onAdClick());
            view.addView(ad);
            Button skip = new Button(activity);
            skip.setText("Skip");
            skip.setOnClickListener(v -> {
                handler.removeCallbacksAndMessages(null);
                listener.onAdSkip();
            });
            view.addView(skip, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT,
                    FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.TOP | Gravity.RIGHT));
            listener.onAdReady(view);
            listener.onAdShow();
            handler.postDelayed(listener::onAdTimeOver, 5000);
        });
    }

    public void destroy() {
        handler.removeCallbacksAndMessages(null);
    }

    /** No bid: the placeholder carries no price. */
    public int getPrice() {
        return -1;
    }

    public String getPriceLevel() {
        return null;
    }

    /**
     * Win and loss notices only log here; nothing is reported.
     */
    public void sendWinNotification(int price) {
        Log.i("UnifiedVivoSplashAd", "win " + price);
    }

    public void sendLossNotification(int reason, int winPrice) {
        Log.i("UnifiedVivoSplashAd", "loss " + reason + " " + winPrice);
    }
}
