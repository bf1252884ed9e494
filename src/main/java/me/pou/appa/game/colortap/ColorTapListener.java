/*
 * Action given to the tile frame cache; execute() re-applies every tile's current frameIndex
 * through setFrame, across all tileCount tiles of the view.
 */
package me.pou.appa.game.colortap;

import me.pou.appa.game.BubbleSprite;
import me.pou.appa.ui.listener.ActionListener;

class ColorTapListener implements ActionListener
{
	final ColorTapView view;

	ColorTapListener(ColorTapView view)
	{
		this.view=view;
	}

	@Override
	public void execute()
	{
		BubbleSprite tile;
		for(int i=0;i<view.tileCount;++i)
		{
			tile=view.tiles[i];
			tile.setFrame(tile.frameIndex);
		}
	}
}
