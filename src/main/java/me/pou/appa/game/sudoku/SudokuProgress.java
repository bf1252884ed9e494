/*
 * Keeps Sudoku settings on top of Plot: the chosen difficulty from 1 to 3 and a best time per
 * difficulty, all loaded from and saved to JSON. Every difficulty-dependent method switches on
 * difficulty.getValue(). Changing it through nextDifficulty therefore redirects getBest,
 * recordProgress, scoreForTime, getRewardRate and getTitle at once.
 */
package me.pou.appa.game.sudoku;

import me.pou.appa.App;
import me.pou.appa.R;
import me.pou.appa.creature.NodeStore;
import me.pou.appa.creature.Thing;
import me.pou.appa.games.Plot;
import me.pou.appa.util.Counter;

import org.json.JSONException;
import org.json.JSONObject;

public class SudokuProgress extends Plot {
	public Counter difficulty=new Counter(1),
			easyBest=new Counter(), mediumBest=new Counter(),
			hardBest=new Counter();
	
	public SudokuProgress(Thing thing, NodeStore store) {
		super(thing, store);
	}

	/**
	 * Rate handed to the board generator. Levels other than 2 and 3 use the easy rate of 0.5.
	 */
	public float getRewardRate() {
		float rate;
		
		switch (difficulty.getValue()) {
			case 2:
				rate = 0.4f;
				break;
			case 3:
				rate = 0.3f;
				break;
			default:
				rate = 0.5f;
				break;
		}
		
		return rate;
	}

	/**
	 * Cycles 1 to 2 to 3 and back to 1.
	 */
	public int nextDifficulty() {
		int value=difficulty.getValue() + 1;
		
		if (value > 3) {
			value=1;
		}
		
		difficulty.setValue(value);
		return value;
	}

	/**
	 * Level 1 and any unrecognised level read easyBest. A result of 0 means no time has been
	 * recorded yet.
	 */
	public int getBest() {
		Counter best = easyBest;
		
		switch (difficulty.getValue()) {
			case 2:
				best = mediumBest;
				break;
			case 3:
				best = hardBest;
				break;
		}
		
		return best.getValue();
	}
	
	/**
	 * Whole minutes, capped per level, each add a fixed step to a base. On level 2, 185 seconds
	 * gives 3 minutes and 20 + 10 * 3 = 50. Level 1 tops out at 10 + 8 * 5 = 50. Any other level
	 * scores 0.
	 */
	public int scoreForTime(double timeSeconds) {
		int minutes = (int)(timeSeconds / 60);
		int base = 0;
		
		switch (difficulty.getValue()) {
			case 1:
				base = 10 + 8 * Math.min(minutes, 5);
				break;
			case 2:
				base = 20 + 10 * Math.min(minutes, 8);
				break;
			case 3:
				base = 30 + 12 * Math.min(minutes, 10);
				break;
		}
		
		return base;
	}

	/**
	 * Overwrites the best time without comparing, so callers must check that the new time is
	 * faster first.
	 */
	public void recordProgress(int seconds) {
		Counter best = easyBest;
		
		switch (difficulty.getValue()) {
			case 2:
				best = mediumBest;
				break;
			case 3:
				best = hardBest;
				break;
		}
			
		best.setValue(seconds);
	}

	/**
	 * Levels other than 2 and 3 keep the initial resource id.
	 */
	public String getTitle() {
		int index = 2131231182;
		
		switch (difficulty.getValue()) {
			case 2:
				index = R.string.label_mediumdifficulty;
				break;
			case 3:
				index = R.string.label_harddifficulty;
				break;
		}
		
		return App.getString2(index);
	}

	/**
	 * optInt yields 0 for a missing key, so only a positive dfc replaces the difficulty and the
	 * default of 1 stays otherwise. Missing best times load as 0.
	 */
	@Override
	public void load(JSONObject json, int totalCurrency, int totalCrowns) {
		super.load(json, totalCurrency, totalCrowns);
		int value = json.optInt("dfc");
		
		if (value > 0) {
			difficulty.setValue(value);
		}
		
		easyBest.setValue(json.optInt("bTE"));
		mediumBest.setValue(json.optInt("bTM"));
		hardBest.setValue(json.optInt("bTH"));
	}

	/**
	 * Only values that differ from load's defaults are written. Nothing is added when the base
	 * returns null, and a JSONException silently drops the remaining keys.
	 */
	@Override
	public JSONObject save() {
		JSONObject json = super.save();
		
		if (json != null) {
			try {
				int difficulty2 = difficulty.getValue();
				int easyBest2 = easyBest.getValue();
				int mediumBest2 = mediumBest.getValue();
				int hardBest2 = hardBest.getValue();
				
				if (difficulty2 > 1) {
					json.put("dfc", difficulty2);
				}
				
				if (easyBest2 > 0) {
					json.put("bTE", easyBest2);
				}
				
				if (mediumBest2 > 0) {
					json.put("bTM", mediumBest2);
				}
				
				if (hardBest2 > 0) {
					json.put("bTH", hardBest2);
				}
			} catch (JSONException ignored) {
			}
		}
		
		return json;
	}
}
