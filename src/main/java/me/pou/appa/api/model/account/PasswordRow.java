/*
 * Account row that exists only for accounts with a password, added by createItems or
 * PasswordSetup. It shows a fixed mask in place of the password, so its value label never changes.
 * Clicking edit opens the password dialog in mode 2 with the account email; the chain
 * PasswordEntry, PasswordConfirm, PasswordSave and PasswordSaved then verifies the old password,
 * asks for a new one, saves it and shows an alert.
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

public class PasswordRow extends Element {
    private TextLabel passwordLabel;
    private TextLabel passwordValue;
    private RoundedLabel editButton;
    private Paint linePaint;

    private ApiState user;

    public PasswordRow(ScrollList view, ApiState apiState) {
        super(view, 440.0f, 100.0f);
        this.user = apiState;
        this.passwordLabel = new TextLabel(view.app.getResourceString("password") + ":", 30.0f, -1, 6.0f, -16777216, view.app.typeface, 230.0f * this.scale);
        this.passwordLabel.setPosition(this.scale * 10.0f, this.scale * 45.0f);
        // A constant mask, since the row never holds the password itself.
        this.passwordValue = new TextLabel("********", 25.0f, -16777216, 2.0f, -1, view.app.typeface, 230.0f * this.scale);
        this.passwordValue.setPosition(this.passwordLabel.x, this.passwordLabel.y + (this.scale * 30.0f));
        this.editButton = new RoundedLabel(view.app.getString(2131231330), 25, -256, view.app.typeface, this.scale * 100.0f);
        // Right-aligned 10 units from the edge: for width 440 and a 100-wide button, x = 330.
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
            this.app.showPasswordDialog(2, new PasswordEntry(this), user.email, false, false);
        }
    }

    @Override
    public void draw(Canvas canvas) {
        this.passwordLabel.draw(canvas);
        this.passwordValue.draw(canvas);
        this.editButton.draw(canvas);
        canvas.drawLine(0.0f, this.height, this.width, this.height, this.linePaint);
    }
}
