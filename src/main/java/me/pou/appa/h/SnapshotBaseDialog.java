/*
 * Dialog showing one snapshot bitmap, with close and photos buttons on top and two tappable labels
 * at the bottom. When unnamed, the status label saves the bitmap through saveBitmapAsync and the
 * action label saves and then shares. When named, the status label runs startSyncTask on the name
 * and the action label shares at once. busy blocks a second operation until the wrapping callback
 * clears it, and those callbacks flip named on success.
 */
package me.pou.appa.h;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;

import me.pou.appa.App;
import me.pou.appa.AppView;
import me.pou.appa.progress.PetState;
import me.pou.appa.sound.Sounds;
import me.pou.appa.util.AppUtils;
import me.pou.appa.util.graphics.RoundedLabel;
import me.pou.appa.util.graphics.Sprite;
import me.pou.appa.ui.listener.BooleanListener;
import me.pou.appa.ui.listener.StringListener;
import me.pou.appa.ui.view.Control;

public class SnapshotBaseDialog extends Control {
	private Sprite closeButton;
	private Sprite photosButton;
	/**
	 * Package-visible so the callbacks can change its text, color and enabled state.
	 */
	RoundedLabel statusText;
	private RoundedLabel actionText;
	private Sprite titleImage;
	private Bitmap bitmap;

	/**
	 * Set by a successful unnamed save or by a subclass, and used by saveNamed and for sharing.
	 */
	protected String name;
	protected boolean named;
	protected boolean busy;
	/**
	 * File name passed to saveBitmapAsync; setSnapshot sets it.
	 */
	protected String caption;

	public SnapshotBaseDialog(App app, PetState state, AppView view) {
		super(app, state, view, null, true);
		
		closeButton = new Sprite(AppUtils.loadImage("dialog/close.png"));
		photosButton = new Sprite(AppUtils.loadImage("icons/photos.png"));

		titleImage = new Sprite(null).enableFiltering();
		titleImage.setScale(0.5f, 0.5f);
		
		statusText = new RoundedLabel("", 30, Color.GREEN, app.typeface, 220 * scale);
		actionText = new RoundedLabel(App.getString2(2131231318), 30, Color.YELLOW, app.typeface, 220 * scale);
	}

	@Override
	public void update(double dt) {
	}

	@Override
	public void setBounds(float left, float top, float right, float bottom) {
	}

	/**
	 * Repeats layout's image placement so a snapshot swapped in later is positioned at once. The
	 * status label gets one of two text and color pairs by named, and the callbacks switch between
	 * the same pairs.
	 */
	protected void setSnapshot(Bitmap bitmap, String name, boolean named) {
		this.bitmap = bitmap;
		titleImage.setBitmap(bitmap);
		titleImage.setPosition(centerX, top + (bottom - top) / 2 - smallMargin);
		caption = name;
		this.named = named;
		statusText.setText(App.getString2(named? 2131231315 : 2131231312));
		statusText.setColor(named? Color.RED : Color.GREEN);
	}

	@Override
	public void draw(Canvas canvas) {
		super.draw(canvas);
		closeButton.drawTransformed(canvas);
		photosButton.drawTransformed(canvas);
		titleImage.drawTransformed(canvas);
		statusText.draw(canvas);
		actionText.draw(canvas);
	}

	@Override
	public boolean onTouch(float x, float y) {
		// Buttons are tested in a fixed order and the first hit wins. false comes back only when
		// nothing was hit, which lets subclasses take the touch.
		boolean handled = true;
		if (closeButton.checkTouch(x, y, false)) {
			app.soundManager.play(Sounds.CLICK);
			view.clearScreen();
		} else if (photosButton.checkTouch(x, y, false)) {
			app.soundManager.play(Sounds.CLICK);
			view.setScreen(new SnapshotListDialog(app, state, view, this));
		} else if (statusText.containsPoint(x, y)) {
			// The click plays even while busy, when the save call below does nothing.
			app.soundManager.play(Sounds.CLICK);
			
			if (!named)
				saveUnnamed(new SaveNameCallback(this));
			else
				saveNamed(name, new SaveResultCallback(this));
		} else if (actionText.containsPoint(x, y)) {
			app.soundManager.play(Sounds.CLICK);
			
			if (!named)
				saveUnnamed(new NameSelectCallback(this));
			else
				app.shareImage(name);
		} else {
			handled = false;
		}

		return handled;
	}
	
	@Override
	public void onDrag(float x, float y) {
	}

	@Override
	public void onRelease() {
	}
	
	@Override
	public void layout() {
		super.layout();
		// closeButton is placed first because photosButton copies its y.
		closeButton.snapTo(right - largeMargin - closeButton.width, top + 10 * scale);
		photosButton.snapTo(left + largeMargin, closeButton.y);
		titleImage.setPosition(centerX, top + (bottom - top) / 2 - smallMargin);
		statusText.setPosition(left + largeMargin, bottom - smallMargin * 2 - statusText.height);
		// Aligned to statusText's top, so statusText must be placed first.
		actionText.setPosition(right - largeMargin - actionText.width, statusText.getTop());
	}
	
	private void saveUnnamed(StringListener callback) {
		if (!busy) {
			// busy is set and the label disabled before the async call; NameSaveCallback undoes
			// both when the save reports back.
			busy = true;
			statusText.setText(App.getString2(2131231313));
			statusText.disable();
			app.saveBitmapAsync(bitmap, caption, new NameSaveCallback(this, callback));
		}
	}

	private void saveNamed(String name, BooleanListener callback) {
		if (!busy) {
			busy = true;
			statusText.setText(App.getString2(2131231316));
			statusText.disable();
			app.startSyncTask(name, new SaveResultCallbackAlt(this, callback));
		}
	}
}
