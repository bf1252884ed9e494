/*
 * One row of the language menu. It keeps a language code and a region and, when clicked, plays the
 * click sound and passes both to app.setStateUpload.
 */
package me.pou.appa.language;

import me.pou.appa.App;
import me.pou.appa.sound.Sounds;
import me.pou.appa.ui.view.ScrollList;
import me.pou.appa.ui.view.TextBlock;

public class LanguageChoice extends TextBlock {
	
	private String code;
	private String region;
	
	public LanguageChoice(ScrollList parent, String caption, String code, String region) {
		super(parent, 440, 100, caption, true);
		this.code = code;
		this.region = region;
	}
	
	@Override
	public void onClick(float startX, float startY) {
		App app = this.app;
		app.soundManager.play(Sounds.click);
		app.setStateUpload(code, region);
	}

}
