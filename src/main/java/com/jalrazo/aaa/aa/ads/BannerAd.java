/*
 * Requests banner express ads from the TTAdSdk ad manager, renders the first one returned and
 * swaps its view into the caller's container. The constructor does all the work: it builds an
 * AdSlot as wide as the screen in dp and starts the load, after which the SDK callbacks take over.
 * When ads arrive, the first one gets an interaction listener, a dislike callback from bindDislike
 * and, for download-type ads, a download listener, and render() is called last, after every
 * listener is set. notifyResult(false) fires on bad input, a load error, an empty list or a render
 * failure, and notifyResult(true) fires on render success.
 */
package com.jalrazo.aaa.aa.ads;

import android.app.Activity;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;

import com.jalrazo.aaa.sdk.AdListener;
import com.jalrazo.aaa.sdk.AdLoader;
import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.FilterWord;
import com.bytedance.sdk.openadsdk.TTAdDislike;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.bytedance.sdk.openadsdk.TTAppDownloadListener;
import com.bytedance.sdk.openadsdk.TTNativeExpressAd;

import java.util.List;

/**
 * Loads a banner express ad for posID and shows its rendered view inside container. The outcome is
 * reported through notifyResult(boolean).
 */
public class BannerAd extends AdLoader {
    private String logTag = "GDT_AdBanner";

    /**
     * Loading starts as a side effect of construction, and the outcome arrives later through the
     * SDK callbacks and notifyResult rather than as a return value.
     */
    public BannerAd(Activity activity, String appID, String posID, final ViewGroup container, AdListener adListener) {
        // Java requires the super call first, so the early notifyResult(false) below always runs
        // on an AdLoader that has already been constructed.
        super(appID, posID, adListener);
        // A missing container, appID or posID fails at once with notifyResult(false), before any SDK
        // call.
        if (container == null || TextUtils.isEmpty(appID) || TextUtils.isEmpty(posID)) {
            notifyResult(false);
            return;
        }
        //创建TTAdNative对象
        TTAdNative mTTAdNative = TTAdSdk.getAdManager().createAdNative(activity);
        //创建广告请求参数AdSlot
        DisplayMetrics dm = activity.getResources().getDisplayMetrics();
        // Screen width in dp, computed in float because density is a float. For example, 1080 px
        // at density 3.0 gives 360.0 dp, which the slot below requests with a height of 0.
        float expressWidth = dm.widthPixels / dm.density;

        //请求广告，对请求回调的广告作渲染处理
        AdSlot adSlot = new AdSlot.Builder()
                .setCodeId(posID) //广告位id
                .setSupportDeepLink(true)
                .setAdCount(3)
                .setExpressViewAcceptedSize(expressWidth, 0) //期望模板广告view的size,单位dp
                .setImageAcceptedSize(640, 100)
                .build();
        // The slot asks for up to three ads, but only the first delivered ad is ever used.
        mTTAdNative.loadBannerExpressAd(adSlot, new TTAdNative.NativeExpressAdListener() {
            @Override
            public void onError(int i, String s) {
                Log.e(logTag, "AdBanner onError load error : " + i + ", " + s);
                // A load error clears the container, so a failed load leaves it empty instead of
                // still showing an older banner.
                container.removeAllViews();
                notifyResult(false);
            }

            @Override
            public void onNativeExpressAdLoad(List<TTNativeExpressAd> ads) {
                // A null or empty list counts as failure, and unlike onError this path leaves the
                // container untouched.
                if (ads == null || ads.size() == 0) {
                    notifyResult(false);
                    return;
                }
                // Only the first ad is rendered and any others in the list are ignored.
                TTNativeExpressAd ad = ads.get(0);
                ad.setExpressInteractionListener(new TTNativeExpressAd.ExpressAdInteractionListener() {
                    @Override
                    public void onAdClicked(View view, int i) {
                        Log.e(logTag, "AdBanner onAdClicked 广告被点击");
                    }

                    @Override
                    public void onAdShow(View view, int i) {
                        Log.e(logTag, "AdBanner onAdShow 广告展示");
                    }

                    @Override
                    public void onRenderFail(View view, String msg, int code) {
                        Log.e(logTag, "AdBanner onRenderFail " + msg + " code:" + code);
                        // A render failure reports false but does not clear the container.
                        notifyResult(false);
                    }

                    @Override
                    public void onRenderSuccess(View view, float width, float height) {
                        Log.e(logTag, "AdBanner onRenderFail 渲染成功 width=" + width + ", height=" + height);
                        // Success is reported before the view is attached, and the container is
                        // emptied first so that the new ad view becomes its only child.
                        notifyResult(true);
                        container.removeAllViews();
                        container.addView(view);
                    }
                });
                //dislike设置
                bindDislike(activity, ad, container);
                //下载监听设置
                bindDownloadListener(ad);

                //开始渲染
                ad.render();
            }
        });
    }

    /**
     * Logs whether the ad has filter words and the name of each, then registers a dislike callback
     * on activity. Choosing a reason empties the container, while refusing or cancelling only
     * logs. Nothing here calls notifyResult.
     */
    private void bindDislike(Activity activity, TTNativeExpressAd ad, final ViewGroup container) {
        List<FilterWord> words = ad.getFilterWords();
        Log.e(logTag, "AdBanner words >> " + (words != null));
        if (words != null) {
            for (FilterWord fw : words) {
                Log.e(logTag, "AdBanner fw >> " + fw.getName());
            }
        }
        ad.setDislikeCallback(activity, new TTAdDislike.DislikeInteractionCallback() {
            @Override
            public void onRefuse() {
                Log.e(logTag, "AdBanner onRefuse 垃圾 ");
            }

            @Override
            public void onSelected(int position, String s) {
                Log.e(logTag, "AdBanner setDislikeCallback 点击" + s);
                // This removes every child of the container, not only the banner view.
                container.removeAllViews();
            }

            @Override
            public void onCancel() {
                Log.e(logTag, "AdBanner setDislikeCallback 点击取消 ");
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
                    Log.e(logTag, "AdBanner 点击开始下载");
                }

                @Override
                public void onDownloadActive(long totalBytes, long currBytes, String fileName, String appName) {
                    Log.e(logTag, "AdBanner 下载中");
                }

                @Override
                public void onDownloadPaused(long totalBytes, long currBytes, String fileName, String appName) {
                    Log.e(logTag, "AdBanner 下载暂停");
                }

                @Override
                public void onDownloadFailed(long totalBytes, long currBytes, String fileName, String appName) {
                    Log.e(logTag, "AdBanner 下载失败");
                }

                @Override
                public void onDownloadFinished(long totalBytes, String fileName, String appName) {
                    Log.e(logTag, "AdBanner 下载完成");
                }

                @Override
                public void onInstalled(String fileName, String appName) {
                    Log.e(logTag, "AdBanner 安装完成");
                }
            });
        }
    }
}
