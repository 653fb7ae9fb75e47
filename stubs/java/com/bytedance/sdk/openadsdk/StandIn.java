/*
 * Stand-in for the com.bytedance.sdk.openadsdk ad SDK, which cannot be had here: helpers of the
 * stand-in's own. Every load answers later on the main looper, fails while the SDK has no app id,
 * and otherwise serves one ad: a solid block naming the platform, the format and the slot.
 */
package com.bytedance.sdk.openadsdk;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

class StandIn {

    static Handler main() {
        return new Handler(Looper.getMainLooper());
    }

    static TextView block(Context context, String format, String slot) {
        TextView view = new TextView(context);
        view.setText("穿山甲 " + format + " " + slot);
        view.setTextColor(Color.WHITE);
        view.setTextSize(18);
        view.setGravity(Gravity.CENTER);
        view.setBackgroundColor(Color.parseColor("#C62828"));
        view.setMinHeight((int) (120 * context.getResources().getDisplayMetrics().density));
        return view;
    }

    /** Shows the view over the activity in a dialog that a tap on the ad closes. */
    static Dialog showDialog(Context context, View view) {
        final Dialog dialog = new Dialog(context);
        view.setOnClickListener(v -> dialog.dismiss());
        dialog.setContentView(view);
        dialog.show();
        return dialog;
    }
}
