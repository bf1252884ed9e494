/*
 * Holds static login state shared by the handlers. register wires a connection so login replies
 * reach LoginResponseHandler and failures run the failure action.
 */
package me.pou.appa.login;

import me.pou.appa.App;
import me.pou.appa.login.player.PageItem;
import me.pou.appa.login.player.PageItemListener;
import me.pou.appa.ui.listener.ActionListener;

public class LoginSession {
	public static int playerId;
	private static int counter = 0;
	private static String randomName;
	
	public static String getNickname() {
		String nickname = App.getInstance().nickname;
		
		// without a nickname, a random one is generated once and reused
		if (nickname.equals("")) {
			if (randomName == null)
				randomName = "Pou " + (int) (Math.random() * 1000);
			nickname = randomName;
		}
		
		return nickname;
	}
	
	public static void register(PageItem account, PageItemListener callback, ActionListener failureCallback) {
		account.connection.setHandler(211, new LoginResponseHandler(failureCallback, callback));
		account.connection.listener = new LoginFailureCallback(failureCallback);
	}

	public static int nextId() {
		// Adds 1 to 5 on each call, so ids always increase; for example, Math.random() of 0.93
		// gives (int) 4.65 + 1 = 5.
		counter += (int) (Math.random() * 5) + 1;
		return counter;
	}
}
