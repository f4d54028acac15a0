package com.privero.tv.photoframe;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Bundle;
import android.os.Environment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.Toast;

import com.privero.tv.photoframe.Adapter.PhotoFrameAdapter;
import com.privero.tv.photoframe.Adapter.WallpaperAdapter;
import com.privero.tv.photoframe.Util.Constant;
import com.privero.tv.photoframe.Util.SharedPrefs;
import com.privero.tv.photoframe.Util.StorageHelper;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Puts the cropped photo in the chosen frame, on a wallpaper, with an optional text sticker, and
 * saves the composed picture into the album folder.
 */
public class EditorActivity extends ParentActivity {

    public ProgressBar pSpinnerProgress;
    FrameLayout frmEditor;
    ImageView imgWallpaper, imgPhoto, imgFrame, imgTextSticker;
    RecyclerView recyclerFrame, recyclerWallpaper;
    Button btnAddText, btnSave;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.editor_activity);
        showToolbar("Editor");
        initUI();
        initData();
        initClickEvents();
        displayAdmobBanner(this);
    }

    @Override
    public void initUI() {
        pSpinnerProgress = (ProgressBar) findViewById(R.id.pSpinnerProgress);
        frmEditor = (FrameLayout) findViewById(R.id.frmEditor);
        imgWallpaper = (ImageView) findViewById(R.id.imgWallpaper);
        imgPhoto = (ImageView) findViewById(R.id.imgPhoto);
        imgFrame = (ImageView) findViewById(R.id.imgFrame);
        imgTextSticker = (ImageView) findViewById(R.id.imgTextSticker);
        recyclerFrame = (RecyclerView) findViewById(R.id.recyclerFrame);
        recyclerWallpaper = (RecyclerView) findViewById(R.id.recyclerWallpaper);
        btnAddText = (Button) findViewById(R.id.btnAddText);
        btnSave = (Button) findViewById(R.id.btnSave);
        recyclerFrame.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        recyclerWallpaper.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        imgPhoto.setImageBitmap(session.getBitmapMainImage());
        imgFrame.setImageBitmap(session.getTemplateBitmap());
    }

    /**
     * Frames and wallpapers come from the template JSON that the home screen stored.
     */
    public void initData() {
        String json = SharedPrefs.getString(this, "template_json");
        recyclerFrame.setAdapter(new PhotoFrameAdapter(this, readImages(json, "photoframe", "photoframe_image")));
        recyclerWallpaper.setAdapter(new WallpaperAdapter(this, readImages(json, "wallpaper", "wallpaper_image")));
    }

    private ArrayList<String> readImages(String json, String group, String key) {
        ArrayList<String> images = new ArrayList<>();
        try {
            JSONArray data = new JSONObject(json).getJSONArray(group).getJSONObject(0).getJSONArray(group + "_data");
            for (int i = 0; i < data.length(); i++) {
                images.add(data.getJSONObject(i).getString(key));
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return images;
    }

    @Override
    public void initClickEvents() {
        btnAddText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivityForResult(new Intent(EditorActivity.this, AddTextActivity.class), Constant.ADD_TEXT);
            }
        });
        btnSave.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                doSaveImage();
            }
        });
    }

    public void doSetPhotoFrame(Bitmap bitmap) {
        imgFrame.setImageBitmap(bitmap);
    }

    public void doSetFrameWallpaper(Bitmap bitmap) {
        imgWallpaper.setImageBitmap(bitmap);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == Constant.ADD_TEXT && resultCode == RESULT_OK) {
            imgTextSticker.setImageBitmap(session.getBitmapTextSticker());
        }
    }

    /**
     * Draws the frame, photo, wallpaper and text as shown into a PNG file in the album folder,
     * then opens ShareActivity with its path.
     */
    public void doSaveImage() {
        if (!new StorageHelper().isExternalStorageAvailableAndWriteable()) {
            Toast.makeText(this, "Storage is not available", Toast.LENGTH_LONG).show();
            return;
        }
        Bitmap bitmap = Bitmap.createBitmap(frmEditor.getWidth(), frmEditor.getHeight(), Bitmap.Config.ARGB_8888);
        frmEditor.draw(new Canvas(bitmap));
        File album = new File(Environment.getExternalStorageDirectory(), Constant.APP_PHOTO_ALBUM);
        album.mkdirs();
        File file = new File(album, "photo_" + System.currentTimeMillis() + ".png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        } catch (IOException e) {
            Toast.makeText(this, e.getLocalizedMessage(), Toast.LENGTH_LONG).show();
            return;
        }
        Intent in = new Intent(this, ShareActivity.class);
        in.putExtra(Constant.KEY_IMAGE_PATH, file.getAbsolutePath());
        startActivity(in);
    }
}
