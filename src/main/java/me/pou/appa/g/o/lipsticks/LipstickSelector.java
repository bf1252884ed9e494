/*
 * A purchase dialog for lipsticks that previews each described item on the avatar and saves a
 * changed selection. On dispose it puts the saved lipstick back on the avatar, so previews the
 * player never chose do not stay applied.
 */
package me.pou.appa.g.o.lipsticks;

import me.pou.appa.App;
import me.pou.appa.AppView;
import me.pou.appa.character.Avatar;
import me.pou.appa.progress.PetState;
import me.pou.appa.creature.PurchaseDialog2;
import me.pou.appa.creature.Upgrade;
import me.pou.appa.ui.view.Control;

public class LipstickSelector extends PurchaseDialog2
{
	private Avatar owner;

	public LipstickSelector(App app, PetState state, AppView view, Control superior, LipstickItem current, Avatar owner)
	{
		super(app, state, view, superior, current, false);
		
		this.owner = owner;
	}

	@Override
	protected String describe(Upgrade upgrade)
	{
		LipstickItem lipstick = (LipstickItem) upgrade;
		
		// Previewing is a side effect of describing: the avatar changes as soon as the dialog
		// describes an item, not only on selection.
		owner.needle.applyStyle(lipstick);
		
		return lipstick.getLabel(app);
	}

	@Override
	protected void notifySelected(Upgrade upgrade, boolean deselected)
	{
		// A reference comparison; the save flags are raised only when the choice really changes,
		// so reselecting the current item marks nothing dirty.
		if(state.lipsticks.selectedItem != (LipstickItem) upgrade)
		{
			state.lipsticks.selectedItem = (LipstickItem) upgrade;
			state.outsideFlag = state.dirtyFlag = true;
		}
		
		owner.playIdle();
		
		super.notifySelected(upgrade, deselected);
	}
	
	@Override
	public void dispose()
	{
		// Restores before the parent teardown; a null saved selection removes any previewed
		// lipstick.
		owner.needle.applyStyle(state.lipsticks.selectedItem);
		
		super.dispose();
	}
}
