/*
 * Canvas callback that BoardPart.render uses to compose a multi-layer board. Drawing goes bottom
 * to top: the already tinted layer 1, then layer 2 tinted with part 2's colour, then layer 3 with
 * part 3's colour for boards 6–9 only, and last the "s" overlay tinted with part 1's colour. For
 * example, board 3 stacks three images and board 8 stacks four.
 */
package me.pou.appa.g.g.boards.skateboard;

import android.graphics.Bitmap;
import android.graphics.Canvas;

import me.pou.appa.ui.listener.CanvasListener;
import me.pou.appa.util.graphics.Sprite;

class PartDrawer
    implements CanvasListener {
    final BoardPart part;
    private final Bitmap bitmap;
    private final int boardId;
    private final int counter;
    private final float scale;
    private final int part1;

    PartDrawer(BoardPart part, Bitmap bitmap, int boardId, int counter,
               float scale, int part1) {
        this.part = part;
        this.bitmap = bitmap;
        this.boardId = boardId;
        this.counter = counter;
        this.scale = scale;
        this.part1 = part1;
    }

    @Override
    public void draw(Canvas canvas) {
        Sprite base = new Sprite(bitmap);
        base.drawTransformed(canvas);
        // Each layer is fetched through BoardPart's per-scale cache, so repeated compositions
        // reuse tinted layers.
        Sprite layer2 = new Sprite(part.layerBitmap(boardId, 2, part.getPartNumber(counter, 2), scale));
        layer2.drawTransformed(canvas);
        switch (boardId) {
            case 6:
            case 7:
            case 8:
            case 9:
                Sprite layer3 = new Sprite(part.layerBitmap(boardId, 3, part.getPartNumber(counter, 3), scale));
                layer3.drawTransformed(canvas);
                break;
        }
        Sprite top = new Sprite(part.partBitmap(part1, scale));
        top.drawTransformed(canvas);
    }
}
