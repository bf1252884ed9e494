/*
 * Purchase dialog for one window building that previews it on the wall and can record it as the
 * current choice. refresh shows the dialog's item through the wall panel. dispose reapplies
 * whatever building state.computers holds, so a window that was only previewed is reverted when
 * the dialog closes.
 */
package me.pou.appa.windows;

import java.util.ArrayList;

import me.pou.appa.App;
import me.pou.appa.AppView;
import me.pou.appa.outside.OutsideView;
import me.pou.appa.outside.WallPanel;
import me.pou.appa.progress.PetState;
import me.pou.appa.creature.PurchaseDialog;
import me.pou.appa.ui.view.Control;

public class WindowSelectView extends PurchaseDialog {
    private WallPanel callback;

    public WindowSelectView(App app, PetState state, AppView appView, Control control, ArrayList itemList, WindowsBuilding windowsBuilding, WallPanel callback) {
        super(app, state, appView, control, itemList, windowsBuilding, false);
        this.callback = callback;
    }

    @Override
    protected void finishPurchase(boolean value) {
        // Stores the item as the current building and sets the dirty flag only when the item
        // differs from the current one, so choosing the same window again does not mark state as
        // changed.
        if (state.computers.building != this.item) {
            state.computers.building = (WindowsBuilding) this.item;
            state.dirtyFlag = true;
        }
        // When value is false and the view is outdoors, the camera is set to idle before the
        // superclass completes the purchase.
        if (!value && (this.view instanceof OutsideView)) {
            ((OutsideView) this.view).camera.playIdle();
        }
        super.finishPurchase(value);
    }

    @Override
    protected String getTitle() {
        return ((Window) this.item.context).getName();
    }

    @Override
    public void dispose() {
        this.callback.applyWindows(state.computers.building);
        super.dispose();
    }

    @Override
    protected void refresh() {
        this.callback.applyWindows((WindowsBuilding) this.item);
    }
}
