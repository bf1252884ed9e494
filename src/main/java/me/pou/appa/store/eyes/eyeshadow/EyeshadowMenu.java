/*
 * A scrolling eyeshadow menu. It optionally starts with a clear button, then shows one
 * EyeshadowButton per catalog item, each backed by a node from the store's getOrCreateNode. The
 * nodes are collected in eyeshadowState.items for EyeshadowSelector to page through. dismiss
 * refreshes the buttons so that status changes made in the selector show.
 */
package me.pou.appa.store.eyes.eyeshadow;

import java.util.ArrayList;

import me.pou.appa.App;
import me.pou.appa.AppView;
import me.pou.appa.progress.PetState;
import me.pou.appa.creature.PurchaseItem;
import me.pou.appa.creature.Thing;
import me.pou.appa.ui.view.Control;
import me.pou.appa.ui.view.Element;
import me.pou.appa.ui.view.ScrollList;

public class EyeshadowMenu extends ScrollList
{
    private EyeshadowState eyeshadowState;
    private boolean allowClear;
    
    public EyeshadowMenu(final App app, final PetState petState, final AppView appView, final Control control, final EyeshadowState eyeshadowState, final boolean allowClear) {
        super(app, petState, appView, control, true, app.getString(2131230835));
        this.eyeshadowState = eyeshadowState;
        this.allowClear = allowClear;
    }
    
    @Override
    public ArrayList createItems() {
        final ArrayList list = new ArrayList();
        // The clear button appears only when the menu allows it and something is already selected.
        if (this.allowClear && this.eyeshadowState.data.selected != null) {
            list.add(new EyeshadowClearButton(this, this.eyeshadowState));
        }
        // Replaced on every build, so the selector pages only through the slots of this menu.
        this.eyeshadowState.items = new ArrayList<PurchaseItem>();
        for (final Thing thing : (ArrayList<Thing>)this.eyeshadowState.data.source.getExtraRoots()) {
            final PurchaseItem node = this.eyeshadowState.data.getOrCreateNode(thing);
            this.eyeshadowState.items.add(node);
            list.add(new EyeshadowButton(this, (EyeshadowSlot)node, this.eyeshadowState));
        }
        return list;
    }
    
    @Override
    public void dismiss() {
        if (this.dismissed) {
            for (final Element next : (ArrayList<Element>)this.items) {
                // The list may start with the clear button, so only EyeshadowButton elements are
                // refreshed.
                if (next instanceof EyeshadowButton) {
                    ((EyeshadowButton)next).refresh();
                }
            }
        }
        super.dismiss();
    }
}
