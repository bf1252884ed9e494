/*
 * Tracks a mission goal using the hotSprings counter of the Plot in game slot 5 of pi.food. For
 * index 555 only, it builds status text and its reward blocks node 15 of pi.bodyColor, creating
 * that node if needed.
 */
package me.pou.appa.mission;

import me.pou.appa.App;
import me.pou.appa.AppView;
import me.pou.appa.achievements.Achievement;
import me.pou.appa.games.Plot;
import me.pou.appa.progress.PetState;
import me.pou.appa.util.Counter;

public class SadTapMission extends Achievement {

	private Counter target12;

	public SadTapMission(int index, int target, int reward) {
		super(index, 550, reward);
		this.target12 = new Counter(target);
	}

	@Override
	public float getProgress(PetState pi) {
		Plot plot = (Plot) pi.food.getGame(5);
		// The ratio is unclamped, so 25 against a target of 20 gives 1.25.
		return (float) plot.hotSprings.getValue() / target12.getValue();
	}

	@Override
	public String getStatusText() {
		if (index == 555) {
			return App.getString2(2131231154) + ": " + App.getString2(2131230831)
					+ " > " + App.getString2(2131231126) + " !";
		} 
		// Any index other than 555 has no status text.
		return null;
	}

	@Override
	public void applyReward(PetState pi, AppView app) {
		if (index == 555) {
			// getOrCreateNodeById returns node 15 and creates it if it is absent, so block always
			// has a node to act on.
			pi.bodyColor.getOrCreateNodeById(15).block(pi, app);
		} 
	}
	
	@Override
	public boolean isReached(PetState pi) {
		Plot plot = (Plot) pi.food.getGame(5);
		// The goal is met at or above the target.
		if (plot.hotSprings.getValue() >= target12.getValue()) {
			return true;
		}
		return false;
	}

	@Override
	public String getDescription() {
		String desc = App.getString2(2131231304).replace("#", "" + target12.getValue()).replace("@", "Sad Tap");
		return desc;
	}
}
