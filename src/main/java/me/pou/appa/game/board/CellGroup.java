/*
 * One run of same-coloured Tiles found by BoardScreen.clearGroups, together with its colour.
 */
package me.pou.appa.game.board;

import java.util.ArrayList;

public class CellGroup
{
	public int color;
	public ArrayList cells = new ArrayList();
}
