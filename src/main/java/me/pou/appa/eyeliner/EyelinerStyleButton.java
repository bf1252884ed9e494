/*
 * Wide card showing an eyeliner style's preview image. A click plays the click sound and opens
 * that style's colour screen.
 */
package me.pou.appa.eyeliner;

import me.pou.appa.sound.Sounds;
import me.pou.appa.util.AppUtils;
import me.pou.appa.ui.view.BitmapCard;
import me.pou.appa.ui.view.ScrollList;

public class EyelinerStyleButton extends BitmapCard {
	private EyelinerStyle style;
    private EyelinerState eyelinerState;

    public EyelinerStyleButton(ScrollList scrollList, EyelinerStyle eyelinerStyle, EyelinerState eyelinerState) {
        // The image path uses the style base, e.g. base 100 loads eyeliners/c100.png.
        super(scrollList, 440, 110, AppUtils.loadImage("eyeliners/c" + eyelinerStyle.getCount() + ".png"), false);
		this.style = eyelinerStyle;
        this.eyelinerState = eyelinerState;
	}

	@Override
	public void onClick(float f, float f2) {
        this.app.soundManager.play(Sounds.click);
        this.view.setScreen(new EyelinerStyleScreen(this.app, this.state, this.view, this.list, this.style, this.eyelinerState));
	}
}
