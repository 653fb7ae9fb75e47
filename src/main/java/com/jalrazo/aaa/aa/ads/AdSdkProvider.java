package com.jalrazo.aaa.aa.ads;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.view.ViewGroup;

import com.jalrazo.aaa.sdk.AdListener;
import com.jalrazo.aaa.sdk.AdProvider;
import com.jalrazo.aaa.sdk.BaseSplashAd;
import com.jalrazo.aaa.sdk.UnionResult;
import com.bytedance.sdk.openadsdk.TTAdConfig;
import com.bytedance.sdk.openadsdk.TTAdSdk;

/**
 * Maps the shared ad interface onto this SDK. Each show method builds an adapter and keeps no
 * reference to it.
 */
public class AdSdkProvider extends AdProvider {

    @Override
    public String getPlatformName() {
        return "穿山甲";
    }

    @Override
    public String getPlatformId() {
        return "2";
    }

    @Override
    public void init(Context context, UnionResult result, String appName) {
        // With no app id the SDK is never initialised.
        if (!TextUtils.isEmpty(result.appId)) {
            TTAdSdk.init(context, new TTAdConfig.Builder()
                    .appId(result.appId)
                    .useTextureView(true) //使用TextureView控件播放视频,默认为SurfaceView,当有SurfaceView冲突的场景，可以使用TextureView
                    .appName(appName)
                    .titleBarTheme(1)
                    .allowShowNotify(true) //是否允许sdk展示通知栏提示
                    .allowShowPageWhenScreenLock(true) //是否在锁屏场景支持展示广告落地页
                    .debug(true) //测试阶段打开，可以通过日志排查问题
                    .directDownloadNetworkType(4, 5, 3, 1)
                    .supportMultiProcess(true)//是否支持多进程，true支持
                    .asyncInit(true)
                    .build());
        }
    }

    @Override
    public BaseSplashAd createSplashAd(UnionResult result, AdListener callback) {
        // Only constructs the splash ad. Loading starts when the caller invokes show.
        return new SplashAdapter(result.appId, result.codeId, callback);
    }

    @Override
    public void showNativeAd(Activity activity, UnionResult result, ViewGroup container, AdListener callback) {
        // A null container returns without notifying the callback.
        if (container == null) { return; }
        new NativeAd(activity, result.appId, result.codeId, container, -1, -2, callback);
    }

    @Override
    public void showBannerAd(Activity activity, UnionResult result, ViewGroup container, AdListener callback) {
        new BannerAd(activity, result.appId, result.codeId, container, callback);
    }

    @Override
    public void showInterstitialAd(Activity activity, UnionResult result, AdListener callback) {
        new InterstitialAd(activity, result.appId, result.codeId, callback);
    }

    @Override
    public void showRewardVideoAd(Activity activity, UnionResult result, AdListener callback) {
        new RewardVideoAdapter(activity, result.appId, result.codeId, callback);
    }
}
