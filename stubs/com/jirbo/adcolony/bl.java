// Stand-in for the video ad library's ad result (obfuscated as bl): a() tells that the attempt
// ended without an ad being shown, which here is always so.
package com.jirbo.adcolony;

public class bl {

	public boolean a() {
		return true;
	}
}
