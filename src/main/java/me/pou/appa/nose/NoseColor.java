/*
 * Describes one nose colour as a Thing whose counter holds its colour id; the id selects both the
 * ARGB value and the localized name through BallColors, while value and cost are read from the
 * purchase item's shop root and its Pet context.
 */
package me.pou.appa.nose;

import me.pou.appa.App;
import me.pou.appa.creature.PurchaseItem;
import me.pou.appa.creature.Thing;
import me.pou.appa.pet.Pet;
import me.pou.appa.util.BallColors;

public class NoseColor extends Thing {

    public NoseColor(int colorId) {
        super(null, colorId);
    }

    @Override
    public int getType() {
        return 42;
    }

    @Override
    public int getValueFor(PurchaseItem item) {
        return item.shop.root.getLimit();
    }

    public int getColorId() {
        return getCounter();
    }

    @Override
    public int getCostFor(PurchaseItem item) {
        return ((Pet) item.shop.root.context).getAttack();
    }

    public int getArgb() {
        // Adding 0xff000000 sets the alpha byte when ballColor returns only RGB bits, e.g.
        // 0x00ff00 becomes 0xff00ff00.
        return 0xff000000 + BallColors.ballColor(getColorId());
    }

    public String getName() {
        return App.getStringByName(BallColors.ballName(getColorId()));
    }
}
