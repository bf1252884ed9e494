/*
 * Action that rebuilds a lamp row's status labels when run, for example after an unlock.
 */
package me.pou.appa.rooms.lamps;

import me.pou.appa.creature.Action;

class LampRefresher implements Action {
    final LampItemView view;

    LampRefresher(LampItemView view) {
        this.view = view;
    }

    @Override
    public void run() {
        view.updateLabels();
    }
}
