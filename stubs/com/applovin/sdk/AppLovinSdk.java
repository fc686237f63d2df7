// Stand-in for AppLovin's SDK start-up (the ad service is not reachable here).
package com.applovin.sdk;

import android.content.Context;
import android.util.Log;

public class AppLovinSdk {
    public static void initializeSdk(Context context) {
        Log.i("AppLovin", "initializeSdk");
    }
}
