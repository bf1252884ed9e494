/*
 * A settings card with the language icon and caption. A click plays the click sound and replaces
 * the screen with a new LanguageMenu, passing on the app, pet state, view and parent control.
 */
package me.pou.appa.language;

import me.pou.appa.App;
import me.pou.appa.R;
import me.pou.appa.sound.Sounds;
import me.pou.appa.util.AppUtils;
import me.pou.appa.ui.view.ImageTextCard;
import me.pou.appa.ui.view.ScrollList;

public class LanguageButton extends ImageTextCard {
	
	public LanguageButton(ScrollList parent) {
		super(parent, 440, 100,
				App.getString2(R.string.main_menu_language), 
				AppUtils.loadImage("icons/dialog/lang.png"),
				true);
	}
	

	@Override
	public void onClick(float startX, float startY) {
		
		app.soundManager.play(Sounds.click);
		
		view.setScreen(new LanguageMenu(app, state, view, list));
	}
}
