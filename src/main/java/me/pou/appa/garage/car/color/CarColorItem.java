/*
 * Describes one purchasable car color by its counter. Its name and RGB value come from the ball
 * palette, and its price and level limit come from the shop root of the node that asks for them.
 */
package me.pou.appa.garage.car.color;

import me.pou.appa.App;
import me.pou.appa.creature.Thing;
import me.pou.appa.creature.PurchaseItem;
import me.pou.appa.util.BallColors;

public class CarColorItem extends Thing{
	
	public CarColorItem(int index) {
		super(null, index);
	}

	@Override
	public int getType() {
		// This type number matches the one CarColorSource passes to its superclass.
		return 34;
	}
	
	@Override
	public int getValueFor(PurchaseItem base) {
		return base.shop.root.getLimit();
	}

	public int getIndex() {
		// This is the counter given to the constructor, which CarColorSource sets to 1 through 20.
		return getCounter();
	}
	
	
	@Override
	public int getCostFor(PurchaseItem base) {
		return base.shop.root.getPrice();
	}
	
	public int getArgb() {
		// adds an opaque alpha channel to the stored color
		return BallColors.ballColor(getCounter()) + 0xFF000000;
	}

	
	public String getName() {
		return App.getStringByName(BallColors.ballName(getCounter()));
	}
	
}
