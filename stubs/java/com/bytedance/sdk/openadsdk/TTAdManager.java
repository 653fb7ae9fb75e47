/* Stand-in for the com.bytedance.sdk.openadsdk ad SDK, which cannot be had here. */
package com.bytedance.sdk.openadsdk;

import android.content.Context;

public class TTAdManager {

    public TTAdNative createAdNative(Context context) {
        return new StandInAdNative(context);
    }
}
