/*
 * Robolectric tests of BrowserActivity, the screen that shows a sub-game page over the game.
 * open() calls the static openWebView, takes the intent it started from the game activity and
 * builds a BrowserActivity from that intent, as the system would. page() reaches the system
 * WebView inside the X5WebView, whose Robolectric shadow reports loaded URLs, evaluated script and
 * the JSFunction bridge object. The tests cover the ways of closing, play-time counting, script
 * evaluation, the page's bridge to the game and the ads, and WeChat sharing.
 */
package com.cyvelix.pingdou.x5webview;

import static com.cyvelix.pingdou.AdsTest.gameCalls;
import static com.cyvelix.pingdou.AdsTest.idle;
import static com.cyvelix.pingdou.AdsTest.startGame;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.Signature;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import com.cyvelix.pingdou.AppActivity;
import com.cyvelix.pingdou.R;
import com.cyvelix.pingdou.TTAdManagerHolder;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowPackageManager;
import org.robolectric.shadows.ShadowSystemClock;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class BrowserActivityTest {
    private static final String GAME_URL = "http://example.com/game/index.html";
    private AppActivity game;

    @Before
    public void setUp() {
        game = startGame();
    }

    static ActivityController<BrowserActivity> open(Activity game, String url) {
        BrowserActivity.openWebView(url);
        // Runs whatever openWebView left on the main looper before the intent it started from the
        // game is read.
        idle();
        Intent started = shadowOf(game).getNextStartedActivity();
        return Robolectric.buildActivity(BrowserActivity.class, started).setup();
    }

    static WebView page(BrowserActivity browser) {
        ViewGroup parent = browser.findViewById(R.id.webViewParent);
        // The page is webViewParent's first child, and getView gives the system WebView
        // underneath, which the Robolectric shadow can inspect.
        return (WebView) ((X5WebView) parent.getChildAt(0)).getView();
    }

    private static WebViewJavaScriptFunction jsFunction(BrowserActivity browser) {
        return (WebViewJavaScriptFunction) shadowOf(page(browser)).getJavascriptInterface("JSFunction");
    }

    /**
     * Polls up to 50 times, 20 ms apart (about one second), because the game call arrives after
     * the close rather than during it, so a single idle may miss it.
     */
    private static void awaitGameCalls(long count, String call) throws InterruptedException {
        for (int i = 0; i < 50 && gameCalls(call) < count; i++) {
            Thread.sleep(20);
            idle();
        }
        assertEquals(count, gameCalls(call));
    }

    @Test
    public void malformedUrlOpensTheHomePage() {
        BrowserActivity browser = open(game, "not a url").get();
        // Text that is not a URL falls back to this fixed home page.
        assertEquals("http://app.html5.qq.com/navi/index", shadowOf(page(browser)).getLastLoadedUrl());
    }

    /**
     * Shared check after each way of closing: the activity is finishing, the static open flag and
     * the holder's browser reference are cleared, and a new banner goes to the game's content
     * view.
     */
    private void assertClosedWithTheBannerInTheGame(BrowserActivity browser) {
        assertTrue(browser.isFinishing());
        assertFalse(BrowserActivity.isWebViewOpen());
        assertNull(TTAdManagerHolder.mBrowserActivity);
        // A banner container of the closed page is let go; one in the game stays.
        if (TTAdManagerHolder.mBannerAdContainer != null) {
            assertSame(game, TTAdManagerHolder.mBannerAdContainer.getContext());
        }
        TTAdManagerHolder.showBannerAd("banner-1");
        idle();
        assertSame(game.findViewById(android.R.id.content), TTAdManagerHolder.mBannerAdContainer.getParent());
    }

    @Test
    public void exitButtonBackKeyAndScriptCloseTheSubGame() throws Exception {
        BrowserActivity browser = open(game, GAME_URL).get();
        TTAdManagerHolder.showBannerAd("banner-1");
        idle();
        assertSame(browser.findViewById(android.R.id.content), TTAdManagerHolder.mBannerAdContainer.getParent());
        browser.findViewById(R.id.btnExit1).performClick();
        // A count of zero right after the click shows that the exit call comes later, which
        // awaitGameCalls waits for.
        assertEquals(0, gameCalls("beforeExitSubGame()"));
        assertClosedWithTheBannerInTheGame(browser);
        awaitGameCalls(1, "beforeExitSubGame()");

        browser = open(game, GAME_URL).get();
        // The back key goes through dispatchKeyEvent as a real press would, sending only
        // ACTION_DOWN.
        browser.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertClosedWithTheBannerInTheGame(browser);
        awaitGameCalls(2, "beforeExitSubGame()");

        browser = open(game, GAME_URL).get();
        BrowserActivity.closeWebViewByJS();
        // A close requested by script is checked only after the main looper has run.
        idle();
        assertClosedWithTheBannerInTheGame(browser);
    }

    @Test
    public void touchesLessThanThreeSecondsApartAddUpToThePlayTime() {
        BrowserActivity browser = open(game, GAME_URL).get();
        // Robolectric's WebView has no size, so no touch lands on it: a touch that the TouchLayer
        // lets through is seen on the page's container, after the page.
        List<MotionEvent> reachedPage = new ArrayList<>();
        browser.findViewById(R.id.webViewParent).setOnTouchListener((v, event) -> {
            reachedPage.add(event);
            return false;
        });
        View window = browser.getWindow().getDecorView();
        // Touches at 0 s, 1 s, 2 s and 10 s.
        for (int pause : new int[] {0, 1, 1, 8}) {
            ShadowSystemClock.advanceBy(Duration.ofSeconds(pause));
            // Each down event carries the advanced uptime as its event time.
            window.dispatchTouchEvent(MotionEvent.obtain(SystemClock.uptimeMillis(), SystemClock.uptimeMillis(),
                    MotionEvent.ACTION_DOWN, 100, 200, 0));
        }
        // All four touches still reach the page, so counting play time must not consume them.
        assertEquals(4, reachedPage.size());
        BrowserActivity.closeWebViewByJS();
        idle();
        // The play time is read after the close, and two one-second gaps give 2.
        assertEquals(2, BrowserActivity.getGamePlayDuration());
    }

    @Test
    public void evaluateJSRunsTheScriptInThePage() {
        BrowserActivity browser = open(game, GAME_URL).get();
        // The script must reach the page exactly as given.
        BrowserActivity.x5webviewEvaluateJS("startLevel(3)");
        idle();
        assertEquals("startLevel(3)", shadowOf(page(browser)).getLastEvaluatedJavascript());
    }

    @Test
    public void pageBridgeReachesTheGameAndTheAds() {
        BrowserActivity browser = open(game, GAME_URL).get();
        // The object registered under the name JSFunction is the one the page's script calls.
        WebViewJavaScriptFunction jsFunction = jsFunction(browser);
        jsFunction.sendUserDataToSubGame();
        jsFunction.setMaxLevel(7);
        jsFunction.showBannerAd("banner-1");
        idle();
        // Each bridge call reaches the game as one script call, and the banner lands in the
        // sub-game's page instead of the game.
        assertEquals(1, gameCalls("sendUserData()"));
        assertEquals(1, gameCalls("setMaxLevel(7)"));
        assertEquals(1, TTAdManagerHolder.mBannerAdContainer.getChildCount());
        assertSame(browser.findViewById(android.R.id.content), TTAdManagerHolder.mBannerAdContainer.getParent());
    }

    @Test
    public void shareWXSendsWeChatTheSceneOrFailsQuietlyWithoutIt() {
        WebViewJavaScriptFunction jsFunction = jsFunction(open(game, GAME_URL).get());
        // As on a device, starting an activity that no installed app has fails.
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        jsFunction.shareWX(1);

        PackageInfo wechat = new PackageInfo();
        wechat.packageName = "com.tencent.mm";
        wechat.signatures = new Signature[] {new Signature("0123456789abcdef")};
        ShadowPackageManager packageManager = shadowOf(game.getPackageManager());
        // A WeChat package with a signature and its entry activity are installed, so the second
        // share has a target.
        packageManager.installPackage(wechat);
        packageManager.addActivityIfNotPresent(
                new ComponentName("com.tencent.mm", "com.tencent.mm.plugin.base.stub.WXEntryActivity"));
        jsFunction.shareWX(1);
        Intent sent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals("com.tencent.mm.plugin.base.stub.WXEntryActivity", sent.getComponent().getClassName());
        // The request reaches WeChat as intent extras: the scene passed to shareWX, and the
        // app_name string as the text.
        assertEquals(1, sent.getIntExtra("_wxapi_sendmessagetowx_req_scene", -1));
        assertEquals("拼豆小游戏", sent.getStringExtra("_wxtextobject_text"));
    }
}
