/*
 * Draws the sudoku grid lines on a canvas. It draws a 2-pixel top edge, eight interior vertical
 * and horizontal lines in one loop, and a 2-pixel bottom edge, placing each line from the view's
 * cell width, cell height and board size.
 */
package me.pou.appa.game.sudoku;

import android.graphics.Canvas;
import android.graphics.Paint;

import me.pou.appa.ui.listener.CanvasListener;

class GridPainter implements CanvasListener {
	final SudokuView view;
	private final float height;

	GridPainter(SudokuView view, float height) {
		this.view = view;
		this.height = height;
	}

	@Override
	public void draw(Canvas canvas) {
		Paint paint = new Paint();
		paint.setStyle(Paint.Style.STROKE);
		paint.setStrokeWidth(2f);
		canvas.drawLine(0, 1f, view.boardSize, 1f, paint);
		float mx = view.cellWidth + 0.5f;
		float my = 2f + view.cellHeight + 0.5f;
		for (int i = 1; i < 9; i++) {
			// Lines after the third and sixth cells are 4 wide and shifted an extra half pixel.
			// Lines at i = 2, 5 and 8 set no width, so they keep the 1-pixel width set on the step
			// before.
			if (i == 3 || i == 6) {
				mx += 0.5f;
				my += 0.5f;
				paint.setStrokeWidth(4f);
			} else if (i == 1 || i == 4 || i == 7) {
				paint.setStrokeWidth(1f);
			}
			canvas.drawLine(mx, 0, mx, height, paint);
			canvas.drawLine(0, my, view.boardSize, my, paint);
			mx += 1f + view.cellWidth;
			my += 1f + view.cellHeight;
		}
		paint.setStrokeWidth(2f);
		float bottom = my + 1f;
		canvas.drawLine(0, bottom, view.boardSize, bottom, paint);
	}
}
