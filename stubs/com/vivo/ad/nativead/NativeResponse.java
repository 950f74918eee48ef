/* Stand-in for the vivo ad SDK (not served by any registry): serves a plain placeholder ad. */
package com.vivo.ad.nativead;

import android.graphics.Bitmap;
import android.view.View;

import com.vivo.mobilead.unified.base.view.VivoNativeAdContainer;

import java.util.Collections;
import java.util.List;

/** A placeholder native ad: a title, an ad type and an app status, with no picture to fetch. */
public class NativeResponse {
    private final NativeAdListener listener;
    private final String title;
    private final int adType;
    private final int appStatus;

    public NativeResponse(NativeAdListener listener, String title, int adType, int appStatus) {
        this.listener = listener;
        this.title = title;
        this.adType = adType;
        this.appStatus = appStatus;
    }

    public String getTitle() {
        return title;
    }

    public int getAdType() {
        return adType;
    }

    public int getAPPStatus() {
        return appStatus;
    }

    public int[] getImgDimensions() {
        return new int[]{1280, 720};
    }

    public List<String> getImgUrl() {
        return Collections.emptyList();
    }

    public String getIconUrl() {
        return null;
    }

    public Bitmap getAdLogo() {
        return null;
    }

    public String getAdMarkUrl() {
        return null;
    }

    public String getAdMarkText() {
        return null;
    }

    public String getAdTag() {
        return null;
    }

    /** Clicks on the container or the click view reach the listener; registering counts as shown. */
    public void registerView(VivoNativeAdContainer container, View adLogo, View clickView) {
        View.OnClickListener click = v -> listener.onClick(this);
        container.setOnClickListener(click);
        if (clickView != null) {
            clickView.setOnClickListener(click);
        }
        listener.onAdShow(this);
    }
}
