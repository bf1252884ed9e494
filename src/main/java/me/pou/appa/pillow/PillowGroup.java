/*
 * Represents a node of the pillow tree, keyed by a partial id that uses the same packing as
 * Pillow.encodeId. The root, 100, lists 20 level groups (101 to 120). A level group such as 103
 * lists 20 hat groups: 1103, 2103 and so on up to 20103. A group with both a level and a hat, but
 * no style, returns 20 Pillow columns, one for each style. getEncodedId picks the pillow whose
 * picture stands for the group.
 */
package me.pou.appa.pillow;

import java.util.ArrayList;

import me.pou.appa.App;
import me.pou.appa.R;
import me.pou.appa.creature.ItemSource;
import me.pou.appa.util.BallColors;

public class PillowGroup extends ItemSource {

	public PillowGroup(int x) { super(x); }
	
	private int defaultValue(int x) { return 100; }
	
	// Extracts part 1, 2 or 3 of an id built by Pillow.encodeId
	private int partOf(int counter, int part) {
		if (part == PillowState.PART_LEVEL)
			return (counter % PillowState.DECODE_FORM) - PillowState.SHIP_BASE;
		else if (part == PillowState.PART_HAT)
			return (counter / PillowState.DECODE_FORM) % 100;
		else
			return counter / PillowState.DECODE_STYLE;
	}
	
	@Override
	public ArrayList getRows() {
		int counter = getCount();
		// A level part of 0 marks the root.
		if (partOf(counter, PillowState.PART_LEVEL) == 0) {
			ArrayList rows = new ArrayList();
			for (int i = 1; i <= 20; i++)
				rows.add(new PillowGroup(counter + i));
			return rows;
		}
		else if (partOf(counter, PillowState.PART_HAT) == 0) {
			ArrayList rows = new ArrayList();
			for (int i = 1; i <= 20; i++)
				rows.add(new PillowGroup((i * PillowState.DECODE_FORM) + counter));
			return rows;
		}
		return null;
	}

	@Override
	public ArrayList getColumns() {
		int counter = getCount();
		if ((partOf(counter, PillowState.PART_LEVEL) != 0) &&
				(partOf(counter, PillowState.PART_HAT) != 0) &&
				(partOf(counter, PillowState.PART_STYLE) == 0)) {
			ArrayList columns = new ArrayList();
			for (int i = 1; i <= 20; i++) {
				// Each column adds a style from 1 to 20. For example, 1103 + 100000 = 101103,
				// which decodes to style 1.
				final int counterId = (i * PillowState.DECODE_STYLE) + counter;
				columns.add(new Pillow(this, counterId));
			}
			return columns;
		}
		return null;
	}

	public String getTitle() {
		int counter = getCount();
		final int level = partOf(counter, PillowState.PART_LEVEL);
		final int hat = partOf(counter, PillowState.PART_HAT);
		if (level == 0)
			return App.getString2(R.string.Pillows);
		else if ((level != 0) && (hat != 0))
			return App.getStringByName(BallColors.ballName(level)) + "-" + App.getStringByName(BallColors.ballName(hat));
		else
			return getSubtitle();
	}
	
	public String getSubtitle() {
		int counter = getCount();
		final int level = partOf(counter, PillowState.PART_LEVEL);
		final int hat = partOf(counter, PillowState.PART_HAT);
		if (level != 0)
			return App.getStringByName(BallColors.ballName((hat != 0) ? hat : level));
		return "";
	}
	
	public int getEncodedId() {
		int counter = getCount();
		int id = 0;
		final int x = defaultValue(counter);
		switch(counter) {
		case PillowState.SHIP_BASE:
			// The root is shown by a fixed pillow: level 6, hat 18, style 12, which encodes to
			// 1218106.
			id = Pillow.encodeId(x, 6, 18, 12);
			break;
		
		default:
			final int level = partOf(counter, PillowState.PART_LEVEL);
			final int hat = partOf(counter, PillowState.PART_HAT);
			// For other groups, an unset hat copies the level, and the style always copies the
			// level. For example, 103 becomes encodeId(100, 3, 3, 3) = 303103.
			id = Pillow.encodeId(x, level, (hat != 0) ? hat : level, level);
			break;
		}
		return id;
	}
	
}
