/*
 * Pairs a game level with a counter holding its best score so far.
 */
package me.pou.appa.game.c;

import me.pou.appa.util.Counter;

public class ScoreEntry {
	public int level;
	public Counter bestScore;
	
	public ScoreEntry(int level, int score) {
		this.level = level;
		this.bestScore = new Counter(score);
	}
}
