// Stand-in for AdMob's adapter class, the key of its network extras (the ad service is not reachable here).
package com.google.ads.mediation.admob;

public class AdMobAdapter {
}
