/*
 * A fixed 440x110 list row for one WheelHolder showing its image, label and a status line. Nothing
 * is drawn until load, run by WheelsUpdateThread, has set the bitmaps and the loaded flag.
 * updateStatus can be re-run later to reflect ownership or price changes, and clicking opens the
 * buy dialog.
 */
package me.pou.appa.skateboard.wheels;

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

public class WheelCard extends Element {
	
	private WheelHolder item;
	private WheelsContext model;
	
	private Sprite icon;
	private TextLabel titleText;
	private Sprite statusIcon;
	private TextLabel statusText;

	/**
	 * Set last in load, so draw never shows half-filled sprites.
	 */
	private boolean loaded;

	public WheelCard(ScrollList list, WheelHolder item, WheelsContext model) {
		super(list, 440, 110);

		this.item = item;
		this.model = model;
		
		icon = new Sprite(null);
		titleText = new TextLabel("", 30, -1, 6, Color.BLACK, list.app.typeface, 255*scale);
		statusIcon = new Sprite(null);
		statusText = new TextLabel("", 25, -1, 4, Color.BLACK, app.typeface);
	}

	@Override
	public void update(double dt) {}

	@Override
	public void onClick(float x, float y) {
		app.soundManager.play(Sounds.click);
		view.setScreen(new WheelBuyDialog(app, state, view, list, item, model));
	}
	
	@Override
	public void draw(Canvas cnv) {
		if (loaded) {
			icon.drawTransformed(cnv);
			titleText.draw(cnv);
			statusIcon.drawTransformed(cnv);
			statusText.draw(cnv);
		}
	}
	
	public void load() {
		Wheel wheel = item.getWheel();
		icon.setBitmap(wheel.getImage(1));
		icon.snapTo(15*scale, height/2f - icon.height/2f);
		
		titleText.setText(wheel.getLabel6());
		titleText.setPosition(icon.x + icon.width + 20*scale, height/2f - 10*scale);
		
		updateStatus();
		
		loaded = true;
	}
	
	public void updateStatus() {
		int price = item.getPrice();
		if (item.isOwned()) {
			statusIcon.setBitmap(ItemList.ownedIcon());
			statusText.setText(App.getString2(R.string.status_owned));
			
		} else if (item.isLevelLocked(state)) {
			statusIcon.setBitmap(ItemList.lockIcon());
			int lvl = item.getLimit();
			// A required level above levelCurve.getValue() shows the premium text, otherwise
			// "locked" plus the level; e.g. a limit of 30 against a value of 25 shows premium.
			statusText.setText(lvl > PetState.levelCurve.getValue()? App.getString2(R.string.status_premium) : App.getString2(R.string.status_locked)+" "+lvl);
			
		} else {
			// A negative price marks an item sold for cash, whose subtitle replaces the coin
			// amount.
			if (price >= 0) {
				statusIcon.setBitmap(ItemList.coinIcon());
				statusText.setText(price+"");
				
			} else {
				statusIcon.setBitmap(ItemList.cashIcon());
				statusText.setText(item.context.getSubtitle());
			}
		}
		
		// The status line sits 20*scale below the title, so load must place the title before
		// calling this.
		statusIcon.snapTo(titleText.x, titleText.y + 20*scale);
		statusText.setPosition(statusIcon.x + statusIcon.width + 5*scale, statusIcon.y + statusIcon.height - 2*scale);
	}

}
