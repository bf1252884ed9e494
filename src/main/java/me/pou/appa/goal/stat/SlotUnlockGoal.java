/*
 * Defines an achievement that compares stats.total() against a threshold. Indices 802 through 806
 * share one status text, and each unlocks its own group of three flowers when rewarded. Index 801
 * is the tier-two description case and gets no status text or reward here.
 */
package me.pou.appa.goal.stat;

import me.pou.appa.App;
import me.pou.appa.AppView;
import me.pou.appa.R;
import me.pou.appa.achievements.Achievement;
import me.pou.appa.progress.PetState;
import me.pou.appa.util.Counter;

public class SlotUnlockGoal extends Achievement {


    private Counter threshold;

    public SlotUnlockGoal(int index, int count, int order) {
        super(index, 800, order);
        this.threshold = new Counter(count);
    }


    @Override
    public float getProgress(PetState petState) {
        int value = petState.stats.total();
        // Progress is the plain, uncapped ratio. A total of 15 against a threshold of 60 gives
        // 0.25.
        return (float) value / (float) this.threshold.getValue();
    }

    @Override
    public String getStatusText() {
        String explanation = null;

        // The five indices fall through to one shared message. All other indices return null.
        switch (this.index) {
            case 802:
            case 803:
            case 804:
            case 805:
            case 806:
                explanation = App.getString2(R.string.achievement) + ": " + App.getString2(R.string.take_care_of_slot) + " !";
                break;
        }

        return explanation;
    }

    @Override
    public void applyReward(PetState petState, AppView appView) {
        // Each index unlocks three consecutive flower ids starting at 3 * (index - 802) + 2. For
        // example, 804 gives 3 * 2 + 2 = 8, which unlocks ids 8, 9 and 10, matching the case
        // below.
        switch (this.index) {
            case 802:
                petState.flowers.findById(2).locked = false;
                petState.flowers.findById(3).locked = false;
                petState.flowers.findById(4).locked = false;
                break;
            case 803:
                petState.flowers.findById(5).locked = false;
                petState.flowers.findById(6).locked = false;
                petState.flowers.findById(7).locked = false;
                break;
            case 804:
                petState.flowers.findById(8).locked = false;
                petState.flowers.findById(9).locked = false;
                petState.flowers.findById(10).locked = false;
                break;
            case 805:
                petState.flowers.findById(11).locked = false;
                petState.flowers.findById(12).locked = false;
                petState.flowers.findById(13).locked = false;
                break;
            case 806:
                petState.flowers.findById(14).locked = false;
                petState.flowers.findById(15).locked = false;
                petState.flowers.findById(16).locked = false;
                break;
        }
    }

    @Override
    public boolean isReached(PetState petState) {
        // Reads the same total as getProgress, so with a positive threshold it is true exactly
        // when progress reaches at least 1.
        return petState.stats.total() >= this.threshold.getValue();
    }

    @Override
    public String getDescription() {
        // Index 801 uses the tier-two text with no '#' replacement. Other indices fill '#' with
        // the threshold.
        boolean tier2 = this.index == 801;
        String string = App.getString2(tier2 ? R.string.achievement_slot2 : R.string.achievement_slot1);

        if (!tier2) {
            string = string.replace("#", "" + this.threshold.getValue());
        }

        return string;
    }

}
