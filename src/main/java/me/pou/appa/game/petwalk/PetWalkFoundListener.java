/*
 * Applies a found message: the "pI" id names the player who finished, and that player gets a
 * finish time half a second past the view's gameTime.
 */
package me.pou.appa.game.petwalk;

import me.pou.appa.login.player.PageItem;
import me.pou.appa.io.MessageListener;

import org.json.JSONObject;

class PetWalkFoundListener implements MessageListener {
	final PetWalkView view;

	PetWalkFoundListener(PetWalkView view) {
		this.view = view;
	}

	@Override
	public void onMessage(PageItem senderPlayer, JSONObject data) {
		int winnerId = data.optInt("pI");
		// optInt yields 0 when "pI" is missing. The local player also stops taking input. Another
		// player has the time stored in rating and is marked connected and ready, unless
		// findPlayerById returns null.
		if (winnerId == this.view.playerId) {
			this.view.finishTime = this.view.gameTime + 0.5d;
			this.view.finishPending = true;
			this.view.finished2 = true;
			this.view.inputEnabled = false;
		} else {
			PetWalkPet winner = (PetWalkPet)this.view.findPlayerById(winnerId);
			if (winner != null) {
				winner.rating = this.view.gameTime + 0.5d;
				winner.connected = true;
				winner.ready = true;
			}
		}
	}

}
