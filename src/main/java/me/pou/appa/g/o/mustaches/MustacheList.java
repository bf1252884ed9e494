/*
 * A scroll list of every mustache of one style, with one MustacheEntry per item in the order
 * filterByType returns them.
 */
package me.pou.appa.g.o.mustaches;

import java.util.ArrayList;

import me.pou.appa.App;
import me.pou.appa.AppView;
import me.pou.appa.character.Avatar;
import me.pou.appa.progress.PetState;
import me.pou.appa.ui.view.Control;
import me.pou.appa.ui.view.ScrollList;

public class MustacheList extends ScrollList
{
	private int style;
	private Avatar owner;

	public MustacheList(App app, PetState state, AppView view, Control superior, int type, Avatar owner)
	{
		// The title is the plain style name, so an unknown style gives an empty title.
		super(app, state, view, superior, true, MustacheItem.getStyleName(type));
		
		this.style = type;
		this.owner = owner;
	}

	@Override
	@SuppressWarnings("unchecked")
	public ArrayList createItems()
	{
		ArrayList ret = new ArrayList();
		
		// The list is raw and each element is cast to MustacheItem, so the filter has to return
		// mustaches only or the cast throws.
		ArrayList mustaches = state.mustaches.filterByType(style);
		
		for(int i = 0, n = mustaches.size(); i < n; i++)
			ret.add(new MustacheEntry(this, (MustacheItem) mustaches.get(i), owner));
		
		return ret;
	}
}
