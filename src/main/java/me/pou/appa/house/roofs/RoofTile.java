/*
 * One roof tile whose id encodes everything: the thousands give the shape, the hundreds the group,
 * and the last two digits the type. For example, 3205 is shape 3000, group 200, type 5. getColor,
 * getType and isCustom decode the id, loadIcon fetches or tints its texture, and createShape draws
 * the outline for its shape.
 */
package me.pou.appa.house.roofs;

import android.graphics.Bitmap;
import android.graphics.Path;

import me.pou.appa.App;
import me.pou.appa.creature.Upgrade;
import me.pou.appa.util.AppUtils;
import me.pou.appa.util.BallColors;

public class RoofTile extends Upgrade {
    public RoofTile(int locked, int id, int pricePrimary, int priceSecondary) {
        super(23, id, locked, pricePrimary, priceSecondary);
    }

    /**
     * Group 0 gets the fixed text "colors", groups 100 to 300 get a localized name plus a number,
     * and any other value gives an empty string.
     */
    public static String getLabel(int style) {
        String label = "";
        switch (style) {
            case 0:
                label = "colors";
                break;
            case 100:
                label = App.getStringByName("roof_tiles") + " " + 1;
                break;
            case 200:
                label = App.getStringByName("roof_tiles") + " " + 2;
                break;
            case 300:
                label = App.getStringByName("roof_tiles") + " " + 3;
                break;
        }
        return label;
    }

    public String getTitle(App app) {
        return app.getResourceString(BallColors.ballName(getType()));
    }

    public Bitmap loadIcon(App app) {
        int type = getType();

        Bitmap bitmap;

        // Type 6 has its own image. Other types try the per-id cache, and otherwise tint the
        // group's red.png by type and cache the result, so later calls for the same id skip the
        // tinting.
        if (type == 6) {
            bitmap = AppUtils.loadImage("house/roofs/" + getColor() + "/" + BallColors.ballName(type) + ".png");
        } else {
            bitmap = App.loadCachedBitmap("house/roofs", "" + levelId);
            if (bitmap == null) {
                bitmap = BallColors.tintBall(AppUtils.loadImage("house/roofs/" + getColor() + "/red.png"), type);
                if (bitmap != null) {
                    App.saveBitmap(bitmap, "house/roofs", "" + levelId);
                }
            }
        }

        return bitmap;
    }

    public boolean isCustom() {
        // True for groups 100 to 300, for example 3205 % 1000 = 205; group 0 ids such as 1006 give
        // 6, so they are not custom.
        return (levelId % 1000) > 100;
    }

    public int getColor() {
        return ((levelId % 1000) / 100) * 100;
    }

    public int getType() {
        return (levelId % 100);
    }

    public Path createShape() {
        // The path starts at the origin without moveTo, so each outline begins and closes at
        // (0,0), the middle of the base; negative y points up on an Android canvas.
        Path shape = new Path();

        float width = 160 * App.scale;

        // Keeps only the shape digit, so 3205 gives 3000; any value outside 1000 to 7000 returns
        // an empty path.
        switch ((levelId / 1000) * 1000) {
            case 1000:
                shape.lineTo(-width, 0);
                shape.lineTo(0, -width);
                shape.lineTo(width, 0);
                shape.close();
                break;
            case 2000:
                width = 160 * App.scale;
                shape.lineTo(-width, 0);
                shape.lineTo(0, -0.5f * width);
                shape.lineTo(width, 0);
                shape.close();
                break;
            case 3000:
                width = 160 * App.scale;
                shape.lineTo(-width, 0);
                // Both control points sit at height -width, so the arch peaks at 0.75 × width in
                // the middle.
                shape.cubicTo(-width, -width, width, -width, width, 0);
                shape.close();
                break;
            case 4000:
                width = 160 * App.scale;
                shape.lineTo(-width, 0);
                // The top corner is above the right end, giving one slope that rises from left to
                // right; case 5000 mirrors it.
                shape.lineTo(1 * width, -0.8f * width);
                shape.lineTo(width, 0);
                shape.close();
                break;
            case 5000:
                width = 160 * App.scale;
                shape.lineTo(width, 0);
                shape.lineTo(-1 * width, -0.8f * width);
                shape.lineTo(-width, 0);
                shape.close();
                break;
            case 6000:
                width = 160 * App.scale;
                shape.lineTo(-width, 0);
                shape.lineTo(-0.8f * width, -0.9f * width);
                shape.lineTo(0.8f * width, -0.9f * width);
                shape.lineTo(width, 0);
                shape.close();
                break;
            case 7000:
                width = 160 * App.scale;
                shape.lineTo(-width, 0);
                shape.lineTo(-0.8f * width, -0.5f * width);
                shape.lineTo(0.8f * width, -0.5f * width);
                shape.lineTo(width, 0);
                shape.close();
                break;
        }

        return shape;
    }
}
