/*
 * List row showing a caption on the left and an image on the right, with an optional stroked
 * border. The caption wraps within the card width minus 105 scaled units, leaving space for the
 * image. setImage places the image from its halfWidth so that its right side sits 15 scaled units
 * in from the card edge. draw paints the caption, then the image, then the border.
 */
package me.pou.appa.ui.view;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;

import me.pou.appa.util.graphics.Sprite;
import me.pou.appa.util.graphics.TextLabel;

public abstract class ImageTextCard extends Element {

    protected TextLabel captionText;
    protected Sprite imageCard;
    protected boolean bordered;
    protected Paint borderPaint;
    private float innerWidth;
    private float innerHeight;

    public ImageTextCard(ScrollList list, int width, int height,
                         String caption, Bitmap bitmap, boolean bordered) {
        super(list, width, height);
        captionText = new TextLabel(caption, 45f,
                Color.WHITE, 6f, Color.BLACK, app.typeface, this.width - 105f * scale);
        // The caption starts 15 scaled units from the left edge, matching the image's 15-unit
        // margin on the right.
        captionText.setPosition(15f * scale, this.height / 2f + 15f * scale);
        imageCard = new Sprite(null);
        imageCard.enableFiltering();
        setImage(bitmap);
        this.bordered = bordered;
        if (bordered) {
            borderPaint = new Paint();
            borderPaint.setStyle(Paint.Style.STROKE);
            borderPaint.setStrokeWidth(scale);
            // Insetting by one stroke width on the right and bottom matches the scale offset draw
            // uses for the left and top, so the border stays inside the card.
            innerWidth = this.width - scale;
            innerHeight = this.height - scale;
        }
    }

    @Override
    public void update(double delta) {
    }

    public void setImage(Bitmap bitmap) {
        imageCard.setBitmap(bitmap);
        // Example: with scale 1, width 400 and halfWidth 30, x = 400 - 15 - 30 = 355.
        imageCard.setPosition(this.width - 15f * scale - imageCard.halfWidth, height / 2f);
    }

    @Override
    public void draw(Canvas canvas) {
        captionText.draw(canvas);
        imageCard.drawTransformed(canvas);
        if (bordered) {
            canvas.drawRect(scale, scale, innerWidth, innerHeight, borderPaint);
        }

    }

    public void setText(String text) {
        this.captionText.setText(text);
    }

}
