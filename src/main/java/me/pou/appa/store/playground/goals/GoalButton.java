/*
 * Shop button that plays a click, sets an outside view to scene 4 with 1 as the second argument,
 * and opens the goal menu for type 100 with its own list as the parent control.
 */
package me.pou.appa.store.playground.goals;

import me.pou.appa.outside.OutsideView;
import me.pou.appa.sound.Sounds;
import me.pou.appa.store.ShopItem;
import me.pou.appa.ui.view.ScrollList;

public class GoalButton extends ShopItem
{
	public GoalButton (ScrollList list) 
	{
		super(list, "goals");
	}
		
	@Override
	public void onClick(float x, float y) 
	{
		app.soundManager.play(Sounds.click);
		
		if (view instanceof OutsideView)
		{
			((OutsideView)view).setScene(4, 1);
		}
		
		view.setScreen(new GoalMenu(app, state, (OutsideView)view, list, 100));
	}		
}
