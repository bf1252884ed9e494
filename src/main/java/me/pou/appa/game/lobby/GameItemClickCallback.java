/*
 * Runs after a game is opened from its list row. It shows the board screen that the item's board
 * type creates, with the list as parent.
 */
package me.pou.appa.game.lobby;

import me.pou.appa.ui.listener.ActionListener;

class GameItemClickCallback implements ActionListener
{
	final GameItemView owner;
	
	GameItemClickCallback(GameItemView owner)
	{
		this.owner = owner;
	}
	
	@Override
	public void execute()
	{
		owner.app.currentView.setScreen(owner.item.board.getType().createBoardScreen(owner.app, owner.state, owner.view, owner.list, owner.item));
	}
}
