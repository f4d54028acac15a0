/*
 * Shows frame templates in a four-column grid and passes the one the user picks on to
 * EditorActivity. Template image URLs come from the stickers JSON, read from preferencesHelper
 * when cached, or fetched from Constant.STICKER_URL and cached otherwise. setTemplateBitmap stores
 * the chosen bitmap on session, starts the editor and finishes this screen, so pressing back in
 * the editor skips this picker.
 */
package com.privero.tv.photoframe;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageButton;

import com.privero.tv.photoframe.Adapter.PhotoFrameTemplateAdapter;
import com.privero.tv.photoframe.Util.Constant;
import com.privero.tv.photoframe.interfacesHelper.GetApiResult;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class PhotoFrameTemplateActivity extends ParentActivity  {

    ImageButton imbClose;
    public RecyclerView recyclerObjectTemplate;
    public GridLayoutManager gridLayoutManager;
    ArrayList<String> mPhotoFrameTemplate;
    public PhotoFrameTemplateAdapter photoFrameTemplateAdapter;
    Bitmap bitmap;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.photoframe_template_activity);
        initUI();
        initClickEvents();
        displayAdmobBanner(this);
        session.displayFullAds();

    }

    @Override
    public void initUI() {
        imbClose = (ImageButton) findViewById(R.id.imbClose);
        recyclerObjectTemplate = (RecyclerView) findViewById(R.id.recyclerObjectTemplate);
        // Four columns, where the other grids in the app use three.
        gridLayoutManager = new GridLayoutManager(this,4,RecyclerView.VERTICAL,false);
        recyclerObjectTemplate.setLayoutManager(gridLayoutManager);
        getStickers();

    }

    @Override
    public void initClickEvents() {
        imbClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                PhotoFrameTemplateActivity.this.setResult(RESULT_CANCELED);
                finish();


            }
        });

    }

    public void getStickers(){
        // A new list on every call, so templates never build up across repeated loads.
        mPhotoFrameTemplate = new ArrayList<>();
        mPhotoFrameTemplate.clear();
        if (preferencesHelper.getStickers().equals("")) {

            HashMap<String, String> params = new HashMap<String, String>();
            aPiActivity.dogetResult(PhotoFrameTemplateActivity.this, Constant.STICKER_URL, params, new GetApiResult() {
                @Override
                public void onSuccesResult(JSONObject jsonObject) throws JSONException {
                    String stickersJson = jsonObject.toString();

                    // Cached before use so later opens skip the network; setUpSticker drops a reply
                    // it can't read, so the next open fetches again.
                    preferencesHelper.setStickers(stickersJson);

                    setUpSticker(stickersJson);

                }

                @Override
                public void onFailureResult(String s, JSONObject jsonObject) throws JSONException {

                }
            });
        } else {
            setUpSticker(preferencesHelper.getStickers());
        }
    }

    public void setUpSticker(String stickersJson) {
        try {
            JSONObject json = new JSONObject(stickersJson);
            // Only the first element of "photoframe" is read; a missing key anywhere on this path
            // throws into the outer catch.
            JSONArray jsonArray = json.getJSONArray("photoframe").getJSONObject(0).getJSONArray("photoframe_data");
            for (int i = 0; i < jsonArray.length(); i++) {
                JSONObject object = null;
                // Each item is parsed on its own, so an entry without photoframe_image is skipped
                // while the rest still load; with five items and the third malformed, for example,
                // four templates are shown.
                try {
                    object = jsonArray.getJSONObject(i);
                    String stickerUrl = object.getString("photoframe_image");


                    mPhotoFrameTemplate.add(stickerUrl);

                } catch (JSONException e) {
                    e.printStackTrace();
                }


            }
            // The adapter is set only when the outer structure parsed; if every item was skipped,
            // the grid gets an adapter over an empty list.
            photoFrameTemplateAdapter = new PhotoFrameTemplateAdapter(PhotoFrameTemplateActivity.this,mPhotoFrameTemplate);
            recyclerObjectTemplate.setAdapter(photoFrameTemplateAdapter);

        } catch (JSONException e) {
            e.printStackTrace();
            preferencesHelper.setStickers("");
        }

    }
    /**
     * The bitmap is passed through session rather than the intent, so EditorActivity must read it
     * from session. finish removes this picker from the back stack.
     */
    public void setTemplateBitmap(Bitmap templateBitmap){
        Intent in = new Intent(PhotoFrameTemplateActivity.this,EditorActivity.class);
        session.setTemplateBitmap(templateBitmap);
        startActivity(in);
        finish();
    }

}
