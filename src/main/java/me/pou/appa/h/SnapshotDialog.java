/*
 * Snapshot dialog for a newly taken bitmap. It starts unnamed, so the first status tap saves it,
 * with a caption built from the current time in milliseconds. It also draws a centered text label
 * near the top.
 */
package me.pou.appa.h;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;

import me.pou.appa.App;
import me.pou.appa.AppView;
import me.pou.appa.progress.PetState;
import me.pou.appa.util.graphics.TextLabel;

public class SnapshotDialog extends SnapshotBaseDialog {
	private TextLabel label;
	
	public SnapshotDialog(App app, PetState state, AppView view, Bitmap bitmap) {
		super(app, state, view);
		
		// With named false, the status and action labels both go through saveBitmapAsync using
		// this caption.
		setSnapshot(bitmap, "Pou_" + System.currentTimeMillis() + ".png", false);

		label = new TextLabel(App.getString2(2131231321), 30, Color.WHITE, 8, Color.BLACK, app.typeface);
		label.setAlign(Paint.Align.CENTER);
	}
	
	@Override
	public void layout() {
		super.layout();
		label.setPosition(centerX, top + smallMargin + 40 * scale);
	}
	
	@Override
	public void update(double dt) {
	}

	@Override
	public void setBounds(float left, float top, float right, float bottom) {
	}
	
	@Override
	public void draw(Canvas canvas) {
		super.draw(canvas);
		label.draw(canvas);
	}
	
	@Override
	public void onDrag(float x, float y) {
	}

	@Override
	public void onRelease() {
	}
}
