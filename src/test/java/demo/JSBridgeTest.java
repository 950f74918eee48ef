/*
 * Checks JSBridge's game-facing calls against a fresh MainActivity: the loading screen, saved
 * data, lifecycle notices, stats and the privacy page. Their effects are read back from views,
 * started intents and Robolectric's captured logs. The static helpers here are also used by
 * AdsTest and AppStartTest.
 */
package demo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.zaltavik.jjdsc.vivo.R;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class JSBridgeTest {
    /**
     * Kept so tests can drive the lifecycle, such as pausing or destroying the activity.
     */
    private ActivityController<MainActivity> controller;

    @Before
    public void startGame() {
        controller = Robolectric.buildActivity(MainActivity.class).setup();
    }

    public static void idle() {
        // Runs everything due now on the main looper without moving its clock; delayed work waits
        // for idleFor.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Messages for one tag, in the order they were logged; the list is empty when the tag was
     * never used.
     */
    public static List<String> logs(String tag) {
        List<String> messages = new ArrayList<String>();
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag(tag)) {
            messages.add(item.msg);
        }
        return messages;
    }

    public static String lastLog(String tag) {
        List<String> messages = logs(tag);
        // Throws IndexOutOfBoundsException when the tag has no entry, so callers need at least
        // one.
        return messages.get(messages.size() - 1);
    }

    private TextView text(int id) {
        // Goes through the static dialog, which the newest MainActivity set.
        return MainActivity.mSplashDialog.findViewById(id);
    }

    @Test
    public void loadingScreenFollowsTheGame() throws Exception {
        assertTrue(MainActivity.mSplashDialog.isShowing());
        JSBridge.setTips(new JSONArray("[\"Jump\",\"Run\"]"));
        // 42.7 is expected to show as "42%": the fraction is dropped, not rounded.
        JSBridge.loading(42.7);
        JSBridge.setFontColor("#FF0000");
        JSBridge.bgColor("#000000");
        JSBridge.showTextInfo(false);
        // The view changes of all five calls are expected only after this idle.
        idle();
        assertEquals("Jump\nRun", text(R.id.tv_tips).getText().toString());
        assertEquals("42%", text(R.id.tv_percent).getText().toString());
        assertEquals(Color.RED, text(R.id.tv_tips).getCurrentTextColor());
        assertEquals(Color.RED, text(R.id.tv_percent).getCurrentTextColor());
        View root = MainActivity.mSplashDialog.findViewById(R.id.splash_root);
        assertEquals(Color.BLACK, ((ColorDrawable) root.getBackground()).getColor());
        assertEquals(View.INVISIBLE, text(R.id.tv_tips).getVisibility());

        JSBridge.showTextInfo(true);
        JSBridge.hideSplash();
        idle();
        assertEquals(View.VISIBLE, text(R.id.tv_percent).getVisibility());
        assertFalse(MainActivity.mSplashDialog.isShowing());
    }

    @Test
    public void unreadableTipKeepsTheShownTips() throws Exception {
        JSBridge.setTips(new JSONArray("[\"Jump\"]"));
        // A null entry rejects the whole list: "Run" is not shown either, and the earlier "Jump"
        // stays.
        JSBridge.setTips(new JSONArray().put("Run").put((Object) null));
        idle();
        assertEquals("Jump", text(R.id.tv_tips).getText().toString());
    }

    @Test
    public void savedDataComesBackInANewActivity() {
        JSBridge.getSaveData();
        idle();
        // Nothing is saved yet, so the log ends with an empty payload after the space.
        assertEquals("JSBridge.getSaveData ", lastLog("ExportJavaFunction"));
        JSBridge.saveData("{\"level\":3}");
        idle();
        // Destroying the activity and building a new one shows that the data outlives it.
        controller.pause().stop().destroy();
        Robolectric.buildActivity(MainActivity.class).setup();
        JSBridge.getSaveData();
        idle();
        assertEquals("JSBridge.getSaveData {\"level\":3}", lastLog("ExportJavaFunction"));
    }

    @Test
    public void pauseAndResumeNotifyTheGame() {
        controller.pause();
        // The script runs the handler only if the game defines it.
        assertEquals("if(window.bdAPP_EnterBackground)bdAPP_EnterBackground()", lastLog("ConchJNI"));
        controller.resume();
        assertEquals("if(window.bdAPP_EnterForeground)bdAPP_EnterForeground()", lastLog("ConchJNI"));
    }

    @Test
    public void statSendsEventsThatHaveAnId() {
        JSBridge.stat("{\"id\":\"level_end\",\"query\":{\"level\":3}}");
        JSBridge.stat("{\"id\":\"start\"}");
        // An event with no id logs nothing, so only two events appear. A query is logged as a map,
        // and an event without a query has no map part.
        JSBridge.stat("{\"query\":{\"level\":3}}");
        List<String> expected = new ArrayList<String>();
        expected.add("onEvent level_end {level=3}");
        expected.add("onEvent start");
        assertEquals(expected, logs("MobclickAgent"));
    }

    @Test
    public void showPrivacyOpensThePolicyPage() {
        JSBridge.showPrivacy();
        Intent intent = shadowOf(controller.get()).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, intent.getAction());
        assertEquals("http://policy.example/privacy_policy.html", intent.getDataString());
    }
}
