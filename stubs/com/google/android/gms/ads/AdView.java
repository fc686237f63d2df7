// Stand-in for AdMob's banner view (the ad service is not reachable here): it logs the request it would send.
package com.google.android.gms.ads;

import android.content.Context;
import android.os.Bundle;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;

import com.google.ads.mediation.admob.AdMobAdapter;

public class AdView extends View {
    public AdView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void loadAd(AdRequest request) {
        Bundle extras = request.extras.get(AdMobAdapter.class);
        boolean npa = extras != null && "1".equals(extras.getString("npa"));
        Log.i("AdView", "loadAd " + (npa ? "npa=1 (non-personalized)" : "personalized"));
    }
}
