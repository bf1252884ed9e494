// Stand-in for the video ad library's reward (obfuscated as bz): a() tells whether the reward was
// earned. The stand-in never hands one out.
package com.jirbo.adcolony;

public class bz {

	public boolean a() {
		return false;
	}
}
