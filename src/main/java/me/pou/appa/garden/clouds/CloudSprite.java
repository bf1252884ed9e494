/*
 * Coloured card for one cloud, showing its colour name and a status line made of an icon plus
 * text: locked, coin price, cash sku or owned. A click opens an unlock dialog for a locked cloud
 * and the detail screen otherwise. The unlock dialog carries a listener that calls updateLabels
 * again.
 */
package me.pou.appa.garden.clouds;

import android.graphics.Canvas;
import android.graphics.Color;

import me.pou.appa.App;
import me.pou.appa.R;
import me.pou.appa.creature.ActionHolder;
import me.pou.appa.creature.ResultDialog;
import me.pou.appa.outside.OutsideView;
import me.pou.appa.progress.PetState;
import me.pou.appa.sound.Sounds;
import me.pou.appa.store.ItemList;
import me.pou.appa.ui.view.ColorCard;
import me.pou.appa.ui.view.ScrollList;
import me.pou.appa.util.BallColors;
import me.pou.appa.util.graphics.Sprite;
import me.pou.appa.util.graphics.TextLabel;

public class CloudSprite extends ColorCard{

	private Sprite icon;
	private TextLabel countText;
	private TextLabel nameText;
	private Cloud cloud;
	
	public CloudSprite(ScrollList parent, Cloud cloud) {
		// The card is 215 by 100 and filled with the cloud's colour, looked up by its index.
		super(parent, 215, 100, BallColors.ballColor(cloud.getIndex()), false);
		this.cloud = cloud;
		nameText = new TextLabel(
				parent.app.getResourceString(BallColors.ballName(cloud.getIndex())),
				30, Color.WHITE, 5, Color.BLACK, parent.app.typeface );
		nameText.setPosition(10*scale, height/2f-10*scale);
		updateLabels();
	}
	
	/**
	 * Rebuilds icon and countText on every call from the cloud's balance, lock flag and costs. It
	 * is run by the constructor and by CloudSpriteListener.
	 */
	final void updateLabels(){
		// A positive balance, or a coin cost of exactly zero, goes straight to the owned label.
		if(cloud.getBalance()<=0 && cloud.costCoins.getValue()!=0){
			if(cloud.locked){
				icon = new Sprite(ItemList.lockIcon());
				// While locked, costGems is shown after the level word. A value above
				// PetState.levelCurve shows the special text instead; for example, 45 against a
				// curve of 40 gives special.
				countText = new TextLabel(
						cloud.costGems.getValue()>PetState.levelCurve.getValue() 
						? App.getLocalizedString(R.string.special) : App.getLocalizedString(R.string.level) + " " + cloud.costGems.getValue(),
						20, Color.WHITE, 4, Color.BLACK, app.typeface);
			}else if(cloud.costCoins.getValue()>0){
				icon = new Sprite(ItemList.coinIcon());
				countText = new TextLabel(
						cloud.costCoins.getValue() + "", 20, Color.WHITE, 4, Color.BLACK, app.typeface);
			}else{
				// A negative coin cost reaches this branch and is labelled with the cloud's sku.
				icon = new Sprite(ItemList.cashIcon());
				countText = new TextLabel(
						cloud.sku, 20, Color.WHITE, 4, Color.BLACK, app.typeface);
			}
		}else{
			icon = new Sprite(ItemList.ownedIcon());
			countText = new TextLabel(
					App.getLocalizedString(R.string.owned), 20, Color.WHITE, 4, Color.BLACK, app.typeface);
		}
		// The icon sits 10 scaled units below the name's position. The count text goes 5 units to
		// the icon's right, with its baseline 6 units above the icon's bottom.
		icon.snapTo(nameText.x, nameText.y+10*scale);
		countText.setPosition(icon.x+icon.width+5*scale, icon.y+icon.height - 6*scale);
	}

	@Override
	public void onClick(float x, float y) {
		app.soundManager.playSound(Sounds.CLICK);
		if(cloud.locked){
			view.setScreen(new ResultDialog(
					app, state, view, list,
					new ActionHolder(cloud, new CloudSpriteListener(this))));
		}else{
			view.setScreen(new CloudDetailScreen(app, state, (OutsideView) view, list, cloud));
		}
	}
	
	@Override
	public void draw(Canvas canvas){
		// The card background is drawn first so the labels stay on top.
		super.draw(canvas);
		nameText.draw(canvas);
		icon.drawTransformed(canvas);
		countText.draw(canvas);
	}
	
}
