/*
 * Defines an achievement that compares the sum of the stats fields eggStock and eggPending against
 * a threshold. It has no status text and no reward, and the description is chosen by whether the
 * index is 401.
 */
package me.pou.appa.goal.stat;

import me.pou.appa.App;
import me.pou.appa.AppView;
import me.pou.appa.R;
import me.pou.appa.achievements.Achievement;
import me.pou.appa.progress.PetState;
import me.pou.appa.util.Counter;

public class CombinedStatGoal extends Achievement {


    private Counter threshold;

    public CombinedStatGoal(int index, int count, int order) {
        super(index, 400, order);
        this.threshold = new Counter(count);
    }


    @Override
    public float getProgress(PetState petState) {
        // Both counts go into one total. With a stock of 30, 10 pending and a threshold of 50,
        // progress is 40 / 50 = 0.8, with no cap at 1.
        int value = petState.stats.eggStock.getValue() + petState.stats.eggPending.getValue();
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
        // Uses the same sum as getProgress, so the goal is reached exactly when that ratio is at
        // least 1, given a positive threshold.
        return petState.stats.eggStock.getValue() + petState.stats.eggPending.getValue() >= this.threshold.getValue();
    }

    @Override
    public String getDescription() {
        // Index 401 skips the '#' replacement. Other indices fill it with the threshold.
        boolean tier2 = this.index == 401;
        String string = App.getString2(tier2 ? R.string.achievement_combined2 : R.string.achievement_combined1);

        if (!tier2) {
            string = string.replace("#", "" + this.threshold.getValue());
        }

        return string;
    }

}
