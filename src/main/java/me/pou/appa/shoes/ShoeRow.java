/*
 * Row of a ShoeMenu that shows one shoe's thumbnail, name and a status line. It draws nothing
 * until bind, run on a ShoeLoader thread, has loaded the images and set visible. Tapping opens a
 * ShoeWindow for the slot. updateLabels picks the status icon and text from ownership, level lock
 * and price.
 */
package me.pou.appa.shoes;

import android.graphics.Canvas;
import android.graphics.Color;

import me.pou.appa.App;
import me.pou.appa.R;
import me.pou.appa.progress.PetState;
import me.pou.appa.sound.Sounds;
import me.pou.appa.store.ItemList;
import me.pou.appa.util.graphics.Sprite;
import me.pou.appa.util.graphics.TextLabel;
import me.pou.appa.ui.view.Element;
import me.pou.appa.ui.view.ScrollList;

public class ShoeRow extends Element {
    private ShoeSlot shoe;
    private ShoeContext manager;
    /**
     * Set only at the end of bind, so draw skips the sprites until they have bitmaps and
     * positions.
     */
    private boolean visible;

    private Sprite iconView;
    private TextLabel nameLabel;

    private Sprite priceView;
    private TextLabel priceLabel;
    
    public ShoeRow(ScrollList l, ShoeSlot w, ShoeContext m) {
        super(l, 440.0F, 100.0F);

        shoe = w;
        manager = m;

        iconView = new Sprite(null);
        nameLabel = new TextLabel("", 30.0F, Color.WHITE, 6.0F, Color.BLACK, l.app.typeface, 175.0F * scale);

        priceView = new Sprite(null);
        priceLabel = new TextLabel("", 25.0F, Color.WHITE, 4.0F, Color.BLACK, app.typeface);
    }

    @Override
    public void update(double t) {
    }

    @Override
    public void onClick(float x, float y) {
        this.app.soundManager.play(Sounds.click);
        this.view.setScreen(new ShoeWindow(this.app, this.state, this.view, this.list, shoe, manager));
    }

    @Override
    public void draw(Canvas canvas) {
        if(visible) {
            iconView.drawTransformed(canvas);
            nameLabel.draw(canvas);

            priceView.drawTransformed(canvas);
            priceLabel.draw(canvas);
        }
    }

    public void bind() {
        Shoe item = shoe.getShoe();

        iconView.setBitmap(item.getThumbnail());
        // The icon sits 15 scaled units from the left, centered vertically in the 100-unit row.
        iconView.snapTo(15.0F * scale, (height / 2.0F) - (iconView.height / 2.0F));

        nameLabel.setText(item.getName());
        // The name starts 10 scaled units right of the icon, just above the row's middle.
        nameLabel.setPosition(iconView.x + iconView.width + (scale * 10.0F), (height / 2.0F) - (10.0F * scale));

        // Must run after the name is placed, because the price line is positioned from nameLabel.
        updateLabels();

        visible = true;
    }

    public void updateLabels() {
        int price = shoe.getPrice();
        int limit;

        // Checked in order: owned beats level lock, a price of zero or more shows coins, and a
        // negative price falls through to the cash icon with the item's subtitle.
        if(shoe.isOwned()) {
            priceView.setBitmap(ItemList.ownedIcon());
            priceLabel.setText(App.getString2(R.string.SheShop_label_bought));
        }
        else if(shoe.isLevelLocked(state)) {
            priceView.setBitmap(ItemList.lockIcon());

            limit = shoe.getLimit();

            // When the required level is above the level curve's value, the max-level text
            // replaces the level number.
            priceLabel.setText(limit > PetState.levelCurve.getValue() ? App.getString2(R.string.shop_maxlevel) : App.getString2(R.string.shop_needlevel) + " " + limit);
        }
        else if(price >= 0) {
            priceView.setBitmap(ItemList.coinIcon());
            priceLabel.setText(price + "");
        }
        else {
            priceView.setBitmap(ItemList.cashIcon());
            priceLabel.setText(shoe.context.getSubtitle());
        }
        // The price line sits 20 scaled units below the name, with its text 5 units right of the
        // icon and 2 units above its bottom edge.
        priceView.snapTo(nameLabel.x, nameLabel.y + (20.0F * scale));
        priceLabel.setPosition(priceView.x + priceView.width + (5.0F * scale), priceView.y + priceView.height - (2.0F * scale));
    }
}
