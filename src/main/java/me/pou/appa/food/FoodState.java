/*
 * Record for one food item whose context is its FoodItem; applyRewards turns that item's price and
 * group id into experience and achievement checks.
 */
package me.pou.appa.food;

import me.pou.appa.App;
import me.pou.appa.AppView;
import me.pou.appa.progress.PetState;
import me.pou.appa.room.RoomView;
import me.pou.appa.creature.CounterPurchase;
import me.pou.appa.creature.NodeStore;
import me.pou.appa.creature.Thing;

import org.json.JSONObject;

public class FoodState extends CounterPurchase
{

    public FoodState(Thing c, NodeStore m)
    {
        super(c, m);
    }

    @Override
    public void load(JSONObject json, int savedCount, int version)
    {
        super.load(json, savedCount, version);
        // Saves before version 74 keep the spent count under the "nE" key; optInt yields 0 when
        // the key is absent.
        if (version < 74) {
            spent.setValue(json.optInt("nE"));
        }
    }


    @Override
    public void finish(App app, PetState pet, AppView view, boolean fromHatched)
    {
        super.finish(app, pet, view, fromHatched);
        // The bath item list is refilled from the store, so the counts are fresh, and this
        // purchase becomes the food on the counter.
        pet.bathItems.rebuild();
        pet.bathItems.selectById(getLevel());

        if (view instanceof RoomView) {
            ((RoomView) view).updateHealthColor();
        }
    }

    /**
     * Example: item 312 under category 300 adds 35 experience and tries achievements 100, 110 and
     * 120.
     */
    public void applyRewards(PetState pet, AppView view)
    {
        FoodItem food = (FoodItem) context;

        spent.increment();
        pet.stats.foodTotal.increment();
        int price = food.getPrice();
        pet.addExperience(price, view);

        pet.achievements.tryUnlock(100, view);
        pet.achievements.tryUnlock(110, view);
        pet.achievements.tryUnlock(food.getGroupId(), view);
    }

    public FoodItem getFood()
    {
        return (FoodItem) context;
    }


}
