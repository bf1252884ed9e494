// Stand-in for the video ad library's video ad (obfuscated as bv): new bv(zone).a(listener).j()
// shows it. There is no ad: nothing is shown and the listener is told the attempt ended without
// an ad.
package com.jirbo.adcolony;

public class bv {
	private bm listener;

	public bv(String zoneId) {
	}

	public bv a(bm adListener) {
		listener = adListener;
		return this;
	}

	public void j() {
		if (listener != null) {
			listener.a(new bl());
		}
	}
}
