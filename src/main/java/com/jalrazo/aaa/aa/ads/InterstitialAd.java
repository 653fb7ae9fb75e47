/*
 * Loads one interaction express ad for posID and shows it over the given activity once it has
 * rendered. The constructor builds a 320 dp wide AdSlot and starts the load. When the ad arrives,
 * the first ad gets an interaction listener and, for download-type ads, a download listener before
 * render() is called. A successful render triggers showInteractionExpressAd, and success is
 * reported only from onAdShow, so the reported outcome depends on the ad being displayed, not
 * merely loaded. Bad input, load errors, an empty list and render failures report
 * notifyResult(false).
 */
package com.jalrazo.aaa.aa.ads;

import android.app.Activity;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;

import com.jalrazo.aaa.sdk.AdListener;
import com.jalrazo.aaa.sdk.AdLoader;
import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.bytedance.sdk.openadsdk.TTAppDownloadListener;
import com.bytedance.sdk.openadsdk.TTNativeExpressAd;

import java.util.List;

public class InterstitialAd extends AdLoader {
    private String logTag = "GDT_AdInterstitial";

    /**
     * activity is used twice: to create the TTAdNative here, and later in onRenderSuccess as the
     * host for showInteractionExpressAd.
     */
    public InterstitialAd(Activity activity, String appID, String posID, AdListener adListener) {
        super(appID, posID, adListener);
        // A missing appID or posID fails at once with notifyResult(false), before any SDK call.
        if (TextUtils.isEmpty(appID) || TextUtils.isEmpty(posID)) {
            notifyResult(false);
            return;
        }
        //创建TTAdNative对象
        TTAdNative mTTAdNative = TTAdSdk.getAdManager().createAdNative(activity);
        //创建广告请求参数AdSlot
        AdSlot adSlot = new AdSlot.Builder()
                .setCodeId(posID)
                .setSupportDeepLink(true)
                .setAdCount(1)
                .setExpressViewAcceptedSize(320, 0) //期望模板广告view的size,单位dp
                .setImageAcceptedSize(600, 900)
                .build();
        //请求广告，adSlot,请求结果回调
        mTTAdNative.loadInteractionExpressAd(adSlot, new TTAdNative.NativeExpressAdListener() {
            @Override
            public void onError(int code, String message) {
                Log.e(logTag, "###AdInterstitial onErrorcode: " + code + "  message: " + message);
                // There is no container to clear, so the failure is only logged and reported.
                notifyResult(false);
            }

            @Override
            public void onNativeExpressAdLoad(List<TTNativeExpressAd> ads) {
                if (ads == null || ads.size() == 0) {
                    // A null or empty ad list is reported as failure, and nothing is rendered.
                    notifyResult(false);
                    return;
                }
                TTNativeExpressAd mTTAd = ads.get(0);
                Log.e(logTag, "###AdInterstitial onInteractionAdLoad");
                // AdInteractionListener also provides onAdDismiss on top of the click, show and
                // render callbacks.
                mTTAd.setExpressInteractionListener(new TTNativeExpressAd.AdInteractionListener() {
                    @Override
                    public void onAdClicked(View view, int type) {
                        Log.e(logTag, "###AdInterstitial 被点击");
                    }

                    @Override
                    public void onAdShow(View view, int type) {
                        Log.e(logTag, "###AdInterstitial 被展示");
                        // This is the only place in the class that reports success, so a rendered
                        // ad that is never shown does not count.
                        notifyResult(true);
                    }

                    @Override
                    public void onAdDismiss() {
                        // Closing the ad only logs and sends no second result.
                        Log.e(logTag, "###AdInterstitial 插屏广告消失");
                    }

                    @Override
                    public void onRenderFail(View view, String msg, int code) {
                        Log.e(logTag, "###AdInterstitial 渲染失败 render fail:" + msg + " , code=" + code);
                        // A render failure reports false, and showInteractionExpressAd is never
                        // reached.
                        notifyResult(false);
                    }

                    @Override
                    public void onRenderSuccess(View view, float width, float height) {
                        Log.e(logTag, "###AdInterstitial 渲染成功 render suc:" + width + ", " + height);
                        // Display starts only after a successful render, and success is reported
                        // later in onAdShow, not here.
                        mTTAd.showInteractionExpressAd(activity);
                    }
                });
                //下载监听设置
                bindDownloadListener(mTTAd);
                //开始渲染
                mTTAd.render();
            }
        });
    }


    /**
     * Ads of other interaction types get no download listener. These callbacks only log and do not
     * affect notifyResult.
     */
    private void bindDownloadListener(TTNativeExpressAd ad) {
        // 4: download-type interaction
        if (ad.getInteractionType() == 4) {
            ad.setDownloadListener(new TTAppDownloadListener() {
                @Override
                public void onIdle() {
                    Log.e(logTag, "###AdInterstitial 点击开始下载");
                }

                @Override
                public void onDownloadActive(long totalBytes, long currBytes, String fileName, String appName) {
                    Log.e(logTag, "###AdInterstitial 下载中");
                }

                @Override
                public void onDownloadPaused(long totalBytes, long currBytes, String fileName, String appName) {
                    Log.e(logTag, "###AdInterstitial 下载暂停");
                }

                @Override
                public void onDownloadFailed(long totalBytes, long currBytes, String fileName, String appName) {
                    Log.e(logTag, "###AdInterstitial 下载失败");
                }

                @Override
                public void onDownloadFinished(long totalBytes, String fileName, String appName) {
                    Log.e(logTag, "###AdInterstitial 下载完成");
                }

                @Override
                public void onInstalled(String fileName, String appName) {
                    Log.e(logTag, "###AdInterstitial 安装完成");
                }
            });
        }
    }
}
