package com.privero.tv.photoframe.Util;

import android.graphics.Bitmap;

public class BitmapManager {

    /**
     * Longest side a picked photo keeps; larger pictures are scaled down with their shape kept.
     */
    public static final int MAX_SIZE = 1024;

    public static Bitmap resizeBitmap(Bitmap bitmap) {
        int longest = Math.max(bitmap.getWidth(), bitmap.getHeight());
        if (longest <= MAX_SIZE) {
            return bitmap;
        }
        float scale = (float) MAX_SIZE / longest;
        return Bitmap.createScaledBitmap(bitmap, Math.round(bitmap.getWidth() * scale),
                Math.round(bitmap.getHeight() * scale), true);
    }
}
