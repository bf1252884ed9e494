/*
 * Callback that receives a game item after it is created or changed.
 */
package me.pou.appa.game.lobby;

public interface GameItemListener
{
	void onItemChanged(GameItem item);
}
