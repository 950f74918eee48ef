/*
 * Tests the path from app start to the game: the Application's SDK setup, the launcher's privacy
 * dialog and permission request, the splash ad, and the hand-off to MainActivity. Each test
 * launches the activity the manifest names as launcher and presses dialog buttons by hand. It also
 * feeds the permission answers and moves looper time so the splash ad ends. laterLaunch sets up a
 * returning user, for whom privacy and permissions are skipped.
 */
package obtavia;

import static demo.JSBridgeTest.idle;
import static demo.JSBridgeTest.lastLog;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.TextView;

import com.zaltavik.jjdsc.vivo.R;

import java.time.Duration;

import demo.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowProcess;

@RunWith(RobolectricTestRunner.class)
public class AppStartTest {
    /**
     * Robolectric creates this before each test, so its onCreate has already started the SDKs.
     */
    private final Application app = RuntimeEnvironment.getApplication();

    private UnifiedSplashDetailsLandscapeActivity launch() {
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        // Fails fast if the manifest's launcher is not the splash activity.
        assertEquals(UnifiedSplashDetailsLandscapeActivity.class.getName(), launch.getComponent().getClassName());
        return Robolectric.buildActivity(UnifiedSplashDetailsLandscapeActivity.class, launch).setup().get();
    }

    @Test
    public void appStartStartsTheSdks() {
        assertSame(app, MyApplication.getInstance());
        // The first SDK starts with passPrivacy=false, before any privacy answer exists.
        assertEquals("initSdk appId=YOUR_VIVO_APP_ID debug=false passPrivacy=false", lastLog("VivoUnionSDK"));
        assertEquals("init mediaId=YOUR_VIVO_MEDIA_ID debug=false controller=true", lastLog("VivoAdManager"));
        assertEquals("init appKey=YOUR_UMENG_APPKEY channel=vivo deviceType=1", lastLog("UMConfigure"));
    }

    @Test
    public void agreeGrantsThenSplashAdThenGame() {
        UnifiedSplashDetailsLandscapeActivity splash = launch();
        // Agree stores the answer and goes on to the permission request.
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idle();
        ShadowActivity.PermissionsRequest asked = shadowOf(splash).getLastRequestedPermission();
        shadowOf(app).grantPermissions(asked.requestedPermissions);
        // A new int array is all zeros, which equals PERMISSION_GRANTED, so no refusal is seen and
        // the flow finishes.
        splash.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions, new int[asked.requestedPermissions.length]);
        // The SDK is told about the agreement once the flow ends.
        assertEquals("onPrivacyAgreed", lastLog("VivoUnionSDK"));
        idle();
        ViewGroup container = splash.findViewById(R.id.container_splash_ad_view);
        assertEquals("Splash ad YOUR_SPLASH_POSITION_ID", ((TextView) splashAd(splash).getChildAt(0)).getText());
        // Back while the ad shows must not finish the activity.
        splash.onBackPressed();
        assertFalse("Back is held while the ad shows", splash.isFinishing());

        // Five seconds of looper time let the ad run out: it is removed and the game starts.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        assertEquals(0, container.getChildCount());
        assertEquals(MainActivity.class.getName(), shadowOf(splash).getNextStartedActivity().getComponent().getClassName());
        assertTrue(splash.isFinishing());
    }

    @Test
    public void rejectEndsTheApp() {
        UnifiedSplashDetailsLandscapeActivity splash = launch();
        // Reject is expected to end the app with both effects of exitGameProcess and no game
        // start.
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        idle();
        assertTrue(ShadowProcess.wasKilled(android.os.Process.myPid()));
        assertTrue(splash.isFinishing());
        assertNull(shadowOf(splash).getNextStartedActivity());
    }

    /** The splash ad's view: the ad itself, then its Skip button. */
    private static ViewGroup splashAd(UnifiedSplashDetailsLandscapeActivity splash) {
        return (ViewGroup) ((ViewGroup) splash.findViewById(R.id.container_splash_ad_view)).getChildAt(0);
    }

    /** A later launch: privacy was agreed and the permissions granted before; the splash ad shows. */
    private UnifiedSplashDetailsLandscapeActivity laterLaunch() throws Exception {
        // The same file and key that SplashUtil.show reads, set before launch so the dialog is
        // skipped.
        app.getSharedPreferences("privacy", Context.MODE_PRIVATE).edit().putBoolean("agreed", true).commit();
        // All manifest permissions are granted, so afterPrivacy finds none missing and makes no
        // request.
        shadowOf(app).grantPermissions(app.getPackageManager().getPackageInfo(
                app.getPackageName(), PackageManager.GET_PERMISSIONS).requestedPermissions);
        UnifiedSplashDetailsLandscapeActivity splash = launch();
        assertNull(ShadowAlertDialog.getLatestAlertDialog());
        assertNull(shadowOf(splash).getLastRequestedPermission());
        // Runs the posted work that shows the splash ad.
        idle();
        return splash;
    }

    @Test
    public void laterLaunchSkipsPrivacyAndAdClickGoesOn() throws Exception {
        UnifiedSplashDetailsLandscapeActivity splash = laterLaunch();
        // Clicking the ad itself also leads on to the game, within 200 ms of looper time.
        splashAd(splash).getChildAt(0).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
        assertEquals(MainActivity.class.getName(), shadowOf(splash).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void skippingTheAdGoesOn() throws Exception {
        UnifiedSplashDetailsLandscapeActivity splash = laterLaunch();
        // Skip goes on at once, with no looper time needed, and closes the splash.
        splashAd(splash).getChildAt(1).performClick();
        assertEquals(MainActivity.class.getName(), shadowOf(splash).getNextStartedActivity().getComponent().getClassName());
        assertTrue(splash.isFinishing());
    }

}
