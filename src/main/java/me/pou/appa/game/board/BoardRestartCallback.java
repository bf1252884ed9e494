/*
 * Answers the surrender dialog. On yes it copies the current game item and marks it ranked and
 * finished. When surrender was expensive, it also gives the win to the other player and records
 * stepIndex. The copy is then submitted.
 */
package me.pou.appa.game.board;

import me.pou.appa.game.lobby.GameItem;
import me.pou.appa.ui.listener.BooleanListener;

class BoardRestartCallback implements BooleanListener
{
	final BoardScreen owner;
	private final boolean isExpensive;
	
	BoardRestartCallback(BoardScreen owner, boolean isExpensive)
	{
		this.owner = owner;
		this.isExpensive = isExpensive;
	}
	
	@Override
	public void onChanged(boolean isSet)
	{
		if(isSet)
		{
			GameItem item = new GameItem(owner.gameItem);
			item.ranked = true;
			item.finished = true;
			
			if(isExpensive)
			{
				item.winner = (item.player == 1 ? 2 : 1);
				item.turnStep = owner.stepIndex;
			}
			
			owner.saveAndSubmit(item);
		}
	}
}
