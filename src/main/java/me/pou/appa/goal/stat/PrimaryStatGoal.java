/*
 * Defines an achievement that compares the value returned by stats.primary() against a threshold.
 * Progress is the plain ratio, and the goal is reached when the value meets the threshold. Index
 * 201 also gets status text, which is looked up by the resource name "tutorial_2".
 */
package me.pou.appa.goal.stat;

import me.pou.appa.App;
import me.pou.appa.AppView;
import me.pou.appa.R;
import me.pou.appa.achievements.Achievement;
import me.pou.appa.progress.PetState;
import me.pou.appa.util.Counter;

public class PrimaryStatGoal extends Achievement {


    private Counter threshold;

    public PrimaryStatGoal(int index, int count, int order) {
        super(index, 200, order);
        this.threshold = new Counter(count);
    }


    @Override
    public float getProgress(PetState petState) {
        int value = petState.stats.primary();
        // The ratio is not capped. A threshold of 20 with primary() returning 30 gives 1.5.
        return (float) value / (float) this.threshold.getValue();
    }

    @Override
    public String getStatusText() {
        String explanation = null;

        // Only index 201 produces text. Every other index returns null.
        switch (this.index) {
            case 201:
                explanation = App.getStringByName("tutorial_2");
                break;
        }

        return explanation;
    }

    @Override
    public void applyReward(PetState petState, AppView appView) {
    }

    @Override
    public boolean isReached(PetState petState) {
        return petState.stats.primary() >= this.threshold.getValue();
    }

    @Override
    public String getDescription() {
        // Index 201 uses the tier-two text with no '#' replacement. Other indices put the
        // threshold in place of '#'.
        boolean tier2 = this.index == 201;
        String string = App.getString2(tier2 ? R.string.achievement_primary2 : R.string.achievement_primary1);

        if (!tier2) {
            string = string.replace("#", "" + this.threshold.getValue());
        }

        return string;
    }

}
