/*
 * Keeps one banner ad for a container and toggles it with show and hide. show attaches a cached
 * view or starts a load. onAdReady caches the view and attaches it only while shown is still true,
 * so a hide before the load finishes keeps the banner out of the container.
 */
package obtavia.vivo;

import android.app.Activity;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;

import com.vivo.mobilead.unified.banner.UnifiedVivoBannerAd;
import com.vivo.mobilead.unified.banner.UnifiedVivoBannerAdListener;
import com.vivo.mobilead.unified.base.AdParams;
import com.vivo.mobilead.unified.base.VivoAdError;

public class BannerCtrl implements UnifiedVivoBannerAdListener{
    private static final String TAG = "banner";
    private AdParams adParams;
    private UnifiedVivoBannerAd vivoBannerAd;
    private View adView;
    private ViewGroup container;
    private Activity activity;
    private boolean shown = false;
    public BannerCtrl(Activity activity, ViewGroup container, String positionId){
        this.container = container;
        this.activity = activity;
        AdParams.Builder builder = new AdParams.Builder(positionId);
        // Every load uses params with a 30-second refresh interval.
        builder.setRefreshIntervalSeconds(30);
        adParams = builder.build();


    }

    private void loadBanner(){
        // Destroys the old ad object before a new one replaces it.
        if (vivoBannerAd != null) {
            vivoBannerAd.destroy();
        }
        vivoBannerAd = new UnifiedVivoBannerAd(activity, adParams, this);
        vivoBannerAd.loadAd();
    }
    public void show(){
        // On the first show the banner loads, and onAdReady attaches it unless hide came first.
        shown = true;
        // Clearing first means repeated show calls leave at most one copy of the cached view.
        container.removeAllViews();
        if(adView != null){
            container.addView(adView);
        }else{
            loadBanner();
        }
    }
    public void hide(){
        shown = false;
        container.removeAllViews();
    }
    @Override
    public void onAdShow() {
    }

    @Override
    public void onAdClick() {
    }

    @Override
    public void onAdFailed(VivoAdError vivoAdError) {
        // A failure is only logged; adView stays null, so the next show loads again.
        Log.d(TAG, "onAdFailed" + vivoAdError);
    }

    @Override
    public void onAdReady(View view) {
        Log.d(TAG, "onAdReady");
        adView = view;
        if (shown) {
            container.addView(adView);
        }
    }

    @Override
    public void onAdClose() {
    }
}
