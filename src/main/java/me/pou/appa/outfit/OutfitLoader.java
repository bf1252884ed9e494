/*
 * Background thread that renders outfit previews. It copies the menu's pet state and forces a
 * normal size, zero obesity, a good mood and no hunger, sleep, tiredness, sickness or dirt. It
 * builds a separate scaled-down Avatar from that state and hands it to each OutfitButton in the
 * item list.
 */
package me.pou.appa.outfit;

import java.util.ArrayList;
import java.util.Iterator;

import me.pou.appa.character.Avatar;
import me.pou.appa.eyes.colors.EyeColorEntry;
import me.pou.appa.progress.PetState;

class OutfitLoader extends Thread {
	final OutfitMenu menu;
	private final ArrayList items;
	
	OutfitLoader(OutfitMenu menu, ArrayList items) {
		super();
		this.menu = menu;
		this.items = items;
	}

	@Override
	public void run() {
		PetState s = menu.state.copy();
		Avatar av;

		s.size = 1.0F;
		s.obesity = 0.0D;
		s.overallMood = 80.0D;
		s.hungry = false;
		s.sleeping = false;
		s.tired = false;
		s.sick = false;
		s.isDirty = false;
		s.lightOn = true;
		av = new Avatar(this.menu.app, s);
		av.clearItems();

		av.eyes.setIrisColor((EyeColorEntry)s.fridge.getOrCreateNodeById(1));
		av.setScale(0.3F);

		Iterator iterator = items.iterator();
		while(iterator.hasNext()) {
			Object o = iterator.next();

			// Other entries, such as the RemoveOutfitButton that OutfitMenu may put first, are
			// skipped.
			if(o instanceof OutfitButton)
				((OutfitButton)o).renderPreview(av);
		}
	}
}
