/*
 * Shows one phone with its picture, name, status icon and caption, and handles taps. A locked
 * phone opens a result dialog whose callback recomputes the labels; otherwise the phone selector
 * opens. The picture is set only by layout, which PhoneLoader calls from a separate thread.
 */
package me.pou.appa.phone;

import android.graphics.Canvas;

import me.pou.appa.App;
import me.pou.appa.outside.OutsideView;
import me.pou.appa.progress.PetState;
import me.pou.appa.sound.Sounds;
import me.pou.appa.store.ItemList;
import me.pou.appa.creature.ActionHolder;
import me.pou.appa.creature.ResultDialog;
import me.pou.appa.util.graphics.Sprite;
import me.pou.appa.util.graphics.TextLabel;
import me.pou.appa.ui.view.Element;
import me.pou.appa.ui.view.ScrollList;

public class PhoneButton extends Element {

    private Sprite background, icon;
    private TextLabel nameLabel, label;
    private Phone phone;

    public PhoneButton(ScrollList list, Phone phone) {
        super(list, 440.0f, 110.0f);
        this.phone = phone;
        // The background starts without a bitmap until layout fills it in.
        background = new Sprite(null);
        String name = phone.getPhoneName(list.app);
        nameLabel = new TextLabel(name, 26, 0xffffffff, 5.0f, 0xff000000, list.app.typeface);
        nameLabel.setPosition(120 * scale, height / 2.0f);
        updateLabels();
    }

    final void updateLabels() {
        // A phone counts as owned when its balance is positive or its coin cost is zero. Otherwise
        // a locked phone shows its level requirement, a positive coin cost shows coins, and a
        // negative cost shows the cash icon with the sku.
        if (phone.getBalance() <= 0 && phone.costCoins.getValue() != 0) {
            if (phone.locked) {
                icon = new Sprite(ItemList.lockIcon());
                // costGems is read as the required level here; if it exceeds the level curve
                // value, a fixed message replaces the number. PhoneData passes 60 as costGems for
                // every phone.
                String msg = phone.costGems.getValue() > PetState.levelCurve.getValue()
                        ? App.getString2(2131230850) : App.getString2(2131230815) + " "
                        + phone.costGems.getValue();
                label = new TextLabel(msg, 20, 0xffffffff, 4.0f, 0xff000000, app.typeface);
            } else if (phone.costCoins.getValue() > 0) {
                icon = new Sprite(ItemList.coinIcon());
                label = new TextLabel("" + phone.costCoins.getValue(), 20, 0xffffffff, 4.0f, 0xff000000,
                        app.typeface);
            } else {
                icon = new Sprite(ItemList.cashIcon());
                label = new TextLabel(phone.sku, 20, 0xffffffff, 4.0f, 0xff000000, app.typeface);
            }
        } else {
            icon = new Sprite(ItemList.ownedIcon());
            label = new TextLabel(App.getString2(2131230849), 20, 0xffffffff, 4.0f, 0xff000000,
                    app.typeface);
        }
        // New sprites are built on every call, so their placement is redone each time.
        icon.snapTo(nameLabel.x, nameLabel.y + 10 * scale);
        label.setPosition(icon.x + icon.width + 5 * scale, icon.y + icon.height - 6 * scale);
    }

    @Override
    public void update(double delta) {
    }

    @Override
    public void onClick(float sceneX, float sceneY) {
        app.soundManager.play(Sounds.CLICK);
        if (phone.locked) {
            view.setScreen(new ResultDialog(app, state, view, list, new ActionHolder(phone, new PhoneCallback
                    (this))));
        } else {
            view.setScreen(new PhoneSelector(app, state, (OutsideView) view, list, phone));
        }
    }

    @Override
    public void draw(Canvas c) {
        background.drawTransformed(c);
        nameLabel.draw(c);
        icon.drawTransformed(c);
        label.draw(c);
    }

    public void layout() {
        background.setBitmap(phone.loadBitmap(app));
        background.setPosition(60 * scale, height / 2.0f);
    }
}
