/*
 * Holds per-player state for the online match: points, a timer and a finished flag. After the base
 * getValue runs, any attached view is scaled to 0.4.
 */
package me.pou.appa.game.beachvolley;

import me.pou.appa.game.online.GamePlayer;

import org.json.JSONObject;

public class BeachVolleyMatchState extends GamePlayer {
	public int points;
	public double timer;
	public boolean finished;
	
	public BeachVolleyMatchState(int id, String title, JSONObject json, boolean isCurrent) {
		super(id, title, json, isCurrent);
	}
	
	@Override
	public void getValue() {
		super.getValue();
		
		if (this.view != null)
			this.view.setScale(0.4f);
	}
	
	/**
	 * Resets points and timer to zero and leaves finished as it was.
	 */
	public void increment() {
		points = 0;
		timer = 0;
	}
}
