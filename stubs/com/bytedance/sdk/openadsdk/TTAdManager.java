/*
 * Stand-in for the ad SDK, which is not part of this repository: an ad network is not rebuilt
 * here. It keeps only the members that TTAdManagerHolder calls, and answers on the main thread,
 * later, as the real service does, with plain placeholder ads.
 */
package com.bytedance.sdk.openadsdk;

import android.content.Context;

public class TTAdManager {

    // The placeholder ads need no permission, so there is nothing to request.
    public void requestPermissionIfNecessary(Context context) {
    }

    public TTAdNative createAdNative(Context context) {
        return new TTAdNative(context);
    }
}
