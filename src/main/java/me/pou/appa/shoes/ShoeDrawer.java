/*
 * Canvas painter that builds a shoe thumbnail by drawing the base icon, an optional second icon
 * layer and the preview sprite, in that order.
 */
package me.pou.appa.shoes;

import android.graphics.Bitmap;
import android.graphics.Canvas;

import me.pou.appa.util.graphics.Sprite;
import me.pou.appa.ui.listener.CanvasListener;

class ShoeDrawer implements CanvasListener {
    final Shoe shoe;
    private final Bitmap icon;

    ShoeDrawer(Shoe shoe, Bitmap icon) {
        this.shoe = shoe;
        this.icon = icon;
    }

    @Override
    public void draw(Canvas canvas) {
        (new Sprite(icon)).drawTransformed(canvas);

        int id = shoe.getCounter();

        // The second layer is skipped only for index 10 when variant and color are equal; id
        // 180618010 has variant 18 and color 6, so it is drawn.
        if(shoe.getIndex(id) != 10 || shoe.getVariant(id) != shoe.getColor(id))
            (new Sprite(shoe.getIcon(2))).drawTransformed(canvas);

        (new Sprite(shoe.getPreview())).drawTransformed(canvas);
    }
}
