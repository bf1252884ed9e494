/*
 * Action that recomputes a TerrainButton's status icon and label; it runs after the dialog opened
 * for a level-locked terrain.
 */
package me.pou.appa.games.terrain;

import me.pou.appa.ui.listener.ActionListener;

class RefreshCallback implements ActionListener
{
    final TerrainButton button;
    
    RefreshCallback(final TerrainButton terrainButton) {
        super();
        this.button = terrainButton;
    }
    
    @Override
    public void execute() {
        this.button.refresh();
    }
}
