/*
 * An image-and-caption entry whose single name picks both the icon "icons/shops/<name>.png" and
 * the string looked up by that name, for example "pou_store".
 */
package me.pou.appa.store;

import me.pou.appa.App;
import me.pou.appa.util.AppUtils;
import me.pou.appa.ui.view.ImageCaption;
import me.pou.appa.ui.view.ScrollList;

public abstract class ShopItem extends ImageCaption {

	public ShopItem(ScrollList parent, String name) {
		super(parent, AppUtils.loadImage("icons/shops/" + name + ".png"), App.getStringByName(name));
	}
}
