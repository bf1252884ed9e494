/*
 * Overlay shown when the player lacks coins: it tells them how many are missing and offers two
 * ways forward. The constructor builds the fixed heading and buttons, and layout computes the
 * bounds and creates the message from count and withBonus, so layout must run before the first
 * draw. Touches are tested in order: back button, then yes, which opens PlotListScreen, then no,
 * which opens CoinShopScreen with the stored callback. Both screens receive this dialog as the
 * screen to return to.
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
import me.pou.appa.store.coins.CoinShopScreen;
import me.pou.appa.store.coins.PackListener;
import me.pou.appa.games.PlotListScreen;
import me.pou.appa.util.AppUtils;
import me.pou.appa.ui.view.Control;
import me.pou.appa.util.graphics.MultiLineText;
import me.pou.appa.util.graphics.RoundedLabel;
import me.pou.appa.util.graphics.Sprite;
import me.pou.appa.util.graphics.TextLabel;

public class ContinueDialog extends Control {

    private TextLabel heading;
    private MultiLineText message;
    private Sprite backButton;
    private RoundedLabel yesButton, noButton;

    /**
     * Number put in place of '#' in the message; callers pass the shortfall, e.g. price 50 with 30
     * coins gives 20.
     */
    private int count;
    private PackListener callback;
    /**
     * Chooses which of two message resources is used.
     */
    private boolean withBonus;

    public ContinueDialog(App app, PetState state, AppView view, Control parent, int count, boolean withBonus, PackListener callback) {
        super(app, state, view, parent, true);
        this.count = count;
        this.callback = callback;
        this.withBonus = withBonus;
        heading = new TextLabel(app.getResources().getString(2131231164), 35, Color.WHITE, 6, Color.RED, app.typeface, 300 * scale);
        heading.setAlign(Paint.Align.CENTER);
        // A back button exists only when there is a parent screen to go back to.
        if (parent != null) {
            backButton = new Sprite(AppUtils.loadImage("dialog/back.png"));
        }
        yesButton = new RoundedLabel(App.getString2(2131231180), 25, Color.YELLOW, app.typeface, 210 * scale);
        noButton = new RoundedLabel(App.getString2(2131231161), 25, Color.GREEN, app.typeface, 210 * scale);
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
        message.draw(canvas);
        if (backButton != null) {
            backButton.drawTransformed(canvas);
        }
        yesButton.draw(canvas);
        noButton.draw(canvas);
    }

    @Override
    public boolean onTouch(float x, float y) {
        // A non-null parent means backButton was created in the constructor, so checking parent
        // also guards the checkTouch call.
        if (parent != null && backButton.checkTouch(x, y, false)) {
            app.soundManager.play(Sounds.click);
            view.setScreen(parent);
            return true;
        }

        if (yesButton.containsPoint(x, y)) {
            app.soundManager.play(Sounds.click);
            view.setScreen(new PlotListScreen(app, state, view, this, null));
            return true;
        }

        if (noButton.containsPoint(x, y)) {
            app.soundManager.play(Sounds.click);
            view.setScreen(new CoinShopScreen(app, state, view, this, callback));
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
    public void dismiss() {
        // The close sound plays only while dismissed is still false, so a repeated dismiss stays
        // silent.
        if (!dismissed) {
            app.soundManager.play(Sounds.close);
        }
        super.dismiss();
    }

    @Override
    public void layout() {
        // Landscape: the dialog spans the full width below the top bar.
        if (view.width > view.height) {
            left = 0;
            right = view.width;
            top = view.topBarHeight;
            bottom = view.height;
            centerX = (right - left) / 2;
            centerY = (bottom - top) / 2;
        } else {
            centerX = view.centerX;
            centerY = view.centerY;
            left = 0;
            right = view.width;
            top = centerY - view.centerX;
            bottom = centerY + view.centerX;
        }
        heading.setPosition(centerX, top + smallMargin * 5);
        // Rebuilt on every layout because its wrap width depends on the current bounds.
        message = new MultiLineText(app.getResources().getString(withBonus ? 2131231166 : 2131231165).replace("#", "" + count) + "\n\n" + app.getResources().getString(2131231167), right - left - largeMargin * 2, Layout.Alignment.ALIGN_CENTER, 35, Color.YELLOW, 6, Color.BLACK, app.typeface);
        message.setPosition(left + largeMargin, heading.y + 40 * scale);
        if (backButton != null) {
            backButton.snapTo(left + largeMargin, top + smallMargin);
        }
        // Yes sits left of centre and no sits right of it, two large margins apart; no reuses
        // yes's top so both share one row.
        yesButton.setPosition(centerX - largeMargin - yesButton.width, bottom - smallMargin * 3 - yesButton.height);
        noButton.setPosition(centerX + largeMargin, yesButton.getTop());
    }

}
