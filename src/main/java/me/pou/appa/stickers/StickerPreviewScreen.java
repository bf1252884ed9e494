/*
 * Purchase dialog for one sticker that pages through the session's current nodes. While open, it
 * puts the viewed sticker on the avatar. Finishing makes that sticker the selection and flags the
 * state as changed, and dispose puts the selected sticker back on the avatar.
 */
package me.pou.appa.stickers;

import me.pou.appa.App;
import me.pou.appa.AppView;
import me.pou.appa.progress.PetState;
import me.pou.appa.creature.PurchaseDialog;
import me.pou.appa.ui.view.Control;

public class StickerPreviewScreen extends PurchaseDialog {

	public StickerPreviewScreen(App app, PetState state, AppView view, Control parent,
			StickerItemRef context, StickerSession wardrobe) {
		super(app, state, view, parent, wardrobe.items, context, false);
		session = wardrobe;
	}
	
	@Override
	protected void finishPurchase(boolean preview) {
		// The selection changes only when hasExtra is false and the item differs, so confirming
		// the current sticker again marks nothing dirty.
		if (!hasExtra && session.level.selectedItem != item) {
			session.level.selectedItem = (StickerItemRef)item;
			state.outsideFlag = true;
			state.dirtyFlag = true;
		}
		if (!preview)
			session.owner.playIdle();
		super.finishPurchase(preview);
	}
	
	@Override
	public void dispose() {
		session.owner.setSticker(session.level.selectedItem);
		super.dispose();
	}
	
	@Override
	protected void refresh() {
		session.owner.setSticker((StickerItemRef)item);
	}
	
	@Override
	protected String getTitle() {
		return ((StickerItemRef)item).getItem().getLabel();
	}
	
	@Override
	protected boolean canShowExtra() {
		return state.size < 1;
	}
	
	private StickerSession session;
}
