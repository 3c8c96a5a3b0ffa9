/*
 * Thin subclass of X5's WebView that adds only the constructor taking an AttributeSet, the one
 * layout inflation calls; it adds no behaviour.
 */
package com.cyvelix.pingdou.x5webview;

import android.content.Context;
import android.util.AttributeSet;

import com.tencent.smtt.sdk.WebView;

/**
 * The WebView that BrowserActivity opens sub-game pages in: X5's, which falls back to the
 * system WebView where no X5 core is installed.
 */
public class X5WebView extends WebView {

    public X5WebView(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
    }
}
