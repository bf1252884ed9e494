/*
 * Holds one mutable integer; BeachVolleyMatch reads it as the level shown in the challenge title.
 */
package me.pou.appa.game.beachvolley;

public class Level {
	public int value;
	
	public Level(int value) {
		this.value = value;
	}
}
