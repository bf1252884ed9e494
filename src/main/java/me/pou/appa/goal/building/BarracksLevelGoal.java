/*
 * Defines an achievement that is met once every item in one food category has a spent count at or
 * above a threshold. getProgress and isReached each rebuild the category and walk its items on
 * every call, so nothing is cached between calls. Text and rewards branch on the achievement
 * index, and only index 121 gets status text and a reward.
 */
package me.pou.appa.goal.building;

import android.util.SparseArray;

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

public class BarracksLevelGoal extends Achievement {


    /**
     * Per-item target, read through getValue. It caps each item's share of progress and is also
     * the bar that every item must meet.
     */
    private Counter threshold;

    public BarracksLevelGoal(int index, int count, int order) {
        super(index, 120, order);
        this.threshold = new Counter(count);
    }


    @Override
    public float getProgress(PetState petState) {
        int eatenNeeded = this.threshold.getValue();
        FoodCategory foodCategory = new FoodCategory(300);

        ArrayList<Thing> items = foodCategory.getColumns();
        int totalProgress = 0;

        // Each item adds at most the threshold, so surplus on one item cannot cover another. With
        // threshold 10 and spent counts 4, 15 and 10, the sum is 4 + 10 + 10 = 24.
        for (Thing thing : items) {
            FoodState foodState = (FoodState) petState.bath.getOrCreateNode(thing);
            totalProgress += Math.min(foodState.spent.getValue(), eatenNeeded);
        }

        // In that example this gives 24 / (10 * 3) = 0.8. With no items it is a float 0/0, which
        // is NaN.
        return (float) totalProgress / (float) (eatenNeeded * items.size());
    }

    @Override
    public String getStatusText() {
        String explanation = null;

        switch (this.index) {

            case 121:
                explanation = App.getString2(R.string.achievement) + ": " + App.getString2(2131230857) + " > " + App.getString2(R.string.barracks) + " !";
                break;
        }

        return explanation;
    }

    @Override
    public void applyReward(PetState petState, AppView appView) {
        switch (this.index) {

            case 121:
                // The same two empty SparseArrays are passed to all three getNodeFor calls.
                SparseArray attentions = new SparseArray<>();
                SparseArray reactions = new SparseArray<>();

                petState.bath.getNodeFor(421, attentions, reactions).block(petState, appView);
                petState.bath.getNodeFor(422, attentions, reactions).block(petState, appView);
                petState.bath.getNodeFor(423, attentions, reactions).block(petState, appView);
                break;
        }
    }

    @Override
    public boolean isReached(PetState petState) {
        int eatenNeeded = this.threshold.getValue();
        FoodCategory foodCategory = new FoodCategory(300);

        ArrayList<Thing> items = foodCategory.getColumns();
        boolean matchAll = true;

        for (Thing thing : items) {
            FoodState foodState = (FoodState) petState.bath.getOrCreateNode(thing);

            // Stops at the first item below the threshold. An empty item list leaves matchAll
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
        // Both tiers replace '@' with the building string. Only the non-tier-two text has '#'
        // filled with the threshold.
        boolean tier2 = this.index == 121;
        String string = App.getString2(tier2 ? R.string.achievement_meat_2 : R.string.achievement_meat_1);
        string = string.replace("@", App.getString2(R.string.barracks2));

        if (!tier2) {
            string = string.replace("#", (this.threshold.getValue()) + "");
        }

        return string;
    }

}
