/*
 * A list row for one pair of glasses. It shows the preview, the name and a purchase status, and a
 * click opens EyeglassesSelectAction for the pair. populate fills the sprites and texts and then
 * sets ready. Until then draw paints nothing, so a half-built row is never shown.
 */
package me.pou.appa.eyeglasses;

import android.graphics.Canvas;

import me.pou.appa.App;
import me.pou.appa.progress.PetState;
import me.pou.appa.sound.Sounds;
import me.pou.appa.store.ItemList;
import me.pou.appa.util.graphics.Sprite;
import me.pou.appa.util.graphics.TextLabel;
import me.pou.appa.ui.view.Element;
import me.pou.appa.ui.view.ScrollList;

public class EyeglassesInfoPanel extends Element {
	private Sprite image;
	private TextLabel titleText;
	private Sprite statusIcon;
	private TextLabel statusText;
	private EyeglassesState item;
	private EyeglassesSetup setup;
	/**
	 * Set only at the end of populate, so draw waits until every field has been filled.
	 */
	private boolean ready;
	public EyeglassesInfoPanel(ScrollList list, EyeglassesState item, EyeglassesSetup setup) {
		super(list, 440, item.getItemLevel());
		this.item = item;
		this.setup = setup;
		image = new Sprite(null);
		titleText = new TextLabel("", 30, 0xffffffff, 6, 0xff000000, list.app.typeface, 175 * scale);
		statusIcon = new Sprite(null);
		statusText = new TextLabel("", 25, 0xffffffff, 4, 0xff000000, app.typeface);
	}
	@Override
	public void update(double elapsedTime) {}
	@Override
	public void onClick(float x, float y) {
		app.soundManager.playSound(Sounds.CLICK);
		view.setScreen(new EyeglassesSelectAction(app, state, view, list, item, setup));
	}
	@Override
	public void draw(Canvas c) {
		if (ready) {
			image.drawTransformed(c);
			titleText.draw(c);
			statusIcon.drawTransformed(c);
			statusText.draw(c);
		}
	}
	public void populate() {
		// This local Glasses shadows the item field. The field is the EyeglassesState.
		Glasses item = this.item.getEyeglasses();
		image.setBitmap(item.previewBitmap());
		image.snapTo(15 * scale, height / 2.0F - image.height / 2.0F);
		titleText.setText(item.displayName());
		titleText.setPosition(image.x + image.width + (10 * scale), height / 2.0F - (10 * scale));
		updateStatus();
		ready = true;
	}
	/**
	 * The checks run in this order: owned first, then level lock, then coin price, then cash. An
	 * owned item never shows a lock or a price.
	 */
	public void updateStatus() {
		int price = item.getPrice();
		if (item.isOwned()) {
			statusIcon.setBitmap(ItemList.ownedIcon());
			statusText.setText(App.getString2(2131230849));
		} else if (item.isLevelLocked(state)) {
			statusIcon.setBitmap(ItemList.lockIcon());
			int limit = item.getLimit();
			// If the limit is above the current level curve value, only the first string is shown;
			// otherwise the limit is appended, so a limit of 10 shows the second string followed
			// by " 10".
			statusText.setText(limit > PetState.levelCurve.getValue() ? App.getString2(2131230850) : App.getString2(2131230815) + " " + limit);
		} else if (price >= 0) {
			statusIcon.setBitmap(ItemList.coinIcon());
			statusText.setText(price + "");
		} else {
			statusIcon.setBitmap(ItemList.cashIcon());
			statusText.setText(item.context.getSubtitle());
		}
		// The icon goes 20*scale below the title. The text sits 5*scale right of the icon, with
		// its baseline 2*scale above the icon's bottom.
		statusIcon.snapTo(titleText.x, titleText.y + (20 * scale));
		statusText.setPosition(statusIcon.x + statusIcon.width + (5 * scale), statusIcon.y + statusIcon.height - (2 * scale));
	}
}
