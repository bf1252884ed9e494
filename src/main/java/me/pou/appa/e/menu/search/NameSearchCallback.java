/*
 * Runs a name search with the entered text. The folder overload is used when one is set, and the
 * plain overload otherwise.
 */
package me.pou.appa.e.menu.search;

import me.pou.appa.StringCallback;

class NameSearchCallback implements StringCallback {
	
	final NameSearchButton owner;

	NameSearchCallback(NameSearchButton owner) {
		this.owner = owner;
	}

	@Override
	public void onTextEntered(String text) {
		if (null != owner.folder)
			owner.app.session.searchByName(text, owner.folder);
		else
			owner.app.session.searchByName(text);
	}

}
