/*
 * Stores the chosen difficulty level (1 to 3) in the game's saved state under the key "dfc". It
 * maps that level to a display name and a speed multiplier, and cycles it when the player picks
 * the next level.
 */
package me.pou.appa.game.beachvolley;

import me.pou.appa.App;
import me.pou.appa.R;
import me.pou.appa.creature.NodeStore;
import me.pou.appa.creature.Thing;
import me.pou.appa.games.Plot;
import me.pou.appa.util.Counter;

import org.json.JSONException;
import org.json.JSONObject;

public class BeachVolleyDifficulty extends Plot {
	/**
	 * Starts at 1 (easy); only the values 1 to 3 have their own cases in the switches below.
	 */
	public Counter difficultyValue = new Counter(1);

	public BeachVolleyDifficulty(Thing creature, NodeStore world) {
		super(creature, world);
	}
	
	@Override
	public JSONObject save() {
		JSONObject json = super.save();
		
		if (json != null) {
			try {
				int value = this.difficultyValue.getValue();
				// Only levels above 1 are written, so the default easy level leaves no "dfc" key
				// and load then keeps the initial 1.
				if (value > 1)
					json.put("dfc", value);
			}
			catch (JSONException e) {
			}
		}
		
		return json;
	}
	
	@Override
	public void load(JSONObject json, int creatureIndex, int version) {
		super.load(json, creatureIndex, version);
		
		int value = json.optInt("dfc");
		// optInt yields 0 when the key is absent, so this guard keeps the current value in that
		// case.
		if (value > 0) {
			this.difficultyValue.setValue(value);
		}
	}
	
	public String getDifficultyName() {
		int id;
		
		switch (this.difficultyValue.getValue()) {
			case 2:
				id = R.string.difficulty_medium;
				break;
			case 3:
				id = R.string.difficulty_hard;
				break;
			case 1:
			default:
				id = R.string.difficulty_easy;
				break;
		}
		
		return App.getStringById(id);
	}
	
	public int getDifficultyLevel() {
		return this.difficultyValue.getValue();
	}
	
	public float getSpeedMultiplier() {
		float multiplier;
		
		switch (this.difficultyValue.getValue()) {
			case 2:
				multiplier = 1.8f;
				break;
			case 3:
				multiplier = 2.6f;
				break;
			case 1:
				multiplier = 1f;
				break;
			default:
				// Values outside 1 to 3 give a zero multiplier, while getDifficultyName falls back
				// to easy for them.
				multiplier = 0;
				break;
		}
		
		return multiplier;
	}
	
	public int nextDifficulty() {
		int nextValue = this.difficultyValue.getValue() + 1;
		// Cycles 1, 2, 3, then back to 1; for example, from 3 the next value 4 wraps to 1.
		if (nextValue > 3)
			nextValue = 1;
		
		this.difficultyValue.setValue(nextValue);
		return nextValue;
	}
}
