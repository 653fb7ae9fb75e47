/* Stand-in for the com.qq.e ad SDK, which cannot be had here: a reward video shown as a solid block in a dialog. */
package com.qq.e.ads.rewardvideo;

import android.content.Context;

import com.qq.e.comm.util.StandIn;

public class RewardVideoAD {
    private final Context context;
    private final String posId;
    private final RewardVideoADListener listener;

    public RewardVideoAD(Context context, String posId, RewardVideoADListener listener) {
        this.context = context;
        this.posId = posId;
        this.listener = listener;
    }

    public void loadAD() {
        StandIn.answer(listener::onADLoad, listener::onError);
    }

    public void showAD() {
        StandIn.showDialog(context, "reward video", posId).setOnDismissListener(d -> listener.onADClose());
        listener.onADShow();
        listener.onADExpose();
    }
}
