package com.jalrazo.aaa.platform.gdt;

import android.app.Activity;
import android.content.Context;
import android.view.ViewGroup;

import com.jalrazo.aaa.sdk.AdListener;
import com.jalrazo.aaa.sdk.AdProvider;
import com.jalrazo.aaa.sdk.SplashAdLoader;
import com.jalrazo.aaa.sdk.UnionResult;
import com.qq.e.comm.managers.GDTADManager;
import com.qq.e.comm.managers.setting.GlobalSetting;

/**
 * Maps the union's appId and gid onto the ad classes. Each load creates a loader whose constructor
 * starts the request, and the instance is not kept here.
 */
public class GdtProvider extends AdProvider {
    @Override
    public void init(Context context, UnionResult union, String appName) {
        // The manager is initialised with union.appId.
        GDTADManager.getInstance().initWith(context, union.appId);
        GlobalSetting.setChannel(1);
        GlobalSetting.setEnableMediationTool(true);
    }

    @Override
    public SplashAdLoader createSplash(UnionResult union, AdListener listener) {
        return new SplashAd(union.appId, union.gid, listener);
    }

    @Override
    public void loadNative(Activity activity, UnionResult union, ViewGroup container, AdListener listener) {
        // A null container fails at once, as NativeAd's own null check would.
        if (container == null) {
            listener.onResult(false);
            return;
        }
        // -1 and -2 are passed through as the ADSize width and height.
        new NativeAd(activity, union.appId, union.gid, container, -1, -2, listener);
    }

    @Override
    public void loadBanner(Activity activity, UnionResult union, ViewGroup container, AdListener listener) {
        new BannerAd(activity, union.appId, union.gid, container, listener);
    }

    @Override
    public void loadInterstitial(Activity activity, UnionResult union, AdListener listener) {
        new InterstitialAd(activity, union.appId, union.gid, listener);
    }

    @Override
    public void loadRewardVideo(Activity activity, UnionResult union, AdListener listener) {
        new RewardVideoAd(activity, union.appId, union.gid, listener);
    }

    @Override
    public String getType() {
        return "1";
    }

    @Override
    public String getName() {
        return "广点通";
    }
}
