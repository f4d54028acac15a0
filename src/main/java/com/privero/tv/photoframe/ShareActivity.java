package com.privero.tv.photoframe;

import android.content.Intent;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;

import com.privero.tv.photoframe.Util.Constant;

import java.io.File;

/**
 * Shows the picture at KEY_IMAGE_PATH and shares it as an image.
 */
public class ShareActivity extends ParentActivity {

    ImageView imgShare;
    Button btnShare;
    String path;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.share_activity);
        showToolbar("Share");
        path = getIntent().getStringExtra(Constant.KEY_IMAGE_PATH);
        initUI();
        initClickEvents();
        displayAdmobBanner(this);
    }

    @Override
    public void initUI() {
        imgShare = (ImageView) findViewById(R.id.imgShare);
        btnShare = (Button) findViewById(R.id.btnShare);
        imgShare.setImageBitmap(BitmapFactory.decodeFile(path));
    }

    @Override
    public void initClickEvents() {
        btnShare.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(Intent.ACTION_SEND);
                intent.setType("image/*");
                intent.putExtra(Intent.EXTRA_STREAM, Uri.fromFile(new File(path)));
                startActivity(Intent.createChooser(intent, "Share"));
            }
        });
    }
}
