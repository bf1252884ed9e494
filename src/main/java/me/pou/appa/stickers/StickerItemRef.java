/*
 * Purchase node wrapping a StickerItem, created by StickerLevel.createNode. getItem casts the
 * wrapped context back to a StickerItem.
 */
package me.pou.appa.stickers;

import me.pou.appa.creature.FlaggedNode;
import me.pou.appa.creature.NodeStore;
import me.pou.appa.creature.Thing;

public class StickerItemRef extends FlaggedNode {

	public StickerItemRef(Thing context, NodeStore source) {
		super(context, source);
	}

	public StickerItem getItem() {
		return (StickerItem)context;
	}
	
}
