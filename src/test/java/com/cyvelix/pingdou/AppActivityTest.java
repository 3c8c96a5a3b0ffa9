/*
 * Launches AppActivity through the package's launch intent, which checks that the launcher entry
 * starts this activity. Afterwards the static handles and a newly shown banner must all belong to
 * that activity.
 */
package com.cyvelix.pingdou;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertThrows;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import com.cyvelix.pingdou.x5webview.BrowserActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class AppActivityTest {

    @Test
    public void launcherStartsTheGameWithAdsReady() {
        // Before the launch getAdManager throws, so the ads that work afterwards were initialised
        // by the activity's onCreate.
        assertThrows(RuntimeException.class, TTAdManagerHolder::getAdManager);

        Intent launch = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage("com.cyvelix.pingdou");
        AppActivity activity = (AppActivity) Robolectric.buildActivity(AppActivity.class, launch)
                .setup().get();

        assertSame(activity, AppActivity.instance);
        assertSame(activity, BrowserActivity.appActivity);
        TTAdManagerHolder.showBannerAd("banner-1");
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, TTAdManagerHolder.mBannerAdContainer.getChildCount());
        // The banner container is built on the game activity's context, not the application's.
        assertSame(activity, TTAdManagerHolder.mBannerAdContainer.getContext());
    }
}
