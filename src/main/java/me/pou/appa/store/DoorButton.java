/*
 * A door entry whose inside flag picks both its caption and its callback. With inside true it
 * posts EnterRoomAction along with the pet's mood. Otherwise it posts EnterOutsideAction along
 * with the wither status and default code. Each action builds a fresh ActionMenu when it runs.
 */
package me.pou.appa.store;

import me.pou.appa.App;
import me.pou.appa.sound.Sounds;
import me.pou.appa.util.AppUtils;
import me.pou.appa.ui.view.ImageCaption;
import me.pou.appa.ui.view.ScrollList;

public class DoorButton extends ImageCaption {

	private boolean inside;
	
	public DoorButton(ScrollList parent, boolean inside) {
		super(parent, AppUtils.loadImage("icons/shops/open_door.png"), App.getStringByName(inside ? "inside" : "outside"));
		this.inside = inside;
	}

	@Override
	public void onClick(float startX, float startY) {
		app.soundManager.play(Sounds.click);
		
		if (inside) {
			app.postSectionCallback(state.getMood(), state, new EnterRoomAction(this));
		}
		else {
			app.postSectionWithCallback(state.getWitherStatus(), state.getDefaultCode(), state, new EnterOutsideAction(this));
		}
	}

}
