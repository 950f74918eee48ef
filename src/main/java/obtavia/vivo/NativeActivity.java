package obtavia.vivo;

import android.app.Activity;
import android.util.Log;
import android.view.ViewGroup;

import com.vivo.mobilead.unified.base.AdParams;
import com.vivo.mobilead.unified.base.VivoAdError;
import com.vivo.mobilead.unified.base.callback.MediaListener;
import com.vivo.mobilead.unified.nativead.UnifiedVivoNativeExpressAd;
import com.vivo.mobilead.unified.nativead.UnifiedVivoNativeExpressAdListener;
import com.vivo.mobilead.unified.nativead.VivoNativeExpressView;

/**
 * Loads a native express ad into the given container on show and removes it on hide or when the ad
 * is closed.
 */
public class NativeActivity {
    private static final String TAG = "nativeActivity";
    private Activity activity;
    private ViewGroup container;
    private AdParams adParams;
    private UnifiedVivoNativeExpressAd nativeExpressAd;
    private VivoNativeExpressView nativeExpressView;

    public NativeActivity(Activity activity, ViewGroup nativeAdContainer) {
        this.activity = activity;
        this.container = nativeAdContainer;
    }

    private boolean isPlaying = false;
    private boolean isShow = false;
    /**
     * Static, so the 3000 ms throttle is shared by every instance; 0 means nothing is loading or
     * shown, and the call always proceeds.
     */
    private static long lastLoadTime = 0;
    private void loadAds(){
        long curTime = System.currentTimeMillis();
        // Example: last load at 10000 ms; a show at 12000 is dropped, while a show at 13001 loads
        // and records 13001.
        boolean needLoad = 0 == lastLoadTime || curTime - lastLoadTime > 3000;
        if (!needLoad){
            return;
        }else{
            lastLoadTime = curTime;
        }
        String posId = "YOUR_NATIVE_POSITION_ID"; // 信息流广告位id
        AdParams.Builder builder = new AdParams.Builder(posId);
        builder.setVideoPolicy(0); //播放策略，非WiFi模式是否自动播放，或用户点击后播放
        int nativeWidth = 100;
        int nativeHeight = 50;
        builder.setNativeExpressWidth(nativeWidth);
        builder.setNativeExpressHegiht(nativeHeight);
        adParams = builder.build();
        nativeExpressAd = new UnifiedVivoNativeExpressAd(activity, adParams, expressListener);
        nativeExpressAd.loadAd();
    };
    /**
     * Resets isShow and the throttle and drops a pending load; the container is cleared only once a
     * view has arrived.
     */
    private void viewDestroy() {
        isShow = false;
        lastLoadTime = 0;
        nativeExpressAd = null;
        if (nativeExpressView != null) {
            nativeExpressView.destroy();
            container.removeAllViews();
            nativeExpressView = null;
        }
    }
    public void show(){
        // Showing again while visible tears down the current view first, then requests a fresh ad;
        // the throttle drops only a show that comes while a load is pending or soon after it failed.
        if(isShow){
            viewDestroy();
        }
        loadAds();
    }
    public void hide(){
        viewDestroy();
    }

    private UnifiedVivoNativeExpressAdListener expressListener =	new UnifiedVivoNativeExpressAdListener() {
        @Override
        public void onAdReady(VivoNativeExpressView adView) {
            Log.i(TAG, "onAdReady................" );
            // A null view, or one whose load was dropped by a hide, is ignored, leaving isShow and
            // the container unchanged.
            if (null != adView && null != nativeExpressAd){
                nativeExpressView = adView;

                nativeExpressView.setMediaListener(mediaListener);
                container.removeAllViews();
                container.addView(adView);
                isShow = true;
            }
        }

        @Override
        public void onAdFailed(VivoAdError adError) {
            Log.i(TAG, "onAdFailed................" + adError);
            // A failed load leaves isShow false, so the next show skips teardown and just tries
            // loading again.
            isShow = false;
        }

        @Override
        public void onAdClick(VivoNativeExpressView adView) {
            Log.i(TAG, "onAdClick................" );
        }

        @Override
        public void onAdShow(VivoNativeExpressView adView) {
            Log.i(TAG, "onAdShow................" );
        }

        @Override
        public void onAdClose(VivoNativeExpressView adView) {
            Log.i(TAG, "onAdClose................" );
            // Closing the ad removes it and lets the next show load a new one.
            viewDestroy();
        }
    };
    private MediaListener mediaListener = new MediaListener() {
        @Override
        public void onVideoStart() {
            //视频播放开始回调
            Log.i(TAG, "onVideoStart................");
        }

        @Override
        public void onVideoPause() {
            //视频播放暂停回调
            Log.i(TAG, "onVideoPause................");
            isPlaying = false;
        }

        @Override
        public void onVideoPlay() {
            //视频播放回调
            Log.i(TAG, "onVideoPlay................");
            isPlaying = true;
        }

        @Override
        public void onVideoError(VivoAdError adError) {
            //视频加载失败回调
            Log.i(TAG, "onVideoError:"+adError.getCode()+"  "+adError.toString());
        }

        @Override
        public void onVideoCompletion() {
            //视频播放完成回调
            Log.i(TAG, "onVideoCompletion................");
        }

        @Override
        public void onVideoCached() {
            //视频缓存完成回调
            Log.i(TAG, "onVideoCached................");
        }
    };
}
