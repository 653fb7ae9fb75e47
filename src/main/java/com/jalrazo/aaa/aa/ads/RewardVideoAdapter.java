/*
 * Requests one rewarded video from TTAdSdk as soon as it is constructed and shows it the moment it
 * loads. The constructor first rejects missing ids, then builds a screen-sized AdSlot and starts
 * the load. When the ad arrives, the interaction and download listeners are attached before
 * showRewardVideoAd runs. notifyResult(true) is sent only when the video is displayed, and false
 * is sent on a load error or a playback error. Every other event is only logged.
 */
package com.jalrazo.aaa.aa.ads;

import android.app.Activity;
import android.text.TextUtils;
import android.util.Log;

import com.jalrazo.aaa.sdk.AdListener;
import com.jalrazo.aaa.sdk.AdLoader;
import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.bytedance.sdk.openadsdk.TTAppDownloadListener;
import com.bytedance.sdk.openadsdk.TTRewardVideoAd;

public class RewardVideoAdapter extends AdLoader {

    /**
     * Shared log tag; every message in this class is logged at error level.
     */
    private String tag = "TT_AdReward";

    public RewardVideoAdapter(Activity activity, String appId, String codeId,
                              AdListener callback) {
        super(appId, codeId, callback);

        // A missing app id or slot id fails at once without contacting the SDK, and the return
        // keeps the request below from being built.
        if (TextUtils.isEmpty(appId) || TextUtils.isEmpty(codeId)) {
            notifyResult(false);
            return;
        }

        // The express view's accepted size is the full screen as DisplayUtils reports it for this
        // activity.
        float expressWidth = DisplayUtils.getScreenWidth(activity);

        float expressHeight = DisplayUtils.getScreenHeight(activity);

        // The slot sends an ad count of 2, an image size of 1080 by 1920, a reward amount of 0 and
        // an empty user id. The code shows only the single ad passed to onRewardVideoAdLoad.
        AdSlot adSlot = new AdSlot.Builder()
                .setCodeId(codeId)
                .setSupportDeepLink(true)
                .setAdCount(2)
                .setImageAcceptedSize(1080, 1920)
                .setExpressViewAcceptedSize(expressWidth, expressHeight)
                .setRewardName("金币") //奖励的名称
                .setRewardAmount(0)   //奖励的数量
                .setUserID("")//用户id
                .setOrientation(1) //期望视频的播放方向：TTAdConstant.HORIZONTAL 或 TTAdConstant.VERTICAL
                .build();
        // The same activity is used to create the loader and, later, to show the video.
        TTAdNative ad = TTAdSdk.getAdManager().createAdNative(activity);
        ad.loadRewardVideoAd(adSlot, new TTAdNative.RewardVideoAdListener() {
            @Override
            public void onError(int errorcode, String message) {
                Log.e(tag, "###AdReward onErrorcode: " + errorcode + "  message: " + message);
                // A load error is the only failure before any ad exists, so onAdShow never follows
                // it.
                notifyResult(false);
            }

            @Override
            public void onRewardVideoCached() {
                // Caching is only logged, because the ad is already shown from onRewardVideoAdLoad
                // without waiting for it.
                Log.e(tag, "###AdReward onRewardVideoCached");
            }

            @Override
            public void onRewardVideoAdLoad(TTRewardVideoAd ttRewardVideoAd) {
                Log.e(tag, "###AdReward onRewardVideoAdLoad");
                // Listeners are set before showRewardVideoAd so that onAdShow, which carries the
                // success report, is not missed.
                ttRewardVideoAd.setRewardAdInteractionListener(new TTRewardVideoAd.RewardAdInteractionListener() {
                    @Override
                    public void onAdShow() {
                        Log.e(tag, "###AdReward onAdShow");
                        // Success is reported on display rather than on load, so an ad that loads
                        // but never appears reports nothing.
                        notifyResult(true);
                    }

                    @Override
                    public void onAdVideoBarClick() {
                        // Clicks, closing, completion and skips are logged only and never reach
                        // the AdListener.
                        Log.e(tag, "###AdReward onAdVideoBarClick");
                    }

                    @Override
                    public void onAdClose() {
                        Log.e(tag, "###AdReward onAdClose");
                    }

                    //视频播放完成回调
                    @Override
                    public void onVideoComplete() {
                        Log.e(tag, "###AdReward onVideoComplete");
                    }

                    @Override
                    public void onRewardVerify(boolean rewardVerify, int rewardAmount, String rewardName, int errorCode, String errorMsg) {
                        // The reward outcome, including errorCode and errorMsg, is only logged,
                        // and rewardVerify is never passed to the callback.
                        Log.e(tag, "###AdReward onRewardVerifyverify:" + rewardVerify + " amount:" + rewardAmount + " name:" + rewardName);
                    }


                    @Override
                    public void onVideoError() {
                        Log.e(tag, "###AdReward onVideoError" );
                        // Playback errors report failure through the same notifyResult used for
                        // load errors.
                        notifyResult(false);
                    }

                    @Override
                    public void onSkippedVideo() {
                        Log.e(tag, "###AdReward onSkippedVideo");
                    }

                });
                // Every download and install event below is logged and nothing else.
                ttRewardVideoAd.setDownloadListener(new TTAppDownloadListener() {
                    @Override
                    public void onIdle() {
                        Log.e(tag, "###AdReward 点击开始下载");
                    }

                    @Override
                    public void onDownloadActive(long totalBytes, long currBytes, String fileName, String appName) {
                        Log.e(tag, "###AdReward 下载中");
                    }

                    @Override
                    public void onDownloadPaused(long totalBytes, long currBytes, String fileName, String appName) {
                        Log.e(tag, "###AdReward 下载暂停");
                    }

                    @Override
                    public void onDownloadFailed(long totalBytes, long currBytes, String fileName, String appName) {
                        Log.e(tag, "###AdReward 下载失败");
                    }

                    @Override
                    public void onDownloadFinished(long totalBytes, String fileName, String appName) {
                        Log.e(tag, "###AdReward 下载完成");
                    }

                    @Override
                    public void onInstalled(String fileName, String appName) {
                        Log.e(tag, "###AdReward 安装完成");
                    }
                });
                // The video is shown as soon as it loads, on the activity given to the
                // constructor.
                ttRewardVideoAd.showRewardVideoAd(activity);
            }
        });

    }
}
