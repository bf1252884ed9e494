/*
 * Cat species: a Pet whose stats are all fixed constants. It has a value of 60 and a cost of 2499,
 * whatever node is passed.
 */
package me.pou.appa.pet.species;

import me.pou.appa.App;
import me.pou.appa.creature.PurchaseItem;
import me.pou.appa.pet.Pet;

public class CatSpecies extends Pet {

    public CatSpecies() {
        super(20);
    }

    @Override
    public int getValueFor(PurchaseItem node) {
        return 60;
    }

    @Override
    public int getSpeed() {
        // HeadColorState.refresh uses this value to pick the default head color, so a cat defaults
        // to the node found for 4.
        return 4;
    }

    @Override
    public int getCostFor(PurchaseItem node) {
        return 2499;
    }

    @Override
    public String getName() {
        return App.getStringByName("pet_cat");
    }

    @Override
    public int getHealth() {
        // HeadColorItem.getCostFor uses this value as the price of every head color, which here is
        // 949.
        return 949;
    }

    @Override
    public int getAttack() {
        return 299;
    }

    @Override
    public int getDefense() {
        return 299;
    }

    @Override
    public int getMagic() {
        return 6;
    }

    @Override
    public int getLuck() {
        return 52;
    }

    @Override
    public int getAgility() {
        return 3;
    }

    @Override
    public int getRange() {
        return 110;
    }

    @Override
    public int getRarity() {
        return 66;
    }
}
