/*
 * Row with two buttons that act on the account held in the shared ApiState. The left label
 * disables itself, changes its text and starts an update whose result DeleteAction writes back
 * onto it. The right label opens a text dialog showing the user's email and hands the answer to
 * DeleteConfirm. Its update method is empty, so the row only reacts to clicks.
 */
package me.pou.appa.api.model.account;

import android.graphics.Canvas;

import me.pou.appa.App;
import me.pou.appa.api.model.ApiState;
import me.pou.appa.sound.Sounds;
import me.pou.appa.ui.view.Element;
import me.pou.appa.ui.view.ScrollList;
import me.pou.appa.util.graphics.RoundedLabel;

public class DeleteRow extends Element {
    private ApiState user;
    /**
     * Package-visible so DeleteAction can change its text when the update finishes.
     */
    RoundedLabel deleteLabel;
    private RoundedLabel confirmLabel;

    public DeleteRow(ScrollList view, ApiState apiState) {
        super(view, 440.0f, 100.0f);
        this.user = apiState;
        this.deleteLabel = new RoundedLabel(App.resString(2131231338), 25, -16711936, view.app.typeface, this.scale * 205.0f);
        this.deleteLabel.setPosition(this.scale * 10.0f, this.scale * 20.0f);
        // Worked example for the position set below: a 440-wide row, a left margin of 10 and a
        // 205-wide label give x = 440 - 10 - 205 = 225.
        this.confirmLabel = new RoundedLabel(App.resString(2131231339), 25, -65536, view.app.typeface, this.scale * 205.0f);
        // Mirror the left button's margin on the right side
        this.confirmLabel.setPosition(this.width - this.deleteLabel.getLeft() - this.confirmLabel.width, this.deleteLabel.getTop());
    }

    @Override
    public void update(double d) {
    }

    @Override
    public void onClick(float f, float f2) {
        if (this.deleteLabel.containsPoint(f, f2)) {
            this.app.soundManager.play(Sounds.click);
            this.deleteLabel.disable();
            this.deleteLabel.setText(App.resString(2131231313));
            app.startUpdate(true, app.state.outsideFlag, false, false, new DeleteAction(this));
        } else if (this.confirmLabel.containsPoint(f, f2)) {
            this.app.soundManager.play(Sounds.click);
            this.app.showTextDialog(this.app.getString(2131231340), this.app.getString(2131231341) + ":\n" + this.user.email, new DeleteConfirm(this));
        }
    }

    @Override
    public void draw(Canvas canvas) {
        this.deleteLabel.draw(canvas);
        this.confirmLabel.draw(canvas);
    }
}
