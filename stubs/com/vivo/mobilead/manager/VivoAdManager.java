/* Stand-in for the vivo ad SDK (not served by any registry): serves a plain placeholder ad. */
package com.vivo.mobilead.manager;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.vivo.mobilead.model.VAdConfig;

/**
 * Init here only logs, then always posts success on the main thread; failed never fires.
 */
public class VivoAdManager {
    private static final VivoAdManager INSTANCE = new VivoAdManager();

    public static VivoAdManager getInstance() {
        return INSTANCE;
    }

    public void init(Context context, VAdConfig config, final VInitCallback callback) {
        Log.i("VivoAdManager", "init mediaId=" + config.mediaId + " debug=" + config.debug
                + " controller=" + (config.controller != null));
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                callback.suceess();
            }
        });
    }
}
