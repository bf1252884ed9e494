/*
 * Dog species: a Pet whose stats are all fixed constants. It has a value of 80 and a cost of 2999,
 * whatever node is passed.
 */
package me.pou.appa.pet.species;

import me.pou.appa.App;
import me.pou.appa.creature.PurchaseItem;
import me.pou.appa.pet.Pet;

public class DogSpecies  extends Pet {

    public DogSpecies() {
        super(10);
    }

    @Override
    public int getValueFor(PurchaseItem node) {
        return 80;
    }

    @Override
    public int getSpeed() {
        // HeadColorState.refresh uses this value to pick the default head color, so a dog defaults
        // to the node found for 5.
        return 5;
    }

    @Override
    public int getCostFor(PurchaseItem node) {
        return 2999;
    }

    @Override
    public String getName() {
        return App.getStringByName("pet_dog");
    }

    @Override
    public int getHealth() {
        // HeadColorItem.getCostFor uses this value as the price of every head color, which here is
        // 1199.
        return 1199;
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
        return 50;
    }

    @Override
    public int getAgility() {
        return 0;
    }

    @Override
    public int getRange() {
        return 115;
    }

    @Override
    public int getRarity() {
        return 65;
    }
}
