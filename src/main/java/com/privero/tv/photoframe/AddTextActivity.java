/*
 * Lets the user type text, style it and export it as a bitmap sticker. onCreate finds the views,
 * loads ten asset fonts into the horizontal style list, then wires the listeners. Every listener
 * edits the preview TextView txtName directly, so the chosen style, color, opacity and gradient
 * shader live only on that view. When the done menu item is picked, doSaveText renders the
 * lnvImageStyle container to a Bitmap, passes it to session, and returns the typed text to the
 * caller through the result intent.
 */
package com.privero.tv.photoframe;

import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Point;
import android.graphics.Shader;
import android.graphics.Typeface;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import com.flask.colorpicker.ColorPickerView;
import com.flask.colorpicker.OnColorSelectedListener;
import com.flask.colorpicker.builder.ColorPickerClickListener;
import com.flask.colorpicker.builder.ColorPickerDialogBuilder;
import com.privero.tv.photoframe.Adapter.TextStyleAdapter;
import com.privero.tv.photoframe.widget.GradientManager;

import java.util.ArrayList;
import java.util.Random;

public class AddTextActivity extends ParentActivity {


    /**
     * Style constant used with typeface by the four style buttons.
     */
    int fontStyle = Typeface.NORMAL;
    /**
     * Mirrors the edit box. It is written on every keystroke and read again from the EditText in
     * doSaveText.
     */
    String text;
    /**
     * Seeds the color picker, so reopening it starts at the last confirmed color. Only the
     * picker's ok button changes it.
     */
    int selectedColor = Color.WHITE;
    public GridLayoutManager gridLayoutManager;
    public TextStyleAdapter textStyleAdapter;
    public ArrayList<Typeface> mTextStyle;
    RecyclerView recyclerTextStyle;
    private EditText edtText;
    SeekBar seekBarOpacity;
    /**
     * Font passed together with fontStyle to txtName.setTypeface by every style button.
     */
    public Typeface typeface;
    public TextView txtName;
    private ImageView imgBold, imgNormal, imgItalic, imgBoldItalic, imgPickColor,imgColorEffect;
    /**
     * Recomputed on each color effect click; the last shader stays on txtName's paint until the
     * next click replaces it.
     */
    private Shader shader;
    private GradientManager mGradientManager;
    private int mWidth;
    private int mHeight;
    private Random mRandom = new Random();
    LinearLayout lnvImageStyle;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Order matters: initUI must run first, because initData sets the adapter on
        // recyclerTextStyle and initClickEvents attaches listeners to the views it finds.
        setContentView(R.layout.add_text_activity);
        showToolbar("Add Text");
        initUI();
        initData();
        initClickEvents();
        displayAdmobBanner(this);
        session.displayFullAds();
    }

    @Override
    public void initUI() {
        edtText = (EditText) findViewById(R.id.edtText);
        txtName = (TextView) findViewById(R.id.txtName);
        imgBold = (ImageView) findViewById(R.id.imgBold);
        imgNormal = (ImageView) findViewById(R.id.imgNormal);
        imgItalic = (ImageView) findViewById(R.id.imgItalic);
        imgBoldItalic = (ImageView) findViewById(R.id.imgBoldItalic);
        imgPickColor = (ImageView) findViewById(R.id.imgPickColor);
        imgColorEffect = (ImageView) findViewById(R.id.imgColorEffect);
        recyclerTextStyle = (RecyclerView) findViewById(R.id.recyclerTextStyle);
        seekBarOpacity = (SeekBar) findViewById(R.id.seekBarOpacity);
        lnvImageStyle = (LinearLayout) findViewById(R.id.lnvImageStyle);
        // One span with horizontal orientation gives a single row of font samples that scrolls
        // sideways.
        gridLayoutManager = new GridLayoutManager(AddTextActivity.this, 1, GridLayoutManager.HORIZONTAL, false);
        recyclerTextStyle.setLayoutManager(gridLayoutManager);
    }
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        MenuInflater menuInflater = getMenuInflater();
        menuInflater.inflate(R.menu.menu, menu);
        menu.findItem(R.id.menu_done).setVisible(true);
        return true;
    }
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case R.id.menu_done:
                doSaveText();
                break;
        }
        // The done item is handled above, but the call still goes to super so the parent can
        // handle items such as the toolbar's home button.
        return super.onOptionsItemSelected(item);
    }
    @Override
    public void initClickEvents() {
        edtText.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                text = s.toString();
                txtName.setText(text);
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count,
                                          int after) {
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
        seekBarOpacity.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // The float cast keeps the fraction. Progress 40 gives alpha 0.4; integer division
                // would turn every progress below 100 into 0.
                float alpha = (float) progress /100 ;
                Log.e("Alpha",alpha+"      "+progress);
                txtName.setAlpha(alpha);
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }
        });
        imgBold.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                fontStyle = Typeface.BOLD;

                // Applies the stored typeface with the new style. Later font or color changes do
                // not reset fontStyle.
                txtName.setTypeface(typeface, fontStyle);
                session.displayFullAds();
            }
        });
        imgBoldItalic.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                fontStyle = Typeface.BOLD_ITALIC;

                txtName.setTypeface(typeface, fontStyle);
                session.displayFullAds();
            }
        });
        imgItalic.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                fontStyle = Typeface.ITALIC;
                txtName.setTypeface(typeface, fontStyle);
                session.displayFullAds();
            }
        });
        imgNormal.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                fontStyle = Typeface.NORMAL;

                txtName.setTypeface(typeface, fontStyle);
                session.displayFullAds();
            }
        });
        imgPickColor.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                session.displayFullAds();
                ColorPickerDialogBuilder
                        .with(AddTextActivity.this)
                        .setTitle("Apply Frames Effect")
                        .initialColor(selectedColor)
                        .wheelType(ColorPickerView.WHEEL_TYPE.FLOWER)
                        .density(12)
                        .setOnColorSelectedListener(new OnColorSelectedListener() {
                            @Override
                            public void onColorSelected(int selectedColor) {
                                Toast.makeText(AddTextActivity.this, "onColorSelected: 0x"
                                        + Integer.toHexString(selectedColor), Toast.LENGTH_SHORT).show();
                            }
                        })
                        .setPositiveButton("ok", new ColorPickerClickListener() {
                            @Override
                            public void onClick(DialogInterface d, int lastSelectedColor, Integer[] allColors) {
                                // Only the ok button commits a color. The selection listener and
                                // cancel change neither selectedColor nor the preview.
                                selectedColor = lastSelectedColor;
                                txtName.setTextColor(selectedColor);
                            }
                        })
                        .setNegativeButton("cancel", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                            }
                        })
                        .build()
                        .show();
            }
        });
        imgColorEffect.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                session.displayFullAds();
                // Reads the preview's current laid-out size, which follows the text typed so far.
                mWidth = txtName.getWidth();
                mHeight = txtName.getHeight();

                // Width and height become the Point handed to GradientManager, so the gradient is
                // built from the preview's size at the moment of the click.
                Point mCenterPoint = new Point(mWidth, mHeight);
                mGradientManager = new GradientManager(AddTextActivity.this, mCenterPoint);
                // nextInt(3) returns 0, 1 or 2 with equal chance, choosing linear, radial or sweep
                // in turn.
                int randomNextInt = mRandom.nextInt(3);

                if(randomNextInt == 0) {
                    shader =  mGradientManager.getRandomLinearGradient();
                } else if(randomNextInt == 1) {
                    shader =  mGradientManager.getRandomRadialGradient();
                } else {
                    shader = mGradientManager.getRandomSweepGradient();
                }

                // The shader goes on the TextView's own Paint rather than being passed through a
                // setter, so it persists across later text edits until another click replaces it.
                txtName.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
                txtName.getPaint().setShader(shader);
            }
        });
    }

    public void doSaveText() {
        edtText.setError(null);
        text = edtText.getText().toString();
        // Empty input leaves the activity open and only turns the hint red with a prompt. Nothing
        // is saved and no result is set.
        if (text.length() < 1) {
            edtText.setHintTextColor(Color.RED);
            edtText.setHint("Please input text");

        } else {
            lnvImageStyle.setDrawingCacheEnabled(true);
            // UNSPECIFIED specs let the container take the size its content wants, independent of
            // the screen. The layout at 0,0 then fixes that size before the drawing cache is
            // built.
            lnvImageStyle.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED), View.MeasureSpec
                    .makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
            lnvImageStyle.layout(0, 0, lnvImageStyle.getMeasuredWidth(), lnvImageStyle
                    .getMeasuredHeight());
            lnvImageStyle.buildDrawingCache(true);
            // The cache is read before it is disabled on the next line, because disabling it
            // releases the cached drawing.
            Bitmap b = Bitmap.createBitmap(lnvImageStyle.getDrawingCache());
            lnvImageStyle.setDrawingCacheEnabled(false);
            session.setBitmapTextSticker(b);
            // Reuses the launching intent as the result, adding the text under "text"; the sticker
            // bitmap goes through session instead.
            Intent data= getIntent();
            data.putExtra("text",text);
            setResult(RESULT_OK,data);
            finish();
        }
    }

    public void initData() {
        mTextStyle = new ArrayList<Typeface>();
        // Loads fonts/1.ttf through fonts/10.ttf, so the adapter always receives ten typefaces in
        // file-number order.
        for(int i = 1;i<11;i++)
        {
            Typeface typeface = Typeface.createFromAsset(
                    getAssets(), "fonts/" + i + ".ttf");
            mTextStyle.add(typeface);
        }
        textStyleAdapter = new TextStyleAdapter(AddTextActivity.this, mTextStyle);
        recyclerTextStyle.setAdapter(textStyleAdapter);

    }
}
