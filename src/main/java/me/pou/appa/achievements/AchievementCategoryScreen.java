/*
 * Lists the achievements of one category as AchievementButton rows. The category id serves both as
 * the screen title, through getName and getResourceString, and as the type passed to
 * state.achievements.getByType.
 */
package me.pou.appa.achievements;

import java.util.ArrayList;
import java.util.List;

import me.pou.appa.App;
import me.pou.appa.AppView;
import me.pou.appa.progress.PetState;
import me.pou.appa.ui.view.Control;
import me.pou.appa.ui.view.ScrollList;

public class AchievementCategoryScreen extends ScrollList {

    private int level;

    public AchievementCategoryScreen(App app, PetState state, AppView view, Control parent, int level) {
        super(app, state, view, parent, true, app.getResourceString(Achievement.getName(level)));
        this.level = level;
    }

    @Override
    public ArrayList createItems() {
        ArrayList<AchievementButton> elements = new ArrayList<>();
        // Rows follow the order getByType returns, and an empty list yields a screen with no rows.
        List<Achievement> achievements = state.achievements.getByType(level);
        for (Achievement achievement : achievements) {
            elements.add(new AchievementButton(this, achievement));
        }
        return elements;
    }
}
