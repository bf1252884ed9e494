/*
 * Draws one cell of a link-drawing board. Behind the cell it draws either a small L-shaped grid
 * mark or a translucent square when highlighted. It then draws a thick, round-capped arm from the
 * centre to each edge whose link flag is set, and draws the inherited bubble only when endpoint is
 * set. The link flags are public and set from outside. saveLinks copies them into the saved flags,
 * so hasSavedLinks can later report whether any link was kept.
 */
package me.pou.appa.game.connect;

import android.graphics.Canvas;
import android.graphics.Paint;

import me.pou.appa.App;
import me.pou.appa.game.BubbleSprite;
import me.pou.appa.game.SpriteFrameCache;

/**
 * Grid cell that draws link arms toward its neighbours, a corner grid mark when not highlighted,
 * and the bubble itself only on an endpoint.
 */
public class ConnectCell extends BubbleSprite {

	private Paint linkPaint;
	public boolean rightLink;
	public boolean leftLink;
	public boolean bottomLink;
	public boolean topLink;
	public boolean savedRight;
	public boolean savedLeft;
	public boolean savedBottom;
	public boolean savedTop;
	public boolean endpoint;
	private Paint gridPaint;
	private float gridOffset;
	private float gridLength;
	private float gridEnd;
	private Paint highlightPaint;
	private boolean highlighted;
	private float lineEnd;

	public ConnectCell(SpriteFrameCache frameCache, int row, int col) {
		super(frameCache, row, col);
		linkPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
		linkPaint.setStyle(Paint.Style.STROKE);
		linkPaint.setStrokeCap(Paint.Cap.ROUND);
		// Arms are 70% of the cell width thick, and the round cap fills the centre where two arms
		// of the same cell meet.
		linkPaint.setStrokeWidth(width * 0.7f);
		gridPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
		gridPaint.setColor(0xff666666);
		gridPaint.setStyle(Paint.Style.STROKE);
		gridPaint.setStrokeWidth(1);
		// When the cell is taller than it is wide, this offset centres a width-by-width square
		// vertically; e.g. height 100 and width 80 give 10, and the square spans y 10 to 90
		// (lineEnd).
		gridOffset = halfHeight - halfWidth;
		gridLength = App.scale * 10;
		gridEnd = gridOffset + gridLength;
		highlightPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
		lineEnd = gridOffset + width;
	}

	@Override
	public void reset() {
		super.reset();
		rightLink = false;
		leftLink = false;
		bottomLink = false;
		topLink = false;
		savedRight = false;
		savedLeft = false;
		savedBottom = false;
		savedTop = false;
		highlighted = false;
	}

	@Override
	public void setFrame(int frame) {
		super.setFrame(frame);
		// The check covers a call made before this constructor has created linkPaint, which can
		// only happen from the superclass constructor.
		if (linkPaint != null) {
			// The cache's frameIndices entry is used as an RGB value, and adding 0xff000000 makes
			// the arm fully opaque.
			linkPaint.setColor(0xff000000 + cache.frameIndices[frame]);
		}
	}

    @Override
    public void draw(Canvas canvas) {
		// The grid mark is drawn only at the top-left corner of the square, and a highlighted cell
		// shows the filled square instead.
		if (!highlighted) {
			// grid corner marks
			canvas.drawLine(0, gridOffset, gridLength, gridOffset, gridPaint);
			canvas.drawLine(0, gridOffset, 0, gridEnd, gridPaint);
		} else {
			canvas.drawRect(0, gridOffset, width, lineEnd, highlightPaint);
		}
		if (topLink) {
			// Each arm runs from the centre to the middle of the matching edge.
			canvas.drawLine(halfWidth, halfHeight, halfWidth, 0, linkPaint);
		}
		if (rightLink) {
			canvas.drawLine(halfWidth, halfHeight, width, halfHeight, linkPaint);
		}
		if (bottomLink) {
			canvas.drawLine(halfWidth, halfHeight, halfWidth, height, linkPaint);
		}
		if (leftLink) {
			canvas.drawLine(halfWidth, halfHeight, 0, halfHeight, linkPaint);
		}
	    // reset does not clear endpoint, so endpoint status survives a reset until it is changed
	    // from outside.
	    if (endpoint) {
	        super.draw(canvas);
	    }
    }

	/**
	 * The saved flags change only here and in reset, so they hold the links as they were at the
	 * last call.
	 */
	public void saveLinks() {
		savedTop = topLink;
		savedRight = rightLink;
		savedBottom = bottomLink;
		savedLeft = leftLink;
	}

	public boolean hasSavedLinks() {
		return savedTop || savedBottom || savedLeft || savedRight;
	}

	public void highlight() {
		// Uses the arm colour with 0x66 alpha, so the square is translucent. The colour is fixed
		// at call time and does not follow a later setFrame.
		highlightPaint.setColor(0x66000000 + cache.frameIndices[frameIndex]);
		highlighted = true;
	}

	public void unhighlight() {
		highlighted = false;
	}

}
