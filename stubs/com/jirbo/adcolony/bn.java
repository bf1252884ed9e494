// Stand-in for the video ad library's availability listener (obfuscated as bn).
package com.jirbo.adcolony;

public interface bn {
	void a(boolean available, String zoneId);
}
