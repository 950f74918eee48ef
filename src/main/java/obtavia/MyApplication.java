/*
 * Sets up the vivo union SDK, the vivo ad SDK and the Umeng analytics SDK when the process starts,
 * and keeps the application in a static field for getInstance. The ad SDK gets a controller that
 * answers yes to every data permission it asks about, while the app supplies no location and no
 * IMEI itself. The ad SDK's init result is only logged.
 */
package obtavia;

import android.app.Application;
import android.content.Context;
import android.util.Log;

import com.umeng.commonsdk.UMConfigure;
import com.vivo.mobilead.manager.VInitCallback;
import com.vivo.mobilead.manager.VivoAdManager;
import com.vivo.mobilead.model.VAdConfig;
import com.vivo.mobilead.model.VCustomController;
import com.vivo.mobilead.model.VLocation;
import com.vivo.mobilead.unified.base.VivoAdError;
import com.vivo.unionsdk.open.VivoConfigInfo;
import com.vivo.unionsdk.open.VivoUnionSDK;

public class MyApplication extends Application {
    private static Application mApp;

    @Override
    public void attachBaseContext(Context base) {
        super.attachBaseContext(base);
    }

    @Override
    public void onCreate() {
        super.onCreate();
        //VivoUnionSDK初始化
        Boolean debug = false;
        // Privacy consent is not pre-granted here; the splash activity reports it later through
        // VivoUnionSDK.onPrivacyAgreed.
        Boolean passPrivacy = false;
        VivoConfigInfo configInfo = new VivoConfigInfo();
        configInfo.setPassPrivacy(passPrivacy);
        VivoUnionSDK.initSdk(this, "YOUR_VIVO_APP_ID", debug, configInfo);
        //v+初始化
        VAdConfig vAdConfig = new VAdConfig.Builder()
                .setMediaId("YOUR_VIVO_MEDIA_ID")
                .setDebug(debug)
                .setCustomController(new VCustomController() {
                    @Override
                    public boolean isCanUseLocation() {
                        return true;
                    }

                    @Override
                    public VLocation getLocation() {
                        // Returns no location from the app even though isCanUseLocation answers
                        // true.
                        return null;
                    }

                    @Override
                    public boolean isCanUsePhoneState() {
                        return true;
                    }

                    @Override
                    public String getImei() {
                        return null;
                    }

                    @Override
                    public boolean isCanUseWifiState() {
                        return true;
                    }

                    @Override
                    public boolean isCanUseWriteExternal() {
                        return true;
                    }

                    @Override
                    public boolean isCanUseImsi() {
                        return true;
                    }

                    @Override
                    public boolean isCanUseApplist() {
                        return true;
                    }

                    @Override
                    public boolean isCanPersonalRecommend() {
                        return true;
                    }
                })
                .build();
        // The init result arrives through this callback, and both outcomes are only logged, so a
        // failure does not stop onCreate.
        VivoAdManager.getInstance().init(this, vAdConfig, new VInitCallback() {
            public void suceess() {
                Log.d("SDKInit", "suceess");
            }
            public void failed(VivoAdError error) {
                Log.e("SDKInit", "failed: "+error.toString());
            }
        });
        // Set after the SDK init calls, so getInstance returns null until onCreate reaches this
        // line.
        mApp=this;
        // Umeng is started with channel "vivo", phone device type and an empty final string
        // argument.
        UMConfigure.init(this,"YOUR_UMENG_APPKEY","vivo", UMConfigure.DEVICE_TYPE_PHONE,"");

    }
    /**
     * Returns the Application stored in onCreate, or null if called before onCreate ran.
     */
    public static Application getInstance(){
        return mApp;
    }
}
