/*
 * Shows a game type's name and description in a panel centered below the top bar, with a close
 * icon that puts the parent control back on screen. layout creates the message text and sizes the
 * panel from it, so draw relies on layout having run first.
 */
package me.pou.appa.game;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.text.Layout;

import me.pou.appa.App;
import me.pou.appa.AppView;
import me.pou.appa.games.GameType;
import me.pou.appa.progress.PetState;
import me.pou.appa.sound.Sounds;
import me.pou.appa.util.AppUtils;
import me.pou.appa.ui.view.Control;
import me.pou.appa.util.graphics.MultiLineText;
import me.pou.appa.util.graphics.Sprite;
import me.pou.appa.util.graphics.TextLabel;

public class InfoDialog extends Control {
    private TextLabel titleLabel;
    private MultiLineText messageText;
    private Sprite closeIcon;
    /**
     * Kept so layout can rebuild the description from this type's counter.
     */
    private GameType gameType;

    public InfoDialog(App app, PetState state, AppView view, Control parent, GameType game) {
        super(app, state, view, parent, true);
        this.gameType = game;
        this.titleLabel = new TextLabel(game.getName(), 35.0f, -1, 6.0f, -16777216, app.typeface, 300.0f * this.scale);
        this.titleLabel.setAlign(Paint.Align.CENTER);
        this.closeIcon = new Sprite(AppUtils.loadImage("dialog/close.png"));
    }

    @Override
    public void update(double dt) {
    }

    @Override
    public void setBounds(float left, float top, float right, float bottom) {
    }

    @Override
    public void draw(Canvas canvas) {
        super.draw(canvas);
        this.titleLabel.draw(canvas);
        this.messageText.draw(canvas);
        this.closeIcon.drawTransformed(canvas);
    }

    @Override
    public boolean onTouch(float tx, float ty) {
        if (this.closeIcon.checkTouch(tx, ty, false)) {
            this.app.soundManager.play(Sounds.buttonClick);
            // Closing shows the parent control again rather than clearing the screen.
            this.view.setScreen(this.parent);
            return true;
        }
        return false;
    }

    @Override
    public void onRelease() {
    }

    @Override
    public void onDrag(float tx, float ty) {
    }

    @Override
    public void layout() {
        // The panel spans the full view width minus zeroMargin on each side; setBounds does
        // nothing, so these bounds come only from here.
        this.left = this.zeroMargin;
        this.right = this.view.width - this.zeroMargin;
        float panelWidth = this.right - this.left;
        // The message is recreated on each layout from resource game<counter>_desc, wrapped to the
        // panel width minus two large margins.
        this.messageText = new MultiLineText(this.app.getResourceString("game" + this.gameType.getCounter() + "_desc"), panelWidth - (this.largeMargin * 2.0f), Layout.Alignment.ALIGN_CENTER, 35, -256, 6.0f, -16777216, this.app.typeface);
        float titleHeight = 60.0f * this.scale;
        float textHeight = this.messageText.getHeight() + (this.smallMargin * 2.0f);
        float bottomPadding = this.scale * 50.0f;
        float availableHeight = this.view.height - this.view.topBarHeight - (this.zeroMargin * 2.0f);
        // The panel grows with the text but never beyond the free screen height
        float panelHeight = Math.min(textHeight + titleHeight + bottomPadding, availableHeight);
        this.centerX = this.left + (panelWidth / 2.0f);
        // Centered in the space below the top bar, not in the whole view.
        this.centerY = this.view.topBarHeight + (availableHeight / 2.0f);
        // Example: view height 1000, top bar 100 and zeroMargin 20 give 860 of free height and
        // center 530; a 400 tall panel then spans 330 to 730.
        this.top = this.centerY - (panelHeight / 2.0f);
        this.bottom = (panelHeight / 2.0f) + this.centerY;
        this.titleLabel.setPosition(this.centerX, this.top + (this.scale * 50.0f));
        this.closeIcon.snapTo((this.right - this.largeMargin) - this.closeIcon.width, this.top + this.smallMargin);
        // The message starts below a fixed title band of 60 scaled pixels.
        this.messageText.setPosition(this.left + this.largeMargin, titleHeight + this.top + this.smallMargin);
    }
}
