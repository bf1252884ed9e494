/*
 * Starts a game against the chosen user on the button's board. GameItemResultListener then opens
 * that board and adds its row.
 */
package me.pou.appa.game.lobby;

import me.pou.appa.server.UserCallback;
import me.pou.appa.server.UserSummary;

class MoreButtonChoiceListener implements UserCallback
{
	final MoreButton parent;
	
	MoreButtonChoiceListener(MoreButton parent)
	{
		this.parent = parent;
	}
	
	@Override
	public void onUser(UserSummary guest)
	{
		parent.app.session.startGame(guest, parent.game, new GameItemResultListener(this));
	}
}
