package me.pou.appa.game.petwalk;

import me.pou.appa.character.avatar.Avatar;
import me.pou.appa.game.online.GamePlayer;
import me.pou.appa.pet.Pet;
import me.pou.appa.pet.PetData;
import me.pou.appa.pet.PetKindSchema;
import me.pou.appa.util.Counter;

import org.json.JSONObject;

public class PetWalkPet extends GamePlayer {
	public float progress;
	public float displayProgress;
	public Counter stepCounter;
	public PetTarget pendingStep;
	// Created in load, which the PageItem constructor calls before field initializers would run.
	public Avatar trail;
	
	/**
	 * Shrinks the avatar to half size and sets its stance once, because reset and load never touch
	 * either.
	 */
	public PetWalkPet(int id, String name, JSONObject data, boolean connected) {
		super(id, name, data, connected);
		trail.setZoom(0.5f);
		trail.setStance(1.0f);
	}
	

	@Override
	public void getValue() {
		super.getValue();
		// Each round starts with the avatar at 0.3 scale, no steps and no pending step.
		view.setScale(0.3f);
		stepCounter = new Counter();
		pendingStep = null;
	}
	
	@Override
	public void load(JSONObject data) {
		super.load(data);
		if (trail == null) {
			trail = new Avatar();
		}
		// A null payload keeps the current look. Any failure while parsing also leaves the walker
		// only partly updated, because the exception is swallowed.
		if (data != null) {
			try {
				JSONObject petData = data.getJSONObject("pet");
				PetKindSchema petKindSchema = new PetKindSchema();
				Pet pet = (Pet) petKindSchema.findFirst(petData.optInt("knd"));
				// unknown kinds fall back to kind 30
				if (pet == null) {
					pet = (Pet) petKindSchema.findFirst(30);
				}
				// The appearance for the kind is applied first, then the saved fields in petData
				// are loaded over it.
				PetData petObject = new PetData(pet, null);
				trail.applyAppearance(petObject);
				trail.load(petData);
			} catch (Exception e) {
			}
		}
	}
	
}
