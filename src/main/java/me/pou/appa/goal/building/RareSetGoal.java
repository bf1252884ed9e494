/*
 * Checks whether every food in FoodCategory(400) has a spent count of at least the threshold,
 * sharing its capped-average progress and description templates with the FoodCategory(350) set
 * goal but putting a different category name into '@'. Only index 141 has a status text and a
 * reward, which unlocks two bathroomDecor items; every other index returns null text and grants
 * nothing.
 */
package me.pou.appa.goal.building;

import android.util.SparseArray;

import java.util.ArrayList;

import me.pou.appa.App;
import me.pou.appa.AppView;
import me.pou.appa.achievements.Achievement;
import me.pou.appa.creature.Thing;
import me.pou.appa.food.FoodCategory;
import me.pou.appa.food.FoodState;
import me.pou.appa.progress.PetState;
import me.pou.appa.util.Counter;

public class RareSetGoal extends Achievement {

    private Counter threshold;

    public RareSetGoal(int index, int threshold, int reward) {
        super(index, 140, reward);
        this.threshold = new Counter(threshold);
    }

    @Override
    public float getProgress(PetState petState) {
        int t = threshold.getValue();
        ArrayList<Thing> foodList = new FoodCategory(400).getColumns();
        int sum = 0;
        for (Thing type : foodList) {
            // Capping each spent value at t means surplus on one food never offsets a shortfall on
            // another, so with a positive threshold and a non-empty list, progress reaches 1.0
            // exactly when isReached becomes true.
            sum += Math.min(((FoodState) petState.bath.getOrCreateNode(type)).spent.getValue(), t);
        }
        return sum / (float) (foodList.size() * t);
    }

    @Override
    public String getStatusText() {
        String text = null;

        switch (index) {
            case 141:
                text = App.getString2(2131231154) + ": " + App.getString2(2131230995)
                        + " > " + App.getString2(2131231033) + " !";
                break;
        }

        return text;
    }

    @Override
    public void applyReward(PetState petState, AppView appView) {
        switch (index) {
            case 141:
                // Both getNodeFor calls receive the same matrix and list pair.
                SparseArray matrix = new SparseArray<>();
                SparseArray list = new SparseArray<>();
                petState.bathroomDecor.getNodeFor(501, matrix, list).block(petState, appView);
                petState.bathroomDecor.getNodeFor(502, matrix, list).block(petState, appView);
                break;
        }
    }

    @Override
    public boolean isReached(PetState petState) {
        int t = threshold.getValue();

        for (Thing type : (ArrayList<Thing>) new FoodCategory(400).getColumns()) {
            if (((FoodState)petState.bath.getOrCreateNode(type)).spent.getValue() < t) return false;
        }

        return true;
    }

    @Override
    public String getDescription() {
        // Index 141, the one with a reward, also takes the alternate template and skips the '#'
        // substitution.
        boolean isSpecial = index == 141;
        String text = App.getString2(isSpecial ? 2131231287 : 2131231288);
        text = text.replace("@", App.getString2(2131230926));
        if (!isSpecial) text = text.replace("#", "" + threshold.getValue());
        return text;
    }
}
