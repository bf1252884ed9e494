/*
 * Holds one board square's state: up to nine digit labels indexed by digit minus one. A single
 * label is drawn large as the cell's value, and two or more are drawn small as pencil marks in a
 * 3x3 layout. setValue and removeValue add or drop a digit and re-lay out the labels whenever the
 * count crosses one, so filled tracks whether exactly one digit is left. updateColor recolours the
 * paint for the selection rectangle from the conflict and highlighted flags, which setConflict and
 * setHighlight change. reset must run before any other call, since it creates the label array.
 */
package me.pou.appa.game.sudoku;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;

import me.pou.appa.App;
import me.pou.appa.game.SpriteFrameCache;
import me.pou.appa.util.graphics.TextLabel;

public class SudokuCell {
	public boolean given, filled, selected, conflict, highlighted;
	public int row, col, conflictCount;
	private Paint paint;
	private TextLabel[] labels;
	private float width, height, offsetX, offsetY;
	private RectF bounds;
	private boolean hasLabels;
	private SpriteFrameCache glyphs;
	
	public SudokuCell(SpriteFrameCache glyphs,
			int row, int col, float width, float height, RectF bounds) {
		this.glyphs=glyphs;
		this.row=row;
		this.col=col;
		this.width=width;
		this.height=height;
		this.bounds=bounds;
		paint=new Paint();
	}

	public void setPosition(float x, float y) {
		offsetX = (int)x;
		offsetY = (int)y;
	}
	
	/**
	 * Pencil marks sit in a 3x3 grid by digit: the column comes from the digit mod 3, and the row
	 * from which third (1-3, 4-6, 7-9) it falls in. Digit 6 lands at (0.3 * width, 0), middle
	 * right. A single value is centred horizontally at size 38. Both vertical offsets are scaled
	 * by App.scale.
	 */
	private void layoutLabel(TextLabel label, int num, boolean castext) {
		label.setTextSize(castext ? 14 : 38);
		
		if (castext) {
			float x;
			
			switch (num) {
				case 1: case 4: case 7:
					x = width * -0.3f;
					break;				
				case 2: case 5: case 8:
					x = 0;
					break;					
				default:
					x = width * 0.3f;
					break;
			}
			
			float y = num < 4 ? height * -0.3f : (num < 7 ? 0 : height * 0.3f);			
			label.setPosition(x, y + 5 * App.scale);
			
		} else {
			label.setPosition(0, 15 * App.scale);
		}
	}

	/**
	 * num must be 1 to 9. The count is taken after the label is dropped, so going from two digits
	 * to one promotes the survivor to a large, coloured value, and going from one to zero leaves
	 * hasLabels false.
	 */
	public void removeValue(int num) {
		labels[num - 1] = null;
		int count = countValues();
		
		if (count == 1) {
			int value = getValue();
			layoutLabel(labels[value - 1], value, false);
			updateColor(value);
		}
		
		selected = false;
		hasLabels = count > 0;
		filled = count == 1;
	}

	/**
	 * castext is true when the cell was empty, so the new digit becomes the large value. If the
	 * cell already held one value, that value is shrunk to a pencil mark and the new digit joins
	 * it as a mark, which makes filled false. Only the first digit of an insert marks the cell
	 * selected.
	 */
	public void setValue(int num, boolean insert) {
		int count = countValues();
		boolean castext = count == 0;
		
		if (count == 1) {
			int value = getValue();
			layoutLabel(labels[value - 1], value, true);
		}
		
		TextLabel label = new TextLabel("" + num, 36, -1,
				given ? 8 : 3, 0xFF000000, App.getTypeface());
		label.setAlign(Paint.Align.CENTER);
		layoutLabel(label, num, !castext);
		labels[num - 1] = label;
		
		if (castext) {
			filled = hasLabels = true;
		} else {
			filled = false;
		}
		
		if (filled) {
			updateColor(num);
		}
		
		this.selected = insert && castext;
	}

	/**
	 * Empty cells draw nothing. Labels and bounds are relative to the cell centre, so the canvas
	 * is translated to the offset first.
	 */
	public void draw(Canvas canvas) {
		if (!hasLabels) {
			return;
		}
		
		canvas.save();
		canvas.translate(offsetX, offsetY);
		
		if (selected) {
			canvas.drawRect(bounds, paint);
		}
		
		for (int i = 0; i < 9; i++) {
			if (labels[i] != null) {
				labels[i].draw(canvas);
			}
		}
		
		canvas.restore();
	}

	/**
	 * With conflict and highlighted both cleared, updateColor(0) picks the plain grey without
	 * reading any digit.
	 */
	public void reset(boolean given) {
		this.given=given;
		highlighted = conflict = selected = filled = hasLabels = false;
		conflictCount=0;
		labels = new TextLabel[9];
		updateColor(0);
	}

	/**
	 * Stops at the second label found, so it is cheaper than countValues() == 1.
	 */
	public boolean hasSingleValue() {
		boolean found=false;
		
		for (int i=0; i<9; i++) {
			if (labels[i]!=null) {
				if (found) {
					return false;
				} else {
					found=true;
				}
			}
		}
		
		return found;
	}

	public int countValues() {
		int count=0;
		
		for (int i=0; i<9; i++) {
			if (labels[i]!=null) {
				count++;
			}
		}
		
		return count;
	}

	public void setConflict(boolean conflict) {
		this.conflict=conflict;
		
		if (filled) {
			updateColor(0);
		}
	}

	public boolean hasValue(int num) {
		return labels[num - 1] != null;
	}

	/**
	 * Returns the lowest digit present, or 0 for an empty cell. For a filled cell this is its only
	 * digit.
	 */
	public int getValue() {
		int value = 0;
		
		for (int i = 0; i < 9; i++) {
			if (labels[i] != null) {
				value = i+1;
				break;
			}
		}
		
		return value;
	}
	
	public void setHighlight(boolean highlighted) {
		this.highlighted=highlighted;
		
		if (filled) {
			updateColor(0);
		}
	}

	/**
	 * An explicit num is used as given. With 0, a highlighted cell that is not in conflict looks
	 * up its own value. Red for conflict wins over highlight. A highlighted cell gets the glyph
	 * cache's frameIndices entry for its digit added to opaque alpha, and anything else is grey.
	 */
	public void updateColor(int num) {		
		if (num == 0 && !conflict && highlighted) {
			num=getValue();
		}
		
		paint.setColor(conflict ? 0xFFFF0000 :
			(highlighted ? 0xFF000000 + glyphs.frameIndices[num - 1] : 0xFFAAAAAA));
	}
}
