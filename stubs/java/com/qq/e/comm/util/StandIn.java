/*
 * Stand-in for the com.qq.e ad SDK, which cannot be had here: helpers of the stand-in's own.
 * Every load answers later on the main looper, fails while the SDK has no app id, and otherwise
 * serves one ad: a solid block naming the platform, the format and the slot.
 */
package com.qq.e.comm.util;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.widget.TextView;

import com.qq.e.comm.managers.GDTADManager;

import java.util.function.Consumer;

public class StandIn {

    /** A handler on the main looper, where every answer is delivered. */
    public static Handler main() {
        return new Handler(Looper.getMainLooper());
    }

    /**
     * Answers a load later on the main looper: onAd once the SDK was initialised with a non-empty
     * app id, else onNoAd with the error.
     */
    public static void answer(Runnable onAd, Consumer<AdError> onNoAd) {
        main().post(() -> {
            if (GDTADManager.getInstance().isInitialized()) {
                onAd.run();
            } else {
                onNoAd.accept(new AdError(4001, "SDK not initialised"));
            }
        });
    }

    public static TextView block(Context context, String format, String slot) {
        TextView view = new TextView(context);
        view.setText("广点通 " + format + " " + slot);
        view.setTextColor(Color.WHITE);
        view.setTextSize(18);
        view.setGravity(Gravity.CENTER);
        view.setBackgroundColor(Color.parseColor("#1565C0"));
        view.setMinHeight((int) (120 * context.getResources().getDisplayMetrics().density));
        return view;
    }

    /** Shows the block over the activity in a dialog that a tap on the ad closes. */
    public static Dialog showDialog(Context context, String format, String slot) {
        final Dialog dialog = new Dialog(context);
        TextView view = block(context, format, slot);
        view.setOnClickListener(v -> dialog.dismiss());
        dialog.setContentView(view);
        dialog.show();
        return dialog;
    }
}
