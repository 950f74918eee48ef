/*
 * Runs one ad slot for a caller on top of a shared BDOppoNativeAds. show and close only set isShow
 * and, after a 100 ms Timer delay, post to showhandler. That handler either asks BDOppoNativeAds
 * for an ad or withdraws the request and removes the shown view. The OppoNativeShowData built in
 * the constructor inflates layout_stream_large_image and fills it from the NativeResponse. It then
 * swaps the result into the given container and registers it for ad events.
 */
package obtavia.oppo;

import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zaltavik.jjdsc.vivo.R;
import com.androidquery.AQuery;
import com.squareup.picasso.Picasso;
import com.vivo.ad.nativead.NativeResponse;
import com.vivo.mobilead.unified.base.view.VivoNativeAdContainer;

import java.util.Timer;
import java.util.TimerTask;

public class BDOppoNativeCtrl {

    /**
     * The last ad view this controller added; success replaces it and closeTemp removes it.
     */
    View oppoNativeView;
    AQuery oppoNativeQuery;
    BDOppoNativeAds bdOppoNativeAds;
    Boolean isShow;
    private Timer timer;
    BDOppoNativeAds.OppoNativeShowData data;


    /**
     * what 1 hides the close_iv image and what 2 shows it, each only once oppoNativeQuery has been
     * set.
     */
    Handler handler = new Handler() {
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 1: {
                    if(oppoNativeQuery!=null)
                    {
                        oppoNativeQuery.id(R.id.close_iv).getImageView().setVisibility(View.INVISIBLE);
                    }
                }
                break;
                case 2: {
                    if(oppoNativeQuery!=null) {
                        oppoNativeQuery.id(R.id.close_iv).getImageView().setVisibility(View.VISIBLE);
                    }
                }
                break;
            }
            super.handleMessage(msg);
        }
    };


    /**
     * Builds the callback once, so the same object is handed to BDOppoNativeAds on every show and
     * close, and close can match it by identity.
     */
    public BDOppoNativeCtrl(View view, BDOppoNativeAds nativeAds) {
        bdOppoNativeAds = nativeAds;
        timer = new Timer();
        data = new BDOppoNativeAds.OppoNativeShowData() {
            @Override
            public void success(NativeResponse response, BDOppoNativeAds ads, FrameLayout container) {
                // isShow is false after close, so an ad delivered late is dropped without touching
                // the container.
                if (!isShow) return;
                VivoNativeAdContainer adView = (VivoNativeAdContainer) LayoutInflater.from(ads.context).inflate(R.layout.layout_stream_large_image, null);
                ImageView ivImage = adView.findViewById(R.id.iv_image);//大图
                ImageView ivIcon = adView.findViewById(R.id.iv_icon);//icon
                LinearLayout llAppInfo = adView.findViewById(R.id.ll_app_info);//应用信息
                TextView tvAppTitle = adView.findViewById(R.id.tv_app_title);//标题(包含应用信息标题)
                Button btnInstall = adView.findViewById(R.id.btn_install);//安装按钮
                TextView tvTitle = adView.findViewById(R.id.tv_title);//标题(不包含应用信息标题)

                // The image height depends on the measured width of the image view, which is known
                // only after layout. So this work waits for the first global layout, then
                // unregisters itself so that it runs once.
                adView.getViewTreeObserver()
                        .addOnGlobalLayoutListener(
                                new ViewTreeObserver.OnGlobalLayoutListener() {
                                    @Override
                                    public void onGlobalLayout() {
                                        // removeOnGlobalLayoutListener exists from API 16
                                        // (JELLY_BEAN); older versions only have
                                        // removeGlobalOnLayoutListener.
                                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                                            adView.getViewTreeObserver()
                                                    .removeOnGlobalLayoutListener(this);
                                        } else {
                                            adView.getViewTreeObserver()
                                                    .removeGlobalOnLayoutListener(this);
                                        }
                                        // Example: a 1280x720 image in a view measured 1080 wide
                                        // gives 1080 / 1280 * 720 = 607.5, which rounds to a
                                        // height of 608.
                                        int imgWidth = response.getImgDimensions()[0];
                                        int imgHeight = response.getImgDimensions()[1];
                                        //利用宽高比例计算出用于展示图片的宽度的高度并进行修改
                                        int targetHeight = Math.round(ivImage.getMeasuredWidth() / (float) imgWidth * imgHeight);
                                        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) ivImage.getLayoutParams();
                                        layoutParams.height = targetHeight;
                                        ivImage.setLayoutParams(layoutParams);
                                        //展示图片
                                        if (!response.getImgUrl().isEmpty()) {
                                            Picasso.with(ads.context).load(response.getImgUrl().get(0)).noFade().into(ivImage);
                                        }
                                    }
                                });

                //展示icon
                if (!TextUtils.isEmpty(response.getIconUrl())) {
                    Picasso.with(ads.context).load(response.getIconUrl()).into(ivIcon);
                }
                //标题
                if (response.getAdType() == 1) {
                    llAppInfo.setVisibility(View.GONE);//若是图文广告，隐藏应用信息布局
                    tvTitle.setText(response.getTitle());
                } else {
                    tvTitle.setVisibility(View.GONE);
                    tvAppTitle.setText(response.getTitle());
                    // Type 8 hides the install button; every other type apart from 1 gets a
                    // background picked from its app status.
                    if (response.getAdType() == 8) {
                        btnInstall.setVisibility(View.GONE);
                    } else {
                        //根据应用状态设置不同按钮背景
                        setButton(response, btnInstall, ads);
                    }
                }
                //渲染广告标识和AdLogo
                renderAdLogoAndTag(response, adView, ads);
                // A later show replaces this controller's earlier ad instead of stacking on it.
                container.removeView(oppoNativeView);
                container.addView(adView);
                oppoNativeView = adView;
                //注册广告事件
                response.registerView(adView, null, btnInstall);
            }

            @Override
            public void fail() {

            }
        };
    }

    /**
     * Status 0 gets the install background, 1 the open background, and every other value the
     * detail background.
     */
    private void setButton(NativeResponse adItem, Button btnInstall, BDOppoNativeAds ads) {
        switch (adItem.getAPPStatus()) {
            case 0:
                btnInstall.setBackgroundDrawable(ads.context.getResources().getDrawable(R.drawable.bg_install_btn));
                break;
            case 1:
                btnInstall.setBackgroundDrawable(ads.context.getResources().getDrawable(R.drawable.bg_open_btn));
                break;
            default:
                btnInstall.setBackgroundDrawable(ads.context.getResources().getDrawable(R.drawable.bg_detail_btn));
                break;
        }
    }

    /**
     * Exactly one of the logo image and the text mark ends up visible. The text uses the built-in
     * label when the response has neither mark text nor a tag.
     */
    private void renderAdLogoAndTag(NativeResponse adItem, View adContainer, BDOppoNativeAds ads) {
        ImageView img = adContainer.findViewById(R.id.iv_ad_mark_logo);
        TextView tv = adContainer.findViewById(R.id.tv_ad_mark_text);
        //展示AdLogo，没有时依次使用标识图片、标识文字或标签
        if (adItem.getAdLogo() != null) {
            img.setVisibility(View.VISIBLE);
            tv.setVisibility(View.GONE);
            img.setImageBitmap(adItem.getAdLogo());
        } else if (!TextUtils.isEmpty(adItem.getAdMarkUrl())) {
            img.setVisibility(View.VISIBLE);
            tv.setVisibility(View.GONE);
            Picasso.with(ads.context).load(adItem.getAdMarkUrl()).into(img);
        } else {
            String adTextTag = "广告";
            if (!TextUtils.isEmpty(adItem.getAdMarkText())) {
                adTextTag = adItem.getAdMarkText();
            } else if (!TextUtils.isEmpty(adItem.getAdTag())) {
                adTextTag = adItem.getAdTag();
            }
            tv.setVisibility(View.VISIBLE);
            img.setVisibility(View.GONE);
            tv.setText(adTextTag);
        }
    }

    public void show() {
        isShow = true;
        startTimer();

    }

    /**
     * A cancelled Timer cannot take new tasks, so a fresh one is made. Cancelling also drops a
     * task that has not run yet, so within 100 ms only the last show or close takes effect.
     */
    private void startTimer() {
        if (timer != null) {
            timer.cancel();
            timer.purge();
            timer = new Timer();
        }
        timer.schedule(new TimerTask() {
            @Override
            public void run() {
                Message message = new Message();
                // isShow is read when the task runs, not when it is scheduled, so a show followed
                // by a close inside the delay sends only what 2.
                if (isShow) {
                    message.what = 1;
                } else {
                    message.what = 2;
                }
                // The task runs on the Timer thread. Posting to showhandler moves the ad request
                // and the view changes onto the Looper thread the handler was bound to when this
                // controller was created.
                showhandler.sendMessage(message);
            }
        }, 100);

    }


    /**
     * what 1 requests an ad for this controller and what 2 drops its waiting request and removes
     * its shown ad.
     */
    Handler showhandler = new Handler() {
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 1: {
                    showTemp();
                }
                break;
                case 2: {
                    closeTemp();
                }
                break;
            }
            super.handleMessage(msg);
        }
    };

    /**
     * May call data.success at once when BDOppoNativeAds already holds an ad, or later from its
     * load callback.
     */
    private void showTemp() {
        bdOppoNativeAds.show(data);
    }

    public void close() {
        isShow = false;
        startTimer();

    }

    /**
     * Withdraws the pending request first, so a load that finishes later does not call data. The
     * view is then removed from whatever parent holds it, which may differ from the container it
     * was added to.
     */
    private void closeTemp() {
        bdOppoNativeAds.close(data);
        if (oppoNativeView != null && oppoNativeView.getParent() != null) {
            ((ViewGroup) oppoNativeView.getParent()).removeView(oppoNativeView);
        }
    }

    private void showImage(String url, ImageView v) {
    }


}
