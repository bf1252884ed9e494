/*
 * Shop entry that, when tapped, plays a click, moves an outside view to scene 4 using the app's
 * layout style, and opens the playground menu with its own list as parent.
 */
package me.pou.appa.store.playground;

import me.pou.appa.outside.OutsideView;
import me.pou.appa.sound.Sounds;
import me.pou.appa.store.ShopItem;
import me.pou.appa.ui.view.ScrollList;

public class PlaygroundItem extends ShopItem
{
	public PlaygroundItem (ScrollList list) 
	{
		super(list, "playground");
	}	
		
	@Override
	public void onClick(float x, float y) 
	{
		app.soundManager.play(Sounds.click);
		
		if (view instanceof OutsideView)
		{
			((OutsideView)view).setScene(4, app.layoutStyle);
		}
		
		view.setScreen(new PlaygroundMenu(app, state, view, list));
	}		
}
