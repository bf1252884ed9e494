/*
 * Describes one purchasable wheel whose counter packs its identity into decimal digits: the last
 * three give the kind, and the digits above hold two-digit color fields. Price, reward value and
 * label are all read from those digits. getImage tints a base wheel and, for kinds other than 1,
 * draws a tinted overlay on top, caching every result on disk by resolution.
 */
package me.pou.appa.skateboard.wheels;

import android.graphics.Bitmap;

import me.pou.appa.App;
import me.pou.appa.creature.ItemSource;
import me.pou.appa.creature.PurchaseItem;
import me.pou.appa.creature.Thing;
import me.pou.appa.util.AppUtils;
import me.pou.appa.util.BallColors;

public class Wheel extends Thing {
	
	public Wheel(ItemSource source, int n) {
		super(source, n);
	}
	
	private int getKind(int n) {
		return n%1000;
	}
	
	/**
	 * Field 1 is digits 4-5, field 2 is digits 6-7, and any other idx returns everything from
	 * digit 8 up; e.g. 507003 gives kind 3, field 1 = 7, field 2 = 5.
	 */
	int getField(int n, int idx) {
		switch (idx) {
		case 1:
			return n/1000%100;
		case 2:
			return n/100000%100;
		default:
			return n/10000000;
		}
	}
	
	///// ATTRIBUTES /////
	
	@Override
	public int getType() {
		return 47;
	}
	
	/**
	 * Kind 1 costs 299, kinds 2-3 cost 349, kinds 4-5 cost 599, and any other kind costs 0;
	 * getValueFor uses the same grouping.
	 */
	@Override
	public int getCostFor(PurchaseItem context) {
		switch (getKind(getCounter())) {
		case 1:
			return 299;

		case 2:
		case 3:
			return 349;
			
		case 4:
		case 5:
			return 599;
			
		default:
			return 0;
		}
	}

	@Override
	public int getValueFor(PurchaseItem context) {
		switch (getKind(getCounter())) {
		case 1:
			return 20;

		case 2:
		case 3:
			return 40;
			
		case 4:
		case 5:
			return 60;
			
		default:
			return 0;
		}
	}
	
	///// LABELS /////
	
	public String getLabel6() {
		// Reads the same three fields as getField: when field 3 is set it alone is the label,
		// otherwise field 1 plus "-" and field 2 if that is set; 507003 gives the names of 7 and 5
		// joined by a dash, and an unset field 1 gives an empty label.
		int n = getCounter()/1000;
		int a = n%100;
		if (a != 0) {
			String str = BallColors.localizedBallName(a);
			int b = n/100%100;
			if (b != 0) {
				int c = n/10000%100;
				if (c != 0) {
					str = BallColors.localizedBallName(c);
				} else {
					str += "-" + BallColors.localizedBallName(b);
				}
			}
			return str;
		}
		
		return "";
	}
	
	///// RENDERING /////
	
	public Bitmap getImage(float res) {
		int cnt = getCounter();
		int kind = getKind(cnt);
		
		String dir = "skateboards/s" + res;
		String key = ""+getCounter();
		Bitmap bmp = App.loadCachedBitmap(dir, key);
		
		if (bmp == null) {
			bmp = loadWheelImage(getField(cnt, 1), res);
			
			if (kind != 1 && bmp != null) {
				bmp = AppUtils.renderBitmap(bmp.getWidth(), bmp.getHeight(),
						new WheelImageDrawer(this, bmp, kind, cnt, res));
			}
			
			App.saveBitmap(bmp, dir, key);
		}
		
		return bmp;
	}
	
	private Bitmap loadWheelImage(int color, float res) {
		Bitmap img;
		// Color 6 skips tinting: loadImageNamed stores the untinted scaled image under key "6" in
		// the same cache folder that tinted colors use.
		if (color == 6) {
			img = loadImageNamed("b", res);
			
		} else {
			img = App.loadCachedBitmap("skateboards/w/s"+res+"/b", ""+color);
			if (img == null) {
				img = BallColors.tintBall(loadImageNamed("b", res), color);
				App.saveBitmap(img, "skateboards/w/s"+res+"/b", ""+color);
			}
		}
		return img;
	}
	
	final Bitmap loadPartImage(int level, int color, float res) {
		String file = level+"/o";
		Bitmap img;
		if (color == 6) {
			img = loadImageNamed(file, res);

		} else {
			img = App.loadCachedBitmap("skateboards/w/s"+res+"/"+file, ""+color);
			if (img == null) {
				img = BallColors.tintBall(loadImageNamed(file, res), color);
				App.saveBitmap(img, "skateboards/w/s"+res+"/"+file, ""+color);
			}
		}
		return img;
	}

	private Bitmap loadImageNamed(String file, float res) {
		if (res == 1) {
			return AppUtils.loadImage("skateboards/w/"+file+".png");
		}
		
		String root = "skateboards/w/s"+res+"/"+file;
		Bitmap img = App.loadCachedBitmap(root, "6");
		if (img == null) {
			img = AppUtils.scaleBitmap(AppUtils.loadImage("skateboards/w/"+file+".png"), res);
			App.saveBitmap(img, root, "6");
		}
		return img;
	}
	
}
