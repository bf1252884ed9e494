/*
 * A list button that takes the glasses off. It clears the stored choice and the frame's glasses,
 * then closes the screen.
 */
package me.pou.appa.eyeglasses;

import me.pou.appa.sound.Sounds;
import me.pou.appa.store.RemoveButton;
import me.pou.appa.ui.view.ScrollList;

public class EyeglassesRemoveAction extends RemoveButton {
	private EyeglassesSetup setup;
	public EyeglassesRemoveAction(ScrollList list, EyeglassesSetup setup) {
		super(list, 110);
		this.setup = setup;
	}
	@Override
	public void onClick(float x, float y) {
		app.soundManager.playSound(Sounds.CLICK);
		// The stored state is cleared before the frame, so both end up showing no glasses.
		setup.data.state = null;
		setup.frame.setEyeglasses((EyeglassesState)null);
		view.clearScreen();
	}
}
