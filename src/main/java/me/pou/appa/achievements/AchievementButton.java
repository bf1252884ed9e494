/*
 * Renders one achievement as a row in a scroll list, with its icon, wrapped description, and a
 * coin icon beside the counter value. Unfinished achievements get a faded icon with a percentage
 * overlay. A click opens AchievementDialog without the reward sound, but only for completed
 * achievements and only when state.currency is null or current.
 */
package me.pou.appa.achievements;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.text.Layout;

import me.pou.appa.store.ItemList;
import me.pou.appa.sound.Sounds;
import me.pou.appa.util.graphics.MultiLineText;
import me.pou.appa.util.graphics.Sprite;
import me.pou.appa.util.graphics.TextLabel;
import me.pou.appa.ui.view.Element;
import me.pou.appa.ui.view.ScrollList;

public class AchievementButton extends Element {

    private Achievement achievement;
    private Sprite icon;
    private MultiLineText descriptionText;
    // Shared between all buttons, positioned once relative to the description text
    private static Sprite levelIcon;
    private TextLabel levelText;
    /**
     * Created only for incomplete achievements; draw skips it while it is null.
     */
    private TextLabel valueText;

    public AchievementButton(ScrollList scrollList, Achievement achievement) {
        super(scrollList, 440, 110);
        this.achievement = achievement;
        icon = new Sprite(achievement.getIcon());
        icon.setPosition(60 * scale, 60 * scale);
        // Incomplete achievements are dimmed and show progress as a whole percent: a getProgress
        // of 0.456 becomes (int) 45.6 = 45, shown as "45%".
        if (!achievement.completed) {
            icon.setAlpha(50);
            valueText = new TextLabel((int) (achievement.getProgress(scrollList.state) * 100) + "%", 20, 0xFF000000, 3, 0xFFFFFFFF, scrollList.app.typeface);
            valueText.setPosition(icon.x + icon.width / 2, icon.y + icon.height * 0.6f);
            valueText.setAlign(Paint.Align.CENTER);
        }
        descriptionText = new MultiLineText(achievement.getDescription(), 300 * scale, Layout.Alignment.ALIGN_NORMAL, 30, 0xFFFFFFFF, 4, 0xFF000000, scrollList.app.typeface, 73 * scale);
        descriptionText.setPosition(120 * scale, 10 * scale);

        // The shared icon is built and placed only by the first button constructed, using that
        // button's description position; later buttons reuse it without moving it, and each row's
        // levelText is placed from it.
        if (levelIcon == null) {
            levelIcon = new Sprite(ItemList.coinIcon());
            levelIcon.snapTo(descriptionText.x, descriptionText.y + 73 * scale);
        }
        levelText = new TextLabel(achievement.progress.getValue() + "", 20, 0xFFFFFF00, 3, 0xFF000000, scrollList.app.typeface);
        levelText.setPosition(levelIcon.x + levelIcon.width + 5 * scale, levelIcon.y + 20 * scale);
    }

    @Override
    public void update(double timeDiff) {

    }

    @Override
    public void onClick(float x, float y) {
        // Clicks on incomplete rows do nothing; the dialog opens with showReward false, so there
        // is no reward sound and no status text.
        if ((state.currency == null || state.currency.isCurrent) && achievement.completed) {
            app.soundManager.play(Sounds.click);
            view.setScreen(new AchievementDialog(app, state, view, list, achievement, false));
        }
    }

    @Override
    public void draw(Canvas canvas) {
        icon.drawTransformed(canvas);
        if (valueText != null) {
            valueText.draw(canvas);
        }
        descriptionText.draw(canvas);
        levelIcon.drawTransformed(canvas);
        levelText.draw(canvas);
    }
}
