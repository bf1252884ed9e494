/*
 * Shows one body color as a tappable card in BodyColorScreen, painted in that color. The card
 * carries the color's name and, below it, an icon and text for the owned, level-locked, coin-price
 * or cash state. Tapping opens BodyColorDialog over the shared list of slots. refresh must run
 * again after ownership, level or price changes to update the icon and text.
 */
package me.pou.appa.bodycolor;

import android.graphics.Canvas;

import java.util.ArrayList;

import me.pou.appa.App;
import me.pou.appa.R;
import me.pou.appa.character.Avatar;
import me.pou.appa.progress.PetState;
import me.pou.appa.sound.Sounds;
import me.pou.appa.store.ItemList;
import me.pou.appa.util.graphics.Sprite;
import me.pou.appa.util.graphics.TextLabel;
import me.pou.appa.ui.view.ColorCard;
import me.pou.appa.ui.view.ScrollList;

public class BodyColorItem extends ColorCard {

    private ArrayList items;
    private BodyColorSlot slot;
    private Avatar owner;
    private TextLabel swatch;
    private Sprite icon;
    private TextLabel label;

    public BodyColorItem(ScrollList list, ArrayList items, BodyColorSlot slot, Avatar owner) {
        // -16777216 is 0xFF000000, so adding the 24-bit RGB sets full alpha: brown 0xD3A15B
        // becomes 0xFFD3A15B.
        super(list, 215, 100, -16777216 + slot.getBodyColor().color, false); // opaque card in the body color
        this.items = items;
        this.slot = slot;
        this.owner = owner;

        swatch = new TextLabel(slot.getBodyColor().getLocalizedName(), 30.0f, -1, 5.0f, -16777216, app.typeface);
        swatch.setPosition(scale * 10.0f, height / 2f - scale * 10.0f);
        icon = new Sprite(null);
        label = new TextLabel("", 25.0f, -1, 4.0f, -16777216, app.typeface);
        refresh();
    }

    @Override
    public void onClick(float x, float y) {
        app.soundManager.play(Sounds.CLICK);
        view.setScreen(new BodyColorDialog(app, state, view, list, items, slot, owner));
    }

    @Override
    public void draw(Canvas canvas) {
        super.draw(canvas);
        swatch.draw(canvas);
        icon.drawTransformed(canvas);
        label.draw(canvas);
    }

    /**
     * Checks run in order: owned beats the level lock, and the lock beats any price. A lock above
     * the current levelCurve value shows the max-level text instead of a number, e.g. lock 40 at
     * value 30. A negative price switches to the cash icon and the item's subtitle.
     */
    public void refresh() {
        int cost = slot.getPrice();
        if (slot.isOwned()) {
            icon.setBitmap(ItemList.ownedIcon());
            label.setText(App.getString2(R.string.card_owned));
        } else if (slot.isLevelLocked(state)) {
            icon.setBitmap(ItemList.lockIcon());
            int lock = slot.getLimit();
            label.setText(lock > PetState.levelCurve.getValue()
                    ? App.getString2(R.string.bed_level_max)
                    : (App.getString2(R.string.bed_level) + " " + lock));
        } else if (cost >= 0) {
            icon.setBitmap(ItemList.coinIcon());
            label.setText(cost + "");
        } else {
            icon.setBitmap(ItemList.cashIcon());
            label.setText(slot.context.getSubtitle());
        }
        // The icon sits 20 scaled units below the name. The text starts 5 units right of the icon
        // and sits 2 units above its bottom edge.
        icon.snapTo(
                swatch.x,
                swatch.y + 20.0f * scale);
        label.setPosition(
                icon.x + icon.width + 5f * scale,
                icon.y + icon.height - 2.0f * scale);
    }
}
