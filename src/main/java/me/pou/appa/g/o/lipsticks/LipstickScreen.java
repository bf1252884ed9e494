/*
 * The top lipstick menu: an optional remove button, then one icon per style, 100 before 200, each
 * leading to that style's list.
 */
package me.pou.appa.g.o.lipsticks;

import java.util.ArrayList;

import me.pou.appa.App;
import me.pou.appa.AppView;
import me.pou.appa.R;
import me.pou.appa.character.Avatar;
import me.pou.appa.progress.PetState;
import me.pou.appa.ui.view.Control;
import me.pou.appa.ui.view.ScrollList;

public class LipstickScreen extends ScrollList
{
	private boolean enabled2;
	private Avatar owner;

	public LipstickScreen(App app, PetState state, AppView view, Control superior, boolean enabled, Avatar owner)
	{
		super(app, state, view, superior, true, app.getString(R.string.item_lipstick));
		
		enabled2 = enabled;
		this.owner = owner;
	}

	@Override
	@SuppressWarnings("unchecked")
	public ArrayList createItems()
	{
		ArrayList ret = new ArrayList();
		
		// The remove button is added only when the screen was built enabled and a lipstick is
		// currently saved, so after a clear the rebuilt list lacks it.
		if(enabled2 && state.lipsticks.selectedItem != null)
			ret.add(new LipstickClearButton(this, owner));
		
		// These numbers are the style values LipstickList filters by and getStyleName names, so
		// they must stay in line with the items built in LipstickState.
		ret.add(new LipstickIcon(this, 100, owner));
		ret.add(new LipstickIcon(this, 200, owner));
		
		return ret;
	}
}
