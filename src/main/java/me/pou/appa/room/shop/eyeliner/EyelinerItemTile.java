/*
 * A colored card for one owned eyeliner, filled with the item's color and captioned with its
 * style's display name. A tap records the eyeliner as the closet selection, puts it on the
 * avatar's eyes and clears the screen.
 */
package me.pou.appa.room.shop.eyeliner;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;

import me.pou.appa.character.Avatar;
import me.pou.appa.eyeliner.EyelinerItemRef;
import me.pou.appa.eyeliner.EyelinerStyle;
import me.pou.appa.sound.Sounds;
import me.pou.appa.util.graphics.TextLabel;
import me.pou.appa.ui.view.ColorCard;
import me.pou.appa.ui.view.ScrollList;

public class EyelinerItemTile extends ColorCard {
    private EyelinerItemRef eyeliner;
    private Avatar owner;
    private TextLabel preview;
    public EyelinerItemTile(ScrollList parent, EyelinerItemRef eyeliner, Avatar owner) {
        super(parent, 215, 170, eyeliner.getItem().getColor(), true);
        this.eyeliner = eyeliner;
        this.owner = owner;

        // The item's owner is cast to EyelinerStyle, so any item listed here must belong to one,
        // or construction throws ClassCastException.
        preview = new TextLabel((((EyelinerStyle)eyeliner.getItem().owner).getDisplayName()), 25, Color.WHITE, 5, Color.BLACK, parent.app.typeface);
        preview.setAlign(Paint.Align.CENTER);
        // The caption is centred across the card and set 10 scaled units below its middle.
        preview.setPosition(width/2, height/2+10*scale);
    }

    @Override
    public void update(double delta) {}

    @Override
    public void onClick(float x, float y) {
        app.soundManager.play(Sounds.click);
        // Storing the selection is what makes EyelinerPanel show its remove button the next time
        // it builds its items.
        state.closet.selectedItem = eyeliner;
        owner.eyes.setEyeliner(eyeliner);
        view.clearScreen();
    }

    @Override
    public void draw(Canvas canvas) {
        super.draw(canvas);
        preview.draw(canvas);
    }
}
