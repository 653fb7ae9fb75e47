/*
 * Loads one native express ad into a caller's container and keeps the rendered view so it can be
 * replaced or destroyed. The constructor stores the container and starts a load only when the
 * container, key and slot are all present; otherwise it reports failure at once. On onADLoaded it
 * reports success and destroys any earlier view. It then takes the first delivered view, attaches
 * the media listener for video ads, renders it and makes it the container's only child. onNoAD
 * reports failure, the render, exposure, click and overlay callbacks do nothing, and the media
 * callbacks only log.
 */
package com.jalrazo.aaa.platform.gdt;

import android.app.Activity;
import android.util.Log;
import android.view.ViewGroup;

import com.jalrazo.aaa.sdk.AdListener;
import com.jalrazo.aaa.sdk.AdLoader;
import com.jalrazo.aaa.sdk.util.Utils;
import com.qq.e.ads.cfg.VideoOption;
import com.qq.e.ads.nativ.ADSize;
import com.qq.e.ads.nativ.NativeExpressAD;
import com.qq.e.ads.nativ.NativeExpressADView;
import com.qq.e.ads.nativ.NativeExpressMediaListener;
import com.qq.e.comm.util.AdError;

import java.util.List;

public class NativeAd extends AdLoader implements NativeExpressAD.NativeExpressADListener {

    private String tag = "GDT_ADNative";
    /**
     * Stored even when null; onADLoaded uses it only after a load, and the constructor starts a
     * load only for a non-null container.
     */
    private ViewGroup container;
    /**
     * The current ad view, replaced on each onADLoaded and released by destroyAd.
     */
    private NativeExpressADView adView;

    /**
     * Shared by every video ad view this loader receives; each of its callbacks only logs.
     */
    private NativeExpressMediaListener mediaListener = new NativeExpressMediaListener() {

        @Override
        public void onVideoInit(NativeExpressADView nativeExpressADView) {
            Log.e(tag, "###gdt_ad: onVideoInit");
        }

        @Override
        public void onVideoLoading(NativeExpressADView nativeExpressADView) {
            Log.e(tag, "###gdt_ad: onVideoLoading");
        }

        @Override
        public void onVideoReady(NativeExpressADView nativeExpressADView, long l) {
            Log.e(tag, "###gdt_ad: onVideoReady");
        }

        @Override
        public void onVideoStart(NativeExpressADView nativeExpressADView) {
            Log.e(tag, "###gdt_ad: onVideoStart");
        }

        @Override
        public void onVideoPause(NativeExpressADView nativeExpressADView) {
            Log.e(tag, "###gdt_ad: onVideoPause");
        }

        @Override
        public void onVideoComplete(NativeExpressADView nativeExpressADView) {
            Log.e(tag, "###gdt_ad: onVideoComplete");
        }

        @Override
        public void onVideoError(NativeExpressADView nativeExpressADView, AdError adError) {
            Log.e(tag, "###gdt_ad: onVideoError");
        }

        @Override
        public void onVideoPageOpen(NativeExpressADView nativeExpressADView) {
            Log.e(tag, "###gdt_ad: onVideoPageOpen");
        }

        @Override
        public void onVideoPageClose(NativeExpressADView nativeExpressADView) {
            Log.e(tag, "###gdt_ad: onVideoPageClose");
        }

        @Override
        public void onVideoCached(NativeExpressADView nativeExpressADView) {
            Log.e(tag, "###gdt_ad: onVideoCached");
        }
    };

    public NativeAd(Activity activity, String key, String slot, ViewGroup container, int maxWidth, int maxHeight, AdListener listener) {
        super(key, slot, listener);
        this.container = container;
        if (container != null
                && !Utils.isEmpty(key) && !Utils.isEmpty(slot)) {
            // maxWidth and maxHeight go straight into ADSize; GdtProvider passes -1 and -2.
            NativeExpressAD ad = new NativeExpressAD(activity, new ADSize(maxWidth, maxHeight), slot, this);
            // The video options ask for muted playback; the autoplay policy value is passed
            // through as 1.
            ad.setVideoOption(new VideoOption.Builder()
                    .setAutoPlayPolicy(1)
                    .setAutoPlayMuted(true).build());
            ad.loadAD(1);
        } else {
            notifyResult(false);
        }
    }

    @Override
    public void onNoAD(AdError adError) {
        notifyResult(false);
        Log.e(tag, "###gdt_ad: Error code:" + adError.getErrorCode()
                + "   Error Message:" + adError.getErrorMsg());
    }

    @Override
    public void onADLoaded(List<NativeExpressADView> adList) {
        notifyResult(true);
        Log.e(tag, "###gdt_ad: 广告加载成功");
        if (adView != null) {
            // Destroying the earlier view before the field is overwritten keeps a repeated load
            // from leaving an old view undestroyed.
            adView.destroy();
        }
        // Only the first view in the list is used.
        adView = adList.get(0);
        // Only video ads get the media listener
        if (adView.getBoundData().getAdPatternType() == 2) {
            adView.setMediaListener(mediaListener);
        }
        adView.render();
        // Clearing first makes the new ad the container's only child.
        if (container.getChildCount() > 0) {
            container.removeAllViews();
        }
        container.addView(adView);
    }

    public void destroyAd() {
        // Does nothing when no ad has loaded yet.
        if (adView != null) {
            adView.destroy();
        }
    }

    @Override
    public void onRenderSuccess(NativeExpressADView nativeExpressADView) {

    }

    @Override
    public void onRenderFail(NativeExpressADView nativeExpressADView) {

    }

    @Override
    public void onADExposure(NativeExpressADView nativeExpressADView) {

    }

    @Override
    public void onADClicked(NativeExpressADView nativeExpressADView) {
    }

    @Override
    public void onADClosed(NativeExpressADView nativeExpressADView) {
    }

    @Override
    public void onADLeftApplication(NativeExpressADView nativeExpressADView) {
    }

    @Override
    public void onADOpenOverlay(NativeExpressADView nativeExpressADView) {
    }

    @Override
    public void onADCloseOverlay(NativeExpressADView nativeExpressADView) {
    }
}
