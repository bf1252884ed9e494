/*
 * Store card for one eyeliner colour, drawn as a 215 by 100 swatch of that colour with the colour
 * name, a status icon and a price line. updateLabel picks the icon and text and lays them out
 * under the title. EyelinerStyleScreen.dismiss calls it again, and a click opens the purchase
 * screen for the item.
 */
package me.pou.appa.eyeliner;

import android.graphics.Canvas;

import me.pou.appa.App;
import me.pou.appa.R;
import me.pou.appa.progress.PetState;
import me.pou.appa.sound.Sounds;
import me.pou.appa.store.ItemList;
import me.pou.appa.util.graphics.Sprite;
import me.pou.appa.util.graphics.TextLabel;
import me.pou.appa.ui.view.ColorCard;
import me.pou.appa.ui.view.ScrollList;

public class EyelinerItemButton extends ColorCard {
    private EyelinerItemRef item;
    private EyelinerState eyelinerState;
    private TextLabel titleText;
    private Sprite statusText;
    private TextLabel priceText;

    public EyelinerItemButton(ScrollList scrollList, EyelinerItemRef eyelinerItemRef, EyelinerState eyelinerState) {
        super(scrollList, 215, 100, eyelinerItemRef.getItem().getColor(), false);
        this.item = eyelinerItemRef;
        this.eyelinerState = eyelinerState;
        TextLabel itemLabel = new TextLabel(eyelinerItemRef.getItem().getColorName(), 30.0f, -1, 5.0f, -16777216, this.app.typeface);
        this.titleText = itemLabel;
        // The title starts 10 scaled units from the left edge and sits 10 units above the card's
        // vertical middle.
        itemLabel.setPosition(this.scale * 10.0f, (this.height / 2.0f) - (this.scale * 10.0f));
        // The sprite starts with no bitmap. updateLabel sets one and positions it relative to the
        // title, so it must run after both labels exist.
        this.statusText = new Sprite(null);
        this.priceText = new TextLabel("", 25.0f, -1, 4.0f, -16777216, this.app.typeface);
        updateLabel();
    }

    @Override
    public void onClick(float f, float f2) {
        this.app.soundManager.play(Sounds.click);
        this.view.setScreen(new EyelinerItemScreen(this.app, this.state, this.view, this.list, this.item, this.eyelinerState));
    }

    @Override
    public void draw(Canvas canvas) {
        super.draw(canvas);
        this.titleText.draw(canvas);
        this.statusText.drawTransformed(canvas);
        this.priceText.draw(canvas);
    }

    public void updateLabel() {
        int price = this.item.getPrice();
        // Checks run in order: owned, then level-locked, then a price of 0 or more shows coins,
        // and a negative price shows the cash icon with the item's subtitle.
        if (this.item.isOwned()) {
            this.statusText.setBitmap(ItemList.ownedIcon());
            this.priceText.setText(App.getStringById(R.string.ui_owned));
        } else if (this.item.isLevelLocked(this.state)) {
            this.statusText.setBitmap(ItemList.lockIcon());
            int limit = this.item.getLimit();
            // A required level above the curve's value shows the max-level text instead of a
            // number.
            if (limit > PetState.levelCurve.getValue()) {
                this.priceText.setText(App.getStringById(R.string.ui_purchase_level_max));
            } else {
                this.priceText.setText(App.getStringById(R.string.ui_purchase_level) + " " + limit);
            }
        } else if (price >= 0) {
            this.statusText.setBitmap(ItemList.coinIcon());
            this.priceText.setText(price + "");
        } else {
            this.statusText.setBitmap(ItemList.cashIcon());
            this.priceText.setText(this.item.context.getSubtitle());
        }
        // The icon sits 20 scaled units below the title. The price text goes 5 units right of the
        // icon, with its baseline 2 units above the icon's bottom.
        this.statusText.snapTo(this.titleText.x, this.titleText.y + (this.scale * 20.0f));
        this.priceText.setPosition(this.statusText.x + this.statusText.width + (this.scale * 5.0f), (this.statusText.y + this.statusText.height) - (this.scale * 2.0f));
    }
}
