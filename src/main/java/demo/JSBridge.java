/*
 * Static entry points that the game's JavaScript calls into native code, with results sent back
 * through ExportJavaFunction.CallBackToJS under the calling method's name. Most calls are posted
 * to the main-looper Handler because they touch the splash dialog, preferences or the activity, so
 * their callbacks arrive asynchronously. Most calls depend on the shared static mMainActivity or
 * MainActivity.mSplashDialog being set first. Parameters come in as JSON strings and results go
 * out as JSON text.
 */
package demo;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.umeng.analytics.MobclickAgent;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import layaair.game.browser.ConchJNI;
import layaair.game.browser.ExportJavaFunction;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 网游JS桥接Native方法
 */
public class JSBridge {
	/**
	 * Bound to the main looper, so posted work runs on the main thread whatever thread the bridge
	 * call came from.
	 */
	public static Handler m_Handler = new Handler(Looper.getMainLooper());
	/**
	 * Must be assigned before any bridge method that uses it runs, or those calls throw
	 * NullPointerException, often inside a posted runnable on the main thread.
	 */
	public static MainActivity mMainActivity = null;
	/**
	 * When false, showAdVideo skips the ad and reports success at once.
	 */
	public static boolean isAds = true;

	public static void hideSplash() {
		m_Handler.post(new Runnable() {
			@Override
			public void run() {
				MainActivity.mSplashDialog.dismissSplash();
			}

		});
	}

	public static void setFontColor(final String color) {
		m_Handler.post(new Runnable() {
			@Override
			public void run() {
				// Color.parseColor accepts forms like "#RRGGBB" or "#AARRGGBB" and throws
				// IllegalArgumentException otherwise, here on the main thread.
				MainActivity.mSplashDialog.setFontColor(Color.parseColor(color));
			}

		});
	}

	public static void setTips(final JSONArray tips) {
		m_Handler.post(new Runnable() {
			@Override
			public void run() {
				try {
					// If any element fails to read, the JSONException drops the whole tip list
					// rather than setting part of it.
					String[] arr = new String[tips.length()];
					for (int i = 0; i < tips.length(); i++) {
						arr[i] = tips.getString(i);
					}
					MainActivity.mSplashDialog.setTips(arr);
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
		});
	}

	public static void bgColor(final String color) {
		m_Handler.post(new Runnable() {
			@Override
			public void run() {
				MainActivity.mSplashDialog.setBackgroundColor(Color.parseColor(color));
			}
		});
	}

	public static void loading(final double percent) {
		m_Handler.post(new Runnable() {
			@Override
			public void run() {
				// The fraction is truncated toward zero, so 42.9 shows as 42.
				MainActivity.mSplashDialog.setPercent((int) percent);
			}
		});
	}

	public static void showTextInfo(final boolean b) {
		m_Handler.post(new Runnable() {
			@Override
			public void run() {
				MainActivity.mSplashDialog.showTextInfo(b);
			}
		});
	}

	public static void saveData(final String data) {
		m_Handler.post(new Runnable() {
			@Override
			public void run() {
				// saveData and getSaveData share the "game_data" file and "data" key; commit
				// writes synchronously on the main thread.
				SharedPreferences.Editor editor = mMainActivity.getSharedPreferences(
						"game_data", Context.MODE_PRIVATE).edit();
				editor.putString("data", data);
				editor.commit();
			}

		});
	}

	public static void getSaveData() {
		m_Handler.post(new Runnable() {
			@Override
			public void run() {
				SharedPreferences preferences = mMainActivity.getSharedPreferences(
						"game_data", Context.MODE_PRIVATE);


				// Falls back to an empty string when nothing was saved, so JS still gets a reply.
				ExportJavaFunction.CallBackToJS(JSBridge.class, "getSaveData",
						preferences.getString("data", ""));
			}

		});
	}

	public static void bdAPP_EnterBackground() {
		// The guard calls the JS hook only if the page defined it.
		ConchJNI.RunJS("if(window.bdAPP_EnterBackground)bdAPP_EnterBackground()");
	}

	public static void bdAPP_EnterForeground() {
		ConchJNI.RunJS("if(window.bdAPP_EnterForeground)bdAPP_EnterForeground()");
	}

	public static void showAdVideo() {
		// With ads off, the reply is sent synchronously on the caller's thread instead of after a
		// video.
		if(!isAds){
			JSONObject data=new JSONObject();
			try {
				data.put("success", 1);
			} catch (JSONException e) {
				e.printStackTrace();
			}
			ExportJavaFunction.CallBackToJS(JSBridge.class, "showAdVideo",data.toString());
		}else{
			Log.d("视频广告","showAdVideo");
			m_Handler.post(new Runnable() {
				@Override
				public void run() {				
					// OnFail and OnSuccess both answer the same "showAdVideo" callback, differing
					// only in success 0 or 1.
					mMainActivity.showRewardVideo(new MainActivity.AdResultListener() {

						@Override
						public void OnFail(String msg) {
							JSONObject data=new JSONObject();
							try {
								data.put("success", 0);
							} catch (JSONException e) {
								e.printStackTrace();
							}
							ExportJavaFunction.CallBackToJS(JSBridge.class, "showAdVideo",data.toString());

						}

						@Override
						public void OnSuccess() {
							JSONObject data=new JSONObject();
							try {
								data.put("success", 1);
							} catch (JSONException e) {
								e.printStackTrace();
							}
							ExportJavaFunction.CallBackToJS(JSBridge.class, "showAdVideo",data.toString());
						}

					});
				}
			});

		}

	}

	public static void showPrivacy() {
		// Runs on the caller's thread, unlike most bridge calls, and opens the policy page in
		// whichever app handles VIEW.
		Intent intent = new Intent();
		intent.setAction("android.intent.action.VIEW");
		intent.setData(Uri.parse("http://policy.example/privacy_policy.html"));
		mMainActivity.startActivity(intent);
	}

	public static void showOppoNative(final String event) {
		m_Handler.post(new Runnable() {
			@Override
			public void run() {
				try {
					JSONObject result = new JSONObject(event);
					// A request without "type" is ignored; malformed JSON is only logged.
					if (result.has("type")) {
						mMainActivity.showOppoNative(result.getString("type"));
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}

		});
	}

	public static void hideOppoNative(final String event) {
		m_Handler.post(new Runnable() {
			@Override
			public void run() {
				try {
					JSONObject result = new JSONObject(event);
					if (result.has("type")) {
						mMainActivity.hideOppoNative(result.getString("type"));
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}

		});
	}
	public static void stat(String event) {
		try {
			JSONObject mapObj = new JSONObject(event);
			// "query" is optional; without it the event is sent without parameters
			JSONObject queryMap = mapObj.optJSONObject("query");
			if(queryMap != null){
				// For {"id":"level","query":{"n":3}} the event "level" is sent with map {n="3"}; a
				// missing "id" throws, is logged, and nothing is sent.
				MobclickAgent.onEvent(mMainActivity, mapObj.getString("id"), parseJsonMap(queryMap));
			}else{
				MobclickAgent.onEvent(mMainActivity, mapObj.getString("id"));
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	public static void showInterAds() {
		m_Handler.post(new Runnable() {
			@Override
			public void run() {	
				// Success 1 is reported right after requesting the interstitial, whether or not it
				// actually shows.
				mMainActivity.showInterAds();
				JSONObject data=new JSONObject();
				try {
					data.put("success", 1);
				} catch (JSONException e) {
					e.printStackTrace();
				}
				ExportJavaFunction.CallBackToJS(JSBridge.class, "showInterAds",data.toString());
			}
		});
	}

	public static void showBanner(String param) {
		try {
			JSONObject result = new JSONObject(param);
			// Without bannerAlign the banner goes "left"; bannerAlign lacking alignX throws and no
			// banner is shown.
			if (result.has("bannerAlign")) {
				JSONObject alignObject = result.getJSONObject("bannerAlign");
				mMainActivity.showBanner(alignObject.getString("alignX"));
			} else {
				mMainActivity.showBanner("left");
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	/**
	 * Called directly rather than posted, so it runs on the caller's thread.
	 */
	public static void closeBanner() {
		mMainActivity.closeBanner();
	}

	/**
	 * Flattens one level of keys into strings; a nested object becomes its JSON text through
	 * getString.
	 */
	private static Map<String, String> parseJsonMap(JSONObject object) throws JSONException{
		Map<String, String> map = new HashMap<String, String>();
		Iterator<String> iter=object.keys();  
		while(iter.hasNext()){  
			String key = iter.next();  
			map.put(key, object.getString(key));  
		} 
		return map;
	}
}
