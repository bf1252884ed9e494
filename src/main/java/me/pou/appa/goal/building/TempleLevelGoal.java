/*
 * Defines an achievement that is reached when every item in one food category has a spent count of
 * at least the threshold. Progress is the sum of the capped per-item counts divided by the full
 * requirement. It gives no status text and no reward, and its description depends on whether the
 * index is 146.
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

public class TempleLevelGoal extends Achievement {


    /**
     * Per-item target, read through getValue. It caps each item's progress and is the value each
     * item must reach.
     */
    private Counter threshold;

    public TempleLevelGoal(int index, int count, int order) {
        super(index, 145, order);
        this.threshold = new Counter(count);
    }


    @Override
    public float getProgress(PetState petState) {
        int eatenNeeded = this.threshold.getValue();
        FoodCategory foodCategory = new FoodCategory(450);

        ArrayList<Thing> items = foodCategory.getColumns();
        int totalProgress = 0;

        for (Thing thing : items) {
            FoodState foodState = (FoodState) petState.bath.getOrCreateNode(thing);
            // No item counts beyond the threshold. With threshold 12 and spent counts 12, 12 and
            // 0, the sum is 24.
            totalProgress += Math.min(foodState.spent.getValue(), eatenNeeded);
        }

        // That example gives 24 / (12 * 3) ≈ 0.67. With no items this is a float 0/0, which is
        // NaN.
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
        FoodCategory foodCategory = new FoodCategory(450);

        ArrayList<Thing> items = foodCategory.getColumns();
        boolean matchAll = true;

        for (Thing thing : items) {
            FoodState foodState = (FoodState) petState.bath.getOrCreateNode(thing);

            // Breaks at the first item under the threshold. An empty list leaves matchAll true.
            if (foodState.spent.getValue() < eatenNeeded) {
                matchAll = false;
                break;
            }
        }

        return matchAll;
    }

    @Override
    public String getDescription() {
        // Index 146 takes the tier-two text, which gets only the '@' replacement. Other indices
        // also fill '#' with the threshold.
        boolean tier2 = this.index == 146;
        String string = App.getString2(tier2 ? R.string.achievement_meat_2 : R.string.achievement_meat_1);
        string = string.replace("@", App.getString2(R.string.templelevel2));

        if (!tier2) {
            string = string.replace("#", (this.threshold.getValue()) + "");
        }

        return string;
    }

}
