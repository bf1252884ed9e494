/*
 * Lobby list for one board type. It puts a MoreButton for finding an opponent first, then one
 * GameItemView per game item passed in.
 */
package me.pou.appa.game.lobby;

import java.util.ArrayList;
import java.util.Iterator;

import me.pou.appa.App;
import me.pou.appa.AppView;
import me.pou.appa.games.Plot;
import me.pou.appa.outside.OutsideView;
import me.pou.appa.progress.PetState;
import me.pou.appa.room.RoomView;
import me.pou.appa.ui.view.Control;
import me.pou.appa.ui.view.ScrollList;

public class GameListScreen extends ScrollList
{
	private Plot game;
	private ArrayList items1;

	public GameListScreen(App app, PetState state, AppView view, Control parent, Plot game, ArrayList items)
	{
		super(app, state, view, parent, true, game.getType().getTitle());
		this.game = game;
		items1 = items;
	}
	
	@Override
	protected ArrayList createItems()
	{
		ArrayList list1 = new ArrayList();
		list1.add(new MoreButton(this, game));
		
		for(Iterator it = items1.iterator(); it.hasNext();)
		{
			GameItem item = (GameItem)it.next();
			list1.add(new GameItemView(this, item));
		}
		
		return list1;
	}
	
	@Override
	public boolean onTouch(float x, float y)
	{
		// Applies when the screen was opened without a parent and not inside a RoomView or
		// OutsideView. Touching the close button then creates the board type's own screen as the
		// parent before the normal touch handling runs.
		if(parent == null && closeButton.checkTouch(x, y, false) && !(view instanceof RoomView) && !(view instanceof OutsideView))
		{
			parent = game.getType().createScreen(app, state, view, game, null);
		}
		
		return super.onTouch(x, y);
	}
}
