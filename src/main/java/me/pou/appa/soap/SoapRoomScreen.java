package me.pou.appa.soap;

import me.pou.appa.App;
import me.pou.appa.AppView;
import me.pou.appa.creature.PurchaseDialog2;
import me.pou.appa.creature.Upgrade;
import me.pou.appa.progress.PetState;
import me.pou.appa.room.RoomView;
import me.pou.appa.ui.view.Control;

/**
 * The screen that takes place of the List when the user wants to inspect or purchase an item.
 */
public class SoapRoomScreen extends PurchaseDialog2 {

	public SoapRoomScreen(App app, PetState state, AppView view, Control parent,
			Soap item) {
		super(app, state, view, parent, (Upgrade) item, false);
		enabled = false;
	}

	@Override
	protected String describe(Upgrade item) {
		Soap soap = (Soap) item;
		((RoomView) view).setSoap(soap);
		return soap.getName(app);
	}
	
	@Override
	protected void notifySelected(Upgrade item, boolean premium) {
		// Only the selected soap is stored here; the preview shown by describe is not saved.
		if (state.soaps.soap != (Soap) item) {
			state.soaps.soap = (Soap) item;
		}
		if (this.view instanceof RoomView) {
			((RoomView) view).player.playIdle();
		}
		super.notifySelected(item, premium);
	}

	@Override
	public void dispose() {
		// put back selected item
		((RoomView) view).setSoap(state.soaps.soap);
		super.dispose();
	}
}
