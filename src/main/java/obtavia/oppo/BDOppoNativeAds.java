/*
 * Loads native ads through VivoNativeAd and keeps the first response of the latest successful
 * load. It hands that response to an OppoNativeShowData callback, together with a container found
 * in the activity. init must run first, because it builds the loader and the Timer. A show that
 * comes before any ad is held as the one pending callback until the next onADLoaded or onNoAD.
 * Every load goes through the throttled refresh, which the Timer also calls again after a failure.
 */
package obtavia.oppo;

import android.app.Activity;
import android.content.Context;
import android.util.Log;
import android.view.View;
import android.widget.FrameLayout;

import com.zaltavik.jjdsc.vivo.R;
import com.vivo.ad.model.AdError;
import com.vivo.ad.nativead.NativeAdListener;
import com.vivo.ad.nativead.NativeResponse;
import com.vivo.mobilead.nativead.NativeAdParams;
import com.vivo.mobilead.nativead.VivoNativeAd;

import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

public class BDOppoNativeAds implements NativeAdListener {
    public Context context;
    private NativeAdParams adParams;
    private VivoNativeAd mNativeAd;
    private NativeResponse mINativeAdData;
    private Timer timer;
    public long refreshTime;
    public boolean isClickRefresh = false;
    public long prevRefreshTime = 0;
    /**
     * Milliseconds that must pass between two loads started by refresh.
     */
    public long minRefreshTime = 10000;
    private FrameLayout flContainer;
    /**
     * Set by onNoAD and cleared by a successful load; while it is set, show fails at once instead
     * of waiting.
     */
    public boolean isError;
    public OppoNativeShowData info;

    public void onClick(NativeResponse nativeResponse) {
    }

    /**
     * Only the first response is kept; a null or empty list changes nothing and leaves any pending
     * callback waiting.
     */
    public void onADLoaded(List<NativeResponse> list) {
        if (list != null && list.size() > 0) {
            this.isError = false;
            this.mINativeAdData = list.get(0);
            this.flContainer.removeAllViews();
            Log.d("Ads", "onAdSuccess: 加载原生广告成功");
            if (this.info != null) {
                this.info.success(this.mINativeAdData, this, this.flContainer);
                // Cleared so the pending callback receives this ad once; later loads do not reach
                // it.
                this.info = null;
            }

        }
    }

    public void reportAdShow(NativeResponse nativeResponse, View view) {
    }

    /**
     * Clicks start a reload only when this was enabled in init, and that reload still has to pass
     * the refresh throttle.
     */
    public void reportAdClick(NativeResponse nativeResponse, View view) {
        if (this.isClickRefresh) {
            this.refresh();
        }
    }

    public void onAdShow(NativeResponse nativeResponse) {
    }

    public void onNoAD(AdError adError) {
        Log.i("Ads", "onNoAD:" + adError);
        if (this.info != null) {
            this.info.fail();
            this.info = null;
        }

        this.isError = true;
        // Retry once the refresh throttle window has passed
        this.timer.schedule(new TimerTask() {
            public void run() {
                BDOppoNativeAds.this.refresh();
            }
        }, this.minRefreshTime + 1000L);
    }

    public void init(Activity activity, String adID, boolean isClickRefresh, int refreshTime) {
        this.context = activity;
        this.refreshTime = refreshTime;
        this.isClickRefresh = isClickRefresh;
        this.adParams = new NativeAdParams.Builder(adID).build();
        // This object is passed as the listener, so load results come back to onADLoaded and
        // onNoAD.
        this.mNativeAd = new VivoNativeAd(activity, this.adParams, this);
        this.timer = new Timer();
        this.refresh();
        this.flContainer = activity.findViewById(R.id.fl_container);
    }

    /**
     * Answers at once from the error flag or the cached ad, so repeated calls can get the same
     * response; otherwise it parks the callback and asks for a load.
     */
    public void show(OppoNativeShowData oppoNativeShowData) {
        if (this.isError) {
            oppoNativeShowData.fail();
        } else if (this.mINativeAdData != null) {
            oppoNativeShowData.success(this.mINativeAdData, this, this.flContainer);
        } else {
            // Only one callback can wait, so a new one replaces any earlier one.
            this.info = oppoNativeShowData;
            this.refresh();
        }

    }

    /**
     * Clears the pending callback only when it is the given one, so another caller's waiting
     * request stays.
     */
    public void close(OppoNativeShowData oppoNativeShowData) {
        if (this.info == oppoNativeShowData) {
            this.info = null;
        }

    }

    public void refresh() {
        // With the default 10000 ms, a load at time T blocks further loads until T+10000: a call
        // at T+4000 does nothing and one at T+10000 loads. A zero prevRefreshTime lets the first
        // call through.
        if (this.prevRefreshTime == 0L || System.currentTimeMillis() - this.prevRefreshTime >= this.minRefreshTime) {
            this.prevRefreshTime = System.currentTimeMillis();
            this.mNativeAd.loadAd();
        }

    }

    public void destroy() {
    }

    public interface OppoNativeShowData {
        void success(NativeResponse response, BDOppoNativeAds ads, FrameLayout container);

        void fail();
    }
}
