/*
 * Keeps the WeChat API handle and the application context in static fields. registerApp must run
 * before shareWX, as AppActivity.onCreate ensures, because shareWX reads both fields to build and
 * send a text share.
 */
package com.cyvelix.pingdou.wxapi;

import android.content.Context;
import android.util.Log;

import com.cyvelix.pingdou.R;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.modelmsg.WXTextObject;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

/**
 * The app's link to WeChat: registered once at start, then used to share.
 */
public class WXManager {
    private static String TAG = "WXManager";

    //微信开放平台的 AppID
    private static String wxAppId = "YOUR_WX_APP_ID";

    private static IWXAPI api;
    private static Context appContext;

    //向微信注册应用
    public static void registerApp(Context context) {
        // The application context is kept rather than the activity, so this static field does not
        // keep an activity alive.
        appContext = context.getApplicationContext();
        api = WXAPIFactory.createWXAPI(context, wxAppId, false);
        api.registerApp(wxAppId);
    }

    /**
     * 分享到微信，shareType 即分享场景：0 会话，1 朋友圈
     */
    public static void shareWX(int shareType) {
        String text = appContext.getString(R.string.app_name);
        WXMediaMessage msg = new WXMediaMessage(new WXTextObject(text));
        msg.description = text;

        SendMessageToWX.Req req = new SendMessageToWX.Req();
        // The millisecond time makes each request's transaction distinct, unless two shares start
        // in the same millisecond.
        req.transaction = "text" + System.currentTimeMillis();
        req.message = msg;
        req.scene = shareType;
        // sendReq's boolean result is only logged, so a send that fails, such as one with no
        // WeChat installed, returns quietly to the caller.
        Log.d(TAG, "分享到微信: " + api.sendReq(req));
    }
}
