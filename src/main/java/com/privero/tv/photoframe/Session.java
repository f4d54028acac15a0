package com.privero.tv.photoframe;

import android.app.Activity;
import android.graphics.Bitmap;

import com.adnetwork.AdNetwork;

/**
 * Carries the pictures of the photo flow from one screen to the next; the bitmaps are shared by
 * every screen's session.
 */
public class Session {

    private static Bitmap bitmapMainImage;
    private static Bitmap templateBitmap;
    private static Bitmap bitmapTextSticker;

    private Activity activity;

    public Session(Activity activity) {
        this.activity = activity;
    }

    public Bitmap getBitmapMainImage() {
        return bitmapMainImage;
    }

    public void setBitmapMainImage(Bitmap bitmap) {
        bitmapMainImage = bitmap;
    }

    public Bitmap getTemplateBitmap() {
        return templateBitmap;
    }

    public void setTemplateBitmap(Bitmap bitmap) {
        templateBitmap = bitmap;
    }

    public Bitmap getBitmapTextSticker() {
        return bitmapTextSticker;
    }

    public void setBitmapTextSticker(Bitmap bitmap) {
        bitmapTextSticker = bitmap;
    }

    public boolean isConnectingToInternet() {
        return new AppUtility(activity).isNetworkAvailable();
    }

    public void displayFullAds() {
        AdNetwork.showInterstitial(activity);
    }

    public void displayConfirmAds() {
        AdNetwork.showInterstitial(activity);
    }
}
