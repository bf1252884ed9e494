/*
 * One eyeliner colour in style 100 or 200. The id is base plus column, and value, cost and
 * getCount depend on the base. Colour and name come from the column index, with fixed colours for
 * indices 1 and 18.
 */
package me.pou.appa.eyeliner;

import me.pou.appa.App;
import me.pou.appa.creature.ItemSource;
import me.pou.appa.creature.PurchaseItem;
import me.pou.appa.creature.Thing;
import me.pou.appa.util.BallColors;

public class EyelinerItem extends Thing {
	public EyelinerItem(ItemSource itemSource, int i) {
		super(itemSource, itemSource.getCount() + i);
	}

	private int getIndex() {
		// For example, id 205 in style 200 gives index 5.
		return getCounter() - owner.getCount();
	}

	@Override
	public int getType() {
		return 7;
	}

	@Override
	public int getValueFor(PurchaseItem purchaseItem) {
		switch (owner.getCount()) {
		case 100:
			return 20;
		case 200:
			return 40;
		default:
			return 1;
		}
	}

	public int getColor() {
		int index = getIndex();
		// Index 1 occurs only in style 200, the one style whose column list adds it.
		if (index == 1) {
			return -15658735;
		}
		if (index == 18) {
			return -1118482;
		}
        return BallColors.ballColor(getIndex());
	}

	@Override
	public int getCostFor(PurchaseItem purchaseItem) {
		switch (owner.getCount()) {
		case 100:
			return 299;
		case 200:
			return 499;
		default:
			return 0;
		}
	}

	public String getColorName() {
        return App.getStringByName(BallColors.ballName(getIndex()));
	}

	public int getCount() {
		switch (owner.getCount()) {
		case 100:
			return 3;
		case 200:
			return 6;
		default:
			return 0;
		}
	}
}
