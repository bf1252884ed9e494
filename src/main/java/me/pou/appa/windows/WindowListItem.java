/*
 * Shows one purchasable window as a coloured card with its name, a status icon and a status line,
 * and opens the purchase dialog when tapped. The constructor positions the name label before
 * calling refresh. This order matters because refresh places the icon under the name and the
 * status text to the icon's right.
 */
package me.pou.appa.windows;

import android.graphics.Canvas;

import java.util.ArrayList;

import me.pou.appa.App;
import me.pou.appa.outside.WallPanel;
import me.pou.appa.progress.PetState;
import me.pou.appa.sound.Sounds;
import me.pou.appa.store.ItemList;
import me.pou.appa.creature.PurchaseItem;
import me.pou.appa.util.graphics.Sprite;
import me.pou.appa.util.graphics.TextLabel;
import me.pou.appa.ui.view.ColorCard;
import me.pou.appa.ui.view.ScrollList;

public class WindowListItem extends ColorCard {
    private Sprite icon;
    private ArrayList items;
    private TextLabel nameLabel;
    private PurchaseItem window;
    private WallPanel callback;
    private TextLabel statusLabel;

    public WindowListItem(ScrollList list, ArrayList items, PurchaseItem window, WallPanel callback) {
        super(list, 215, 100, ((Window) window.context).getPrice(), false);
        this.items = items;
        this.window = window;
        this.callback = callback;
        nameLabel = new TextLabel(((Window) window.context).getName(), 30.0f, -1, 5.0f, -16777216, app.typeface);
        nameLabel.setPosition((scale * 10.0f), ((height / 2.0f) - (scale * 10.0f)));
        icon = new Sprite(null);
        statusLabel = new TextLabel("", 25.0f, -1, 4.0f, -16777216, app.typeface);
        refresh();
    }

    @Override
    public void update(double d) {
    }

    @Override
    public void onClick(float f, float f2) {
        app.soundManager.play(Sounds.click);
        // Casts the purchase item to WindowsBuilding, so cards must be given nodes created by a
        // store that builds WindowsBuilding nodes.
        view.setScreen(new WindowSelectView(app, state, view, list, items, (WindowsBuilding) window, callback));
    }

    @Override
    public void draw(Canvas canvas) {
        super.draw(canvas);
        nameLabel.draw(canvas);
        icon.drawTransformed(canvas);
        statusLabel.draw(canvas);
    }

    /**
     * Checks run in a fixed order: owned, then level-locked, then a coin price when cost is zero
     * or more, and otherwise cash with the item's subtitle. A lock whose limit is above the
     * current level curve value shows one fixed message. Any other lock shows a message followed
     * by the limit, for example the message then " 25".
     */
    public void refresh() {
        int cost = window.getPrice();
        if (window.isOwned()) {
            icon.setBitmap(ItemList.ownedIcon());
            statusLabel.setText(App.getResString(2131230849));
        } else if (window.isLevelLocked(state)) {
            icon.setBitmap(ItemList.lockIcon());
            int limit = window.getLimit();
            if (limit > PetState.levelCurve.getValue()) {
                statusLabel.setText(App.getResString(2131230850));
            } else {
                statusLabel.setText(App.getResString(2131230815) + " " + limit);
            }
        } else if (cost >= 0) {
            icon.setBitmap(ItemList.coinIcon());
            statusLabel.setText(cost + "");
        } else {
            icon.setBitmap(ItemList.cashIcon());
            statusLabel.setText(window.context.getSubtitle());
        }
        icon.snapTo(nameLabel.x, nameLabel.y + (scale * 20.0f));
        statusLabel.setPosition(icon.x + icon.width + (5.0f * scale), icon.y + icon.height - (2.0f * scale));
    }
}
