/*
 * Callback handed to postSectionWithCallback. It casts the current view to OutsideView and opens a
 * new ActionMenu with no parent control and that view's camera.
 */
package me.pou.appa.store;

import me.pou.appa.outside.OutsideView;
import me.pou.appa.ui.listener.ActionListener;

class EnterOutsideAction implements ActionListener {
	final DoorButton owner;

	EnterOutsideAction(DoorButton owner) {
		this.owner = owner;
	}

	@Override
	public void execute() {
		owner.app.currentView.setScreen(new ActionMenu(owner.app, owner.state, owner.app.currentView, null, ((OutsideView)owner.app.currentView).camera));
	}
}
