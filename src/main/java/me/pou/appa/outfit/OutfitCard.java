/*
 * A scroll-list row for one outfit that draws a preview icon, the item's display name and a price
 * line, and opens an OutfitWindow for the same holder when clicked. The icon has no bitmap until
 * updateIcon is called with an avatar. refreshPrice runs once in the constructor and can be called
 * again to redo the price line after ownership or level changes.
 */
package me.pou.appa.outfit;

import android.graphics.Canvas;

import java.util.ArrayList;

import me.pou.appa.App;
import me.pou.appa.R;
import me.pou.appa.ui.view.Element;
import me.pou.appa.ui.view.ScrollList;
import me.pou.appa.util.graphics.Sprite;
import me.pou.appa.util.graphics.TextLabel;
import me.pou.appa.character.Avatar;
import me.pou.appa.progress.PetState;
import me.pou.appa.store.ItemList;
import me.pou.appa.sound.Sounds;

public class OutfitCard extends Element {
    private OutfitItemHolder holder;
    /**
     * Not read here except to pass, with holder and scene, to the OutfitWindow opened on click.
     */
    private ArrayList items;
    private Avatar scene;
    //views
    private Sprite iconSprite;
    private TextLabel nameText;
    private Sprite priceSprite;
    private TextLabel priceText;

    public OutfitCard(ScrollList list, ArrayList items, OutfitItemHolder holder, Avatar scene) {
        super(list, 440, holder.getItem().getData().getPrice());
        this.items = items;
        this.holder = holder;
        this.scene = scene;

        iconSprite = new Sprite(null);

        nameText = new TextLabel(holder.getItem().getDisplayName(), 26, 0xffffffff, 5f, 0xff000000,
                list.app.typeface, 205 * scale);
        nameText.setPosition(220 * scale, height / 2);

        priceSprite = new Sprite(null);
        priceText = new TextLabel("", 25, 0xffffffff, 4, 0xff000000, app.typeface);
        refreshPrice();
    }

    @Override
    public void update(double time) {

    }

    @Override
    public void onClick(float x, float y) {
        app.soundManager.play(Sounds.click);
        view.setScreen(new OutfitWindow(app, state, view, this.list, items, holder, scene));
    }

    @Override
    public void draw(Canvas canvas) {
        iconSprite.drawTransformed(canvas);

        nameText.draw(canvas);

        priceSprite.drawTransformed(canvas);
        priceText.draw(canvas);
    }

    public void updateIcon(Avatar avatar) {
        iconSprite.setBitmap(holder.getItem().renderPreview(app, state, avatar, 0.48f, holder));
        // The x passed is 100*scale minus the half-width, floored at 0: with scale 1, a half-width
        // of 60 gives 40 and one of 150 gives 0. The y is the card height less 10*scale and the
        // icon's own height.
        iconSprite.snapTo(Math.max(100 * scale, iconSprite.halfWidth) - iconSprite.halfWidth,
                height - 10 * scale - iconSprite.height);
    }

    public void refreshPrice() {
        int price = holder.getPrice();
        // Owned is tested first, so an owned item shows the owned mark even if it is also
        // level-locked or priced. A negative price on an item that is neither owned nor locked
        // shows the cash icon and the context's subtitle instead of a number.
        if (holder.isOwned()) {
            priceSprite.setBitmap(ItemList.ownedIcon());
            priceText.setText(App.getString2(R.string.owned));
        } else if (holder.isLevelLocked(state)) {
            priceSprite.setBitmap(ItemList.lockIcon());
            int level = holder.getLimit();
            // A limit above the current levelCurve value cannot be reached yet, so it gets the
            // future-purchase text rather than a level number.
            if (level > PetState.levelCurve.getValue()) {
                priceText.setText(App.getString2(R.string.bought_in_the_future));
            } else {
                priceText.setText(App.getString2(R.string.level) + " " + level);
            }
        } else if (price >= 0) {
            priceSprite.setBitmap(ItemList.coinIcon());
            priceText.setText(price + "");
        } else {
            priceSprite.setBitmap(ItemList.cashIcon());
            priceText.setText(holder.context.getSubtitle());
        }
        // Positioning runs after the bitmap is set, because the text's x and y depend on the
        // sprite's new width and height.
        priceSprite.snapTo(nameText.x, nameText.y + 10 * scale);
        priceText.setPosition(priceSprite.x + priceSprite.width + 5 * scale,
                priceSprite.y + priceSprite.height - 6 * scale);
    }
}
