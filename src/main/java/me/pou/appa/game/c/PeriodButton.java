/*
 * Button in the period list: a click plays a sound and requests the leaderboard for the game
 * state's level and this period, with the results shown through ScoresLoadedCallback.
 */
package me.pou.appa.game.c;

import me.pou.appa.sound.Sounds;
import me.pou.appa.games.Plot;
import me.pou.appa.ui.view.ScrollList;
import me.pou.appa.ui.view.TextBlock;

public class PeriodButton extends TextBlock {
	private Plot gameState;
	private String period;
	/**
	 * Package-visible so that ScoresLoadedCallback can reuse it as the resource name for the
	 * results list title.
	 */
	String label;
	
	public PeriodButton(ScrollList list, Plot gameState, String period, String label) {
		super(list, 440, 100, list.app.getResourceString(label), true);
		this.gameState = gameState;
		this.period = period;
		this.label = label;
	}
	
	@Override
	public void onClick(float x, float y) {
		app.soundManager.play(Sounds.click);
		app.session.loadLeaderboard(this.gameState.getLevel(), this.period, new ScoresLoadedCallback(this));
	}
}
