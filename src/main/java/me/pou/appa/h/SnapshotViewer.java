/*
 * Snapshot dialog that steps through a shared list of stored image names with prev and next
 * arrows. showName loads a name as a named snapshot and recomputes its index and which arrows
 * show. Arrows are checked only when the base dialog ignored the touch and no save is running.
 */
package me.pou.appa.h;

import android.graphics.Bitmap;
import android.graphics.Canvas;

import java.util.ArrayList;

import me.pou.appa.App;
import me.pou.appa.AppView;
import me.pou.appa.progress.PetState;
import me.pou.appa.sound.Sounds;
import me.pou.appa.util.AppUtils;
import me.pou.appa.util.graphics.Sprite;

public class SnapshotViewer extends SnapshotBaseDialog {

	private Sprite prevButton;
	private Sprite nextButton;
	private ArrayList names;
	private boolean hasPrev;
	private boolean hasNext;
	private int index;
	
	public SnapshotViewer(App app, PetState state, AppView view, ArrayList names, String name) {
		super(app, state, view);

		this.names = names;
		prevButton = new Sprite(AppUtils.loadImage("icons/prev_naked.png"));
		nextButton = new Sprite(AppUtils.loadImage("icons/next_naked.png"));
		showName(name);
	}

	@Override
	public void update(double dt) {
	}

	@Override
	public void setBounds(float left, float top, float right, float bottom) {
	}
	
	/**
	 * named is passed as true, so the status label starts in its named state. index is -1 when the
	 * name is not in the list.
	 */
	private void showName(String name) {
		Bitmap bitmap = app.decodeBitmap(name);
		setSnapshot(bitmap, AppUtils.getFileName(name), true);
		this.name = name;
		index = names.indexOf(name);
		hasPrev = index > 0;
		hasNext = index < names.size() - 1;
	}

	@Override
	public void draw(Canvas canvas) {
		super.draw(canvas);
		if (hasPrev)
			prevButton.drawTransformed(canvas);
		if (hasNext)
			nextButton.drawTransformed(canvas);
	}
	
	@Override
	public boolean onTouch(float x, float y) {
		boolean handled = false;
		if (!super.onTouch(x, y) && !busy) {
			// a snapshot that is no longer saved is dropped from the list before moving on
			if (hasPrev && prevButton.checkTouch(x, y, false)) {
				app.soundManager.play(Sounds.CLICK);
				if (!named)
					names.remove(index);
				// After the removal, the earlier name is still at index - 1.
				showName((String)names.get(index - 1));
				handled = true;
			} else if (hasNext && nextButton.checkTouch(x, y, false)) {
				app.soundManager.play(Sounds.CLICK);
				if (!named)
					names.remove(index);
				// Removal shifts the following name into index, so it is read there; otherwise it
				// sits at index + 1. Example: [a, b, c] with unnamed b at index 1 becomes [a, c],
				// and index 1 gives c.
				showName((String)names.get(!named? index : index + 1));
				handled = true;
			}
		}

		return handled;
	}

	@Override
	public void onRelease() {
	}

	@Override
	public void onDrag(float x, float y) {
	}
	
	@Override
	public void layout() {
		super.layout();
		// Both arrows are placed at the same height, raised by the prev arrow's height from
		// centerY.
		prevButton.snapTo(left + largeMargin, centerY - prevButton.height);
		nextButton.snapTo(right - largeMargin - nextButton.width, prevButton.y);
	}
}
