/*
 * Tracks the hotSprings value of the Plot from petState.food.getPart(14) against the threshold;
 * getProgress and isReached read that same counter, so with a positive threshold progress reaches
 * 1.0 exactly when the goal is reached. The goal grants nothing and has no status text.
 */
package me.pou.appa.mission;

import me.pou.appa.App;
import me.pou.appa.AppView;
import me.pou.appa.achievements.Achievement;
import me.pou.appa.games.Plot;
import me.pou.appa.progress.PetState;
import me.pou.appa.util.Counter;

public class ConnectGoal extends Achievement {

    private Counter threshold;

    public ConnectGoal(int index, int threshold, int reward) {
        super(index, 620, reward);
        this.threshold = new Counter(threshold);
    }

    @Override
    public float getProgress(PetState petState) {
        return ((Plot) petState.food.getPart(14)).hotSprings.getValue() / (float) threshold.getValue();
    }

    @Override
    public String getStatusText() {
        return null;
    }

    @Override
    public void applyReward(PetState petState, AppView appView) {}

    @Override
    public boolean isReached(PetState petState) {
        return ((Plot) petState.food.getPart(14)).hotSprings.getValue() >= threshold.getValue();
    }

    @Override
    public String getDescription() {
        // Uses a different template from the other game goals, filled with the threshold and the
        // game name.
        String text = App.getString2(2131231301);
        return text.replace("#", threshold.getValue() + "").replace("@", "Connect");
    }
}
