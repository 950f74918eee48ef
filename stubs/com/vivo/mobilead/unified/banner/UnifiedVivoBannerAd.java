/* Stand-in for the vivo ad SDK (not served by any registry): serves a plain placeholder ad. */
package com.vivo.mobilead.unified.banner;

import android.app.Activity;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.widget.TextView;

import com.vivo.mobilead.unified.base.AdParams;

/**
 * Serves a local text view, not a fetched ad: onAdReady then onAdShow on the main thread, never
 * onAdFailed or onAdClose.
 */
public class UnifiedVivoBannerAd {
    private final Activity activity;
    private final AdParams params;
    private final UnifiedVivoBannerAdListener listener;
    private final Handler handler = new Handler(Looper.getMainLooper());

    public UnifiedVivoBannerAd(Activity activity, AdParams params, UnifiedVivoBannerAdListener listener) {
        this.activity = activity;
        this.params = params;
        this.listener = listener;
    }

    public void loadAd() {
        handler.post(() -> {
            TextView view = new TextView(activity);
            view.setText("Banner ad " + params.positionId);
            view.setTextColor(Color.WHITE);
            view.setBackgroundColor(0xFF2E7D32);
            view.setPadding(24, 12, 24, 12);
            view.setOnClickListener(v -> listener.onAdClick());
            listener.onAdReady(view);
            listener.onAdShow();
        });
    }

    public void destroy() {
        handler.removeCallbacksAndMessages(null);
    }
}
