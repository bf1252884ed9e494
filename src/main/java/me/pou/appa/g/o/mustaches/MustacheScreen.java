/*
 * The top mustache menu: an optional remove button, then one icon per style in the fixed order
 * 100, 400, 200, 300, 500, each leading to that style's list.
 */
package me.pou.appa.g.o.mustaches;

import java.util.ArrayList;

import me.pou.appa.App;
import me.pou.appa.AppView;
import me.pou.appa.R;
import me.pou.appa.character.Avatar;
import me.pou.appa.progress.PetState;
import me.pou.appa.ui.view.Control;
import me.pou.appa.ui.view.ScrollList;

public class MustacheScreen extends ScrollList
{
	private boolean enabled3;
	private Avatar owner;
	
	public MustacheScreen(App app, PetState state, AppView view, Control superior, boolean enabled, Avatar owner)
	{
		super(app, state, view, superior, true, app.getString(R.string.item_moustache));
		
		enabled3 = enabled;
		this.owner = owner;
	}

	@Override
	@SuppressWarnings("unchecked")
	public ArrayList createItems()
	{
		ArrayList ret = new ArrayList();
		
		// The remove button is added only when the screen was built enabled and a mustache is
		// currently saved, so after a clear the rebuilt list lacks it.
		if(enabled3 && state.mustaches.selectedItem != null)
			ret.add(new MustacheClearButton(this, owner));
		
		// This display order is the same order in which MustacheState adds styles for each level;
		// the values must match the tiers built there.
		ret.add(new MustacheIcon(this, 100, owner));
		ret.add(new MustacheIcon(this, 400, owner));
		ret.add(new MustacheIcon(this, 200, owner));
		ret.add(new MustacheIcon(this, 300, owner));
		ret.add(new MustacheIcon(this, 500, owner));
		
		return ret;
	}
}
