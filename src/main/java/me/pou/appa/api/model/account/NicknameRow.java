/*
 * Account row showing the nickname, read from the name field of the shared ApiState, with an edit
 * button. Clicking the button opens the nickname dialog prefilled with the current name;
 * NicknameEntry and NicknameSave then send the change and write the result into nicknameValue and
 * the ApiState, which is why both are package-visible. Other clicks are ignored and update does
 * nothing.
 */
package me.pou.appa.api.model.account;

import android.graphics.Canvas;
import android.graphics.Paint;

import me.pou.appa.api.model.ApiState;
import me.pou.appa.sound.Sounds;
import me.pou.appa.ui.view.Element;
import me.pou.appa.ui.view.ScrollList;
import me.pou.appa.util.graphics.RoundedLabel;
import me.pou.appa.util.graphics.TextLabel;

public class NicknameRow extends Element {
    private TextLabel nicknameLabel;
    TextLabel nicknameValue;
    private RoundedLabel editButton;
    private Paint linePaint;

    ApiState user;

    public NicknameRow(ScrollList view, ApiState apiState) {
        super(view, 440.0f, 100.0f);
        this.user = apiState;
        this.nicknameLabel = new TextLabel(view.app.getResourceString("nickname") + ":", 30.0f, -1, 6.0f, -16777216, view.app.typeface, 230.0f * this.scale);
        this.nicknameLabel.setPosition(this.scale * 10.0f, this.scale * 45.0f);
        this.nicknameValue = new TextLabel(apiState.name, 25.0f, -16777216, 2.0f, -1, view.app.typeface, 230.0f * this.scale);
        // Placed directly under the caption: same x and 30 scaled units lower.
        this.nicknameValue.setPosition(this.nicknameLabel.x, this.nicknameLabel.y + (this.scale * 30.0f));
        this.editButton = new RoundedLabel(view.app.getString(2131231330), 25, -256, view.app.typeface, this.scale * 100.0f);
        // Right-aligned with a 10-unit margin: a 440-wide row and a 100-wide button put it at x =
        // 330.
        this.editButton.setPosition(this.width - this.editButton.width - (this.scale * 10.0f), this.scale * 20.0f);
        this.linePaint = new Paint();
    }

    @Override
    public void update(double d) {
    }

    @Override
    public void onClick(float f, float f2) {
        if (this.editButton.containsPoint(f, f2)) {
            this.app.soundManager.play(Sounds.click);
            this.app.showNicknameDialog(new NicknameEntry(this), this.user.name, false, false);
        }
    }

    @Override
    public void draw(Canvas canvas) {
        this.nicknameLabel.draw(canvas);
        this.nicknameValue.draw(canvas);
        this.editButton.draw(canvas);
        // Bottom-edge line separating this row from the next.
        canvas.drawLine(0.0f, this.height, this.width, this.height, this.linePaint);
    }
}
