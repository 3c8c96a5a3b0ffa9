/*
 * Robolectric tests of TTAdManagerHolder's ad calls made as the game's JavaScript would make them,
 * against placeholder ads. Each call is followed by idle() because ads load and render in tasks
 * posted to the main looper. startGame clears the holder's static containers and browser reference
 * before launching AppActivity, because static state outlives each test's activity. gameCalls
 * counts the script strings logged under the Cocos2d-x JavaScript bridge's tag, which is how these
 * and the other test classes see what reached the game.
 */
package com.cyvelix.pingdou;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.ContextWrapper;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.bytedance.sdk.openadsdk.TTRewardVideoAd;
import com.cyvelix.pingdou.x5webview.BrowserActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;

import java.lang.reflect.Field;
import java.util.ArrayList;

@RunWith(RobolectricTestRunner.class)
public class AdsTest {
    private AppActivity activity;

    @Before
    public void setUp() {
        activity = startGame();
    }

    /** Starts the game with no ad container left from an earlier test. */
    public static AppActivity startGame() {
        // Without this reset, a container tied to an earlier test's activity would be reused
        // instead of one in the new game.
        TTAdManagerHolder.mBannerAdContainer = null;
        TTAdManagerHolder.mNativeAdContainer = null;
        TTAdManagerHolder.mBrowserActivity = null;
        return Robolectric.setupActivity(AppActivity.class);
    }

    /**
     * Runs every task waiting on the main looper, including the placeholder SDK's load and render
     * callbacks, so that a show call has taken effect before the assertions.
     */
    public static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Only exact matches count, so call is the full text after the GameCenter lookup, for example
     * sendReward() or setMaxLevel(7).
     */
    public static long gameCalls(String call) {
        return ShadowLog.getLogsForTag("Cocos2dxJavascriptJavaBridge").stream()
                .filter(log -> log.msg.equals("cc.find(\"GameCenter\").getComponent(\"GameCenter\")." + call))
                .count();
    }

    /**
     * getRules() is indexed by rule verb, and RelativeLayout.TRUE is what addRule(verb) with no
     * anchor stores.
     */
    static void assertRule(View adView, int verb) {
        int[] rules = ((RelativeLayout.LayoutParams) adView.getLayoutParams()).getRules();
        assertEquals(RelativeLayout.TRUE, rules[verb]);
    }

    @Test
    public void bannerShowsBottomCentreUntilHiddenFailedOrDisliked() {
        // Hiding before any banner was ever shown must not create a container.
        TTAdManagerHolder.hideBannerAd();
        idle();
        assertNull(TTAdManagerHolder.mBannerAdContainer);

        TTAdManagerHolder.showBannerAd("banner-1");
        // Two shows in a row still leave a single ad in the container, as the child count below
        // checks.
        TTAdManagerHolder.showBannerAd("banner-1");
        idle();
        RelativeLayout container = TTAdManagerHolder.mBannerAdContainer;
        // The container hangs directly in the game's content view and spans its width, and the ad
        // is pinned to the bottom centre.
        assertSame(activity.findViewById(android.R.id.content), container.getParent());
        assertEquals(ViewGroup.LayoutParams.MATCH_PARENT, container.getLayoutParams().width);
        assertEquals(1, container.getChildCount());
        assertRule(container.getChildAt(0), RelativeLayout.ALIGN_PARENT_BOTTOM);
        assertRule(container.getChildAt(0), RelativeLayout.CENTER_HORIZONTAL);

        TTAdManagerHolder.hideBannerAd();
        idle();
        assertEquals(0, container.getChildCount());

        // An empty code id makes the ad load report an error, so nothing is added.
        TTAdManagerHolder.showBannerAd("");
        idle();
        assertEquals(0, container.getChildCount());

        TTAdManagerHolder.showBannerAd("banner-1");
        idle();
        ArrayList<View> close = new ArrayList<>();
        container.findViewsWithText(close, "关闭", View.FIND_VIEWS_WITH_TEXT);
        // Tapping the ad's 关闭 button goes down the dislike path for a banner, and the ad must
        // leave the container.
        close.get(0).performClick();
        assertEquals(0, container.getChildCount());

        // A sub-game that opens and closes leaves the game's banner where hideBannerAd reaches it.
        TTAdManagerHolder.showBannerAd("banner-1");
        idle();
        Robolectric.setupActivity(BrowserActivity.class);
        BrowserActivity.closeWebView();
        TTAdManagerHolder.hideBannerAd();
        idle();
        assertEquals(0, container.getChildCount());

        // While a sub-game is open, its page hosts the banner.
        BrowserActivity browser = Robolectric.setupActivity(BrowserActivity.class);
        TTAdManagerHolder.showBannerAd("banner-1");
        idle();
        assertSame(browser.findViewById(android.R.id.content), TTAdManagerHolder.mBannerAdContainer.getParent());
    }

    @Test
    public void interstitialShowsOverTheGameOnceRendered() {
        // Rendering finishes only when the looper runs, so the dialog exists only after idle.
        TTAdManagerHolder.showInteractionAd("interaction-1");
        idle();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        // The dialog's context wraps the game activity, so the interstitial appears over
        // AppActivity.
        assertSame(activity, ((ContextWrapper) dialog.getContext()).getBaseContext());
    }

    @Test
    public void rewardVideoRewardsTheGameAndLoadsTheNextAd() throws Exception {
        // Showing before any load only logs a message and gives no reward.
        TTAdManagerHolder.showRewardVideoAd();
        idle();
        assertTrue(ShadowLog.getLogsForTag("TTAdManagerHolder").stream()
                .anyMatch(log -> log.msg.contains("请先加载激励视频广告")));
        assertEquals(0, gameCalls("sendReward()"));

        TTAdManagerHolder.loadRewardVideoAd("reward-1");
        idle();
        // After one explicit load, two shows in a row reward the game once each, so the second
        // show needs no second load call.
        TTAdManagerHolder.showRewardVideoAd();
        idle();
        assertEquals(1, gameCalls("sendReward()"));
        TTAdManagerHolder.showRewardVideoAd();
        idle();
        assertEquals(2, gameCalls("sendReward()"));

        // The user skips the next video and closes it: no reward is verified, so none is given.
        Field loaded = TTAdManagerHolder.class.getDeclaredField("mttRewardVideoAd");
        loaded.setAccessible(true);
        Field listener = TTRewardVideoAd.class.getDeclaredField("listener");
        listener.setAccessible(true);
        TTRewardVideoAd.RewardAdInteractionListener user =
                (TTRewardVideoAd.RewardAdInteractionListener) listener.get(loaded.get(null));
        user.onSkippedVideo();
        user.onAdClose();
        idle();
        assertEquals(2, gameCalls("sendReward()"));
    }

    @Test
    public void nativeAdShowsCentredUntilHidden() {
        // As with the banner, hiding first must not create a container.
        TTAdManagerHolder.hideNativeAd();
        idle();
        assertNull(TTAdManagerHolder.mNativeAdContainer);

        TTAdManagerHolder.showNativeAd("native-1");
        idle();
        RelativeLayout container = TTAdManagerHolder.mNativeAdContainer;
        // The native container fills the parent's height, and the ad is centred both ways instead
        // of sitting at the bottom like the banner.
        assertEquals(ViewGroup.LayoutParams.MATCH_PARENT, container.getLayoutParams().height);
        assertEquals(1, container.getChildCount());
        assertRule(container.getChildAt(0), RelativeLayout.CENTER_HORIZONTAL);
        assertRule(container.getChildAt(0), RelativeLayout.CENTER_VERTICAL);

        TTAdManagerHolder.hideNativeAd();
        idle();
        assertEquals(0, container.getChildCount());

        // While a sub-game is open, its page hosts the native ad.
        BrowserActivity browser = Robolectric.setupActivity(BrowserActivity.class);
        TTAdManagerHolder.showNativeAd("native-1");
        idle();
        assertSame(browser.findViewById(android.R.id.content), TTAdManagerHolder.mNativeAdContainer.getParent());
    }
}
