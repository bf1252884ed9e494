/*
 * Shows one nose colour as a card filled with that colour, with its name, a status icon and a
 * caption; tapping opens the purchase dialog for the colour. refresh recomputes the icon and
 * caption from the holder's ownership, level lock and price, and the panel calls it again on
 * dismiss.
 */
package me.pou.appa.nose;

import android.graphics.Canvas;

import me.pou.appa.App;
import me.pou.appa.progress.PetState;
import me.pou.appa.sound.Sounds;
import me.pou.appa.store.ItemList;
import me.pou.appa.pet.PetTransaction;
import me.pou.appa.util.graphics.Sprite;
import me.pou.appa.util.graphics.TextLabel;
import me.pou.appa.ui.view.ColorCard;
import me.pou.appa.ui.view.ScrollList;

public class NoseColorButton extends ColorCard {

    private Sprite icon;
    private TextLabel nameLabel, countLabel;
    private PetTransaction transaction;
    private NoseColorHolder slot;

    public NoseColorButton(ScrollList list, NoseColorHolder slot, PetTransaction transaction) {
        super(list, 215, 100, slot.getNoseColor().getArgb(), false);
        this.transaction = transaction;
        this.slot = slot;
        nameLabel = new TextLabel(slot.getNoseColor().getName(), 30, 0xffffffff, 5.0f, 0xff000000,
                app.typeface);
        nameLabel.setPosition(10 * scale, height / 2.0f - 10 * scale);
        // The icon starts without a bitmap; refresh assigns one before the first draw.
        icon = new Sprite(null);
        countLabel = new TextLabel("", 25, 0xffffffff, 4.0f, 0xff000000, app.typeface);
        refresh();
    }

    @Override
    public void onClick(float sceneX, float sceneY) {
        app.soundManager.play(Sounds.CLICK);
        view.setScreen(new NoseColorSelector(app, state, view, list, slot, transaction));
    }

    @Override
    public void draw(Canvas c) {
        super.draw(c);
        nameLabel.draw(c);
        icon.drawTransformed(c);
        countLabel.draw(c);
    }

    /**
     * Check order matters: owned wins over locked, and locked over price. A non-negative price
     * shows coins, while a negative one shows the cash icon with the item's subtitle; e.g. price
     * 0, not owned or locked, shows the coin icon with "0".
     */
    public void refresh() {
        int value = slot.getPrice();
        if (slot.isOwned()) {
            icon.setBitmap(ItemList.ownedIcon());
            countLabel.setText(App.getString2(2131230849));
        } else if (slot.isLevelLocked(state)) {
            icon.setBitmap(ItemList.lockIcon());
            int levelNeeded = slot.getLimit();
            // A required level above the level curve's value shows a fixed message instead of the
            // level number.
            countLabel.setText(levelNeeded > PetState.levelCurve.getValue() ? App.getString2(2131230850) : App
                    .getString2(2131230815) + " " + levelNeeded);
        } else if (value >= 0) {
            icon.setBitmap(ItemList.coinIcon());
            countLabel.setText("" + value);
        } else {
            icon.setBitmap(ItemList.cashIcon());
            countLabel.setText(slot.context.getSubtitle());
        }
        // Placement is redone after the bitmap changes because the caption sits right of the
        // icon's width.
        icon.snapTo(nameLabel.x, nameLabel.y + 20 * scale);
        countLabel.setPosition(icon.x + icon.width + 5 * scale, icon.y + icon.height - 2 * scale);
    }
}
