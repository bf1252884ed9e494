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
        // For saves older than version 74, the counter is read from the JSON field "nE"; optInt
        // returns 0 when that field is absent.
        if (version < 74) {
            FoodButton.setCount(json.optInt("nE"));
        }
    }


    @Override
    public void finish(App app, PetState pet, AppView view, boolean fromHatched)
    {
        super.finish(app, pet, view, fromHatched);
        // The bath item list is cleared and then refilled with this purchase's level, so only that
        // one entry remains.
        pet.bathItems.reset();
        pet.bathItems.add(getLevel());

        // Only a RoomView has its health colour refreshed; other views skip this step.
        if (view instanceof RoomView) {
            ((RoomView) view).updateHealthColor();
        }
    }

    public void applyRewards(PetState pet, AppView view)
    {
        // Assumes the context is a FoodItem; any other Thing makes this cast throw.
        FoodItem food = (FoodItem) context;

        FoodButton.increment();
        pet.stats.currency.increment();
        int price = food.getPrice();
        // The experience gained equals the item's price, so an unknown item gives 0.
        pet.addExperience(price, view);

        pet.achievements.advance(100, view);
        pet.achievements.advance(110, view);
        // Besides the two fixed achievement ids 100 and 110, the item's group id from
        // FoodItem.getGroupId is advanced.
        pet.achievements.advance(food.getGroupId(), view);
    }

    public FoodItem getFood()
    {
        return (FoodItem) context;
    }


}
