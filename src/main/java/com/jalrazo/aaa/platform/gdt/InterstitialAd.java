/*
 * Loads an interstitial when it is constructed and shows it as soon as the SDK reports it
 * received. An empty key or slot reports failure without creating the SDK object, which leaves ad
 * null. Otherwise onNoAD reports failure and onADReceive reports success, and the remaining
 * callbacks only log.
 */
package com.jalrazo.aaa.platform.gdt;

import android.app.Activity;
import android.util.Log;

import com.jalrazo.aaa.sdk.AdListener;
import com.jalrazo.aaa.sdk.AdLoader;
import com.jalrazo.aaa.sdk.util.Utils;
import com.qq.e.ads.interstitial2.UnifiedInterstitialAD;
import com.qq.e.ads.interstitial2.UnifiedInterstitialADListener;
import com.qq.e.comm.util.AdError;

public class InterstitialAd extends AdLoader implements UnifiedInterstitialADListener {

    private String tag = "GDT_AdInterstitial";
    /**
     * Set only when the constructor passes its checks; onADReceive tests it before showing.
     */
    private UnifiedInterstitialAD ad;

    public InterstitialAd(Activity activity, String key, String slot, AdListener listener) {
        super(key, slot, listener);
        if (Utils.isEmpty(key) || Utils.isEmpty(slot)) {
            notifyResult(false);
            return;
        }
        ad = new UnifiedInterstitialAD(activity, slot, this);
        ad.loadAD();
    }

    @Override
    public void onADReceive() {
        // Success is reported first and the ad is then shown from this same callback, so the
        // caller has no separate show step.
        notifyResult(true);
        Log.e(tag, "###gdt_ad: onADReceive 广告加载成功");
        if (ad != null) {
            ad.show();
        }
    }

    @Override
    public void onVideoCached() {
        Log.e(tag, "###gdt_ad: onVideoCached");
    }

    @Override
    public void onNoAD(AdError adError) {
        notifyResult(false);
        String log = String.format("onNoAD, error code: %d, error msg: %s",
                adError.getErrorCode(), adError.getErrorMsg());
        Log.e(tag, "###gdt_ad: " + log);
    }

    @Override
    public void onADOpened() {
        Log.e(tag, "###gdt_ad: onADOpened");
    }

    @Override
    public void onADExposure() {
        Log.e(tag, "###gdt_ad: onADExposure");
    }

    @Override
    public void onADClicked() {
        Log.e(tag, "###gdt_ad: onADClicked");
    }

    @Override
    public void onADLeftApplication() {
        Log.e(tag, "###gdt_ad: onADLeftApplication");
    }

    @Override
    public void onADClosed() {
        Log.e(tag, "###gdt_ad: onADClosed");
    }
}
