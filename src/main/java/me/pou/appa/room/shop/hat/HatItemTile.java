/*
 * A tile for one hat that draws a preview sprite inside a thin black frame. The preview bitmap is
 * loaded on a HatPreviewScaler thread each time the tile scrolls into view and released when it
 * scrolls out, so only visible tiles keep one. A tap equips the hat only for a pet of size at
 * least 1; a smaller pet gets the adult-only dialog instead.
 */
package me.pou.appa.room.shop.hat;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;

import me.pou.appa.character.Avatar;
import me.pou.appa.hat.HatItem;
import me.pou.appa.room.items.AdultOnlyDialog;
import me.pou.appa.sound.Sounds;
import me.pou.appa.util.graphics.Sprite;
import me.pou.appa.ui.view.Element;
import me.pou.appa.ui.view.ScrollList;

public class HatItemTile extends Element {
    /**
     * Package-private so HatPreviewScaler can read the hat and fill in the preview.
     */
    HatItem hat;
    private Avatar wardrobe;
    Sprite preview;
    private Paint paint;
    private float right;
    private float bottom;
    public HatItemTile(ScrollList parent, HatItem hat, Avatar wardrobe) {
        super(parent, 215, 170);
        this.hat = hat;
        this.wardrobe = wardrobe;
        // The sprite starts with no bitmap; draw shows nothing until the scaler sets one.
        this.preview = new Sprite(null);

        paint = new Paint();
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(scale);
        paint.setColor(Color.BLACK);

        right = width;
        bottom = height-scale;
    }

    @Override
    public void onScrolledOut() {
        super.onScrolledOut();
        preview.setBitmap((Bitmap)null);
    }

    @Override
    public void onScrolledIn() {
        super.onScrolledIn();
        // Loading runs on a separate thread, so the tile can draw framed but empty for a few
        // frames.
        new HatPreviewScaler(this).start();
    }

    @Override
    public void update(double delta) {}

    @Override
    public void onClick(float x, float y) {
        app.soundManager.play(Sounds.click);

        // only a fully grown pet can wear a hat
        if (state.size >= 1f) {
            // The selection is saved before the avatar changes, and HatPanel uses it to decide
            // whether to show its remove button.
            state.toys.selectedHat = hat;
            wardrobe.setHat(hat);
            view.clearScreen();
        } else
            view.setScreen(new AdultOnlyDialog(app, state, view, list));
    }

    @Override
    public void draw(Canvas canvas) {
        preview.drawTransformed(canvas);
        canvas.drawRect(scale, 0, right, bottom, paint);
    }
}
