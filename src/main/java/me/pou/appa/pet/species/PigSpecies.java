/*
 * Pig species: a Pet whose stats are all fixed constants. It has a value of 40 and a cost of 1999,
 * whatever node is passed.
 */
package me.pou.appa.pet.species;

import me.pou.appa.App;
import me.pou.appa.creature.PurchaseItem;
import me.pou.appa.pet.Pet;

public class PigSpecies extends Pet {

    public PigSpecies() {
        super(30);
    }

    @Override
    public int getValueFor(PurchaseItem node) {
        return 40;
    }

    @Override
    public int getSpeed() {
        // HeadColorState.refresh uses this value to pick the default head color, so a pig defaults
        // to the node found for 19.
        return 19;
    }

    @Override
    public int getCostFor(PurchaseItem node) {
        return 1999;
    }

    @Override
    public String getName() {
        return App.getStringByName("pet_pig");
    }

    @Override
    public int getHealth() {
        // HeadColorItem.getCostFor uses this value as the price of every head color, which here is
        // 699.
        return 699;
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
        return 55;
    }

    @Override
    public int getAgility() {
        return 2;
    }

    @Override
    public int getRange() {
        return 114;
    }

    @Override
    public int getRarity() {
        return 63;
    }
}
