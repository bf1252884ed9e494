/*
 * A 143 by 143 list cell showing one sticker image inside a black stroked frame. A tap equips the
 * sticker in saved state and on the avatar and closes the screen, but only when state.size is at
 * least 1. Smaller values open an AdultOnlyDialog instead and change nothing. The image stays
 * empty until fitToView runs, which StickersPanel does from a background thread.
 */
package me.pou.appa.room.stickers;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;

import me.pou.appa.character.Avatar;
import me.pou.appa.room.items.AdultOnlyDialog;
import me.pou.appa.sound.Sounds;
import me.pou.appa.stickers.StickerItemRef;
import me.pou.appa.util.graphics.Sprite;
import me.pou.appa.ui.view.Element;
import me.pou.appa.ui.view.ScrollList;

public class StickerView extends Element {

    private StickerItemRef sticker;
    private Sprite stickerView;
    private Paint paint;
    private float clipRight, clipBottom;
    private Avatar avatar;

    public StickerView(ScrollList list, StickerItemRef sticker, Avatar avatar) {
        super(list, 143f, 143f);

        this.sticker = sticker;
        this.avatar = avatar;

        stickerView = new Sprite(null);

        paint = new Paint();
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(scale);
        paint.setColor(Color.BLACK);

        // The frame's right edge lies on the cell edge and its bottom one scale in. draw starts
        // the frame at scale on the left and 0 at the top.
        clipRight = width;
        clipBottom = height - scale;
    }

    @Override
    public void update(double dt) {

    }

    @Override
    public void onClick (float x, float y) {
        app.soundManager.play(Sounds.click);
        // For example, a size of 0.8 shows the dialog, while 1.0 equips the sticker.
        if (state.size >= 1f) {
            state.books.selectedItem = sticker;
            avatar.setSticker(sticker);
            view.clearScreen();
        } else {
            view.setScreen(new AdultOnlyDialog(app, state, view, list));
        }
    }

    @Override
    public void draw(Canvas canvas) {
        stickerView.drawTransformed(canvas);
        canvas.drawRect(scale, 0, clipRight, clipBottom, paint);
    }

    /**
     * Fits the image the same way as the shoe cells: centred, with width checked before height,
     * each against a 30*scale margin. Images that already fit are left unscaled.
     */
    public void fitToView() {
        stickerView.setBitmap(sticker.getItem().getBitmap());
        stickerView.setPosition(width / 2, height / 2);
        if (stickerView.width + 30f * scale > width) {
            float scaleW = width / (stickerView.width + 30f * scale);
            stickerView.setScale(scaleW, scaleW);
            stickerView.enableFiltering();
        } else if (stickerView.height + 30f * scale > height) {
            float scaleH = height / (stickerView.height + 30f * scale);
            stickerView.setScale(scaleH, scaleH);
            stickerView.enableFiltering();
        }
    }

}
