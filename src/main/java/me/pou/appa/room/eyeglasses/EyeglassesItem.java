/*
 * A 215 by 100 list cell for one owned pair of eyeglasses. It draws a scaled preview bitmap inside
 * a one-unit black outline. The preview is filled in later by updatePreview, which runs on a
 * background thread, and a tap equips the glasses and closes the menu.
 */
package me.pou.appa.room.eyeglasses;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;

import me.pou.appa.character.Avatar;
import me.pou.appa.sound.Sounds;
import me.pou.appa.eyeglasses.EyeglassesState;
import me.pou.appa.util.graphics.Sprite;
import me.pou.appa.ui.view.Element;
import me.pou.appa.ui.view.ScrollList;

public class EyeglassesItem extends Element {
	private EyeglassesState eyeglasses;
	private Avatar avatar;
	private Sprite previewer;
	private Paint outlinePaint;
	private float itemWidth;
	private float itemHeight;

	public EyeglassesItem(ScrollList list, EyeglassesState eyeglasses, Avatar avatar) {
		super(list, 215.0F, 100.0F);

		this.eyeglasses = eyeglasses;
		this.avatar = avatar;
		// The sprite starts with no bitmap and gets one only when updatePreview runs.
		previewer = new Sprite(null);
		outlinePaint = new Paint();
		outlinePaint.setStyle(Paint.Style.STROKE);
		outlinePaint.setStrokeWidth(scale);
		outlinePaint.setColor(Color.BLACK);

		itemWidth = width;
		// The outline is shortened by one stroke width so that its bottom edge stays inside the
		// cell.
		itemHeight = height - scale;
	}

	public void updatePreview() {
		previewer.setBitmap(eyeglasses.getEyeglasses().previewBitmap());
		previewer.setPosition((float) width / 2, (float) height / 2);
		// The local scale hides the field, so this.scale is the unit size. For example, a height
		// of 100 with a 170-pixel bitmap and a unit of 1 gives 100 / 200 = 0.5, which leaves room
		// around the preview.
		float scale = height / (previewer.height + 30 * this.scale);
		previewer.setScale(scale, scale);
		previewer.enableFiltering();
	}

	@Override
	public void update(double dt) {
	}

	@Override
	public void onClick(float tx, float ty) {
		app.soundManager.play(Sounds.click);
		// The selected glasses are stored in state.tv.state, which EyeglassesMenu checks to decide
		// whether to offer removal.
		state.tv.state = eyeglasses;
		avatar.eyes.setEyeglasses(eyeglasses);
		view.clearScreen();
	}

	@Override
	public void draw(Canvas canvas) {
		previewer.drawTransformed(canvas);

		canvas.drawRect(scale, 0, itemWidth, itemHeight, outlinePaint);
	}
}
