// Stand-in for the video ad library's ad listener (obfuscated as bm): a(bl) when an ad attempt
// finishes, b(bl) when an ad starts.
package com.jirbo.adcolony;

public interface bm {
	void a(bl ad);

	void b(bl ad);
}
