// Stand-in for Crashlytics, a Fabric kit (the crash service is not reachable here).
package com.crashlytics.android;

public class Crashlytics {
}
