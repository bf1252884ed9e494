/*
 * Shows one owned headband as a 215 by 170 tile in a scroll list and equips it on tap. Each time
 * the tile scrolls into view, a HeadbandPreviewThread loads its preview bitmap, and the bitmap is
 * dropped when the tile scrolls out, so only tiles on screen hold an image. A tap equips the
 * headband only when state.size is at least 1; otherwise it opens AdultOnlyDialog over the list.
 */
package me.pou.appa.room.items.headbands;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;

import me.pou.appa.character.Avatar;
import me.pou.appa.headbands.HeadbandTile;
import me.pou.appa.room.items.AdultOnlyDialog;
import me.pou.appa.sound.Sounds;
import me.pou.appa.ui.view.Element;
import me.pou.appa.ui.view.ScrollList;
import me.pou.appa.util.graphics.Sprite;

public class HeadbandItemButton extends Element {
	
	HeadbandTile item;
	Sprite preview;
	
	private Paint strokePaint;
	private float previewWidth, previewHeight;
	private Avatar listener;
	
	public HeadbandItemButton(ScrollList list, HeadbandTile item, Avatar listener) {
		super(list, 215, 170);
		this.item = item;
		this.listener = listener;
		
		// The sprite starts without a bitmap, so draw shows only the frame until the preview
		// thread fills it in.
		preview = new Sprite(null);
		
		strokePaint = new Paint();
		strokePaint.setStyle(Paint.Style.STROKE);
		strokePaint.setStrokeWidth(scale);
		strokePaint.setColor(Color.BLACK);
		
		// Frame bounds used by draw: the right edge sits at the tile width and the bottom sits one
		// scale unit above the tile height.
		previewWidth = width;
		previewHeight = height-scale;
	}

	@Override
	public void onScrolledOut() {
		super.onScrolledOut();
		
		preview.setBitmap((Bitmap) null);		
	}

	@Override
	public void onScrolledIn() {
		super.onScrolledIn();
		
		new HeadbandPreviewThread(this).start();
	}
	
	@Override
	public void update(double dt) {
		// nothing to update here.
	}

	@Override
	public void onClick(float x, float y) {
		app.soundManager.play(Sounds.click);
		
		// Setting kitchenItems.selected is what makes HeadbandsListScreen add an unequip tile the
		// next time it builds its items.
		if (state.size >= 1.0F) {
			state.kitchenItems.selected = item;
			listener.setHeadband(item);
			view.clearScreen();
		}
		else {
			view.setScreen(new AdultOnlyDialog(app, state, view, list));
		}
	}

	@Override
	public void draw(Canvas canvas) {
		preview.drawTransformed(canvas);
		canvas.drawRect(scale, 0, previewWidth, previewHeight, strokePaint);
	}

}
