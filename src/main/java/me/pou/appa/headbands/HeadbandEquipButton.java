/*
 * Purchase dialog for one headband tile, working on the session's item list. While it is open,
 * refresh puts the shown tile on the avatar. On dispose the avatar goes back to the session's
 * selected tile, so a preview that was not kept reverts. finishPurchase records a new selection
 * before the base class finishes.
 */
package me.pou.appa.headbands;

import me.pou.appa.App;
import me.pou.appa.AppView;
import me.pou.appa.progress.PetState;
import me.pou.appa.creature.PurchaseDialog;
import me.pou.appa.ui.view.Control;

public class HeadbandEquipButton extends PurchaseDialog {
	
	private HeadbandSession session;

	public HeadbandEquipButton(App app,
							 PetState state,
							 AppView view,
							 Control list,
							 HeadbandTile model,
							 HeadbandSession session) {
		super(app,
			  state,
			  view,
			  list,
			  session.items,
			  model,
			  false);
		
		this.session = session;
	}
	
	@Override
	protected void finishPurchase(boolean error) {
		// The selection changes only when hasExtra is false and the item differs from the current
		// one; both state flags are then set to mark the change.
		if (!hasExtra && session.state.selected != item) {
			session.state.selected = (HeadbandTile)item;
			PetState petState = this.state;
			this.state.dirtyFlag = true;
			petState.outsideFlag = true;
		}

		// The idle animation plays only when the purchase ended without error.
		if (!error) {
			session.owner.playIdle();
		}
		
		super.finishPurchase(error);
	}
	
	@Override
	protected String getTitle() {
		return ((HeadbandTile)item).getItem().getName();
	}

	@Override
	public void dispose() {
		session.owner.setHeadband(session.state.selected);

		super.dispose();
	}
	
	@Override
	protected void refresh() {
		session.owner.setHeadband((HeadbandTile)item);
	}

	@Override
	protected boolean canShowExtra() {
		// The extra is offered only while state.size is below 1.0.
		return state.size < 1.0F;
	}
}
