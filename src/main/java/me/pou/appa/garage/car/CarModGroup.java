/*
 * Catalog of car models with type id 33, matching CarModel.getType. It has no regular nodes or
 * roots and returns null for both. The four car specs come from getExtraRoots, which builds fresh
 * instances on every call, and every name lookup returns the key carMod.
 */
package me.pou.appa.garage.car;

import java.util.ArrayList;

import me.pou.appa.store.TreeNavigator;
import me.pou.appa.creature.ItemSource;
import me.pou.appa.garage.car.spec.CompactCarSpec;
import me.pou.appa.garage.car.spec.CoupeCarSpec;
import me.pou.appa.garage.car.spec.HatchCarSpec;
import me.pou.appa.garage.car.spec.SportsCarSpec;

public class CarModGroup extends TreeNavigator {
    @Override
    public String getKey() {
        return "carMod";
    }

    public CarModGroup() {
        super(33);
    }

    @Override
    public ItemSource getNode(int counter) {
        return null;
    }

    @Override
    public ArrayList getRoots() {
        return null;
    }

    @Override
    public String getNameFor(int counter, int stat) {
        return getKey();
    }

    @Override
    public ArrayList getExtraRoots() {
        ArrayList items = new ArrayList();
        items.add(new HatchCarSpec());
        items.add(new CompactCarSpec());
        items.add(new CoupeCarSpec());
        items.add(new SportsCarSpec());
        return items;
    }
}
