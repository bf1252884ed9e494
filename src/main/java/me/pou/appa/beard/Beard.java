/*
 * Represents one tinted beard whose id packs two numbers: makeId puts the tint in the thousands
 * and the owning type's count in the remainder, and getIndex and getBeardId read them back. The
 * owner's count also serves as the tier that picks cost, value and drawing scale. Bitmaps come
 * from beards/<count>.png, and every tint except 6 is tinted once and then cached by count and
 * tint.
 */
package me.pou.appa.beard;

import android.graphics.Bitmap;

import me.pou.appa.App;
import me.pou.appa.creature.ItemSource;
import me.pou.appa.creature.PurchaseItem;
import me.pou.appa.creature.Thing;
import me.pou.appa.util.AppUtils;
import me.pou.appa.util.BallColors;

public class Beard extends Thing {
	public Beard(ItemSource owner, int id){
		super(owner, makeId(owner.getCount(), id));
	}

	@Override
	public int getType() {
		return 36;
	}
	@Override
	public int getCostFor(PurchaseItem item){
		// Tiers other than 10, 20 or 30 fall through and give 0; getValueFor and getScale behave
		// the same way.
		int cost = 0;
		switch(getTier()){
		case 10: cost = 299; break;
		case 20: cost = 599; break;
		case 30: cost = 999; break;
		}
		return cost;
	}
	@Override
	public int getValueFor(PurchaseItem item) {
		int val = 0;
		switch(getTier()){
		case 10: val = 20; break;
		case 20: val = 40; break;
		case 30: val = 60; break;
		}
		return val;
	}

	/**
	 * Returns the remainder part of an id built by makeId, e.g. 5020 % 1000 = 20, the owner count.
	 */
	public static int getIndex(int id){
		return id % 1000;
	}
	// the tint index goes into the thousands, the owner's id into the remainder
	public static int makeId(int owner, int id){
		return id * 1000 + owner;
	}
	public int getTier(){
		return owner.getCount();
	}
	public int getPrice(){
		return BallColors.ballColor(getBeardId());
	}
	public float getScale() {
		float scale = 0;
		switch(getTier()){
		case 10: scale = 40f; break;
		case 20: scale = 45f; break;
		case 30: scale = 55f; break;
		}
		return scale;
	}
	public int getBeardId(){
		// When the counter holds a value from makeId, this takes its thousands part, e.g. 5020 /
		// 1000 = tint 5.
		return getCounter() / 1000;
	}

	public String getBeardName() {
		return App.getStringByName(BallColors.ballName(getBeardId()));
	}
	public static Bitmap loadBeardBitmap(int ownerId, int beardId){
		Bitmap image = null;

		// tint 6 uses the image as it is, other tints are made once and cached
		if(beardId == 6){
			image = AppUtils.loadImage("beards/" + ownerId + ".png");
		} else {
			String cacheName = ownerId + "_" + beardId;

			// On a cache miss the base image is tinted and saved under "count_tint", so later
			// calls skip the tinting; a null tint result is returned without being saved.
			image = App.loadCachedBitmap("beards", cacheName);
			if(image == null){
				Bitmap cached = AppUtils.loadImage("beards/" + ownerId + ".png");
				image = BallColors.tintBall(cached, beardId);
				if(image != null){
					App.saveBitmap(image, "beards", cacheName);
				}
			}
		}
		return image;
	}
	public Bitmap getBitmap(){
		return loadBeardBitmap(getTier(), getBeardId());
	}
}
