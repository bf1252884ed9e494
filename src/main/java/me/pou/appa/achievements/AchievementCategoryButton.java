/*
 * Shows an achievement category as an image-and-caption tile, loading both its image and its
 * localized caption from the category id. A click plays the click sound, then sends ids 1000 and
 * 5000 to an UpgradeBranch screen and every other id to an AchievementCategoryScreen.
 */
package me.pou.appa.achievements;

import me.pou.appa.sound.Sounds;
import me.pou.appa.util.AppUtils;
import me.pou.appa.ui.view.ImageCaption;
import me.pou.appa.ui.view.ScrollList;

public class AchievementCategoryButton extends ImageCaption {

    private int category;

    public AchievementCategoryButton(ScrollList scrollList, int category) {
        super(scrollList, AppUtils.loadImage("achievements/" + category + ".png"), scrollList.app.getResourceString(Achievement.getName(category)));
        this.category = category;
    }

    @Override
    public void onClick(float x, float y) {
        app.soundManager.play(Sounds.click);
        switch (category) {
            case 1000:
            case 5000:
                view.setScreen(new UpgradeBranch(app, state, view, list, category));
                break;
            default:
                view.setScreen(new AchievementCategoryScreen(app, state, view, list, category));
        }
    }
}
