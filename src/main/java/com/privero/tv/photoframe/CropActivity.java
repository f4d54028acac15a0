package com.privero.tv.photoframe;

import android.graphics.Bitmap;
import android.graphics.Rect;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;

import com.privero.tv.photoframe.widget.CropView;

/**
 * Shows the session's photo with a crop rectangle; Done keeps only the marked part in the session
 * and returns RESULT_OK, back returns RESULT_CANCELED.
 */
public class CropActivity extends ParentActivity {

    CropView cropView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.crop_activity);
        showToolbar("Crop");
        initUI();
        initClickEvents();
    }

    @Override
    public void initUI() {
        cropView = (CropView) findViewById(R.id.cropView);
        cropView.setBitmap(session.getBitmapMainImage());
    }

    @Override
    public void initClickEvents() {
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.menu_done) {
            doCrop();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    public void doCrop() {
        Rect rect = cropView.getCropRect();
        Bitmap bitmap = session.getBitmapMainImage();
        session.setBitmapMainImage(Bitmap.createBitmap(bitmap, rect.left, rect.top, rect.width(), rect.height()));
        setResult(RESULT_OK);
        finish();
    }
}
