/*
 * Receives the items reloaded after a retry. It replaces the current screen with a GameListScreen
 * for the same board, passing no parent, so GameListScreen builds one when its close button is
 * touched.
 */
package me.pou.appa.game.board;

import java.util.ArrayList;

import me.pou.appa.game.lobby.GameItem;
import me.pou.appa.game.lobby.GameListScreen;
import me.pou.appa.game.lobby.ItemSelectCallback;

class BoardRetrySelectCallback implements ItemSelectCallback
{
	final BoardRetryCallback parent;
	private final GameItem item;
	
	BoardRetrySelectCallback(BoardRetryCallback parent, GameItem item)
	{
		this.parent = parent;
		this.item = item;
	}
	
	@Override
	public void onItemsSelected(ArrayList items, int avgScore, int count, int drawedCount)
	{
		parent.owner.view.setScreen(new GameListScreen(parent.owner.app, parent.owner.state, parent.owner.view, null, item.board, items));
	}
}
