/*
 * Shows one tile group as a card with a picture and a caption, and opens RoofMenu for that group
 * within the shape chosen earlier. RoofStyleMenu creates these with style 0, 100, 200 or 300 and
 * level set to a shape value such as 3000.
 */
package me.pou.appa.house.roofs;

import android.graphics.Canvas;
import android.graphics.Color;

import me.pou.appa.App;
import me.pou.appa.outside.OutsideView;
import me.pou.appa.sound.Sounds;
import me.pou.appa.util.AppUtils;
import me.pou.appa.util.graphics.TextLabel;
import me.pou.appa.ui.view.BitmapCard;
import me.pou.appa.ui.view.ScrollList;

public class RoofButton extends BitmapCard {
    private int style;
    private int level;
    private TextLabel label;

    public RoofButton(ScrollList list, int style, int level) {
        // The card image is picked by the group value, so style 200 loads house/roofs/c200.png.
        super(list, 440, 100, AppUtils.loadImage("house/roofs/c" + style + ".png"), false);
        this.style = style;
        this.level = level;

        label = new TextLabel(App.getStringByName(RoofTile.getLabel(style)), 50, Color.WHITE, 8, Color.BLACK, list.app.typeface, 400 * scale);
        label.setPosition(20 * scale, height / 2.0f + 18 * scale);
    }

    @Override
    public void onClick(float x, float y) {
        app.soundManager.play(Sounds.CLICK);
        view.setScreen(new RoofMenu(app, state, ((OutsideView) view), list, style, level));
    }

    @Override
    public void draw(Canvas canvas) {
        super.draw(canvas);
        label.draw(canvas);
    }
}
