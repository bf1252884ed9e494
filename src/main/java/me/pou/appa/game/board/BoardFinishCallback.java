/*
 * Runs when a submitted game item comes back. A win adds stepIndex to the board's cows value and
 * to the total coins, refreshes the coin label and increments wells. A finished item then opens
 * the result screen that the board type creates. An unfinished item instead reloads the board's
 * items and hands them on.
 */
package me.pou.appa.game.board;

import me.pou.appa.game.GameHost;
import me.pou.appa.game.lobby.GameItem;
import me.pou.appa.ui.listener.ActionListener;

class BoardFinishCallback implements ActionListener
{
	final BoardScreen owner;
	private final GameItem item;
	
	BoardFinishCallback(BoardScreen owner, GameItem item)
	{
		this.owner = owner;
		this.item = item;
	}
	
	@Override
	public void execute()
	{
		if(item.isWon())
		{
			//AWARD
			owner.gameItem.board.cows.addValue(owner.stepIndex);
			owner.state.coins.total.addValue(owner.stepIndex);
			owner.view.updateCoinLabel();
			owner.gameItem.board.wells.increment();
		}
		
		if(item.finished)
		{
			boolean isWon = item.isWon();
			// GameHost gets the win flag and the item's title. It also gets stepIndex as the
			// reward on a win, and 0 otherwise.
			owner.view.setScreen(item.board.getType().createScreen(owner.app, owner.state, owner.view, item.board, new GameHost(isWon, item.getTitle(), 0, isWon ? owner.stepIndex : 0, null)));
		}
		else
		{
			owner.view.clearScreen();
			// Clearing the screen first leaves nothing showing while the reload runs.
			// BoardSelectCallback later opens the game list.
			owner.app.session.loadItems(item.board, 1, new BoardSelectCallback(this, item));
		}
	}
}
