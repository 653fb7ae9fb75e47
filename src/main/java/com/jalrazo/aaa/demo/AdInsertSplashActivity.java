/*
 * Lays the splash ad overlay on top of whatever content is set. Every setContentView or
 * addContentView call first lets the parent attach the content, then appends a full-screen frame
 * tagged "ad_splash_layout". That frame holds an "ad_splash" container and an "ad_skip" label, the
 * tags AdXmlSplashActivity._insertAd looks for. Because the frame is added last it draws above the
 * content, and each call adds one more frame.
 */
package com.jalrazo.aaa.demo;

import android.graphics.Color;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

public class AdInsertSplashActivity extends AdXmlSplashActivity {

    /**
     * Converts dp to pixels for this display and truncates: 2.5 dp at density 1.5 gives 3.75,
     * stored as 3.
     */
    private int _dip(float value) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, getResources().getDisplayMetrics());
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void setContentView(View view) {
        super.setContentView(view);
        _addSplashLayout1();
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        _addSplashLayout1();
    }

    @Override
    public void setContentView(View view, ViewGroup.LayoutParams params) {
        super.setContentView(view, params);
        _addSplashLayout1();
    }

    @Override
    public void addContentView(View view, ViewGroup.LayoutParams params) {
        super.addContentView(view, params);
        _addSplashLayout1();
    }

    /**
     * 布局1
     */
    public void _addSplashLayout1() {
        FrameLayout frameLayout = new FrameLayout(this);
        frameLayout.setTag("ad_splash_layout");

        {
            FrameLayout ad = new FrameLayout(this);
            ad.setTag("ad_splash");
            // Fills the whole overlay, so the ad covers the screen; the skip label added next sits
            // above it at the top right, 12 dp from both edges.
            frameLayout.addView(ad, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
        }

        {
            TextView tv = new TextView(this);
            tv.setTag("ad_skip");
            tv.setGravity(Gravity.CENTER);
            // A text size of 13 is taken in sp, the TextView default unit.
            tv.setTextSize(13);
            tv.setTextColor(Color.parseColor("#FFFFFF"));
            tv.setPadding(_dip(10f), _dip(2.5f), _dip(10f), _dip(2.5f));
            FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT);
            layoutParams.gravity = Gravity.RIGHT;
            layoutParams.topMargin = _dip(12);
            layoutParams.rightMargin = _dip(12);
            frameLayout.addView(tv, layoutParams);
        }
        // Calls super.addContentView rather than this class's override, which would call
        // _addSplashLayout1 again and recurse without end.
        super.addContentView(frameLayout, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
    }
}
