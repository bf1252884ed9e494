/*
 * Clickable card for one car color, showing a fill in that color, its name, and a status icon with
 * text beneath it. refreshLabels chooses between the owned, level-locked, coin-price and cash
 * states and lays out the icon and text under the name. The constructor calls it once, and
 * ColorListScreen calls it again when the list is dismissed. A click opens the purchase screen
 * with the whole color list and the flag that chooses its saved or live path.
 */
package me.pou.appa.garage.car.color;

import android.graphics.Canvas;
import android.graphics.Color;

import java.util.ArrayList;

import me.pou.appa.App;
import me.pou.appa.R;
import me.pou.appa.outside.OutsideItem;
import me.pou.appa.progress.PetState;
import me.pou.appa.sound.Sounds;
import me.pou.appa.store.ItemList;
import me.pou.appa.creature.PurchaseItem;
import me.pou.appa.util.graphics.Sprite;
import me.pou.appa.util.graphics.TextLabel;
import me.pou.appa.ui.view.ColorCard;
import me.pou.appa.ui.view.ScrollList;

public class ColorSwatchButton extends ColorCard{
	
	private PurchaseItem item;
	
	private boolean selected;
	
	private TextLabel swatch;
	
	private ArrayList colors;
	private OutsideItem car;
	
	private Sprite iconLabel;
	private TextLabel priceLabel;

	public ColorSwatchButton(ScrollList parent, ArrayList items,
			PurchaseItem item, OutsideItem car, boolean selected) {
		// The card is 215 by 100 and is filled with the color's ARGB value.
		super(parent, 215, 100, ((CarColorItem)item.context).getArgb(), false);
		
		colors = items;
		
		this.item = item;
		this.car = car;
		this.selected = selected;
		
		swatch = new TextLabel(((CarColorItem)item.context).getName(), 30,
				Color.WHITE, 5, Color.BLACK, app.typeface);
		
		// The name is placed 10 scaled units from the left edge and 10 scaled units above the
		// vertical center.
		swatch.setPosition(scale*10, height/2f-scale*10);
		
		
		iconLabel = new Sprite(null);
		
		priceLabel = new TextLabel("", 25, Color.WHITE, 4, Color.BLACK, app.typeface);
		
		refreshLabels();
		
	}

	@Override
	public void onClick(float x, float y) {
		
		app.soundManager.play(Sounds.CLICK);
		
		view.setScreen(new ColorSelectScreen(app, state, view, list,
				colors, item, car, selected));
		
	}
	
	@Override
	public void draw(Canvas g) {
		super.draw(g);
		
		swatch.draw(g);
		
		iconLabel.drawTransformed(g);
		
		priceLabel.draw(g);
	}
	
	
	public void refreshLabels() {
		
		int price = item.getPrice();
		
		if(item.isOwned()) {
			iconLabel.setBitmap(ItemList.ownedIcon());
			priceLabel.setText(App.getString2(R.string.Equipped));
		}else if(item.isLevelLocked(state)) {
			iconLabel.setBitmap(ItemList.lockIcon());
			int lvl = item.getLimit();
			// A required level above the curve's current value shows the Entire string instead of
			// a number. With a curve value of 10, limit 12 shows Entire and limit 8 shows Level 8.
			if(lvl>PetState.levelCurve.getValue()) {
				priceLabel.setText(App.getString2(R.string.Entire));
			}else {
				priceLabel.setText(App.getString2(R.string.Level)+" "+lvl);
			}
		}else if(price>=0){
			iconLabel.setBitmap(ItemList.coinIcon());
			priceLabel.setText(price+"");
		}else {
			iconLabel.setBitmap(ItemList.cashIcon());
			priceLabel.setText(item.context.getSubtitle());
		}
		
		// The icon sits 20 scaled units below the name. The price text starts 5 units to the right
		// of the icon and lines up 2 units above the icon's bottom edge.
		iconLabel.snapTo(swatch.x, swatch.y+20*scale);
		
		priceLabel.setPosition(iconLabel.x+iconLabel.width+5*scale, iconLabel.y+iconLabel.height-2*scale);
	}

}
