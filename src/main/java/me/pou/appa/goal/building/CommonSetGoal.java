/*
 * Checks whether every food in FoodCategory(350) has a spent count of at least the threshold.
 * getProgress averages each food's spent value, capped at the threshold, and isReached fails on
 * the first food below it, so the two agree only at completion.
 */
package me.pou.appa.goal.building;

import java.util.ArrayList;

import me.pou.appa.App;
import me.pou.appa.AppView;
import me.pou.appa.achievements.Achievement;
import me.pou.appa.creature.Thing;
import me.pou.appa.food.FoodCategory;
import me.pou.appa.food.FoodState;
import me.pou.appa.progress.PetState;
import me.pou.appa.util.Counter;

public class CommonSetGoal extends Achievement {

    private Counter threshold;

    public CommonSetGoal(int index, int threshold, int reward) {
        super(index, 125, reward);
        this.threshold = new Counter(threshold);
    }

    @Override
    public float getProgress(PetState petState) {
        int t = threshold.getValue();
        ArrayList<Thing> foodList = new FoodCategory(350).getColumns();
        int sum = 0;
        for (Thing type : foodList) {
            // Capping at t stops one food from covering for others: with t = 4 and spent values 2,
            // 5 and 0, the sum is 2 + 4 + 0 = 6.
            sum += Math.min(((FoodState) petState.bath.getOrCreateNode(type)).spent.getValue(), t);
        }
        // Continuing the example, 6 / (3 * 4) gives 0.5; the float cast avoids integer division.
        return sum / (float) (foodList.size() * t);
    }

    @Override
    public String getStatusText() {
        return null;
    }

    @Override
    public void applyReward(PetState petState, AppView appView) {}

    @Override
    public boolean isReached(PetState petState) {
        int t = threshold.getValue();

        for (Thing type : (ArrayList<Thing>) new FoodCategory(350).getColumns()) {
            if (((FoodState)petState.bath.getOrCreateNode(type)).spent.getValue() < t) return false;
        }

        return true;
    }

    @Override
    public String getDescription() {
        // Index 126 takes a separate template and skips the '#' substitution.
        boolean isSpecial = index == 126;
        String text = App.getString2(isSpecial ? 2131231287 : 2131231288);
        text = text.replace("@", App.getString2(2131230917));
        if (!isSpecial) text = text.replace("#", "" + threshold.getValue());
        return text;
    }
}
