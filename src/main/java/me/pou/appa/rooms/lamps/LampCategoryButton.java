/*
 * 440×110 card that shows a lamp category image. A tap opens that category's lamp list.
 */
package me.pou.appa.rooms.lamps;

import me.pou.appa.sound.Sounds;
import me.pou.appa.util.AppUtils;
import me.pou.appa.ui.view.BitmapCard;
import me.pou.appa.ui.view.ScrollList;

public class LampCategoryButton extends BitmapCard {
    /**
     * Despite its name, this holds the category code (100 or 200), not a lamp id.
     */
    private int lampId;

    public LampCategoryButton(ScrollList menu, int category) {
        // The image path is built from the category, for example "lamps/c100.png".
        super(menu, 440, 110, AppUtils.loadImage("lamps/c" + category + ".png"), false);
        this.lampId = category;
    }

    @Override
    public void update(double delta) {
    }

    @Override
    public void onClick(float x, float y) {
        this.app.soundManager.play(Sounds.tap);
        this.view.setScreen(new LampCategoryMenu(this.app, this.state, this.view, this.list, this.lampId));
    }
}
