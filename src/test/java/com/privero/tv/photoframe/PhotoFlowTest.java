/*
 * End-to-end Robolectric tests of the photo flow. A photo comes from the camera or the gallery, is
 * held by Session as the main bitmap, and is cropped in CropActivity. It is then framed through
 * PhotoFrameTemplateActivity and EditorActivity, given text in AddTextActivity, saved to external
 * storage, listed by MyPhotoActivity and shared. Robolectric launches no screen on its own, so
 * each test takes the intent one activity started, builds the next activity from it, and hands
 * results back with receiveResult. The tests read and clear the main bitmap through a new Session
 * each time, so it outlives any one Session object; it is emptied before each test. Test photos
 * are red and blue halves, so crops and composites can be checked by colour.
 */
package com.privero.tv.photoframe;

import static android.app.Activity.RESULT_CANCELED;
import static android.app.Activity.RESULT_OK;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import com.privero.tv.photoframe.Util.Constant;
import com.privero.tv.photoframe.Util.PreferencesHelper;
import com.privero.tv.photoframe.Util.SharedPrefs;
import com.privero.tv.photoframe.widget.CropView;
import com.squareup.picasso.Picasso;

import contentserver.ContentServer;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.util.HashSet;
import java.util.Set;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class PhotoFlowTest {

    /**
     * FRAME_2 is the colour expected at the corner of the frame2 image the server returns;
     * WALLPAPER_1 is the colour expected somewhere in the wallpaper1 image.
     */
    static final int FRAME_2 = Color.rgb(200, 30, 120);
    static final int WALLPAPER_1 = Color.rgb(255, 230, 120);
    /**
     * Static because Robolectric creates the provider itself; it must be set before the provider
     * is queried.
     */
    static String mediaStorePath;

    /** The media store: it names the file behind each of its Uris in the DATA column. */
    public static class MediaStoreProvider extends ContentProvider {
        @Override public boolean onCreate() { return true; }
        /**
         * Every query returns one row with the same path, whatever Uri, projection or selection it
         * gets.
         */
        @Override public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
            MatrixCursor cursor = new MatrixCursor(new String[]{MediaStore.Images.Media.DATA});
            cursor.addRow(new Object[]{mediaStorePath});
            return cursor;
        }
        /**
         * The other operations do nothing and return null or 0.
         */
        @Override public String getType(Uri uri) { return null; }
        @Override public Uri insert(Uri uri, ContentValues values) { return null; }
        @Override public int delete(Uri uri, String selection, String[] args) { return 0; }
        @Override public int update(Uri uri, ContentValues values, String selection, String[] args) { return 0; }
    }

    @BeforeClass
    public static void startServer() throws Exception {
        ContentServer.start();
    }

    @Before
    public void emptySession() {
        // Session accepts a null context here; clearing the bitmap stops a photo from an earlier
        // test passing for a new one.
        new Session(null).setBitmapMainImage(null);
    }

    /** Left half red, right half blue. */
    static Bitmap halves(int width, int height) {
        // For halves(200, 100), columns 0 to 99 are red and columns 100 to 199 are blue.
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        canvas.drawColor(Color.BLUE);
        // The clip limits the second fill to the left half, so the blue is kept on the right.
        canvas.clipRect(0, 0, width / 2, height);
        canvas.drawColor(Color.RED);
        return bitmap;
    }

    static Bitmap sessionPhoto() {
        return new Session(null).getBitmapMainImage();
    }

    /**
     * Tapping imgLetStart shows the dialog offering camera, gallery and close.
     */
    static Dialog openPhotoDialog(MainActivity home) {
        home.findViewById(R.id.imgLetStart).performClick();
        return ShadowDialog.getLatestDialog();
    }

    /**
     * The started intent carries the pick intent under EXTRA_INTENT, so the ACTION_PICK check
     * reads it from there.
     */
    static IntentForResult pickFromGallery(MainActivity home) {
        openPhotoDialog(home).findViewById(R.id.imgGallary).performClick();
        IntentForResult pick = Ui.lastStarted(home);
        assertEquals(Constant.PICK_IMAGE_REQUEST, pick.requestCode);
        assertEquals(Intent.ACTION_PICK, ((Intent) pick.intent.getParcelableExtra(Intent.EXTRA_INTENT)).getAction());
        return pick;
    }

    static void assertCropStarted(MainActivity home) {
        IntentForResult crop = Ui.lastStarted(home);
        assertEquals(Constant.PICK_IMAGE_CROP, crop.requestCode);
        assertEquals(CropActivity.class.getName(), crop.intent.getComponent().getClassName());
    }

    @Test
    public void cameraPhotoIsCroppedFramedTextedSavedListedAndShared() throws Exception {
        // The save step writes to external storage, so storage is reported as mounted.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        MainActivity home = Robolectric.buildActivity(MainActivity.class).setup().get();
        // The template screen reads the cached template JSON, so the test waits until it is saved.
        Ui.waitUntil(() -> !SharedPrefs.getString(home, "template_json").isEmpty());

        openPhotoDialog(home).findViewById(R.id.imgCamera).performClick();
        IntentForResult capture = Ui.lastStarted(home);
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, capture.intent.getAction());
        // The camera result returns the photo as a bitmap in the "data" extra.
        shadowOf(home).receiveResult(capture.intent, RESULT_OK, new Intent().putExtra("data", halves(200, 100)));
        IntentForResult crop = Ui.lastStarted(home);
        assertEquals(Constant.PICK_IMAGE_CROP, crop.requestCode);

        // The top left corner of the crop rectangle is dragged to the middle: only blue is kept.
        CropActivity cropper = Robolectric.buildActivity(CropActivity.class, crop.intent).setup().get();
        CropView cropView = cropper.findViewById(R.id.cropView);
        Ui.waitUntil(() -> cropView.getWidth() > 0);
        // The 200x100 photo is fitted into the view with its aspect kept and centred. For a
        // 800x600 view the scale is min(4, 6) = 4, and the photo is drawn at 800x400 with a
        // 100-pixel margin above and below.
        float scale = Math.min(cropView.getWidth() / 200f, cropView.getHeight() / 100f);
        Rect marked = cropView.getCropRect();
        // This maps the crop rectangle's top-left corner from bitmap to view coordinates, then
        // drags it 100 bitmap pixels to the right. The left edge should therefore move 100 pixels
        // inward.
        Ui.drag(cropView, (cropView.getWidth() - 200 * scale) / 2 + marked.left * scale,
                (cropView.getHeight() - 100 * scale) / 2 + marked.top * scale, 100 * scale, 0);
        shadowOf(cropper).clickMenuItem(R.id.menu_done);
        assertEquals(RESULT_OK, shadowOf(cropper).getResultCode());
        Bitmap cropped = sessionPhoto();
        // A tolerance of 1 allows for rounding of the scaled float drag.
        assertEquals(marked.width() - 100, cropped.getWidth(), 1);
        assertEquals(marked.height(), cropped.getHeight());
        // Blue in both corners means the crop's left edge now lies at or past x = 100, where red
        // turns to blue.
        assertEquals(Color.BLUE, cropped.getPixel(0, 0));
        assertEquals(Color.BLUE, cropped.getPixel(cropped.getWidth() - 1, cropped.getHeight() - 1));

        // Returning RESULT_OK for the crop request makes home start the template screen.
        shadowOf(home).receiveResult(crop.intent, RESULT_OK, null);
        PhotoFrameTemplateActivity templates = Robolectric.buildActivity(PhotoFrameTemplateActivity.class,
                Ui.lastStarted(home).intent).setup().get();
        RecyclerView templateGrid = templates.findViewById(R.id.recyclerObjectTemplate);
        Ui.waitUntil(() -> templateGrid.getChildCount() == 3);
        // The three templates are shown in a 4-span grid.
        assertEquals(4, ((GridLayoutManager) templateGrid.getLayoutManager()).getSpanCount());
        assertFalse(new PreferencesHelper(templates).getStickers().isEmpty());
        // A tapped item is fetched again; out of the memory cache, its target must outlive a collection.
        Picasso.with(templates).invalidate("http://tvframe.example/img/frame1.png");
        templateGrid.getChildAt(0).findViewById(R.id.thumbnail).performClick();
        // Picasso holds its Target only weakly, so a collection during the load would drop the
        // callback and the screen would never finish.
        System.gc();
        // The template screen finishes once the tapped image has loaded, and it leaves behind the
        // intent for the editor.
        Ui.waitUntil(templates::isFinishing);

        EditorActivity editor = Robolectric.buildActivity(EditorActivity.class,
                Ui.lastStarted(templates).intent).setup().get();
        RecyclerView frames = editor.findViewById(R.id.recyclerFrame);
        RecyclerView wallpapers = editor.findViewById(R.id.recyclerWallpaper);
        // The editor offers 3 frames and 2 wallpapers.
        Ui.waitUntil(() -> frames.getChildCount() == 3 && wallpapers.getChildCount() == 2);
        ImageView frame = editor.findViewById(R.id.imgFrame);
        ImageView wallpaper = editor.findViewById(R.id.imgWallpaper);
        Picasso.with(editor).invalidate("http://tvframe.example/img/frame2.png");
        Picasso.with(editor).invalidate("http://tvframe.example/img/wallpaper1.png");
        frames.getChildAt(1).findViewById(R.id.thumbnail).performClick();
        wallpapers.getChildAt(0).findViewById(R.id.thumbnail).performClick();
        System.gc();
        // The lambda casts the frame's drawable without a null check, so a drawable is already
        // there; only the corner colour shows that frame2 has replaced it.
        Ui.waitUntil(() -> wallpaper.getDrawable() != null
                && ((BitmapDrawable) frame.getDrawable()).getBitmap().getPixel(0, 0) == FRAME_2);
        assertEquals(View.GONE, editor.pSpinnerProgress.getVisibility());

        editor.findViewById(R.id.btnAddText).performClick();
        IntentForResult addText = Ui.lastStarted(editor);
        assertEquals(Constant.ADD_TEXT, addText.requestCode);
        AddTextActivity texter = Robolectric.buildActivity(AddTextActivity.class, addText.intent).setup().get();
        ((EditText) texter.findViewById(R.id.edtText)).setText("Hello");
        shadowOf(texter).clickMenuItem(R.id.menu_done);
        // The text screen's result code and intent are handed to the editor as if that screen had
        // returned.
        shadowOf(editor).receiveResult(addText.intent, shadowOf(texter).getResultCode(), shadowOf(texter).getResultIntent());
        ImageView sticker = editor.findViewById(R.id.imgTextSticker);
        // A non-zero width means the text sticker has been laid out, not just given its image.
        Ui.waitUntil(() -> sticker.getDrawable() != null && sticker.getWidth() > 0);

        editor.findViewById(R.id.btnSave).performClick();
        Intent toShare = Ui.lastStarted(editor).intent;
        String path = toShare.getStringExtra(Constant.KEY_IMAGE_PATH);
        File saved = new File(path);
        // The picture is saved in the Tv_Photo_Frame folder at the root of external storage.
        assertEquals(new File(Environment.getExternalStorageDirectory(), "Tv_Photo_Frame"), saved.getParentFile());
        Bitmap picture = BitmapFactory.decodeFile(path);
        Set<Integer> colours = new HashSet<>();
        // Every distinct pixel colour of the saved picture is collected.
        for (int x = 0; x < picture.getWidth(); x++) {
            for (int y = 0; y < picture.getHeight(); y++) {
                colours.add(picture.getPixel(x, y));
            }
        }
        // The frame is drawn over the edge of the picture.
        assertEquals(FRAME_2, picture.getPixel(1, 1));
        assertTrue(colours.contains(WALLPAPER_1));
        assertTrue(colours.contains(Color.BLUE));
        assertTrue(colours.contains(Color.WHITE));
        // The picture holds blue from the crop, the wallpaper colour and white, but no red,
        // because the crop dropped the red half.
        assertFalse(colours.contains(Color.RED));

        MyPhotoActivity album = Robolectric.buildActivity(MyPhotoActivity.class).setup().get();
        RecyclerView photos = album.findViewById(R.id.recyclerMyPhoto);
        // The album is expected to list just the one picture saved above.
        Ui.waitUntil(() -> photos.getChildCount() == 1);
        assertEquals(3, ((GridLayoutManager) photos.getLayoutManager()).getSpanCount());
        photos.getChildAt(0).findViewById(R.id.imgMyPhoto).performClick();
        Intent fromAlbum = Ui.lastStarted(album).intent;
        // Tapping the album entry passes the same file path on to ShareActivity.
        assertEquals(path, fromAlbum.getStringExtra(Constant.KEY_IMAGE_PATH));

        ShareActivity sharer = Robolectric.buildActivity(ShareActivity.class, fromAlbum).setup().get();
        assertTrue(((ImageView) sharer.findViewById(R.id.imgShare)).getDrawable() != null);
        sharer.findViewById(R.id.btnShare).performClick();
        // Sharing starts an intent that carries the ACTION_SEND intent under EXTRA_INTENT.
        Intent send = Ui.lastStarted(sharer).intent.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals("image/*", send.getType());
        assertEquals(Uri.fromFile(saved), send.getParcelableExtra(Intent.EXTRA_STREAM));
    }

    @Test
    public void galleryFileAndMediaStoreUrisGoToCropScaledDown() throws Exception {
        // A 2048x1024 PNG in the cache directory serves as the picked gallery file.
        File big = new File(RuntimeEnvironment.getApplication().getCacheDir(), "big.png");
        try (FileOutputStream out = new FileOutputStream(big)) {
            halves(2048, 1024).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        mediaStorePath = big.getAbsolutePath();
        Robolectric.setupContentProvider(MediaStoreProvider.class, "media");
        MainActivity home = Robolectric.buildActivity(MainActivity.class).setup().get();

        // A file Uri and a media-store content Uri both lead to the same file on disk.
        for (Uri uri : new Uri[]{Uri.fromFile(big), Uri.parse("content://media/external/images/media/7")}) {
            // Emptying the session stops the second pass from being satisfied by the first pass's
            // bitmap.
            emptySession();
            IntentForResult pick = pickFromGallery(home);
            shadowOf(home).receiveResult(pick.intent, RESULT_OK, new Intent().setData(uri));
            assertCropStarted(home);
            // The 2048x1024 picture is halved to 1024x512, keeping its aspect.
            assertEquals(1024, sessionPhoto().getWidth());
            assertEquals(512, sessionPhoto().getHeight());
        }
    }

    @Test
    public void googlePhotosUriIsReadAsAStreamOnlyWhenOnline() {
        // For this authority the activity reads the photo as a stream from the content resolver;
        // the stream is registered below.
        Uri uri = Uri.parse("content://com.google.android.apps.photos.content/1");
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        halves(300, 200).compress(Bitmap.CompressFormat.PNG, 100, png);
        MainActivity home = Robolectric.buildActivity(MainActivity.class).setup().get();
        shadowOf(home.getContentResolver()).registerInputStream(uri, new ByteArrayInputStream(png.toByteArray()));

        shadowOf(home).receiveResult(pickFromGallery(home).intent, RESULT_OK, new Intent().setData(uri));
        assertCropStarted(home);
        // A 300-pixel-wide photo is kept at full width.
        assertEquals(300, sessionPhoto().getWidth());

        emptySession();
        // Offline, the same pick starts nothing and leaves the session empty.
        shadowOf((ConnectivityManager) home.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        shadowOf(home).receiveResult(pickFromGallery(home).intent, RESULT_OK, new Intent().setData(uri));
        assertNull(Ui.lastStarted(home));
        assertNull(sessionPhoto());
    }

    @Test
    public void closedDialogAndCancelledCropShowAFullAdAndStayHome() {
        MainActivity home = Robolectric.buildActivity(MainActivity.class).setup().get();
        // The AdNetwork lines logged so far; each ad request adds one line under that tag.
        int ads = ShadowLog.getLogsForTag("AdNetwork").size();
        Dialog dialog = openPhotoDialog(home);
        // Closing the photo dialog requests one full-screen ad.
        dialog.findViewById(R.id.imbClose).performClick();
        assertFalse(dialog.isShowing());
        assertEquals(ads + 1, ShadowLog.getLogsForTag("AdNetwork").size());

        // A photo is put in the session first, because the crop screen is built without an intent
        // and reads its photo from there.
        new Session(home).setBitmapMainImage(halves(200, 100));
        CropActivity cropper = Robolectric.buildActivity(CropActivity.class).setup().get();
        cropper.onBackPressed();
        assertTrue(cropper.isFinishing());
        assertEquals(RESULT_CANCELED, shadowOf(cropper).getResultCode());
        // A cancelled crop result requests a second ad and starts no further screen.
        home.onActivityResult(Constant.PICK_IMAGE_CROP, RESULT_CANCELED, null);
        assertEquals(ads + 2, ShadowLog.getLogsForTag("AdNetwork").size());
        assertNull(Ui.lastStarted(home));
    }

    @Test
    public void templatesComeFromTheirCacheWhenPresent() throws Exception {
        // The template cache is filled before the screen is built, so its single template appears
        // with no server call.
        new PreferencesHelper(RuntimeEnvironment.getApplication()).setStickers(
                "{\"photoframe\":[{\"photoframe_data\":[{\"photoframe_image\":\"http://tvframe.example/img/frame3.png\"}]}]}");
        PhotoFrameTemplateActivity templates = Robolectric.buildActivity(PhotoFrameTemplateActivity.class).setup().get();
        RecyclerView grid = templates.findViewById(R.id.recyclerObjectTemplate);
        // The item count is read without waiting, so it comes straight from the cache.
        assertEquals(1, grid.getAdapter().getItemCount());
        templates.findViewById(R.id.imbClose).performClick();
        assertTrue(templates.isFinishing());
    }
}
