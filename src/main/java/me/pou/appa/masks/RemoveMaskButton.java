/*
 * List button with an empty caption that clears the selected mask from both the state and the
 * session's frame, then closes the list.
 */
package me.pou.appa.masks;

import me.pou.appa.sound.Sounds;
import me.pou.appa.util.AppUtils;
import me.pou.appa.ui.view.ImageCaption;
import me.pou.appa.ui.view.ScrollList;

public class RemoveMaskButton extends ImageCaption
{
	private MaskSession session;
	
	public RemoveMaskButton(ScrollList list, MaskSession maskSession)
	{
		super(list, AppUtils.loadImage("icons/remove.png"), "");
		
		this.session = maskSession;
	}

	@Override
	public void onClick(float x, float y) {
		this.app.soundManager.play(Sounds.click);
		// Clearing selectedMask also keeps the next MaskListView from adding this button again.
		this.session.maskState.selectedMask = null;
		// The cast picks the MaskSlot overload of setMask for the null argument.
		this.session.frame.setMask((MaskSlot) null);
		this.view.clearScreen();
	}
}
