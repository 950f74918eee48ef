/*
 * Drives MainActivity's ads the way the game does, through JSBridge's static calls, on a fresh
 * activity in each test. Results are read from the "ExportJavaFunction" log through JSBridgeTest's
 * helpers, and from the views the ads add. Looper time is moved with idle and idleFor, while the
 * native controller's timer needs real time.
 */
package demo;

import static demo.JSBridgeTest.idle;
import static demo.JSBridgeTest.lastLog;
import static demo.JSBridgeTest.logs;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.vivo.ad.model.AdError;
import com.vivo.ad.nativead.NativeResponse;
import com.zaltavik.jjdsc.vivo.R;

import java.time.Duration;
import java.util.Collections;

import obtavia.oppo.BDOppoNativeAds;
import obtavia.oppo.BDOppoNativeCtrl;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class AdsTest {
    /**
     * Show and hide get the same JSON, so both reach the same native controller.
     */
    private static final String HOME = "{\"type\":\"home\"}";
    private MainActivity main;

    @Before
    public void startGame() {
        // setup() runs create, start and resume; creating the activity also points JSBridge at it.
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Runs the work the ad helpers posted while starting.
        idle();
    }

    /** Lets BDOppoNativeCtrl's 100 ms timer fire, then runs what it posted. */
    private static void settle() throws InterruptedException {
        // Real time, not looper time; 200 ms leaves a margin over the 100.
        Thread.sleep(200);
        idle();
    }

    private ViewGroup content() {
        // The window's content frame: child 0 is the activity's layout, and a full-screen ad is
        // added after it.
        return main.findViewById(android.R.id.content);
    }

    @Test
    public void rewardVideoWatchedToTheEndSucceeds() {
        JSBridge.showAdVideo();
        idle();
        // Child 1 is the video added over the game.
        View video = content().getChildAt(1);
        // Five seconds of looper time let the video earn its reward, so the click that closes it
        // reports success 1 and removes the view.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        video.performClick();
        assertEquals("JSBridge.showAdVideo {\"success\":1}", lastLog("ExportJavaFunction"));
        assertEquals(1, content().getChildCount());
    }

    @Test
    public void rewardVideoClosedEarlyFails() {
        JSBridge.showAdVideo();
        idle();
        // Closed before any time passes, so no reward and success 0. The later idleFor and the
        // single-entry list check that no success follows.
        content().getChildAt(1).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        assertEquals(Collections.singletonList("JSBridge.showAdVideo {\"success\":0}"), logs("ExportJavaFunction"));
    }

    @Test
    public void rewardVideoWithoutAdsSucceedsAtOnce() {
        // isAds is static and shared by every test in this JVM, so finally restores it even if the
        // call throws.
        JSBridge.isAds = false;
        try {
            JSBridge.showAdVideo();
        } finally {
            JSBridge.isAds = true;
        }
        // No idle is needed: without ads the answer comes at once, and nothing is added to the
        // content frame.
        assertEquals("JSBridge.showAdVideo {\"success\":1}", lastLog("ExportJavaFunction"));
        assertEquals(1, content().getChildCount());
    }

    @Test
    public void interstitialShowsUntilItsOwnClose() {
        JSBridge.showInterAds();
        idle();
        assertEquals("JSBridge.showInterAds {\"success\":1}", lastLog("ExportJavaFunction"));
        ViewGroup container = main.findViewById(R.id.native_container);
        View first = container.getChildAt(0);
        // A second show replaces child 0 with a new view; the ad's own child 1 is what closes it.
        JSBridge.showInterAds();
        idle();
        ViewGroup ad = (ViewGroup) container.getChildAt(0);
        assertNotSame("Showing again brings a fresh ad", first, ad);
        ad.getChildAt(1).performClick();
        assertEquals(0, container.getChildCount());
    }

    @Test
    public void bannerShowsOnceReadyAlignedAndIsReused() {
        FrameLayout container = main.findViewById(R.id.banner_container);
        JSBridge.showBanner("{\"bannerAlign\":{\"alignX\":\"center\"}}");
        // The banner appears only after posted loading work runs, so the test idles first.
        idle();
        View banner = container.getChildAt(0);
        assertEquals("Banner ad YOUR_BANNER_POSITION_ID", ((TextView) banner).getText());
        assertEquals(Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, ((FrameLayout.LayoutParams) container.getLayoutParams()).gravity);
        // No idle from here on: the test runs on the main thread, where runOnUiThread acts at
        // once.
        JSBridge.closeBanner();
        assertEquals(0, container.getChildCount());
        // "{}" has no alignX, so gravity falls back to LEFT; the same banner view comes back
        // instead of a new one.
        JSBridge.showBanner("{}");
        assertSame(banner, container.getChildAt(0));
        assertEquals(Gravity.BOTTOM | Gravity.LEFT, ((FrameLayout.LayoutParams) container.getLayoutParams()).gravity);
    }

    @Test
    public void nativeAdShowsAndHides() throws Exception {
        FrameLayout container = main.findViewById(R.id.fl_container);
        JSBridge.showOppoNative(HOME);
        idle();
        // idle runs the show request; settle lets the timer fire and runs what it posts.
        settle();
        View ad = container.getChildAt(0);
        assertEquals("Native ad YOUR_NATIVE_AD_POSITION_ID", ((TextView) ad.findViewById(R.id.tv_app_title)).getText());
        assertEquals(View.GONE, ad.findViewById(R.id.tv_title).getVisibility());
        assertEquals("广告", ((TextView) ad.findViewById(R.id.tv_ad_mark_text)).getText());
        // Showing the same type again must not add a second view.
        JSBridge.showOppoNative(HOME);
        idle();
        settle();
        assertEquals("Showing again keeps one ad", 1, container.getChildCount());
        JSBridge.hideOppoNative(HOME);
        idle();
        settle();
        assertEquals(0, container.getChildCount());
    }

    @Test
    public void nativeShowThenCloseWithin100msOnlyCloses() throws Exception {
        // Hide comes before the 100 ms timer fires, so after settle the container is empty.
        JSBridge.showOppoNative(HOME);
        JSBridge.hideOppoNative(HOME);
        idle();
        settle();
        assertEquals(0, ((ViewGroup) main.findViewById(R.id.fl_container)).getChildCount());
    }

    private View showNative(BDOppoNativeAds ads, NativeResponse response) throws Exception {
        // Hands a response to the ads as a finished load, shows it through a new controller, and
        // returns what lands first in fl_container.
        ads.onADLoaded(Collections.singletonList(response));
        new BDOppoNativeCtrl(null, ads).show();
        settle();
        return ((ViewGroup) main.findViewById(R.id.fl_container)).getChildAt(0);
    }

    @Test
    public void nativeLayoutFollowsAdTypeAndAppStatus() throws Exception {
        BDOppoNativeAds ads = new BDOppoNativeAds();
        ads.init(main, "pos", false, 30);
        idle();
        // The two numbers of each response choose its layout; the asserts pin, for each choice,
        // which views show or how the button looks.
        View text = showNative(ads, new NativeResponse(ads, "Text ad", 1, 0));
        assertEquals(View.GONE, text.findViewById(R.id.ll_app_info).getVisibility());
        assertEquals("Text ad", ((TextView) text.findViewById(R.id.tv_title)).getText());
        View noButton = showNative(ads, new NativeResponse(ads, "App", 8, 0));
        assertEquals(View.GONE, noButton.findViewById(R.id.btn_install).getVisibility());
        View open = showNative(ads, new NativeResponse(ads, "App", 2, 1));
        assertEquals(R.drawable.bg_open_btn, shadowOf(open.findViewById(R.id.btn_install).getBackground()).getCreatedFromResId());
    }

    @Test
    public void nativeNoAdFailsShowsUntilALoadSucceeds() {
        BDOppoNativeAds ads = new BDOppoNativeAds();
        ads.init(main, "pos", false, 30);
        // An array holds the counters because the anonymous class can only capture effectively
        // final locals: [0] counts successes, [1] counts fails.
        final int[] answers = new int[2];
        BDOppoNativeAds.OppoNativeShowData data = new BDOppoNativeAds.OppoNativeShowData() {
            @Override
            public void success(NativeResponse response, BDOppoNativeAds output, FrameLayout container) {
                answers[0]++;
            }

            @Override
            public void fail() {
                answers[1]++;
            }
        };
        ads.show(data);
        ads.onNoAD(new AdError(-1, "no fill"));
        ads.show(data);
        // Before any load finishes, both shows fail, one before and one after onNoAD, so
        // answers[1] is 2.
        assertEquals(2, answers[1]);
        // idle lets the pending load finish, so the next show succeeds once.
        idle();
        ads.show(data);
        assertEquals(1, answers[0]);
    }

    @Test
    public void nativeRefreshLoadsOncePerWindow() {
        BDOppoNativeAds ads = new BDOppoNativeAds();
        ads.init(main, "pos", false, 30);
        idle();
        ads.refresh();
        // Inside the window, refresh posts nothing, so the looper stays idle.
        assertTrue(shadowOf(Looper.getMainLooper()).isIdle());
        // Moving the last refresh back by one full window makes the next refresh load and post
        // work.
        ads.prevRefreshTime -= ads.minRefreshTime;
        ads.refresh();
        assertFalse(shadowOf(Looper.getMainLooper()).isIdle());
    }
}
