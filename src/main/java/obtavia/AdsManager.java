/*
 * Provides one shared AdsManager, created on the first call to shareManager, which keeps the
 * MainActivity passed to initAds.
 */
package obtavia;

import android.widget.RelativeLayout;

import com.vivo.mobilead.nativead.VivoNativeAd;

import demo.MainActivity;

public class AdsManager {

    private VivoNativeAd mVivoNativeAd;
    /**
     * Volatile, so a thread that skips the lock never sees a half-built instance.
     */
    private volatile static AdsManager singleton = null;
    private MainActivity activity;
    private RelativeLayout mBannerContainer;
    public void initAds(MainActivity activity){
        this.activity = activity;
    }
    public static AdsManager shareManager() {
        if (singleton == null) {
            // 同步代码块锁定类
            synchronized (AdsManager.class) {
                if (singleton == null) // 进入临界区后，可能有两个都进来了，但只有其一进入了
                    singleton = new AdsManager();
            }
        }
        return singleton;
    }
}
