/*
 * Wide card showing a style's preview image. A click plays the click sound and opens that style's
 * colour screen.
 */
package me.pou.appa.eyelash;

import me.pou.appa.sound.Sounds;
import me.pou.appa.util.AppUtils;
import me.pou.appa.ui.view.BitmapCard;
import me.pou.appa.ui.view.ScrollList;

public class EyelashStyleButton extends BitmapCard {
	private EyelashStyle style;
    private EyelashState eyelashState;

    public EyelashStyleButton(ScrollList scrollList, EyelashStyle style, EyelashState eyelashState) {
        // The image path uses the style base, e.g. base 200 loads eyelashes/c200.png.
        super(scrollList, 440, 110, AppUtils.loadImage("eyelashes/c" + style.getCount() + ".png"), false);
		this.style = style;
        this.eyelashState = eyelashState;
	}

	@Override
	public void onClick(float f, float f2) {
        this.app.soundManager.play(Sounds.click);
        this.view.setScreen(new EyelashStyleScreen(this.app, this.state, this.view, this.list, this.style, this.eyelashState));
	}
}
