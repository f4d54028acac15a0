/*
 * Home screen of the photo-frame flow: the user picks a photo from the camera or gallery, the
 * decoded bitmap is stored on the shared session, and onActivityResult chains CropActivity and
 * then PhotoFrameTemplateActivity. At startup it also fetches the sticker JSON and stores it, and
 * shows a three-column grid of up to six promoted apps. That grid is read from the cached
 * "ads_jason" preference, or fetched once when the preference is empty. Tapping a promoted app
 * posts its id to the click endpoint and opens its store page. Pressing back while online routes
 * through AdsActivity, and this activity finishes only when that screen returns OK.
 */
package com.privero.tv.photoframe;

import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.Toast;

import com.privero.tv.photoframe.Adapter.AdsGridAdapter;
import com.privero.tv.photoframe.Util.BitmapManager;
import com.privero.tv.photoframe.Util.Constant;
import com.privero.tv.photoframe.Util.FileUtils;
import com.privero.tv.photoframe.Util.SharedPrefs;
import com.privero.tv.photoframe.interfacesHelper.GetApiResult;
import com.privero.tv.photoframe.interfacesHelper.RecyclerItemClickListener;
import com.privero.tv.photoframe.model.AdsModel;
import com.squareup.okhttp.FormEncodingBuilder;
import com.squareup.okhttp.RequestBody;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MainActivity extends ParentActivity {

    private ImageButton imbPrivacyPolicy, imbRate, imbShare, imbWork;
    ImageView imgLetStart;
    RecyclerView recyclerAds;
    AdsGridAdapter adsGridAdapter;

    /**
     * bindNewApp hands this same list object to AdsGridAdapter, so a position reported by the
     * grid's click listener indexes straight into it.
     */
    ArrayList<AdsModel> newAppList;

    Dialog adsDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.main_activity);
        // initUI must run first, because initClickEvents and initAdsData both use the views it
        // looks up.
        initUI();
        initClickEvents();
        initAdsData();
        getStickers();
        session.displayConfirmAds();

    }

    @Override
    public void initUI() {
        imbPrivacyPolicy = (ImageButton) findViewById(R.id.imbPrivacyPolicy);
        imbRate = (ImageButton) findViewById(R.id.imbRate);
        imbShare = (ImageButton) findViewById(R.id.imbShare);
        imbWork = (ImageButton) findViewById(R.id.imbWork);
        imgLetStart = (ImageView) findViewById(R.id.imgLetStart);
        recyclerAds = (RecyclerView) findViewById(R.id.recyclerAds);
    }

    @Override
    public void initClickEvents() {
        imgLetStart.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showImagePickDialog();
            }
        });

        imbPrivacyPolicy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The page path is appended to SERVER_NAME with no separator, so SERVER_NAME must
                // end with a slash for the URL to be valid.
                String url = Constant.SERVER_NAME + "Privacy/index.html";
                Intent i = new Intent(Intent.ACTION_VIEW);
                i.setData(Uri.parse(url));
                startActivity(i);
            }
        });

        imbRate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                final String appPackageName = getPackageName();
                // The market: scheme resolves only when a store app is installed; otherwise
                // ActivityNotFoundException falls back to the store's web page in a browser.
                try {
                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + appPackageName)));
                } catch (android.content.ActivityNotFoundException anfe) {
                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("http://play.google.com/store/apps/details?id="
                            + appPackageName)));
                }
            }
        });

        imbShare.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String appPackageName = getPackageName();
                try {
                    Intent intent = new Intent();
                    intent.setAction(Intent.ACTION_SEND);
                    // The package name is appended directly after the share_text resource, so that
                    // string must end with whatever link prefix or separator should come before
                    // the package name.
                    intent.putExtra(Intent.EXTRA_TEXT, getResources().getString(R.string.share_text) + appPackageName);
                    intent.setType("text/plain");
                    startActivity(intent);
                } catch (ActivityNotFoundException e) {
                }
            }
        });

        imbWork.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent i = new Intent(MainActivity.this, MyPhotoActivity.class);
                startActivity(i);

            }
        });

        // Taps are detected by a touch listener on the RecyclerView, not by the adapter, and the
        // positions refer to the adapter built in bindNewApp over newAppList.
        recyclerAds.addOnItemTouchListener(new RecyclerItemClickListener(this, recyclerAds, new RecyclerItemClickListener.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {

                String app_id = newAppList.get(position).getApp_id();

                RequestBody requestClick = new FormEncodingBuilder()
                        .add("id", app_id)
                        .build();

                // The click report is fire-and-forget: both callbacks are empty, and the store
                // page opens right after, without waiting for the response.
                aPiActivity.doPostResult(MainActivity.this, Constant.ADS_CLICK_URL, requestClick, new GetApiResult() {

                    @Override
                    public void onSuccesResult(JSONObject jsonObject) throws JSONException {

                    }

                    @Override
                    public void onFailureResult(String s, JSONObject jsonObject) throws JSONException {

                    }
                });

                // The ads JSON "package_name" is stored as android_link, so goToAppMarket receives
                // a bare package id, not a URL.
                String android_link = newAppList.get(position).getAndroid_link();
                goToAppMarket(android_link);
            }

            @Override
            public void onLongItemClick(View view, int position) {

            }
        }));

    }

    /**
     * The link is appended after details?id=, so it must be a package name. NO_HISTORY keeps the
     * store page off the back stack, and NEW_DOCUMENT with MULTIPLE_TASK opens it as its own
     * recents entry; the web fallback carries none of these flags.
     */
    public void goToAppMarket(String android_link) {
        Uri uri = Uri.parse("market://details?id=" + android_link);
        Intent goToMarket = new Intent(Intent.ACTION_VIEW, uri);
        goToMarket.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY |
                Intent.FLAG_ACTIVITY_NEW_DOCUMENT |
                Intent.FLAG_ACTIVITY_MULTIPLE_TASK);
        try {
            startActivity(goToMarket);
        } catch (ActivityNotFoundException e) {
            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("http://play.google.com/store/apps/details?id=" + android_link)));
        }
    }


    /**
     * Stores the whole successful response under "template_json"; failures are ignored, so any
     * value written by an earlier fetch stays in place.
     */
    public void getStickers() {

        HashMap<String, String> params = new HashMap<String, String>();
        aPiActivity.dogetResult(MainActivity.this, Constant.STICKER_URL, params, new GetApiResult() {
            @Override
            public void onSuccesResult(JSONObject jsonObject) throws JSONException {
                String templateJson = jsonObject.toString();
                SharedPrefs.save(MainActivity.this, "template_json", templateJson);
            }

            @Override
            public void onFailureResult(String s, JSONObject jsonObject) throws JSONException {

            }
        });


    }


    public void showImagePickDialog() {



        // The dialog is not cancelable, so back and outside taps don't close it and the user must
        // tap camera, gallery or close. Every choice dismisses the dialog first, and only close
        // calls session.displayFullAds.
        final Dialog imageDialog = new Dialog(this);
        imageDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        imageDialog.setCancelable(false);
        imageDialog.setContentView(R.layout.capture_photo_dialog);
        final ImageView close = (ImageView) imageDialog.findViewById(R.id.imbClose);
        final ImageView imgCamera = (ImageView) imageDialog.findViewById(R.id.imgCamera);
        final ImageView imgGallery = (ImageView) imageDialog.findViewById(R.id.imgGallary);

        close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                imageDialog.dismiss();
                session.displayFullAds();
            }
        });

        imgCamera.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                imageDialog.dismiss();
                Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                // The photo comes back to onActivityResult under CAMERA_REQUEST; gallery picks
                // come back under PICK_IMAGE_REQUEST.
                startActivityForResult(intent, Constant.CAMERA_REQUEST);
            }
        });

        imgGallery.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                imageDialog.dismiss();
                Intent intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                intent.setType("image/*");
                startActivityForResult(Intent.createChooser(intent, "Select File"), Constant.PICK_IMAGE_REQUEST);
            }
        });

        imageDialog.show();


    }

    private void initAdsData() {

        // The network is used only while the cache is empty; nothing in this class replaces a
        // stored reply, so the same ad list is shown across launches once one fetch succeeds.
        if (!SharedPrefs.getString(MainActivity.this, "ads_jason").equals("")) {
            bindNewApp(SharedPrefs.getString(MainActivity.this, "ads_jason"));
        } else {
            getAdsJSON();
        }
    }

    public void getAdsJSON() {

        HashMap<String, String> params = new HashMap<String, String>();
        // The raw response is cached only on success; after a failure nothing is stored, so the
        // next launch tries again.
        aPiActivity.dogetResult(MainActivity.this, Constant.ADS_URL, params, new GetApiResult() {
            @Override
            public void onSuccesResult(JSONObject jsonObject) throws JSONException {
                String adsJson = jsonObject.toString();

                SharedPrefs.save(MainActivity.this, "ads_jason", adsJson);
                // Reads back the value just saved instead of using adsJson directly; same
                // content either way.
                bindNewApp(SharedPrefs.getString(MainActivity.this, "ads_jason"));
            }

            @Override
            public void onFailureResult(String s, JSONObject jsonObject) throws JSONException {

            }
        });
    }


    /**
     * Expects {"status":"true","list":[...]} where the element at index 4 of "list" holds the
     * "app" array. A shorter list, a missing key or a bad entry throws into the catch below,
     * leaving newAppList with only the apps added before the failure and setting no adapter. A
     * status other than "true" also leaves the grid without an adapter.
     */
    public void bindNewApp(String adsJson) {

        newAppList = new ArrayList<>();

        try {
            JSONObject jsonObj = new JSONObject(adsJson);
            if (jsonObj != null) {
                if (jsonObj.getString("status").equals("true")) {
                    JSONArray jsonArray = jsonObj.getJSONArray("list").getJSONObject(4).getJSONArray("app");
                    for (int i = 0; i < jsonArray.length(); i++) {
                        // The loop still visits every entry but keeps only indices 0–5; with 10
                        // apps, for example, six are added (two full rows of the three-column
                        // grid) and indices 6–9 are ignored.
                        if (i < 6) {
                            JSONObject appObject = jsonArray.getJSONObject(i);
                            AdsModel model = new AdsModel();
                            model.setApp_id(appObject.getString("app_id"));
                            model.setApp_name(appObject.getString("app_name"));
                            model.setAndroid_link(appObject.getString("package_name"));
                            model.setApp_logo(appObject.getString("icon"));
                            newAppList.add(model);

                        }
                    }

                    Log.e("Size", newAppList.size() + "---");

                    GridLayoutManager lLayout = new GridLayoutManager(getApplicationContext(), 3);
                    lLayout.setOrientation(RecyclerView.VERTICAL);
                    recyclerAds.setLayoutManager(lLayout);

                    adsGridAdapter = new AdsGridAdapter(this, newAppList);
                    recyclerAds.setAdapter(adsGridAdapter);

                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * One dispatcher for every result. Gallery and camera picks become a bitmap on session and
     * start CropActivity under PICK_IMAGE_CROP, and an OK crop opens the template picker. Any
     * non-OK result calls session.displayFullAds, including a cancelled pick, a cancelled crop or
     * a cancelled ads screen.
     */
    @Override
    protected void onActivityResult(int requestCode, final int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Built up front and reused by all three pick branches.
        Intent cropIntent = new Intent(MainActivity.this, CropActivity.class);
        Log.e("result", "1");
        if (resultCode == RESULT_OK) {
            if (requestCode == Constant.PICK_IMAGE_REQUEST) {
                Uri uri = data.getData();
                // URIs from the Photos app's content provider are read through the content
                // resolver, and only when session reports a connection; offline, the pick is
                // dropped with no message.
                if (data.getData().toString().startsWith("content://com.google.android.apps.photos.content")) {
                    if (session.isConnectingToInternet()) {
                        try {
                            InputStream is = getContentResolver().openInputStream(uri);
                            if (is != null) {
                                Bitmap bitmap = BitmapFactory.decodeStream(is);
                                is.close();
                                // Gallery picks are resized before storing; camera results below
                                // are stored as they arrive.
                                bitmap = BitmapManager.resizeBitmap(bitmap);
                                session.setBitmapMainImage(bitmap);
                                startActivityForResult(cropIntent, Constant.PICK_IMAGE_CROP);
                            }
                        } catch (IOException e) {
                            e.printStackTrace();
                            Toast.makeText(this, e.getLocalizedMessage(), Toast.LENGTH_LONG).show();
                        }
                    }
                } else {

                    // Any other URI is turned into a local file by FileUtils and decoded from its
                    // absolute path.
                    File f = FileUtils.getFile(this, uri);
                    Bitmap bitmap = BitmapFactory.decodeFile(f.getAbsolutePath());
                    bitmap = BitmapManager.resizeBitmap(bitmap);
                    session.setBitmapMainImage(bitmap);
                    startActivityForResult(cropIntent, Constant.PICK_IMAGE_CROP);

                }

            } else if (requestCode == Constant.CAMERA_REQUEST) {
                Bundle extras = data.getExtras();
                // With no EXTRA_OUTPUT on the capture intent, the camera returns only a small
                // bitmap in the "data" extra, not a full-size file.
                Bitmap bitmap = (Bitmap) extras.get("data");
                session.setBitmapMainImage(bitmap);
                startActivityForResult(cropIntent, Constant.PICK_IMAGE_CROP);
            } else if (requestCode == Constant.PICK_IMAGE_CROP) {
                Intent intent = new Intent(MainActivity.this, PhotoFrameTemplateActivity.class);
                startActivity(intent);
            }

            // Checked apart from the chain above; 10001 is the request code onBackPressed uses for
            // AdsActivity, so an OK result from it closes the home screen.
            if (requestCode == 10001) {
                finish();
            }
        } else {

          session.displayFullAds();


        }
    }

    @Override
    public void onBackPressed() {
        // With a network, leaving goes through AdsActivity, and onActivityResult finishes this
        // screen only on RESULT_OK, so any other result keeps the user here. Offline, it finishes
        // at once.
        if (appUtility.isNetworkAvailable()) {
            Intent intent = new Intent(this, AdsActivity.class);
            startActivityForResult(intent, 10001);
        } else {
            finish();
        }
    }
}
