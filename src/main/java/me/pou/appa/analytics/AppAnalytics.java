package me.pou.appa.analytics;

import android.content.Context;

import com.google.android.gms.analytics.GoogleAnalytics;
import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;

import me.pou.appa.R;

/**
 * Contains methods for easy tracking of Analytics data.
 */
public class AppAnalytics {
    /**
     * Logs an AppView hit to Analytics, ignoring any failure.
     * @param context The context.
     */
    public static void trackAppView(Context context) {
        try {
            GoogleAnalytics analytics = GoogleAnalytics.getInstance(context);
            // The tracker is configured from the app_tracker XML resource; any exception from the
            // analytics library is swallowed so tracking never interrupts the caller.
            Tracker tracker = analytics.a(R.xml.app_tracker);
            tracker.a("app");
            tracker.a(new HitBuilders.AppViewBuilder().a());
        } catch (Exception ignored) {
        }
    }
}
