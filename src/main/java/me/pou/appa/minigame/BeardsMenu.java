/*
 * Main dressing menu for the avatar, opened from PouButton, that builds 17 entries in a fixed
 * order: body colour, outfit, neckwear, six eye-related entries, mustache, beard, lipstick,
 * headband, wig, hat, stickers and shoes. Each entry receives this list and the avatar, either
 * directly or inside a state object. Any entry that needs a store gets it as a separate field of
 * the pet state.
 */
package me.pou.appa.minigame;

import java.util.ArrayList;

import me.pou.appa.App;
import me.pou.appa.AppView;
import me.pou.appa.R;
import me.pou.appa.character.Avatar;
import me.pou.appa.progress.PetState;
import me.pou.appa.eyes.colors.EyeColorsPage;
import me.pou.appa.eyes.colors.EyeColorsState;
import me.pou.appa.eyeglasses.EyeglassesOpenAction;
import me.pou.appa.eyeglasses.EyeglassesSetup;
import me.pou.appa.eyelash.EyelashListButton;
import me.pou.appa.eyelash.EyelashState;
import me.pou.appa.eyeliner.EyelinerListButton;
import me.pou.appa.eyeliner.EyelinerState;
import me.pou.appa.store.eyes.eyeshadow.EyeshadowCategoryButton;
import me.pou.appa.store.eyes.eyeshadow.EyeshadowState;
import me.pou.appa.masks.MaskOpenButton;
import me.pou.appa.masks.MaskSession;
import me.pou.appa.beard.BeardsOpenButton;
import me.pou.appa.bodycolor.BodyColorMenuButton;
import me.pou.appa.hat.HatShopButton;
import me.pou.appa.headbands.HeadbandCategoryButton;
import me.pou.appa.g.o.lipsticks.LipstickTab;
import me.pou.appa.g.o.mustaches.MustacheTab;
import me.pou.appa.g.outfit.remove.NeckwearMenuButton;
import me.pou.appa.outfit.OutfitButton2;
import me.pou.appa.shoes.ShoeContext;
import me.pou.appa.shoes.ShoesButton;
import me.pou.appa.stickers.StickerSession;
import me.pou.appa.stickers.StickersMenuButton;
import me.pou.appa.wigs.WigRootButton;
import me.pou.appa.ui.view.Control;
import me.pou.appa.ui.view.ScrollList;

public class BeardsMenu extends ScrollList {
	private Avatar avatar;

	public BeardsMenu(App app, PetState pet, AppView view, Control parent,
			Avatar character) {
		super(app, pet, view, parent, true, App.getString2(R.string.shop_pou_title));

		this.avatar = character;
	}
	@Override
	protected ArrayList createItems() {
		// Every call creates new entries, and with them new state objects, so nothing built here
		// is shared between calls.
		ArrayList items = new ArrayList();

		items.add(new BodyColorMenuButton(this, avatar));
		items.add(new OutfitButton2(this, avatar));
		items.add(new NeckwearMenuButton(this, avatar));
		// The six entries from here on each wrap a different store from state (fridge, cupboard,
		// closet, mirror, tv, plants) together with the avatar's eyes, the flag true and the
		// avatar.
		items.add(new EyeColorsPage(this, new EyeColorsState(state.fridge, avatar.eyes, true, avatar)));
		items.add(new EyelashListButton(this, new EyelashState(state.cupboard, avatar.eyes, true, avatar)));
		items.add(new EyelinerListButton(this, new EyelinerState(state.closet, avatar.eyes, true, avatar)));
		items.add(new EyeshadowCategoryButton(this, new EyeshadowState(state.mirror, avatar.eyes, true, avatar)));
		items.add(new EyeglassesOpenAction(this, new EyeglassesSetup(state.tv, avatar.eyes, true, avatar)));
		items.add(new MaskOpenButton(this, new MaskSession(state.plants, avatar.eyes, true, avatar)));
		// The mustache, beard, lipstick, headband, wig and hat entries need only the list and the
		// avatar.
		items.add(new MustacheTab(this, avatar));
		items.add(new BeardsOpenButton(this, avatar));
		items.add(new LipstickTab(this, avatar));
		items.add(new HeadbandCategoryButton(this, avatar));
		items.add(new WigRootButton(this, avatar));
		items.add(new HatShopButton(this, avatar));
		// Stickers and shoes get contexts built from state.books and state.posters plus the
		// avatar, with no eyes and no flag.
		items.add(new StickersMenuButton(this, new StickerSession(state.books, avatar)));
		items.add(new ShoesButton(this, new ShoeContext(state.posters, avatar)));

		return items;
	}
}
