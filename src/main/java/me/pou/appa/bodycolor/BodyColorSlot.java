/*
 * Store node for one body color. getBodyColor exposes the wrapped BodyColor, and a completed
 * purchase of grey sets app.dailyBonusDone.
 */
package me.pou.appa.bodycolor;

import me.pou.appa.App;
import me.pou.appa.AppView;
import me.pou.appa.progress.PetState;
import me.pou.appa.creature.FlaggedNode;
import me.pou.appa.creature.NodeStore;
import me.pou.appa.creature.Thing;

public class BodyColorSlot extends FlaggedNode {

    public BodyColorSlot(Thing bodyColor, NodeStore store) {
        super(bodyColor, store);
    }

    /**
     * The flag is set only after the base finish, and only when wasBought is true and the flag is
     * still false.
     */
    @Override
    public void finish(App app, PetState state, AppView view, boolean wasBought) {
        super.finish(app, state, view, wasBought);
        if (wasBought && (!app.dailyBonusDone)
                && getLevel() == BodyColorCategory.COLOR_GREY) {
            app.dailyBonusDone = true;
        }
    }

    public BodyColor getBodyColor() {
        return (BodyColor) context;
    }
}
