// Stand-in for the video ad library's main class (obfuscated as bk): a(Activity) on resume and c()
// on pause. There are no ads, so both do nothing.
package com.jirbo.adcolony;

import android.app.Activity;

public class bk {

	public static void a(Activity activity) {
	}

	public static void c() {
	}
}
