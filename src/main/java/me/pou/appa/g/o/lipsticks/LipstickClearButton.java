/*
 * A remove button in the lipstick menu that drops the saved lipstick, strips it from the avatar
 * and closes the screen.
 */
package me.pou.appa.g.o.lipsticks;

import me.pou.appa.character.Avatar;
import me.pou.appa.sound.Sounds;
import me.pou.appa.store.RemoveButton;
import me.pou.appa.ui.view.ScrollList;

public class LipstickClearButton extends RemoveButton
{
	private Avatar owner;

	public LipstickClearButton(ScrollList superior, Avatar owner)
	{
		super(superior, 110);
		
		this.owner = owner;
	}

	@Override
	public void onClick(float x, float y)
	{
		app.soundManager.play(Sounds.click);
		
		// The saved choice and the avatar's look are cleared together so they stay in step; the
		// cast fixes which applyStyle signature the null binds to.
		state.lipsticks.selectedItem = null;
		owner.needle.applyStyle((LipstickItem) null);
		
		view.clearScreen();
	}
}
