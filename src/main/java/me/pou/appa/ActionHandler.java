/*
 * Runs UI actions on the thread this Handler was created on. A sender stores an action code under
 * "a" in the message's data Bundle, next to that action's arguments, and handleMessage calls the
 * matching App method. After the action, a Serializable ActionListener stored under "callback" is
 * run, so callers can chain work after a view change. Only a weak reference to App is kept, so a
 * queued message doesn't keep App alive, and messages arriving after it is collected are dropped.
 */
package me.pou.appa;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import java.lang.ref.WeakReference;

import me.pou.appa.games.Plot;
import me.pou.appa.progress.PetState;
import me.pou.appa.ui.listener.ActionListener;

class ActionHandler extends Handler {
	private final WeakReference appRef;

	ActionHandler(App app) {
		appRef = new WeakReference(app);
	}

	public void handleMessage(Message message) {
		try {
			App app = (App) appRef.get();
			if (app != null) {
				Bundle bundle = message.getData();
				// Codes 1 to 4 pick the own or friend room or outside view, each with a section
				// (plus a subsection for outside) and a PetState. 5 opens a game, 6 and 7 show or
				// remove a dialog by id, 8 shows a toast, 9 and 10 open or close the help view, 11
				// requests a download, and 12 and 13 create or remove an ad.
				switch (message.getData().getInt("a")) {
				case 1:
					app.showRoomView(bundle.getInt("section"),
							(PetState) bundle.getSerializable("state"));
					break;
				case 2:
					app.showFriendRoomView(bundle.getInt("section"),
							(PetState) bundle.getSerializable("state"));
					break;
				case 3:
					app.showOutsideView(bundle.getInt("section"),
							bundle.getInt("subsection"),
							(PetState) bundle.getSerializable("state"));
					break;
				case 4:
					app.showFriendOutsideView(bundle.getInt("section"),
							bundle.getInt("subsection"),
							(PetState) bundle.getSerializable("state"));
					break;
				case 5:
					app.showGameView((Plot) bundle.getSerializable("game"),
							(PetState) bundle.getSerializable("state"));
					break;
				case 6:
					app.showDialog(bundle.getInt("id"));
					break;
				case 7:
					app.removeDialog(bundle.getInt("id"));
					break;
				case 8:
					Toast.makeText(app, bundle.getString("text"), 1).show();
					break;
				case 9:
					app.openHelpView(bundle.getFloat("x"), bundle.getFloat("y"),
							bundle.getFloat("width"), bundle.getFloat("height"));
					break;
				case 10:
					app.removeHelpView();
					break;
				case 11:
					app.requestDownload(bundle.getString("itemSKU"));
					break;
				case 12:
					app.createAd();
					break;
				case 13:
					app.removeAd();
				}

				// The callback runs after any code, even one the switch doesn't know, but an
				// exception from the action skips it because the catch below takes it.
				ActionListener callback = (ActionListener) bundle
						.getSerializable("callback");
				if (callback != null) {
					callback.execute();
				}
			}
		} catch (Exception e) {
		}
	}
}
