/*
 * Turns the top-likes result into a star-type ListMenu with a null item and a null folder. Clicked
 * rows in that list therefore open users by id.
 */
package me.pou.appa.e.menu.list;

import java.util.ArrayList;

class StarCallback implements me.pou.appa.server.ListCallback {
	
	final StarButton owner;

	StarCallback(StarButton owner) {
		this.owner = owner;
	}

	@Override
	public void onList(ArrayList items, int page) {
		owner.view.setScreen(new ListMenu(owner.app, owner.state, owner.view, owner.list, ListMenu.TYPE_STAR, null, items, page, null));
	}

}
