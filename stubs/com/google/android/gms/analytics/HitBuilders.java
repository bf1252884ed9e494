// Stand-in for Google Analytics' HitBuilders; AppViewBuilder.a() builds an (empty) app-view hit.
package com.google.android.gms.analytics;

import java.util.HashMap;
import java.util.Map;

public class HitBuilders {

	public static class AppViewBuilder {
		public Map<String, String> a() {
			return new HashMap<String, String>();
		}
	}
}
