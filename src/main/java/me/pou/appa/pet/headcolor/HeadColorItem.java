/*
 * Describes one head color by its numeric id: its opaque color, its localized name, and its type
 * 41, which matches the type HeadColorMenu passes to its base.
 */
package me.pou.appa.pet.headcolor;

import me.pou.appa.App;
import me.pou.appa.creature.PurchaseItem;
import me.pou.appa.creature.Thing;
import me.pou.appa.pet.Pet;
import me.pou.appa.util.BallColors;

public class HeadColorItem extends Thing {

    public HeadColorItem(int colorId) {
        super(null, colorId);
    }

    @Override
    public int getType() {
        return 41;
    }

    @Override
    public int getValueFor(PurchaseItem node) {
        return node.shop.root.getLimit();
    }

    public int getColorId() {
        return getCounter();
    }

    @Override
    public int getCostFor(PurchaseItem node) {
        // The price is the health of the Pet behind the shop root, for example 949 when that pet
        // is a CatSpecies.
        Pet pet = (Pet) node.shop.root.context;
        return pet.getHealth();
    }

    public int getArgbColor() {
        return 0xff000000 + BallColors.ballColor(getColorId());
    }

    public String getColorName() {
        return App.getStringByName(BallColors.ballName(getColorId()));
    }
}
