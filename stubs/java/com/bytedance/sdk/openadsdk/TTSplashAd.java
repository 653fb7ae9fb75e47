/*
 * Stand-in for the com.bytedance.sdk.openadsdk ad SDK, which cannot be had here: a splash whose
 * view is a solid block. Once its listener is set it reports the ad shown, counts down once a
 * second for five seconds and reports the time over; a click on the block skips it at once.
 */
package com.bytedance.sdk.openadsdk;

import android.content.Context;
import android.os.Handler;
import android.widget.TextView;

public class TTSplashAd {
    private static final int SECONDS = 5;
    private final TextView view;
    private final String label;
    private final Handler handler = StandIn.main();
    private AdInteractionListener listener;
    private int remaining = SECONDS;
    private boolean ended;
    private final Runnable tick = new Runnable() {
        @Override
        public void run() {
            remaining--;
            if (remaining <= 0) {
                if (end()) {
                    listener.onAdTimeOver();
                }
            } else {
                showRemaining();
                handler.postDelayed(this, 1000);
            }
        }
    };

    TTSplashAd(Context context, String codeId) {
        view = StandIn.block(context, "splash", codeId);
        label = view.getText().toString();
        view.setOnClickListener(v -> {
            listener.onAdClicked(view, 0);
            if (end()) {
                listener.onAdSkip();
            }
        });
    }

    public TextView getSplashView() {
        return view;
    }

    public void setSplashInteractionListener(AdInteractionListener listener) {
        this.listener = listener;
        handler.post(() -> {
            listener.onAdShow(view, 0);
            showRemaining();
            handler.postDelayed(tick, 1000);
        });
    }

    private void showRemaining() {
        view.setText(label + "  " + remaining + "s");
    }

    private boolean end() {
        if (ended) {
            return false;
        }
        ended = true;
        handler.removeCallbacks(tick);
        return true;
    }

    public interface AdInteractionListener {
        void onAdClicked(android.view.View view, int type);

        void onAdShow(android.view.View view, int type);

        void onAdSkip();

        void onAdTimeOver();
    }
}
