/*
 * Scrolling list, titled with the period string, that offers four period buttons tied to the same
 * game state. Tapping one loads that period's leaderboard.
 */
package me.pou.appa.game.c;

import java.util.ArrayList;

import me.pou.appa.App;
import me.pou.appa.AppView;
import me.pou.appa.R;
import me.pou.appa.games.Plot;
import me.pou.appa.progress.PetState;
import me.pou.appa.ui.view.Control;
import me.pou.appa.ui.view.ScrollList;

public class LeaderboardPeriodView extends ScrollList {
	private Plot gameState;
	
	public LeaderboardPeriodView(App app, PetState state, AppView view, Control parent, Plot gameState) {
		super(app, state, view, parent, true, app.getString(R.string.period));
		this.gameState = gameState;
	}
	
	@Override
	protected ArrayList createItems() {
		ArrayList items = new ArrayList();
		
		// The first string is the period key sent with the leaderboard request, and the second is
		// the resource name of the button label.
		items.add(new PeriodButton(this, this.gameState, "today", "today"));
		items.add(new PeriodButton(this, this.gameState, "week", "this_week"));
		items.add(new PeriodButton(this, this.gameState, "month", "this_month"));
		items.add(new PeriodButton(this, this.gameState, "alltime", "all_time"));
		
		return items;
	}
}
