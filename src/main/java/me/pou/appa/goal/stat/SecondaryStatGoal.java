/*
 * Defines an achievement that compares the stats field herbTotal against a threshold. It has no
 * status text and no reward, and the description is chosen by whether the index is 301.
 */
package me.pou.appa.goal.stat;

import me.pou.appa.App;
import me.pou.appa.AppView;
import me.pou.appa.R;
import me.pou.appa.achievements.Achievement;
import me.pou.appa.progress.PetState;
import me.pou.appa.util.Counter;

public class SecondaryStatGoal extends Achievement {


    private Counter threshold;

    public SecondaryStatGoal(int index, int count, int order) {
        super(index, 300, order);
        this.threshold = new Counter(count);
    }


    @Override
    public float getProgress(PetState petState) {
        int value = petState.stats.herbTotal.getValue();
        // The ratio is not capped at 1. With threshold 40 and herbTotal 10, it returns 0.25.
        return (float) value / (float) this.threshold.getValue();
    }

    @Override
    public String getStatusText() {
        String explanation = null;

        return explanation;
    }

    @Override
    public void applyReward(PetState petState, AppView appView) {
    }

    @Override
    public boolean isReached(PetState petState) {
        // Uses the same value as getProgress, so with a positive threshold it is true exactly when
        // progress reaches at least 1.
        return petState.stats.herbTotal.getValue() >= this.threshold.getValue();
    }

    @Override
    public String getDescription() {
        // Index 301 skips the '#' replacement. Other indices get the threshold in its place.
        boolean tier2 = this.index == 301;
        String string = App.getString2(tier2 ? R.string.achievement_secondary2 : R.string.achievement_secondary1);

        if (!tier2) {
            string = string.replace("#", "" + this.threshold.getValue());
        }

        return string;
    }

}
