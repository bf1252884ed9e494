/*
 * One purchasable skateboard, identified by a packed decimal counter. The last three digits hold
 * the board id, and higher two-digit groups hold the colours of up to three parts. render builds
 * the picture by tinting layer images with each part's colour and stacking them through
 * PartDrawer, and it caches each tinted layer and each finished board per scale. getValueFor and
 * getCostFor depend only on the board id, in three tiers: 1, 2–5 and 6–9.
 */
package me.pou.appa.g.g.boards.skateboard;

import android.graphics.Bitmap;

import me.pou.appa.App;
import me.pou.appa.creature.ItemSource;
import me.pou.appa.creature.PurchaseItem;
import me.pou.appa.creature.Thing;
import me.pou.appa.util.AppUtils;
import me.pou.appa.util.BallColors;

public class BoardPart extends Thing {

    public BoardPart(ItemSource parent, int counter) {
        super(parent, counter);
    }

    private int getBoardId(int counter) {
        return counter % 1000;
    }

    // Colour of part i, packed as two-digit groups above the board id
    int getPartNumber(int counter, int i) {
        // Example: counter 50312007 gives board id 7, part 1 = 12, part 2 = 3 and part 3 =
        // 50312007 / 10000000 = 5. Part 3 takes all remaining high digits, with no modulo.
        if (i == 1) {
            return counter / 1000 % 100;
        } else if (i == 2) {
            return counter / 100000 % 100;
        } else {
            return counter / 10000000;
        }
    }

    /**
     * Tints the top overlay image "s" with the given colour and caches it under
     * "skateboards/d/s<scale>/s", keyed by the colour index, so each scale and colour pair is
     * tinted only once.
     */
    Bitmap partBitmap(int colorIndex, float scale) {
        // Colour index 6 is served untinted from baseBitmap. baseBitmap caches its scaled copy
        // under the same path with key "6", so that key never holds a tinted image.
        if (colorIndex == 6) {
            return baseBitmap("s", scale);
        }
        String path = "skateboards/d/s" + scale + "/s";
        String key = "" + colorIndex;
        Bitmap bitmap = App.loadCachedBitmap(path, key);
        if (bitmap == null) {
            bitmap = baseBitmap("s", scale);
            bitmap = BallColors.tintBall(bitmap, colorIndex);
            App.saveBitmap(bitmap, path, key);
        }
        return bitmap;
    }

    /**
     * Uses the same cache scheme as partBitmap, for layer image "<boardId>/l<layerIndex>". For
     * example, board 7, layer 2, colour 12 at scale 0.7 is cached at "skateboards/d/s0.7/7/l2"
     * with key "12".
     */
    final Bitmap layerBitmap(int boardId, int layerIndex, int colorIndex, float scale) {
        String imageName = boardId + "/l" + layerIndex;
        if (colorIndex == 6) {
            return baseBitmap(imageName, scale);
        }
        String path = "skateboards/d/s" + scale + "/" + imageName;
        String key = "" + colorIndex;
        Bitmap bitmap = App.loadCachedBitmap(path, key);
        if (bitmap == null) {
            bitmap = baseBitmap(imageName, scale);
            bitmap = BallColors.tintBall(bitmap, colorIndex);
            App.saveBitmap(bitmap, path, key);
        }
        return bitmap;
    }

    /**
     * Loads "skateboards/d/<name>.png". At scale 1.0 the file is read directly with no cache; at
     * any other scale the scaled copy is stored once and reused.
     */
    private Bitmap baseBitmap(String name, float scale) {
        Bitmap bitmap;
        String imageName = "skateboards/d/" + name + ".png";
        if (scale == 1.0f) {
            bitmap = AppUtils.loadImage(imageName);
        } else {
            String path = "skateboards/d/s" + scale + "/" + name;
            bitmap = App.loadCachedBitmap(path, "6");
            if (bitmap == null) {
                bitmap = AppUtils.loadImage(imageName);
                bitmap = AppUtils.scaleBitmap(bitmap, scale);
                App.saveBitmap(bitmap, path, "6");
            }
        }
        return bitmap;
    }

    public static int getPrice() {
        return 25;
    }

    public static int getSpeed() {
        return 28;
    }

    public static int getWeight() {
        return 77;
    }

    /**
     * Matches the 46 that SkateboardFactory passes to TreeNavigator.
     */
    @Override
    public int getType() {
        return 46;
    }

    /**
     * The tiers follow the same board-id grouping as getCostFor and as the number of layers
     * PartDrawer stacks. Ids outside 1–9 give 0.
     */
    @Override
    public int getValueFor(PurchaseItem node) {
        switch (getBoardId(getCounter())) {
            case 1:
                return 1;
            case 2:
            case 3:
            case 4:
            case 5:
                return 30;
            case 6:
            case 7:
            case 8:
            case 9:
                return 60;
        }
        return 0;
    }

    /**
     * Returns the finished board image for this counter at the given scale. It is cached under
     * "skateboards/d/s<scale>" keyed by the whole counter, so each colour combination is composed
     * once per scale.
     */
    public Bitmap render(float scale) {
        int counter = getCounter();
        int boardId = getBoardId(counter);
        Bitmap bitmap;
        String path = "skateboards/d/s" + scale;
        String key = "" + getCounter();
        bitmap = App.loadCachedBitmap(path, key);
        if (bitmap == null) {
            int part1 = getPartNumber(counter, 1);
            bitmap = layerBitmap(boardId, 1, part1, scale);
            // Board 1 is layer 1 alone. Other boards are redrawn onto a new bitmap the size of
            // layer 1, with PartDrawer stacking the remaining layers and the tinted top.
            if (boardId != 1) {
                if (bitmap != null) {
                    final Bitmap base = bitmap;
                    bitmap = AppUtils.renderBitmap(bitmap.getWidth(), bitmap.getHeight(),
                        new PartDrawer(this, base, boardId, counter, scale, part1));
                }
            }
            // The result is cached whether it came from layer 1 alone or from the composition.
            App.saveBitmap(bitmap, path, key);
        }
        return bitmap;
    }

    @Override
    public int getCostFor(PurchaseItem item) {
        switch (getBoardId(getCounter())) {
            case 1: return 599;
            case 2:
            case 3:
            case 4:
            case 5: return 899;
            case 6:
            case 7:
            case 8:
            case 9: return 1299;
        }
        return 0;
    }

    public String getDisplayName() {
        // The board id is dropped first, so the groups below are read at /1, /100 and /10000
        // instead of getPartNumber's /1000, /100000 and /10000000.
        int counter = getCounter() / 1000;
        int part1 = counter % 100;
        String boardName;
        // With no part 1 colour the name is empty. With part 1 only, it is that colour's name.
        // With parts 1 and 2 it is "part1-part2". When part 3 is also set, the name becomes part
        // 3's colour name alone.
        if (part1 != 0) {
            boardName = BallColors.localizedBallName(part1);
            int part2 = counter / 100 % 100;
            if (part2 == 0) {
                return boardName;
            }
            int part3 = counter / 10000 % 100;
            if (part3 != 0) {
                boardName = BallColors.localizedBallName(part3);
            } else {
                boardName += "-" + BallColors.localizedBallName(part2);
            }
        } else {
            boardName = "";
        }
        return boardName;
    }
}
