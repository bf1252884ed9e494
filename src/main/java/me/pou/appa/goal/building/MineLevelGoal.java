/*
 * Defines an achievement that compares the stats field foodTotal against a threshold. Progress is
 * the plain ratio, and the goal is reached when the total meets the threshold. Index 101 has its
 * own status and description text, and index 104 unlocks a wallpaper as its reward.
 */
package me.pou.appa.goal.building;

import me.pou.appa.App;
import me.pou.appa.AppView;
import me.pou.appa.R;
import me.pou.appa.achievements.Achievement;
import me.pou.appa.progress.PetState;
import me.pou.appa.util.Counter;

public class MineLevelGoal extends Achievement {


    private Counter threshold;

    public MineLevelGoal(int index, int count, int order) {
        super(index, 100, order);
        this.threshold = new Counter(count);
    }


    @Override
    public float getProgress(PetState petState) {
        int value = petState.stats.foodTotal.getValue();
        // The ratio is not capped at 1. With a threshold of 50 and foodTotal 75, it returns 1.5.
        return (float) value / (float) this.threshold.getValue();
    }

    @Override
    public String getStatusText() {
        String explanation = null;

        switch (this.index) {
            case 101:
                explanation = App.getString2(R.string.minelevel2);
                break;
        }

        return explanation;
    }

    @Override
    public void applyReward(PetState petState, AppView appView) {
        // Only index 104 changes state. It clears the locked flag on the wallpaper with id 128.
        switch (this.index) {

            case 104:
                petState.wallpapers.findById(128).locked = false;
                break;
        }
    }

    @Override
    public boolean isReached(PetState petState) {
        return petState.stats.foodTotal.getValue() >= this.threshold.getValue();
    }

    @Override
    public String getDescription() {
        // The index 101 text skips the '#' replacement. Other indices put the threshold in place
        // of '#'.
        boolean tier2 = this.index == 101;
        String string = App.getString2(tier2 ? R.string.achievement_mine2 : R.string.achievement_mine1);

        if (!tier2) {
            string = string.replace("#", "" + this.threshold.getValue());
        }

        return string;
    }

}
