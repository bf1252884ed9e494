/*
 * Describes one purchasable body color as a catalogue item. It keeps an RGB value and answers each
 * per-item question by switching getCounter() against the COLOR_ constants of BodyColorCategory.
 * BodyColorCategory.getExtraRoots creates one instance per color. Slots, cards and dialogs then
 * read its name, cost and color through these answers. An id with no case falls back to an empty
 * string or to 1.
 */
package me.pou.appa.bodycolor;

import me.pou.appa.App;
import me.pou.appa.progress.PetState;
import me.pou.appa.creature.PurchaseItem;
import me.pou.appa.creature.Thing;

public class BodyColor extends Thing {

    /**
     * RGB with no alpha byte, e.g. 0xD3A15B for brown; BodyColorItem adds the alpha before
     * painting its card.
     */
    public int color;

    /**
     * The first Thing argument is null and the second is the COLOR_ id; every switch below matches
     * getCounter() against those same COLOR_ constants.
     */
    public BodyColor(int id, int newColor) {
        super(null, id);
        color = newColor;
    }

    /**
     * String-resource key for this color, resolved by getLocalizedName; an id with no case yields
     * an empty key.
     */
    private String colorName() {
        switch (getCounter()) {
            case BodyColorCategory.COLOR_BROWN:
                return "brown";
            case BodyColorCategory.COLOR_TURQ:
                return "turquoise";
            case BodyColorCategory.COLOR_RED:
                return "red";
            case BodyColorCategory.COLOR_ORANGE:
                return "orange";
            case BodyColorCategory.COLOR_YELLOW:
                return "yellow";
            case BodyColorCategory.COLOR_GREEN:
                return "green";
            case BodyColorCategory.COLOR_ROSE:
                return "rose";
            case BodyColorCategory.COLOR_WHITE:
                return "white";
            case BodyColorCategory.COLOR_VIOLET:
                return "violet";
            case BodyColorCategory.COLOR_SALMON:
                return "salmon";
            case BodyColorCategory.COLOR_OLIVE:
                return "olive";
            case BodyColorCategory.COLOR_AQUA:
                return "aqua";
            case BodyColorCategory.COLOR_GOLD:
                return "gold";
            case BodyColorCategory.COLOR_GREY:
                return "grey";
            case BodyColorCategory.COLOR_BLACK:
                return "black";
            case BodyColorCategory.COLOR_FUSCHIA:
                return "fuschia";
            case BodyColorCategory.COLOR_MAGENTA:
                return "magenta";
            case BodyColorCategory.COLOR_PURPLE:
                return "purple";
            case BodyColorCategory.COLOR_CYAN:
                return "cyan";
            case BodyColorCategory.COLOR_BLUE:
                return "blue";
            case BodyColorCategory.COLOR_PINK:
                return "pink";
            case BodyColorCategory.COLOR_LIME:
                return "lime";
        }
        return "";
    }

    /**
     * Every body color reports category 2, the same CATEGORY value BodyColorCategory hands to its
     * TreeNavigator constructor.
     */
    @Override
    public int getType() {
        return BodyColorCategory.CATEGORY;
    }

    /**
     * Black and white return the current PetState.levelCurve value plus one, so they rise with
     * that value; other colors use fixed tiers. Brown, turquoise, red, yellow, green and grey have
     * no case and get 1. The slot argument is not read.
     */
    @Override
    public int getValueFor(PurchaseItem slot) {
        switch (getCounter()) {
            case BodyColorCategory.COLOR_BLACK:
            case BodyColorCategory.COLOR_WHITE:
                return PetState.levelCurve.getValue() + 1;
            case BodyColorCategory.COLOR_ORANGE:
            case BodyColorCategory.COLOR_ROSE:
            case BodyColorCategory.COLOR_VIOLET:
            case BodyColorCategory.COLOR_FUSCHIA:
            case BodyColorCategory.COLOR_MAGENTA:
            case BodyColorCategory.COLOR_PURPLE:
            case BodyColorCategory.COLOR_BLUE:
                return 8;
            case BodyColorCategory.COLOR_GOLD:
                return 30;
            case BodyColorCategory.COLOR_AQUA:
            case BodyColorCategory.COLOR_CYAN:
            case BodyColorCategory.COLOR_PINK:
            case BodyColorCategory.COLOR_LIME:
                return 16;
            case BodyColorCategory.COLOR_SALMON:
            case BodyColorCategory.COLOR_OLIVE:
                return 22;
        }
        return 1;
    }

    /**
     * Fixed cost per tier, e.g. 199 for brown, turquoise, red, yellow and green and 1999 for
     * black. Grey is 7 and any id with no case costs 1. The slot argument is not read.
     */
    @Override
    public int getCostFor(PurchaseItem slot) {
        switch (getCounter()) {
            case BodyColorCategory.COLOR_BROWN:
            case BodyColorCategory.COLOR_TURQ:
            case BodyColorCategory.COLOR_RED:
            case BodyColorCategory.COLOR_YELLOW:
            case BodyColorCategory.COLOR_GREEN:
                return 199;
            case BodyColorCategory.COLOR_ORANGE:
            case BodyColorCategory.COLOR_ROSE:
            case BodyColorCategory.COLOR_VIOLET:
            case BodyColorCategory.COLOR_FUSCHIA:
            case BodyColorCategory.COLOR_MAGENTA:
            case BodyColorCategory.COLOR_PURPLE:
            case BodyColorCategory.COLOR_BLUE:
                return 299;
            case BodyColorCategory.COLOR_WHITE:
                return 999;
            case BodyColorCategory.COLOR_SALMON:
            case BodyColorCategory.COLOR_OLIVE:
                return 499;
            case BodyColorCategory.COLOR_AQUA:
            case BodyColorCategory.COLOR_CYAN:
            case BodyColorCategory.COLOR_PINK:
            case BodyColorCategory.COLOR_LIME:
                return 399;
            case BodyColorCategory.COLOR_GOLD:
                return 699;
            case BodyColorCategory.COLOR_BLACK:
                return 1999;
            case BodyColorCategory.COLOR_GREY:
                return 7;
        }
        return 1;
    }

    /**
     * Looks up the colorName() key with App.getStringByName; BodyColorItem and BodyColorDialog
     * display this text.
     */
    public String getLocalizedName() {
        return App.getStringByName(colorName());
    }

    /**
     * Only grey has a title; every other color returns an empty string here, as it does from
     * getSubtitle and getLabel.
     */
    @Override
    public String getTitle() {
        switch (getCounter()) {
            case BodyColorCategory.COLOR_GREY:
                return "me.pou.bodycolor.grey";
        }
        return "";
    }

    /**
     * Only grey returns text here; BodyColorItem shows the subtitle only in its cash branch, which
     * is taken when getPrice() is below zero.
     */
    @Override
    public String getSubtitle() {
        switch (getCounter()) {
            case BodyColorCategory.COLOR_GREY:
                return "0.99";
        }
        return "";
    }

    @Override
    public String getLabel() {
        switch (getCounter()) {
            case BodyColorCategory.COLOR_GREY:
                return "Grey Body Color";
        }
        return "";
    }

}
