/*
 * Loads a reward video when it is constructed and plays it as soon as it has loaded. onError and
 * onADLoad report the outcome. The other callbacks, onReward among them, only log, so no reward is
 * passed on from here.
 */
package com.jalrazo.aaa.platform.gdt;

import android.app.Activity;
import android.util.Log;

import com.jalrazo.aaa.sdk.AdListener;
import com.jalrazo.aaa.sdk.AdLoader;
import com.jalrazo.aaa.sdk.util.Utils;
import com.qq.e.ads.rewardvideo.RewardVideoAD;
import com.qq.e.ads.rewardvideo.RewardVideoADListener;
import com.qq.e.comm.util.AdError;

public class RewardVideoAd extends AdLoader implements RewardVideoADListener {

    private String tag = "GDT_ADReward";
    /**
     * Null when the constructor returned early because the key or slot was empty.
     */
    private RewardVideoAD ad;

    public RewardVideoAd(Activity activity, String key, String slot, AdListener listener) {
        super(key, slot, listener);
        if (Utils.isEmpty(key) || Utils.isEmpty(slot)) {
            notifyResult(false);
            return;
        }
        ad = new RewardVideoAD(activity, slot, this);
        // loadAD is called once per instance; onADLoad later starts playback.
        ad.loadAD();
    }

    @Override
    public void onError(AdError adError) {
        String log = String.format("###gdt_ad: error code: %d, error msg: %s",
                adError.getErrorCode(), adError.getErrorMsg());
        Log.e(tag, log);
        notifyResult(false);
    }

    @Override
    public void onADLoad() {
        Log.e(tag, "###gdt_ad: onADLoad");
        // The video is shown before success is reported; with no SDK object the load counts as a
        // failure.
        if (ad != null) {
            ad.showAD();
            notifyResult(true);
        } else {
            notifyResult(false);
        }
    }

    @Override
    public void onVideoCached() {
        Log.e(tag, "###gdt_ad: onVideoCached");
    }

    @Override
    public void onADShow() {
        Log.e(tag, "###gdt_ad: onADShow");
    }

    @Override
    public void onADExpose() {
        Log.e(tag, "###gdt_ad: onADExpose");
    }

    @Override
    public void onReward() {
        Log.e(tag, "###gdt_ad: onReward");
    }

    @Override
    public void onADClick() {
        Log.e(tag, "###gdt_ad: onADClick");
    }

    @Override
    public void onVideoComplete() {
        Log.e(tag, "###gdt_ad: onVideoComplete");
    }

    @Override
    public void onADClose() {
        Log.e(tag, "###gdt_ad: onADClose");
    }
}
