/*
 * Keeps a list of potion slots in step with the potion store: rebuild refills it from owned
 * potions, and add puts a single potion on the counter by id.
 */
package me.pou.appa.room.potions;

import java.util.Iterator;

import me.pou.appa.creature.Upgrade;
import me.pou.appa.room.RoomList;
import me.pou.appa.room.RoomSlot;
import me.pou.appa.store.potions.PotionState;

/**
 * The potions the player owns, one slot each with its count, that the laboratory counter steps
 * through.
 */
public class PotionItems extends RoomList {
	private PotionState store;

	public PotionItems(PotionState store) {
		this.store = store;
	}

	/**
	 * Refills the list with every potion that has a positive balance, in store order; the first
	 * one becomes current.
	 */
	public void rebuild() {
		clear();
		Iterator iterator = store.iterator();
		while (iterator.hasNext()) {
			Upgrade potion = (Upgrade) iterator.next();
			// Potions with zero or negative balance get no slot.
			if (potion.getBalance() > 0)
				add(new RoomSlot(potion, potion.getBalance()));
		}
	}

	/**
	 * Puts the potion with this id on the counter: its slot is made, with the potion's current
	 * balance, if the list has none yet, and becomes current. A potion that is not owned is left
	 * out.
	 */
	public void add(int levelId) {
		// A slot already in the list is reused as it is, so its count is not refreshed from the
		// store's balance.
		RoomSlot slot = findById(levelId);
		if (slot == null) {
			Upgrade potion = store.findById(levelId);
			// An unknown id or an unowned potion leaves both the list and current unchanged.
			if (potion == null || potion.getBalance() <= 0)
				return;
			slot = new RoomSlot(potion, potion.getBalance());
			add(slot);
		}
		current = slot;
	}
}
