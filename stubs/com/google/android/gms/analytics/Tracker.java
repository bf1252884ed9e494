// Stand-in for Google Analytics' Tracker: a(String) sets the screen name, a(Map) sends a hit.
// Nothing is ever sent.
package com.google.android.gms.analytics;

import java.util.Map;

public class Tracker {

	Tracker() {
	}

	public void a(String screenName) {
	}

	public void a(Map<String, String> hit) {
	}
}
