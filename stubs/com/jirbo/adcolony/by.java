// Stand-in for the video ad library's reward listener (obfuscated as by).
package com.jirbo.adcolony;

public interface by {
	void a(bz reward);
}
