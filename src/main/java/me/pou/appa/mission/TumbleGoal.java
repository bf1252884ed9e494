/*
 * Tracks the hotSprings value of the Plot from petState.food.getPart(27) against the threshold;
 * getProgress and isReached read that same counter, so they stay consistent. It grants nothing and
 * has no status text.
 */
package me.pou.appa.mission;

import me.pou.appa.App;
import me.pou.appa.AppView;
import me.pou.appa.achievements.Achievement;
import me.pou.appa.games.Plot;
import me.pou.appa.progress.PetState;
import me.pou.appa.util.Counter;

public class TumbleGoal extends Achievement {

    private Counter threshold;

    public TumbleGoal(int index, int threshold, int reward) {
        super(index, 750, reward);
        this.threshold = new Counter(threshold);
    }

    @Override
    public float getProgress(PetState petState) {
        // For example, 8 against a threshold of 10 gives 0.8; a zero threshold yields NaN or
        // Infinity rather than an exception.
        return ((Plot) petState.food.getPart(27)).hotSprings.getValue() / (float) threshold.getValue();
    }

    @Override
    public String getStatusText() {
        return null;
    }

    @Override
    public void applyReward(PetState petState, AppView appView) {}

    @Override
    public boolean isReached(PetState petState) {
        return ((Plot) petState.food.getPart(27)).hotSprings.getValue() >= threshold.getValue();
    }

    @Override
    public String getDescription() {
        String text = App.getString2(2131231299);
        return text.replace("#", threshold.getValue() + "").replace("@", "Tumble");
    }
}
