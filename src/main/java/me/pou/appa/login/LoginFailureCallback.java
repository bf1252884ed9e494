/*
 * Adapts an ActionListener to the PageItemListener interface: onItem runs the failure action and
 * ignores the item it receives.
 */
package me.pou.appa.login;

import me.pou.appa.login.player.PageItem;
import me.pou.appa.login.player.PageItemListener;
import me.pou.appa.ui.listener.ActionListener;

class LoginFailureCallback implements PageItemListener {
	private final ActionListener failureHandler;

	LoginFailureCallback(ActionListener failureCallback) {
		failureHandler = failureCallback;
	}

	@Override
	public void onItem(PageItem item) {
		failureHandler.execute();
	}
}
