/*
 * Hosts a sub-game page in a full-screen X5 WebView and reports the page's lifecycle to the Cocos
 * game's GameCenter component through the Cocos JavaScript bridge. openWebView starts the activity
 * with the URL as an extra, onCreate parses it, starts the TouchLayer timer and builds the
 * WebView, and each finished load calls afterLoadedWebView. The static instance and playDuration
 * fields let static callers reach the open page, and appActivity must be set before any static
 * method runs. Closing by button or back key schedules a delayed notice to the game, then finishes
 * the activity and stores the touch-measured play time in whole seconds.
 */
package com.cyvelix.pingdou.x5webview;

import android.app.Activity;
import android.content.Intent;
import android.graphics.PixelFormat;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageButton;

import com.cyvelix.pingdou.AppActivity;
import com.cyvelix.pingdou.R;
import com.cyvelix.pingdou.TTAdManagerHolder;
import com.tencent.smtt.export.external.interfaces.JsResult;
import com.tencent.smtt.sdk.CookieSyncManager;
import com.tencent.smtt.sdk.ValueCallback;
import com.tencent.smtt.sdk.WebChromeClient;
import com.tencent.smtt.sdk.WebSettings;
import com.tencent.smtt.sdk.WebView;
import com.tencent.smtt.sdk.WebViewClient;
import com.umeng.analytics.MobclickAgent;

import java.net.MalformedURLException;
import java.net.URL;
import java.util.HashMap;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

import org.cocos2dx.lib.Cocos2dxJavascriptJavaBridge;

public class BrowserActivity extends Activity {
    private static String TAG = "BrowserActivity";
    /**
     * Name under which a WebViewJavaScriptFunction object is exposed to page scripts, so the page
     * calls, for example, JSFunction.showBannerAd(id).
     */
    private static final String WebViewJavaScriptFunctionName = "JSFunction";
    /**
     * Intent extra key written by openWebView and read by onCreate.
     */
    private static final String URL_KEY = "gameUrlKey";
    /**
     * Fallback page loaded when the intent URL is missing or unparseable, and the URL reported to
     * analytics in that case.
     */
    private static final String mHomeUrl = "http://app.html5.qq.com/navi/index";

    /**
     * The open activity: set in onCreate and cleared only by closeWebView, so isWebViewOpen,
     * umengOpenGame and x5webviewEvaluateJS all depend on it.
     */
    private static BrowserActivity instance;

    /**
     * Dereferenced without a null check by openWebView, afterLoadedWebView, beforeCloseWebView,
     * closeWebViewByJS and x5webviewEvaluateJS, so it must be assigned before any of them is
     * called.
     */
    public static AppActivity appActivity = null;

    private X5WebView mWebView = null;
    private ViewGroup mViewParent = null;
    /**
     * Stays null when the extra is absent or cannot be parsed, because both catch blocks leave it
     * unset.
     */
    private URL mIntentUrl = null;

    private TouchLayer touchLayer = null;

    //计时该Activity打开的WebView进行的游戏到底有多久
    private static int playDuration;

    /**
     * 当该Activity刚被创建的时候调用，传进来的intent用于获取Game的url
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        //设置窗口格式为半透明
        getWindow().setFormat(PixelFormat.TRANSLUCENT);

        // The keyboard starts hidden, and the window resizes when it opens so that page inputs
        // stay visible.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN
                | WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);

        instance = this;
        // Gives TTAdManagerHolder a reference to this activity; closeWebView clears it again.
        TTAdManagerHolder.mBrowserActivity = this;
        // 初始化参数
        Intent intent = getIntent();
        if (intent != null) {
            try {
                mIntentUrl = new URL(intent.getStringExtra(URL_KEY));
            } catch (MalformedURLException e) {
                e.printStackTrace();
            } catch (Exception e) {
            }
        }

        // 开启窗口硬件加速
        try {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
                getWindow().setFlags(WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED,
                        WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED);
            }
        } catch (Exception e) {
        }

        // The layout must provide webViewParent, touchLayer and btnExit1, which are looked up
        // next.
        setContentView(R.layout.browser_activity);

        mViewParent = findViewById(R.id.webViewParent);

        touchLayer = findViewById(R.id.touchLayer);
        //开启触摸拦截，并开始计时
        touchLayer.setIntercept(true);
        // The clock starts at creation, so a first touch within 3 s of opening already adds to the
        // play time.
        touchLayer.setStartTime(System.currentTimeMillis());

        ImageButton rtnBtn = findViewById(R.id.btnExit1);
        rtnBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The game notice is delayed by 200 ms, so closeWebView finishes the activity
                // before the game hears about the exit.
                beforeCloseWebView();
                closeWebView();
            }
        });

        // Runs last because it needs mViewParent and mIntentUrl to be set already.
        initWebView();
    }

    /**
     * Builds the WebView in code, attaches it full size, wires its clients and the JS bridge, and
     * applies the settings before loadUrl so JavaScript and DOM storage are already on for the
     * first page.
     */
    private void initWebView() {
        //创建一个WebView
        mWebView = new X5WebView(this, null);
        //将其添加到布局中

        mViewParent.addView(mWebView, new FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.MATCH_PARENT,
                FrameLayout.LayoutParams.MATCH_PARENT));

        //设置webView的client
        mWebView.setWebViewClient(new WebViewClient() {

            //页面加载完成时调用
            @Override
            public void onPageFinished(WebView view, String url) {
                //加载完毕，通知游戏
                super.onPageFinished(view, url);
                // Runs on every completed load, so each load notifies the game and logs another
                // openGame event.
                afterLoadedWebView();
            }

            // Returning true cancels every navigation the page starts itself, so only URLs passed
            // to loadUrl ever display.
            @Override
            public boolean shouldOverrideUrlLoading(WebView webView, String url) {
                // 拦截页面内的所有跳转
                return true;
            }
        });
        //设置webView的webChromeClient
        mWebView.setWebChromeClient(new WebChromeClient() {
            public boolean onJsConfirm(WebView view, String url, String message, JsResult result) {
                return super.onJsConfirm(view, url, message, result);
            }

            public boolean onJsAlert(WebView view, String url, String message, JsResult result) {
                return super.onJsAlert(null, url, message, result);
            }
        });
        //js交互
        mWebView.addJavascriptInterface(new WebViewJavaScriptFunction(), WebViewJavaScriptFunctionName);

        //一些WebView相关配置项
        WebSettings webSetting = mWebView.getSettings();
        webSetting.setAllowFileAccess(true);
        webSetting.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NARROW_COLUMNS);
        webSetting.setSupportZoom(true);
        webSetting.setBuiltInZoomControls(true);
        webSetting.setUseWideViewPort(true);
        webSetting.setSupportMultipleWindows(false);
        webSetting.setAppCacheEnabled(true);
        webSetting.setDomStorageEnabled(true);
        webSetting.setJavaScriptEnabled(true);
        webSetting.setGeolocationEnabled(true);
        // Long.MAX_VALUE removes any size cap on the application cache.
        webSetting.setAppCacheMaxSize(Long.MAX_VALUE);
        // The cache, database and geolocation stores live in private app directories, which getDir
        // creates if they are missing.
        webSetting.setAppCachePath(this.getDir("appcache", MODE_PRIVATE).getPath());
        webSetting.setDatabasePath(this.getDir("databases", MODE_PRIVATE).getPath());
        webSetting.setGeolocationDatabasePath(this.getDir("geolocation", MODE_PRIVATE)
                .getPath());
        webSetting.setPluginState(WebSettings.PluginState.ON_DEMAND);
        if (mIntentUrl == null) {
            mWebView.loadUrl(mHomeUrl);
        } else {
            mWebView.loadUrl(mIntentUrl.toString());
        }

        // The cookie manager is created after loadUrl has been called, then asked to sync.
        CookieSyncManager.createInstance(this);
        CookieSyncManager.getInstance().sync();
    }

    //收到新的intent时加载其中的url
    @Override
    protected void onNewIntent(Intent intent) {
        // Only the intent's data URI is used here; a URL_KEY extra on a new intent is ignored.
        if (intent == null || mWebView == null || intent.getData() == null) {
            return;
        }
        mWebView.loadUrl(intent.getData().toString());
    }

    /**
     * 当该activity被销毁的时候调用，记得把webView从容器里移除
     */
    @Override
    protected void onDestroy() {
        // History is cleared and the view detached from its parent before destroy is called.
        if (mWebView != null) {
            mWebView.clearHistory();
            mViewParent.removeView(mWebView);
            mWebView.destroy();
        }
        super.onDestroy();
    }

    /**
     * 打开webview
     */
    public static void openWebView(final String url) {
        // Posted to appActivity's UI thread, while AppActivity.instance serves as the context that
        // starts the activity.
        appActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                Log.d(TAG, "打开x5WebView");
                Intent intent = new Intent(AppActivity.instance, BrowserActivity.class);
                intent.putExtra(URL_KEY, url);
                AppActivity.instance.startActivity(intent);

                // Resets the stored time so getGamePlayDuration returns 0 until this session is
                // closed.
                playDuration = 0;
            }
        });
    }

    public static void afterLoadedWebView() {
        // evalString runs on the Cocos GL thread, while the analytics event below is sent at once
        // on the caller's thread.
        appActivity.runOnGLThread(new Runnable() {
            @Override
            public void run() {
                Log.d(TAG, "调用afterLoadedWebView");
                String js = "cc.find(\"GameCenter\").getComponent(\"GameCenter\").afterLoadedSubGame()";
                Cocos2dxJavascriptJavaBridge.evalString(js);
            }
        });

        umengOpenGame();
    }

    //延迟200ms后通知游戏即将退出子游戏
    public static void beforeCloseWebView() {
        // A new one-shot Timer is made on each call, and cancelling it inside its own task ends
        // its thread after that single run.
        final Timer timer = new Timer();
        timer.schedule(new TimerTask() {
            @Override
            public void run() {
                timer.cancel();
                appActivity.runOnGLThread(new Runnable() {
                    @Override
                    public void run() {
                        Log.d(TAG, "调用beforeExitSubGame");
                        String js = "cc.find(\"GameCenter\").getComponent(\"GameCenter\").beforeExitSubGame()";
                        Cocos2dxJavascriptJavaBridge.evalString(js);
                    }
                });
            }
        }, 200);
    }

    /**
     * 关闭webview，并记录本次游戏时长
     */
    public static void closeWebView() {
        if (instance != null) {
            // Counts only time logged by TouchLayer, not wall-clock time; for example, 45,600 ms
            // becomes 45 s because integer division drops the rest.
            playDuration = (int) (instance.touchLayer.getPlayDuration() / 1000);

            //这里需要将TTAdManagerHolder中对该activity以及该activity中bannerView的引用设为null
            TTAdManagerHolder.mBrowserActivity = null;
            // Only a banner container created in this activity's context is released; one
            // belonging to another screen is kept.
            if (TTAdManagerHolder.mBannerAdContainer != null && TTAdManagerHolder.mBannerAdContainer.getContext() == instance) {
                TTAdManagerHolder.mBannerAdContainer = null;
            }

            instance.finish();
            // Clearing instance makes a second call, such as the button followed by the back key,
            // do nothing.
            instance = null;

            Log.d(TAG, "关闭x5WebView，本次游戏时长为" + playDuration + "秒");
        }
    }

    /**
     * Lets callers on other threads close the page; the finish and view work then happen on the UI
     * thread.
     */
    public static void closeWebViewByJS() {
        appActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                BrowserActivity.closeWebView();
            }
        });
    }

    public static void x5webviewEvaluateJS(final String command) {
        appActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (instance != null && instance.mWebView != null) {
                    // The script's result reaches handleResult, which ignores it; nothing runs if
                    // no page is open.
                    instance.mWebView.evaluateJavascript(command, new ValueCallback<String>() {
                        @Override
                        public void onReceiveValue(String o) {
                            handleResult(o);
                        }
                        public void handleResult(String result) {
                        }
                    });
                }
            }
        });
    }

    public static boolean isWebViewOpen() {
        return instance != null;
    }

    /**
     * Seconds from the last closed session; 0 from openWebView until closeWebView.
     */
    public static int getGamePlayDuration() {
        return playDuration;
    }

    public static void umengOpenGame() {
        if (instance == null) {
            return;
        }
        Map<String, Object> map = new HashMap<>();
        // Reports the fallback page when no valid intent URL was given.
        map.put("gameUrl", instance.mIntentUrl != null ? instance.mIntentUrl.toString() : mHomeUrl);
        MobclickAgent.onEventObject(instance, "openGame", map);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back always closes the whole page instead of going back in WebView history, and the key
        // is consumed.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            Log.d(TAG, "点击的是WebView的返回键，退出当前的WebView");

            beforeCloseWebView();
            closeWebView();

            return true;
        }
        return super.onKeyDown(keyCode, event);
    }
}
