/*
 * Confirmation overlay for buying a PurchaseItem: it shows the item's price and, on confirm, hands
 * the purchase to node.tryBuy together with the stored reward listener. layout sizes the panel to
 * fit the price text and builds that text, so it must run before draw. Touches are checked in
 * order: back button, then cancel, then confirm. Back returns to the parent; cancel does the same,
 * or clears the screen when there is no parent.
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
import me.pou.appa.ui.listener.ActionListener;
import me.pou.appa.ui.view.Control;
import me.pou.appa.util.graphics.MultiLineText;
import me.pou.appa.util.graphics.RoundedLabel;
import me.pou.appa.util.graphics.Sprite;
import me.pou.appa.util.graphics.TextLabel;

public class ExitDialog extends Control {

    private TextLabel heading;
    private MultiLineText title;
    private Sprite backButton;
    private RoundedLabel cancelButton, confirmButton;

    /**
     * Item whose price is shown and whose tryBuy runs on confirm.
     */
    private PurchaseItem node;
    /**
     * Passed to tryBuy as given.
     */
    private ActionListener reward;

    public ExitDialog(App app, PetState state, AppView view, Control parent, PurchaseItem node, ActionListener reward) {
        super(app, state, view, parent, true);
        this.node = node;
        this.reward = reward;
        heading = new TextLabel(app.getResources().getString(2131231157), 35, Color.WHITE, 6, Color.BLACK, app.typeface, 300 * scale);
        heading.setAlign(Paint.Align.CENTER);
        if (parent != null) {
            backButton = new Sprite(AppUtils.loadImage("dialog/back.png"));
        }
        cancelButton = new RoundedLabel(app.getString(2131231329), 25, Color.YELLOW, app.typeface);
        confirmButton = new RoundedLabel(app.getString(2131231155), 25, Color.GREEN, app.typeface);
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

    @Override
    public boolean onTouch(float x, float y) {
        // backButton is null when there was no parent, so it is checked before hit testing.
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
            // The dialog does not change screens itself; tryBuy receives parent and decides what
            // comes next.
            node.tryBuy(app, state, view, parent, reward);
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
        // Full view width less zeroMargin on each side.
        left = zeroMargin;
        right = view.width - zeroMargin;
        float twidth = right - left;
        // '#' in the resource text is replaced with the item's price.
        title = new MultiLineText(app.getString(2131231158).replace("#", "" + node.getPrice()), twidth - largeMargin * 2, Layout.Alignment.ALIGN_CENTER, 35, Color.YELLOW, 6, Color.BLACK, app.typeface);
        // Text height plus two small margins, 60*scale for the heading and 70*scale for the button
        // row; e.g. text 200, margin 10 and scale 1 give 350.
        float height = title.getHeight() + smallMargin * 2 + 60 * scale + 70 * scale;
        // Capped at the space below the top bar less two zeroMargins, so long text cannot push the
        // panel off screen.
        height = Math.min(height, view.height - view.topBarHeight - zeroMargin * 2);
        centerX = left + twidth / 2;
        // Middle of that space: with view height 1000, top bar 100 and zeroMargin 20 it is 100 +
        // 860/2 = 530.
        centerY = view.topBarHeight + (view.height - view.topBarHeight - zeroMargin * 2) / 2;
        top = centerY - height / 2;
        bottom = centerY + height / 2;
        heading.setPosition(centerX, top + 50 * scale);
        title.setPosition(left + largeMargin, top + 60 * scale + smallMargin);
        if (backButton != null) {
            backButton.snapTo(left + largeMargin, top + smallMargin);
        }
        cancelButton.setPosition(centerX - largeMargin - cancelButton.width, bottom - smallMargin - cancelButton.height);
        confirmButton.setPosition(centerX + largeMargin, cancelButton.getTop());
    }

}
