/*
 * Combines the launch screen with the splash ad overlay and enforces a minimum splash duration.
 * Every content call appends two layers through the parent's addContentView, first the white
 * branded screen and then the tagged ad overlay, after which startTime is reset. When the ad flow
 * signals completion, _onNextMethod hides the ad overlay at once. It then waits until at least
 * minSplashTime has passed since the overlay was added before running the configured next method
 * and hiding the branded screen.
 */
package com.jalrazo.aaa.demo;

import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jalrazo.aaa.platform.util.PackageHelper;

public class AdLauncherInsertActivity extends AdXmlSplashActivity {

    /**
     * Points at the most recently built branded screen; each content call replaces it, so only the
     * latest one is hidden later.
     */
    private FrameLayout contentLayout;

    /**
     * Set at construction as a fallback; _addSplashLayout1 resets it once the overlay is in place.
     */
    private long startTime = System.currentTimeMillis();

    /**
     * Minimum splash time in milliseconds, parsed with Long.valueOf when it is needed.
     */
    private String minSplashTime = "4500";

    /**
     * Bound to the main looper so the delayed step touches views on the UI thread.
     */
    private Handler mHandler = new Handler(Looper.getMainLooper());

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

        // Order matters: the branded screen goes in first, so the ad overlay added second draws
        // above it.
        _addSplashLayout0();
        _addSplashLayout1();
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);

        _addSplashLayout0();
        _addSplashLayout1();
    }

    @Override
    public void setContentView(View view, ViewGroup.LayoutParams params) {
        super.setContentView(view, params);

        _addSplashLayout0();
        _addSplashLayout1();
    }

    @Override
    public void addContentView(View view, ViewGroup.LayoutParams params) {
        super.addContentView(view, params);

        _addSplashLayout0();
        _addSplashLayout1();
    }

    /**
     * 布局0
     */
    public void _addSplashLayout0() {

        // Builds the same icon, label and version screen as AdLauncherActivity but appends it with
        // addContentView instead of replacing the content.
        PackageHelper service = new PackageHelper(AdLauncherInsertActivity.this);

        contentLayout = new FrameLayout(AdLauncherInsertActivity.this);
        contentLayout.setBackgroundColor(Color.parseColor("#FFFFFF"));
        {
            LinearLayout linearLayout = new LinearLayout(this);
            linearLayout.setOrientation(LinearLayout.VERTICAL);
            linearLayout.setGravity(Gravity.CENTER);
            FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT);
            layoutParams.gravity = Gravity.CENTER_HORIZONTAL;
            layoutParams.topMargin = _dip(90);
            contentLayout.addView(linearLayout, layoutParams);
            {
                {
                    ImageView imageView = new ImageView(this);
                    imageView.setScaleType(ImageView.ScaleType.FIT_XY);
                    imageView.setImageDrawable(service.getAppIcon(getPackageName()));
                    LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(_dip(105), _dip(105));
                    params.gravity = Gravity.CENTER_HORIZONTAL;
                    linearLayout.addView(imageView, params);
                }

                {
                    TextView textView = new TextView(this);
                    textView.setTextSize(17);
                    textView.setTextColor(Color.parseColor("#333333"));
                    textView.setText(service.getAppLabel(getPackageName()));
                    LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                    params.gravity = Gravity.CENTER_HORIZONTAL;
                    params.topMargin = _dip(12);
                    linearLayout.addView(textView, params);
                }
            }

            {
                TextView textView = new TextView(this);
                textView.setTextSize(14);
                textView.setTextColor(Color.parseColor("#888888"));
                textView.setText(service.getVersionName(getPackageName()));
                FrameLayout.LayoutParams layoutParams2 = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT);
                layoutParams2.gravity = Gravity.CENTER_HORIZONTAL | Gravity.BOTTOM;
                layoutParams2.bottomMargin = _dip(15);
                contentLayout.addView(textView, layoutParams2);
            }
        }
        // super.addContentView skips this class's override, which would add both layouts again and
        // recurse.
        super.addContentView(contentLayout, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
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
            frameLayout.addView(ad, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
        }

        {
            TextView tv = new TextView(this);
            tv.setTag("ad_skip");
            tv.setGravity(Gravity.CENTER);
            tv.setTextSize(13);
            tv.setTextColor(Color.parseColor("#FFFFFF"));
            tv.setPadding(_dip(10f), _dip(2.5f), _dip(10f), _dip(2.5f));
            FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT);
            layoutParams.gravity = Gravity.RIGHT;
            layoutParams.topMargin = _dip(12);
            layoutParams.rightMargin = _dip(12);
            frameLayout.addView(tv, layoutParams);
        }
        super.addContentView(frameLayout, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        // The minimum splash time is measured from this point, after the overlay exists.
        startTime = System.currentTimeMillis();
    }

    @Override
    public void _onNextMethod() {
        // The ad overlay disappears immediately, while the branded screen stays visible through
        // the wait.
        _hideAdContainer();
        long minTime = Long.valueOf(minSplashTime);
        long time = System.currentTimeMillis() - startTime;
        long delayMillis = 100;
        // Pads the wait up to the minimum: with 4500 ms required and 1200 ms elapsed, delayMillis
        // becomes 3300; if 5000 ms have elapsed, it stays at 100.
        if (time < minTime) {
            delayMillis = minTime - time;
        }

        mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                // Runs the configured next method first, then hides the branded screen if one was
                // built.
                _execNextMethod();
                if (null != contentLayout) {
                    contentLayout.setVisibility(View.GONE);
                }
            }
        }, delayMillis);
    }

}
