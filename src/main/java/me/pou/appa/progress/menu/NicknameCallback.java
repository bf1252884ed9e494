/*
 * Receives the nickname typed in the SettingsScreen prompt and passes it to session.setName with
 * no listener.
 */
package me.pou.appa.progress.menu;

import me.pou.appa.StringCallback;
import me.pou.appa.ui.listener.ActionListener;

class NicknameCallback implements StringCallback {
	final SettingsScreen menu;
	
	NicknameCallback(SettingsScreen menu) {
		this.menu = menu;
	}
	
	@Override
	public void onTextEntered(String value) {
		menu.app.session.setName(value, (ActionListener) null);
	}
}
