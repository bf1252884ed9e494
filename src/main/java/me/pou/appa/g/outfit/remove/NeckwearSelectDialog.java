/*
 * A purchase dialog for browsing and choosing neckwear. refresh puts the browsed item on the
 * avatar, finishPurchase records it as the worn choice, and dispose puts the saved choice back on
 * the avatar.
 */
package me.pou.appa.g.outfit.remove;

import me.pou.appa.App;
import me.pou.appa.AppView;
import me.pou.appa.progress.PetState;
import me.pou.appa.creature.PurchaseDialog;
import me.pou.appa.ui.view.Control;

public class NeckwearSelectDialog extends PurchaseDialog {

    private NeckwearData data;

    public NeckwearSelectDialog( App app, PetState state, AppView view, Control owner, NeckwearChoice choice, NeckwearData data ) {

        super( app, state, view, owner, data.items, choice, false );

        this.data = data;
    }

    @Override
    protected void finishPurchase( boolean success ) {

        // The choice changes only when the extra option is absent and the item differs from the
        // worn one. Picking the item already worn leaves both flags alone.
        if( !hasExtra && data.data.selected != item ) {

            data.data.selected = (NeckwearChoice)item;

            state.outsideFlag = state.dirtyFlag = true;
        }

        if( !success ) data.owner.playIdle();

        super.finishPurchase( success );
    }

    @Override
    protected String getTitle() {

        return ( (NeckwearChoice)item ).getNeckwear().getDescription();
    }

    @Override
    public void dispose() {

        // Restores whatever is saved, so a previewed item that was not chosen comes off the
        // avatar.
        data.owner.setNeckwear( data.data.selected );

        super.dispose();

    }

    @Override
    protected void refresh() {

        data.owner.setNeckwear( ( (NeckwearChoice)item ) );

    }

    @Override
    protected boolean canShowExtra() {

        // The extra option is offered only while size is below 1.
        return state.size < 1;
    }
}
