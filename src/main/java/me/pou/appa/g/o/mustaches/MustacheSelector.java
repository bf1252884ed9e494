/*
 * A purchase dialog for mustaches that puts each described item on the avatar as a preview and
 * saves a changed selection. On dispose it puts the saved mustache back, so previews the player
 * never chose do not stay applied.
 */
package me.pou.appa.g.o.mustaches;

import me.pou.appa.App;
import me.pou.appa.AppView;
import me.pou.appa.character.Avatar;
import me.pou.appa.progress.PetState;
import me.pou.appa.creature.PurchaseDialog2;
import me.pou.appa.creature.Upgrade;
import me.pou.appa.ui.view.Control;

public class MustacheSelector extends PurchaseDialog2
{
	private Avatar owner;

	public MustacheSelector(App app, PetState state, AppView view, Control superior, MustacheItem current, Avatar owner)
	{
		super(app, state, view, superior, current, false);
		
		this.owner = owner;
	}

	@Override
	protected String describe(Upgrade upgrade)
	{
		MustacheItem mustache = (MustacheItem) upgrade;
		
		// Previewing is a side effect of describing: the avatar changes as soon as the dialog
		// describes an item, not only on selection.
		owner.setMustache(mustache);
		
		return mustache.getLabel(app);
	}

	@Override
	protected void notifySelected(Upgrade upgrade, boolean deselected)
	{
		// A reference comparison; the save flags are raised only when the choice really changes,
		// so reselecting the current item marks nothing dirty.
		if(state.mustaches.selectedItem != (MustacheItem) upgrade)
		{
			state.mustaches.selectedItem = (MustacheItem) upgrade;
			state.outsideFlag = state.dirtyFlag = true;
		}
		
		owner.playIdle();
		
		super.notifySelected(upgrade, deselected);
	}
	
	@Override
	public void dispose()
	{
		// Restores before the parent teardown; a null saved selection removes any previewed
		// mustache.
		owner.setMustache(state.mustaches.selectedItem);
		
		super.dispose();
	}
}
