/* Stand-in for the com.bytedance.sdk.openadsdk ad SDK, which cannot be had here: a reward video shown as a solid block in a dialog. */
package com.bytedance.sdk.openadsdk;

import android.app.Activity;
import android.content.Context;

/**
 * Shows a solid block in a dialog and calls only onAdShow, then onAdClose when the dialog is
 * dismissed. It never calls onRewardVerify or onVideoComplete, unlike the SDK, which reports the
 * reward after playback. The download listener is stored but never called.
 */
public class TTRewardVideoAd {
    private final Context context;
    private final String codeId;
    private RewardAdInteractionListener listener;
    private TTAppDownloadListener downloadListener;

    TTRewardVideoAd(Context context, String codeId) {
        this.context = context;
        this.codeId = codeId;
    }

    public void setRewardAdInteractionListener(RewardAdInteractionListener listener) {
        this.listener = listener;
    }

    public void setDownloadListener(TTAppDownloadListener listener) {
        downloadListener = listener;
    }

    public void showRewardVideoAd(Activity activity) {
        StandIn.showDialog(activity, StandIn.block(activity, "reward video", codeId))
                .setOnDismissListener(d -> listener.onAdClose());
        listener.onAdShow();
    }

    public interface RewardAdInteractionListener {
        void onAdShow();

        void onAdVideoBarClick();

        void onAdClose();

        void onVideoComplete();

        void onRewardVerify(boolean rewardVerify, int rewardAmount, String rewardName, int errorCode, String errorMsg);

        void onVideoError();

        void onSkippedVideo();
    }
}
