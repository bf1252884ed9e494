/*
 * A 143 by 143 list cell showing one owned shoe's thumbnail inside a stroked frame. A tap equips
 * that shoe in both the saved state and the avatar, then closes the screen. The sprite starts with
 * no bitmap, so the frame is empty until fitToView loads and scales the thumbnail, which
 * ShoesPanel runs from a background thread.
 */
package me.pou.appa.room.shoes;

import android.graphics.Canvas;
import android.graphics.Paint;

import me.pou.appa.character.Avatar;
import me.pou.appa.sound.Sounds;
import me.pou.appa.shoes.Shoe;
import me.pou.appa.shoes.ShoeSlot;
import me.pou.appa.util.graphics.Sprite;
import me.pou.appa.ui.view.Element;
import me.pou.appa.ui.view.ScrollList;

public class ShoeView extends Element {

    private ShoeSlot slot;
    private Sprite shoeView;
    private Paint paint;
    private Avatar avatar;

    public ShoeView(ScrollList list, ShoeSlot slot, Avatar avatar) {
        super(list, 143f, 143f);

        this.slot = slot;
        this.avatar = avatar;

        shoeView = new Sprite(null);

        paint = new Paint();
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(scale);
    }

    @Override
    public void update(double dt) {

    }

    @Override
    public void onClick (float x, float y) {
        app.soundManager.play(Sounds.click);
        state.posters.shoe = slot;
        avatar.setShoe(slot);
        view.clearScreen();
    }

    @Override
    public void draw(Canvas canvas) {
        shoeView.drawTransformed(canvas);
        // The rectangle is inset one scale on every side, so the one-scale stroke, centred on that
        // line, stays inside the cell.
        canvas.drawRect(scale, scale, width - scale, height - scale, paint);
    }

    /**
     * Centres the thumbnail and shrinks it to leave a 30*scale margin, checking width first; with
     * width 143 and scale 1, a 200-wide image gets 143/230, about 0.62. Height is checked only
     * when the width fits, and images that already fit keep their size.
     */
    public void fitToView() {
        shoeView.setBitmap(((Shoe)slot.context).getThumbnail());
        shoeView.setPosition(width / 2, height / 2);
        if (shoeView.width + 30f * scale > width) {
            float scaleW = width / (shoeView.width + 30f * scale);
            shoeView.setScale(scaleW, scaleW);
            shoeView.enableFiltering();
        } else if (shoeView.height + 30f * scale > height) {
            float scaleH = height / (shoeView.height + 30f * scale);
            shoeView.setScale(scaleH, scaleH);
            shoeView.enableFiltering();
        }
    }

}
