/*
 * Dialog offering to unlock a locked item for the fixed coin amount returned by
 * Upgrade.getVersion. On confirm it clears the screen when the item is already unlocked, claims
 * the item when the player has enough coins, or else opens ContinueDialog with the shortfall and a
 * ResultCallback so that buying coins can complete the claim. layout builds the title text, so it
 * must run before draw.
 */
package me.pou.appa.creature;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.text.Layout;

import me.pou.appa.App;
import me.pou.appa.AppView;
import me.pou.appa.progress.PetState;
import me.pou.appa.sound.Sounds;
import me.pou.appa.util.AppUtils;
import me.pou.appa.ui.view.Control;
import me.pou.appa.util.graphics.MultiLineText;
import me.pou.appa.util.graphics.RoundedLabel;
import me.pou.appa.util.graphics.Sprite;
import me.pou.appa.util.graphics.TextLabel;

public class ResultDialog extends Control {

    private TextLabel heading;
    private MultiLineText title;
    private Sprite backButton;
    private RoundedLabel cancelButton, confirmButton;

    /**
     * Package-visible so ResultCallback can read stage.item.
     */
    ActionHolder stage;

    public ResultDialog(App app, PetState state, AppView view, Control parent, ActionHolder stage) {
        super(app, state, view, parent, true);
        this.stage = stage;
        heading = new TextLabel(app.getResources().getString(2131231150) + "!", 35, Color.WHITE, 6, Color.RED, app.typeface, 300 * scale);
        heading.setAlign(Paint.Align.CENTER);
        if (parent != null) {
            backButton = new Sprite(AppUtils.loadImage("dialog/back.png"));
        }
        cancelButton = new RoundedLabel(App.getString2(2131231152), 25, Color.YELLOW, app.typeface, 210 * scale);
        confirmButton = new RoundedLabel(App.getString2(2131231153), 25, Color.GREEN, app.typeface, 210 * scale);

    }

    @Override
    public void update(double delta) {
    }

    @Override
    public void setBounds(float x1, float y1, float x2, float y2) {
    }

    @Override
    public void draw(Canvas canvas) {
        super.draw(canvas);
        heading.draw(canvas);
        title.draw(canvas);
        if (backButton != null) {
            backButton.drawTransformed(canvas);
        }
        cancelButton.draw(canvas);
        confirmButton.draw(canvas);
    }

    /**
     * Does nothing unless the item is still locked, so a second call cannot spend the coins twice.
     */
    final void claimReward() {
        if (stage.item.locked) {
            // locked and unlocked flip together; Upgrade.toJson saves unlocked, and loadFromJson
            // treats it as unlocking.
            stage.item.locked = false;
            stage.item.unlocked = true;
            // The stage action runs before the coins are recorded as spent.
            stage.run();
            // Spending is recorded by adding to spent rather than by lowering the amount directly.
            state.coins.spent.addValue(Upgrade.getVersion());

            if (view != null) {
                view.updateCoinLabel();
            }

            app.soundManager.play(Sounds.reward);

            if (parent != null) {
                view.setScreen(parent);
            } else {
                view.clearScreen();
            }
        }
    }

    @Override
    public boolean onTouch(float x, float y) {
        Upgrade.getVersion();
        if (backButton != null && backButton.checkTouch(x, y, false)) {
            app.soundManager.play(Sounds.click);
            view.setScreen(parent);
            return true;
        }

        if (cancelButton.containsPoint(x, y)) {
            app.soundManager.play(Sounds.click);
            if (parent != null) {
                view.setScreen(parent);
            } else {
                view.clearScreen();
            }
            return true;
        }

        if (confirmButton.containsPoint(x, y)) {
            app.soundManager.play(Sounds.click);
            if (!stage.item.locked) {
                view.clearScreen();
                return true;
            } else if (state.coins.getAmount() >= Upgrade.getVersion()) {
                claimReward();
            } else {
                // Shortfall: with 1500 coins it asks for 1999 - 1500 = 499 more; this dialog is
                // both the parent and the return screen.
                view.setScreen(new ContinueDialog(app, state, view, this, Upgrade.getVersion() - state.coins.getAmount(), true, new ResultCallback(this, this)));
            }
            return true;
        }
        return false;
    }

    @Override
    public void onRelease() {
    }

    @Override
    public void onDrag(float x, float y) {
    }

    @Override
    public void layout() {
        centerX = view.width / 2;
        centerY = view.height / 2;
        // Half the shorter side less zeroMargin: 720x1280 with zeroMargin 20 gives 340, so the
        // bounds are 20..700 across and 300..980 down.
        float radius = ((view.width < view.height ? view.width : view.height) - zeroMargin * 2) / 2;
        left = centerX - radius;
        right = centerX + radius;
        top = centerY - radius;
        bottom = centerY + radius;
        heading.setPosition(centerX, top + smallMargin * 5);
        // '#' is replaced by the fixed price.
        title = new MultiLineText(app.getResources().getString(2131231151).replace("#", "" + Upgrade.getVersion()), right - left - largeMargin * 2, Layout.Alignment.ALIGN_CENTER, 35, Color.YELLOW, 6, Color.BLACK, app.typeface);
        title.setPosition(left + largeMargin, heading.y + 40 * scale);
        if (backButton != null) {
            backButton.snapTo(left + largeMargin, top + smallMargin);
        }
        // Both buttons sit on one row three small margins above the bottom, one on each side of
        // centre.
        cancelButton.setPosition(centerX - largeMargin - cancelButton.width, bottom - smallMargin * 3 - cancelButton.height);
        confirmButton.setPosition(centerX + largeMargin, cancelButton.getTop());
    }

}
