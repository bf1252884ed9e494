/*
 * A shop entry that opens the lipstick menu with the remove option enabled.
 */
package me.pou.appa.g.o.lipsticks;

import me.pou.appa.character.Avatar;
import me.pou.appa.sound.Sounds;
import me.pou.appa.store.ShopItem;
import me.pou.appa.ui.view.ScrollList;

public class LipstickTab extends ShopItem
{
	private Avatar owner;

	public LipstickTab(ScrollList superior, Avatar owner)
	{
		super(superior, "lipsticks");
		
		this.owner = owner;
	}

	@Override
	public void onClick(float x, float y)
	{
		app.soundManager.play(Sounds.click);
		
		// Passing true lets LipstickScreen offer the remove button whenever a lipstick is saved.
		view.setScreen(new LipstickScreen(app, state, view, list, true, owner));
	}
}
