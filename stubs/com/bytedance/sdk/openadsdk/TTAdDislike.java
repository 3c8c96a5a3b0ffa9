/*
 * Stand-in for the ad SDK, which is not part of this repository: an ad network is not rebuilt
 * here. It keeps only the members that TTAdManagerHolder calls, and answers on the main thread,
 * later, as the real service does, with plain placeholder ads.
 */
package com.bytedance.sdk.openadsdk;


public interface TTAdDislike {

    interface DislikeInteractionCallback {
        void onSelected(int position, String value);

        void onCancel();
    }
}
