// Stand-in for Fabric Crashlytics NDK (com.crashlytics.android.ndk), discontinued and served by
// no registry: the kit for native crashes. The app ships no native code of its own, so the kit
// only takes its place among the kits given to Fabric.
package com.crashlytics.android.ndk;

public class CrashlyticsNdk {
}
