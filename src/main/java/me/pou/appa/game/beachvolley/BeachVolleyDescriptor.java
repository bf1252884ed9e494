/*
 * Describes a two-player online game to the multiplayer layer. It supplies a fixed name and a cap
 * of two players, builds each participant as a BeachVolleyMatchState from id, title and params,
 * and turns the current scene into JSON as the start parameters.
 */
package me.pou.appa.game.beachvolley;

import me.pou.appa.App;
import me.pou.appa.game.online.MultiplayerGame;
import me.pou.appa.games.Plot;
import me.pou.appa.login.player.PageItem;
import me.pou.appa.progress.PetState;

import org.json.JSONObject;

public class BeachVolleyDescriptor extends MultiplayerGame {
	public BeachVolleyDescriptor(App app, PetState state, Plot gameState) {
		super(app, state, gameState);
	}
	
	@Override
	public String getName() {
		return "cf64b189-a961-4458-9156-9be76f3ae115";
	}
	
	@Override
	public PageItem request(int id, String title, JSONObject params, boolean isInner) {
		return new BeachVolleyMatchState(id, title, params, isInner);
	}
	
	@Override
	public boolean canStart() {
		// Always reports that the game cannot start from this descriptor.
		return false;
	}
	
	@Override
	public int getMaxPlayers() {
		return 2;
	}
	
	@Override
	public JSONObject buildParams() {
		return PageItem.toJson(this.scene);
	}
}
