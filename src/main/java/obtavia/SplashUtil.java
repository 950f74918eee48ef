/*
 * Gates the game's start behind a privacy answer and the runtime permissions the manifest
 * requests. show either goes straight to afterPrivacy when a yes is stored, or shows a dialog that
 * stores the yes or asks the listener what to do on a no. afterPrivacy either finishes at once or
 * asks the system for the missing permissions. The hosting activity must pass the system's answer
 * to onRequestPermissionsResult. The listener sits in a static field, so one flow runs at a time
 * and a later show replaces it.
 */
package obtavia;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Process;

import com.zaltavik.jjdsc.vivo.R;

import java.util.ArrayList;
import java.util.List;

/**
 * The privacy flow before the splash ad: the privacy dialog on the first run only (the answer is
 * kept), then the manifest's runtime permissions that are not granted yet, then OnFinish().
 */
public class SplashUtil {
    /**
     * Request code that marks this class's permission request; results with other codes are
     * ignored.
     */
    private static final int PERMISSION_REQUEST = 1001;
    private static Listener mListener;

    public interface Listener {
        /** Privacy was rejected; true shows the dialog again. */
        boolean OnPrivacyReject();

        /**
         * Reached when privacy is agreed and either nothing was missing, everything was granted,
         * or a refusal was accepted.
         */
        void OnFinish();

        /** A permission was refused; true goes on to OnFinish() all the same. */
        boolean OnPermissionReject();
    }

    public static void show(final Activity activity, final boolean requestPermissions, final Listener listener) {
        // Stored first so that afterPrivacy and onRequestPermissionsResult, which take no listener
        // argument, can report.
        mListener = listener;
        final SharedPreferences sp = activity.getSharedPreferences("privacy", Context.MODE_PRIVATE);
        // A yes stored by an earlier run skips the dialog; a no is never stored, so it is asked
        // again next time.
        if (sp.getBoolean("agreed", false)) {
            afterPrivacy(activity, requestPermissions);
            return;
        }
        new AlertDialog.Builder(activity)
                .setTitle(R.string.privacy_title)
                .setMessage(R.string.privacy_message)
                .setCancelable(false)
                .setPositiveButton(R.string.agree, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // commit writes synchronously, so the answer is saved before the flow goes
                        // on.
                        sp.edit().putBoolean("agreed", true).commit();
                        afterPrivacy(activity, requestPermissions);
                    }
                })
                .setNegativeButton(R.string.reject, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // On false nothing more happens here; the listener has to end or continue
                        // the app itself, for example through exitGameProcess.
                        if (listener.OnPrivacyReject()) {
                            // Calling show again rebuilds the dialog; the stored answer is still
                            // unset, so it appears once more.
                            show(activity, requestPermissions, listener);
                        }
                    }
                })
                .show();
    }

    private static void afterPrivacy(Activity activity, boolean requestPermissions) {
        List<String> missing = new ArrayList<>();
        // With requestPermissions false the list stays empty, and OnFinish comes at once.
        if (requestPermissions) {
            try {
                PackageInfo info = activity.getPackageManager().getPackageInfo(
                        activity.getPackageName(), PackageManager.GET_PERMISSIONS);
                for (String permission : info.requestedPermissions) {
                    // Only permissions not yet granted are asked for; if the app already holds all
                    // of them, no request is made.
                    if (activity.checkSelfPermission(permission) != PackageManager.PERMISSION_GRANTED) {
                        missing.add(permission);
                    }
                }
            } catch (PackageManager.NameNotFoundException e) {
                // A lookup failure leaves the list empty, so the flow still ends with OnFinish.
                e.printStackTrace();
            }
        }
        if (missing.isEmpty()) {
            mListener.OnFinish();
        } else {
            // The answer comes back through the activity's onRequestPermissionsResult, which has
            // to call the method below.
            activity.requestPermissions(missing.toArray(new String[0]), PERMISSION_REQUEST);
        }
    }

    public static void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Ignores requests this class did not make, and results that arrive before any show.
        if (requestCode != PERMISSION_REQUEST || mListener == null) {
            return;
        }
        boolean refused = false;
        // Any single non-granted result marks a refusal: {GRANTED, DENIED} gives true. An empty
        // array leaves it false.
        for (int result : grantResults) {
            refused |= result != PackageManager.PERMISSION_GRANTED;
        }
        // OnPermissionReject is asked only when something was refused; the short-circuit skips it
        // otherwise.
        if (!refused || mListener.OnPermissionReject()) {
            mListener.OnFinish();
        }
    }

    public static void exitGameProcess(Activity activity) {
        // finish() comes first so the activity is marked finishing; killProcess then ends the
        // process.
        activity.finish();
        Process.killProcess(Process.myPid());
    }
}
