/*
 * Card for one flower whose picture arrives later through refresh. The caption is a status line
 * with a small icon: locked, coin price, cash sku or owned. A click opens the unlock dialog for a
 * locked flower and otherwise the detail screen.
 */
package me.pou.appa.garden.flowers;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;

import me.pou.appa.App;
import me.pou.appa.R;
import me.pou.appa.creature.ActionHolder;
import me.pou.appa.creature.ResultDialog;
import me.pou.appa.outside.OutsideView;
import me.pou.appa.progress.PetState;
import me.pou.appa.sound.Sounds;
import me.pou.appa.store.ItemList;
import me.pou.appa.ui.view.ImageCaption;
import me.pou.appa.ui.view.ScrollList;
import me.pou.appa.util.graphics.Sprite;

public class FlowerSprite extends ImageCaption{
	
	private Flower flower;
	private int price;
	
	private Sprite icon;
	
	/**
	 * The third argument is the slot index from the menus. It is kept in price and passed to
	 * FlowerDetailScreen as its flowerType.
	 */
	public FlowerSprite(ScrollList parent, Flower flower, int price) {
		super(parent, null, "");
		this.flower = flower;
		this.price = price;
		icon = new Sprite(null);
		updateLabels();
	}
	
	/**
	 * Chooses the icon and caption from balance, lock flag and costs, then centres the pair. It is
	 * called from the constructor and from FlowerSpriteListener.
	 */
	final void updateLabels(){
		if(flower.getBalance()<=0 && flower.costCoins.getValue()!=0){
			// Tier-0 flowers are built with costGems one above levelCurve, so while that value
			// holds they read Spcl when locked. Tiered flowers show 30 or 60.
			if(flower.locked){
				icon.setBitmap(ItemList.lockIcon());
				caption.text = flower.costGems.getValue()>PetState.levelCurve.getValue() ?
						"Spcl" : flower.costGems.getValue()+"";
			}else if(flower.costCoins.getValue()>0){
				icon.setBitmap(ItemList.coinIcon());
				caption.text = flower.costCoins.getValue() + "";
			}else{
				icon.setBitmap(ItemList.cashIcon());
				caption.text = flower.sku;
			}
		}else{
			// Owned flowers get no icon bitmap.
			icon.setBitmap((Bitmap) null);
			caption.text = App.getLocalizedString(R.string.owned);
		}
		Rect rect = caption.getTextBounds();
		// The icon's left edge sits half the text width plus 5 scaled units left of centre. For
		// example, width 200 and text 41 wide gives 100 - 20 - 5*scale, because the halving is
		// integer division.
		icon.setPosition(width/2f-(rect.right-rect.left)/2-5*scale, caption.y - (rect.bottom-rect.top)/2);
		caption.x = width/2f + icon.width/2f;
	}

	@Override
	public void onClick(float x, float y) {
		app.soundManager.playSound(Sounds.CLICK);
		if(flower.locked){
			view.setScreen(new ResultDialog(
					app, state, view, list, new ActionHolder(flower, new FlowerSpriteListener(this))));
		}else{
			view.setScreen(
					new FlowerDetailScreen(app, state, (OutsideView) view, list, flower, this.price));
		}
	}
	
	@Override
	public void draw(Canvas canvas){
		super.draw(canvas);
		icon.drawTransformed(canvas);
	}

	/**
	 * Runs on a loader thread. Offsets apply only to tiered flowers, and each call adds them to
	 * the current position.
	 */
	public void refresh(){
		Bitmap img = flower.getImage(app);
		setImage(img);
		if(flower.tier > 0){
			imageCard.x += Flower.offsetX(flower.tier)*scale;
			imageCard.y += Flower.offsetY(flower.tier)*scale;
		}
	}
	
}
