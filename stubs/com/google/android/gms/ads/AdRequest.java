// Stand-in for the Google Mobile Ads AdRequest and its Builder (a() builds).
package com.google.android.gms.ads;

public final class AdRequest {

	private AdRequest() {
	}

	public static final class Builder {
		public AdRequest a() {
			return new AdRequest();
		}
	}
}
