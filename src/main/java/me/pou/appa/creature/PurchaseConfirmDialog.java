/*
 * Confirmation screen for unlocking an item with coins. The coin button calls the item's purchase
 * with a ConfirmCallback, so on success the caller's callback runs and the screen goes back to the
 * parent or is cleared. The cash and back buttons leave without buying. The title text is built in
 * layout from a resource string with '#' replaced by the unlock price, so layout has to run before
 * draw.
 */
package me.pou.appa.creature;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.text.Layout;

import me.pou.appa.App;
import me.pou.appa.AppView;
import me.pou.appa.progress.PetState;
import me.pou.appa.sound.Sounds;
import me.pou.appa.util.AppUtils;
import me.pou.appa.util.graphics.MultiLineText;
import me.pou.appa.util.graphics.RoundedLabel;
import me.pou.appa.util.graphics.Sprite;
import me.pou.appa.util.graphics.TextLabel;
import me.pou.appa.ui.listener.ActionListener;
import me.pou.appa.ui.view.Control;

public class PurchaseConfirmDialog extends Control {

    private MultiLineText titleText;

    private PurchaseItem item;
    ActionListener callback;
    private TextLabel priceText;
    private Sprite backButton;
    private RoundedLabel cashButton;
    private RoundedLabel coinButton;

    public PurchaseConfirmDialog(App app, PetState state, AppView view, Control parent, PurchaseItem item, ActionListener callback) {

        super(app, state, view, parent, true);
        this.item = item;
        this.callback = callback;
        this.priceText = new TextLabel(app.getResources().getString(2131231150) + "!", 35.0f, -1, 6.0f, -65536, app.typeface,
                300.0f * this.scale);
        this.priceText.setAlign(Paint.Align.CENTER);
        // The back button exists only when there is a parent to go back to; draw, onTouch and
        // layout all check it for null.
        if (parent != null) {

            this.backButton = new Sprite(AppUtils.loadImage("dialog/back.png"));
        }

        this.cashButton = new RoundedLabel(App.getResString(2131231152), 25, -256, app.typeface,
                210.0f * this.scale);
        this.coinButton = new RoundedLabel(App.getResString(2131231153), 25, -16711936, app.typeface,
                210.0f * this.scale);
    }

    public void update(double tpf) {

    }

    public void setBounds(float originX, float originY, float width, float height) {

    }

    public void draw(Canvas g) {

        super.draw(g);
        this.priceText.draw(g);
        this.titleText.draw(g);
        if (this.backButton != null) {

            this.backButton.drawTransformed(g);
        }

        this.cashButton.draw(g);
        this.coinButton.draw(g);
    }

    /**
     * Buttons are tested in the order back, cash, coin; the first hit wins and returns true, so
     * the touch is consumed.
     */
    @Override
    public boolean onTouch(float x, float y) {

        boolean result = false;
        if (this.backButton != null && this.backButton.checkTouch(x, y, false)) {

            this.app.soundManager.play(Sounds.CLICK);
            this.view.setScreen(this.parent);
            result = true;
        } else if (this.cashButton.containsPoint(x, y)) {
            this.app.soundManager.play(Sounds.CLICK);
            if (this.parent != null) {
                this.view.setScreen(this.parent);
            } else {
                this.view.clearScreen();
            }
            result = true;
        } else if (this.coinButton.containsPoint(x, y)) {
            this.app.soundManager.play(Sounds.CLICK);
            // purchase acts only while the item is level-locked; on a coin shortfall it shows a
            // ContinueDialog, and ConfirmCallback is not run.
            this.item.purchase(this.app, this.state, this.view, this, new ConfirmCallback(this));
            result = true;
        }
        return result;
    }

    @Override
    public void onRelease() {

    }

    @Override
    public void onDrag(float x, float y) {

    }

    public void layout() {

        // Landscape: the dialog spans the full width, from below the top bar to the bottom edge.
        if (this.view.width > this.view.height) {

            this.left = 0.0f;
            this.right = this.view.width;
            this.top = this.view.topBarHeight;
            this.bottom = this.view.height;
            this.centerX = (this.right - this.left) / 2.0f;
            this.centerY = (this.bottom - this.top) / 2.0f;
        } else {
            this.centerX = this.view.centerX;
            this.centerY = this.view.centerY;
            this.left = 0.0f;
            this.right = this.view.width;
            this.top = this.centerY - this.view.centerX;
            this.bottom = this.centerY + this.view.centerX;
        }

        this.priceText.setPosition(this.centerX, this.top + (this.smallMargin * 5.0f));
        // Rebuilt on every layout so its wrap width follows the current bounds.
        this.titleText = new MultiLineText(this.app.getResources().getString(2131231151).replace("#", "" + Upgrade.getVersion()),
                (this.right - this.left) - (this.largeMargin * 2.0f), Layout.Alignment.ALIGN_CENTER, 35, -256, 6.0f, -16777216, this.app.typeface);
        this.titleText.setPosition(this.left + this.largeMargin, this.priceText.y + (40.0f * this.scale));
        if (this.backButton != null) {

            this.backButton.snapTo(this.left + this.largeMargin, this.top + this.smallMargin);
        }

        // Cash sits left of centre and coin right of centre, each one large margin from the
        // middle; both share the same top, three small margins above the bottom edge.
        this.cashButton.setPosition((this.centerX - this.largeMargin) - this.cashButton.width, (this.bottom - (this.smallMargin * 3.0f)) - this.cashButton.height);
        this.coinButton.setPosition(this.centerX + this.largeMargin, this.cashButton.getTop());
    }
}
