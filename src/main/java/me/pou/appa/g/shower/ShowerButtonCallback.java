/*
 * Action that re-runs refresh on the held ShowerButton when the unlock dialog invokes it.
 */
package me.pou.appa.g.shower;

import me.pou.appa.creature.Action;

class ShowerButtonCallback implements Action {
    final ShowerButton button;

    ShowerButtonCallback(ShowerButton button) {
        this.button = button;
    }

    @Override
    public void run() {
        button.refresh();
    }
}
