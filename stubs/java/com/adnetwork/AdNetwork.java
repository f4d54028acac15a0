/*
 * Stand-in for the ad SDK (no ad network is reachable here): it shows no ad, and the screen that
 * asked for one goes on.
 */
package com.adnetwork;

import android.app.Activity;
import android.util.Log;

public class AdNetwork {

    public static void showInterstitial(Activity activity) {
        Log.i("AdNetwork", "no full-screen ad on " + activity.getLocalClassName());
    }

    public static void showBanner(Activity activity) {
        Log.i("AdNetwork", "no banner on " + activity.getLocalClassName());
    }
}
