/*
 * Image button for one roof shape, showing house/roofs/s<shape>.png with an empty caption. A click
 * opens RoofStyleMenu and passes the shape value (1000 to 7000, from RoofCategoryMenu) as its
 * level.
 */
package me.pou.appa.house.roofs;

import me.pou.appa.outside.OutsideView;
import me.pou.appa.sound.Sounds;
import me.pou.appa.util.AppUtils;
import me.pou.appa.ui.view.ImageCaption;
import me.pou.appa.ui.view.ScrollList;

public class RoofStyleButton extends ImageCaption {
    private int style;

    public RoofStyleButton(ScrollList list, int style) {
        super(list, AppUtils.loadImage("house/roofs/s" + style + ".png"), "");
        this.style = style;
    }

    @Override
    public void onClick(float x, float y) {
        app.soundManager.play(Sounds.CLICK);

        view.setScreen(new RoofStyleMenu(app, state, ((OutsideView) view), list, style));
    }
}
