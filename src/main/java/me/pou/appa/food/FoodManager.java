/*
 * Keeps the per-item food records: createNode wraps each Thing in a FoodState, the store is built
 * on a FoodWorld tree, and both refresh and apply adjust the records for items 201 and 304.
 */
package me.pou.appa.food;

import android.util.SparseArray;

import me.pou.appa.creature.NodeStore;
import me.pou.appa.creature.PurchaseItem;
import me.pou.appa.creature.Thing;

import org.json.JSONObject;

public class FoodManager extends NodeStore
{
    @Override
    protected PurchaseItem createNode(Thing c)
    {
        return new FoodState(c, this);
    }

    public FoodManager()
    {
        super(new FoodWorld(), null);
    }

    @Override
    public void refresh()
    {
        // Both maps are created empty on each call and dropped when it returns.
        SparseArray tempStore = new SparseArray();
        SparseArray tempDiscounts = new SparseArray();

        FoodState f = (FoodState) findNodeWith(201, tempStore, tempDiscounts);
        // Each refresh adds 3 to item 201 (fries) and, below, 5 to item 304 (cherries).
        f.primary.add(3);

        f = (FoodState) findNodeWith(304, tempStore, tempDiscounts);
        f.primary.add(5);
    }

    @Override
    public void apply(String s, int fileVersion, int version)
    {
        // An empty string skips loading; an exception from parsing or from the migration is caught
        // and dropped.
        if (!s.equals("")) {
            try {
                loadFromJson(new JSONObject(s), fileVersion, version);

                // Migrate saves older than version 74
                if (version < 74) {
                    // Runs after loadFromJson, so set() replaces whatever counts the save held for
                    // 201 and 304.
                    FoodState f = (FoodState) getOrCreateNodeById(201);
                    f.primary.set(3);
                    f.secondary.setValue(3);
                    addIfAbsent(f);

                    f = (FoodState) getOrCreateNodeById(304);
                    f.primary.set(5);
                    f.secondary.setValue(5);
                    addIfAbsent(f);
                }
            } catch (Exception e) {
            }
        }
    }
}
