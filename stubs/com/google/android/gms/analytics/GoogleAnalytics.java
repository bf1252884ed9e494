// Stand-in for Google Analytics' GoogleAnalytics; a(int) makes a tracker from an XML resource.
// Nothing is ever sent.
package com.google.android.gms.analytics;

import android.content.Context;

public final class GoogleAnalytics {
	private static GoogleAnalytics instance;

	private GoogleAnalytics() {
	}

	public static GoogleAnalytics getInstance(Context context) {
		if (instance == null) {
			instance = new GoogleAnalytics();
		}
		return instance;
	}

	/**
	 * configResId is ignored; the real call reads tracker settings from it.
	 */
	public Tracker a(int configResId) {
		return new Tracker();
	}
}
