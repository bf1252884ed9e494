/*
 * Compares the hotSprings value of the Plot from petState.food.getPart(4) with the threshold for
 * progress and completion. Only index 535 carries a status text and a reward, which unlocks
 * bodyColor item 8; both checks test the same index, so they should change together.
 */
package me.pou.appa.mission;

import me.pou.appa.App;
import me.pou.appa.AppView;
import me.pou.appa.achievements.Achievement;
import me.pou.appa.games.Plot;
import me.pou.appa.progress.PetState;
import me.pou.appa.util.Counter;

public class ColorMatchGoal extends Achievement {

    private Counter threshold;

    public ColorMatchGoal(int index, int threshold, int reward) {
        super(index, 530, reward);
        this.threshold = new Counter(threshold);
    }

    @Override
    public float getProgress(PetState petState) {
        // For example, 9 against a threshold of 12 gives 0.75, and values beyond the threshold
        // push the ratio above 1.
        return ((Plot) petState.food.getPart(4)).hotSprings.getValue() / (float) threshold.getValue();
    }

    @Override
    public String getStatusText() {
        String text = null;

        if (index == 535)
            text = App.getString2(2131231154) + ": " + App.getString2(2131230831)
                    + " > " + App.getString2(2131231143) + " !";

        return text;
    }

    @Override
    public void applyReward(PetState petState, AppView appView) {
        if (index == 535)
            petState.bodyColor.getOrCreateNodeById(8).block(petState, appView);
    }

    @Override
    public boolean isReached(PetState petState) {
        return ((Plot) petState.food.getPart(4)).hotSprings.getValue() >= threshold.getValue();
    }

    @Override
    public String getDescription() {
        String text = App.getString2(2131231299);
        return text.replace("#", threshold.getValue() + "").replace("@", "Color Match");
    }
}
