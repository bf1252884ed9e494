/*
 * Board cell for the falling-column game. It draws a link arm from its centre toward each linked
 * neighbour, then its bubble on top. It also carries the selection, moving and falling flags,
 * which Connect2View reads and writes while dragging and during the drop animation.
 */
package me.pou.appa.game.connect2;

import android.graphics.Canvas;
import android.graphics.Paint;

import me.pou.appa.game.BubbleSprite;
import me.pou.appa.game.SpriteFrameCache;

public class Connect2Cell extends BubbleSprite {

	public boolean rightLink;
	public boolean leftLink;
	public boolean bottomLink;
	public boolean topLink;
	private Paint linkPaint;
	public boolean selected;
	public boolean falling;
	public boolean moving;
	private float armX;
	private float armY;

	/**
	 * armX and armY are the arm lengths from the centre. Connect2View passes half the cell size,
	 * so an arm ends at the cell edge.
	 */
	public Connect2Cell(SpriteFrameCache frameCache, int row, int col, float armX, float armY) {
		super(frameCache, row, col);
		this.armX = armX;
		this.armY = armY;
		linkPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
		linkPaint.setStyle(Paint.Style.STROKE);
		linkPaint.setStrokeWidth(width * 0.3f);
	}

	@Override
	public void reset() {
		super.reset();
		falling = false;
		moving = false;
		marked = false;
		// Snaps the cell to its resting height, so a cell reset mid-drop does not resume the drop.
		y = targetY;
		clearLinks();
	}

	@Override
	public void setFrame(int frame) {
		super.setFrame(frame);
		// Guards calls from the superclass constructor, which run before linkPaint exists.
		if (linkPaint != null) {
			linkPaint.setColor(0xff000000 + cache.frameIndices[frameIndex]);
		}
	}

    @Override
    public void draw(Canvas canvas) {
		if (topLink) {
			canvas.drawLine(halfWidth, halfHeight, halfWidth, halfHeight - armY, linkPaint);
		}
		if (rightLink) {
			canvas.drawLine(halfWidth, halfHeight, halfWidth + armX, halfHeight, linkPaint);
		}
		if (bottomLink) {
			canvas.drawLine(halfWidth, halfHeight, halfWidth, halfHeight + armY, linkPaint);
		}
		if (leftLink) {
			canvas.drawLine(halfWidth, halfHeight, halfWidth - armX, halfHeight, linkPaint);
		}
        // The bubble is drawn last, so it covers the inner ends of the arms.
        super.draw(canvas);
    }

	public void clearLinks() {
		rightLink = false;
		leftLink = false;
		bottomLink = false;
		topLink = false;
		// selected is cleared together with the links because Connect2View ends a path by clearing
		// both.
		selected = false;
	}


}
