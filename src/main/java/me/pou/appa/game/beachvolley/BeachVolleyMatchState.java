package me.pou.appa.game.beachvolley;

import me.pou.appa.game.online.GamePlayer;

import org.json.JSONObject;

/**
 * Per-player online match data: points, timer and a finished flag.
 */
public class BeachVolleyMatchState extends GamePlayer {
	public int points;
	public double timer;
	public boolean finished;
	
	public BeachVolleyMatchState(int id, String title, JSONObject json, boolean isCurrent) {
		super(id, title, json, isCurrent);
	}
	
	@Override
	public void initialize() {
		super.initialize();
		
		// Avatar can be null, so scaling is skipped then.
		if (this.avatar != null)
			this.avatar.setScale(0.4f);
	}
	
	public void resetScore() {
		points = 0;
		timer = 0;
	}
}
