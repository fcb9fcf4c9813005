/*
 * Stand-in for the AppMetrica SDK's entry point, written for this project; not the vendor's code.
 * It holds only the members the app calls. Nothing is sent: each call is written to the log under
 * the tag "AppMetrica", so reported events can be seen (logcat, or ShadowLog under Robolectric).
 */
package com.yandex.metrica;

import android.app.Application;
import android.content.Context;
import android.util.Log;
import java.util.Map;

public final class YandexMetrica {

    private static final String TAG = "AppMetrica";

    private YandexMetrica() {
    }

    public static void activate(Context context, YandexMetricaConfig config) {
        Log.i(TAG, "activate statisticsSending=" + config.statisticsSending);
    }

    public static void enableActivityAutoTracking(Application application) {
        Log.i(TAG, "enableActivityAutoTracking");
    }

    public static void reportEvent(String eventName) {
        Log.i(TAG, "reportEvent " + eventName);
    }

    /**
     * Kotlin callers pass a Map<String, String> here; Kotlin's read-only Map is covariant in its
     * values, so it fits Map<String, Object>.
     */
    public static void reportEvent(String eventName, Map<String, Object> attributes) {
        Log.i(TAG, "reportEvent " + eventName + " " + attributes);
    }
}
