/*
 * A remove button in the mustache menu that drops the saved mustache, takes it off the avatar and
 * closes the screen.
 */
package me.pou.appa.g.o.mustaches;

import me.pou.appa.character.Avatar;
import me.pou.appa.sound.Sounds;
import me.pou.appa.store.RemoveButton;
import me.pou.appa.ui.view.ScrollList;

public class MustacheClearButton extends RemoveButton
{
	private Avatar owner;

	public MustacheClearButton(ScrollList superior, Avatar owner)
	{
		super(superior, 110);
		
		this.owner = owner;
	}

	@Override
	public void onClick(float x, float y)
	{
		app.soundManager.play(Sounds.click);
		
		// The saved choice and the avatar's mustache are cleared together so they stay in step;
		// the cast fixes which setMustache signature the null binds to.
		state.mustaches.selectedItem = null;
		owner.setMustache((MustacheItem) null);
		
		view.clearScreen();
	}
}
