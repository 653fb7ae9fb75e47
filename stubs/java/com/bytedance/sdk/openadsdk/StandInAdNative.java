/*
 * Stand-in for the com.bytedance.sdk.openadsdk ad SDK, which cannot be had here: the ad loader.
 * Each load answers later on the main looper: an error while the SDK has no app id, else one ad.
 */
package com.bytedance.sdk.openadsdk;

import android.content.Context;

import java.util.Collections;

/**
 * Each load posts to the main looper, checks TTAdSdk.isInitialized when it runs, and then either
 * builds one local ad or reports error 40000. Reward loads report cached right after loaded.
 * loadSplashAd ignores its timeout and never calls onTimeout, unlike the SDK, which uses it to
 * time out slow splash loads.
 */
class StandInAdNative implements TTAdNative {
    private static final int NOT_INITIALISED = 40000;
    private final Context context;

    StandInAdNative(Context context) {
        this.context = context;
    }

    private void answer(Runnable onAd, ErrorListener onError) {
        StandIn.main().post(() -> {
            if (TTAdSdk.isInitialized()) {
                onAd.run();
            } else {
                onError.onError(NOT_INITIALISED, "SDK not initialised");
            }
        });
    }

    private interface ErrorListener {
        void onError(int code, String message);
    }

    @Override
    public void loadSplashAd(AdSlot adSlot, SplashAdListener listener, int timeout) {
        answer(() -> listener.onSplashAdLoad(new TTSplashAd(context, adSlot.getCodeId())), listener::onError);
    }

    @Override
    public void loadBannerExpressAd(AdSlot adSlot, NativeExpressAdListener listener) {
        loadExpress(adSlot, listener, "banner");
    }

    @Override
    public void loadInteractionExpressAd(AdSlot adSlot, NativeExpressAdListener listener) {
        loadExpress(adSlot, listener, "interstitial");
    }

    @Override
    public void loadNativeExpressAd(AdSlot adSlot, NativeExpressAdListener listener) {
        loadExpress(adSlot, listener, "native");
    }

    private void loadExpress(AdSlot adSlot, NativeExpressAdListener listener, String format) {
        answer(() -> listener.onNativeExpressAdLoad(Collections.singletonList(
                new TTNativeExpressAd(context, format, adSlot.getCodeId()))), listener::onError);
    }

    @Override
    public void loadRewardVideoAd(AdSlot adSlot, RewardVideoAdListener listener) {
        answer(() -> {
            listener.onRewardVideoAdLoad(new TTRewardVideoAd(context, adSlot.getCodeId()));
            listener.onRewardVideoCached();
        }, listener::onError);
    }
}
