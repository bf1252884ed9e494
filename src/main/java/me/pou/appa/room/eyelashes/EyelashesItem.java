/*
 * A 215 by 100 list cell for one owned eyelash item. It draws the item's icon inside a black
 * outline, and the icon is loaded later by updatePreview on a background thread. A tap stores the
 * choice in state.cupboard, sets it on the avatar's eyes and closes the menu.
 */
package me.pou.appa.room.eyelashes;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;

import me.pou.appa.character.Avatar;
import me.pou.appa.sound.Sounds;
import me.pou.appa.eyelash.EyelashItemRef;
import me.pou.appa.util.graphics.Sprite;
import me.pou.appa.ui.view.Element;
import me.pou.appa.ui.view.ScrollList;

public class EyelashesItem extends Element {
	private EyelashItemRef eyelashes;
	private Avatar avatar;
	private Sprite previewer;
	private Paint outlinePaint;
	private float itemWidth;
	private float itemHeight;

	public EyelashesItem(ScrollList list, EyelashItemRef eyelashes, Avatar avatar) {
		super(list, 215.0F, 100.0F);

		this.eyelashes = eyelashes;
		this.avatar = avatar;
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
		previewer.setBitmap(eyelashes.getItem().getIcon());
		previewer.setPosition((float)width / 2, (float)height / 2);
		// The icon is fitted only to the width and only ever shrunk. For example, a 430-pixel icon
		// in a 215-wide cell gives 0.5 with filtering, while a 200-pixel icon gives about 1.07 and
		// keeps its natural size unfiltered.
		float scale = (float)width / previewer.width;
		if (scale < 1) {
			previewer.setScale(scale, scale);

			previewer.enableFiltering();
		}
	}

	@Override
	public void update(double dt) {
	}

	@Override
	public void onClick(float tx, float ty) {
		app.soundManager.play(Sounds.click);
		state.cupboard.selectedItem = eyelashes;
		avatar.eyes.setEyelash(eyelashes);
		view.clearScreen();
	}

	@Override
	public void draw(Canvas canvas) {
		previewer.drawTransformed(canvas);

		canvas.drawRect(scale, 0, itemWidth, itemHeight, outlinePaint);
	}
}
