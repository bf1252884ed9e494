/*
 * An image card for one mustache style, captioned by getStyleName and showing that style's base
 * bitmap, that opens the MustacheList for the same style when tapped.
 */
package me.pou.appa.g.o.mustaches;

import me.pou.appa.character.Avatar;
import me.pou.appa.sound.Sounds;
import me.pou.appa.ui.view.ImageTextCard;
import me.pou.appa.ui.view.ScrollList;

public class MustacheIcon extends ImageTextCard
{
	private int style;
	private Avatar owner;

	public MustacheIcon(ScrollList superior, int type, Avatar owner)
	{
		// The caption and image both come from the same type value, so an unknown value gives an
		// empty caption.
		super(superior, 440, 110, MustacheItem.getStyleName(type), MustacheItem.loadBitmap(type), true);
		
		this.style = type;
		this.owner = owner;
	}

	@Override
	public void onClick(float x, float y)
	{
		app.soundManager.play(Sounds.click);
		
		view.setScreen(new MustacheList(app, state, view, list, style, owner));
	}
}
