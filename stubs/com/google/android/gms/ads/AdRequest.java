// Stand-in for AdMob's ad request (the ad service is not reachable here).
package com.google.android.gms.ads;

import android.os.Bundle;

import java.util.HashMap;
import java.util.Map;

public class AdRequest {
    final Map<Class<?>, Bundle> extras = new HashMap<>();

    public static class Builder {
        private final AdRequest request = new AdRequest();

        /**
         * Ignores the device here; AdMob's builder marks it for test ads.
         */
        public Builder addTestDevice(String device) {
            return this;
        }

        public Builder addNetworkExtrasBundle(Class<?> adapter, Bundle extras) {
            request.extras.put(adapter, extras);
            return this;
        }

        public AdRequest build() {
            return request;
        }
    }
}
