/*
 * Holds one game against an opponent and derives the game's status from its fields. The game is
 * full, meaning it is the local player's turn, when it is not finished and filledCount equals
 * player. A finished game is won when winner equals player, and a draw when winner is 0. getTitle
 * and getColor turn that status into a localized label and a text colour.
 */
package me.pou.appa.game.lobby;

import android.content.res.Resources;
import android.graphics.Color;

import me.pou.appa.App;
import me.pou.appa.R;
import me.pou.appa.games.Plot;
import me.pou.appa.server.UserSummary;

public class GameItem {
	public Plot board;
	public int slot;
	public int player;
	public UserSummary profile;
	public int strength;
	public int filledCount;
	public int score;
	public boolean finished;
	public boolean ranked;
	public int winner;
	public int turnStep;
	public String savedState;
	
	public int round;
	
	public GameItem(Plot board, int slot, int player, UserSummary profile, int strength, int filledCount, int score, boolean finished, boolean ranked, int winner, int turnStep) {
		this.board = board;
		this.slot = slot;
		this.player = player;
		this.profile = profile;
		this.strength = strength;
		this.filledCount = filledCount;
		this.score = score;
		this.finished = finished;
		this.ranked = ranked;
		this.winner = winner;
		this.turnStep = turnStep;
		this.savedState = "";
	}
	
	/**
	 * Copy constructor used to build a move's outcome. savedState starts empty instead of being
	 * copied, so the caller sets it, as saveAndSubmit does.
	 */
	public GameItem(GameItem item) {
		board = item.board;
		slot = item.slot;
		player = item.player;
		profile = item.profile;
		strength = item.strength;
		filledCount = item.filledCount;
		score = item.score;
		finished = item.finished;
		ranked = item.ranked;
		winner = item.winner;
		turnStep = item.turnStep;
		round = item.round;
		savedState = "";
	}
	
	public boolean isPlayable() {
		// Playable means it is the player's turn and strength is at most 2.
		return !finished && isFull() && strength <= 2;
	}
	
	public boolean isFull() {
		return !finished && filledCount == player;
	}
	
	public boolean isDraw() {
		return finished && winner == 0;
	}
	
	public boolean isWon() {
		return finished && winner == player;
	}
	
	public String getTitle() {
		Resources res = App.getInstance().getResources();
		
		// Finished games read as draw, won, or lost with the opponent's name in place of #. A
		// ranked won or lost game gets a ranked tag. Open games read as continue on the player's
		// turn, or as waiting for the opponent by name.
		return finished ? (isDraw() ? res.getString(R.string.msgDraw) : (isWon() ? (res.getString(R.string.msgWon) + (ranked ? " (" + res.getString(R.string.msgRanked) + ")" : "")) :
			(res.getString(R.string.msgLost).replace("#", profile.name) + (ranked ? " (" + res.getString(R.string.msgRanked) + ")" : "")))) :
				(isFull() ? res.getString(R.string.msgContinue) : res.getString(R.string.msgWaitingFor).replace("#", profile.name));
	}

	public int getColor() {
		// Light gray for a draw, light green for a win, light red for a loss, light blue on the
		// player's turn, and white while waiting.
		return finished ? (isDraw() ? Color.LTGRAY : (isWon() ? 0xff80ff80 : 0xffff8080)) : (isFull() ? 0xff80d4ff : Color.WHITE);
	}
}
