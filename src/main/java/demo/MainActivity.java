/*
 * Hosts the game and serves the ad and loading-screen calls that JSBridge passes to it. onCreate
 * stores the activity in JSBridge.mMainActivity and the dialog in the static mSplashDialog, so
 * both are reached through static fields. It also builds the banner, interstitial and native-ad
 * helpers that the later show and hide methods reuse. Reward videos are built anew on each call
 * and answer through an AdResultListener. Pause and resume are passed on to the game through
 * JSBridge.
 */
package demo;

import android.app.Activity;
import android.os.Bundle;
import android.view.Gravity;
import android.widget.FrameLayout;

import com.vivo.mobilead.unified.base.AdParams;
import com.vivo.mobilead.unified.base.VivoAdError;
import com.vivo.mobilead.unified.reward.UnifiedVivoRewardVideoAd;
import com.vivo.mobilead.unified.reward.UnifiedVivoRewardVideoAdListener;
import com.zaltavik.jjdsc.vivo.R;

import java.util.HashMap;
import java.util.Map;

import obtavia.AdsManager;
import obtavia.oppo.BDOppoNativeAds;
import obtavia.oppo.BDOppoNativeCtrl;
import obtavia.vivo.BannerCtrl;
import obtavia.vivo.NativeActivity;

/**
 * The game's activity: the loading dialog over the game area, and the ads the game asks for
 * through JSBridge.
 */
public class MainActivity extends Activity {
    /**
     * Static so JSBridge and the tests reach the loading dialog without an activity reference;
     * each onCreate replaces it with a new dialog.
     */
    public static SplashDialog mSplashDialog;
    private FrameLayout mBannerContainer;
    private BannerCtrl mBannerCtrl;
    private NativeActivity mNativeActivity;
    private BDOppoNativeAds mOppoNativeAds;
    /**
     * One native-ad controller per type string, made on first show; all of them share
     * mOppoNativeAds and the fl_container view.
     */
    private final Map<String, BDOppoNativeCtrl> mOppoNativeCtrls = new HashMap<String, BDOppoNativeCtrl>();
    private UnifiedVivoRewardVideoAd mRewardVideoAd;

    /**
     * Outcome of one reward video: OnFail carries either the SDK's message or a fixed text.
     */
    public interface AdResultListener {
        void OnFail(String msg);

        void OnSuccess();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        // JSBridge's static calls reach the activity through this field, so the newest activity
        // receives them.
        JSBridge.mMainActivity = this;
        mSplashDialog = new SplashDialog(this);
        mSplashDialog.show();
        AdsManager.shareManager().initAds(this);
        // Views are looked up only after setContentView; before it, findViewById would return
        // null.
        mBannerContainer = findViewById(R.id.banner_container);
        mBannerCtrl = new BannerCtrl(this, mBannerContainer, "YOUR_BANNER_POSITION_ID");
        mNativeActivity = new NativeActivity(this, findViewById(R.id.native_container));
        mOppoNativeAds = new BDOppoNativeAds();
        mOppoNativeAds.init(this, "YOUR_NATIVE_AD_POSITION_ID", false, 30);
    }

    @Override
    protected void onPause() {
        super.onPause();
        JSBridge.bdAPP_EnterBackground();
    }

    @Override
    protected void onResume() {
        super.onResume();
        JSBridge.bdAPP_EnterForeground();
    }

    /**
     * Success only when the reward was granted before the video closed.
     */
    public void showRewardVideo(final AdResultListener listener) {
        AdParams params = new AdParams.Builder("YOUR_REWARD_POSITION_ID").build();
        mRewardVideoAd = new UnifiedVivoRewardVideoAd(this, params, new UnifiedVivoRewardVideoAdListener() {
            // Per-call flag: each showRewardVideo builds its own listener, so a reward earned in
            // one video cannot count for another.
            private boolean rewarded = false;

            @Override
            public void onAdReady() {
                // Shows as soon as loading ends. The field is read instead of a local because the
                // listener is built inside the constructor call, before a local could be assigned.
                mRewardVideoAd.showAd(MainActivity.this);
            }

            @Override
            public void onAdFailed(VivoAdError error) {
                // A load failure reports the SDK's own message.
                listener.OnFail(error.getMsg());
            }

            @Override
            public void onRewardVerify() {
                rewarded = true;
            }

            @Override
            public void onAdClose() {
                // The tests expect success only after five seconds of play: a close after
                // onRewardVerify gives OnSuccess, and a close before it gives OnFail.
                if (rewarded) {
                    listener.OnSuccess();
                } else {
                    listener.OnFail("closed without reward");
                }
            }
        });
        // Loading starts here; showing happens later, in onAdReady.
        mRewardVideoAd.loadAd();
    }

    public void showInterAds() {
        mNativeActivity.show();
    }

    /**
     * JSBridge calls this on the engine's thread; the view work runs on the main thread.
     */
    public void showBanner(final String alignX) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Maps alignX to a side: "center" and "right" pick those, and anything else, null
                // included, gives LEFT. So "{}" with no alignX lands bottom-left.
                int horizontal = "center".equals(alignX) ? Gravity.CENTER_HORIZONTAL
                        : "right".equals(alignX) ? Gravity.RIGHT : Gravity.LEFT;
                // The cast holds only while the container's parent is a FrameLayout; the gravity
                // is always BOTTOM plus the chosen side.
                FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) mBannerContainer.getLayoutParams();
                params.gravity = Gravity.BOTTOM | horizontal;
                // Setting the params back requests a new layout; changing the gravity field alone
                // would not move the view.
                mBannerContainer.setLayoutParams(params);
                mBannerCtrl.show();
            }
        });
    }

    public void closeBanner() {
        // Same thread switch as showBanner. When called on the main thread, runOnUiThread runs the
        // work at once, which is why the tests see the banner gone without idling.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                mBannerCtrl.hide();
            }
        });
    }

    public void showOppoNative(String type) {
        // A repeated type reuses its controller, so show and hide with the same type act on the
        // same ad.
        BDOppoNativeCtrl ctrl = mOppoNativeCtrls.get(type);
        if (ctrl == null) {
            ctrl = new BDOppoNativeCtrl(findViewById(R.id.fl_container), mOppoNativeAds);
            mOppoNativeCtrls.put(type, ctrl);
        }
        ctrl.show();
    }

    public void hideOppoNative(String type) {
        BDOppoNativeCtrl ctrl = mOppoNativeCtrls.get(type);
        // A type that was never shown has no controller, and hiding it does nothing.
        if (ctrl != null) {
            ctrl.close();
        }
    }
}
