/*
 * Requests a banner ad when it is constructed and reports the outcome through notifyResult from
 * the SDK callbacks. The constructor checks its inputs and builds a UnifiedBannerView that uses
 * this object as its listener. It sizes that view from the screen width, swaps it into the
 * container as the only child, and then starts the load. onNoAD reports failure and onADReceive
 * reports success; the other callbacks only log.
 */
package com.jalrazo.aaa.platform.gdt;

import android.app.Activity;
import android.graphics.Point;
import android.os.Build;
import android.util.Log;
import android.util.TypedValue;
import android.view.Display;
import android.view.ViewGroup;

import com.jalrazo.aaa.sdk.AdListener;
import com.jalrazo.aaa.sdk.AdLoader;
import com.jalrazo.aaa.sdk.util.Utils;
import com.qq.e.ads.banner2.UnifiedBannerADListener;
import com.qq.e.ads.banner2.UnifiedBannerView;
import com.qq.e.comm.util.AdError;

public class BannerAd extends AdLoader implements UnifiedBannerADListener {

    private String tag = "GDT_AdBanner";

    public BannerAd(Activity activity, String key, String slot, ViewGroup container, AdListener listener) {
        super(key, slot, listener);
        // A null container or an empty key or slot fails at once, before any SDK view exists, so
        // no SDK callback follows.
        if (container == null
                || Utils.isEmpty(key)
                || Utils.isEmpty(slot)) {
            notifyResult(false);
            return;
        }

        UnifiedBannerView banner = new UnifiedBannerView(activity, slot, this);
        int containerHeight;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB_MR2) {
            // Height follows a 640:100 aspect ratio of the screen width
            Display display = activity.getWindowManager().getDefaultDisplay();
            Point point = new Point();
            display.getSize(point);
            // For a screen 1080 pixels wide this gives 1080 / 6.4 = 168.75, which rounds to 169
            // pixels.
            containerHeight = Math.round(point.x / 6.4f);
        } else {
            // Display.getSize needs API 13, so older devices fall back to a fixed 56 dp converted
            // to pixels.
            containerHeight = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 56, activity.getResources().getDisplayMetrics());
        }
        if (container.getChildCount() > 0) {
            container.removeAllViews();
        }
        // The banner joins the container at full width and the computed height before loadAD is
        // called.
        container.addView(banner, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, containerHeight));
        banner.loadAD();
    }

    @Override
    public void onNoAD(AdError adError) {
        notifyResult(false);
        String log = String.format("gdt_ad: onNoAD, error code: %d, error msg: %s",
                adError.getErrorCode(), adError.getErrorMsg());
        Log.e(tag, log);
    }

    @Override
    public void onADReceive() {
        notifyResult(true);
        Log.e(tag, "gdt_ad: onADReceive");
    }

    @Override
    public void onADExposure() {
        Log.e(tag, "gdt_ad: onADExposure");
    }

    @Override
    public void onADClosed() {
        Log.e(tag, "gdt_ad: onADClosed");
    }

    @Override
    public void onADClicked() {
        Log.e(tag, "gdt_ad: onADClicked");
    }

    @Override
    public void onADLeftApplication() {
        Log.e(tag, "gdt_ad: onADLeftApplication");
    }

    @Override
    public void onADOpenOverlay() {
        Log.e(tag, "gdt_ad: onADOpenOverlay");
    }

    @Override
    public void onADCloseOverlay() {
        Log.e(tag, "gdt_ad: onADCloseOverlay");
    }

}
