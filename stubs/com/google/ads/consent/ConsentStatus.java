// Stand-in for Google's consent SDK (the consent server is not reachable here).
package com.google.ads.consent;

public enum ConsentStatus {
    UNKNOWN, NON_PERSONALIZED, PERSONALIZED
}
