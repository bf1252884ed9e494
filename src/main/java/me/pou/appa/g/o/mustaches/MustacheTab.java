/*
 * A shop entry that opens the mustache menu with the remove option enabled.
 */
package me.pou.appa.g.o.mustaches;

import me.pou.appa.character.Avatar;
import me.pou.appa.sound.Sounds;
import me.pou.appa.store.ShopItem;
import me.pou.appa.ui.view.ScrollList;

public class MustacheTab extends ShopItem
{
	private Avatar owner;

	public MustacheTab(ScrollList superior, Avatar owner)
	{
		super(superior, "mustaches");
		
		this.owner = owner;
	}

	@Override
	public void onClick(float x, float y)
	{
		app.soundManager.play(Sounds.click);
		
		// Passing true lets MustacheScreen offer the remove button whenever a mustache is saved.
		view.setScreen(new MustacheScreen(app, state, view, list, true, owner));
	}
}
