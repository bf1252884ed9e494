/*
 * Shows one owned mask as a 215 by 170 tile and equips it on the avatar's eyes when tapped. Each
 * time the tile scrolls into view, a MaskPreviewThread renders its preview, and the bitmap is
 * released when the tile scrolls out, so only tiles on screen hold an image. A tap equips the mask
 * only when state.size is at least 1; otherwise it opens AdultOnlyDialog.
 */
package me.pou.appa.room.items.masks;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;

import me.pou.appa.character.Avatar;
import me.pou.appa.masks.MaskSlot;
import me.pou.appa.room.items.AdultOnlyDialog;
import me.pou.appa.sound.Sounds;
import me.pou.appa.ui.view.Element;
import me.pou.appa.ui.view.ScrollList;
import me.pou.appa.util.graphics.Sprite;

public class MaskItemButton extends Element {
	
	MaskSlot item;
	Sprite preview;
	
	private Paint strokePaint;
	private float previewWidth, previewHeight;
	private Avatar listener;
	
	public MaskItemButton(ScrollList list, MaskSlot item, Avatar listener) {
		super(list, 215, 170);
		this.item = item;
		this.listener = listener;
		
		// The sprite starts without a bitmap, so only the frame is drawn until the preview thread
		// sets one.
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
		
		new MaskPreviewThread(this).start();
	}
	
	@Override
	public void update(double dt) {
		// nothing to update here.
	}

	@Override
	public void onClick(float x, float y) {
		app.soundManager.play(Sounds.click);
		
		// Setting state.plants.selectedMask is what makes MasksListScreen show an unequip tile on
		// its next build.
		if (state.size >= 1.0F) {
			state.plants.selectedMask = item;
			listener.eyes.setMask(item);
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
