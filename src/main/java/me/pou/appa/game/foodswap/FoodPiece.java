/*
 * Draws one food kind, chosen by index into the scaled food bitmaps, with an optional stripe or
 * bomb overlay and an optional coin sparkle drawn on top. The mark methods set the special flags
 * and build the matching overlay.
 */
package me.pou.appa.game.foodswap;

import android.graphics.Bitmap;
import android.graphics.Canvas;

import me.pou.appa.util.graphics.Sprite;

public class FoodPiece extends Sprite
{
    private FoodSwapImages images;

    public Tile tile;
    public boolean selected;
    public boolean matched;
    public boolean marked;
    public boolean swapping;
    public boolean dropping;
    public boolean falling;
    public boolean exploding;

    public boolean horizontallyStriped;
    public boolean verticallyStriped;
    public boolean bomb;
    public boolean rainbow;
    public boolean sparkled;

    private Sprite sparkle;

    private int index;
    private Sprite overlay;

    public FoodPiece(FoodSwapImages images, int index)
    {
        super(images.scaledFoodBitmaps[index]);
        enableFiltering();
        this.images = images;
        this.index = index;
    }

    private void buildOverlay()
    {
        // Indexes 3 and 4 get the horizontal stripes, 5 gets the plain stripes and every other
        // index gets the vertical ones, the same mapping FoodSwapImages.explosionFor uses.
        overlay = new Sprite(
            index == 3 || index == 4 ?
                images.stripesHorizontalBitmap : (index == 5 ?
                    images.stripesBitmap : images.stripesVerticalBitmap));

        overlay.setPosition(halfWidth, halfHeight);
    }

    public void markHorizontal()
    {
        horizontallyStriped = true;
        buildOverlay();
    }

    public void markVertical()
    {
        verticallyStriped = true;
        buildOverlay();
        // The vertical mark rotates its overlay by 90 degrees.
        overlay.rotation = 90f;
    }

    public void markRainbow()
    {
        rainbow = true;
        // Only the bitmap changes; index is kept, so getSplash still returns the splash of the
        // original kind.
        setBitmap(images.scaledFoodBitmaps[6]);
    }

    public void markBomb()
    {
        bomb = true;
        // The bomb overlay replaces any stripe overlay already built.
        overlay = new Sprite(images.bombBitmap);
        overlay.setPosition(halfWidth, halfHeight);
    }

    public Bitmap getBitmap()
    {
        return bitmap;
    }

    public Bitmap getSplash()
    {
        // index must be below 6, the length of splashBitmaps.
        return images.splashBitmaps[index];
    }

    public boolean isSpecial()
    {
        // A rainbow piece does not count as special here.
        return horizontallyStriped || verticallyStriped || bomb;
    }

    public void clearOverlay()
    {
        overlay = null;
    }

    public void setSparkled(boolean sparkled)
    {
        this.sparkled = sparkled;

        if (sparkled)
        {
            sparkle = new Sprite(images.coinBitmap);
            sparkle.setPosition(getCenterX(), getCenterY());
        }
        else
            sparkle = null;
    }

    @Override
    public void draw(Canvas canvas)
    {
        super.draw(canvas);

        // draw relies on sparkle being non-null whenever sparkled is true, which setSparkled
        // keeps.
        if (sparkled)
            sparkle.drawTransformed(canvas);

        if (overlay != null)
            overlay.drawTransformed(canvas);
    }
}
