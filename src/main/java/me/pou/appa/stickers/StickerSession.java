/*
 * Purchase state that pairs the avatar with the sticker store and holds the node list the preview
 * dialog pages through.
 */
package me.pou.appa.stickers;

import me.pou.appa.character.Avatar;
import me.pou.appa.creature.PurchaseState;

public class StickerSession extends PurchaseState {

	public StickerSession(StickerLevel source, Avatar owner) {
		super(owner);
		level = source;
	}
	
	public StickerLevel level;
}
