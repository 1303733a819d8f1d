/*
 * Stand-in for the Adjust attribution SDK (a service that cannot be had here): it counts
 * sessions from the resume/pause calls and records tracked events. The first session started
 * attributes the install as organic, with a tracker token made from the app token, and tells the
 * listener on the main looper, once per process.
 */
package com.adjust.sdk;

import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;

public class Adjust {
    private static AdjustConfig config;
    private static AdjustAttribution attribution;
    private static boolean resumed;
    private static int sessionCount;
    private static final List<AdjustEvent> trackedEvents = new ArrayList<>();

    public static synchronized void onCreate(AdjustConfig adjustConfig) {
        config = adjustConfig;
        attribution = null;
        resumed = false;
        sessionCount = 0;
        trackedEvents.clear();
    }

    public static synchronized void onResume() {
        if (config == null || resumed) return;
        resumed = true;
        sessionCount++;
        if (attribution != null) return;
        final AdjustAttribution attributed = new AdjustAttribution();
        attributed.network = "Organic";
        attributed.trackerName = "Organic";
        attributed.trackerToken = String.format("%06x", config.appToken.hashCode() & 0xffffff);
        attribution = attributed;
        final OnAttributionChangedListener listener = config.onAttributionChangedListener;
        if (listener != null) {
            new Handler(Looper.getMainLooper()).post(() -> listener.onAttributionChanged(attributed));
        }
    }

    public static synchronized void onPause() {
        resumed = false;
    }

    public static synchronized void trackEvent(AdjustEvent event) {
        if (config != null) trackedEvents.add(event);
    }

    public static synchronized AdjustAttribution getAttribution() {
        return attribution;
    }

    public static synchronized int getSessionCount() {
        return sessionCount;
    }

    public static synchronized List<AdjustEvent> getTrackedEvents() {
        return new ArrayList<>(trackedEvents);
    }
}
