/*
 * Receives a newly started game and opens its board screen. It also inserts a row for the game at
 * position 1 of the list, just below the MoreButton at position 0.
 */
package me.pou.appa.game.lobby;

class GameItemResultListener implements GameItemListener
{
	final MoreButtonChoiceListener parent;
	
	GameItemResultListener(MoreButtonChoiceListener parent)
	{
		this.parent = parent;
	}
	
	@Override
	public void onItemChanged(GameItem item)
	{
		parent.parent.app.currentView.setScreen(parent.parent.game.getType().createBoardScreen(parent.parent.app, parent.parent.state, parent.parent.view, parent.parent.list, item));
		parent.parent.list.insertItem(new GameItemView(parent.parent.list, item), 1);
	}
}
