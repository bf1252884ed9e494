/*
 * Defines the base for achievements: each holds an index that picks its icon and name, a target, a
 * Counter of progress and a completed flag, while subclasses supply progress, description, status
 * text, a reached check and a reward. collect is the final entry point. It adds the counter's
 * value to the pet's coins, refreshes the coin label when a view is given, and then runs the
 * subclass reward. getName turns an index into either a lowercase key, which the category buttons
 * and screens pass to getResourceString, or a game title.
 */
package me.pou.appa.achievements;

import android.graphics.Bitmap;

import me.pou.appa.AppView;
import me.pou.appa.progress.PetState;
import me.pou.appa.util.AppUtils;
import me.pou.appa.util.Counter;

public abstract class Achievement {

    /**
     * Doubles as the category or game id, since getIcon and getName both key off it.
     */
    public int index;
    public int target;
    public Counter progress;
    public boolean completed;

    public Achievement(int index, int target, int progress) {
        this.index = index;
        this.target = target;
        // The starting progress is wrapped in a Counter; collect and the buttons read it back
        // through getValue.
        this.progress = new Counter(progress);
    }

    public Bitmap getIcon() {
        // Icons are looked up per index; when that image loads as null, the shared Level.png is
        // used instead.
        Bitmap icon = AppUtils.loadImage("achievements/" + index + ".png");
        if (icon == null) {
            icon = getLevelIcon();
        }
        return icon;
    }

    public static Bitmap getLevelIcon() {
        return AppUtils.loadImage("achievements/Level.png");
    }

    public abstract float getProgress(PetState state);

    public abstract String getDescription();

    public abstract String getStatusText();

    public abstract boolean isReached(PetState state);

    public abstract void applyReward(PetState state, AppView view);

    // Pays out the coin reward (if any) before applying the achievement's own reward
    public final void collect(PetState state, AppView view) {
        // Nothing is added when the counter is zero or below; a value of 25, for example, adds 25
        // coins.
        if (progress.getValue() > 0) {
            state.coins.counter.addValue(progress.getValue());
            // view may be null, in which case only the state changes and no label is refreshed.
            if (view != null) {
                view.updateCoinLabel();
            }
        }
        // The subclass reward runs whether or not any coins were added.
        applyReward(state, view);
    }

    public static String getName(int index) {
        // Category ids such as 1000 and 5000 map to lowercase keys and game ids from 510 to 780
        // map to titles; any unlisted index, for example 999, falls through to the default key
        // "achievements".
        switch (index) {
            case 1000:
                return "food";
            case 120:
                return "fruits";
            case 125:
                return "vegetables";
            case 130:
                return "fast_food";
            case 140:
                return "sushi";
            case 145:
                return "sea_food";
            case 400:
                return "energize";
            case 110:
                return "eat_all";
            case 5000:
                return "games";
            case 100:
                return "eat";
            case 300:
                return "heal";
            case 200:
                return "clean";
            case 150:
                return "drinks";
            case 160:
                return "breakfast";
            case 175:
                return "desserts";
            case 170:
                return "candy";
            case 800:
                return "flowers";
            case 180:
                return "snacks";
            case 190:
                return "soups";
            case 510:
                return "Food Drop";
            case 520:
                return "Sky Jump";
            case 530:
                return "Color Match";
            case 540:
                return "Free Fall";
            case 550:
                return "Sad Tap";
            case 560:
                return "Pou Sounds";
            case 570:
                return "Pou Popper";
            case 580:
                return "Find Pou";
            case 590:
                return "Match Tap";
            case 600:
                return "Color Tap";
            case 610:
                return "Memory";
            case 620:
                return "Connect";
            case 640:
                return "Cloud Pass";
            case 630:
                return "Goal";
            case 650:
                return "Cliff Jump";
            case 660:
                return "Pool";
            case 670:
                return "Water Hop";
            case 680:
                return "Sky Hop";
            case 690:
                return "Hill Drive";
            case 700:
                return "Cliff Dash";
            case 710:
                return "Pou Words";
            case 720:
                return "Pet Walk";
            case 730:
                return "Jet Pou";
            case 740:
                return "Hoops";
            case 750:
                return "Tumble";
            case 760:
                return "Star Popper";
            case 770:
                return "Food Swap";
            case 780:
                return "Connect 2";
            default:
                return "achievements";
        }
    }
}
