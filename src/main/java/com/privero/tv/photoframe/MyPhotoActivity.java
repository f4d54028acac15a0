/*
 * Lists saved images in a three-column grid. It builds the album path from the external storage
 * root plus Constant.APP_PHOTO_ALBUM, creates the folder if it is missing, and passes the absolute
 * path of every entry to MyPhotoAdapter. goToShareActivity opens ShareActivity for a chosen path,
 * and any activity result reloads the grid, so changes made in a child screen show up on return.
 */
package com.privero.tv.photoframe;

import android.content.Intent;
import android.os.Bundle;
import android.os.Environment;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;

import com.privero.tv.photoframe.Adapter.MyPhotoAdapter;
import com.privero.tv.photoframe.Util.Constant;
import com.privero.tv.photoframe.Util.StorageHelper;

import java.io.File;
import java.util.ArrayList;

public class MyPhotoActivity extends ParentActivity {

    StorageHelper storageHelper;
    RecyclerView recyclerMyPhoto;
    public GridLayoutManager gridLayoutManager;
    MyPhotoAdapter myPhotoAdapter;
    ArrayList<String> mPathList;
    private File[] listFile;
    File file;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.my_photo_activity);
        showToolbar("My Photo");
        initUI();
        initClickEvents();
        displayAdmobBanner(this);
        session.displayFullAds();
    }

    @Override
    public void initUI() {

        recyclerMyPhoto = (RecyclerView) findViewById(R.id.recyclerMyPhoto);

        gridLayoutManager = new GridLayoutManager(this, 3, RecyclerView.VERTICAL, false);
        recyclerMyPhoto.setLayoutManager(gridLayoutManager);

        storageHelper = new StorageHelper();
        mPathList = new ArrayList<>();


        // initUI loads the photos itself, so the grid is filled before onCreate goes on to
        // initClickEvents.
        doGetMyPhoto();


    }

    private void doGetMyPhoto() {
        // Cleared first so that a reload from onActivityResult does not duplicate entries. If
        // storage is not both available and writable, the list stays empty and no new adapter is
        // set.
        mPathList.clear();
        if (storageHelper.isExternalStorageAvailable() && storageHelper.isExternalStorageAvailableAndWriteable()) {

            String path = Environment
                    .getExternalStorageDirectory().toString()
                    + "/"
                    + Constant.APP_PHOTO_ALBUM + "/";
            file = new File(path);

            if (!file.exists()) {
                // mkdir creates only the last folder, which is enough here because its parent is
                // the storage root; a failed mkdir is absorbed by the null check below.
                file.mkdir();
            }

            listFile = file.listFiles();
            // listFiles() returns null when the album folder could not be created or read
            if (listFile == null) {
                listFile = new File[0];
            }

            Log.e("Size", listFile.length + "=======================");

            // Every entry is added, with no filter on file type, in whatever order listFiles
            // returns.
            for (int i = 0; i < listFile.length; i++) {

                mPathList.add(listFile[i].getAbsolutePath());

            }
            myPhotoAdapter = new MyPhotoAdapter(this, mPathList);
            recyclerMyPhoto.setAdapter(myPhotoAdapter);
        }
    }

    public void goToShareActivity(String path){
        Intent in = new Intent(this,ShareActivity.class);
        // The path travels as a string extra under KEY_IMAGE_PATH, which ShareActivity must read
        // with the same key.
        in.putExtra(Constant.KEY_IMAGE_PATH,path);
        startActivity(in);
    }

    @Override
    public void initClickEvents() {

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        doGetMyPhoto();

    }
}
