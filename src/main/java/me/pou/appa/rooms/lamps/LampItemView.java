/*
 * One lamp row in a category menu: a picture, the name, and a status line that shows its lock,
 * price or owned state. updateLabels sets the status icon and text and runs from the constructor
 * and again through LampRefresher after the unlock dialog. A tap opens either that dialog or the
 * LampSelection dialog. The background picture is filled in later by the loader thread.
 */
package me.pou.appa.rooms.lamps;

import android.graphics.Canvas;

import me.pou.appa.App;
import me.pou.appa.R;
import me.pou.appa.progress.PetState;
import me.pou.appa.sound.Sounds;
import me.pou.appa.store.ItemList;
import me.pou.appa.creature.ActionHolder;
import me.pou.appa.creature.ResultDialog;
import me.pou.appa.util.graphics.Sprite;
import me.pou.appa.util.graphics.TextLabel;
import me.pou.appa.ui.view.Element;
import me.pou.appa.ui.view.ScrollList;

public class LampItemView extends Element {
    private Sprite background;
    private Lamp lamp;
    private TextLabel nameLabel;
    private TextLabel statusLabel;
    private Sprite icon;

    public LampItemView(ScrollList menu, Lamp lamp) {
        super(menu, 440f, 110f);
        this.lamp = lamp;
        this.background = new Sprite(null);
        // The name label sits 120 units from the left (scaled) at the vertical middle, which
        // leaves room for the picture centered at 60.
        this.nameLabel = new TextLabel(lamp.getDisplayName(menu.app), 26f, -1, 5f, -16777216, menu.app.typeface);
        this.nameLabel.setPosition(120f * this.scale, this.height / 2f);
        this.updateLabels();
    }

    /**
     * There are four outcomes: locked, coin price, cash item shown by sku, or owned.
     */
    final void updateLabels() {
        String text;
        // A lamp counts as owned when its balance is above 0 or its coin cost is 0.
        if (lamp.getBalance() <= 0 && lamp.costCoins.get() != 0) {
            if (lamp.locked) {
                icon = new Sprite(ItemList.lockIcon());
                // For locked lamps, costGems serves as the level requirement. For example, with
                // costGems 40 the text is "Level 40" unless 40 exceeds PetState.levelCurve, in
                // which case the replicate_error string is shown.
                text = lamp.costGems.get() > PetState.levelCurve.get() ? App.getString2(R.string.replicate_error) :
                        App.getString2(R.string.label_level) + " " + lamp.costGems.get();
                statusLabel = new TextLabel(text, 20f, -1, 4f, -16777216, app.typeface);
            } else {
                // A negative coin cost marks a cash item, which shows its sku with the cash icon.
                if(lamp.costCoins.get() > 0) {
                    icon = new Sprite(ItemList.coinIcon());
                    text = lamp.costCoins.get() + "";
                    statusLabel = new TextLabel(text, 20f, -1, 4f, -16777216, app.typeface);
                } else {
                    icon = new Sprite(ItemList.cashIcon());
                    statusLabel = new TextLabel(lamp.sku, 20f, -1, 4f, -16777216, app.typeface);
                }
            }
        } else {
            icon = new Sprite(ItemList.ownedIcon());
            statusLabel = new TextLabel(App.getString2(R.string.title_owned), 20f, -1, 4f, -16777216, app.typeface);
        }
        // Every branch sets icon, so this positioning always has a sprite. The icon goes just
        // under the name, and the status text goes to its right.
        icon.snapTo(nameLabel.x, nameLabel.y + 10f * scale);
        statusLabel.setPosition(icon.x + icon.width + 5f * scale, icon.y + icon.height - 6f * scale);
    }

    @Override
    public void update(double delta) {
    }

    @Override
    public void onClick(float x, float y) {
        this.app.soundManager.play(Sounds.tap);
        if (this.lamp.locked) {
            // A locked lamp opens the unlock dialog with a LampRefresher, so this row's labels are
            // rebuilt once the action runs.
            this.view.setScreen(new ResultDialog(this.app, this.state, this.view, list, new ActionHolder(lamp, new LampRefresher(this))));
        } else {
            this.view.setScreen(new LampSelection(this.app, this.state, this.view, list, lamp));
        }
    }

    @Override
    public void draw(Canvas canvas) {
        // The background is drawn first so the labels and icon stay on top.
        background.drawTransformed(canvas);
        nameLabel.draw(canvas);
        icon.drawTransformed(canvas);
        statusLabel.draw(canvas);
    }

    /**
     * Called from LampCategoryLoader's thread. It loads the on-state picture and centers it in the
     * left 120-unit area.
     */
    public void updateBackground() {
        background.setBitmap(lamp.getOnBitmap(app));
        background.setPosition(60f * scale, height / 2f);
    }
}
