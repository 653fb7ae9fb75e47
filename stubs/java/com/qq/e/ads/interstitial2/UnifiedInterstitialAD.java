/* Stand-in for the com.qq.e ad SDK, which cannot be had here: an interstitial shown as a solid block in a dialog. */
package com.qq.e.ads.interstitial2;

import android.app.Activity;

import com.qq.e.comm.util.StandIn;

public class UnifiedInterstitialAD {
    private final Activity activity;
    private final String posId;
    private final UnifiedInterstitialADListener listener;

    public UnifiedInterstitialAD(Activity activity, String posId, UnifiedInterstitialADListener listener) {
        this.activity = activity;
        this.posId = posId;
        this.listener = listener;
    }

    public void loadAD() {
        StandIn.answer(listener::onADReceive, listener::onNoAD);
    }

    public void show() {
        StandIn.showDialog(activity, "interstitial", posId).setOnDismissListener(d -> listener.onADClosed());
        listener.onADOpened();
        listener.onADExposure();
    }
}
