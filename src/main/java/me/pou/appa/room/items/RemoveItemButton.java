/*
 * An abstract list card showing the remove icon at the card's centre; RemoveClothingButton extends
 * it with a click that clears the selection.
 */
package me.pou.appa.room.items;

import me.pou.appa.util.AppUtils;
import me.pou.appa.ui.view.BitmapCard;
import me.pou.appa.ui.view.ScrollList;

public abstract class RemoveItemButton extends BitmapCard{

	public RemoveItemButton(ScrollList list, int width, int height) {
		super(list, width, height, AppUtils.loadImage("icons/remove.png"), true);
        sprite.setPosition(this.width/2.0f, this.height/2.0f);
	}
}
