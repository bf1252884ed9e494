/*
 * Turns the first page of favorites into a friends-type ListMenu that replaces the current screen.
 * The item, folder and returned page number are carried along.
 */
package me.pou.appa.e.menu.list;

import java.util.ArrayList;

import me.pou.appa.server.ListCallback;

class LoadCallback implements ListCallback {
	
	final LoadButton owner;

	LoadCallback(LoadButton owner) {
		this.owner = owner;
	}

	@Override
	public void onList(ArrayList items, int page) {
		owner.view.setScreen(new ListMenu(owner.app, owner.state, owner.view, owner.list, ListMenu.TYPE_FRIENDS, owner.item, items, page, owner.folder));
	}

}
