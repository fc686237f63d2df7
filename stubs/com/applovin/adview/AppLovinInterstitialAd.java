// Stand-in for AppLovin's interstitial (the ad service is not reachable here): no ad is ready unless a test says so.
package com.applovin.adview;

import android.content.Context;
import android.util.Log;

public class AppLovinInterstitialAd {
    private static boolean adReady;

    /** For tests: whether the ad service has an interstitial ready. */
    public static void setAdReady(boolean ready) {
        adReady = ready;
    }

    public static boolean isAdReadyToDisplay(Context context) {
        return adReady;
    }

    public static void show(Context context, String zone) {
        Log.i("AppLovin", "show interstitial " + zone);
    }
}
