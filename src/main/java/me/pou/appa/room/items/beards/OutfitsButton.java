/*
 * The more button at the end of the beard list; a click plays a sound and opens a BeardsPicker for
 * the same avatar, with this list as its parent and false passed as its flag.
 */
package me.pou.appa.room.items.beards;

import me.pou.appa.beard.BeardsPicker;
import me.pou.appa.character.Avatar;
import me.pou.appa.room.items.MoreItemButton;
import me.pou.appa.sound.Sounds;
import me.pou.appa.ui.view.ScrollList;

public class OutfitsButton extends MoreItemButton{
	private Avatar wardrobe;
	
	public OutfitsButton(ScrollList list, Avatar wardrobe) {
		super(list, 215, 170);
		this.wardrobe = wardrobe;
	}

	public void onClick(float x, float y) {
		app.soundManager.play(Sounds.click);
        view.setScreen(new BeardsPicker(app, state, view, list, false, wardrobe));
	}

}
