/*
 * Purchase dialog for one board that also previews the board on the flower head. refresh shows
 * this item's board on the flower, and dispose puts back the store's selected board, so a preview
 * that was not selected is undone on close. finishPurchase records this board as the selection
 * when it differs from the current one.
 */
package me.pou.appa.g.g.boards.skateboard;

import me.pou.appa.App;
import me.pou.appa.AppView;
import me.pou.appa.creature.PurchaseDialog;
import me.pou.appa.progress.PetState;
import me.pou.appa.ui.view.Control;

public class SkateboardSelectButton extends PurchaseDialog {
    private SkateboardState deckInfo;

    public SkateboardSelectButton(App app, PetState state, AppView view, Control parent,
                                  SkateboardNode item, SkateboardState deckInfo) {
        super(app, state, view, parent, deckInfo.items, item, false);
        this.deckInfo = deckInfo;
    }

    @Override
    protected void finishPurchase(boolean isLoaded) {
        // No selection is made when hasExtra is set. dirtyFlag is raised only when the selection
        // actually changes.
        if (!hasExtra && deckInfo.store.selected != item) {
            deckInfo.store.selected = (SkateboardNode) item;
            state.dirtyFlag = true;
        }
        // The idle animation plays only when an owner avatar exists and isLoaded is false.
        if (!isLoaded && deckInfo.hasOwner()) {
            deckInfo.owner.playIdle();
        }
        super.finishPurchase(isLoaded);
    }

    @Override
    protected String getTitle() {
        return ((SkateboardNode) item).getBoard().getDisplayName();
    }

    @Override
    public void dispose() {
        deckInfo.flower.setStem(deckInfo.store.selected);
        super.dispose();
    }

    @Override
    protected void refresh() {
        deckInfo.flower.setStem((SkateboardNode) item);
    }
}
