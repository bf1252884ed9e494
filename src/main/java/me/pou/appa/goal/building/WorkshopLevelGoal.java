/*
 * Defines an achievement that is met when every item in one food category has a spent count at or
 * above the threshold. Progress sums the counts, each capped at the threshold, over the full
 * requirement. Index 173 gets status text and, as its reward, unlocks a scene. The tier-two
 * description keys on index 171, so it and the status text or reward apply to different indices.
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

public class WorkshopLevelGoal extends Achievement {


    /**
     * Per-item target, read through getValue. It caps each item's contribution and is the minimum
     * every item must reach.
     */
    private Counter threshold;

    public WorkshopLevelGoal(int index, int count, int order) {
        super(index, 170, order);
        this.threshold = new Counter(count);
    }


    @Override
    public float getProgress(PetState petState) {
        int eatenNeeded = this.threshold.getValue();
        FoodCategory foodCategory = new FoodCategory(100);

        ArrayList<Thing> items = foodCategory.getColumns();
        int totalProgress = 0;

        for (Thing thing : items) {
            FoodState foodState = (FoodState) petState.bath.getOrCreateNode(thing);
            // Each item adds at most the threshold. With threshold 10 and spent counts 3 and 30,
            // the sum is 3 + 10 = 13.
            totalProgress += Math.min(foodState.spent.getValue(), eatenNeeded);
        }

        // That example gives 13 / (10 * 2) = 0.65. With no items the float division is 0/0, which
        // is NaN.
        return (float) totalProgress / (float) (eatenNeeded * items.size());
    }

    @Override
    public String getStatusText() {
        String explanation = null;

        // Only index 173 produces text. Every other index returns null.
        switch (this.index) {
            case 173:
                explanation = App.getString2(R.string.achievement) + ": " + App.getString2(R.string.gold) + " > " + App.getString2(R.string.workshop) + " !";
                break;
        }

        return explanation;
    }

    @Override
    public void applyReward(PetState petState, AppView appView) {
        switch (this.index) {
            case 173:
                // Clears the locked flag on the scene with id 401.
                petState.scenes.findById(401).locked = false;
                break;
        }
    }

    @Override
    public boolean isReached(PetState petState) {
        int eatenNeeded = this.threshold.getValue();
        FoodCategory foodCategory = new FoodCategory(100);

        ArrayList<Thing> items = foodCategory.getColumns();
        boolean matchAll = true;

        for (Thing thing : items) {
            FoodState foodState = (FoodState) petState.bath.getOrCreateNode(thing);

            // The first item short of the threshold ends the loop with false. An empty list gives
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
        // Both tiers fill '@' with the workshop string. Only indices other than 171 have '#'
        // replaced by the threshold.
        boolean tier2 = this.index == 171;
        String string = App.getString2(tier2 ? R.string.achievement_meat_2 : R.string.achievement_meat_1);
        string = string.replace("@", App.getString2(R.string.workshop));

        if (!tier2) {
            string = string.replace("#", (this.threshold.getValue()) + "");
        }

        return string;
    }

}
