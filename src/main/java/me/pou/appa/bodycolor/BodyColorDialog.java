/*
 * Purchase dialog for one body color that previews it on the avatar. refresh paints the shown slot
 * onto the owner, and finishPurchase records it as the selection. dispose repaints the stored
 * selection, so a color that was only browsed does not stay on the avatar.
 */
package me.pou.appa.bodycolor;

import java.util.ArrayList;

import me.pou.appa.App;
import me.pou.appa.AppView;
import me.pou.appa.character.Avatar;
import me.pou.appa.progress.PetState;
import me.pou.appa.creature.PurchaseDialog;
import me.pou.appa.ui.view.Control;

public class BodyColorDialog extends PurchaseDialog {

    private Avatar owner;

    public BodyColorDialog(App app, PetState state, AppView view,
                           Control last, ArrayList items, BodyColorSlot slot, Avatar owner) {
        super(app, state, view, last, items, slot, false);
        this.owner = owner;
    }

    /**
     * The selection and both state flags change whether or not a purchase happened; only the
     * not-purchased path sends the avatar back to its idle animation.
     */
    @Override
    protected void finishPurchase(boolean purchased) {
        if (state.bodyColor.selected != item) {
            state.bodyColor.selected = (BodyColorSlot) item;
            state.outsideFlag = true;
            state.dirtyFlag = true;
        }
        if (!purchased) {
            owner.playIdle();
        }
        super.finishPurchase(purchased);
    }

    @Override
    protected String getTitle() {
        return ((BodyColorSlot) item).getBodyColor().getLocalizedName();
    }

    @Override
    public void dispose() {
        owner.setBodyColor(state.bodyColor.selected);
        super.dispose();
    }

    @Override
    protected void refresh() {
        owner.setBodyColor((BodyColorSlot) item);
    }

}
