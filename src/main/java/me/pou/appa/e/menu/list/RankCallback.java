/*
 * Turns the first page of likers into a rank-type ListMenu that replaces the current screen,
 * carrying the item, folder and returned page number.
 */
package me.pou.appa.e.menu.list;

import java.util.ArrayList;

import me.pou.appa.server.ListCallback;

class RankCallback implements ListCallback {
	
	final RankButton owner;

	RankCallback(RankButton owner) {
		this.owner = owner;
	}

	@Override
	public void onList(ArrayList items, int page) {
		owner.view.setScreen(new ListMenu(owner.app, owner.state, owner.view, owner.list, ListMenu.TYPE_RANK, owner.item, items, page, owner.folder));
	}

}
