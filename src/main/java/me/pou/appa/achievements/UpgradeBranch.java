/*
 * Builds the scrollable list of achievement category buttons for one node of a category tree,
 * chosen by the level given at construction. The constructor titles the list with the resource
 * string for Achievement.getName(level), and createItems maps that same level to a fixed, ordered
 * set of AchievementCategoryButton codes. Level 0 lists six codes, and two of them, 1000 and 5000,
 * are also levels handled here, so branches built with those levels list further codes.
 */
package me.pou.appa.achievements;

import java.util.ArrayList;

import me.pou.appa.App;
import me.pou.appa.AppView;
import me.pou.appa.progress.PetState;
import me.pou.appa.ui.view.Control;
import me.pou.appa.ui.view.ScrollList;

public class UpgradeBranch extends ScrollList {
    /**
     * Fixed at construction and used both for the title and for picking the codes in createItems.
     */
    private int level;

    public UpgradeBranch(App app, PetState d, AppView p, Control parentControl, int level) {
        // The title is resolved once, here, so it does not follow later changes to anything but
        // the level passed in.
        super(app, d, p, parentControl, true, app.getResourceString(Achievement.getName(level)));
        this.level = level;
    }

    /**
     * Returns a new raw list on each call, holding buttons in the add order written below; a level
     * with no case gives an empty list rather than null.
     */
    @Override
    public ArrayList createItems() {
        ArrayList goals = new ArrayList();
        switch (level) {
            // Root level: six codes, where 1000 and 5000 have cases of their own below and 200,
            // 300, 400 and 800 fall to the default.
            case 0:
                goals.add(new AchievementCategoryButton(this, 1000));
                goals.add(new AchievementCategoryButton(this, 200));
                goals.add(new AchievementCategoryButton(this, 300));
                goals.add(new AchievementCategoryButton(this, 400));
                goals.add(new AchievementCategoryButton(this, 5000));
                goals.add(new AchievementCategoryButton(this, 800));
                break;
            // Thirteen codes that line up with the tens of the building goal ids in UpgradeList,
            // e.g. 100 with 101–107 and 125 with 126–128.
            case 1000:
                goals.add(new AchievementCategoryButton(this, 100));
                goals.add(new AchievementCategoryButton(this, 160));
                goals.add(new AchievementCategoryButton(this, 170));
                goals.add(new AchievementCategoryButton(this, 180));
                goals.add(new AchievementCategoryButton(this, 130));
                goals.add(new AchievementCategoryButton(this, 120));
                goals.add(new AchievementCategoryButton(this, 125));
                goals.add(new AchievementCategoryButton(this, 190));
                goals.add(new AchievementCategoryButton(this, 140));
                goals.add(new AchievementCategoryButton(this, 145));
                goals.add(new AchievementCategoryButton(this, 175));
                goals.add(new AchievementCategoryButton(this, 150));
                goals.add(new AchievementCategoryButton(this, 110));
                break;
            // Twenty-eight codes that line up with the tens of the mission goal ids in
            // UpgradeList, e.g. 520 with 521–526 and 780 with 781–785.
            case 5000:
                goals.add(new AchievementCategoryButton(this, 520));
                goals.add(new AchievementCategoryButton(this, 680));
                goals.add(new AchievementCategoryButton(this, 670));
                goals.add(new AchievementCategoryButton(this, 730));
                goals.add(new AchievementCategoryButton(this, 770));
                goals.add(new AchievementCategoryButton(this, 530));
                goals.add(new AchievementCategoryButton(this, 590));
                goals.add(new AchievementCategoryButton(this, 600));
                goals.add(new AchievementCategoryButton(this, 690));
                goals.add(new AchievementCategoryButton(this, 650));
                goals.add(new AchievementCategoryButton(this, 700));
                goals.add(new AchievementCategoryButton(this, 720));
                goals.add(new AchievementCategoryButton(this, 710));
                goals.add(new AchievementCategoryButton(this, 550));
                goals.add(new AchievementCategoryButton(this, 570));
                goals.add(new AchievementCategoryButton(this, 760));
                goals.add(new AchievementCategoryButton(this, 750));
                goals.add(new AchievementCategoryButton(this, 540));
                goals.add(new AchievementCategoryButton(this, 640));
                goals.add(new AchievementCategoryButton(this, 740));
                goals.add(new AchievementCategoryButton(this, 630));
                goals.add(new AchievementCategoryButton(this, 660));
                goals.add(new AchievementCategoryButton(this, 620));
                goals.add(new AchievementCategoryButton(this, 780));
                goals.add(new AchievementCategoryButton(this, 580));
                goals.add(new AchievementCategoryButton(this, 610));
                goals.add(new AchievementCategoryButton(this, 510));
                goals.add(new AchievementCategoryButton(this, 560));
                break;
            // Any other level, including 200, 300, 400 and 800 from the root, produces no items.
            default:
                break;
        }
        return goals;
    }
}
