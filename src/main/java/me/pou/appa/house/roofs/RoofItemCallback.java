/*
 * Action for ResultDialog that re-runs RoofItem.refresh, so the item shows the tile's new state.
 */
package me.pou.appa.house.roofs;

import me.pou.appa.creature.Action;

class RoofItemCallback implements Action {
    final RoofItem item;

    RoofItemCallback(RoofItem item) {
        this.item = item;
    }

    @Override
    public void run() {
        item.refresh();
    }
}
