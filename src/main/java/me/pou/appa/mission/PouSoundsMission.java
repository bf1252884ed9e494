/*
 * Compares the hotSprings counter of the Plot in game slot 6 of pi.food with a target to report
 * progress and completion. Only index 565 has status text and a reward, which blocks two nodes of
 * pi.bathroomDecor.
 */
package me.pou.appa.mission;

import android.util.SparseArray;

import me.pou.appa.App;
import me.pou.appa.AppView;
import me.pou.appa.achievements.Achievement;
import me.pou.appa.games.Plot;
import me.pou.appa.progress.PetState;
import me.pou.appa.util.Counter;

public class PouSoundsMission extends Achievement {

	private Counter target10;

	public PouSoundsMission(int index, int target, int reward) {
		super(index, 560, reward);
		this.target10 = new Counter(target);
	}

	@Override
	public float getProgress(PetState pi) {
		Plot plot = (Plot) pi.food.getGame(6);
		// The ratio is unclamped, so 8 against a target of 4 gives 2.0.
		return (float) plot.hotSprings.getValue() / target10.getValue();
	}

	@Override
	public String getStatusText() {
		if (index == 565) {
			return App.getString2(2131231154) + ": " + App.getString2(2131230995)
					+ " > " + App.getString2(2131231019) + " !";
		} 
		// Any index other than 565 gets null.
		return null;
	}

	@Override
	public void applyReward(PetState pi, AppView app) {
		if (index == 565) {
			// These two fresh SparseArrays are shared by both getNodeFor calls below, so anything
			// the first call stores in them is visible to the second.
			SparseArray poupons = new SparseArray<>();
			SparseArray cloneds = new SparseArray<>();
			// Nodes 511 and 512 are looked up in that order, and block is called on each result.
			pi.bathroomDecor.getNodeFor(511, poupons, cloneds).block(pi, app);
			pi.bathroomDecor.getNodeFor(512, poupons, cloneds).block(pi, app);
		} 
	}
	
	@Override
	public boolean isReached(PetState pi) {
		Plot plot = (Plot) pi.food.getGame(6);
		if (plot.hotSprings.getValue() >= target10.getValue()) {
			return true;
		}
		return false;
	}

	@Override
	public String getDescription() {
		String desc = App.getString2(2131231301).replace("#", "" + target10.getValue()).replace("@", "Pou Sounds");
		return desc;
	}
}
