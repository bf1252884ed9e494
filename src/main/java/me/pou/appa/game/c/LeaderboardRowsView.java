/*
 * Scrolling list, titled by a resource-string lookup of the label, with one ScoreRow per entry of
 * the given scores list. Each element must be a UserSummary, or the cast in createItems throws.
 */
package me.pou.appa.game.c;

import java.util.ArrayList;
import java.util.Iterator;

import me.pou.appa.App;
import me.pou.appa.AppView;
import me.pou.appa.progress.PetState;
import me.pou.appa.server.UserSummary;
import me.pou.appa.ui.view.Control;
import me.pou.appa.ui.view.ScrollList;

public class LeaderboardRowsView extends ScrollList {
	private ArrayList scores;
	
	public LeaderboardRowsView(App app, PetState state, AppView view, Control parent, String label, ArrayList scores) {
		super(app, state, view, parent, true, app.getResourceString(label));
		this.scores = scores;
	}
	
	@Override
	protected ArrayList createItems() {
		ArrayList items = new ArrayList();
		
		// Rows follow the list's order, and an empty list gives a list with no rows.
		for (Iterator i = this.scores.iterator(); i.hasNext(); ) {
			items.add(new ScoreRow(this, (UserSummary)i.next()));
		}
		
		return items;
	}
}
