/*
 * Shop button that plays a click, sets an outside view to scene 4 with 2 as the second argument,
 * and opens the floater menu for type 100 with its own list as the parent control.
 */
package me.pou.appa.store.playground.floaters;

import me.pou.appa.outside.OutsideView;
import me.pou.appa.sound.Sounds;
import me.pou.appa.store.ShopItem;
import me.pou.appa.ui.view.ScrollList;

public class FloaterButton extends ShopItem
{
	public FloaterButton (ScrollList list) 
	{
		super(list, "floaters");
	}
		
	@Override
	public void onClick(float x, float y) 
	{
		app.soundManager.play(Sounds.click);
		
		if (view instanceof OutsideView)
		{
			((OutsideView)view).setScene(4, 2);
		}
		
		view.setScreen(new FloaterMenu(app, state, (OutsideView)view, list, 100));
	}		
}
