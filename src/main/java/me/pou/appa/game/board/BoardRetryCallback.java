/*
 * Second callback that saveAndSubmit passes to submitGame. Yes clears the screen and reloads the
 * board's game list. No resets the tiles and the next button, then unlocks the board so the player
 * can move again.
 */
package me.pou.appa.game.board;

import me.pou.appa.game.lobby.GameItem;
import me.pou.appa.ui.listener.BooleanListener;

class BoardRetryCallback implements BooleanListener
{
	final BoardScreen owner;
	private final GameItem item;
	
	BoardRetryCallback(BoardScreen owner, GameItem item)
	{
		this.owner = owner;
		this.item = item;
	}
	
	@Override
	public void onChanged(boolean isSet)
	{
		if(isSet)
		{
			owner.view.clearScreen();
			owner.app.session.loadItems(item.board, 1, new BoardRetrySelectCallback(this, item));
		}
		else
		{
			owner.updateVisibleRange();
			owner.isLocked = false;
		}
	}
}
