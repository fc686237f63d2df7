// Stand-in for Google's consent form (the consent server is not reachable here): it loads at once, logs when shown,
// and closes with the user's pick when a test gives one.
package com.google.ads.consent;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import java.net.URL;

public class ConsentForm {
    private static ConsentStatus pick;
    private Context context;
    private ConsentFormListener listener;

    /** For tests: what the user picks the next time a form is shown. */
    public static void setPick(ConsentStatus status) {
        pick = status;
    }

    public void load() {
        listener.onConsentFormLoaded();
    }

    public void show() {
        Log.i("ConsentForm", "shown");
        listener.onConsentFormOpened();
        if (pick != null) {
            ConsentStatus status = pick;
            pick = null;
            ConsentInformation.getInstance(context).setConsentStatus(status);
            new Handler(Looper.getMainLooper()).post(() -> listener.onConsentFormClosed(status, false));
        }
    }

    public static class Builder {
        private final ConsentForm form = new ConsentForm();

        public Builder(Context context, URL privacyUrl) {
            form.context = context;
        }

        public Builder withListener(ConsentFormListener listener) {
            form.listener = listener;
            return this;
        }

        public Builder withPersonalizedAdsOption() {
            return this;
        }

        public Builder withNonPersonalizedAdsOption() {
            return this;
        }

        public ConsentForm build() {
            return form;
        }
    }
}
