/*
 * Square list element, 143 by 143 units before scaling, showing an image near the top with an
 * outlined caption centred under it. setImage repositions the sprite after each bitmap change, and
 * draw paints the image before the caption so the text sits on top.
 */
package me.pou.appa.ui.view;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;

import me.pou.appa.util.graphics.Sprite;
import me.pou.appa.util.graphics.TextLabel;

public abstract class ImageCaption extends Element {

    protected Sprite imageCard;
    protected TextLabel caption;

    public ImageCaption(ScrollList list, Bitmap bitmap, String captionText) {
        super(list, 143f, 143f);
        imageCard = new Sprite(null).enableFiltering();
        setImage(bitmap);
        caption = new TextLabel(captionText, 30f, Color.WHITE, 6f,
                Color.BLACK, list.app.typeface, 143f * scale);
        // The x of width / 2 is the caption's horizontal centre because of the CENTER alignment
        // set next.
        caption.setPosition(width / 2f, 130f * scale);
        caption.setAlign(Paint.Align.CENTER);
    }

    @Override
    public void update(double delta) {
    }

    public void setImage(Bitmap bitmap) {
        imageCard.setBitmap(bitmap);
        // Repositioning after every bitmap swap keeps the image at x = width / 2 and y = 60 scaled
        // units.
        imageCard.setPosition(width / 2f, 60f * scale);
    }

    @Override
    public void draw(Canvas canvas) {
        imageCard.drawTransformed(canvas);
        caption.draw(canvas);
    }

    public void setText(String text) {
        caption.setText(text);
    }
}
