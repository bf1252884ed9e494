/*
 * Purchase dialog for one lamp. Describing the lamp previews it in the room. Choosing it stores it
 * as the selected lamp. Closing the dialog puts back whatever lamp is selected at that point.
 */
package me.pou.appa.rooms.lamps;

import me.pou.appa.App;
import me.pou.appa.AppView;
import me.pou.appa.progress.PetState;
import me.pou.appa.room.RoomView;
import me.pou.appa.creature.PurchaseDialog2;
import me.pou.appa.creature.Upgrade;
import me.pou.appa.ui.view.Control;

public class LampSelection extends PurchaseDialog2 {

    public LampSelection(App app, PetState state, AppView view, Control list, Lamp lamp) {
        super(app, state, view, list, lamp, false);
    }

    @Override
    protected String describe(Upgrade upgrade) {
        Lamp lamp = (Lamp) upgrade;
        ((RoomView) this.view).setLamp(lamp);
        return lamp.getDisplayName(this.app);
    }

    @Override
    protected void notifySelected(Upgrade upgrade, boolean applied) {
        // Only the reference changes here. The saved selection comes from this field through
        // LampSaveState.getTitle.
        if (this.state.lamps.lamp != ((Lamp) upgrade)) {
            this.state.lamps.lamp = (Lamp) upgrade;
        }
        if (this.view instanceof RoomView) {
            ((RoomView) this.view).player.playIdle();
        }
        super.notifySelected(upgrade, applied);
    }

    @Override
    public void dispose() {
        ((RoomView) this.view).setLamp(this.state.lamps.lamp);
        super.dispose();
    }
}
