/*
 * Describes one eye color selected by its counter, 1 to 11. The counter maps to a value, a label,
 * an RGB color and a cost. The label for counter 4 comes from the "hazel" string, and every other
 * label comes from BallColors through iconIndex.
 */
package me.pou.appa.eyes.colors;

import me.pou.appa.App;
import me.pou.appa.creature.PurchaseItem;
import me.pou.appa.creature.Thing;
import me.pou.appa.util.BallColors;

public class EyeColor extends Thing {

	public EyeColor(int index) {
		super(null, index);
	}

	@Override
	public int getType() {
		return 4;
	}

	@Override
	public int getValueFor(PurchaseItem item) {
		// Counters 7 to 11 carry a higher value; all others give 1.
		switch (getCounter()) {
		case 7:
		case 8:
		case 9:
			return 20;
		case 10:
		case 11:
			return 22;
		default:
			return 1;
		}
	}

	/**
	 * Counter 4 gives 0 here, but label never calls this method for it.
	 */
	private int iconIndex() {
		switch (getCounter()) {
		case 1:
			return 1;
		case 2:
			return 2;
		case 3:
			return 16;
		case 5:
			return 20;
		case 6:
			return 12;
		case 7:
			return 5;
		case 8:
			return 10;
		case 9:
			return 7;
		case 10:
			return 6;
		case 11:
			return 15;
		default:
			return 0;
		}
	}

	public String label() {
		if (getCounter() == 4) {
			return App.getStringByName("hazel");
		} else {
			return App.getStringByName(BallColors.ballName(iconIndex()));
		}
	}

	public int color() {
		switch (getCounter()) {
		case 2:
			// Colors are plain RGB with no alpha; EyeColorView adds the alpha itself. Counter 1
			// gives 0.
			return 0x917144;
		case 3:
			return 0x36b42c;
		case 4:
			return 0xc8a000;
		case 5:
			return 0x919191;
		case 6:
			return 0x59c0de;
		case 7:
			return 0xe4921d;
		case 8:
			return 0x9d61d8;
		case 9:
			return 0xff65e0;
		case 10:
			return 0xe00000;
		case 11:
			return 0x0fd1aa;
		default:
			return 0;
		}
	}

	@Override
	public int getCostFor(PurchaseItem item) {
		// Counter 1 costs 0, and so does any counter outside 2 to 11.
		switch (getCounter()) {
		case 2:
			return 249;
		case 3:
			return 299;
		case 4:
			return 249;
		case 5:
			return 249;
		case 6:
			return 299;
		case 7:
			return 399;
		case 8:
			return 399;
		case 9:
			return 399;
		case 10:
			return 499;
		case 11:
			return 499;
		default:
			return 0;
		}
	}

}
