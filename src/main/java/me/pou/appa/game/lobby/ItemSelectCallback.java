/*
 * Receives a loaded list of game items along with an average score and two counts.
 */
package me.pou.appa.game.lobby;

import java.util.ArrayList;

public interface ItemSelectCallback
{
	void onItemsSelected(ArrayList items, int avgScore, int count, int drawCount);
}
