/*
 * Connects the TTAdSdk ad library to the AdProvider contract. init starts the library when an app
 * id is present. Each create or load method builds one adapter from the UnionResult's otherAppId
 * and otherGid plus the caller's AdListener. The loadNative, loadBanner, loadInterstitial and
 * loadRewardVideo methods keep no reference to the object they construct and return nothing, while
 * createSplash hands its adapter back to the caller.
 */
package com.jalrazo.aaa.aa.ads;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.view.ViewGroup;

import com.jalrazo.aaa.sdk.AdListener;
import com.jalrazo.aaa.sdk.AdProvider;
import com.jalrazo.aaa.sdk.SplashAdLoader;
import com.jalrazo.aaa.sdk.UnionResult;
import com.bytedance.sdk.openadsdk.TTAdConfig;
import com.bytedance.sdk.openadsdk.TTAdSdk;

public class AdSdkProvider extends AdProvider {

    @Override
    public String getName() {
        // Fixed display name, returned unchanged on every call.
        return "穿山甲";
    }

    @Override
    public String getType() {
        // The type code is a string constant, so callers compare it as text rather than as a
        // number.
        return "2";
    }

    @Override
    public void init(Context context, UnionResult result, String appName) {
        // With a null or empty otherAppId, TextUtils.isEmpty is true, so nothing is initialized
        // and no error reaches the caller.
        if (!TextUtils.isEmpty(result.otherAppId)) {
            // The config asks for asynchronous init with multi-process support and debug logging
            // on. The numeric settings are passed to the builder unchanged.
            TTAdSdk.init(context, new TTAdConfig.Builder()
                    .appId(result.otherAppId)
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
    public SplashAdLoader createSplash(UnionResult result, AdListener callback) {
        // Only constructs the splash ad. Loading starts when the caller invokes showSplash.
        return new SplashAdapter(result.otherAppId, result.otherGid, callback);
    }

    @Override
    public void loadNative(Activity activity, UnionResult result, ViewGroup container, AdListener callback) {
        // A null container fails at once, as the banner path does.
        if (container == null) { callback.onResult(false); return; }
        // The two size arguments -1 and -2 are passed straight through to NativeAd.
        new NativeAd(activity, result.otherAppId, result.otherGid, container, -1, -2, callback);
    }

    @Override
    public void loadBanner(Activity activity, UnionResult result, ViewGroup container, AdListener callback) {
        new BannerAd(activity, result.otherAppId, result.otherGid, container, callback);
    }

    @Override
    public void loadInterstitial(Activity activity, UnionResult result, AdListener callback) {
        new InterstitialAd(activity, result.otherAppId, result.otherGid, callback);
    }

    @Override
    public void loadRewardVideo(Activity activity, UnionResult result, AdListener callback) {
        // RewardVideoAdapter requests and shows its video from inside its constructor, so building
        // it is the whole call.
        new RewardVideoAdapter(activity, result.otherAppId, result.otherGid, callback);
    }
}
