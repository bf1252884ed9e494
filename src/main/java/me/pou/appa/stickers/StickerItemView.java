/*
 * Row for one sticker node. The constructor only builds empty sprites and labels. refresh, run on
 * ItemLoader's thread, loads the bitmap, label and status and then sets ready, and draw skips the
 * row until then. A tap opens the preview dialog for the node.
 */
package me.pou.appa.stickers;

import android.graphics.Canvas;
import android.graphics.Color;

import me.pou.appa.App;
import me.pou.appa.R;
import me.pou.appa.progress.PetState;
import me.pou.appa.sound.Sounds;
import me.pou.appa.store.ItemList;
import me.pou.appa.util.graphics.Sprite;
import me.pou.appa.util.graphics.TextLabel;
import me.pou.appa.ui.view.Element;
import me.pou.appa.ui.view.ScrollList;

public class StickerItemView extends Element {

	public StickerItemView(ScrollList parent, StickerItemRef context, StickerSession wardrobe) {
		super(parent, 440, 100);
		item = context;
		session = wardrobe;
		iconView = new Sprite(null);
		nameLabel = new TextLabel("", 30, Color.WHITE, 6, Color.BLACK, parent.app.typeface, 300*scale);
		statusIcon = new Sprite(null);
		statusLabel = new TextLabel("", 25, Color.WHITE, 4, Color.BLACK, app.typeface);
	}
	
	@Override
	public void update(double delta) {
		
	}
	
    @Override
    public void draw(Canvas canvas) {
		if (!ready)
			return;
		iconView.drawTransformed(canvas);
		nameLabel.draw(canvas);
		statusIcon.drawTransformed(canvas);
		statusLabel.draw(canvas);
	}

	@Override
	public void onClick(float x, float y) {
		app.soundManager.play(Sounds.click);
		view.setScreen(new StickerPreviewScreen(app, state, view, list, item, session));
	}
	
	public void refresh() {
		StickerItem thing = item.getItem();
		iconView.setBitmap(thing.getBitmap());
		// Layout is chained: the name is placed from the icon's final size, and updateStatus
		// places the status from the name, so this order matters.
		iconView.snapTo(15*scale, height/2 - iconView.height/2);
		nameLabel.setText(thing.getLabel());
		nameLabel.setPosition(iconView.x + iconView.width + 15*scale, height/2 - 10*scale);
		updateStatus();
		// Set last, so draw never shows a row whose bitmap and labels are still empty.
		ready = true;
	}
	
	public void updateStatus() {
		// Checked in order: owned, level-locked, coin price, then cash. An unowned, unlocked node
		// with price 999 shows the coin icon and "999". A negative price falls to cash and shows
		// the context's subtitle.
		int price = item.getPrice();
		if (item.isOwned()) {
			statusIcon.setBitmap(ItemList.ownedIcon());
			statusLabel.setText(App.resString(R.string.store_purchased));
		} else if (item.isLevelLocked(state)) {
			statusIcon.setBitmap(ItemList.lockIcon());
			int limit = item.getLimit();
			// A lock limit above levelCurve's value is shown as premium instead of as a level
			// number.
			statusLabel.setText(limit > PetState.levelCurve.getValue() ? App.resString(R.string.store_premium_label) : new StringBuilder(String.valueOf(App.resString(R.string.settings_level))).append(" ").append(limit).toString());
		} else if (price >= 0) {
			statusIcon.setBitmap(ItemList.coinIcon());
			statusLabel.setText(new StringBuilder(String.valueOf(price)).toString());
		} else {
			statusIcon.setBitmap(ItemList.cashIcon());
			statusLabel.setText(item.context.getSubtitle());
		}
		statusIcon.snapTo(nameLabel.x, nameLabel.y + 20*scale);
		statusLabel.setPosition(statusIcon.x + statusIcon.width + 5*scale, statusIcon.y + statusIcon.height - 2*scale);
	}
	
	private StickerItemRef item;
	private StickerSession session;
	private Sprite statusIcon;
	private TextLabel statusLabel;
	private Sprite iconView;
	private TextLabel nameLabel;
	private boolean ready;
}
