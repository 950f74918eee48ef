/*
 * Shows a full-screen landscape splash ad after the privacy flow in SplashUtil, then opens
 * MainActivity. initAdParams runs SplashUtil.show. Rejecting privacy exits the process, and
 * finishing the flow reports consent and calls loadAd, which builds landscape params and requests
 * the ad. The listener stores the returned view, reports a bidding result when a price is present,
 * and attaches the view. Failure, skip and time-over lead to toNextActivity, and a click leads
 * there after 200 ms unless the activity has paused. onPause sets isForceMain, so coming back to
 * the activity also goes to MainActivity.
 */
package obtavia;

import android.content.Intent;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import com.zaltavik.jjdsc.vivo.R;
import com.vivo.mobilead.unified.base.AdParams;
import com.vivo.mobilead.unified.base.VivoAdError;
import com.vivo.mobilead.unified.splash.UnifiedVivoSplashAd;
import com.vivo.mobilead.unified.splash.UnifiedVivoSplashAdListener;
import com.vivo.unionsdk.open.VivoUnionSDK;

import demo.MainActivity;

public class UnifiedSplashDetailsLandscapeActivity extends BaseActivity {
    protected static final String TAG = "SplashLandscapeActivity";
    private ViewGroup mContainerView;
    private AdParams adParams;
    private UnifiedVivoSplashAd splashAd;
    private View adView;
    /**
     * Set by onPause; once set, the next onResume leaves for MainActivity, for example on
     * returning from an ad landing page.
     */
    private boolean isForceMain = false;
    public boolean clicked = false;
    public boolean paused = false;
    private int mStartedCount = 0;
    private Handler handler = new Handler();

    @Override
    protected int getLayoutRes() {
        // requestWindowFeature must run before the content view is set.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        return R.layout.activity_splash_new;
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        SplashUtil.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    @Override
    protected void initAdParams() {
        SplashUtil.show(UnifiedSplashDetailsLandscapeActivity.this, true, new SplashUtil.Listener() {
            @Override
            public boolean OnPrivacyReject() {
                SplashUtil.exitGameProcess(UnifiedSplashDetailsLandscapeActivity.this);
                return false;
            }

            @Override
            public void OnFinish() {
                // Consent is reported to the union SDK before the ad is requested.
                VivoUnionSDK.onPrivacyAgreed(UnifiedSplashDetailsLandscapeActivity.this);
                loadAd();
            }

            @Override
            public boolean OnPermissionReject() {
                return true;
            }
        });

    }

    protected void initView() {
        super.initView();
        mContainerView = findViewById(R.id.container_splash_ad_view);
    }


    protected void loadAd() {
        // Destroys any earlier ad object so only the newest splash ad is kept.
        if (null != splashAd)
            splashAd.destroy();
        // 初始化参数
        initLandscapeParams();
        splashAd = new UnifiedVivoSplashAd(this, unifiedVivoSplashAdListener, adParams);
        splashAd.loadAd();
    }

    protected void showAd() {
        // adView is null until onAdReady and again after a skip or time-over, so nothing is
        // attached then.
        if (adView != null) {
            mContainerView.setVisibility(View.VISIBLE);
            mContainerView.removeAllViews();
            mContainerView.addView(adView);
        }

    }

    @Override
    public void onBackPressed() {
        // Back is ignored while an ad view is held, so the user cannot leave during the ad.
        if(adView == null ) {
            super.onBackPressed();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (isForceMain) {
            goToMainActivity();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        isForceMain = true;
        // Read by the delayed click task; nothing in this class sets it back to false.
        paused = true;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (splashAd != null) {
            splashAd.destroy();
        }
    }

    private void goToMainActivity() {
        toNextActivity();
    }

    private void handlerBidding() {
        if (null != splashAd) {
            Log.d(TAG, "vivo ad price: " + splashAd.getPrice());
            // A price of 0 or more counts as a win; a price below 0 sends a loss with the fixed
            // arguments 1 and 0.
            if (splashAd.getPrice() >= 0) {
                // The win price is the smaller of the ad price and 1: price 0 reports 0, and price
                // 5 reports 1.
                int winPrice = 1 > splashAd.getPrice() ? splashAd.getPrice() : 1;
                splashAd.sendWinNotification(winPrice);
            } else {
                // 竞败上报
                splashAd.sendLossNotification(1, 0);
            }
        }
    }

    private UnifiedVivoSplashAdListener unifiedVivoSplashAdListener = new UnifiedVivoSplashAdListener() {
        @Override
        public void onAdFailed(VivoAdError vivoAdError) {
            Log.d(TAG, "onAdFailed");
            showTip("onAdFailed " + vivoAdError.getMsg());
            toNextActivity();
        }

        @Override
        public void onAdReady(View view) {
            Log.d(TAG, "onAdReady");
            showTip("onAdReady");
            adView = view;
            // Bidding is reported only for a positive price or a non-empty price level; a price
            // level alone with price 0 still counts as a win in handlerBidding.
            if (splashAd.getPrice() > 0 || !TextUtils.isEmpty(splashAd.getPriceLevel())) {
                handlerBidding();
            }
            UnifiedSplashDetailsLandscapeActivity.this.showAd();
        }

        @Override
        public void onAdShow() {
            Log.d(TAG, "onAdShow");
            showTip("onAdShow");
        }

        @Override
        public void onAdClick() {
            Log.d(TAG, "onAdClick");
            showTip("onAdClick");
            clicked = true;
            // The 200 ms delay lets onPause set paused when the click opens another screen; in
            // that case the activity stays, and onResume later goes to MainActivity through
            // isForceMain.
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (paused) {
                        //已经在后台不用跳转到主页面
                    } else {
                        toNextActivity();
                    }
                }
            }, 200);
        }

        @Override
        public void onAdSkip() {
            Log.d(TAG, "onAdSkip");
            showTip("onAdSkip");
            if (adView != null) {
                adView.setVisibility(View.GONE);
                mContainerView.removeView(adView);
                mContainerView.setVisibility(View.GONE);
                adView = null;
            }
            // Runs even when no view was held.
            toNextActivity();
        }

        @Override
        public void onAdTimeOver() {
            Log.d(TAG, "onAdTimeOver");
            showTip("onAdTimeOver");
            if (adView != null) {
                adView.setVisibility(View.GONE);
                mContainerView.removeView(adView);
                mContainerView.setVisibility(View.GONE);
                adView = null;
            }
            toNextActivity();
        }
    };


    /**
     * finish removes the splash so Back from MainActivity does not return here; several paths,
     * such as onResume and the ad callbacks, may each call this.
     */
    private void toNextActivity() {
        Intent intent = new Intent(UnifiedSplashDetailsLandscapeActivity.this, MainActivity.class);
        startActivity(intent);
        finish();
    }

    private void initLandscapeParams() {
        String posId = "YOUR_SPLASH_POSITION_ID"; // 横版开屏广告位id

        AdParams.Builder builder = new AdParams.Builder(posId);
        int fetchTimeout = 3000;
        builder.setFetchTimeout(fetchTimeout);                               // 素材加载超时时间(毫秒)
        builder.setSplashOrientation(2);                                     // 开屏广告容器方向：横版
        builder.setWxAppid("开发者自己的微信appid");
        int floorPrice = getInputFloorPrice();
        builder.setFloorPrice(floorPrice);                          // 设置floorprice

        adParams = builder.build();

    }
    /**
     * Returns -1, which initLandscapeParams passes to setFloorPrice.
     */
    private int getInputFloorPrice() {
        int floorPrice = -1;
        return floorPrice;
    }
}
