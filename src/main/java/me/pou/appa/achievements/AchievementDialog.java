/*
 * Shows a full-screen card for one achievement, with title, icon, description, the counter value
 * beside a coin, and a share button. The constructor builds the fixed sprites and labels, while
 * layout creates the description and the optional status text from the current size, so layout
 * must run before draw. When showReward is true, the reward sound plays at construction and the
 * status text appears below the coin. Touches either close the dialog back to its parent or share
 * a text built from the description.
 */
package me.pou.appa.achievements;

import android.graphics.Canvas;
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
import me.pou.appa.ui.view.Control;

public class AchievementDialog extends Control {
    private Sprite closeButton;
    private Sprite iconSprite;
    private RoundedLabel okButton;
    private Achievement achievement;
    private TextLabel titleText;
    private TextLabel valueText;
    private MultiLineText descriptionText;
    private MultiLineText statusText;
    private Sprite coinIcon;
    /**
     * Stored after the sound call; layout reads it to decide whether to build statusText.
     */
    private boolean showReward;

    public AchievementDialog(App app, PetState state, AppView view, Control parent, Achievement achievement, boolean showReward) {
        super(app, state, view, parent, true);
        this.achievement = achievement;
        closeButton = new Sprite(AppUtils.loadImage("dialog/close.png"));
        // The title and the share text both use this resource string id, followed by "!".
        titleText = new TextLabel(App.loadString(2131231282) + "!", 35, 0xFFFFFFFF, 8, 0xFF000000, app.typeface, 360 * scale);
        iconSprite = new Sprite(achievement.getIcon());
        valueText = new TextLabel(achievement.progress.getValue() + "", 35, 0xFFFFFF00, 5, 0xFF000000, app.typeface);
        coinIcon = new Sprite(AppUtils.loadImage("coin/coin_sm.png"));

        okButton = new RoundedLabel(App.loadString(2131231318) + "!", 30, 0xFF46FF46, app.typeface);

        if (showReward) {
            app.soundManager.play(Sounds.reward);
        }
        this.showReward = showReward;
    }

    @Override
    public void update(double timeDiff) {

    }

    @Override
    public void draw(Canvas canvas) {
        super.draw(canvas);
        closeButton.drawTransformed(canvas);
        titleText.draw(canvas);
        iconSprite.drawTransformed(canvas);
        // descriptionText stays null until layout has run.
        descriptionText.draw(canvas);
        coinIcon.drawTransformed(canvas);
        valueText.draw(canvas);
        if (statusText != null) {
            statusText.draw(canvas);
        }
        okButton.draw(canvas);
    }

    @Override
    public boolean onTouch(float x, float y) {
        // Close goes back to the parent control when there is one and otherwise clears the screen;
        // either way the touch is consumed.
        if (closeButton.checkTouch(x, y, false)) {
            app.soundManager.play(Sounds.click);
            if (parent != null) {
                view.setScreen(parent);
            } else {
                view.clearScreen();
            }
            return true;
        } else if (okButton.containsPoint(x, y)) {
            app.soundManager.play(Sounds.click);
            // The share subject is this tagged text plus "!", and the body appends the achievement
            // description and a trailing emoticon.
            String text = "#Pou " + App.loadString(2131231282);
            app.shareText(text + "!", text + ": " + achievement.getDescription() + " ^_^");
            return true;
        }
        return false;
    }

    @Override
    public void onRelease() {

    }

    @Override
    public void onDrag(float deltaX, float deltaY) {

    }

    @Override
    public void setBounds(float left, float top, float right, float bottom) {

    }

    @Override
    public void layout() {
        super.layout();
        float w = right - left;
        float h = bottom - top;
        // The square case counts as landscape; with w=800 and h=480 the layout is horizontal, so
        // the coin row sits at top + 0.55 * 480 = top + 264.
        boolean horizontal = w >= h;
        titleText.setPosition(30 * scale, top + 50 * scale);
        iconSprite.snapTo(titleText.x, top + 80 * scale);
        // The text width is what remains to the right of the icon after two margins, and it is
        // rebuilt on each layout to follow the current width.
        descriptionText = new MultiLineText(achievement.getDescription(), (w - largeMargin * 2 - iconSprite.x - iconSprite.width), Layout.Alignment.ALIGN_NORMAL, 30, 0xFFFFFFFF, 6, 0xFF000000, app.typeface);
        descriptionText.setPosition(iconSprite.x + iconSprite.width + largeMargin, iconSprite.y + largeMargin);

        float coinY = top + (horizontal ? 0.55f : 0.5f) * h;
        valueText.setPosition(centerX, coinY);
        coinIcon.snapTo(centerX - scale * 10 - coinIcon.width, valueText.y - 25 * scale);

        String status = achievement.getStatusText();
        // Built only when showReward is set and getStatusText returns text; draw skips it while it
        // is null.
        if (showReward && status != null) {
            statusText = new MultiLineText(status, w - largeMargin * 2, Layout.Alignment.ALIGN_CENTER, 30, 0xFF00FF00, 5, 0xFF000000, app.typeface, 0.18f * h);
            statusText.setPosition(largeMargin, coinIcon.y + coinIcon.height + 10 * scale);
        }

        // The button is centred horizontally, and its top edge sits at three quarters of the
        // dialog height.
        okButton.setPosition(centerX - okButton.width / 2, top + 0.75f * h);

        // Pinned to the top-right corner, inset by the large margin from the right and the small
        // margin from the top.
        closeButton.snapTo(right - largeMargin - closeButton.width, top + smallMargin);
    }
}
