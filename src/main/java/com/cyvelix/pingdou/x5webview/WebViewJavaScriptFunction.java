/*
 * Bridge object exposed to page scripts. Each @JavascriptInterface method is callable from the
 * page and either forwards straight to TTAdManagerHolder or WXManager, or posts a call to the
 * game's GameCenter component on the Cocos GL thread. The GL-thread methods use
 * AppActivity.instance, so it must exist whenever the page calls them. No method returns data to
 * the page.
 */
package com.cyvelix.pingdou.x5webview;

import android.webkit.JavascriptInterface;

import com.cyvelix.pingdou.AppActivity;
import com.cyvelix.pingdou.TTAdManagerHolder;
import com.cyvelix.pingdou.wxapi.WXManager;

import org.cocos2dx.lib.Cocos2dxJavascriptJavaBridge;

public class WebViewJavaScriptFunction {

    @JavascriptInterface
    public void showBannerAd(String codeId) {
        TTAdManagerHolder.showBannerAd(codeId);
    }

    @JavascriptInterface
    public void hideBannerAd() {
        TTAdManagerHolder.hideBannerAd();
    }

    @JavascriptInterface
    public void showInteractionAd(String codeId) {
        TTAdManagerHolder.showInteractionAd(codeId);
    }

    @JavascriptInterface
    public void loadRewardVideoAd(String codeId) {
        TTAdManagerHolder.loadRewardVideoAd(codeId);
    }

    @JavascriptInterface
    public void showRewardVideoAd() {
        TTAdManagerHolder.showRewardVideoAd();
    }

    @JavascriptInterface
    public void sendUserDataToSubGame() {
        //由JS主动来调取游戏数据，这里通知CC调取
        AppActivity.instance.runOnGLThread(new Runnable() {
            @Override
            public void run() {
                Cocos2dxJavascriptJavaBridge.evalString("cc.find(\"GameCenter\").getComponent(\"GameCenter\").sendUserData()");
            }
        });
    }

    @JavascriptInterface
    public void shareWX(int shareType) {
        // shareType is passed on unchanged.
        WXManager.shareWX(shareType);
    }

    @JavascriptInterface
    public void setMaxLevel(final int level) {
        //在GL线程中通知游戏设置最高关卡
        AppActivity.instance.runOnGLThread(new Runnable() {
            @Override
            public void run() {
                // level is an int, so concatenation writes a plain number into the script, for
                // example setMaxLevel(12).
                Cocos2dxJavascriptJavaBridge.evalString("cc.find(\"GameCenter\").getComponent(\"GameCenter\").setMaxLevel(" + level + ")");
            }
        });
    }
}
