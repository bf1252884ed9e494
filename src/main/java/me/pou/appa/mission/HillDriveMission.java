/*
 * Measures a mission goal against the hotSprings counter of the Plot held in game slot 21 of
 * pi.food, and reports progress and whether the goal is reached. For indices 691 and 692 it also
 * builds status text and runs a reward step.
 */
package me.pou.appa.mission;

import me.pou.appa.App;
import me.pou.appa.AppView;
import me.pou.appa.achievements.Achievement;
import me.pou.appa.games.Plot;
import me.pou.appa.progress.PetState;
import me.pou.appa.util.Counter;

public class HillDriveMission extends Achievement {

	private Counter target2;

	/**
	 * Index and reward come from the caller, but the second Achievement argument is fixed at 690
	 * for this class.
	 */
	public HillDriveMission(int index, int target, int reward) {
		super(index, 690, reward);
		this.target2 = new Counter(target);
	}

	@Override
	public float getProgress(PetState pi) {
		Plot plot = (Plot) pi.food.getGame(21);
		// The ratio is not clamped, so 30 against a target of 20 gives 1.5. A zero target yields
		// Infinity or NaN rather than an exception.
		return (float) plot.hotSprings.getValue() / target2.getValue();
	}

	@Override
	public String getStatusText() {
		if (index == 691) {
			return App.getString2(2131231154) + ": " + App.getString2(2131231097)
					+ " > " + App.getString2(2131231100) + " !";
		} else
		if (index == 692) {
			return App.getString2(2131231154) + ": " + App.getString2(2131231097)
					+ " > " + App.getString2(2131231101) + " !";
		}
		// Any index other than 691 or 692 has no status text.
		return null;
	}

	@Override
	public void applyReward(PetState pi, AppView app) {
		if (index == 691) {
			Plot plot = (Plot) pi.food.getGame(21);
			// Index 691 calls block on node 2 of the plot items and index 692 calls it on node 3.
			// Any other index does nothing.
			plot.getItems().getOrCreateNodeById(2).block(pi, app);
		} else
		if (index == 692) {
			Plot plot = (Plot) pi.food.getGame(21);
			plot.getItems().getOrCreateNodeById(3).block(pi, app);
		}
	}
	
	@Override
	public boolean isReached(PetState pi) {
		Plot plot = (Plot) pi.food.getGame(21);
		if (plot.hotSprings.getValue() >= target2.getValue()) {
			return true;
		}
		return false;
	}

	@Override
	public String getDescription() {
		String desc = App.getString2(2131231303).replace("#", "" + target2.getValue()).replace("@", "Hill Drive");
		return desc;
	}
}
