/*
 * One card in a beard list, showing the beard's name, a status icon and a status label, and
 * opening a BeardEquipView on click. updateLabels picks the icon and text from ownership, level
 * lock and price, then lays them out under the name. BeardsList calls it again on dismiss so the
 * status shown matches the node.
 */
package me.pou.appa.beard;

import java.util.ArrayList;

import android.graphics.Canvas;
import android.graphics.Color;

import me.pou.appa.App;
import me.pou.appa.R;
import me.pou.appa.character.Avatar;
import me.pou.appa.progress.PetState;
import me.pou.appa.sound.Sounds;
import me.pou.appa.store.ItemList;
import me.pou.appa.creature.PurchaseItem;
import me.pou.appa.util.graphics.Sprite;
import me.pou.appa.util.graphics.TextLabel;
import me.pou.appa.ui.view.ColorCard;
import me.pou.appa.ui.view.ScrollList;

public class BeardItem extends ColorCard {
	private PurchaseItem beard;
	private TextLabel nameLabel;
	private Sprite icon;
	private TextLabel priceLabel;
	private ArrayList items;
	private Avatar avatar;

	public BeardItem(ScrollList list, ArrayList items, PurchaseItem beard, Avatar character) {
		// The beard's getPrice value is handed to ColorCard as its card argument.
		super(list, 215, 100, ((Beard)beard.context).getPrice(), false);

		this.items = items;
		this.beard = beard;
		this.avatar = character;

		// View

		nameLabel = new TextLabel(((Beard)beard.context).getBeardName(), 30, Color.WHITE, 5, Color.BLACK, app.typeface);
		nameLabel.setPosition(10 * scale, height / 2f - 10 * scale);

		icon = new Sprite(null);

		priceLabel = new TextLabel("", 25, Color.WHITE, 4, Color.BLACK, app.typeface);

		// Runs last because it positions the icon and price label relative to nameLabel, which
		// must already be placed.
		updateLabels();
	}
	@Override
	public void update(double delta){
	}
	@Override
	public void draw(Canvas canvas){
		super.draw(canvas);

		nameLabel.draw(canvas);
		icon.drawTransformed(canvas);
		priceLabel.draw(canvas);
	}
	@Override
	public void onClick(float x, float y){
		app.soundManager.play(Sounds.CLICK);

		view.setScreen(new BeardEquipView(app, state, view, list, items, beard, avatar));
	}
	public void updateLabels(){
		int cost = beard.getPrice();

		// Ownership is checked before the level lock; for a locked item, a limit above the level
		// curve's value shows the max-level text, and otherwise the text is the level label
		// followed by the number.
		if(beard.isOwned()){
			icon.setBitmap(ItemList.ownedIcon());
			priceLabel.setText(App.getString2(R.string.shop_purchase_in_use_label));
		} else if(beard.isLevelLocked(state)){
			icon.setBitmap(ItemList.lockIcon());
			int level = beard.getLimit();
			String text = null;
			if(level > PetState.levelCurve.getValue()){
				text = App.getString2(R.string.shop_purchase_max_level);
			} else {
				text = App.getString2(R.string.shop_purchase_level) + " " + level;
			}
			priceLabel.setText(text);
		} else {
			// A price of zero or more shows as coins, e.g. 0 shows "0"; a negative price shows the
			// cash icon and the context's subtitle.
			if(cost >= 0){
				icon.setBitmap(ItemList.coinIcon());
				priceLabel.setText("" + cost);
			} else {
				icon.setBitmap(ItemList.cashIcon());
				priceLabel.setText(beard.context.getSubtitle());
			}
		}

		// The icon sits 20 scaled units below the name, and the price label sits to its right,
		// aligned near the icon's bottom edge.
		icon.snapTo(nameLabel.x, nameLabel.y + 20 * scale);
		priceLabel.setPosition(icon.x + icon.width + 5 * scale, icon.y + icon.height - 2 * scale);
	}
}
