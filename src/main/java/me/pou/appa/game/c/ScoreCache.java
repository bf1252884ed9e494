/*
 * Keeps the best score for each game level. submit records a level's best or raises it, and
 * getScores writes all entries into a JSON array of objects with "gI" as the level and "s" as the
 * score. Every method locks the entry list, so calls from different threads do not interleave.
 */
package me.pou.appa.game.c;

import java.util.ArrayList;
import java.util.Iterator;

import me.pou.appa.games.Plot;

import org.json.JSONArray;
import org.json.JSONObject;

public class ScoreCache {
	private ArrayList entries = new ArrayList();
	
	public JSONArray getScores() {
		JSONArray json;
		
		synchronized (this.entries) {
			json = new JSONArray();
			
			// Any failure while building the array is swallowed, and the items added so far are
			// returned.
			try {
				for (Iterator i = this.entries.iterator(); i.hasNext(); ) {
					ScoreEntry entry = (ScoreEntry)i.next();
					
					JSONObject item = new JSONObject();
					item.put("gI", entry.level);
					item.put("s", entry.bestScore.getValue());
					json.put(item);
				}
			}
			catch (Exception e) {
			}
		}
		
		return json;
	}
	
	public void submit(Plot gameState, int score) {
		synchronized (this.entries) {
			// Scores below the game type's minimum are ignored and never create an entry.
			if (score < gameState.getType().getMinScore())
				return;
			
			int level = gameState.getLevel();
			ScoreEntry entry = null;
			
			for (Iterator i = this.entries.iterator(); i.hasNext(); ) {
				ScoreEntry item = (ScoreEntry)i.next();
				if (item.level == level) {
					entry = item;
					break;
				}
			}
			
			// Only a higher score replaces the stored best: a stored 120 stays when 100 is
			// submitted and becomes 150 when 150 is.
			if (entry != null) {
				if (score > entry.bestScore.getValue())
					entry.bestScore.setValue(score);
			}
			else
				this.entries.add(new ScoreEntry(level, score));
		}
	}
	
	public boolean isEmpty() {
		synchronized (this.entries) {
			return (this.entries.size() == 0);
		}
	}
	
	public void clear() {
		synchronized (this.entries) {
			this.entries.clear();
		}
	}
}
