package com.privero.tv.photoframe;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import java.util.Locale;
import java.util.Random;

/**
 * Network state, and the random size, download and rating figures shown on the ad rows.
 */
public class AppUtility {

    private Context context;
    private Random random = new Random();

    public AppUtility(Context context) {
        this.context = context;
    }

    public boolean isNetworkAvailable() {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = manager.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }

    public String getAppRandomSize() {
        return String.format(Locale.US, "%.1f MB", 2 + random.nextFloat() * 48);
    }

    public String getAppRandomDownload() {
        return (random.nextInt(900) + 100) + "K+";
    }

    public String getAppRandomRating() {
        return String.format(Locale.US, "%.1f", 3.5f + random.nextFloat() * 1.5f);
    }
}
