/*
 * A scrolling shop menu with one entry per wearable or cosmetic kind: body colours, outfits,
 * neckwear, eyes, make-up, masks, facial hair, headwear, stickers and shoes. Every entry gets this
 * menu as its list and the same Avatar, so choices made inside any category apply to that one
 * avatar. The menu is built with the localised shop string, and the given menu control is passed
 * on to ScrollList.
 */
package me.pou.appa.room.items;

import java.util.ArrayList;

import me.pou.appa.App;
import me.pou.appa.AppView;
import me.pou.appa.R;
import me.pou.appa.character.Avatar;
import me.pou.appa.progress.PetState;
import me.pou.appa.room.items.beards.CategoryButton;
import me.pou.appa.room.body.BodyColorsCategory;
import me.pou.appa.room.eyeglasses.EyeglassesCategory;
import me.pou.appa.room.eyelashes.EyelashesCategory;
import me.pou.appa.room.shop.eyeliner.EyelinerCategoryButton;
import me.pou.appa.room.eyes.EyeColorsCategory;
import me.pou.appa.room.shop.eyeshadow.EyeshadowCategoryButton;
import me.pou.appa.room.shop.hat.HatCategoryButton;
import me.pou.appa.room.items.headbands.HeadbandsCategoryButton;
import me.pou.appa.room.items.lipsticks.LipstickCategoryButton;
import me.pou.appa.room.items.masks.MasksCategoryButton;
import me.pou.appa.room.mustaches.MustacheCategory;
import me.pou.appa.room.neckwear.NeckwearCategory;
import me.pou.appa.room.outfits.OutfitCategory;
import me.pou.appa.room.shoes.ShoesCategory;
import me.pou.appa.room.stickers.StickersCategory;
import me.pou.appa.room.wigs.WigsCategory;
import me.pou.appa.ui.view.Control;
import me.pou.appa.ui.view.ScrollList;

public class ShopMenu extends ScrollList{
	private Avatar shop;
	
	public ShopMenu(App app, PetState state, AppView view, Control menu, Avatar shop) {
		super(app, state, view, menu, true, app.getString(R.string.shop));
		this.shop = shop;
	}
	/**
	 * Each call builds a new list of 17 category entries; adding, removing or reordering a kind
	 * means editing only this method.
	 */
	protected ArrayList createItems() {
		ArrayList bodyItems = new ArrayList();
		bodyItems.add(new BodyColorsCategory(this, shop));
		bodyItems.add(new OutfitCategory(this, shop));
		bodyItems.add(new NeckwearCategory(this, shop));
		bodyItems.add(new EyeColorsCategory(this, shop));
		bodyItems.add(new EyelashesCategory(this, shop));
		bodyItems.add(new EyelinerCategoryButton(this, shop));
		bodyItems.add(new EyeshadowCategoryButton(this, shop));
		bodyItems.add(new EyeglassesCategory(this, shop));
		bodyItems.add(new MasksCategoryButton(this, shop));
		bodyItems.add(new MustacheCategory(this, shop));
		// This CategoryButton is the beards entry from room.items.beards; it registers itself
		// under the key "beards".
		bodyItems.add(new CategoryButton(this, shop));
		bodyItems.add(new LipstickCategoryButton(this, shop));
		bodyItems.add(new HeadbandsCategoryButton(this, shop));
		bodyItems.add(new WigsCategory(this, shop));
		bodyItems.add(new HatCategoryButton(this, shop));
		bodyItems.add(new StickersCategory(this, shop));
		bodyItems.add(new ShoesCategory(this, shop));
		return bodyItems;
	}
}
