/*
 * Runs an id search with the entered text, through the folder overload when a folder is set.
 */
package me.pou.appa.e.menu.search;

import me.pou.appa.StringCallback;

class SearchCallback implements StringCallback {
	
	final SearchButton owner;

	SearchCallback(SearchButton owner) {
		this.owner = owner;
	}

	@Override
	public void onTextEntered(String text) {
		if (null != owner.folder)
			owner.app.session.searchById(text, owner.folder);
		else
			owner.app.session.searchById(text);
	}

}
