/*
 * Base for remove cards: fixed width 440, a caller-chosen height, and the remove caption and icon;
 * it declares no click handling itself.
 */
package me.pou.appa.store;

import me.pou.appa.App;
import me.pou.appa.R;
import me.pou.appa.util.AppUtils;
import me.pou.appa.ui.view.ImageTextCard;
import me.pou.appa.ui.view.ScrollList;

public abstract class RemoveButton extends ImageTextCard {
	
	public RemoveButton(ScrollList parent, int height) {
		super(parent, 440, height,
				App.getString2(R.string.remove),
				AppUtils.loadImage("icons/remove.png"),
				true);
	}
}
