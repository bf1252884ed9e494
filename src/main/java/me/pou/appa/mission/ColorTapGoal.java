/*
 * Compares the hotSprings value of the Plot from petState.food.getPart(12) with the threshold.
 * Indices 601 through 605 each have a status text and a toys reward, chosen by parallel switches
 * in getStatusText and applyReward, so a new index needs a case in both. Any other index yields
 * null text and no reward.
 */
package me.pou.appa.mission;

import android.util.SparseArray;

import me.pou.appa.App;
import me.pou.appa.AppView;
import me.pou.appa.achievements.Achievement;
import me.pou.appa.games.Plot;
import me.pou.appa.progress.PetState;
import me.pou.appa.util.Counter;

public class ColorTapGoal extends Achievement {

    private Counter threshold;

    public ColorTapGoal(int index, int threshold, int reward) {
        super(index, 600, reward);
        this.threshold = new Counter(threshold);
    }

    @Override
    public float getProgress(PetState petState) {
        // For example, 40 against a threshold of 50 gives 0.8.
        return ((Plot) petState.food.getPart(12)).hotSprings.getValue() / (float) threshold.getValue();
    }

    @Override
    public String getStatusText() {
        String text = null;

        // Every case shares the same label and path, ending in ' > Mafia (' plus a per-index
        // string and ')!'; only that last string differs.
        switch (index) {
            case 601:
                text = App.getString2(2131231154) + ": " + App.getString2(2131231044)
                        + " > Mafia (" + App.getString2(2131231141) + ")!";
                break;
            case 602:
                text = App.getString2(2131231154) + ": " + App.getString2(2131231044)
                        + " > Mafia (" + App.getString2(2131231137) + ")!";
                break;
            case 603:
                text = App.getString2(2131231154) + ": " + App.getString2(2131231044)
                        + " > Mafia (" + App.getString2(2131231130) + ")!";
                break;
            case 604:
                text = App.getString2(2131231154) + ": " + App.getString2(2131231044)
                        + " > Mafia (" + App.getString2(2131231132) + ")!";
                break;
            case 605:
                text = App.getString2(2131231154) + ": " + App.getString2(2131231044)
                        + " > Mafia (" + App.getString2(2131231135) + ")!";
                break;
        }

        return text;
    }

    @Override
    public void applyReward(PetState petState, AppView appView) {
        // Indices 601 to 604 unlock one item each: 601 gets 113, 602 gets 112, 603 gets 114 and
        // 604 gets 115.
        switch (index) {
            case 601:
                petState.toys.getOrCreateNodeById(113).block(petState, appView);
                break;
            case 602:
                petState.toys.getOrCreateNodeById(112).block(petState, appView);
                break;
            case 603:
                petState.toys.getOrCreateNodeById(114).block(petState, appView);
                break;
            case 604:
                petState.toys.getOrCreateNodeById(115).block(petState, appView);
                break;
            case 605:
                // Index 605 unlocks items 105 and 106, passing the same matrix and list pair to
                // both getNodeFor calls.
                SparseArray matrix = new SparseArray<>();
                SparseArray list = new SparseArray<>();
                petState.toys.getNodeFor(105, matrix, list).block(petState, appView);
                petState.toys.getNodeFor(106, matrix, list).block(petState, appView);
                break;
        }
    }

    @Override
    public boolean isReached(PetState petState) {
        // Reads the same counter as getProgress, so with a positive threshold progress is at least
        // 1.0 exactly when this returns true.
        return ((Plot) petState.food.getPart(12)).hotSprings.getValue() >= threshold.getValue();
    }

    @Override
    public String getDescription() {
        String text = App.getString2(2131231299);
        return text.replace("#", threshold.getValue() + "").replace("@", "Color Tap");
    }
}
