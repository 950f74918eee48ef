/* Stand-in for Umeng analytics (not served by any registry): logs what it would send. */
package com.umeng.analytics;

import android.content.Context;
import android.util.Log;

import java.util.Map;

public class MobclickAgent {
    public static void onEvent(Context context, String id) {
        Log.i("MobclickAgent", "onEvent " + id);
    }

    public static void onEvent(Context context, String id, Map<String, String> map) {
        Log.i("MobclickAgent", "onEvent " + id + " " + map);
    }
}
