/* Stand-in for the com.bytedance.sdk.openadsdk ad SDK, which cannot be had here. */
package com.bytedance.sdk.openadsdk;

public interface TTAdDislike {

    interface DislikeInteractionCallback {
        void onSelected(int position, String value);

        void onCancel();

        void onRefuse();
    }
}
