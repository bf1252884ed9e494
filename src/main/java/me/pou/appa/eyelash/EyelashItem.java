/*
 * Models one eyelash colour within a style. Its id is the style base plus a column, value, cost
 * and vertical offset are picked from the base, and colour, name and icon tint come from the
 * column index.
 */
package me.pou.appa.eyelash;

import android.graphics.Bitmap;

import me.pou.appa.App;
import me.pou.appa.creature.ItemSource;
import me.pou.appa.creature.PurchaseItem;
import me.pou.appa.creature.Thing;
import me.pou.appa.util.AppUtils;
import me.pou.appa.util.BallColors;

public class EyelashItem extends Thing {
	public EyelashItem(ItemSource itemSource, int i) {
		// The id is base plus column, e.g. style 200, column 5 gives 205.
		super(itemSource, itemSource.getCount() + i);
	}

	@Override
	public int getType() {
		return 6;
	}

	@Override
	public int getValueFor(PurchaseItem purchaseItem) {
		switch (owner.getCount()) {
		case 100:
			return 1;
		case 200:
			return 20;
		case 300:
			return 40;
		default:
			return 1;
		}
	}

	public int getIndex() {
		// Reverses the id, e.g. 205 - 200 = 5.
		return getCounter() - owner.getCount();
	}

	@Override
	public int getCostFor(PurchaseItem purchaseItem) {
		switch (owner.getCount()) {
		case 100:
			return 49;
		case 200:
			return 249;
		case 300:
			return 999;
		default:
			return 1;
		}
	}

    public int getColor() {
        return BallColors.ballColor(getIndex());
    }

    public String getColorName() {
        return App.getStringByName(BallColors.ballName(getIndex()));
    }

    public int getOffsetY() {
        switch (owner.getCount()) {
            case 100:
                return -35;
            case 200:
                return -31;
            case 300:
                return -34;
            default:
                return 0;
        }
    }

	public Bitmap getIcon() {
		Bitmap a;
		int index = getIndex();
		// index 6 uses the red base image untinted
		if (index == 6) {
			return AppUtils.loadImage("eyelashes/" + owner.getCount() + "/red.png");
		}
		// tinted images are cached under the item id
		String num = "" + getCounter();
		// A tinted copy cached under the id saves re-tinting. On a miss the red base is tinted by
		// index and saved, but only when tinting returned a bitmap.
		Bitmap loadCachedBitmap = App.loadCachedBitmap("eyelashes", num);
		if (loadCachedBitmap != null) {
			a = loadCachedBitmap;
		} else {
			a = BallColors.tintBall(AppUtils.loadImage("eyelashes/" + owner.getCount() + "/red.png"), index);
			if (a != null) {
				App.saveBitmap(a, "eyelashes", num);
			}
		}
		return a;
	}
}
