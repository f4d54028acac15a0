package com.privero.tv.photoframe;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.privero.tv.photoframe.Util.SharedPrefs;

import contentserver.ContentServer;

import org.json.JSONObject;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    @BeforeClass
    public static void startServer() throws Exception {
        ContentServer.start();
    }

    @Test
    public void startFillsSixAppGridFromServerAndStoresTemplates() throws Exception {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        RecyclerView grid = activity.findViewById(R.id.recyclerAds);
        Ui.waitUntil(() -> grid.getAdapter() != null && !SharedPrefs.getString(activity, "template_json").isEmpty());

        assertEquals(6, grid.getAdapter().getItemCount());
        assertEquals(3, ((GridLayoutManager) grid.getLayoutManager()).getSpanCount());
        assertEquals("App 14", ((TextView) grid.getChildAt(0).findViewById(R.id.txtName)).getText().toString());
        JSONObject templates = new JSONObject(SharedPrefs.getString(activity, "template_json"));
        assertEquals(3, templates.getJSONArray("photoframe").getJSONObject(0).getJSONArray("photoframe_data").length());
        assertEquals(new JSONObject(SharedPrefs.getString(activity, "ads_jason")).getJSONArray("list").length(), 5);
    }

    @Test
    public void homeLinksSendTheirIntents() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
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
        assertEquals(activity.getString(R.string.share_text) + "com.privero.tv.photoframe",
                share.getStringExtra(Intent.EXTRA_TEXT));

        activity.findViewById(R.id.imbWork).performClick();
        assertEquals(MyPhotoActivity.class.getName(), shadow.getNextStartedActivity().getComponent().getClassName());
    }
}
