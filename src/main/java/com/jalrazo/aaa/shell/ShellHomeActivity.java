/*
 * The app's home screen: a title over a banner container and a native container, tagged so that
 * AdBaseActivity fills them. Once the content is set it calls _executeShowAd(); back press calls
 * _onBackPressedInterstitialAd() and then _onBackPressedDialog() instead of leaving.
 */
package com.jalrazo.aaa.shell;

import android.os.Bundle;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jalrazo.aaa.demo.AdBaseActivity;

public class ShellHomeActivity extends AdBaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        LinearLayout contentLayout = new LinearLayout(this);
        contentLayout.setOrientation(LinearLayout.VERTICAL);
        {
            TextView title = new TextView(this);
            title.setText("首页");
            title.setTextSize(20);
            title.setGravity(Gravity.CENTER);
            contentLayout.addView(title, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        }
        {
            FrameLayout banner = new FrameLayout(this);
            banner.setTag("ad_banner");
            contentLayout.addView(banner, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        }
        {
            FrameLayout nativeAd = new FrameLayout(this);
            nativeAd.setTag("ad_native");
            contentLayout.addView(nativeAd, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        }
        setContentView(contentLayout, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        _executeShowAd();
    }

    /**
     * Schedules the home screen's ads.
     */
    public void _executeShowAd() {
    }

    public void _onBackPressedDialog() {
    }

    public void _onBackPressedInterstitialAd() {
    }

    @Override
    public void onBackPressed() {
        _onBackPressedInterstitialAd();
        _onBackPressedDialog();
    }
}
