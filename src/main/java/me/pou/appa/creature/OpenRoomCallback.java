/*
 * Runs when the app switches to section 3 for PurchaseDialog's extra action. If potion 7 has a
 * positive balance, it calls findNode(7) and refreshes the fun colour, which requires currentView
 * to be a RoomView. Otherwise it opens the potion list over the current view.
 */
package me.pou.appa.creature;

import me.pou.appa.room.RoomView;
import me.pou.appa.store.potions.PotionList;
import me.pou.appa.potion.AdultPotion;
import me.pou.appa.ui.listener.ActionListener;

class OpenRoomCallback implements ActionListener {
    final PurchaseDialog dialog;

    OpenRoomCallback(PurchaseDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void execute() {
        if (((AdultPotion) this.dialog.state.potions.findById(7)).getBalance() > 0) {
            this.dialog.state.potionItems.findNode(7);
            ((RoomView) this.dialog.app.currentView).updateFunColor();
            return;
        }
        this.dialog.app.currentView.setScreen(new PotionList(this.dialog.app, this.dialog.state, this.dialog.app.currentView, null));
    }
}
