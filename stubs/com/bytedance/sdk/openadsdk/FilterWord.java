/*
 * Stand-in for the ad SDK, which is not part of this repository: an ad network is not rebuilt
 * here. It keeps only the members that TTAdManagerHolder calls, and answers on the main thread,
 * later, as the real service does, with plain placeholder ads.
 */
package com.bytedance.sdk.openadsdk;


public class FilterWord {
    private final String name;

    public FilterWord(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }
}
