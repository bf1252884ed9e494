/*
 * Checks whether every food node from FoodWorld.collectAllNodes has a spent count of at least the
 * threshold, using the same capped-average progress as the category set goals. Indices 111, 112
 * and 113 also carry a status text and a bathroomDecor reward, chosen by matching switches in
 * getStatusText and applyReward, so adding an index means adding a case to both. Other indices get
 * null text and no reward.
 */
package me.pou.appa.goal.building;

import android.util.SparseArray;

import java.util.ArrayList;

import me.pou.appa.App;
import me.pou.appa.AppView;
import me.pou.appa.achievements.Achievement;
import me.pou.appa.creature.Thing;
import me.pou.appa.food.FoodState;
import me.pou.appa.food.FoodWorld;
import me.pou.appa.progress.PetState;
import me.pou.appa.util.Counter;

public class FullSetGoal extends Achievement {

    private Counter threshold;

    public FullSetGoal(int index, int threshold, int reward) {
        super(index, 110, reward);
        this.threshold = new Counter(threshold);
    }

    @Override
    public float getProgress(PetState petState) {
        int t = threshold.getValue();
        ArrayList<Thing> types = new FoodWorld().collectAllNodes();
        int sum = 0;
        for (Thing type : types) {
            // Each food adds at most t, so with 10 foods, t = 3, seven foods at 3 or more and
            // three at 0, progress is 21 / 30 = 0.7.
            sum += Math.min(((FoodState) petState.bath.getOrCreateNode(type)).spent.getValue(), t);
        }
        return sum / (float) (types.size() * t);
    }

    @Override
    public String getStatusText() {
        String text = null;

        // The text is pieced together from string resources as a label, a colon, a path separated
        // by ' > ', then the item in parentheses; an unmatched index leaves it null.
        switch (index) {
            case 111:
                text = App.getString2(2131231154) + ": " + App.getString2(2131230995)
                        + " > " + App.getString2(2131231022) + " (" + App.getString2(2131231143) + ")!";
                break;
            case 112:
                text = App.getString2(2131231154) + ": " + App.getString2(2131230995)
                        + " > " + App.getString2(2131231022) + " (" + App.getString2(2131231137) + " & " + App.getString2(2131231128) + ")!";
                break;
            case 113:
                text = App.getString2(2131231154) + ": " + App.getString2(2131230995)
                        + " > " + App.getString2(2131231022) + " (" + App.getString2(2131231144) + ")!";
                break;
        }

        return text;
    }

    @Override
    public void applyReward(PetState petState, AppView appView) {
        switch (index) {
            case 111:
                petState.bathroomDecor.getOrCreateNodeById(601).block(petState, appView);
                break;
            case 112:
                // Index 112 unlocks two items, and the same matrix and list pair is passed to both
                // getNodeFor calls.
                SparseArray matrix = new SparseArray<>();
                SparseArray list = new SparseArray<>();
                petState.bathroomDecor.getNodeFor(602, matrix, list).block(petState, appView);
                petState.bathroomDecor.getNodeFor(603, matrix, list).block(petState, appView);
                break;
            case 113:
                petState.bathroomDecor.getOrCreateNodeById(604).block(petState, appView);
                break;
        }
    }

    @Override
    public boolean isReached(PetState petState) {
        int t = threshold.getValue();
        // Returns false at the first food whose spent count is below t; an empty node list returns
        // true.
        for (Thing type : (ArrayList<Thing>) new FoodWorld().collectAllNodes()) {
            if (((FoodState)petState.bath.getOrCreateNode(type)).spent.getValue() < t) return false;
        }

        return true;
    }

    @Override
    public String getDescription() {
        // Index 111 takes a separate template and skips the '#' substitution.
        boolean isSpecial = index == 111;
        String text = App.getString2(isSpecial ? 2131231285 : 2131231286);
        if (!isSpecial) text = text.replace("#", "" + threshold.getValue());
        return text;
    }
}
