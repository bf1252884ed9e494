/*
 * Session shared by the headband screens: the PurchaseState built on the avatar, plus the
 * HeadbandState holding catalog nodes and the current selection.
 */
package me.pou.appa.headbands;

import me.pou.appa.character.Avatar;
import me.pou.appa.creature.PurchaseState;

public class HeadbandSession extends PurchaseState {
	public HeadbandState state;

	public HeadbandSession(HeadbandState state, Avatar avatar) {
		super(avatar);
		this.state = state;
	}
}
