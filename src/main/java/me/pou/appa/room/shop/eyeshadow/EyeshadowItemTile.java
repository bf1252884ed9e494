/*
 * A colored card for one eyeshadow slot, filled with the item's color and captioned with its color
 * name. A tap stores the slot as the mirror's selection, applies it to the avatar's eyes and
 * clears the screen.
 */
package me.pou.appa.room.shop.eyeshadow;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;

import me.pou.appa.character.Avatar;
import me.pou.appa.store.eyes.eyeshadow.EyeshadowSlot;
import me.pou.appa.sound.Sounds;
import me.pou.appa.util.graphics.TextLabel;
import me.pou.appa.ui.view.ColorCard;
import me.pou.appa.ui.view.ScrollList;

public class EyeshadowItemTile extends ColorCard {
    private EyeshadowSlot eyeshadow;
    private Avatar owner;
    private TextLabel preview;
    public EyeshadowItemTile(ScrollList parent, EyeshadowSlot eyeshadow, Avatar owner) {
        super(parent, 215, 170, eyeshadow.getItem().getColor(), true);
        this.eyeshadow = eyeshadow;
        this.owner = owner;

        preview = new TextLabel(eyeshadow.getItem().getColorName(), 25, Color.WHITE, 5, Color.BLACK, parent.app.typeface);
        preview.setAlign(Paint.Align.CENTER);
        // The caption is centred across the card and sits 10 scaled units below its vertical
        // middle.
        preview.setPosition(width/2, height/2+10*scale);
    }

    @Override
    public void update(double delta) {}

    @Override
    public void onClick(float x, float y) {
        app.soundManager.play(Sounds.click);
        // Storing the selection here is what makes EyeshadowPanel list its remove button the next
        // time it builds its items.
        state.mirror.selected = eyeshadow;
        owner.eyes.setEyeshadow(eyeshadow);
        view.clearScreen();
    }

    @Override
    public void draw(Canvas canvas) {
        super.draw(canvas);
        preview.draw(canvas);
    }
}
