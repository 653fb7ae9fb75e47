/*
 * Injects banner and native ads into any activity layout and shows interstitials on request. Each
 * setContentView variant lets the platform build the view tree first, then searches the window's
 * decor view for ViewGroups tagged "ad_banner" and "ad_native" and hands each one, or null when it
 * is absent, to AdManager. Interstitials arrive through the demo EventBus: the activity is
 * subscribed only while started, so a post on the shared tag reaches started activities only.
 */
package com.jalrazo.aaa.demo;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import com.jalrazo.aaa.demo.eventbus.EventBus;
import com.jalrazo.aaa.demo.eventbus.Subscriber;
import com.jalrazo.aaa.sdk.AdActivity;
import com.jalrazo.aaa.sdk.AdManager;

public class AdBaseActivity extends AdActivity {

    protected final String showInterstitialAD_Action = "broadcast.showInterstitialAD";

    /**
     * The int argument is ignored; any post on this tag shows an interstitial over this activity.
     */
    @Subscriber(tag = "broadcast.showInterstitialAD")
    public void _onReceive(int s) {
        AdManager.showInterstitialAD(AdBaseActivity.this);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Registered in onStart and removed in onStop, so a stopped activity no longer reacts to
        // the interstitial broadcast.
        EventBus.getDefault().register(this);
    }

    @Override
    protected void onStop() {
        EventBus.getDefault().unregister(this);
        super.onStop();
    }

    @Override
    public void setContentView(View view) {
        super.setContentView(view);
        _insertAd();
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        _insertAd();
    }

    @Override
    public void setContentView(View view, ViewGroup.LayoutParams params) {
        super.setContentView(view, params);
        _insertAd();
    }

    /**
     * Depth-first search in child order: each child is tested before its subtree, so the first
     * tagged ViewGroup in pre-order wins. A tagged view that is not a ViewGroup is never returned,
     * and an empty name returns null at once.
     */
    private final ViewGroup _findAdContainer(ViewGroup root, String adName) {
        if (TextUtils.isEmpty(adName)) {
            return null;
        }
        int size = root.getChildCount();
        for (int i = 0; i < size; i++) {
            View view = root.getChildAt(i);
            if (view instanceof ViewGroup && adName.equals(view.getTag())) {
                return (ViewGroup) view;
            }
            if (view instanceof ViewGroup) {
                ViewGroup viewGroup = _findAdContainer((ViewGroup) view, adName);
                if (viewGroup != null) {
                    return viewGroup;
                }
            }
        }
        return null;
    }

    /**
     * Runs after every setContentView, so replacing the content loads ads into the new tree.
     */
    private void _insertAd() {
        ViewGroup viewGroup = (ViewGroup) getWindow().getDecorView();
        ViewGroup adContainer = _findAdContainer(viewGroup, "ad_banner");
        AdManager.showBannerAd(this, adContainer);

        adContainer = _findAdContainer(viewGroup, "ad_native");
        AdManager.showNativeAd(this, adContainer);
    }

}
