/*
 * A 215 by 170 list cell for one wig tile. Its image is not loaded up front: scrolling in starts a
 * new WigLayoutThread that sets and scales the icon, and scrolling out clears the bitmap. A tap
 * equips the wig only when state.size is at least 1; otherwise it opens an AdultOnlyDialog.
 */
package me.pou.appa.room.wigs;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;

import me.pou.appa.character.Avatar;
import me.pou.appa.room.items.AdultOnlyDialog;
import me.pou.appa.sound.Sounds;
import me.pou.appa.wigs.WigTile;
import me.pou.appa.util.graphics.Sprite;
import me.pou.appa.ui.view.Element;
import me.pou.appa.ui.view.ScrollList;

public class WigView extends Element {

    /**
     * These two fields are package-private so WigLayoutThread can read the tile and fill the
     * sprite.
     */
    WigTile tile;
    Sprite wigView;
    private Paint paint;
    private float clipRight, clipBottom;
    private Avatar avatar;

    public WigView(ScrollList list, WigTile tile, Avatar avatar) {
        super(list, 215f, 170f);

        this.tile = tile;
        this.avatar = avatar;

        wigView = new Sprite(null);

        paint = new Paint();
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(scale);
        paint.setColor(Color.BLACK);

        // draw uses these as the frame's right and bottom edges, with the bottom one scale above
        // the cell edge.
        clipRight = width;
        clipBottom = height - scale;
    }

    @Override
    public void onScrolledOut() {
        super.onScrolledOut();
        wigView.setBitmap((Bitmap)null);
    }

    @Override
    public void onScrolledIn() {
        super.onScrolledIn();
        // A new thread starts on each scroll-in because scroll-out dropped the bitmap.
        new WigLayoutThread(this).start();
    }

    @Override
    public void update(double dt) {

    }

    @Override
    public void onClick (float x, float y) {
        app.soundManager.play(Sounds.click);
        // For example, a size of 0.5 opens the dialog and leaves the saved wig unchanged.
        if (state.size >= 1f) {
            state.wigs.selectedWig = tile;
            avatar.setWig(tile);
            view.clearScreen();
        } else {
            view.setScreen(new AdultOnlyDialog(app, state, view, list));
        }
    }

    @Override
    public void draw(Canvas canvas) {
        wigView.drawTransformed(canvas);
        canvas.drawRect(scale, 0, clipRight, clipBottom, paint);
    }

}
