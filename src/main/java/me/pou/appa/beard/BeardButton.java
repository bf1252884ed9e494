/*
 * A list card for one beard type that shows the type's name and sample bitmap; a click plays the
 * click sound and opens a BeardsList for that type, passing the avatar on for previews.
 */
package me.pou.appa.beard;

import me.pou.appa.character.Avatar;
import me.pou.appa.sound.Sounds;
import me.pou.appa.ui.view.ImageTextCard;
import me.pou.appa.ui.view.ScrollList;

public class BeardButton extends ImageTextCard {
	private BeardType beardType;
	private Avatar avatar;

	public BeardButton(ScrollList list, BeardType type, Avatar character) {
		super(list, 440, 110, type.getName(), type.getBitmap(), true);

		this.beardType = type;
		this.avatar = character;
	}
	@Override
	public void onClick(float x, float y){
		app.soundManager.play(Sounds.CLICK);

		view.setScreen(new BeardsList(app, state, view, list, beardType, avatar));
	}
}
