/*
 * Each load method receives the union's answer for the position being shown, which holds both
 * platforms' app ids and slots. AdManager calls init and then one load method for each attempt,
 * and a provider must report through the listener so that a failure can move on to the next
 * platform.
 */
package com.jalrazo.aaa.sdk;

import android.app.Activity;
import android.content.Context;
import android.view.ViewGroup;

/**
 * One ad platform. AdManager picks a provider by getType(), the code the union answers with.
 */
public abstract class AdProvider {

    public abstract void init(Context context, UnionResult union, String appName);

    /**
     * Returns the loader without showing it; AdSplashActivity calls showSplash.
     */
    public abstract SplashAdLoader createSplash(UnionResult union, AdListener listener);

    public abstract void loadNative(Activity activity, UnionResult union, ViewGroup container, AdListener listener);

    public abstract void loadBanner(Activity activity, UnionResult union, ViewGroup container, AdListener listener);

    public abstract void loadInterstitial(Activity activity, UnionResult union, AdListener listener);

    public abstract void loadRewardVideo(Activity activity, UnionResult union, AdListener listener);

    public abstract String getType();

    public abstract String getName();
}
