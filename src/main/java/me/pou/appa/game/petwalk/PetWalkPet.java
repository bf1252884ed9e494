package me.pou.appa.game.petwalk;

import me.pou.appa.character.avatar.Avatar;
import me.pou.appa.game.online.GamePlayer;
import me.pou.appa.pet.Pet;
import me.pou.appa.pet.PetData;
import me.pou.appa.pet.PetKindSchema;
import me.pou.appa.util.Counter;

import org.json.JSONObject;

public class PetWalkPet extends GamePlayer {
	public float travelX;
	public float travelY;
	public Counter counter;
	public PetTarget target;
	public Avatar walker = new Avatar();
	
	/**
	 * Shrinks the avatar to half size and sets its stance once, because reset and load never touch
	 * either.
	 */
	public PetWalkPet(int id, String name, JSONObject data, boolean connected) {
		super(id, name, data, connected);
		walker.setZoom(0.5f);
		walker.setStance(1.0f);
	}
	

	@Override
	public void reset() {
		super.reset();
		// Each round starts with progress at 0.3 and no target.
		progress.setValue(0.3f);
		counter = new Counter();
		target = null;
	}
	
	@Override
	public void load(JSONObject data) {
		super.load(data);
		// A null payload keeps the current look. Any failure while parsing also leaves the walker
		// only partly updated, because the exception is swallowed.
		if (data != null) {
			try {
				JSONObject petData = data.getJSONObject("pet");
				PetKindSchema petKindSchema = new PetKindSchema();
				Pet pet = (Pet) petKindSchema.findKind(petData.optInt("knd"));
				// unknown kinds fall back to kind 30
				if (pet == null) {
					pet = (Pet) petKindSchema.findKind(30);
				}
				// The appearance for the kind is applied first, then the saved fields in petData
				// are loaded over it.
				PetData petObject = new PetData(pet, null);
				walker.applyAppearance(petObject);
				walker.load(petData);
			} catch (Exception e) {
			}
		}
	}
	
}
