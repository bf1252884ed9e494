/*
 * Starts a new game: gives the App a fresh ServerClient with an empty session and an empty
 * nickname, installs a reset PetState, sets newGame, posts section 1 with that state, then
 * requests an update.
 */
package me.pou.appa;

import me.pou.appa.progress.PetState;
import me.pou.appa.server.ServerClient;
import me.pou.appa.ui.listener.ActionListener;

class StateInitCallback implements ActionListener {
	final App app;

	StateInitCallback(App app) {
		this.app = app;
	}

	public void execute() {
		this.app.session = new ServerClient(App.instance, "");
		this.app.nickname = "";

		PetState state = new PetState(false);
		state.reset();
		this.app.state = state;
		this.app.newGame = true;
		this.app.postSectionCallback(1, state, null);
		this.app.throttledUpdate();
	}
}
