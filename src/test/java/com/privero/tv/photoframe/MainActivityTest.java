/*
 * Robolectric tests of MainActivity's home screen, run against the content server that is started
 * once for the class. They check that startup fills a six-app promotion grid and caches both the
 * template JSON and the ads reply. They also check the intents sent by the home links, and that a
 * promoted-app tap posts its id and opens the store, or the web page when no store app resolves.
 * The last test covers back: online it opens AdsActivity for a result, and that result either
 * finishes home or keeps it with a full-screen ad; offline, back finishes home at once. AdNetwork
 * logs one line under its tag per call, so ad requests are counted through ShadowLog.
 */
package com.privero.tv.photoframe;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.privero.tv.photoframe.Util.SharedPrefs;

import contentserver.ContentServer;

import java.util.Arrays;

import org.json.JSONObject;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    /**
     * Runs once before any test here, so every test shares one server and its recorded clickedIds.
     */
    @BeforeClass
    public static void startServer() throws Exception {
        ContentServer.start();
    }

    @Test
    public void startFillsSixAppGridFromServerAndStoresTemplates() throws Exception {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        RecyclerView grid = activity.findViewById(R.id.recyclerAds);
        // The grid's adapter and the saved templates both depend on server replies, so the test
        // waits for both before asserting.
        Ui.waitUntil(() -> grid.getAdapter() != null && !SharedPrefs.getString(activity, "template_json").isEmpty());

        assertEquals(6, grid.getAdapter().getItemCount());
        assertEquals(3, ((GridLayoutManager) grid.getLayoutManager()).getSpanCount());
        // The first promoted cell shows App 14.
        assertEquals("App 14", ((TextView) grid.getChildAt(0).findViewById(R.id.txtName)).getText().toString());
        JSONObject templates = new JSONObject(SharedPrefs.getString(activity, "template_json"));
        // The cached templates hold a photoframe array whose first entry lists 3 items in
        // photoframe_data.
        assertEquals(3, templates.getJSONArray("photoframe").getJSONObject(0).getJSONArray("photoframe_data").length());
        assertEquals(new JSONObject(SharedPrefs.getString(activity, "ads_jason")).getJSONArray("list").length(), 5);
    }

    @Test
    public void homeLinksSendTheirIntents() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        // getNextStartedActivity pops started intents in order, so each click's intent is read
        // right after that click.
        ShadowActivity shadow = shadowOf(activity);

        activity.findViewById(R.id.imbPrivacyPolicy).performClick();
        Intent privacy = shadow.getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, privacy.getAction());
        assertEquals("http://tvframe.example/Privacy/index.html", privacy.getDataString());

        activity.findViewById(R.id.imbRate).performClick();
        assertEquals("market://details?id=com.privero.tv.photoframe", shadow.getNextStartedActivity().getDataString());

        activity.findViewById(R.id.imbShare).performClick();
        Intent share = shadow.getNextStartedActivity();
        assertEquals(Intent.ACTION_SEND, share.getAction());
        // The shared text is the share_text string followed directly by the package name.
        assertEquals(activity.getString(R.string.share_text) + "com.privero.tv.photoframe",
                share.getStringExtra(Intent.EXTRA_TEXT));

        activity.findViewById(R.id.imbWork).performClick();
        assertEquals(MyPhotoActivity.class.getName(), shadow.getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void promotedAppTapPostsItsIdAndOpensTheStoreOrElseTheWebPage() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        RecyclerView grid = activity.findViewById(R.id.recyclerAds);
        // Waiting for 6 laid-out children ensures the rows tapped below exist.
        Ui.waitUntil(() -> grid.getChildCount() == 6);
        ContentServer.clickedIds.clear();

        Ui.tapRow(grid, 4);
        Intent store = Ui.lastStarted(activity).intent;
        assertEquals("market://details?id=com.example.app18", store.getDataString());
        // The store intent carries FLAG_ACTIVITY_NO_HISTORY.
        assertTrue((store.getFlags() & Intent.FLAG_ACTIVITY_NO_HISTORY) != 0);

        // With no store app, only the web page can be opened.
        Intent web = new Intent(Intent.ACTION_VIEW, Uri.parse("http://play.google.com/store/apps/details?id=com.example.app15"));
        // A resolver entry is registered only for the web Uri of the app in row 1.
        ResolveInfo browser = new ResolveInfo();
        browser.activityInfo = new ActivityInfo();
        browser.activityInfo.packageName = "browser";
        browser.activityInfo.name = "Browser";
        shadowOf(activity.getPackageManager()).addResolveInfoForIntent(web, browser);
        // With activity checking on, Robolectric throws ActivityNotFoundException for any intent
        // that nothing resolves, such as the market: one, so the activity must fall back to the
        // web page.
        shadowOf(activity.getApplication()).checkActivities(true);
        Ui.tapRow(grid, 1);
        // lastStarted drains the queue, so only the intent from this second tap is read.
        assertEquals(web.getDataString(), Ui.lastStarted(activity).intent.getDataString());

        Ui.waitUntil(() -> ContentServer.clickedIds.size() == 2);
        // Row 4 posts id 18 and row 1 posts id 15, in tap order.
        assertEquals(Arrays.asList("18", "15"), ContentServer.clickedIds);
    }

    @Test
    public void backOpensTheExitScreenOnlineWhoseResultEndsOrKeepsHome() {
        MainActivity home = Robolectric.buildActivity(MainActivity.class).setup().get();
        home.onBackPressed();
        IntentForResult exit = Ui.lastStarted(home);
        // The exit screen is requested with request code 10001.
        assertEquals(10001, exit.requestCode);
        assertEquals(AdsActivity.class.getName(), exit.intent.getComponent().getClassName());
        // The AdNetwork lines logged so far; each ad request adds one line under that tag.
        int ads = ShadowLog.getLogsForTag("AdNetwork").size();
        // RESULT_CANCELED keeps home open and requests exactly one full-screen ad.
        shadowOf(home).receiveResult(exit.intent, Activity.RESULT_CANCELED, null);
        assertFalse(home.isFinishing());
        assertEquals(ads + 1, ShadowLog.getLogsForTag("AdNetwork").size());
        // RESULT_OK finishes home.
        shadowOf(home).receiveResult(exit.intent, Activity.RESULT_OK, null);
        assertTrue(home.isFinishing());

        MainActivity offline = Robolectric.buildActivity(MainActivity.class).setup().get();
        // A null active network reads as offline, so back finishes home without starting the exit
        // screen.
        shadowOf((ConnectivityManager) offline.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        offline.onBackPressed();
        assertTrue(offline.isFinishing());
        assertNull(Ui.lastStarted(offline));
    }
}
