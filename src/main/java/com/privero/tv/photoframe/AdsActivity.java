/*
 * Shows promoted apps in three lists and opens the store listing when one is tapped. onCreate
 * wires the views and acts only when the network is available. It then either parses the ads JSON
 * cached in SharedPrefs under "ads_jason", or fetches it from Constant.ADS_URL and caches it
 * before binding. bindAdsData splits the JSON's "list" array by index into the top, new and
 * trading lists, each with its own adapter. Item taps post the app id to Constant.ADS_CLICK_URL
 * and open the store. The back key shows an exit sheet whose buttons set the result code the
 * caller receives.
 */
package com.privero.tv.photoframe;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageButton;
import android.widget.LinearLayout;

import com.marcoscg.dialogsheet.DialogSheet;
import com.privero.tv.photoframe.Adapter.NewAppsAdapter;
import com.privero.tv.photoframe.Adapter.TopAppsAdapter;
import com.privero.tv.photoframe.Adapter.TradingAppsAdapter;
import com.privero.tv.photoframe.Util.Constant;
import com.privero.tv.photoframe.Util.SharedPrefs;
import com.privero.tv.photoframe.interfacesHelper.GetApiResult;
import com.privero.tv.photoframe.interfacesHelper.RecyclerItemClickListener;
import com.privero.tv.photoframe.interfacesHelper.VerticalSpacingDecoration;
import com.privero.tv.photoframe.model.AdsModel;
import com.squareup.okhttp.FormEncodingBuilder;
import com.squareup.okhttp.RequestBody;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class AdsActivity extends ParentActivity {

    /**
     * Created once in onCreate. onBackPressed shows it again and rebinds its button listeners on
     * every press.
     */
    DialogSheet dialogSheet;
    Typeface tf;
    private RecyclerView gridTop3App, gridNewApp,listTradingApp;
    private ImageButton  btnBack;
    /**
     * Rebuilt by bindAdsData. The same list instance is given to its adapter, so a tapped position
     * indexes the matching item.
     */
    ArrayList<AdsModel> topAppList;
    ArrayList<AdsModel> newAppList;
    ArrayList<AdsModel> tradingAppList;
    NewAppsAdapter newAppsAdapter;
    TopAppsAdapter top3AppAdapter;
    TradingAppsAdapter tradingAppsAdapter;

    /**
     * Parsed ads payload. It stays null until the cache parses or a fetch succeeds, and
     * bindAdsData checks for that.
     */
    JSONObject jsonAdsObject = null;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        dialogSheet = new DialogSheet(this);
        dialogSheet.setView(R.layout.dialog_exit);
        tf = Typeface.createFromAsset(this.getAssets(), "fonts/1.ttf");

        // Fullscreen is set on the window before setContentView, so the layout is inflated into a
        // window that already has no status bar.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                 WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_ads);
        initUI();
        initClickEvents();
        // Turning off nested scrolling stops each RecyclerView from taking part in nested
        // scrolling with an ancestor.
        gridNewApp.setNestedScrollingEnabled(false);
        gridTop3App.setNestedScrollingEnabled(false);
        listTradingApp.setNestedScrollingEnabled(false);

        // Without a network nothing is bound, even when a cached payload exists.
        if (appUtility.isNetworkAvailable()) {
            // An empty stored string means nothing is cached yet, so the data is fetched.
            // Otherwise the cached copy is used, and a parse failure leaves the lists empty
            // without fetching again.
            if (SharedPrefs.getString(AdsActivity.this, "ads_jason").equals("")) {
                getAdsJSON();
            }
            else {
                try {
                    jsonAdsObject = new JSONObject(SharedPrefs.getString(AdsActivity.this, "ads_jason"));
                    bindAdsData();
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    @Override
    public void initUI() {
        btnBack = (ImageButton) findViewById(R.id.btnBack);
        gridTop3App = (RecyclerView) findViewById(R.id.gridTop3App);
        gridNewApp = (RecyclerView) findViewById(R.id.gridNewApp);
        listTradingApp = (RecyclerView) findViewById(R.id.gridTradingApp);
    }


    @Override
    public void initClickEvents() {
        btnBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setResult(RESULT_CANCELED);
                finish();
            }
        });

        // Each tap first reports the click with the app id. Both callbacks are empty, so the
        // report neither delays nor blocks opening the store.
        gridTop3App.addOnItemTouchListener(new RecyclerItemClickListener(AdsActivity.this, gridTop3App, new RecyclerItemClickListener.OnItemClickListener() {

            @Override
            public void onItemClick(View view, int position) {

                String app_id = topAppList.get(position).getApp_id();
                RequestBody body = new FormEncodingBuilder()
                        .add("id", app_id)
                        .build();
                aPiActivity.doPostResult(AdsActivity.this, Constant.ADS_CLICK_URL, body, new GetApiResult() {
                    @Override
                    public void onSuccesResult(JSONObject response) throws JSONException {

                    }

                    @Override
                    public void onFailureResult(String error, JSONObject response) throws JSONException {

                    }
                });

                // android_link holds the JSON "package_name", which is why goToAppMarket can use
                // it as the store id.
                String android_link = topAppList.get(position).getAndroid_link();
                goToAppMarket(android_link);
            }

            @Override
            public void onLongItemClick(View view, int position) {

            }
        }));

        gridNewApp.addOnItemTouchListener(new RecyclerItemClickListener(AdsActivity.this, gridNewApp, new RecyclerItemClickListener.OnItemClickListener() {

            @Override
            public void onItemClick(View view, int position) {
                String app_id = newAppList.get(position).getApp_id();
                RequestBody body = new FormEncodingBuilder()
                        .add("id", app_id)
                        .build();
                aPiActivity.doPostResult(AdsActivity.this, Constant.ADS_CLICK_URL, body, new GetApiResult() {
                    @Override
                    public void onSuccesResult(JSONObject response) throws JSONException {

                    }

                    @Override
                    public void onFailureResult(String error, JSONObject response) throws JSONException {

                    }
                });

                String android_link = newAppList.get(position).getAndroid_link();
                goToAppMarket(android_link);
            }

            @Override
            public void onLongItemClick(View view, int position) {

            }
        }));

        listTradingApp.addOnItemTouchListener(new RecyclerItemClickListener(AdsActivity.this, listTradingApp, new RecyclerItemClickListener.OnItemClickListener() {

            @Override
            public void onItemClick(View view, int position) {

                String app_id = tradingAppList.get(position).getApp_id();
                RequestBody body = new FormEncodingBuilder()
                        .add("id", app_id)
                        .build();
                aPiActivity.doPostResult(AdsActivity.this, Constant.ADS_CLICK_URL, body, new GetApiResult() {
                    @Override
                    public void onSuccesResult(JSONObject response) throws JSONException {

                    }

                    @Override
                    public void onFailureResult(String error, JSONObject response) throws JSONException {

                    }
                });

                String android_link = tradingAppList.get(position).getAndroid_link();
                goToAppMarket(android_link);
            }

            @Override
            public void onLongItemClick(View view, int position) {

            }
        }));
    }


    @Override
    public void onBackPressed() {
        // The sheet is shown first, then its buttons are looked up in the inflated view and given
        // fresh listeners.
        dialogSheet.show();
        View view = dialogSheet.getInflatedView();
        LinearLayout lnvRateUs = (LinearLayout) view.findViewById(R.id.lnvRateUs);
        ImageButton imbNo = (ImageButton) view.findViewById(R.id.imbNo);
        ImageButton imbYes = (ImageButton) view.findViewById(R.id.imbYes);
        ImageButton imbHome = (ImageButton) view.findViewById(R.id.imbHome);
        // Home returns RESULT_CANCELED and Yes returns RESULT_OK, both finishing the activity. No
        // only dismisses the sheet and stays here.
        imbHome.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setResult(RESULT_CANCELED);
                dialogSheet.dismiss();
                finish();

            }
        });
        imbNo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialogSheet.dismiss();
            }
        });
        imbYes.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialogSheet.dismiss();
                setResult(RESULT_OK);
                finish();
            }
        });
        lnvRateUs.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Rate us opens this app's own store page, using its package name as the id.
                final String appPackageName = getPackageName();
                goToAppMarket(appPackageName);
            }
        });
    }


    public void goToAppMarket(String appId) {
        Uri uri = Uri.parse("market://details?id=" + appId);
        Intent goToMarket = new Intent(Intent.ACTION_VIEW, uri);
        // NO_HISTORY keeps the store screen out of the history stack, and MULTIPLE_TASK with
        // NEW_DOCUMENT opens it as a separate task.
        goToMarket.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY |
                Intent.FLAG_ACTIVITY_MULTIPLE_TASK |
                Intent.FLAG_ACTIVITY_NEW_DOCUMENT);
        try {
            startActivity(goToMarket);
        } catch (ActivityNotFoundException e) {
            startActivity(new Intent(Intent.ACTION_VIEW,
                    Uri.parse("http://play.google.com/store/apps/details?id=" + appId)));
        }
    }

    public void bindAdsData() {
        // The lists are recreated before the status check, so a failed or missing status still
        // leaves them empty rather than null.
        topAppList = new ArrayList<>();
        newAppList = new ArrayList<>();
        tradingAppList = new ArrayList<>();
        try {
            // Status is compared as the string "true". Any exception, such as a missing key, is
            // swallowed and no list is bound.
            if (null != jsonAdsObject && jsonAdsObject.getString("status").equals("true")) {
                bindTop3Ads();
                bindNewApp();
                bindTradingApp();

            }
        } catch (Exception e) {

        }
    }

    private void bindTop3Ads() {

        try {

            // Inside Categories
            // Zero Index: Top 3 Apps
            // One Index: Trending Apps
            // Two Index: New Apps

            JSONArray data = jsonAdsObject.getJSONArray("list");
            // Index 0 holds the top apps.
            JSONObject object = data.getJSONObject(0);
            JSONArray dataArray = object.getJSONArray("app");


            for (int i = 0; i < dataArray.length(); i++) {
                // Caps the top list at three items: with five apps, indices 0, 1 and 2 are added
                // and the loop stops at 3.
                if (i > 2)
                    break;

                JSONObject appObject = dataArray.getJSONObject(i);
                AdsModel model = new AdsModel();
                model.setApp_id(appObject.getString("app_id"));
                model.setApp_name(appObject.getString("app_name"));
                model.setAndroid_link(appObject.getString("package_name"));
                model.setApp_logo(appObject.getString("icon"));
                // Size, downloads and rating come from appUtility's random getters, not from the
                // JSON, so they change on every bind.
                model.setApp_size(appUtility.getAppRandomSize());
                model.setDownload(appUtility.getAppRandomDownload());
                model.setRating(appUtility.getAppRandomRating());

                topAppList.add(model);
            }
            Log.e("Size", "" + topAppList.size()+"---");
            // Three columns, matching the three-item cap.
            GridLayoutManager layoutManager = new GridLayoutManager(getApplicationContext(), 3);
            layoutManager.setOrientation(GridLayoutManager.VERTICAL);
            gridTop3App.setLayoutManager(layoutManager);
            top3AppAdapter = new TopAppsAdapter(AdsActivity.this, topAppList);
            gridTop3App.setAdapter(top3AppAdapter);
        } catch (Exception error) {
            error.printStackTrace();
        }
    }

    private void bindNewApp() {

        try {
            JSONArray data = jsonAdsObject.getJSONArray("list");
            // Index 2 holds the new apps, with no cap on their count.
            JSONObject object = data.getJSONObject(2);
            JSONArray dataArray = object.getJSONArray("app");


            for (int i = 0; i < dataArray.length(); i++) {

                // A failing item stops the loop and skips the adapter. If item 1 lacks "icon", one
                // model is added but the grid shows nothing, while the other lists bind
                // independently.
                JSONObject appObject = dataArray.getJSONObject(i);
                AdsModel model = new AdsModel();
                model.setApp_id(appObject.getString("app_id"));
                model.setApp_name(appObject.getString("app_name"));
                model.setAndroid_link(appObject.getString("package_name"));
                model.setApp_logo(appObject.getString("icon"));
                model.setApp_size(appUtility.getAppRandomSize());
                model.setDownload(appUtility.getAppRandomDownload());
                model.setRating(appUtility.getAppRandomRating());

                newAppList.add(model);
            }
            Log.e("Size", "" + newAppList.size()+"---");
            GridLayoutManager layoutManager = new GridLayoutManager(getApplicationContext(), 3);
            layoutManager.setOrientation(GridLayoutManager.VERTICAL);
            gridNewApp.setLayoutManager(layoutManager);
            newAppsAdapter = new NewAppsAdapter(AdsActivity.this, newAppList);
            gridNewApp.setAdapter(newAppsAdapter);

        } catch (Exception error) {
            error.printStackTrace();
        }
    }

    private void bindTradingApp() {

        try {
            JSONArray data = jsonAdsObject.getJSONArray("list");
            // Index 1 holds this list, shown as a vertical single-column list rather than a grid.
            JSONObject object = data.getJSONObject(1);
            JSONArray dataArray = object.getJSONArray("app");


            for (int i = 0; i < dataArray.length(); i++) {

                JSONObject appObject = dataArray.getJSONObject(i);
                AdsModel model = new AdsModel();
                model.setApp_id(appObject.getString("app_id"));
                model.setApp_name(appObject.getString("app_name"));
                model.setAndroid_link(appObject.getString("package_name"));
                model.setApp_logo(appObject.getString("icon"));
                model.setApp_size(appUtility.getAppRandomSize());
                model.setDownload(appUtility.getAppRandomDownload());
                model.setRating(appUtility.getAppRandomRating());

                tradingAppList.add(model);
            }
            Log.e("Size", "" + tradingAppList.size()+"---");
            LinearLayoutManager layoutManager = new LinearLayoutManager(getApplicationContext());
            layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
            listTradingApp.setLayoutManager(layoutManager);
            tradingAppsAdapter = new TradingAppsAdapter(AdsActivity.this, tradingAppList);
            listTradingApp.setAdapter(tradingAppsAdapter);

            // Adds 10 of vertical spacing between the trading rows through
            // VerticalSpacingDecoration.
            listTradingApp.addItemDecoration(new VerticalSpacingDecoration(10));


        } catch (Exception error) {
            error.printStackTrace();
        }
    }

    public void getAdsJSON() {


        // The GET sends an empty parameter map.
        HashMap<String, String> map = new HashMap<>();
        aPiActivity.dogetResult(AdsActivity.this, Constant.ADS_URL, map, new GetApiResult() {
            @Override
            public void onSuccesResult(JSONObject response) throws JSONException {
                String adsJson = response.toString();
                // The raw response is cached before parsing, so the next launch reads SharedPrefs
                // instead of the network.
                SharedPrefs.save(AdsActivity.this, "ads_jason", adsJson);
                jsonAdsObject = new JSONObject(adsJson);
                bindAdsData();
            }

            // Failure does nothing: the screen stays empty and nothing is cached, so the next open
            // fetches again.
            @Override
            public void onFailureResult(String error, JSONObject response) throws JSONException {
            }
        });
    }
}
