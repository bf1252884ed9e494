/*
 * Find-an-opponent card at the top of a game list. A click opens an ItemMenu over the player's
 * currency, with a MoreButtonChoiceListener that starts a game on this button's board for the
 * chosen user.
 */
package me.pou.appa.game.lobby;

import me.pou.appa.App;
import me.pou.appa.R;
import me.pou.appa.games.Plot;
import me.pou.appa.e.menu.ItemMenu;
import me.pou.appa.sound.Sounds;
import me.pou.appa.util.AppUtils;
import me.pou.appa.ui.view.ImageTextCard;
import me.pou.appa.ui.view.ScrollList;

public class MoreButton extends ImageTextCard
{
	Plot game;
	
	public MoreButton(ScrollList parent, Plot game)
	{
		super(parent, 440, 100, App.getString2(R.string.msgFindAnOpponent), AppUtils.loadImage("icons/more.png"), true);
		this.game = game;
	}

	@Override
	public void onClick(float x, float y)
	{
		app.soundManager.play(Sounds.click);
		view.setScreen(new ItemMenu(app, state, view, list, state.currency, true, new MoreButtonChoiceListener(this)));
	}
}
