/*
 * Starts the Cocos2d-x game activity, then publishes it as AppActivity.instance and
 * BrowserActivity.appActivity. After that it starts ads through TTAdManagerHolder, then Umeng
 * statistics, then the WeChat registration, in that order.
 */
package com.cyvelix.pingdou;

import android.os.Bundle;

import com.cyvelix.pingdou.wxapi.WXManager;
import com.cyvelix.pingdou.x5webview.BrowserActivity;
import com.umeng.commonsdk.UMConfigure;

import org.cocos2dx.lib.Cocos2dxActivity;

/**
 * The launcher activity: the Cocos2d-x game runs in it, and its JavaScript reaches the static
 * methods of TTAdManagerHolder and BrowserActivity through the engine's Java bridge.
 */
public class AppActivity extends Cocos2dxActivity {

    public static AppActivity instance;

    //友盟 AppKey
    private static String umengAppKey = "YOUR_UMENG_APP_KEY";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The static handles are set only after super.onCreate has finished the engine's setup,
        // and each new launch replaces them with the newest activity.
        instance = this;
        BrowserActivity.appActivity = this;
        //初始化广告
        TTAdManagerHolder.initAd(this, this);
        //初始化友盟统计
        UMConfigure.init(this, umengAppKey, "Umeng", UMConfigure.DEVICE_TYPE_PHONE, "");
        //向微信注册应用
        WXManager.registerApp(this);
    }
}
