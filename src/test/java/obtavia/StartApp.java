/*
 * Runs the whole start once as a script, with no asserts: every log line and each screen's visible
 * text go to standard output. It agrees to privacy, grants what is asked and waits out the splash
 * ad. It then opens MainActivity with the intent the splash started, and plays the game's calls
 * through JSBridge.
 */
package obtavia;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.time.Duration;

import demo.JSBridge;
import demo.MainActivity;

import org.json.JSONArray;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowActivity;

/**
 * The app's start, with Robolectric as its host: launches the app through the manifest's launcher
 * intent, does a person's and the system's part, then the game's, and prints what shows.
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {

    @Test
    public void start() throws Exception {
        // Lines logged while the Application was created came before the stream was set, so they
        // are printed first.
        for (ShadowLog.LogItem item : ShadowLog.getLogs()) {
            System.out.println(item.tag + ": " + item.msg);
        }
        // From here on, each log line prints as it is written.
        ShadowLog.stream = System.out;
        Application app = RuntimeEnvironment.getApplication();
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        // The class comes from the launcher intent, so the script follows whatever activity the
        // manifest names; asSubclass throws if it is not an Activity.
        Class<? extends Activity> launcher = Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class);
        ActivityController<? extends Activity> splash = Robolectric.buildActivity(launcher, launch).setup();
        // Present because this run has no stored privacy answer yet.
        AlertDialog privacy = ShadowAlertDialog.getLatestAlertDialog();
        show("privacy dialog", privacy.getWindow().getDecorView());
        privacy.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        ShadowActivity.PermissionsRequest asked = shadowOf(splash.get()).getLastRequestedPermission();
        System.out.println("== permissions asked: " + String.join(", ", asked.requestedPermissions));
        shadowOf(app).grantPermissions(asked.requestedPermissions);
        // A new int array is all zeros, which equals PERMISSION_GRANTED, so every permission
        // counts as granted.
        splash.get().onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions, new int[asked.requestedPermissions.length]);
        shadowOf(Looper.getMainLooper()).idle();
        show("splash", splash.get().getWindow().getDecorView());
        // Five seconds of looper time let the splash ad end and the splash start the game.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));

        Intent next = shadowOf(splash.get()).getNextStartedActivity();
        // The splash is destroyed before the game is built, so only one activity runs.
        splash.pause().stop().destroy();
        MainActivity main = Robolectric.buildActivity(MainActivity.class, next).setup().get();
        JSBridge.setTips(new JSONArray("[\"Collect the stars\",\"Tap to jump\"]"));
        JSBridge.loading(42.7);
        shadowOf(Looper.getMainLooper()).idle();
        show("loading screen", MainActivity.mSplashDialog.getWindow().getDecorView());
        JSBridge.hideSplash();
        JSBridge.saveData("{\"level\":3}");
        JSBridge.getSaveData();
        JSBridge.showBanner("{\"bannerAlign\":{\"alignX\":\"center\"}}");
        JSBridge.showOppoNative("{\"type\":\"home\"}");
        JSBridge.stat("{\"id\":\"level_end\",\"query\":{\"level\":3}}");
        shadowOf(Looper.getMainLooper()).idle();
        // Real time for the native ad's 100 ms timer; the idle after it runs what the timer
        // posted.
        Thread.sleep(200);
        shadowOf(Looper.getMainLooper()).idle();
        show("game", main.getWindow().getDecorView());
    }

    private static void show(String screen, View root) {
        StringBuilder texts = new StringBuilder();
        collect(root, texts);
        System.out.println("== " + screen + " shows:" + texts);
    }

    private static void collect(View view, StringBuilder texts) {
        // Depth-first walk: a view that is not VISIBLE is skipped with all its children, so
        // INVISIBLE tips and GONE parts print nothing.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        // Any TextView with text counts, buttons included.
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            texts.append("\n   [").append(((TextView) view).getText()).append(']');
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), texts);
            }
        }
    }
}
