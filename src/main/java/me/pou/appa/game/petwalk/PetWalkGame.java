/*
 * Configures the pet walk as a two-player MultiplayerGame: it builds a PetWalkPet for each joining
 * player and adds the local pet's avatar to the join parameters.
 */
package me.pou.appa.game.petwalk;

import me.pou.appa.App;
import me.pou.appa.character.avatar.Avatar;
import me.pou.appa.game.online.MultiplayerGame;
import me.pou.appa.login.player.PageItem;
import me.pou.appa.games.Plot;
import me.pou.appa.progress.PetState;

import org.json.JSONException;
import org.json.JSONObject;

public class PetWalkGame extends MultiplayerGame {

	public PetWalkGame(App activity, PetState initialState, Plot plot) {
		super(activity, initialState, plot);
	}
	
	@Override
	public String getName() {
		// A fixed identifier string, returned as is.
		return "c8a2633b-2194-4661-94c6-a53d5c55df47";
	}

	@Override
	public PageItem request(int id, String name, JSONObject data, boolean connected) {
		return new PetWalkPet(id, name, data, connected);
	}
	
	@Override
	public int getMaxPlayers() {
		return 2;
	}

	@Override
	public JSONObject buildParams() {
		JSONObject params = PageItem.toJson(scene);
		// On a JSONException the params go out without the "pet" entry that PetWalkPet.load reads.
		try {
			params.put("pet", Avatar.toJson(scene.collectibles.pet));
		} catch (JSONException e) {
		}
		return params;
	}

}
