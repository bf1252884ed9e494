/*
 * A scrolling menu that lists every color variant of one MaskItem. createItems asks the item for
 * its columns, gets or creates a MaskSlot node for each in the session's mask state, and records
 * those nodes in maskSession.items. MaskSelectAction later pages through that list. The rows are
 * returned at once and rendered by MaskLoadingThread. dismiss refreshes the rows so that purchase
 * or selection changes show up.
 */
package me.pou.appa.masks;

import java.util.ArrayList;

import me.pou.appa.App;
import me.pou.appa.AppView;
import me.pou.appa.progress.PetState;
import me.pou.appa.creature.PurchaseItem;
import me.pou.appa.creature.Thing;
import me.pou.appa.ui.view.Control;
import me.pou.appa.ui.view.Element;
import me.pou.appa.ui.view.ScrollList;

public class MaskMenu extends ScrollList
{
    private MaskItem item;
    private MaskSession maskSession;
    
    public MaskMenu(final App app, final PetState petState, final AppView appView, final Control control, final MaskItem item, final MaskSession maskSession) {
        super(app, petState, appView, control, true, item.getTitle());
        this.item = item;
        this.maskSession = maskSession;
    }
    
    @Override
    public ArrayList createItems() {
        final ArrayList<Element> list = new ArrayList<Element>();
        // Replaced on each build, so the purchase dialog only pages through this menu's variants.
        this.maskSession.items = new ArrayList<PurchaseItem>();
        for (final Thing thing : (ArrayList<Thing>)this.item.getColumns()) {
            final PurchaseItem node = this.maskSession.maskState.getOrCreateNode(thing);
            this.maskSession.items.add(node);
            list.add(new MaskEntry(this, (MaskSlot)node, this.maskSession));
        }
        // The thread prepares the same list that is returned, so rows fill in as their images
        // finish.
        new MaskLoadingThread(this, list).start();
        return (ArrayList)list;
    }
    
    @Override
    public void dismiss() {
        if (this.dismissed) {
            // createItems adds only MaskEntry elements, so every element can be cast for refresh.
            for (final Element element : (ArrayList<Element>)this.items) {
                ((MaskEntry)element).refresh();
            }
        }
        super.dismiss();
    }
}
