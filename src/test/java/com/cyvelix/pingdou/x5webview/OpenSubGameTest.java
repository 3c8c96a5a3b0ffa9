/*
 * Checks the whole opening of a sub-game: the URL loaded into the page, the open flag, and the
 * afterLoadedSubGame call when the page finishes. It also checks the openGame event Umeng stores
 * after the page pauses, and a later intent that loads its URL into the same page. Umeng writes
 * ua.db in its own time, so the test polls that database for up to about ten seconds.
 */
package com.cyvelix.pingdou.x5webview;

import static com.cyvelix.pingdou.AdsTest.gameCalls;
import static com.cyvelix.pingdou.AdsTest.idle;
import static com.cyvelix.pingdou.x5webview.BrowserActivityTest.open;
import static com.cyvelix.pingdou.x5webview.BrowserActivityTest.page;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;
import android.webkit.WebView;

import com.cyvelix.pingdou.AppActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.io.File;

/**
 * Alone in its class: Umeng keeps its database open across tests, in the first test's folder.
 */
@RunWith(RobolectricTestRunner.class)
public class OpenSubGameTest {
    private static final String GAME_URL = "http://example.com/game/index.html";

    /**
     * Opens the database read-only and reports whether any row in the event table has this name; a
     * missing file means nothing has been written yet.
     */
    private static boolean umengRecorded(File db, String event) {
        if (!db.exists()) {
            return false;
        }
        try (SQLiteDatabase ua = SQLiteDatabase.openDatabase(db.getPath(), null, SQLiteDatabase.OPEN_READONLY);
             Cursor events = ua.rawQuery("SELECT __e FROM __et WHERE __e = ?", new String[] {event})) {
            return events.getCount() > 0;
        }
    }

    @Test
    public void openLoadsTheGameAndTellsTheGameWhenItHasFinished() throws Exception {
        AppActivity game = Robolectric.setupActivity(AppActivity.class);
        ActivityController<BrowserActivity> browser = open(game, GAME_URL);
        WebView page = page(browser.get());
        assertEquals(GAME_URL, shadowOf(page).getLastLoadedUrl());
        assertTrue(BrowserActivity.isWebViewOpen());

        // The page finish is fired by hand through the registered WebViewClient, because no page
        // really loads here.
        shadowOf(page).getWebViewClient().onPageFinished(page, GAME_URL);
        idle();
        assertEquals(1, gameCalls("afterLoadedSubGame()"));
        // The openGame event is awaited only after the page is paused.
        browser.pause();
        File db = game.getDatabasePath("ua.db");
        for (int i = 0; i < 100 && !umengRecorded(db, "openGame"); i++) {
            Thread.sleep(100);
            idle();
        }
        assertTrue(umengRecorded(db, "openGame"));

        // newIntent reuses the activity, so the new URL must load into the WebView that is already
        // shown.
        browser.newIntent(new Intent(Intent.ACTION_VIEW, Uri.parse("http://example.com/other.html")));
        assertEquals("http://example.com/other.html", shadowOf(page).getLastLoadedUrl());
    }
}
