// Stand-in for the Google Mobile Ads AdSize; only the banner size the project uses (g).
package com.google.android.gms.ads;

public final class AdSize {
	/** The standard banner. */
	public static final AdSize g = new AdSize();

	private AdSize() {
	}
}
