/*
 * Defines an achievement that is met once every item in one food category has a spent count at or
 * above a threshold. Progress is the capped share of that total. It has no status text and no
 * reward, and its description switches on whether the index is 161.
 */
package me.pou.appa.goal.building;

import java.util.ArrayList;

import me.pou.appa.App;
import me.pou.appa.AppView;
import me.pou.appa.R;
import me.pou.appa.achievements.Achievement;
import me.pou.appa.creature.Thing;
import me.pou.appa.food.FoodCategory;
import me.pou.appa.food.FoodState;
import me.pou.appa.progress.PetState;
import me.pou.appa.util.Counter;

public class FarmLevelGoal extends Achievement {


    /**
     * Per-item target, read through getValue. It caps each item's contribution and is the bar that
     * every item must reach.
     */
    private Counter threshold;

    public FarmLevelGoal(int index, int count, int order) {
        super(index, 160, order);
        this.threshold = new Counter(count);
    }


    @Override
    public float getProgress(PetState petState) {
        int eatenNeeded = this.threshold.getValue();
        FoodCategory foodCategory = new FoodCategory(600);

        ArrayList<Thing> items = foodCategory.getColumns();
        int totalProgress = 0;

        for (Thing thing : items) {
            FoodState foodState = (FoodState) petState.bath.getOrCreateNode(thing);
            // Capping at the threshold keeps one heavily spent item from hiding others. With
            // threshold 5 and spent counts 2 and 9, the sum is 2 + 5 = 7.
            totalProgress += Math.min(foodState.spent.getValue(), eatenNeeded);
        }

        // That example gives 7 / (5 * 2) = 0.7. An empty category gives a float 0/0, which is NaN.
        return (float) totalProgress / (float) (eatenNeeded * items.size());
    }

    @Override
    public String getStatusText() {
        String explanation = null;

        // Returns null for every index.
        return explanation;
    }

    @Override
    public void applyReward(PetState petState, AppView appView) {
    }

    @Override
    public boolean isReached(PetState petState) {
        int eatenNeeded = this.threshold.getValue();
        FoodCategory foodCategory = new FoodCategory(600);

        ArrayList<Thing> items = foodCategory.getColumns();
        boolean matchAll = true;

        for (Thing thing : items) {
            FoodState foodState = (FoodState) petState.bath.getOrCreateNode(thing);

            // The first item below the threshold ends the check. With no items the result stays
            // true.
            if (foodState.spent.getValue() < eatenNeeded) {
                matchAll = false;
                break;
            }
        }

        return matchAll;
    }

    @Override
    public String getDescription() {
        // The index 161 text gets only the '@' replacement. Other indices also get '#' replaced by
        // the threshold.
        boolean tier2 = this.index == 161;
        String string = App.getString2(tier2 ? R.string.achievement_meat_2 : R.string.achievement_meat_1);
        string = string.replace("@", App.getString2(R.string.farmlevel2));

        if (!tier2) {
            string = string.replace("#", (this.threshold.getValue()) + "");
        }

        return string;
    }

}
