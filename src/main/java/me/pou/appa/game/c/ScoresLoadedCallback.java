/*
 * Once the leaderboard list arrives, replaces the view's screen with a LeaderboardRowsView built
 * from the button's app, state, view, list and label.
 */
package me.pou.appa.game.c;

import java.util.ArrayList;

import me.pou.appa.server.ListCallback;

class ScoresLoadedCallback implements ListCallback {
	final PeriodButton button;
	
	ScoresLoadedCallback(PeriodButton button) {
		this.button = button;
	}
	
	@Override
	public void onList(ArrayList list, int total) {
		this.button.view.setScreen(new LeaderboardRowsView(this.button.app, this.button.state,
			this.button.view, this.button.list, this.button.label, list));
	}
}
