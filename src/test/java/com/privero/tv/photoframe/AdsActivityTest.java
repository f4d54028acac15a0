/*
 * Robolectric tests of AdsActivity, run against the content server that is started once for the
 * class. The first test waits for the top, trending and new lists to fill from the server. It then
 * checks their layouts and row text, taps one row in each list, and checks the store Uri that
 * opens and the ids the server records. The other tests cover cached ads whose status is false,
 * the exit sheet's buttons and the on-screen back button, each of which sets or keeps the activity
 * result. Every test builds its own activity, but the server and its clickedIds list are shared by
 * all of them.
 */
package com.privero.tv.photoframe;

import static android.app.Activity.RESULT_CANCELED;
import static android.app.Activity.RESULT_OK;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.privero.tv.photoframe.Util.SharedPrefs;

import contentserver.ContentServer;

import java.util.Arrays;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

/**
 * Native graphics mode makes Robolectric lay out and draw views with real pixels, so the row
 * positions and spacings read below are real measurements.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AdsActivityTest {

    /**
     * Runs once before any test in the class, so every activity built here talks to the same
     * running server.
     */
    @BeforeClass
    public static void startServer() throws Exception {
        ContentServer.start();
    }

    /**
     * The row is a child index among the views the RecyclerView has laid out, not an adapter
     * position; an index with no child, or a row without that view id, ends in a
     * NullPointerException.
     */
    private static String text(RecyclerView list, int row, int id) {
        return ((TextView) list.getChildAt(row).findViewById(id)).getText().toString();
    }

    @Test
    public void listsAreFilledFromTheServerAndTheirTapsPostTheIdAndOpenTheStore() {
        // setup() takes the activity through create, start and resume, which is what starts its
        // fetch from the server.
        AdsActivity ads = Robolectric.buildActivity(AdsActivity.class).setup().get();
        RecyclerView top = ads.findViewById(R.id.gridTop3App);
        RecyclerView trending = ads.findViewById(R.id.gridTradingApp);
        RecyclerView fresh = ads.findViewById(R.id.gridNewApp);
        // Only the new-apps list is awaited, so the top and trending lists are expected to be
        // filled by the time it holds 4 rows.
        Ui.waitUntil(() -> fresh.getChildCount() == 4);
        // The fetched reply is also cached in shared preferences under the key "ads_jason",
        // spelled as the activity uses it.
        assertFalse(SharedPrefs.getString(ads, "ads_jason").isEmpty());

        assertEquals(3, top.getChildCount());
        // Three items in a 3-span grid fill exactly one row.
        assertEquals(3, ((GridLayoutManager) top.getLayoutManager()).getSpanCount());
        assertEquals("App 1", text(top, 0, R.id.txtTitle));
        assertFalse(text(top, 0, R.id.txtRating).isEmpty());
        assertEquals(3, trending.getChildCount());
        assertEquals(LinearLayoutManager.VERTICAL, ((LinearLayoutManager) trending.getLayoutManager()).getOrientation());
        // The 10-pixel gap between the bottom of row 0 and the top of row 1 is the spacing the
        // list puts between its items.
        assertEquals(10, trending.getChildAt(1).getTop() - trending.getChildAt(0).getBottom());
        assertEquals("App 5", text(trending, 0, R.id.txtTitle));
        assertFalse(text(trending, 0, R.id.txtDownload).isEmpty());
        assertEquals(3, ((GridLayoutManager) fresh.getLayoutManager()).getSpanCount());
        assertEquals("App 11", text(fresh, 3, R.id.txtTitle));

        // Taps made by other tests in this class may already be recorded, so the shared list is
        // emptied before counting.
        ContentServer.clickedIds.clear();
        // The store intent is started at once on the tap and can be checked straight away, but the
        // id is posted to the server in the background, hence the wait after each tap.
        Ui.tapRow(top, 1);
        assertEquals("market://details?id=com.example.app2", Ui.lastStarted(ads).intent.getDataString());
        Ui.waitUntil(() -> ContentServer.clickedIds.size() == 1);
        Ui.tapRow(trending, 2);
        assertEquals("market://details?id=com.example.app7", Ui.lastStarted(ads).intent.getDataString());
        Ui.waitUntil(() -> ContentServer.clickedIds.size() == 2);
        Ui.tapRow(fresh, 3);
        assertEquals("market://details?id=com.example.app11", Ui.lastStarted(ads).intent.getDataString());
        Ui.waitUntil(() -> ContentServer.clickedIds.size() == 3);
        // The ids arrive in tap order: row 1 of top, row 2 of trending, row 3 of new.
        assertEquals(Arrays.asList("2", "7", "11"), ContentServer.clickedIds);
    }

    @Test
    public void cachedAdsWithAFalseStatusLeaveTheListsEmpty() {
        // The cache is written before the activity is built, so the activity reads this reply,
        // whose status is the string "false".
        SharedPrefs.save(org.robolectric.RuntimeEnvironment.getApplication(), "ads_jason",
                "{\"status\":\"false\",\"list\":[]}");
        AdsActivity ads = Robolectric.buildActivity(AdsActivity.class).setup().get();
        // The sum is zero only if all three lists are empty.
        assertEquals(0, ads.topAppList.size() + ads.tradingAppList.size() + ads.newAppList.size());
    }

    /** Back on the exit screen, then a tap on one of the sheet's buttons. */
    private static AdsActivity exitSheet(int button) {
        AdsActivity ads = Robolectric.buildActivity(AdsActivity.class).setup().get();
        ads.onBackPressed();
        // getLatestDialog returns the dialog shown most recently, which is the sheet opened by
        // back.
        Dialog sheet = ShadowDialog.getLatestDialog();
        assertTrue(sheet.isShowing());
        sheet.findViewById(button).performClick();
        return ads;
    }

    @Test
    public void exitSheetButtonsAndBackButtonSetTheResult() {
        // Yes finishes with RESULT_OK; Home finishes with RESULT_CANCELED; No only closes the
        // sheet; Rate us opens this app's own store page.
        AdsActivity yes = exitSheet(R.id.imbYes);
        assertTrue(yes.isFinishing());
        assertEquals(RESULT_OK, shadowOf(yes).getResultCode());

        AdsActivity home = exitSheet(R.id.imbHome);
        assertTrue(home.isFinishing());
        assertEquals(RESULT_CANCELED, shadowOf(home).getResultCode());

        AdsActivity no = exitSheet(R.id.imbNo);
        assertFalse(no.isFinishing());
        // The latest dialog is still the sheet, so a false isShowing shows that No dismissed it
        // while the activity stayed open.
        assertFalse(ShadowDialog.getLatestDialog().isShowing());

        AdsActivity rate = exitSheet(R.id.lnvRateUs);
        assertEquals("market://details?id=com.privero.tv.photoframe", Ui.lastStarted(rate).intent.getDataString());

        // Unlike system back, which opens the sheet, the btnBack view finishes at once with
        // RESULT_CANCELED.
        AdsActivity back = Robolectric.buildActivity(AdsActivity.class).setup().get();
        back.findViewById(R.id.btnBack).performClick();
        assertTrue(back.isFinishing());
        assertEquals(RESULT_CANCELED, shadowOf(back).getResultCode());
    }
}
