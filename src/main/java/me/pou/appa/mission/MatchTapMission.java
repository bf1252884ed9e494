/*
 * Tracks a mission goal by reading the hotSprings counter of the Plot in game slot 11 of pi.food
 * against the target given at construction. It returns null status text and grants nothing extra.
 */
package me.pou.appa.mission;

import me.pou.appa.App;
import me.pou.appa.AppView;
import me.pou.appa.achievements.Achievement;
import me.pou.appa.games.Plot;
import me.pou.appa.progress.PetState;
import me.pou.appa.util.Counter;

public class MatchTapMission extends Achievement {

	private Counter target5;

	public MatchTapMission(int index, int target, int reward) {
		super(index, 590, reward);
		this.target5 = new Counter(target);
	}

	@Override
	public float getProgress(PetState pi) {
		// The cast throws ClassCastException if slot 11 does not hold a Plot.
		Plot plot = (Plot) pi.food.getGame(11);
		// Example: 5 against a target of 20 gives 0.25.
		return (float) plot.hotSprings.getValue() / target5.getValue();
	}

	@Override
	public String getStatusText() {
		return null;
	}

	@Override
	public void applyReward(PetState pi, AppView app) {
	
	}
	
	@Override
	public boolean isReached(PetState pi) {
		Plot plot = (Plot) pi.food.getGame(11);
		// This is an inclusive comparison, so a counter equal to the target already counts as
		// reached.
		if (plot.hotSprings.getValue() >= target5.getValue()) {
			return true;
		}
		return false;
	}

	@Override
	public String getDescription() {
		String desc = App.getString2(2131231299).replace("#", "" + target5.getValue()).replace("@", "Match Tap");
		return desc;
	}
}
