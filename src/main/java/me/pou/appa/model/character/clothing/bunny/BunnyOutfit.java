/*
 * Dresses the avatar as a bunny. It draws two copies of one bunny image, one of them flipped, then
 * the body outline filled with a ball color. Over that it draws a shrunken, lowered copy of the
 * outline in an accent color, and an oval centred at minus the hip offset. The constructor turns
 * the color number into a bitmap, tinting and caching it when needed. draw then layers the
 * sprites, body, accent copy, oval and texture from back to front.
 */
package me.pou.appa.model.character.clothing.bunny;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;

import me.pou.appa.App;
import me.pou.appa.character.Avatar;
import me.pou.appa.clothing.Clothing;
import me.pou.appa.progress.PetState;
import me.pou.appa.util.AppUtils;
import me.pou.appa.util.BallColors;
import me.pou.appa.util.graphics.Sprite;

public class BunnyOutfit extends Clothing {

    private Sprite bunny, mirroredBunny;
    private Paint ovalFillPaint, ovalStrokePaint, accentPaint;

    private RectF bounds;
    private float offsetY;

    public BunnyOutfit(App app, Avatar figure, PetState state, int color) {
        super(app, figure, state);

        // A color of 0 is treated as 1, so both share the tinted image cached under the name "1".
        if(color == 0)
            color = 1;

        // Calls the base method directly because the override below only colors the oval, and the
        // ball color must reach the body outline fill.
        super.setFillColor(BallColors.ballColor(color));

        // ox and oy are the oval's half-width and half-height around centre cy, so the box spans
        // -ox..ox and cy - oy..cy + oy.
        float ox = Avatar.getHandOffset() * 2.3f * scale;
        float oy = Avatar.getFootOffset() * 1.1f * scale;
        float cy = -Avatar.getHipOffset() * scale;

        bounds = new RectF(-ox, cy - oy, ox, cy + oy);

        ovalFillPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

        ovalStrokePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        ovalStrokePaint.setStyle(Paint.Style.STROKE);
        ovalStrokePaint.setStrokeWidth(2f * scale);
        ovalStrokePaint.setColor(0xFF111111);

        accentPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        // The accent is white for every color except 18, which takes the ball color of 19 instead.
        accentPaint.setColor(color == 18 ? BallColors.ballColor(19) : Color.WHITE);
        // draw applies this inside a 0.6 vertical scale, so the accent copy actually moves down
        // 0.6 * 70 = 42 units times scale.
        offsetY = 70f * scale;

        Bitmap img;

        // Colors 6 and 18 have their own image, looked up by ball name; every other color is
        // derived from the red image.
        if(color == 6 || color == 18)
            img = AppUtils.loadImage("outfits/bunny/" + BallColors.ballName(color) + ".png");
        else {
            // The cache key is the color number as text, for example "7".
            String filename = color + "";
            img = App.loadCachedBitmap("outfits/bunny", filename);

            // tint the red image once and cache the result
            if(img == null) {
                img = AppUtils.loadImage("outfits/bunny/red.png");
                img = BallColors.tintBallFor(img, color, true);

                App.saveBitmap(img, "outfits/bunny", filename);
            }
        }

        float y = -263f * scale;

        bunny = new Sprite(img);
        bunny.snapTo(0f, y);
        bunny.enableFiltering();

        mirroredBunny = new Sprite(img);
        mirroredBunny.setScale(-1f, 1f);
        // The flipped copy is snapped to minus its width, mirroring the unflipped copy placed at x
        // = 0.
        mirroredBunny.snapTo(-mirroredBunny.width, y);
        mirroredBunny.enableFiltering();
    }

    @Override
    public float getTopEdge() {
        // Both copies share the same y, so using the mirrored one gives the same top.
        return Math.min(super.getTopEdge(), mirroredBunny.y);
    }

    @Override
    public void setFillColor(int color) {

        // Later calls change only the oval's fill; the body fill set through the base method in
        // the constructor stays as it was.
        ovalFillPaint.setColor(color);
    }

    @Override
    public void draw(Canvas canvas) {

        canvas.save();
        // The sprites shift by 40% of the figure's offset, so with offsetX = 10 they move 4 while
        // the oval below moves the full 10.
        canvas.translate(figure.offsetX * 0.4f, figure.offsetY * 0.4f);

        mirroredBunny.drawTransformed(canvas);
        bunny.drawTransformed(canvas);

        canvas.restore();

        // The outline is refreshed before it is filled and stroked and then reused for the accent
        // and texture passes.
        updatePath(canvas);

        canvas.drawPath(outline, fillPaint);
        canvas.drawPath(outline, strokePaint);

        canvas.save();

        // Scale comes before translate, so the translate runs in scaled space and the shrunk copy
        // sits 0.6 * offsetY lower.
        canvas.scale(0.75f, 0.6f);
        canvas.translate(0, offsetY);
        canvas.drawPath(outline, accentPaint);

        canvas.restore();

        canvas.save();
        canvas.translate(figure.offsetX, figure.offsetY);

        canvas.drawOval(bounds, ovalFillPaint);
        canvas.drawOval(bounds, ovalStrokePaint);

        canvas.restore();

        // The texture pass runs only for a positive alpha and goes last, so it lies over
        // everything drawn before it.
        if(alpha > 0)
            canvas.drawPath(outline, texturePaint);
    }
}
