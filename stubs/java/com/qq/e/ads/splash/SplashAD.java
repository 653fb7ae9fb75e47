/*
 * Stand-in for the com.qq.e ad SDK, which cannot be had here: a splash that puts a solid block
 * into the container, ticks once a second for five seconds and is then dismissed; a click on
 * the skip view or on the block dismisses it at once.
 */
package com.qq.e.ads.splash;

import android.app.Activity;
import android.os.Handler;
import android.view.View;
import android.view.ViewGroup;

import com.qq.e.comm.util.StandIn;

public class SplashAD {
    private static final long DURATION = 5000;
    private final Activity activity;
    private final View skipContainer;
    private final String posId;
    private final SplashADListener listener;
    private final int fetchDelay;
    private final Handler handler = StandIn.main();
    private long remaining = DURATION;
    private boolean ended;
    private final Runnable tick = new Runnable() {
        @Override
        public void run() {
            remaining -= 1000;
            if (remaining <= 0) {
                end();
            } else {
                listener.onADTick(remaining);
                handler.postDelayed(this, 1000);
            }
        }
    };

    public SplashAD(Activity activity, View skipContainer, String posId, SplashADListener listener, int fetchDelay) {
        this.activity = activity;
        this.skipContainer = skipContainer;
        this.posId = posId;
        this.listener = listener;
        this.fetchDelay = fetchDelay;
    }

    public void showAd(ViewGroup container) {
        StandIn.answer(() -> {
            View view = StandIn.block(activity, "splash", posId);
            view.setOnClickListener(v -> {
                listener.onADClicked();
                end();
            });
            skipContainer.setOnClickListener(v -> end());
            container.removeAllViews();
            container.addView(view, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            listener.onADLoaded(System.currentTimeMillis() + 30 * 60 * 1000);
            listener.onADPresent();
            listener.onADExposure();
            listener.onADTick(remaining);
            handler.postDelayed(tick, 1000);
        }, listener::onNoAD);
    }

    private void end() {
        if (!ended) {
            ended = true;
            handler.removeCallbacks(tick);
            listener.onADDismissed();
        }
    }
}
