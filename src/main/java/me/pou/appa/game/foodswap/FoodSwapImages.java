/*
 * Loads and prepares every bitmap the food-swap game uses. The eight food images are looked up by
 * numeric id from a FoodWorld, and the scaled, tinted and hue-shifted variants are built once and
 * cached on disk under short keys, so later runs load them instead of computing them again.
 * FoodPiece and Tile read the public fields directly.
 */
package me.pou.appa.game.foodswap;

import android.graphics.Bitmap;
import android.util.SparseArray;

import me.pou.appa.App;
import me.pou.appa.food.FoodItem;
import me.pou.appa.food.FoodWorld;
import me.pou.appa.util.AppUtils;
import me.pou.appa.util.BallColors;

public class FoodSwapImages
{
    /**
     * Stored for Tile, which uses it to place its arrow, lock and ice sprites.
     */
    public float cellSize;

    public Bitmap selectedBitmap;
    public Bitmap singleBitmap;
    public Bitmap doubleBitmap;
    public Bitmap lockBitmap;
    public Bitmap unlockedBitmap;
    public Bitmap iceBitmap;
    public Bitmap iceBrokenBitmap;
    public Bitmap ringBitmap;
    public Bitmap starsBitmap;
    public Bitmap[] foodBitmaps;
    public Bitmap[] scaledFoodBitmaps;
    public Bitmap stripesBitmap;
    public Bitmap stripesVerticalBitmap;
    public Bitmap stripesHorizontalBitmap;
    public Bitmap stripesExplBitmap;
    public Bitmap stripesExplVerticalBitmap;
    public Bitmap stripesExplHorizontalBitmap;
    public Bitmap bombBitmap;
    public Bitmap[] splashBitmaps;
    public Bitmap coinBitmap;
    public Bitmap lazerBitmap;

    public FoodSwapImages(float cellSize)
    {
        this.cellSize = cellSize;
        String gameFolder = "games/foodswap/";

        selectedBitmap = AppUtils.loadImage(gameFolder + "selected.png");
        singleBitmap = AppUtils.loadImage(gameFolder + "single.png");
        doubleBitmap = AppUtils.loadImage(gameFolder + "double.png");
        lockBitmap = AppUtils.loadImage(gameFolder + "lock.png");
        unlockedBitmap = AppUtils.loadImage(gameFolder + "unlocked.png");
        iceBitmap = AppUtils.loadImage(gameFolder + "ice.png");
        iceBrokenBitmap = AppUtils.loadImage(gameFolder + "ice_b.png");
        ringBitmap = AppUtils.loadImage(gameFolder + "ring.png");
        starsBitmap = AppUtils.loadImage(gameFolder + "stars.png");

        FoodWorld world = new FoodWorld();
        SparseArray idToPath = new SparseArray();
        SparseArray pathToCan = new SparseArray();
        foodBitmaps = new Bitmap[8];
        foodBitmaps[0] = ((FoodItem)world.find(353, idToPath, pathToCan)).getImage();
        foodBitmaps[1] = ((FoodItem)world.find(501, idToPath, pathToCan)).getImage();
        foodBitmaps[2] = ((FoodItem)world.find(351, idToPath, pathToCan)).getImage();
        foodBitmaps[3] = ((FoodItem)world.find(211, idToPath, pathToCan)).getImage();
        foodBitmaps[4] = ((FoodItem)world.find(146, idToPath, pathToCan)).getImage();
        foodBitmaps[5] = ((FoodItem)world.find(355, idToPath, pathToCan)).getImage();
        foodBitmaps[6] = ((FoodItem)world.find(101, idToPath, pathToCan)).getImage();
        foodBitmaps[7] = ((FoodItem)world.find(108, idToPath, pathToCan)).getImage();

        scaledFoodBitmaps = new Bitmap[foodBitmaps.length];

        // The keys are "fd0" to "fd7", one per food index.
        for (int i = 0; i < foodBitmaps.length; i++)
            scaledFoodBitmaps[i] = scaledFoodBitmap(gameFolder, i, foodBitmaps[i], 0.65f);

        stripesBitmap = AppUtils.loadImage(gameFolder + "stripes.png");
        stripesVerticalBitmap = stripeBitmap(gameFolder, stripesBitmap, 3);
        stripesHorizontalBitmap = stripeBitmap(gameFolder, stripesBitmap, 14);
        stripesExplBitmap = AppUtils.loadImage(gameFolder + "stripes_expl.png");
        stripesExplVerticalBitmap = explosionStripeBitmap(gameFolder, stripesExplBitmap, 3);
        stripesExplHorizontalBitmap = explosionStripeBitmap(gameFolder, stripesExplBitmap, 14);
        bombBitmap = AppUtils.loadImage(gameFolder + "bomb.png");

        // Splashes 2, 3 and 5 are hue-shifted from the red splash, while 0, 1 and 4 come straight
        // from image files.
        Bitmap splashRed = AppUtils.loadImage(gameFolder + "splash.png");
        splashBitmaps = new Bitmap[6];
        splashBitmaps[0] = splashRed;
        splashBitmaps[1] = AppUtils.loadImage(gameFolder + "splash_w.png");
        splashBitmaps[2] = splashBitmap(gameFolder, splashRed, 126, 0.51f);
        splashBitmaps[3] = splashBitmap(gameFolder, splashRed, 31, 0.83f);
        splashBitmaps[4] = AppUtils.loadImage(gameFolder + "splash_p.png");
        splashBitmaps[5] = splashBitmap(gameFolder, splashRed, 47, 1.f);
        coinBitmap = AppUtils.loadImage("coin/coin_xtiny.png");
        lazerBitmap = AppUtils.loadImage(gameFolder + "lazer.png");
    }

    /**
     * Each of these helpers returns the cached bitmap when one is stored under the key; otherwise
     * it builds the bitmap from the source and saves it under that key.
     */
    private Bitmap scaledFoodBitmap(String dir, int index, Bitmap source, float scale)
    {
        String key = "fd" + index;
        Bitmap bmp = App.loadCachedBitmap(dir, key);

        if (bmp == null)
        {
            bmp = AppUtils.scaleBitmap(source, scale);
            App.saveBitmap(bmp, dir, key);
        }

        return bmp;
    }

    private Bitmap stripeBitmap(String dir, Bitmap source, int color)
    {
        // The key holds only the color, so color 3 is stored as "st3".
        String key = "st" + color;
        Bitmap bmp = App.loadCachedBitmap(dir, key);

        if (bmp == null)
        {
            bmp = BallColors.tintBall(source, color);
            App.saveBitmap(bmp, dir, key);
        }

        return bmp;
    }

    private Bitmap splashBitmap(String dir, Bitmap source, int color, float shift)
    {
        String key = "sp" + color;
        Bitmap bmp = App.loadCachedBitmap(dir, key);

        if (bmp == null)
        {
            bmp = AppUtils.shiftHue(source, color, shift);
            App.saveBitmap(bmp, dir, key);
        }

        return bmp;
    }

    private Bitmap explosionStripeBitmap(String dir, Bitmap source, int color)
    {
        // The "se" prefix keeps explosion stripes apart from plain stripes of the same color.
        String key = "se" + color;
        Bitmap bmp = App.loadCachedBitmap(dir, key);

        if (bmp == null)
        {
            bmp = BallColors.tintBall(source, color);
            App.saveBitmap(bmp, dir, key);
        }

        return bmp;
    }

    /**
     * Uses the same kind-to-stripe mapping as FoodPiece.buildOverlay: 3 and 4 are horizontal, 5 is
     * plain and every other kind is vertical.
     */
    public Bitmap explosionFor(int kind)
    {
        if (kind == 3 || kind == 4)
            return stripesExplHorizontalBitmap;

        if (kind == 5)
            return stripesExplBitmap;

        return stripesExplVerticalBitmap;
    }
}
