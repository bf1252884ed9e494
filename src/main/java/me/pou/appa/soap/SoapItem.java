/*
 * Draws one soap as a 440 by 110 row: its icon on the left, its name at mid-height, and under the
 * name a status icon and text for owned, level-locked, coin price or store SKU. The soap icon
 * starts as an empty Sprite and is filled in later by applyIcon, which SoapLoader calls on a
 * background thread. A locked soap opens a ResultDialog that calls refresh through
 * SoapItemListener, and an unlocked one opens SoapRoomScreen.
 */
package me.pou.appa.soap;

import android.graphics.Canvas;
import android.graphics.Color;

import me.pou.appa.App;
import me.pou.appa.R;
import me.pou.appa.creature.ActionHolder;
import me.pou.appa.creature.ResultDialog;
import me.pou.appa.progress.PetState;
import me.pou.appa.sound.Sounds;
import me.pou.appa.store.ItemList;
import me.pou.appa.ui.view.Element;
import me.pou.appa.ui.view.ScrollList;
import me.pou.appa.util.graphics.Sprite;
import me.pou.appa.util.graphics.TextLabel;

/**
 * Represents a single soap item on screen, in a list.
 * Via user interaction determines what happens next, showing a dialog to purchase the Soap 
 * or dislaying the Soap in the room.
 */
public class SoapItem extends Element {
	private Soap soap;
	private Sprite background;
	private Sprite pageCache;
	private TextLabel label;
	private TextLabel text;
	
	public SoapItem(ScrollList list, Soap soap) {
		super(list, 440f, 110f);
		this.soap = soap;

		background = new Sprite(null);
		
		label = new TextLabel(soap.getName(list.app), 26f, Color.WHITE, 5f, Color.BLACK, list.app.typeface);
		// The name is positioned before refresh runs because refresh anchors the status icon to
		// label.x and label.y.
		label.setPosition(scale * 120f, height / 2f);
		refresh();
	}

	final void refresh() {
		// Same order as the wallpaper rows: owned or free first, then locked with costGems shown
		// as the required level, then the coin price, then the SKU.
		if (soap.getBalance() > 0 || soap.costCoins.get() == 0) {
			pageCache = new Sprite(ItemList.ownedIcon());
			text = new TextLabel(App.getString2(R.string.in_inventory), 20f, Color.WHITE, 4f, Color.BLACK, app.typeface);
		}
		else if (soap.locked) {
			pageCache = new Sprite(ItemList.lockIcon());
			text = new TextLabel((soap.costGems.get() > PetState.levelCurve.get()
						? App.getString2(R.string.levels_required)
						: App.getString2(R.string.level_required) + " " + soap.costGems.get()),
					20f, Color.WHITE, 4f, Color.BLACK, app.typeface);
		}
		else if (soap.costCoins.get() > 0) {
			pageCache = new Sprite(ItemList.coinIcon());
			text = new TextLabel(String.valueOf(soap.costCoins.get()), 20f, Color.WHITE, 4f, Color.BLACK, app.typeface);
		}
		else {
			pageCache = new Sprite(ItemList.cashIcon());
			text = new TextLabel(soap.sku, 20f, Color.WHITE, 4f, Color.BLACK, app.typeface);
		}

		// The status icon sits 10 scaled units below the name's baseline, and its text sits 5
		// units to the icon's right and 6 units above its bottom.
		pageCache.snapTo(label.x, label.y + (scale * 10f));
		text.setPosition(pageCache.x + pageCache.width + (scale * 5f), pageCache.y + pageCache.height - (scale * 6f));
	}

	@Override
	public void update(double delta) { }
	
	@Override
	public void onClick(float x, float y) {
		app.soundManager.play(Sounds.CLICK);
		if (soap.locked) {
			view.setScreen(
					new ResultDialog(app, state, view, list, new ActionHolder(soap, new SoapItemListener(this)))
					);
		}
		else {
			view.setScreen(
					new SoapRoomScreen(app, state, view, list, soap)
					);
		}
	}

	public void draw(Canvas canvas) {
		background.drawTransformed(canvas);
		label.draw(canvas);
		pageCache.drawTransformed(canvas);
		text.draw(canvas);
	}

	public void applyIcon() {
		// Places the soap icon at 60 scaled units across and at mid-height, to the left of the
		// name, which starts at 120.
		background.setBitmap(soap.loadIcon(app));
		background.setPosition(scale * 60f, height / 2f);
	}
}
