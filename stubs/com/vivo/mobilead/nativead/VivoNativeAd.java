/* Stand-in for the vivo ad SDK (not served by any registry): serves a plain placeholder ad. */
package com.vivo.mobilead.nativead;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import com.vivo.ad.nativead.NativeAdListener;
import com.vivo.ad.nativead.NativeResponse;

import java.util.Collections;

public class VivoNativeAd {
    private final NativeAdParams params;
    private final NativeAdListener listener;

    public VivoNativeAd(Activity activity, NativeAdParams params, NativeAdListener listener) {
        this.params = params;
        this.listener = listener;
    }

    /** One app ad, not yet installed (type 2, status 0); may be called from any thread. */
    public void loadAd() {
        new Handler(Looper.getMainLooper()).post(() -> listener.onADLoaded(Collections.singletonList(
                new NativeResponse(listener, "Native ad " + params.positionId, 2, 0))));
    }
}
