/*
 * Abstract base for potion upgrades: subclasses supply the name and description, while the base
 * loads the icon from potions/<levelId>.png, counts each use and plays the use sound. After a
 * purchase it rebuilds the state's potion item list, adds the bought potion, and updates the fun
 * colour when the view is a room view.
 */
package me.pou.appa.store.potions;

import android.graphics.Bitmap;

import me.pou.appa.App;
import me.pou.appa.AppView;
import me.pou.appa.character.Avatar;
import me.pou.appa.progress.PetState;
import me.pou.appa.room.RoomView;
import me.pou.appa.sound.Sounds;
import me.pou.appa.creature.Upgrade;
import me.pou.appa.util.AppUtils;

import org.json.JSONObject;

public abstract class Potion extends Upgrade {

	public Potion(int levelId, int costCoins, int costGems) {
		super(16, levelId, 1, costCoins, costGems);
	}

	public abstract String getName();

	public abstract String getDescription();

	public boolean canUse(PetState state, Avatar pet, AppView view) {
		// The base class always returns true, and each call increments sold and plays the sound
		// whatever the caller then does.
		sold.increment();
		view.app.soundManager.play(Sounds.useSound);
		return true;
	}

	public Bitmap loadImage(App app) {
		return AppUtils.loadImage("potions/" + levelId + ".png");
	}


	@Override
	public void finishPurchase(App app, PetState state, AppView view,
			boolean dismiss) {
		super.finishPurchase(app, state, view, dismiss);
		// Refills potionItems with every owned potion and its count; the bought one becomes current.
		state.potionItems.rebuild();
		state.potionItems.add(levelId);
		if (view instanceof RoomView) {
			((RoomView) view).updateFunColor();
		}
	}

	@Override
	public void loadFromJson(JSONObject json, int extraBalance, int version) {
		super.loadFromJson(json, extraBalance, version);
		if (version < 74) {  // older saves keep the count under "nC"
			// For version 73 and older saves, sold is overwritten from "nC", and becomes 0 when
			// the key is missing.
			sold.set(json.optInt("nC"));
		}
	}

}
